/*
 * Uses the same row binding as FeedAdapter, but over ZxModel.getData1 with the tab4_item layout: a
 * title in each row and a cover image that Glide loads asynchronously into the row's ImageView.
 */
package com.ixbebex.attendance.hseven.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixbebex.attendance.hseven.entity.ZxModel;

public class ZxAdapter extends BaseQuickAdapter<ZxModel, BaseViewHolder> {
    public ZxAdapter() {
        super(R.layout.tab4_item,  ZxModel.getData1());
    }

    @Override
    protected void convert(BaseViewHolder helper, ZxModel item) {
        helper.setText(R.id.tv1,item.title);
        Glide.with(getContext()).load(item.cover).into((ImageView) helper.getView(R.id.iv1));
    }
}
