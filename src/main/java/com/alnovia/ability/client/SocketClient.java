/*
 * Sends length-prefixed JSON packets to a local server over an Android LocalSocket bound to an
 * abstract-namespace name. connect() must run before any write; it replaces any earlier socket,
 * and a failed connect only logs, leaving isConnected false. Each packet is a 4-byte type, a
 * 4-byte byte count, then the JSON bytes, which is the header SocketProcessor's reader parses.
 * Writes are serialized on mWriteLock and input-stream lookups on mReadLock, so a sending thread
 * and a reader thread can share the socket.
 */
package com.alnovia.ability.client;

import android.content.Context;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.text.TextUtils;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.Protocol;
import com.alnovia.ability.util.IOUtil;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SocketClient implements IAbilityChannel {
    private static final String TAG = "SocketClient";
    private static final int BUFFER_SIZE = 1024 * 4; // 4k
    private final Context mContext;
    private LocalSocket mLocalSocket;
    /**
     * Guards both writeData and getOutputStream; Java monitors are reentrant, so the nested
     * getOutputStream calls inside writeData do not block.
     */
    private final Object mWriteLock = new Object();
    private final Object mReadLock = new Object();

    @Override
    public boolean writeData(List<AtomicAbility> abilities) {
        String json = Json.toJson(abilities);
        // An empty JSON result sends nothing and reports failure, before any URI permissions are
        // granted.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        grantUriPermission(mContext, abilities);
        return writeData(Protocol.IPCInterfaceCode.DATA, json);
    }

    public boolean writeData(int type, String json) {
        synchronized (mWriteLock) {
            if (!isConnected() || getOutputStream() == null) {
                return false;
            }
            DataOutputStream dataOutputStream = null;
            try {
                dataOutputStream = new DataOutputStream(getOutputStream());
                // getBytes uses the platform default charset, which is UTF-8 on Android; the
                // length header counts bytes, not characters.
                byte[] byteArray = json.getBytes();
                int total = byteArray.length;
                dataOutputStream.writeInt(type);
                dataOutputStream.writeInt(total);
                int readCount = 0;
                // Copies the payload in 4 KB slices and then the remainder: a 10000-byte payload
                // goes out as 4096 and 4096, then 1808 bytes.
                while (readCount + BUFFER_SIZE <= total) {
                    dataOutputStream.write(byteArray, readCount, BUFFER_SIZE);
                    readCount += BUFFER_SIZE;
                }
                int remain = total - readCount;
                if (remain > 0) {
                    dataOutputStream.write(byteArray, readCount, remain);
                }
                dataOutputStream.flush();
                return true;
            } catch (Throwable t) {
                // Closing the DataOutputStream also closes the socket output stream it wraps.
                IOUtil.closeSafely(dataOutputStream);
                Slog.e(TAG, "write data failed" + t);
            }
        }
        return false;
    }

    public SocketClient(Context context) {
        mContext = context;
    }

    public void close() {
        try {
            if (mLocalSocket != null) {
                mLocalSocket.close();
            }
        } catch (Throwable t) {
            Slog.d(TAG, "close error.", t);
        }
    }

    /**
     * Nothing is thrown to the caller; callers check isConnected afterwards to learn whether the
     * connect succeeded.
     */
    public void connect() {
        LocalSocketAddress address =
                new LocalSocketAddress(
                        "ability_ipc_local_socket",
                        LocalSocketAddress.Namespace.ABSTRACT);

        // The previous socket is closed before being replaced; a failure there is logged and a new
        // socket is created anyway.
        if (mLocalSocket != null) {
            try {
                mLocalSocket.close();
            } catch (Throwable e) {
                Slog.w(TAG, "close socket error", e);
            }
        }
        mLocalSocket = new LocalSocket();
        try {
            Slog.w(TAG, "start create socket and connect");
            mLocalSocket.connect(address);
        } catch (Throwable e) {
            Slog.w(TAG, "connect to server error", e);
        }
    }

    public InputStream getInputStream() {
        synchronized (mReadLock) {
            try {
                return mLocalSocket == null ? null : mLocalSocket.getInputStream();
            } catch (Throwable t) {
                Slog.d(TAG, "getInputStream error.", t);
                return null;
            }
        }
    }

    public OutputStream getOutputStream() {
        synchronized (mWriteLock) {
            try {
                return mLocalSocket == null ? null : mLocalSocket.getOutputStream();
            } catch (Throwable t) {
                Slog.d(TAG, "getOutputStream error.", t);
                return null;
            }
        }
    }

    @Override
    public int getSessionState(String sessionId) {
        Slog.w(TAG, "SocketClient is not support this method");
        return -1;
    }

    /**
     * Reports closed when the socket is not connected or either of its streams cannot be obtained.
     */
    public boolean isClosed() {
        return !isConnected() || getInputStream() == null || getOutputStream() == null;
    }

    public boolean isConnected() {
        try {
            return mLocalSocket != null && mLocalSocket.isConnected();
        } catch (Throwable t) {
            Slog.d(TAG, "isConnected error.", t);
            return false;
        }
    }
}
