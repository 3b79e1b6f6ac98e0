/*
 * Shows one image button for each PictureEditModel entry and uses the selected icon for the chosen
 * tab. selectedPosition starts at -1, so every button starts with its normal icon.
 */
package com.ixbebex.attendance.hseven.adapter;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixbebex.attendance.hseven.entity.PictureEditModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PictureTabAdapter extends BaseTabAdapter<PictureEditModel, BaseViewHolder> {

    public PictureTabAdapter() {
        super(R.layout.item_picture_edit, PictureEditModel.loadData());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureEditModel item) {
        QMUIAlphaImageButton btn = helper.getView(R.id.qib_item);
        int position = getItemPosition(item);
        // setSelectedPosition rebinds the old and new rows, and that rebind is what switches these
        // two icons.
        btn.setImageResource(position == selectedPosition ? item.getSelRes() : item.getNorRes());
    }

}
