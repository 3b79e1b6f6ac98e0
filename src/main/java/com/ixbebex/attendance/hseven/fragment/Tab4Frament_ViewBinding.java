/*
 * Binds Tab4Frament's two lists, top bar and feed container by id from the given root view. Each
 * lookup throws through ButterKnife's Utils when its view is missing or has another type, so the
 * layout must hold all four ids.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cengxhg.ianoauy.dnga.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Frament_ViewBinding implements Unbinder {
  private final Tab4Frament target;

  public Tab4Frament_ViewBinding(Tab4Frament target, View source) {
    this.target = target;
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topbar'", QMUITopBarLayout.class);
    target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
  }

  /**
   * Clears the bound fields, so the fragment lets its views go.
   */
  @Override
  public void unbind() {
    target.rv1 = null;
    target.rv2 = null;
    target.topbar = null;
    target.fl_feed = null;
  }
}
