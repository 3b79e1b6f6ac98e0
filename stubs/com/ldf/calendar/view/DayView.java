// Stand-in for the ldf calendar's day cell renderer: the base of the app's day views.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ldf.calendar.model.CalendarDate;

public abstract class DayView extends RelativeLayout {
    private final int layoutResource;
    /** The date this cell shows. */
    protected CalendarDate day;
    /** True when day belongs to the month before or after the page's month. */
    protected boolean otherMonth;
    /** The mark set for day through setMarkData ("1", "0"), or null. */
    protected String mark;

    /** Inflates layoutResource into this cell. */
    public DayView(Context context, int layoutResource) {
        super(context);
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Updates the cell's views from day, otherMonth, mark and isSelected(). */
    public abstract void refreshContent();

    /** A new cell of the same class, built with its (Context, int) constructor. */
    public DayView copy() {
        // The library leaves copy abstract for each day view to implement; here every subclass
        // gets this reflective copy unless it overrides it.
        try {
            java.lang.reflect.Constructor<? extends DayView> c =
                    getClass().getDeclaredConstructor(Context.class, int.class);
            c.setAccessible(true);
            return c.newInstance(getContext(), layoutResource);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
