/*
 * Backs a list widget with ClockBean rows, inflating clock_item2 and filling its time and repeat
 * texts. The list is held by reference, so changes the caller makes to it show on the next redraw.
 */
package com.ixbebex.attendance.hseven.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.entity.ClockBean;

import java.util.List;

/**
 * The clocks with their time and repeat; holds the caller's list, not a copy.
 */
public class ClockAdapter2 extends BaseAdapter {
    private final Context context;
    private final List<ClockBean> clocks;

    public ClockAdapter2(Context context, List<ClockBean> clocks) {
        this.context = context;
        this.clocks = clocks;
    }

    @Override
    public int getCount() {
        return clocks.size();
    }

    @Override
    public ClockBean getItem(int position) {
        return clocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the clock's database id, not its position, so click handlers receive the
        // stored id.
        return clocks.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Both texts are set on every call, so no text from an
        // earlier clock stays behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clock_item2, parent, false);
        }
        ClockBean clock = clocks.get(position);
        ((TextView) convertView.findViewById(R.id.tv_clock_time)).setText(clock.getTime());
        ((TextView) convertView.findViewById(R.id.tv_clock_repeat)).setText(clock.getRepeat());
        return convertView;
    }
}
