/*
 * Drives the pay flow end to end. Pay starts PayListActivity, and its pay button has the order
 * signed by the local game server and hands a PayReq to WeChat. WXPayEntryActivity relays WeChat's
 * answer back to that screen, which reports to Unity and clears SDKBase.paying. Where WeChat is
 * needed, a dynamic proxy is installed as SDKBase.msgApi; it records the request and turns an
 * intent's errCode extra into a PayResp.
 */
package com.beldedex.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.beldedex.td.jzhj.wxapi.WXPayEntryActivity;
import com.beldedex.td.sdk.SDKBase;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Proxy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends HostTestBase {
    /**
     * pay_money 600 is shown on the pay screen as 6.00 yuan, so the amount is given in cents.
     */
    private static final String ORDER = "{\"orderid\": \"o1\", \"name\": \"钻石x60\", \"pay_money\": 600}";
    /**
     * The PayReq the proxy received through sendReq; it stays null until a signed order reaches
     * WeChat.
     */
    private PayReq sent;

    @Before
    public void initAndLogin() throws Exception {
        // Each test starts with a server at version code 49 and a logged-in adult, since Pay after
        // Logout starts no screen.
        sdk.SDKInit("{\"Server\": \"" + startServer(49) + "\"}");
        login("小明", AntiAddictionUIKit.ADULT);
    }

    @Test
    public void payShowsOrderAndStopsWithoutWeChat() throws Exception {
        sdk.Pay(ORDER);
        PayListActivity pay = openPayScreen().get();
        assertEquals("订单详情：钻石x60", ((TextView) pay.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("订单金额：6.00元", ((TextView) pay.findViewById(R.id.tv_total)).getText().toString());
        clickPay(pay);
        assertEquals("您还未安装微信，请先安装微信再支付！", ShadowToast.getTextOfLatestToast());
        // The lock stays set after the missing-WeChat toast, so the next Pay call starts no
        // screen.
        assertTrue(SDKBase.paying);

        sdk.Pay(ORDER);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paidOrderIsSignedSentAndReported() throws Exception {
        weChatInstalled();
        sdk.Pay(ORDER);
        ActivityController<PayListActivity> pay = openPayScreen();
        clickPay(pay.get());
        // Signing runs on a background thread and the PayReq follows the reply on the main looper,
        // so the test waits for it.
        waitFor(() -> sent != null);
        assertEquals("YOUR_WECHAT_APP_ID", sent.appId);
        assertEquals("Sign=WXPay", sent.packageValue);
        // The signature is checked only by its length, 32 characters.
        assertEquals(32, sent.sign.length());

        // errCode 0 is WeChat's success code; the entry activity passes it through the proxy's
        // handleIntent to its own onResp.
        weChatAnswers(0);
        JSONObject result = new JSONObject(unity("OnSDKPay").get(0));
        assertEquals("o1", result.getString("CpOrderNumber"));
        assertEquals(0, result.getInt("Code"));
        assertTrue(pay.get().isFinishing());
        // Destroying the finished screen and then counting shows that leaving after a success
        // sends no second OnSDKPay.
        pay.destroy();
        assertEquals(1, unity("OnSDKPay").size());
        assertFalse(SDKBase.paying);
    }

    @Test
    public void cancelledPayReportsCodeOneOnLeaving() throws Exception {
        weChatInstalled();
        sdk.Pay(ORDER);
        ActivityController<PayListActivity> pay = openPayScreen();
        // -2 is WeChat's user-cancel code; here WeChat answers without the pay button ever having
        // been pressed.
        weChatAnswers(-2);
        assertEquals("支付取消！", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.get().isFinishing());
        pay.destroy();
        // On cancel the only report is {"Code": 1}, sent as the screen is destroyed, with no order
        // number.
        assertEquals("[{\"Code\": 1}]", unity("OnSDKPay").toString());
        assertFalse(SDKBase.paying);
    }

    @Test
    public void orderTheServerRefusesIsNotSent() throws Exception {
        weChatInstalled();
        // Without an orderid the server refuses to sign, the failure toast appears and nothing
        // reaches WeChat.
        sdk.Pay("{\"name\": \"钻石x60\", \"pay_money\": 600}");
        clickPay(openPayScreen().get());
        waitFor(() -> "生成订单失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sent);
    }

    @Test
    public void badJsonOrNoPayLimitReleasesTheLock() {
        // Unparsable JSON clears the lock at once; after Logout, a valid order also leaves it
        // clear and opens no screen.
        sdk.Pay("not json");
        assertFalse(SDKBase.paying);
        sdk.Logout();
        sdk.Pay(ORDER);
        assertFalse(SDKBase.paying);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private ActivityController<PayListActivity> openPayScreen() throws Exception {
        Intent intent = nextStarted();
        // The started intent must name PayListActivity, and the screen is built from that same
        // intent so that it gets its extras.
        assertEquals(PayListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayListActivity.class, intent).setup();
    }

    private static void clickPay(PayListActivity pay) {
        pay.findViewById(R.id.btn_pay).performClick();
        // Idling the pay screen's looper runs what the click posted.
        shadowOf(pay.getMainLooper()).idle();
    }

    /** WeChat's side, as a test's own IWXAPI: it takes the PayReq, and hands a PayResp to the entry activity. */
    private void weChatInstalled() {
        // The proxy answers the three IWXAPI methods the flow uses; any other method returning
        // boolean gets false and the rest get null.
        SDKBase.msgApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isWXAppInstalled":
                            return true;
                        case "sendReq":
                            sent = (PayReq) args[0];
                            return true;
                        case "handleIntent":
                            PayResp resp = new PayResp();
                            // The intent's errCode extra becomes the response code, -1 when
                            // absent; args[1] is the WXPayEntryActivity that called handleIntent.
                            resp.errCode = ((Intent) args[0]).getIntExtra("errCode", -1);
                            ((IWXAPIEventHandler) args[1]).onResp(resp);
                            return true;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    private static void weChatAnswers(int errCode) {
        // Setting up the entry activity runs its onCreate, which passes this intent to
        // SDKBase.msgApi.handleIntent, that is, to the proxy.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", errCode)).setup();
    }
}
