/*
 * Runs a background reader that receives framed JSON packets from SocketClient's socket and routes
 * them into SessionManager. start() reconnects the client unless reuse is asked for and it is
 * still connected, stops any previous SocketReader, and launches a new one on a daemon thread
 * named ability-client. The reader parses the same 4-byte type and 4-byte length header that
 * SocketClient.writeData emits, drains heartbeat frames, and decodes other frames into
 * AtomicAbility lists. When its loop ends for any reason it reports code 504 to
 * SessionManager.handleException and calls the disconnect listener unless stop() cleared it first.
 */
package com.alnovia.ability.client;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.Protocol;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.Slog;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SocketProcessor {
    private static final String TAG = "SocketProcessor";
    private static final int BUFFER_SIZE = 1024 * 4; // 4k
    private final SocketClient mSocketClient;
    private final OnDisconnectListener mOnDisconnectListener;
    /**
     * Replaced on each start; isStopped treats a missing reader as stopped.
     */
    private SocketReader mSocketReader;

    public SocketProcessor(SocketClient socketClient, OnDisconnectListener listener) {
        mSocketClient = socketClient;
        mOnDisconnectListener = listener;
    }

    /**
     * Reads total bytes from input into outputStream in 4 KB chunks plus a tail and decodes them
     * with the platform default charset; any error yields null instead of an exception.
     */
    private static String readString(
            InputStream input, int total, ByteArrayOutputStream outputStream) {
        try {
            int readCount = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            while (readCount + BUFFER_SIZE <= total) {
                int length = input.read(buffer);
                outputStream.write(buffer, 0, length);
                readCount += length;
            }
            int remain = total - readCount;
            byte[] tail = new byte[remain];
            int length = input.read(tail);
            if (length > 0) {
                outputStream.write(tail);
            }
            return outputStream.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    /** 判断服务是否已经停止 */
    public boolean isStopped() {
        return mSocketReader == null || mSocketReader.isStopped();
    }

    public boolean start(boolean reuse) {
        try {
            Slog.d(TAG, "start socket processor");
            // With reuse true and a live connection the socket is kept, so only the reader thread
            // is replaced.
            if (!reuse || !mSocketClient.isConnected()) {
                Slog.d(TAG, "start connect socket");
                mSocketClient.connect();
            }
            // The old reader is stopped before the new one starts, which also clears its listener
            // so its exit does not fire onDisconnect.
            if (mSocketReader != null) {
                mSocketReader.stop();
            }
            mSocketReader = new SocketReader(mSocketClient, mOnDisconnectListener);
            Thread workThread = new Thread(mSocketReader, "ability-client");
            workThread.setDaemon(true);
            workThread.start();
            return true;
        } catch (Throwable t) {
            Slog.w(TAG, "start socket processor error", t);
        }
        return false;
    }

    public void stop() {
        if (mSocketReader != null) {
            mSocketReader.stop();
        }
    }

    public static class SocketReader implements Runnable {
        private final SocketClient mSocketClient;
        /**
         * Not final because stop() clears it to suppress the disconnect callback.
         */
        private OnDisconnectListener mOnDisconnectListener;
        private volatile boolean mStopped = false;
        /**
         * Set by run; until the thread starts, isStopped relies on mStopped alone.
         */
        private Thread mReaderThread;

        public SocketReader(SocketClient socketClient, OnDisconnectListener listener) {
            mSocketClient = socketClient;
            mOnDisconnectListener = listener;
        }

        /** 判断服务是否已经停止 */
        public boolean isStopped() {
            // A reader whose thread has started and then died counts as stopped even if mStopped
            // was never set.
            return (mStopped || (mReaderThread != null && !mReaderThread.isAlive()));
        }

        @Override
        public void run() {
            try {
                mReaderThread = Thread.currentThread();
                mStopped = false;
                int length;
                // Re-checked before each frame: a dropped connection, a missing stream or stop()
                // ends the loop after the current frame.
                while (mSocketClient.isConnected()
                        && mSocketClient.getInputStream() != null
                        && !mStopped) {
                    Slog.d(TAG, "start read data");
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // A fresh wrapper each pass loses nothing because DataInputStream keeps no
                        // buffered bytes of its own between frames.
                        DataInputStream dataInputStream =
                                new DataInputStream(mSocketClient.getInputStream());
                        bos.reset();
                        int packetType = dataInputStream.readInt();
                        int totalLength = dataInputStream.readInt();
                        // Frames whose length is zero or negative are skipped after their 8-byte
                        // header without reading any payload.
                        if (totalLength <= 0) {
                            continue;
                        }

                        // packet type 1 is a heart beat
                        if (packetType == Protocol.IPCInterfaceCode.HEART_BEAT) {
                            // The heartbeat payload is discarded through a buffer of at most 4 KB,
                            // asking only for what is left: a 5000-byte heartbeat drains as 4096
                            // then 904 bytes, and end of stream stops the draining early.
                            byte[] heartBeat = new byte[Math.min(totalLength, BUFFER_SIZE)];
                            int heartBeatRead = 0;
                            while (heartBeatRead < totalLength) {
                                length =
                                        dataInputStream.read(
                                                heartBeat,
                                                0,
                                                Math.min(
                                                        heartBeat.length,
                                                        totalLength - heartBeatRead));
                                if (length < 0) {
                                    break;
                                }
                                heartBeatRead += length;
                            }
                            Slog.d(TAG, "heart beate: " + heartBeatRead);
                            continue;
                        }

                        int readCount = 0;
                        byte[] buffer = new byte[BUFFER_SIZE];
                        // Takes 4 KB reads while at least 4 KB remain, then readFully for the
                        // rest; a short read just leaves more for later passes or the tail. A
                        // 9000-byte payload reads 4096 and 4096, then an 808-byte tail.
                        while (readCount + BUFFER_SIZE <= totalLength) {
                            length = dataInputStream.read(buffer);
                            bos.write(buffer, 0, length);
                            readCount += length;
                        }
                        int remain = totalLength - readCount;
                        byte[] tail = new byte[remain];
                        dataInputStream.readFully(tail);
                        bos.write(tail);
                        // Decoded with the platform default charset, the same one
                        // SocketClient.writeData encodes with.
                        final String json = bos.toString();
                        Slog.d(TAG, "receive json data: " + json);
                        List<AtomicAbility> abilities =
                                Json.fromJson(
                                        json,
                                        new TypeToken<List<AtomicAbility>>() {
                                        }.getType());
                        // A null parse result dispatches nothing and the loop waits for the next
                        // frame.
                        if (abilities != null) {
                            final List<AtomicAbility> applyResponses = new ArrayList<>();
                            final List<AtomicAbility> requests = new ArrayList<>();
                            for (AtomicAbility ability : abilities) {
                                if (ability == null) {
                                    Slog.d(TAG, "receive a null ability");
                                    continue;
                                }
                                Slog.d(TAG, "receive ability: " + ability.toShortString());
                                // Responses are offered to SessionManager.intercept first and only
                                // those it does not take are batched for dispatchResponse;
                                // everything else is treated as a request.
                                if (ability.isResponse()) {
                                    if (!SessionManager.getInstance().intercept(ability)) {
                                        applyResponses.add(ability);
                                    }
                                } else {
                                    requests.add(ability);
                                }
                            }
                            if (!applyResponses.isEmpty()) {
                                Slog.d(TAG, "dispatchResponse: " + applyResponses);
                                SessionManager.getInstance().dispatchResponse(applyResponses);
                            }
                            if (!requests.isEmpty()) {
                                Slog.d(TAG, "dispatchRequest: " + requests);
                                // The batch's ChannelResponder is built on this same SocketClient.
                                RequestBatch requestBatch =
                                        new RequestBatch(
                                                requests,
                                                new RequestBatch.ChannelResponder(mSocketClient));
                                SessionManager.getInstance().dispatchRequest(requestBatch);
                            }
                        }
                    } catch (Throwable t) {
                        Slog.e(TAG, "read data failed", t);
                        break;
                    }
                }
            } catch (Throwable t) {
                Slog.e(TAG, "read data error", t);
            }
            Slog.w(TAG, "client is disconnected\uff0cby stopped: " + mStopped);
            // Marked stopped on every exit so isStopped reports true even while the thread is
            // still running the callbacks below.
            mStopped = true;
            SessionManager.getInstance().handleException(504);
            if (mOnDisconnectListener != null) {
                mOnDisconnectListener.onDisconnect();
            }
        }

        public void stop() {
            // The listener is cleared before the volatile flag is set, so a reader that sees
            // mStopped as true when it exits no longer holds a listener to call.
            mOnDisconnectListener = null;
            mStopped = true;
            if (mReaderThread != null) {
                // The interrupt wakes the thread only if it is blocked in an interruptible call;
                // otherwise the flag ends the loop at its next check.
                mReaderThread.interrupt();
            }
        }
    }

    /** 当连接断开后的回调 */
    public interface OnDisconnectListener {
        void onDisconnect();
    }
}
