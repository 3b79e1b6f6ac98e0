/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * that start puts on the intent. initViews configures the WebView, sets the title, then asks the
 * server for the document's path. A 200 response loads the server page, while any other code or a
 * request error loads a bundled HTML asset. After every page finishes, two JavaScript functions in
 * the page are called with the company name and the app name.
 */
package com.ixbebex.attendance.hseven.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.base.AppConfig;
import com.ixbebex.attendance.hseven.entity.PolicyModel;
import com.ixbebex.attendance.hseven.ui.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {
    /**
     * Filled by PrivacyActivity_ViewBinding.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View view){
        finish();
    }

    /**
     * Type 0 opens the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // With no extra the default is 0, so the privacy policy is shown.
        int type = getIntent().getIntExtra("type", 0);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the evaluateJavascript calls made in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Runs for every finished page, including the bundled fallback, so each loaded document
        // must define setCompany and textModify; their return values are ignored.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }


    private void loadPrivacyPolicy() {
        // The loading indicator is dismissed in onComplete or in onError.
        showLoading("加载中...");
        RxHttpFormParam param = RxHttp.postForm("api/getPolicyInfo");
        // The umengid value selects which document the server describes; only the ".UserRule"
        // suffix separates the agreement from the policy.
        param.add("umengid", "com.cengxhg.ianoauy.dnga");
        param.add("channelId", getString(R.string.channel));

        // RxLife delivers results on the main thread and binds the subscription to this activity's
        // lifecycle, so the WebView is touched on the UI thread.
        param.asClass(PolicyModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyModel>() {

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(PolicyModel policy) {
                        System.out.println("onNext: " + policy);
                        // Example: code 200 with path "x" loads serverUrl + "/m/x"; any other code
                        // falls back to the local policy page.
                        if(policy.getCode() == 200)
                            webView.loadUrl(AppConfig.serverUrl + "/m/" + policy.getData().getPath());
                        else
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        dismissLoading();
                        // A failed request also falls back to the bundled policy page.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                });

    }

    /**
     * Mirrors loadPrivacyPolicy, differing only in the umengid value and the fallback asset.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpFormParam param = RxHttp.postForm("api/getPolicyInfo");
        param.add("umengid", "com.cengxhg.ianoauy.dnga.UserRule");
        param.add("channelId", getString(R.string.channel));

        param.asClass(PolicyModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyModel>() {

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(PolicyModel policy) {
                        System.out.println("onNext: " + policy);
                        if(policy.getCode() == 200)
                            webView.loadUrl(AppConfig.serverUrl + "/m/" + policy.getData().getPath());
                        else
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        dismissLoading();
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }
                });
    }

}
