/*
 * Keeps a socket link to the ability service alive with a heartbeat and reconnects when the link
 * fails. All timing runs on the supplied Handler: a successful SocketProcessor start schedules the
 * heartbeat and ability registration, and a failed start schedules a reconnect after 3000 ms. The
 * SocketProcessor also calls postReconnectRunnable through the callback passed to it. disconnect
 * stops all scheduled work until connectToServer clears the flag and reconnects.
 */
package com.alnovia.ability.client;

import android.content.Context;
import android.os.Handler;

import com.alnovia.ability.Protocol;
import com.alnovia.ability.util.Slog;

public class SocketAbilityHandler extends AbsAbilityHandler {
    private static final String TAG = "SocketAbilityHandler";

    /**
     * Used directly as the Handler.postDelayed delay, which is in milliseconds.
     */
    private static final int HEART_BEAT_PERIOD_TIME = 2;
    /**
     * Eight consecutive failed heartbeat writes trigger a reconnect, and any successful write
     * resets the count.
     */
    private static final int HEART_BEAT_MAX_FAIL_TIMES = 8;

    private int mHeartBeatFailCounter = 0;
    /**
     * Counts reconnect attempts since the last successful heartbeat. Runs 1 through 9 reconnect,
     * and from the tenth on nothing happens until a heartbeat succeeds again.
     */
    private int mReconnectCounter = 0;
    /**
     * volatile so that a disconnect made on one thread is seen by a reconnect check running on
     * another.
     */
    private volatile boolean mDisconnected = false;

    private final Handler mHandler;
    private final SocketClient mSocketClient;
    private final SocketProcessor mSocketProcessor;

    private final Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // The heartbeat is cancelled before reconnecting so that it does not keep writing to a
            // socket being replaced.
            mReconnectCounter++;
            // stop retrying after too many reconnect attempts
            if (mReconnectCounter < 10) {
                mHandler.removeCallbacks(mHeartBeatRunnable);
                reconnect();
            }
        }
    };

    /**
     * Reschedules itself after every write, whether it succeeded or failed, so the heartbeat runs
     * until it is removed.
     */
    private final Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            final boolean writeOk = mSocketClient.writeData(Protocol.IPCInterfaceCode.HEART_BEAT, mPackageName);
            if (writeOk) {
                // reset fail counter after heart-beat write success
                mReconnectCounter = 0;
                mHeartBeatFailCounter = 0;
                // start next heart beat
                mHandler.postDelayed(this, HEART_BEAT_PERIOD_TIME);
            } else {
                mHeartBeatFailCounter++;
                mHandler.postDelayed(this, HEART_BEAT_PERIOD_TIME);

                Slog.d(TAG, "send heart beat failed: " + mHeartBeatFailCounter);
            }

            if (mHeartBeatFailCounter >= HEART_BEAT_MAX_FAIL_TIMES) {
                Slog.d(TAG, "send heart beat failed more than " + HEART_BEAT_MAX_FAIL_TIMES +
                        " times, try reconnect");

                // The failure branch above has already re-posted this runnable, so it must be
                // removed here or heartbeats would continue alongside the reconnect.
                mHandler.removeCallbacks(this);
                mHandler.removeCallbacks(mReconnectRunnable);
                mHandler.post(mReconnectRunnable);
            }
        }
    };

    /**
     * Starts the socket processor during construction, so heartbeat or reconnect work is posted
     * before connectToServer is called.
     */
    public SocketAbilityHandler(Context context, Handler handler, String packageName) {
        super(context, packageName);
        mHandler = handler;
        mSocketClient = new SocketClient(context);
        mSocketProcessor = new SocketProcessor(mSocketClient, this::postReconnectRunnable);
        startSocketProcessor();
    }

    /**
     * Cancels the heartbeat and any queued reconnect, so exactly one reconnect runs 3000 ms later.
     * Does nothing after disconnect until connectToServer is called again.
     */
    private void postReconnectRunnable() {
        if (mDisconnected) {
            return;
        }
        mHandler.removeCallbacks(mHeartBeatRunnable);
        mHandler.removeCallbacks(mReconnectRunnable);
        mHandler.postDelayed(mReconnectRunnable, 3000L);
    }

    private void reconnect() {
        Slog.d(TAG, "------------------------------------------------");
        Slog.d(TAG, "start reconnect: " + mReconnectCounter + " times");

        // A full restart happens only when the socket is closed or the processor has stopped.
        // Otherwise only the heartbeat is restarted, and its failures can trigger another
        // reconnect.
        if (mSocketClient.isClosed() || mSocketProcessor.isStopped()) {
            Slog.d(TAG, "start reconnect");
            startSocketProcessor();
        } else {
            Slog.d(TAG, "start reconnect, but socket canReadWrite and SocketProcessor alive");
            mHandler.removeCallbacks(mHeartBeatRunnable);
            mHandler.postDelayed(mHeartBeatRunnable, HEART_BEAT_PERIOD_TIME);
        }
    }

    private void startSocketProcessor() {
        final boolean startOk = mSocketProcessor.start(false);
        // when start success, then start heart beat, otherwise retry reconnect delay.
        if (startOk) {
            // The heartbeat and registerAbilities are both queued for the same delay after a
            // successful start.
            mHandler.postDelayed(mHeartBeatRunnable, HEART_BEAT_PERIOD_TIME);
            mHandler.postDelayed(this::registerAbilities, HEART_BEAT_PERIOD_TIME);

            Slog.d(TAG, "start socket processor success");
        } else {
            Slog.d(TAG, "start socket processor failed, retry after 2s");
            postReconnectRunnable();
        }
    }

    @Override
    public void connectToServer() {
        mDisconnected = false;
        reconnect();
    }

    @Override
    public IAbilityChannel getAbilityChannel() {
        return mSocketClient;
    }

    public void disconnect() {
        mDisconnected = true;
        // Clears every pending callback and message on this Handler, so queued heartbeats,
        // reconnects and registration posts are dropped before the socket closes.
        mHandler.removeCallbacksAndMessages(null);
        mSocketClient.close();
    }
}
