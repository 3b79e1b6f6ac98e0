// Stand-in for MPAndroidChart's Legend: the chart's custom legend entries and where they go.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend {
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    private boolean enabled = true;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    /**
     * Starts empty and is filled only by setCustom; MPAndroidChart's Legend computes its entries
     * from the chart data when none are custom.
     */
    private List<LegendEntry> entries = new ArrayList<>();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    /** Sets the custom entries shown instead of the data set's. */
    public void setCustom(List<LegendEntry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public List<LegendEntry> getEntries() {
        return entries;
    }
}
