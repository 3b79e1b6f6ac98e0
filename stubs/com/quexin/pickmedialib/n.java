// Stand-in for the media picker's pick settings (PickConfig; PictureEditActivity names it n).
package com.quexin.pickmedialib;

public class n {
    boolean onlyImage;
    int type;

    public void onlyImage() {
        onlyImage = true;
    }

    /** The caller's own tag, handed back by PickMediaResult.b(). */
    public void p(int type) {
        this.type = type;
    }
}
