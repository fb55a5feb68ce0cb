/*
 * Copies files named by content uris into this app's cache. openInputStream swaps the uri's
 * authority for the given one, when that is not empty, and opens it through UriStreamOpener.
 * fetchFiles runs that for each uri on its own thread, writes each stream to cache/ability_files
 * and reports through the ReceiveListener. The listener hears onStart, then onProgress at 100 and
 * onSuccess for each copied file, then onFinish with the list of local uris.
 */
package com.alnovia.ability.client;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alnovia.ability.AtomicAbilityManager;
import com.alnovia.ability.ReceiveListener;
import com.alnovia.ability.util.IOUtil;
import com.alnovia.ability.util.Slog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads files of another device (or another app) through the provider named by authority, and
 * fetches them into this app's cache.
 */
public class ProviderStreamOpener {
    private static final String TAG = "ProviderStreamOpener";

    public static InputStream openInputStream(Context context, String authority, Uri uri, String ownerPackage) {
        if (uri == null) {
            return null;
        }
        final Uri target = TextUtils.isEmpty(authority) ? uri : uri.buildUpon().authority(authority).build();
        return UriStreamOpener.openInputStream(context, target, ownerPackage);
    }

    /**
     * Copies each uri into cache/ability_files on a worker thread; the listener gets the local
     * copies.
     */
    public static void fetchFiles(String authority, String ownerPackage, List<Uri> uris, ReceiveListener listener) {
        final Context context = AtomicAbilityManager.getInstance().getContext();
        // Returns without any listener call, so in these cases neither onStart nor onFinish is
        // heard.
        if (context == null || uris == null || listener == null) {
            return;
        }
        new Thread(() -> {
            listener.onStart();
            final List<Uri> received = new ArrayList<>();
            final File dir = new File(context.getCacheDir(), "ability_files");
            // The result of mkdirs is not checked; if the folder can't be made, each
            // FileOutputStream fails and that uri is logged and skipped.
            dir.mkdirs();
            for (Uri uri : uris) {
                final InputStream input = openInputStream(context, authority, uri, ownerPackage);
                // A uri that can't be opened is skipped with no listener call, and it is missing
                // from the list that onFinish gets.
                if (input == null) {
                    continue;
                }
                // Only the file name of the last path segment is kept, so two uris ending in the
                // same name are written to the same file; a uri with no last segment is stored as
                // "null".
                final File file = new File(dir, new File(String.valueOf(uri.getLastPathSegment())).getName());
                OutputStream output = null;
                try {
                    output = new FileOutputStream(file);
                    final byte[] buffer = new byte[8192];
                    int length;
                    // The copy ends when read returns -1 at the end of the stream, or on any read
                    // of 0 bytes.
                    while ((length = input.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }
                    final Uri local = Uri.fromFile(file);
                    listener.onProgress(local, 100);
                    listener.onSuccess(local);
                    received.add(local);
                } catch (Throwable t) {
                    Slog.w(TAG, "fetch " + uri + " error", t);
                } finally {
                    IOUtil.closeSafely(input);
                    IOUtil.closeSafely(output);
                }
            }
            listener.onFinish(received);
        }, "ability-fetch").start();
    }

    private ProviderStreamOpener() {}
}
