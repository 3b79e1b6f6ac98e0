// Stand-in for the ldf calendar's MonthPager: a ViewPager of month pages, one page per month.
package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MonthPager extends ViewPager {
    /** The position of today's month; position CURRENT_DAY_INDEX + n is n months later. */
    public static final int CURRENT_DAY_INDEX = 1000;
    private int viewHeight;

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int height) {
        viewHeight = height;
        requestLayout();
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /** Moves offset months forward (or back when negative). */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, viewHeight > 0
                ? MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
