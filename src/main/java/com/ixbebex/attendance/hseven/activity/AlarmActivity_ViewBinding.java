/*
 * Binds AlarmActivity's top bar and banner container from the inflated view tree, following
 * ButterKnife's Unbinder pattern.
 */
package com.ixbebex.attendance.hseven.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cengxhg.ianoauy.dnga.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AlarmActivity_ViewBinding implements Unbinder {
  public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
