/*
 * Shows the fixed list from ZxModel.getData3 with a title and a cover image in each row. Glide
 * loads each image asynchronously into the row's ImageView.
 */
package com.ixbebex.attendance.hseven.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixbebex.attendance.hseven.entity.ZxModel;

public class FeedAdapter extends BaseQuickAdapter<ZxModel, BaseViewHolder> {
    public FeedAdapter() {
        super(R.layout.tab4_item2, ZxModel.getData3());
    }

    @Override
    protected void convert(BaseViewHolder helper, ZxModel item) {
        helper.setText(R.id.tv1,item.title);
        // Glide ties the load to the adapter's context and replaces any earlier request on this
        // recycled ImageView.
        Glide.with(getContext()).load(item.cover).into((ImageView) helper.getView(R.id.iv1));
    }
}
