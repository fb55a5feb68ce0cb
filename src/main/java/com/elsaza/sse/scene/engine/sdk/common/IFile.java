package com.elsaza.sse.scene.engine.sdk.common;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

/**
 * The script files of the app (caches, frequency records). Paths are relative to its script
 * folder; the map carries extra parameters such as device_id.
 */
public interface IFile {

    void appendText(String filePath, String context, Map<String, String> params);

    boolean mkdirs(String filePath);

    byte[] readBytes(String filePath, Map<String, String> params);

    /**
     * Throws FileNotFoundException when nothing was written under the path yet.
     */
    List<String> readLines(String filePath, Map<String, String> params) throws FileNotFoundException;

    String readText(String filePath, Map<String, String> params);

    void writeText(String filePath, String context, Map<String, String> params);
}
