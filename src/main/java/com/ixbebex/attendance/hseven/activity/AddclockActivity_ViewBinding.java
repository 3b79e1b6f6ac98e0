/*
 * Binds AddclockActivity's topbar and bannerView fields to the views with ids topbar and
 * bannerView under the given root; a missing or wrongly typed view makes the lookup fail.
 */
package com.ixbebex.attendance.hseven.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cengxhg.ianoauy.dnga.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddclockActivity_ViewBinding implements Unbinder {
    public AddclockActivity_ViewBinding(AddclockActivity addclockActivity, View view) {
        addclockActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        addclockActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * unbind does nothing, so both fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
