/*
 * Shows one article in a WebView. start passes a ZxModel in the intent, initViews reads its url,
 * and loadArticle downloads the page with Jsoup on a background thread. The page is cut down to
 * its text blocks, with images sized to the view and links disabled. The result goes back to the
 * main thread through topBar.post. A loading indicator covers the fetch, and a failed download
 * shows a tip instead.
 */
package com.ixbebex.attendance.hseven.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.entity.ZxModel;
import com.ixbebex.attendance.hseven.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * The model is stored as a Serializable extra under "model", the key that initViews reads
     * back.
     */
    public static void start(Context context, ZxModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    // Fetches the page, strips styles, links and extra blocks, then shows the article body
    private void loadArticle(final String url) {
        this.showLoading("加载中...");
        // Android throws NetworkOnMainThreadException for network calls on the main thread, so the
        // Jsoup fetch runs on this plain thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document document = Jsoup.connect(url).get();
                    // These blocks are selected before the removals below, but they are the same
                    // nodes. Anything removed later inside them is therefore gone when html() is
                    // read.
                    Elements textBlocks = document.getElementsByClass("uc-text");
                    Elements images = document.getElementsByTag("img");
                    int imageCount = images.size();
                    for (int i = 0; i < imageCount; i++) {
                        Element element = images.get(i);
                        element.removeAttr("style");
                        // Dropping the inline style and setting width 100% with auto height lets
                        // each image fit the WebView width while keeping its ratio.
                        element.attr("width", "100%").attr("height", "auto");
                    }
                    int linkCount = document.getElementsByTag("a").size();
                    for (int j = 0; j < linkCount; j++) {
                        // Removing href keeps the link text, but taps no longer navigate.
                        document.getElementsByTag("a").get(j).removeAttr("href");
                    }
                    Elements iframes = document.getElementsByTag("iframe");
                    if (iframes != null) {
                        iframes.remove();
                    }
                    Elements underBlocks = document.getElementsByClass("uc-under");
                    if (underBlocks != null) {
                        underBlocks.remove();
                    }
                    Elements infoBlocks = document.getElementsByClass("uc-info");
                    if (infoBlocks != null) {
                        infoBlocks.remove();
                    }
                    Elements pageNavs = document.getElementsByClass("pagenav");
                    if (pageNavs != null) {
                        pageNavs.remove();
                    }
                    // Joins the inner HTML of every uc-text element. With no match the string is
                    // empty and the WebView shows a blank page.
                    final String html = textBlocks.html();
                    // Views may only be touched on the main thread, so the result is posted
                    // through the top bar's message queue.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            ArticleDetailActivity.this.dismissLoading();
                            // With a null base URL, only absolute resource URLs in the body can
                            // load.
                            ArticleDetailActivity.this.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            ArticleDetailActivity.this.dismissLoading();
                            ArticleDetailActivity.this.showTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Expects the extra put by start. Without it, model is null and model.url throws.
        ZxModel model = (ZxModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadBanner(bannerView, findViewById(R.id.bannerView2));
        this.loadArticle(model.url);
    }
}
