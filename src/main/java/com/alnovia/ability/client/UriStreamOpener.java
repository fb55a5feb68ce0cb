/*
 * Opens a content uri through this app's ContentResolver, answering null for a null context or uri
 * and for any failure, which is logged along with the owner package.
 */
package com.alnovia.ability.client;

import android.content.Context;
import android.net.Uri;

import com.alnovia.ability.util.Slog;

import java.io.InputStream;

/**
 * Opens a file uri that another app on this device granted to this app.
 */
public class UriStreamOpener {
    private static final String TAG = "UriStreamOpener";

    public static InputStream openInputStream(Context context, Uri uri, String ownerPackage) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            // Any Throwable, such as a SecurityException when no grant was given, ends in null
            // rather than an exception.
            return context.getContentResolver().openInputStream(uri);
        } catch (Throwable t) {
            Slog.w(TAG, "openInputStream " + uri + " of " + ownerPackage + " error", t);
            return null;
        }
    }

    private UriStreamOpener() {}
}
