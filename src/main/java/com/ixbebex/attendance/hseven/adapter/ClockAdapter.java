/*
 * Shows a list of ClockTime entries, each with an hour:minute label, an on/off switch and a delete
 * action revealed by swiping. Deleting removes the entry from the caller's list and the matching
 * LitePal record. Toggling the switch writes the new state back through save. The time text uses
 * the primary color when the clock is on and the default color when it is off, both when a row is
 * bound and on each toggle.
 */
package com.ixbebex.attendance.hseven.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.entity.ClockTime;

import java.util.List;

import org.litepal.LitePal;

import swipe.recycler.menu.helper.SwipeAdapter;
import swipe.recycler.menu.helper.SwipeHelper;

public class ClockAdapter extends SwipeAdapter<ClockAdapter.ClockViewHolder> {
    /**
     * The list the caller passed in is kept as it is, so removeItem changes the caller's list
     * directly.
     */
    private List<ClockTime> clocks;
    /**
     * Used only to look up the two text colors.
     */
    private Context context;
    public ClockAdapter(List<ClockTime> clocks, Context context){
        this.clocks = clocks;
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds every row, so each row's delete listener captures its new index
     * after the removal.
     */
    private void removeItem(int position) {
        clocks.remove(position);
        notifyDataSetChanged();
    }

    private void setDefaultTextColor(ClockViewHolder holder){
        holder.hour.setTextColor(context.getResources().getColor(R.color.default_text));
        holder.split.setTextColor(context.getResources().getColor(R.color.default_text));
        holder.min.setTextColor(context.getResources().getColor(R.color.default_text));
    }

    private void setSelectedTextColor(ClockViewHolder holder){
        holder.hour.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        holder.split.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        holder.min.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public int getItemCount() {
        return clocks.size();
    }

    @Override
    public void onBindViewHolder(final ClockViewHolder holder, int position) {
        final ClockTime clock = clocks.get(position);
        holder.hour.setText(clock.getHour());
        holder.split.setText(":");
        holder.min.setText(clock.getMin());
        // The listener left on this holder by an earlier bind is removed first, so setting the
        // checked state here fires no listener and the time text takes its colour from the state.
        holder.clockSwitch.setOnCheckedChangeListener(null);
        if (clock.isSelect()){
            holder.clockSwitch.setChecked(true);
            setSelectedTextColor(holder);
        } else {
            holder.clockSwitch.setChecked(false);
            setDefaultTextColor(holder);
        }

        // The bind-time position is captured here; it stays correct only because removeItem
        // rebinds all rows and refreshes every captured index.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
                // Deletes by the entity id, so the stored record is removed along with the list
                // entry.
                LitePal.delete(ClockTime.class,clock.getId());
            }
        });

        // Toggling saves the state to ClockTime and recolors the time text: primary color when on,
        // default when off.
        holder.clockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                clock.setSelect(b);
                clock.save();
                if (b){
                    setSelectedTextColor(holder);
                } else {
                    setDefaultTextColor(holder);
                }
            }
        });
    }

    @Override
    public ClockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_item, parent, false);
        return new ClockViewHolder(view);
    }

    /**
     * Connects the row to SwipeHelper: the same layout is both the content that slides and the
     * action container, and the delete button's width sets how far the row slides.
     */
    class ClockViewHolder extends RecyclerView.ViewHolder implements SwipeHelper.SwipeItem {
        private TextView deleteBtn,hour,min,split;
        private LinearLayout itemLayout;
        private Switch clockSwitch;
        public ClockViewHolder(View view){
            super(view);
            deleteBtn = view.findViewById(R.id.DeleteBtn);
            hour = view.findViewById(R.id.Hour);
            split = view.findViewById(R.id.Split);
            min = view.findViewById(R.id.Min);
            itemLayout = view.findViewById(R.id.ItemLayout);
            clockSwitch = view.findViewById(R.id.ClockSwitch);
        }

        @Override
        public View getActionContainer() {
            return itemLayout;
        }

        @Override
        public View getSwipeContent() {
            return itemLayout;
        }

        @Override
        public float getActionWidth() {
            // getWidth reads the laid-out view, so this is 0 until the first layout pass.
            return deleteBtn.getWidth();
        }

    }
}
