/*
 * Shows Jijuamodel items with their name and their time formatted in DateFormatter's default
 * format. The adapter starts empty, so data must be supplied later through the base adapter.
 */
package com.ixbebex.attendance.hseven.adapter;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixbebex.attendance.hseven.entity.Jijuamodel;
import com.ixbebex.attendance.hseven.util.DateFormatter;

public class PlanAdapter extends BaseQuickAdapter<Jijuamodel, BaseViewHolder> {

    public PlanAdapter() {
        super(R.layout.tab2_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Jijuamodel item) {
        helper.setText(R.id.name,item.name);
        helper.setText(R.id.time,DateFormatter.format(DateFormatter.getDefaultFormat(),item.time));
    }
}
