// Stand-in for the media picker's pick settings.
package com.quexin.pickmedialib;

public class PickConfig {
    boolean onlyImage;
    int requestCode;

    public void onlyImage() {
        onlyImage = true;
    }

    /** The caller's own code, handed back by PickMediaResult.getRequestCode(). */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
