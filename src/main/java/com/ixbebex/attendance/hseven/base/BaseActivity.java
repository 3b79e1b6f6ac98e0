/*
 * Adds a permission flow and empty hooks on top of the ui BaseActivity. requestPermission stores
 * the list, and checkPermissions calls onPageShown only when every stored permission is granted. A
 * denial ends the flow without a callback. showAd hands straight to onLayoutReady, and every tip
 * method ends in one short Toast.
 */
package com.ixbebex.attendance.hseven.base;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Screen base with the permission flow, the ad slots (empty: no ads in this build) and the tips.
 */
public class BaseActivity extends com.ixbebex.attendance.hseven.ui.BaseActivity {
    /**
     * Lets onRequestPermissionsResult ignore answers to requests made elsewhere.
     */
    private static final int PERMISSION_REQUEST = 100;

    protected final com.ixbebex.attendance.hseven.ui.BaseActivity context = this;

    /**
     * Starts empty, so allGranted is true and checkPermissions goes straight to onPageShown if it
     * is called before any request.
     */
    private String[] permissions = new String[0];

    /** checkPermissions runs at once when nothing is missing, else on the answer. */
    protected void requestPermission(String... permissions) {
        this.permissions = permissions;
        if (allGranted()) {
            checkPermissions();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // Rechecks the real grant state instead of reading grantResults. A partial grant, or
            // an empty result from a cancelled dialog, does not reach onPageShown.
            checkPermissions();
        }
    }

    protected void checkPermissions() {
        if (allGranted()) {
            onPageShown();
        }
    }

    private boolean allGranted() {
        // Stops at the first permission not granted. An empty list counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void onPageShown() {
    }

    protected void startCamera() {
    }

    protected void showAd() {
        onLayoutReady();
    }

    protected void onLayoutReady() {
    }

    protected void loadBanner(ViewGroup container) {
    }

    protected void loadBanner(ViewGroup container, ViewGroup container2) {
    }

    protected void showBanner(ViewGroup container, ViewGroup container2) {
    }

    protected void initBanner(ViewGroup container, ViewGroup container2) {
    }

    /**
     * anchor is not used; the message always shows as a short Toast.
     */
    public void showTip(View anchor, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErrorTip(View anchor, String msg) {
        showTip(anchor, msg);
    }

    public void showNormalTip(View anchor, String msg) {
        showTip(anchor, msg);
    }
}
