// Stand-in for the ldf calendar's month page: a 7 x 6 grid of day cells, weeks starting on Sunday.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

import java.util.Map;

/**
 * Lays out only whole-month pages; the library's Calendar can also collapse to a single week row,
 * which this one cannot do.
 */
public class Calendar extends ViewGroup {
    private final DayView[] cells = new DayView[42];
    private final OnSelectDateListener onTap;
    private CalendarDate seedDate = new CalendarDate();

    /** onTap gets each tapped day. */
    public Calendar(Context context, DayView renderer, OnSelectDateListener onTap) {
        super(context);
        this.onTap = onTap;
        for (int i = 0; i < cells.length; i++) {
            DayView cell = renderer.copy();
            cell.setOnClickListener(this::onCellClick);
            cells[i] = cell;
            addView(cell);
        }
    }

    /** The page's month: the selected day when it is in this month, else the month's first day. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Shows year/month (1-12), marking selected and the days in marks ("y-M-d" keys). */
    public void show(int year, int month, CalendarDate selected, Map<String, String> marks) {
        boolean inMonth = selected.year == year && selected.month == month;
        seedDate = new CalendarDate(year, month, inMonth ? selected.day : 1);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (DayView cell : cells) {
            cell.day = new CalendarDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            cell.otherMonth = cell.day.month != month;
            cell.mark = marks.get(cell.day.toString());
            cell.setSelected(cell.day.equals(selected));
            cell.refreshContent();
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void onCellClick(View v) {
        CalendarDate date = ((DayView) v).day;
        onTap.onSelectDate(date);
        if (((DayView) v).otherMonth) {
            onTap.onSelectOtherMonth(date.year * 12 + date.month < seedDate.year * 12 + seedDate.month ? -1 : 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        for (DayView cell : cells) {
            cell.measure(MeasureSpec.makeMeasureSpec(w / 7, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h / 6, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = (r - l) / 7;
        int h = (b - t) / 6;
        for (int i = 0; i < cells.length; i++) {
            int x = i % 7 * w;
            int y = i / 7 * h;
            cells[i].layout(x, y, x + w, y + h);
        }
    }
}
