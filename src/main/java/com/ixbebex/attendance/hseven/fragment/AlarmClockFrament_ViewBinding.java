/*
 * Fills the six view fields that AlarmClockFrament.initViews reads, finding each under its id in
 * the given root view. unbind sets them back to null, which is why the fragment's tvtime ticker
 * tests for null.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.view.CustomListView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Assigns each bound field of AlarmClockFrament from the view with the matching id. unbind clears
 * the fields again.
 */
public class AlarmClockFrament_ViewBinding implements Unbinder {
    private final AlarmClockFrament target;

    public AlarmClockFrament_ViewBinding(AlarmClockFrament target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout mismatch shows up here at bind time.
        target.qibadd = Utils.findRequiredViewAsType(source, R.id.qibadd, "field 'qibadd'", QMUIAlphaImageButton.class);
        target.clockItmesList = Utils.findRequiredViewAsType(source, R.id.clockItmesList, "field 'clockItmesList'", CustomListView.class);
        target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
        target.tvclock = Utils.findRequiredViewAsType(source, R.id.tvclock, "field 'tvclock'", TextView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topbar'", QMUITopBarLayout.class);
        target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        target.qibadd = null;
        target.clockItmesList = null;
        target.tvtime = null;
        target.tvclock = null;
        target.topbar = null;
        target.fl_feed = null;
    }
}
