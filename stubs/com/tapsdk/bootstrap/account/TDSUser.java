// Stand-in for TapTap's sign-in service: a small dialog asks for a nickname in place of TapTap's login.
package com.tapsdk.bootstrap.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TDSUser {
    private static TDSUser current;

    public static TDSUser currentUser() {
        return current;
    }

    public static void logOut() {
        current = null;
        TapLoginHelper.setCurrent(null, null);
    }

    /**
     * Ignores permissions, and derives the openid from the nickname, so equal nicknames share an
     * identity; TapTap's openid comes from the account.
     */
    public static void loginWithTapTap(Activity activity, final Callback<TDSUser> callback, String... permissions) {
        final EditText nickname = new EditText(activity);
        nickname.setId(android.R.id.edit);
        nickname.setHint("昵称");
        new AlertDialog.Builder(activity)
                .setTitle("TapTap 登录")
                .setView(nickname)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String name = nickname.getText().toString().trim();
                    String openid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
                    TapLoginHelper.setCurrent(new Profile(openid, name), new AccessToken());
                    current = new TDSUser();
                    callback.onSuccess(current);
                })
                .setNegativeButton("取消", (dialog, which) -> callback.onFail(new TapError("cancelled")))
                .show();
    }
}
