// Stand-in for TapTap's anti-addiction service: the person picks the real-name result that the service would give.
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddiction.entities.response.CheckPayResult;
import com.tapsdk.antiaddiction.entities.response.SubmitPayResult;

import java.util.HashMap;

public class AntiAddictionUIKit {
    public static final int ADULT = 500;
    public static final int MINOR = 1030;
    public static final int CANCEL = 9002;
    public static final int SWITCH_ACCOUNT = 1001;
    public static final int LOGGED_OUT = 1000;

    private static final String TAG = "AntiAddiction";
    private static final String[] CHOICES = {"成年人", "未成年人", "取消实名认证", "切换账号"};
    private static final int[] STATES = {ADULT, MINOR, CANCEL, SWITCH_ACCOUNT};

    private static AntiAddictionUICallback callback;
    private static int state;
    private static boolean inGame;

    /**
     * Keeps only the callback and ignores clientId and config, which TapTap's SDK uses to set up
     * its service.
     */
    public static void init(Activity activity, String clientId, AntiAddictionFunctionConfig functionConfig, AntiAddictionUICallback uiCallback) {
        callback = uiCallback;
    }

    public static void startup(Activity activity, boolean useTapLogin, String userIdentifier) {
        new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setCancelable(false)
                .setItems(CHOICES, (dialog, which) -> answer(STATES[which]))
                .show();
    }

    private static void answer(int newState) {
        state = newState == SWITCH_ACCOUNT || newState == CANCEL ? 0 : newState;
        callback.onCallback(newState, new HashMap<>());
    }

    public static void enterGame() {
        inGame = true;
        Log.i(TAG, "enterGame");
    }

    public static void leaveGame() {
        inGame = false;
        Log.i(TAG, "leaveGame");
    }

    public static void logout() {
        inGame = false;
        answer(LOGGED_OUT);
    }

    public static boolean isInGame() {
        return inGame;
    }

    public static void checkPayLimit(Activity activity, int amount, Callback<CheckPayResult> payCallback) {
        // Ignores amount: true only after an ADULT answer, whereas TapTap also weighs the amount
        // against a minor's limits.
        payCallback.onSuccess(new CheckPayResult(state == ADULT));
    }

    public static void submitPayResult(int amount, com.tapsdk.antiaddiction.Callback<SubmitPayResult> payCallback) {
        payCallback.onSuccess(new SubmitPayResult(amount));
    }
}
