/*
 * Gives each Robolectric test a fresh host activity with clean SDK and log state, plus helpers
 * that drive the SDK's dialogs. setUpHost runs before every test and resets static state that
 * would otherwise carry over from earlier tests. A server started through startServer is stopped
 * after the test. click, choose and waitFor each drain the main looper, so posted work has run
 * before the test checks results.
 */
package com.beldedex.td;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.beldedex.td.sdk.SDKBase;
import com.sun.net.httpserver.HttpServer;
import com.tapsdk.bootstrap.account.TDSUser;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The host's part, as the game does it: an activity set on SDKBase; and a game-server stand-in when a test needs one. */
public abstract class HostTestBase {
    protected Activity activity;
    /**
     * A new SDKBase per test instance; the static fields it relies on are reset in setUpHost.
     */
    protected SDKBase sdk = new SDKBase();
    protected HttpServer server;

    @Before
    public void setUpHost() {
        activity = Robolectric.setupActivity(Activity.class);
        SDKBase.context = activity;
        SDKBase.activity = activity;
        // Clears a paying flag an earlier test may have left set; PayTest shows that Pay starts no
        // screen while it is true.
        SDKBase.paying = false;
        TDSUser.logOut();
        // Clearing the log makes unity() see only this test's messages.
        ShadowLog.clear();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    protected String startServer(int versionCode) throws Exception {
        server = GameServer.start(0, versionCode, GameServer.settings("stubs/game-server.properties"));
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the game received through UnitySendMessage for one method, oldest first. */
    protected static List<String> unity(String method) {
        List<String> messages = new ArrayList<>();
        // Messages are logged as "SDKManager.<method> <payload>"; the trailing space keeps a
        // method from also matching longer names that start with it, and only the payload is kept.
        String prefix = "SDKManager." + method + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    protected static AlertDialog dialog() {
        // Returns null when no dialog was shown, and throws ClassCastException when the latest
        // dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected void login(String nickname, int antiAddictionState) {
        // Login with a null argument opens the nickname dialog, which has to be filled before the
        // anti-addiction dialog appears.
        sdk.Login(null);
        enterNickname(nickname);
        choose(antiAddictionState);
    }

    /** Fills and confirms the login dialog. */
    protected static void enterNickname(String nickname) {
        AlertDialog login = dialog();
        ((EditText) login.findViewById(android.R.id.edit)).setText(nickname);
        click(login, DialogInterface.BUTTON_POSITIVE);
    }

    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, such as the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a real-name result in the anti-addiction startup dialog. */
    protected static void choose(int antiAddictionState) {
        // The list follows the order of the dialog's items, so a state's index is the item
        // clicked: 9002 picks item 2. A state not in the list gives -1.
        shadowOf(dialog()).clickOnItem(Arrays.asList(500, 1030, 9002, 1001).indexOf(antiAddictionState));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back to it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds; the final assert fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected void installTapTap() {
        PackageInfo taptap = new PackageInfo();
        taptap.packageName = "com.taptap";
        // Registering a package named com.taptap lets code that queries the package manager find
        // TapTap installed.
        shadowOf(activity.getPackageManager()).installPackage(taptap);
    }

    protected Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the first intent found; once it is set, the condition
        // stays true without taking more intents off the queue.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
