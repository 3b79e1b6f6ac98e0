/*
 * One shared INSTANCE serves every dialog. That works because onClick uses only the dialog it is
 * given and ignores the button index.
 */
package com.ixbebex.attendance.hseven.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Stateless "否" handler for the early clock-off dialog with no row yet. It only dismisses the
 * dialog.
 */
final class EarlyClockOffCancelAction implements QMUIDialogAction.ActionListener {
  public static final EarlyClockOffCancelAction INSTANCE = new EarlyClockOffCancelAction();

  @Override
  public final void onClick(QMUIDialog dialog, int index) {
    dialog.dismiss();
  }
}
