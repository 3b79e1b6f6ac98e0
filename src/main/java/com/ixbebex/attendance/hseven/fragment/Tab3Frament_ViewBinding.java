/*
 * Binds Tab3Frament's add button and list by id from the given root view. ButterKnife's Utils
 * throws if a required view is missing or has another type. Clicks on add reach onClick through a
 * DebouncingOnClickListener, which ignores repeat taps that come in before the first click has
 * been handled.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cengxhg.ianoauy.dnga.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab3Frament_ViewBinding implements Unbinder {
  private final Tab3Frament target;

  public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ClockRecycler = Utils.findRequiredViewAsType(source, R.id.ClockRecycler, "field 'ClockRecycler'", RecyclerView.class);
  }

  /**
   * Clears the add button's listener and the bound fields, so the fragment lets its views go.
   */
  @Override
  public void unbind() {
    target.add.setOnClickListener(null);
    target.add = null;
    target.ClockRecycler = null;
  }
}
