/*
 * Asks /version/version.php for the newest version with a GET and reports its versionCode on the
 * main thread. A failed request or a reply without versionCode produces no callback at all.
 */
package com.beldedex.td.sdk.jzhj;

import org.json.JSONObject;

// 版本检查：向游戏服务器查询最新版本号
public class VersionUpdateUtils {

    public static void VersionCheck(final VersionCheckCallback callback) {
        GameServerRequest.Send("/version/version.php", null, new GameServerRequest.OnResult() {
            @Override
            public void OnResult(JSONObject data) {
                // 只有取到版本号时才回调
                if (data != null && data.has("versionCode")) {
                    // A versionCode that is present but cannot be converted to an int arrives as
                    // -1 through optInt.
                    callback.OnVersionCheckSuccessed(data.optInt("versionCode", -1));
                }
            }
        });
    }

    public interface VersionCheckCallback {
        void OnVersionCheckSuccessed(int newVersionCode);
    }
}
