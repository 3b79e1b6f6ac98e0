/*
 * Opens PrivacyActivity the way tab 我的 does, from MainActivity's settings rows, and checks which
 * page its WebView loads: pages under AppConfig.serverUrl when the server answers, bundled asset
 * pages when it does not. The ScriptLog shadow completes every page load as soon as a
 * WebViewClient is set and records each script the activity evaluates, so the names filled in
 * after loading can be asserted. Each test points AppConfig.serverUrl at a server from
 * StandInServer, and the @After method stops it and restores the address read when the test
 * instance was made.
 */
package com.ixbebex.attendance.hseven.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.MainActivity;
import com.ixbebex.attendance.hseven.base.AppConfig;
import com.ixbebex.attendance.hseven.fragment.SettingFragmentTest;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** 用户协议 and 隐私政策 from tab 我的: the policy API decides between the served page and the local one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrivacyActivityTest.ScriptLog.class)
public class PrivacyActivityTest {
    /**
     * Read when the instance is built, before any test changes the static field, so restoreServer
     * can put it back.
     */
    private final String savedServer = AppConfig.serverUrl;

    /** Finishes every page load and keeps every script the page was given, not only the last. */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * Static, so it collects across activities and tests; a test must clear it before
         * asserting its contents.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void setWebViewClient(WebViewClient client) {
            super.setWebViewClient(client);
            // Reports a successful load at once, so code waiting for the page to finish runs
            // without a real page.
            performSuccessfulPageLoadClientCallbacks();
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Passing on to super keeps ShadowWebView's own handling of the script and callback.
            super.evaluateJavascript(script, callback);
        }
    }

    @After
    public void restoreServer() {
        StandInServer.stop();
        AppConfig.serverUrl = savedServer;
    }

    /** Taps a row of tab 我的 and starts the PrivacyActivity it asks for. */
    private static PrivacyActivity open(int row, int type) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // Clicking the row only sends an intent, which Robolectric records instead of starting; it
        // is read back and started by hand.
        SettingFragmentTest.openSettings(main).findViewById(row).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        // -1 as the default makes a missing type extra fail the check.
        assertEquals(type, intent.getIntExtra("type", -1));
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    /** The reply comes on a background thread and is posted to the main looper. */
    private static void awaitUrl(PrivacyActivity activity, String url) throws InterruptedException {
        WebView web = activity.findViewById(R.id.webView);
        // Polls for up to 15 seconds of wall time, running posted tasks each round; the final
        // assertion reports the last URL if it never matched.
        for (long end = System.currentTimeMillis() + 15000;
                !url.equals(shadowOf(web).getLastLoadedUrl()) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    private static String title(PrivacyActivity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    @Test
    public void serverPagesFromTheSettingsAddressThenNamesFilledAndBackCloses() throws Exception {
        AppConfig.serverUrl = StandInServer.start(0);

        // Cleared so only this test's scripts are compared, in order: the company name is set
        // before the title text.
        ScriptLog.scripts.clear();
        PrivacyActivity privacy = open(R.id.layoutPrivacy, 0);
        assertEquals("隐私政策", title(privacy));
        // Type 0 loads the privacy page under /m/ at the configured address.
        awaitUrl(privacy, AppConfig.serverUrl + "/m/privacy-vivo.html");
        assertEquals(Arrays.asList("setCompany('杭州云帆信息科技有限公司')", "textModify('考勤打卡')"), ScriptLog.scripts);
        privacy.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(privacy.isFinishing());

        PrivacyActivity agreement = open(R.id.policy, 1);
        assertEquals("用户协议", title(agreement));
        awaitUrl(agreement, AppConfig.serverUrl + "/m/agreement-vivo.html");
        // After the page has loaded, the latest dialog, the loading tip, is expected to be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void localPagesWithoutLoadingTipWhenServerAbsent() throws Exception {
        AppConfig.serverUrl = StandInServer.start(0);
        // Starting then stopping leaves an address where nothing answers, so the request fails and
        // the activity falls back to the asset pages.
        StandInServer.stop();

        awaitUrl(open(R.id.layoutPrivacy, 0), "file:///android_asset/privacy_policy.html");
        // The fallback must not leave the loading tip on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        awaitUrl(open(R.id.policy, 1), "file:///android_asset/user_agreement.html");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
