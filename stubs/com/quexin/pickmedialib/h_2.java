// Stand-in for the media picker's path helper.
package com.quexin.pickmedialib;

public class h_2 {
    /** The last segment of a path (its file or folder name). */
    public static String b(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
