/*
 * Points the app at StandInServer, opens MainActivity's fourth tab, and checks that its tile grid
 * and feed open ArticleDetailActivity with a cleaned-up article in its WebView. For each tapped
 * item, open() reads back the intent MainActivity started, checks the ZxModel it carries and
 * builds the detail activity from it. loaded() then polls until that activity's WebView got HTML
 * or a toast appeared. The server is stopped midway so the last fetch fails. AppConfig.serverUrl
 * is static shared state, so it is restored after the test.
 */
package com.ixbebex.attendance.hseven.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.MainActivity;
import com.ixbebex.attendance.hseven.activity.ArticleDetailActivity;
import com.ixbebex.attendance.hseven.base.AppConfig;
import com.ixbebex.attendance.hseven.entity.ZxModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** The 效率提升 tab's tiles and feed, and the article page they open. */
@RunWith(RobolectricTestRunner.class)
public class Tab4FramentTest {
    /**
     * Read when the test instance is built, before the test rewrites the static
     * AppConfig.serverUrl, so restoreServer can put the original back.
     */
    private final String serverUrl = AppConfig.serverUrl;
    private MainActivity main;

    /**
     * Runs even when an assertion fails, so neither the server nor the changed URL carries over
     * into another test.
     */
    @After
    public void restoreServer() {
        StandInServer.stop();
        AppConfig.serverUrl = serverUrl;
    }

    @Test
    public void tappedTilesShowTheirCleanedArticleAndAFailedFetchATip() throws Exception {
        // The base URL that start returns becomes the app's server URL, so the grid, the feed and
        // the articles below all come from StandInServer.
        AppConfig.serverUrl = StandInServer.start(0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        idle();
        RecyclerView grid = main.findViewById(R.id.rv1);
        // Child 0 is the section header and children 1 to 4 are tiles.
        assertEquals(5, grid.getChildCount());
        assertEquals("效率提升 · 职场技巧", ((TextView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getText().toString());
        View first = grid.getChildAt(1);
        View second = grid.getChildAt(2);
        // The first two tiles share a top and the second sits further right, so the grid puts at
        // least two tiles on a row.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());

        // The tile index is also the expected article number; for example, tile 4 must open
        // /article/4.html, headed 考勤小贴士 4 and linking to 考勤小贴士 5.
        for (int tile : new int[]{1, 4}) {
            String title = ((TextView) grid.getChildAt(tile).findViewById(R.id.tv1)).getText().toString();
            ArticleDetailActivity detail = open(grid.getChildAt(tile), title, "/article/" + tile + ".html");
            String html = loaded(detail).data;
            assertTrue(html, html.startsWith("<h2>考勤小贴士 " + tile + "</h2>"));
            assertTrue(html.contains("<p>本文第 " + tile + " 篇"));
            // The next article's link must survive only as a bare a tag, since href is among the
            // strings that must be gone.
            assertTrue(html.contains("<a>考勤小贴士 " + (tile + 1) + "</a>"));
            // Some element must carry a full-width, automatic-height size.
            assertTrue(html.contains("width=\"100%\" height=\"auto\""));
            // Each string must be absent anywhere in the HTML, whether as markup or as text; the
            // offending string is the assertion message.
            for (String gone : new String[]{"style", "href", "iframe", "uc-info", "来源", "阅读 ", "uc-under", "pagenav"}) {
                assertFalse(gone, html.contains(gone));
            }
            assertEquals("text/html", loaded(detail).mimeType);
            QMUITopBarLayout bar = detail.findViewById(R.id.topbar);
            assertEquals("详情", bar.getTopBar().getTitle().toString());
            // Tapping the top bar's back button must finish the detail activity.
            detail.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
            assertTrue(detail.isFinishing());
        }

        // With the server down, the next article fetch has to fail.
        StandInServer.stop();
        RecyclerView feed = main.findViewById(R.id.rv2);
        assertEquals(6, feed.getChildCount());
        ArticleDetailActivity detail = open(feed.getChildAt(0), "早起一小时，效率翻一倍", "/article/5.html");
        // Waits up to 100 rounds of 50 ms, about five seconds, for the failure toast, idling the
        // main looper each round.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("加载失败，请重试！", ShadowToast.getTextOfLatestToast());
        // A toast now exists, so loaded returns at once, and no HTML may have reached the WebView.
        assertNull(loaded(detail));
    }

    private ArticleDetailActivity open(View item, String title, String path) {
        item.performClick();
        idle();
        // Takes the intent MainActivity started for the tap; Robolectric does not launch it, so
        // the detail activity is built from it below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ZxModel model = (ZxModel) intent.getSerializableExtra("model");
        assertEquals(title, model.title);
        assertEquals(AppConfig.serverUrl + path, model.url);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    private static ShadowWebView.LoadDataWithBaseURL loaded(ArticleDetailActivity detail) throws InterruptedException {
        ShadowWebView web = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView));
        // Sleeps and idles for up to about five seconds, stopping early on loaded HTML or on any
        // toast; after a failed fetch it therefore returns null.
        for (int i = 0; i < 100 && web.getLastLoadDataWithBaseURL() == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return web.getLastLoadDataWithBaseURL();
    }

    private static void idle() {
        // Runs every task now queued on the main looper, including work posted to it from other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
