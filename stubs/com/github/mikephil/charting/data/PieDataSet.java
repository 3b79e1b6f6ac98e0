// Stand-in for MPAndroidChart's PieDataSet: the slice entries and their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        // The label is dropped here, while MPAndroidChart's PieDataSet keeps it and uses it in the
        // default legend.
        this.entries = entries;
    }

    /** Sets the slice colours, used in entry order and repeated when fewer than the entries. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }
}
