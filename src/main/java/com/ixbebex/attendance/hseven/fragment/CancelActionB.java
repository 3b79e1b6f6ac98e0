package com.ixbebex.attendance.hseven.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Stateless "否" handler for the early clock-off dialog with no row yet. It only dismisses the
 * dialog.
 */
final class CancelActionB implements QMUIDialogAction.ActionListener {
  public static final CancelActionB INSTANCE = new CancelActionB();

  @Override
  public final void onClick(QMUIDialog dialog, int index) {
    dialog.dismiss();
  }
}
