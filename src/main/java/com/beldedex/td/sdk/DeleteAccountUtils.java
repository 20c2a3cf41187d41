/*
 * Sends an account-deletion request by opening a browser on a server page and records when that
 * request was made. DeleteAccount builds the page URL from JSON user fields, launches it, and
 * writes the current time in seconds to the "userAgreementResult" preferences.
 * CheckOutOfDeleteStamp later reads that same key and reports whether fifteen days have passed
 * since then.
 */
package com.beldedex.td.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAccountUtils {

    /**
     * 记录注销时间戳的 SharedPreferences 的 key
     */
    public static String KeyDeleteAccountStamp = "DeleteAccountStamp";

    /**
     * 检查距上次发起注销是否已满十五天。
     */
    public static boolean CheckOutOfDeleteStamp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        // A missing key reads as 0, meaning no deletion was ever started.
        long stamp = preferences.getLong(KeyDeleteAccountStamp, 0);
        if (stamp > 0) {
            long currentStamp = System.currentTimeMillis() / 1000;
            long timerStamp = 24 * 60 * 60 * 15; // 15天
            // Both values are in seconds, matching what DeleteAccount stores; e.g. a stamp of 1000
            // and a current time of 1297000 differ by exactly 1296000, which returns true.
            return currentStamp - stamp >= timerStamp;
        } else {
            return false;
        }
    }

    public static void DeleteAccount(final Context context, String phpUrl, String arg, String channelId) {
        try {
            // If arg is not JSON or lacks uid, nickname or token, a JSONException skips the rest,
            // so no page opens and no stamp is written.
            JSONObject json = new JSONObject(arg);
            String uid = URLEncoder.encode(json.getString("uid"), "UTF-8");
            String nickname = URLEncoder.encode(json.getString("nickname"), "UTF-8");
            String token = URLEncoder.encode(json.getString("token"), "UTF-8");

            String url = phpUrl + "/delete-account/delete-account.php?uid=" + uid + "&nickname=" + nickname + "&token=" + token + "&platform=" + channelId;
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread about 1 ms after scheduling.
                    context.startActivity(intent);
                }
            }, 1);

            // 将发起注销的时间缓存到本地。
            SharedPreferences preferences = context.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
            // This write happens right after scheduling, not after the activity starts, so the
            // stamp is kept even if the launch later fails.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(KeyDeleteAccountStamp, System.currentTimeMillis() / 1000);
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
