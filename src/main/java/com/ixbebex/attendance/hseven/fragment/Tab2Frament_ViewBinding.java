/*
 * Pulls each of Tab2Frament's view fields from the root view by id at construction. A missing id
 * or a wrong view type throws while binding.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cengxhg.ianoauy.dnga.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Assigns Tab2Frament's four views by id. unbind clears them again.
 */
public class Tab2Frament_ViewBinding implements Unbinder {
    private final Tab2Frament target;

    public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
        this.target = target;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topbar'", QMUITopBarLayout.class);
        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling the fields lets the views be released while the fragment object lives on.
        target.topbar = null;
        target.qib1 = null;
        target.rv = null;
        target.fl_feed = null;
    }
}
