// Plain stand-in for QMUI arch's SwipeBackLayout: a FrameLayout; swipe-back itself is not rebuilt.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enableSwipeBack) {
    }
}
