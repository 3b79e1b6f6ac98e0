/*
 * Opens MainActivity at once and finishes, so pressing back from MainActivity does not come back
 * here.
 */
package com.ixbebex.attendance.hseven.activity;

import android.content.Intent;

import com.ixbebex.attendance.hseven.MainActivity;
import com.ixbebex.attendance.hseven.ui.BaseActivity;

/**
 * Entry after the start screen: opens MainActivity and closes.
 */
public final class LauncherActivity extends BaseActivity {
    @Override
    protected void initViews() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
