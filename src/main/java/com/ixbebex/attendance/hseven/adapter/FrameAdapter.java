/*
 * Lists frame images from ImageResources with a marker on the selected frame; the selection starts
 * at the second entry.
 */
package com.ixbebex.attendance.hseven.adapter;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixbebex.attendance.hseven.util.ImageResources;

public class FrameAdapter extends BaseTabAdapter<Integer, BaseViewHolder> {

    public FrameAdapter() {
        super(R.layout.item_frame, ImageResources.getFrames());
        this.selectedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item1, item);

        int position = getItemPosition(item);
        // Position 0 never shows the marker even when it is selected, so that first entry has no
        // selected look.
        helper.setVisible(R.id.iv_item2, position != 0 && position == selectedPosition);
    }
}
