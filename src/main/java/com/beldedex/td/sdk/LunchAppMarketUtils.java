/*
 * Opens a store page for this app in the first installed store from a preference-ordered package
 * list, and times how long the player stays away so the game can be told about the visit.
 * LunchStart picks the store, builds the intent and records the launch time in the shared static
 * field. LunchReturn, called afterwards, reports success to the Unity SDKManager object only if
 * more than three seconds passed, then clears that field. Failures come back as small JSON
 * strings, not exceptions.
 */
package com.beldedex.td.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldedex.td.R;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class LunchAppMarketUtils {
    /**
     * Launch time in epoch milliseconds, where 0 means no launch is pending. Either LunchStart
     * overload sets it once a store is launched, and LunchReturn clears it.
     */
    public static long lLunchAppMarketStart = 0;

    /**
     * Returns a JSON result string: "uninstalled" if no listed package is installed, "packagename
     * null" if this app's package name is empty, "failed" if starting the activity throws, and
     * "success" otherwise.
     */
    public static String LunchStart(String[] packageNames, Activity activity, Context context) {
        // 根据包名，判断设备是否有可以打开的应用市场，打开指定页面
        PackageManager packageManager = activity.getPackageManager();
        // Flag 0 asks only for basic package info, and only packageName is read below.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        String curMarket = null;
        for (int i = 0; i < packageNames.length; i++) {
            for (PackageInfo pi : pinfo) {
                if (packageNames[i].equals(pi.packageName)) {
                    curMarket = packageNames[i];
                    break;
                }
            }
            // Stop at the first listed package found, so earlier entries win; with {"a","b"} both
            // installed, "a" is used.
            if (curMarket != null) {
                break;
            }
        }
        if (curMarket == null) {
            // Shown through runOnUiThread so the toast works whichever thread calls this method.
            showToastOnUiThread(activity, context, context.getString(R.string.platform_five_stars_uninstall));
            return "{\"result\": \"uninstalled\"}";
        }

        String packageName = context.getPackageName();
        try {
            if (TextUtils.isEmpty(packageName)) {
                showToastOnUiThread(activity, context, context.getString(R.string.platform_five_stars_packagename));
                return "{\"result\": \"packagename null\"}";
            }

            if (curMarket.contains("huawei")) {
                Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                intent.setPackage(curMarket);
                intent.putExtra("APP_PACKAGENAME", packageName);
                activity.startActivity(intent);
            } else {
                String url = "market://details?id=" + packageName;
                Uri localUri = Uri.parse(url);
                if ("com.taptap".equals(curMarket)) {
                    localUri = Uri.parse("taptap://taptap.com/app?app_id=YOUR_TAPTAP_APP_ID&source=outer|update");
                }
                Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                if (!TextUtils.isEmpty(curMarket)) {
                    localIntent.setPackage(curMarket);
                }
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(localIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"result\": \"failed\"}";
        }
        // Recorded only after a successful start, so failed or aborted launches leave any earlier
        // value untouched.
        lLunchAppMarketStart = System.currentTimeMillis();

        return "{\"result\": \"success\"}";
    }

    /**
     * Records the launch time for a store opened by other means, so LunchReturn can still time the
     * visit.
     */
    public static void LunchStart() {
        lLunchAppMarketStart = System.currentTimeMillis();
    }

    /**
     * Reports only when a launch is pending and more than 3000 ms have passed: a start at 10000
     * and a return at 14500 gives 4500 and sends the message, while a return at 12000 gives 2000
     * and stays silent. Either way the pending launch is cleared, so a second call does nothing.
     */
    public static void LunchReturn() {
        if (lLunchAppMarketStart > 0) {
            long diff = System.currentTimeMillis() - lLunchAppMarketStart;
            if (diff > 3000) {
                UnityPlayer.UnitySendMessage("SDKManager", "OnSDKLunchAppMarket", "{\"result\": \"success\"}");
            }

            lLunchAppMarketStart = 0;
        }
    }

    protected static void showToastOnUiThread(final Activity activity, final Context context, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
