/*
 * Dialog action that dismisses its dialog first and then runs the given block, so the block runs
 * after the dialog closes.
 */
package com.ixbebex.attendance.hseven.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class PictureEditConfirmListener(private val block: () -> Unit) : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
        block()
    }
}
