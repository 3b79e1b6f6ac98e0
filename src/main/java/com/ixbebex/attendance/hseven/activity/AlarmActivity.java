/*
 * Shows the alarm screen: a titled top bar whose back button closes the activity, and a banner
 * loaded through the base class's loadBanner into two containers.
 */
package com.ixbebex.attendance.hseven.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AlarmActivity extends BaseActivity {

    /**
     * AlarmActivity_ViewBinding fills these fields directly, so they must stay non-private.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的闹钟");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        loadBanner(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }
}
