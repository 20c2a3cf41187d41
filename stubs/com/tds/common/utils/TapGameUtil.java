// Stand-in for TapTap's game utilities: opens the game's TapTap page when the TapTap app is installed.
package com.tds.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class TapGameUtil {
    private static final String TAG = "TapGameUtil";

    public static boolean updateGameAndFailToWebInTapTap(Activity activity, String appId) {
        return openInTapTap(activity, appId, "update");
    }

    public static boolean openReviewInTapTap(Activity activity, String appId) {
        return openInTapTap(activity, appId, "review");
    }

    private static boolean openInTapTap(Activity activity, String appId, String page) {
        try {
            activity.getPackageManager().getPackageInfo("com.taptap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "TapTap is not installed: no " + page + " page");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("taptap://taptap.com/app?app_id=" + appId + "&source=outer|" + page));
        intent.setPackage("com.taptap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        Log.i(TAG, "opened TapTap's " + page + " page");
        return true;
    }
}
