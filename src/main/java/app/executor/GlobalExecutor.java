/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread named
 * "GlobalTask". One instance is shared through a holder class whose static field is set when that
 * class is first used.
 */
package app.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GlobalExecutor {

    public final ThreadPoolExecutor executor;

    public GlobalExecutor() {
        // Core and maximum size of 1 with an unbounded LinkedBlockingQueue means extra tasks wait
        // in the queue instead of being rejected, so a slow task delays every task queued after
        // it.
        executor = new ThreadPoolExecutor(
                /*corePoolSize = */ 1,
                /*maximumPoolSize= */ 1,
                /*keepAliveTime= */0, TimeUnit.MILLISECONDS,
                /*workQueue= */new LinkedBlockingQueue<>(),
                /*threadFactory= */GlobalExecutor::createThread
        );
    }

    public static void execute(Runnable command) {
        getInstance().executor.execute(command);
    }

    public static GlobalExecutor getInstance() {
        return ExecutorHolder.getInstance();
    }

    public static Thread createThread(Runnable r) {
        return new Thread(r, "GlobalTask");
    }

    public static abstract class ExecutorHolder {
        public static GlobalExecutor instance = new GlobalExecutor();

        public static GlobalExecutor getInstance() {
            return instance;
        }
    }

}
