/*
 * Tracks one selected index for a BaseQuickAdapter list, so subclasses can highlight a single item
 * in convert by comparing an item's position with selectedPosition. Changing the selection redraws
 * only the old and new rows, not the whole list.
 */
package com.ixbebex.attendance.hseven.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseTabAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Java starts this at 0 unless a subclass constructor sets it; some subclasses set -1 to start
     * with nothing selected.
     */
    protected int selectedPosition;

    public BaseTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseTabAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public T getSelectedItem(){
        // The bounds check makes -1, or an index past a list that has shrunk, return null instead
        // of throwing.
        if ((selectedPosition >= 0) && (selectedPosition < getItemCount())){
            return getItem(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns false and changes nothing when the index is already selected or lies past the last
     * item; negative values pass this check. Example: with 5 items, 5 is rejected but 4 and -1 are
     * accepted.
     */
    public boolean setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition){
            return false;
        }
        if (selectedPosition > getItemCount() - 1){
            return false;
        }
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
        return true;
    }
}
