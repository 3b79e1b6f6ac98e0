/*
 * Dialog action that closes its dialog and does nothing else, kept as one shared stateless object.
 */
package com.ixbebex.attendance.hseven.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object PictureEditCancelListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
