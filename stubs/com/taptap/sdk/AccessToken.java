// Stand-in for TapTap's access token: made fresh at each login.
package com.taptap.sdk;

import java.util.UUID;

public class AccessToken {
    public String access_token = UUID.randomUUID().toString().replace("-", "");
    public String mac_key = UUID.randomUUID().toString().replace("-", "");
}
