/*
 * The single INSTANCE can be reused for any dialog, since onClick touches nothing but its dialog
 * argument and ignores index.
 */
package com.ixbebex.attendance.hseven.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Stateless "否" handler for the early clock-off update dialog. It only dismisses, and the row
 * stays unchanged.
 */
final class EarlyClockOffUpdateCancelAction implements QMUIDialogAction.ActionListener {
  public static final EarlyClockOffUpdateCancelAction INSTANCE = new EarlyClockOffUpdateCancelAction();

  @Override
  public final void onClick(QMUIDialog dialog, int index) {
    dialog.dismiss();
  }
}
