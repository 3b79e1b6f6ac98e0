package com.ixbebex.attendance.hseven.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

object PictureEditCancelListener : c.b {
    /**
     * Closes the dialog whichever action index was pressed. Nothing else happens.
     */
    override fun a(dialog: b, index: Int) {
        dialog.dismiss()
    }
}
