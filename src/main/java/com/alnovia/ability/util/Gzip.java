/*
 * Compresses a string to gzip bytes as UTF-8 and decompresses gzip bytes back to a string. Both
 * directions copy through a 2048-byte buffer over in-memory streams. Errors are logged, and a
 * failure to set up the streams returns null.
 */
package com.alnovia.ability.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip压缩处理器
 *
 */
public class Gzip {

    private static final String TAG = "Gzip";

    @Nullable
    public static String  unzip(@NonNull byte[] data) {
        try (ByteArrayInputStream bi = new ByteArrayInputStream(data)) {
            try (ByteArrayOutputStream bo = new ByteArrayOutputStream()) {
                try (GZIPInputStream gi = new GZIPInputStream(bi)) {
                    byte[] buffer = new byte[2048];
                    int offset;
                    // read returns -1 at the end of the data, which ends the loop.
                    while ((offset = gi.read(buffer)) > 0) {
                        bo.write(buffer, 0, offset);
                    }
                } catch (Throwable e) {
                    // A failure while inflating is swallowed here, so the text decoded before it
                    // is still returned rather than null. Input without a valid gzip header fails
                    // in the GZIPInputStream constructor and yields an empty string.
                    Slog.d(TAG, "gzip error: " + e.getMessage());
                }
                // toString decodes with the platform charset, which is UTF-8 on Android and
                // matches the encoding zip uses.
                return bo.toString();
            } catch (Throwable throwable) {
                Slog.d(TAG, "outputStream error: " + throwable.getMessage());
            }
        } catch (Throwable e) {
            Slog.d(TAG, "inputStream error: " + e.getMessage());
        }
        return null;
    }

    public static @Nullable byte[] zip(@NonNull String string) {
        try {
            byte[] data = string.getBytes(StandardCharsets.UTF_8);
            try (ByteArrayInputStream bi = new ByteArrayInputStream(data)) {
                try (ByteArrayOutputStream bo = new ByteArrayOutputStream()) {
                    // The GZIPOutputStream must close before toByteArray so that its trailer is
                    // written, which is why this try block ends first.
                    try (GZIPOutputStream go = new GZIPOutputStream(bo)) {
                        byte[] buffer = new byte[2048];
                        int offset;
                        while ((offset = bi.read(buffer)) > 0) {
                            go.write(buffer, 0, offset);
                        }
                    } catch (Throwable e) {
                        Slog.d(TAG, "gzip error: " + e.getMessage());
                    }
                    // If compression threw, this returns whatever bytes reached bo, which may be
                    // an incomplete stream.
                    byte[] zipData = bo.toByteArray();
                    Slog.d(TAG, "data.size: " + data.length + ", zip.size: " + zipData.length);
                    return zipData;
                } catch (Throwable throwable) {
                    Slog.d(TAG, "outputStream error: " + throwable.getMessage());
                }
            } catch (Throwable e) {
                Slog.d(TAG, "inputStream error: " + e.getMessage());
            }
        } catch (Throwable throwable) {
            Slog.d(TAG, "zip error: " + throwable.getMessage());
        }
        return null;
    }
}
