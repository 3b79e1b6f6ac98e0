// Stand-in for the media picker's path helper.
package com.quexin.pickmedialib;

public class FileUtils {
    /** The last segment of a path (its file or folder name). */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
