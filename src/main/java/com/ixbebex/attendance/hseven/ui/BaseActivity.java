/*
 * Gives activities a fixed onCreate order: set the layout a subclass names, bind views with
 * ButterKnife, then call initViews and initData, so both hooks see bound fields. It also owns at
 * most one QMUI loading dialog, which is replaced on each showLoading and dismissed on destroy.
 */
package com.ixbebex.attendance.hseven.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout, binds it through ButterKnife and runs the init hooks; back ends in onBackClick.
 */
public class BaseActivity extends AppCompatActivity {
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // Zero, the default, means no layout is set here.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // Routing back through onBackClick lets a subclass intercept it; an override that still
        // wants normal back behaviour calls super.onBackClick().
        onBackClick();
    }

    protected void onBackClick() {
        super.onBackPressed();
    }

    public void showLoading(String msg) {
        // Dismissing first keeps a single dialog, so a second call replaces the first instead of
        // stacking a new one over it.
        dismissLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
