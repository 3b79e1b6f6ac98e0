/*
 * Lists the preset photo filters, skipping the first entry of FilterPresets.filters, each with its
 * icon, its name and a marker when selected. The no-argument constructor starts with nothing
 * selected.
 */
package com.ixbebex.attendance.hseven.adapter;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import photo.editor.core.filter.preset.FilterPresets;
import photo.editor.core.filter.preset.FilterUtils;
import photo.editor.core.model.filter.type.FilterItem;

import java.util.Arrays;

public class FilterAdapter extends BaseTabAdapter<FilterItem, BaseViewHolder> {

    public FilterAdapter() {
        this(-1);
    }

    public FilterAdapter(int selectedPosition) {
        // subList(1, length) skips index 0, so adapter position 0 holds filters[1]. A selection
        // index here is therefore one less than the preset's array index; for example, position 2
        // is filters[3].
        super(R.layout.item_camera_filter, Arrays.asList(FilterPresets.filters).subList(1, FilterPresets.filters.length));
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterItem item) {
        helper.setImageResource(R.id.iv_item1, FilterUtils.getIconRes(item)).
                setText(R.id.tv_item, FilterUtils.getName(item)).
                setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }
}
