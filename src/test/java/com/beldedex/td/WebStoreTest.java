/*
 * Checks the SDK's web pages, TapTap store launch, privacy consent dialog, account deletion and
 * language helpers by what each one starts, shows or stores. Where a test needs a given time or
 * server, it sets static fields such as LunchAppMarketUtils.lLunchAppMarketStart and
 * SDKBase.sRemoteServerUrl directly.
 */
package com.beldedex.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldedex.td.sdk.DeleteAccountUtils;
import com.beldedex.td.sdk.LanguageUtils;
import com.beldedex.td.sdk.LunchAppMarketUtils;
import com.beldedex.td.sdk.PrivacyDialogUtils;
import com.beldedex.td.sdk.SDKBase;
import com.beldedex.td.sdk.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebStoreTest extends HostTestBase {

    @Test
    public void privacyAndServicePagesOpenInWebView() throws Exception {
        sdk.OpenService();
        // Both pages arrive through nextStarted, which idles the main looper until the intent
        // shows up.
        assertWebPage(nextStarted(), PrivacyDialogUtils.ServiceTitle, PrivacyDialogUtils.ServiceUrl);
        sdk.OpenPrivacy();
        Intent privacy = nextStarted();
        assertWebPage(privacy, PrivacyDialogUtils.PrivacyTitle, PrivacyDialogUtils.PrivacyUrl);

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals(PrivacyDialogUtils.PrivacyTitle, page.getTitle().toString());
        // The WebView is the first child of the content frame, because WebViewActivity sets it as
        // the whole content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        // The home item is the action bar's up arrow, and choosing it finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void launchAppMarketOpensTapTapReviewOrSaysUninstalled() throws Exception {
        // Without TapTap the call returns a JSON result and shows a toast; once TapTap is
        // installed it returns null and starts the store intent.
        assertEquals("{\"result\": \"uninstalled\"}", sdk.LaunchAppMarket());
        assertEquals(activity.getString(R.string.platform_five_stars_uninstall), ShadowToast.getTextOfLatestToast());

        installTapTap();
        assertNull(sdk.LaunchAppMarket());
        assertTrue(nextStarted().getDataString().startsWith("taptap://taptap.com/app?app_id=YOUR_TAPTAP_APP_ID"));
        // The launch time is recorded, and LunchReturn later measures the time away from it.
        assertTrue(LunchAppMarketUtils.lLunchAppMarketStart > 0);
    }

    @Test
    public void lunchReturnReportsOnlyAfterThreeSeconds() {
        LunchAppMarketUtils.LunchStart();
        LunchAppMarketUtils.LunchReturn();
        assertEquals(0, unity("OnSDKLunchAppMarket").size());
        // Moving the start 3.5 seconds back passes the three-second threshold, while the first
        // return, made at once, reports nothing.
        LunchAppMarketUtils.lLunchAppMarketStart = System.currentTimeMillis() - 3500;
        LunchAppMarketUtils.LunchReturn();
        assertEquals("[{\"result\": \"success\"}]", unity("OnSDKLunchAppMarket").toString());
        // After a report the start time is reset to 0.
        assertEquals(0, LunchAppMarketUtils.lLunchAppMarketStart);
    }

    @Test
    public void consentDialogReportsChoiceAndOpensLinks() throws Exception {
        List<Boolean> choices = new ArrayList<>();
        PrivacyDialogUtils.Show(activity, choices::add);
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        // The second clickable span in the consent text opens the service terms; the index follows
        // the order of the spans in the text.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[1].onClick(text);
        assertWebPage(nextStarted(), PrivacyDialogUtils.ServiceTitle, PrivacyDialogUtils.ServiceUrl);
        // Agreeing here reports true and cancelling the second dialog reports false, giving [true,
        // false]; the first dialog is also checked to be closed.
        consent.findViewById(R.id.tv_agree).performClick();

        PrivacyDialogUtils.Show(activity, choices::add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("[true, false]", choices.toString());
        assertFalse(consent.isShowing());
    }

    @Test
    public void deleteAccountOpensServerPageAndStampsOnlyForGoodJson() throws Exception {
        SDKBase.sRemoteServerUrl = "https://server.test";
        // Field values are form-encoded in the URL: "u 1" becomes u+1 and "t&k" becomes t%26k, and
        // platform=Taptap is appended.
        sdk.DeleteAccount("{\"uid\": \"u 1\", \"nickname\": \"小明\", \"token\": \"t&k\"}");
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://server.test/delete-account/delete-account.php?uid=u+1&nickname=%E5%B0%8F%E6%98%8E&token=t%26k&platform=Taptap",
                page.getDataString());
        // The deletion stamp is written when the page opens.
        assertTrue(stamps().getLong(DeleteAccountUtils.KeyDeleteAccountStamp, 0) > 0);

        stamps().edit().clear().commit();
        // JSON with only a uid opens no page and writes no stamp; the sleep and idle give any
        // background work a chance to start an intent before that is checked.
        sdk.DeleteAccount("{\"uid\": \"u 1\"}");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, stamps().getLong(DeleteAccountUtils.KeyDeleteAccountStamp, 0));
    }

    @Test
    public void deleteStampRunsOutAfterFifteenDays() {
        // No stamp at all does not count as run out.
        assertFalse(DeleteAccountUtils.CheckOutOfDeleteStamp(activity));
        long now = System.currentTimeMillis() / 1000;
        // Stamps are in seconds, and 15 days are 1296000 seconds. A stamp 60 seconds short of that
        // has not run out, while one exactly 15 days old has, so the limit is inclusive.
        stamps().edit().putLong(DeleteAccountUtils.KeyDeleteAccountStamp, now - 15 * 24 * 3600 + 60).commit();
        assertFalse(DeleteAccountUtils.CheckOutOfDeleteStamp(activity));
        stamps().edit().putLong(DeleteAccountUtils.KeyDeleteAccountStamp, now - 15 * 24 * 3600).commit();
        assertTrue(DeleteAccountUtils.CheckOutOfDeleteStamp(activity));
    }

    @Test
    public void systemLanguageAndToast() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            // Traditional Chinese is reported as "zh-cn", the same as simplified, and British
            // English as "en-us".
            assertEquals("zh-cn", LanguageUtils.getSystemLanguage());
            Locale.setDefault(Locale.UK);
            assertEquals("en-us", LanguageUtils.getSystemLanguage());
        } finally {
            Locale.setDefault(before);
        }
        SDKBase.ShowToastMessage("你好");
        // The toast is posted to the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    private SharedPreferences stamps() {
        // Deletion stamps live in the "userAgreementResult" preferences file.
        return activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
    }

    private static void assertWebPage(Intent intent, String title, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        // The url extra is the base URL plus a "?v=" query, so only its start is compared.
        assertTrue(intent.getStringExtra("url").startsWith(url + "?v="));
    }
}
