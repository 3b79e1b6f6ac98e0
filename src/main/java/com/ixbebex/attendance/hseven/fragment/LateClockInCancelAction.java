/*
 * Reused through INSTANCE across dialogs. onClick depends only on the dialog passed in and ignores
 * the index.
 */
package com.ixbebex.attendance.hseven.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Stateless "否" handler for the late clock-in dialog. It only dismisses, and nothing is saved.
 */
final class LateClockInCancelAction implements QMUIDialogAction.ActionListener {
  public static final LateClockInCancelAction INSTANCE = new LateClockInCancelAction();

  @Override
  public final void onClick(QMUIDialog dialog, int index) {
    dialog.dismiss();
  }
}
