// Stand-in for the media picker's PickMediaResult: whether something was picked, the caller's
// type, and the picked files.
package com.quexin.pickmedialib;

import java.util.List;

public class PickMediaResult {
    private final boolean picker;
    private final int type;
    private final List<Media> resultData;

    public PickMediaResult(boolean picker, int type, List<Media> resultData) {
        this.picker = picker;
        this.type = type;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    /** Same as isPicker(). */
    public boolean d() {
        return picker;
    }

    /** The type the caller set with n.p(int). */
    public int b() {
        return type;
    }

    public List<Media> getResultData() {
        return resultData;
    }

    public static class Media {
        private final String path;

        public Media(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
