// Stand-in for the swipe-menu library's SwipeAdapter: a RecyclerView.Adapter whose recycled rows
// come back closed.
package swipe.recycler.menu.helper;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        if (holder instanceof SwipeHelper.SwipeItem) {
            ((SwipeHelper.SwipeItem) holder).getSwipeContent().setTranslationX(0);
        }
    }
}
