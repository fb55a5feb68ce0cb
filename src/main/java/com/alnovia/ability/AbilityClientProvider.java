/*
 * Exposes this package's ability client to other processes through a ContentProvider. call()
 * handles two methods: "transport" resolves the client, feeds it a payload of abilities, and
 * replies with the client binder, this process's uid and the transport result, while
 * "getAbilityClient" replies with just the binder and uid. query() puts the same binder and uid in
 * the cursor extras and adds one "route" row per registry entry. Both paths get the client from
 * the AtomicAbilityManager singleton, passing the caller's server binder along when call()
 * receives one.
 */
package com.alnovia.ability;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import com.alnovia.ability.client.SessionManager;
import com.alnovia.ability.impl.AtomicAbilityRegistry;
import com.alnovia.ability.util.Gzip;
import com.alnovia.ability.util.PkgUtil;
import com.alnovia.ability.util.Slog;
import com.alnovia.ability.util.ThreadUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public class AbilityClientProvider extends ContentProvider {
    /**
     * Name of the single column in the cursor returned by query; each row carries one registry
     * entry.
     */
    public static final String COLUMN_ROUTE = "route";
    private static final String TAG = "AbilityClientProvider";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Slog.d(TAG, "method: " + method + ", main thread: " + ThreadUtil.isMainThread());
        if ("transport".equals(method)) {
            if (extras == null) {
                return null;
            }
            try {
                // The server binder is optional; when it is missing, null is passed to the
                // manager, which decides how to obtain the client.
                IAbilityServer abilityServer = null;
                IBinder binder = extras.getBinder("ability_server");
                if (binder != null) {
                    abilityServer = IAbilityServer.Stub.asInterface(binder);
                    Slog.d(TAG, "abilityServer: " + abilityServer);
                }
                IAbilityClient abilityClient = AtomicAbilityManager.getInstance().getAbilityClient(getContext(), abilityServer);
                // Without a client no reply bundle is built, so the caller sees null, the same as
                // for an unknown method or any failure.
                if (abilityClient == null) {
                    return null;
                }
                // Example: with "zip" true, gzip bytes under "abilities" are unzipped to a string
                // before transport; with "zip" absent, the bytes are decoded with the platform
                // default charset.
                boolean zip = extras.getBoolean("zip", false);
                byte[] data = extras.getByteArray("abilities");
                if (data == null) {
                    Slog.d(TAG, "transport failed, abilities is null");
                    return null;
                }
                boolean result = abilityClient.transport(zip ? Gzip.unzip(data) : new String(data));
                Slog.d(TAG, "abilityClient: " + abilityClient + ", result: " + result);
                Bundle replyBundle = new Bundle();
                replyBundle.putBinder("ability_client", abilityClient.asBinder());
                replyBundle.putInt("uid", Process.myUid());
                replyBundle.putBoolean("result", result);
                return replyBundle;
            } catch (Throwable ex) {
                // Any failure, including a failed unzip or a remote exception from the client, is
                // logged and falls through to the final null return.
                Slog.d(TAG, "transport error: " + ex.getMessage());
            }
        } else if ("getAbilityClient".equals(method)) {
            // Unlike transport, extras may be null here; the client is still looked up, with a
            // null server.
            IAbilityServer abilityServer = null;
            if (extras != null) {
                IBinder binder = extras.getBinder("ability_server");
                if (binder != null) {
                    abilityServer = IAbilityServer.Stub.asInterface(binder);
                    Slog.d(TAG, "abilityServer: " + abilityServer);
                }
            }
            IAbilityClient abilityClient = AtomicAbilityManager.getInstance().getAbilityClient(getContext(), abilityServer);
            if (abilityClient != null) {
                Bundle replyBundle = new Bundle();
                Slog.d(TAG, "abilityClient: " + abilityClient);
                replyBundle.putBinder("ability_client", abilityClient.asBinder());
                replyBundle.putInt("uid", Process.myUid());
                return replyBundle;
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Slog.d(TAG, "query, uri: " + uri);
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{COLUMN_ROUTE});
        try {
            // Uses the one-argument lookup, so no server binder is involved; without a client the
            // cursor has no extras but still lists the registry.
            IAbilityClient abilityClient = AtomicAbilityManager.getInstance().getAbilityClient(getContext());
            if (abilityClient != null) {
                Bundle replyBundle = new Bundle();
                Slog.d(TAG, "query abilityClient: " + abilityClient);
                replyBundle.putBinder("ability_client", abilityClient.asBinder());
                replyBundle.putInt("uid", Process.myUid());
                matrixCursor.setExtras(replyBundle);
            }
            // A new registry object is built for each query, and each of its strings becomes one
            // row.
            Set<String> registry = new AtomicAbilityRegistry().getRegistry();
            for (String s : registry) {
                matrixCursor.addRow(new Object[]{s});
            }
        } catch (Throwable ex) {
            // best effort: return whatever was filled in so far
        }
        return matrixCursor;
    }

    @Override
    public boolean onCreate() {
        // Hands the package name to Slog before any call arrives; creation always reports success.
        if (getContext() != null) {
            Slog.setClientPackageName(getContext().getPackageName());
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // The provider stores nothing, so type, insert, delete and update are no-ops returning
        // null or zero.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // In the server package the dump only points to the server service's own dump; in any
        // other package SessionManager writes its session state.
        if (PkgUtil.isServer(getContext())) {
            writer.write("Please use: \"adb shell dumpsys activity service " + getContext().getPackageName() + "/com.alnovia.ability.server.AbilityService --pretty\" to dump");
        } else {
            SessionManager.getInstance().dump(fd, writer, args);
        }
    }
}
