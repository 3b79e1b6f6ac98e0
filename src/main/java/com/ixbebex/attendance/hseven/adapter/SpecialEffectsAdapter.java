/*
 * Shows effect image resources and marks the item whose value equals selectedValue, not an item at
 * a stored position. The value starts at -1.
 */
package com.ixbebex.attendance.hseven.adapter;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SpecialEffectsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private Integer selectedValue = -1;

    public SpecialEffectsAdapter(List<Integer> data) {
        super(R.layout.item_special_effects, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item1, item);
        helper.setVisible(R.id.iv_item2, selectedValue.equals(item));
    }

    public boolean selectEffect(Integer effect) {
        if (selectedValue.equals(effect)) {
            return false;
        }
        // Both positions are looked up before the value changes. A result of -1 means the value is
        // not in the list, and that row is skipped. Example: moving from the initial -1 to an
        // effect at index 3 refreshes only row 3.
        int oldPosition = getItemPosition(selectedValue), newPosition = getItemPosition(effect);
        selectedValue = effect;

        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        if (newPosition != -1) {
            notifyItemChanged(newPosition);
        }
        return true;
    }
}
