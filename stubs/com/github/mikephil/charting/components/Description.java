// Stand-in for MPAndroidChart's chart Description: PieChart draws none, so disabling it changes nothing.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
