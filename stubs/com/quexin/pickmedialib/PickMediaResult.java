// Stand-in for the media picker's PickMediaResult: whether something was picked, the caller's
// request code, and the picked files.
package com.quexin.pickmedialib;

import java.util.List;

public class PickMediaResult {
    private final boolean picker;
    private final int requestCode;
    private final List<Media> resultData;

    public PickMediaResult(boolean picker, int requestCode, List<Media> resultData) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    /** The code the caller set with PickConfig.setRequestCode(int). */
    public int getRequestCode() {
        return requestCode;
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
