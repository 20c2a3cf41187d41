// Stand-in for TapTap's login helper: holds the profile and token of the current login.
package com.taptap.sdk;

public class TapLoginHelper {
    static Profile profile;
    static AccessToken accessToken;

    public static Profile getCurrentProfile() {
        return profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return accessToken;
    }

    // Called by the TDSUser stand-in: a profile and token to make current, or nulls to clear them.
    public static void setCurrent(Profile newProfile, AccessToken newToken) {
        profile = newProfile;
        accessToken = newToken;
    }
}
