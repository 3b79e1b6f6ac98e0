package com.ixbebex.attendance.hseven.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

class PictureEditConfirmListener(private val block: () -> Unit) : c.b {
    override fun a(dialog: b, index: Int) {
        // The dialog is dismissed before block runs, so block always runs with it already closed.
        dialog.dismiss()
        block()
    }
}
