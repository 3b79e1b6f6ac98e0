// Stand-in for the ldf calendar's CalendarViewAdapter: month pages for MonthPager, with selection and marks.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/** Three recycled pages: position p shows, on page p % 3, the month p - CURRENT_DAY_INDEX months from today's. */
public class CalendarViewAdapter extends PagerAdapter {
    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }

    private final ArrayList<Calendar> pagers = new ArrayList<>();
    private final int[] positions = {-1, -1, -1};
    private final CalendarDate today = new CalendarDate();
    private CalendarDate selected = today;
    private HashMap<String, String> markData = new HashMap<>();

    /**
     * type and weekArrayType are ignored: pages are always whole months starting on Sunday, while
     * the library's adapter can start in week mode and begin weeks on Monday.
     */
    public CalendarViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendarType type,
                               CalendarAttr.WeekArrayType weekArrayType, DayView dayRenderer) {
        OnSelectDateListener onTap = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selected = date;
                refresh();
                listener.onSelectDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                listener.onSelectOtherMonth(offset);
            }
        };
        for (int i = 0; i < 3; i++) {
            pagers.add(new Calendar(context, dayRenderer, onTap));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    /** Marks days: unpadded "y-M-d" keys to "1" or "0"; the day cells read their mark. */
    public void setMarkData(HashMap<String, String> markData) {
        this.markData = markData;
        refresh();
    }

    /** Pages are months only, so the type never changes. */
    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
    }

    private void refresh() {
        for (int i = 0; i < 3; i++) {
            if (positions[i] >= 0) {
                show(i, positions[i]);
            }
        }
    }

    private void show(int page, int position) {
        positions[page] = position;
        int months = today.year * 12 + today.month - 1 + position - MonthPager.CURRENT_DAY_INDEX;
        pagers.get(page).show(months / 12, months % 12 + 1, selected, markData);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar page = pagers.get(position % 3);
        show(position % 3, position);
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (positions[position % 3] == position) {
            positions[position % 3] = -1;
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
