package com.elsaza.sse.scene.engine.sdk.utils;

public class FileUtils {

    /**
     * The folder part of a relative path: "a/b/c.txt" gives "a/b"; a bare file name gives null.
     */
    public static String getParentDir(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index > 0 ? path.substring(0, index) : null;
    }
}
