// Stand-in for MPAndroidChart's PieData: the data set a PieChart draws and whether values are drawn.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;
    private boolean drawValues = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** Whether each slice's value is drawn on it. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
