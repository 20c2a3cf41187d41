/*
 * Checks SDK start-up, login, switch account, logout, role data and exit the way the game drives
 * them. Results are read from dialogs, toasts, started intents and the messages sent to Unity.
 * Only the first test starts a game server; the others call SDKInit with no Server field.
 */
package com.beldedex.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.account.TDSUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitLoginTest extends HostTestBase {

    @Test
    public void sdkInitNoticesTestServerAndUpdatesToNewerVersion() throws Exception {
        installTapTap();
        // The server's base URL goes in as the Server field, and the server reports version code
        // 50.
        sdk.SDKInit("{\"Server\": \"" + startServer(50) + "\"}");
        assertEquals("当前访问的是测试服务器，请知悉！", shadowOf(dialog()).getMessage().toString());
        assertEquals("[Taptap]", unity("OnSDKInit").toString());
        // nextStarted keeps idling the main looper, because the started intent only appears after
        // the background version request returns.
        assertTrue(nextStarted().getDataString().startsWith("taptap://taptap.com/app?app_id=YOUR_TAPTAP_APP_ID"));
    }

    @Test
    public void sdkInitWithoutServerStillInitialises() throws Exception {
        installTapTap();
        sdk.SDKInit("{}");
        // Without a Server field no notice dialog appears at all, yet OnSDKInit is still reported.
        assertNull(dialog());
        assertEquals("[Taptap]", unity("OnSDKInit").toString());
    }

    @Test
    public void loginAsAdultSendsProfileAndToken() throws Exception {
        sdk.SDKInit("{}");
        login("小明", AntiAddictionUIKit.ADULT);
        JSONObject json = new JSONObject(unity("OnSDKLogin").get(0));
        assertEquals("小明", json.getString("Nickname"));
        assertEquals("Taptap", json.getString("sdk"));
        // Only lengths are checked: 36 characters for UID and 32 each for Session and Mac.
        assertEquals(36, json.getString("UID").length());
        assertEquals(32, json.getString("Session").length());
        assertEquals(32, json.getString("Mac").length());
    }

    @Test
    public void loginCancelledOrRealNameCancelledAnswersEmpty() throws Exception {
        sdk.SDKInit("{}");
        sdk.Login(null);
        // Cancelling the nickname dialog shows a toast and, like cancelling the real-name step,
        // sends an empty JSON object to Unity, which gives the two entries asserted below.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        login("小明", AntiAddictionUIKit.CANCEL);
        assertEquals("[{}, {}]", unity("OnSDKLogin").toString());
    }

    @Test
    public void switchAccountLogsOutAndLogsInAgain() throws Exception {
        sdk.SDKInit("{}");
        login("小明", AntiAddictionUIKit.SWITCH_ACCOUNT);
        // After the switch-account choice the user is logged out and the nickname dialog is shown
        // again, so the second name is entered without another Login call.
        assertNull(TDSUser.currentUser());
        enterNickname("小红");
        choose(AntiAddictionUIKit.ADULT);
        // The first OnSDKLogin message already carries the second nickname, so the switched-away
        // login sent no login message.
        assertEquals("小红", new JSONObject(unity("OnSDKLogin").get(0)).getString("Nickname"));
    }

    @Test
    public void logoutLeavesGameAndClearsUser() throws Exception {
        sdk.SDKInit("{}");
        login("小明", AntiAddictionUIKit.ADULT);
        sdk.Logout();
        assertNull(TDSUser.currentUser());
        assertEquals("账号已退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitRoleDataEntersGameAndStoresZone() {
        sdk.SubmitRoleData("{\"ServerId\": \"s7\"}");
        assertTrue(AntiAddictionUIKit.isInGame());
        // The server id is stored in the "userZoneId" preferences file, under a key of the same
        // name.
        assertEquals("s7", activity.getSharedPreferences("userZoneId", 0).getString("userZoneId", null));
    }

    @Test
    public void appExitConfirmedLeavesGameAndQuits() {
        AntiAddictionUIKit.enterGame();
        sdk.AppExit();
        // Confirming the exit dialog both leaves the game and sends OnSDKQuit once.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(!AntiAddictionUIKit.isInGame());
        assertEquals(1, unity("OnSDKQuit").size());
    }
}
