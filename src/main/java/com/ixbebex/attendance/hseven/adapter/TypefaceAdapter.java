/*
 * Lists typefaces, shows each in its own typeface, and gives it a selected or normal background
 * image; the first entry starts as selected. The adapter starts empty, so typefaces must be added
 * later through the base adapter.
 */
package com.ixbebex.attendance.hseven.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TypefaceAdapter extends BaseTabAdapter<Typeface, BaseViewHolder> {

    public TypefaceAdapter() {
        super(R.layout.item_typeface);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Typeface item) {
        TextView tv = (TextView) helper.getView(R.id.tv_item);
        tv.setTypeface(item);

        tv.setBackgroundResource(getItemPosition(item) == selectedPosition ?
                R.mipmap.ic_txt_typeface_sel : R.mipmap.ic_txt_typeface_nor);
    }
}
