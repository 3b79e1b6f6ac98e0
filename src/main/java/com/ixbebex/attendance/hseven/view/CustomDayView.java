/*
 * Draws one calendar cell each time the library calls refreshContent, using the DayView fields
 * day, otherMonth and mark. The text gets a primary-colour circle when selected, and otherwise a
 * colour by month and today. The dot shows only when mark is non-null.
 */
package com.ixbebex.attendance.hseven.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cengxhg.ianoauy.dnga.R;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

/**
 * The calendar's day cell: the day number and a dot for a marked day (green "1", red "0").
 */
public class CustomDayView extends DayView {
    private final TextView dayText;
    private final View markView;
    private final CalendarDate today = new CalendarDate();
    private final int primaryColor;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dayText = findViewById(R.id.tv_day);
        markView = findViewById(R.id.v_day_mark);
        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void refreshContent() {
        dayText.setText(String.valueOf(day.day));
        if (isSelected()) {
            dayText.setBackground(circle(primaryColor));
            dayText.setTextColor(Color.WHITE);
        } else {
            dayText.setBackground(null);
            // Checks run in this order: a day of another month is light grey even when it equals
            // today; today then gets the primary colour, and any other day is dark grey.
            dayText.setTextColor(otherMonth ? Color.LTGRAY : day.equals(today) ? primaryColor : Color.DKGRAY);
        }
        if (mark == null) {
            markView.setVisibility(INVISIBLE);
        } else {
            // Any mark other than "1", "0" included, gives the red dot.
            markView.setBackground(circle("1".equals(mark) ? 0xFF4CAF50 : 0xFFF44336));
            markView.setVisibility(VISIBLE);
        }
    }

    /**
     * No size is set, so the oval fills the view's bounds and a square view gets a circle.
     */
    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
