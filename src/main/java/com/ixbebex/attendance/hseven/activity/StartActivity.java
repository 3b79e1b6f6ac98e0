/*
 * Routes to LauncherActivity. If PrivacyDialog.showPrivacy returns false, it launches at once.
 * Otherwise the dialog's buttons decide: the positive button launches and the negative one only
 * closes this screen.
 */
package com.ixbebex.attendance.hseven.activity;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.ui.BaseActivity;
import com.ixbebex.attendance.hseven.view.PrivacyDialog;

import kotlin.Pair;

/**
 * 启动页：按需显示隐私协议，然后进入 LauncherActivity
 */
public final class StartActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_start;
	}
	@Override
	protected void initViews() {
		if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
			@Override
			public void onNegtiveClick() {
				// Declining closes the start screen without opening LauncherActivity.
				finish();
			}

			@Override
			public void onPositiveClick() {
				org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
				finish();
			}
		})) {
			org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
			finish();
		}
	}
}
