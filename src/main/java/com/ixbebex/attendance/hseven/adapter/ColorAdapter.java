/*
 * Lists the color values from ImageResources, tints each swatch with its color and shows a marker
 * on the selected swatch, which starts as the first color.
 */
package com.ixbebex.attendance.hseven.adapter;

import android.widget.ImageView;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixbebex.attendance.hseven.util.ImageResources;

public class ColorAdapter extends BaseTabAdapter<Integer, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.item_graffiti_color, ImageResources.getColors());
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ((ImageView) helper.getView(R.id.iv_item1)).setColorFilter(item);

        // The position is found by looking up the item's value, so if two swatches have the same
        // color, both report the first one's index.
        helper.setVisible(R.id.iv_item2, getItemPosition(item) == selectedPosition);
    }
}
