/*
 * Extends QMUI's menu dialog builder with an overload that turns MonthModel titles into menu
 * items.
 */
package com.ixbebex.attendance.hseven.view;

import android.content.DialogInterface;

import com.ixbebex.attendance.hseven.entity.MonthModel;
import com.ixbebex.attendance.hseven.ui.BaseActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

/**
 * A menu of months. The listener gets the dialog and the position of the tapped month.
 */
public class MonthDialog extends QMUIDialog.MenuDialogBuilder {

    public MonthDialog(BaseActivity activity) {
        super(activity);
    }

    public MonthDialog addItems(List<MonthModel> months, DialogInterface.OnClickListener listener) {
        CharSequence[] titles = new CharSequence[months.size()];
        // Titles keep list order, so the which position given to the listener indexes the months
        // list passed in, with 0 for months.get(0).
        for (int i = 0; i < titles.length; i++) {
            titles[i] = months.get(i).getTitle();
        }
        addItems(titles, listener);
        return this;
    }
}
