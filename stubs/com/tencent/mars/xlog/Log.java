/*
 * Stand-in for Tencent Mars xlog's Log (not served by any registry): the app's logger. Messages go through
 * android.util.Log, or through the LogImp set with setLogImp; the file appender is not rebuilt.
 */
package com.tencent.mars.xlog;

public class Log {

    /** Where log lines go: xlog's native writer on a phone, here {@link Xlog}, which hands on to android.util.Log. */
    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static LogImp logImp = new Xlog();
    private static boolean consoleLogOpen = true;

    public static void setLogImp(LogImp imp) {
        logImp = imp == null ? new Xlog() : imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    /**
     * Empty in this stub, so no log file is opened and the level argument is ignored: every level
     * reaches the LogImp. In xlog this opens the file appender and sets the lowest level kept.
     */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
    }

    /**
     * Empty as well, since no appender is ever opened here.
     */
    public static void appenderClose() {
    }

    public static void v(String tag, String msg) {
        write(LEVEL_VERBOSE, tag, msg);
    }

    public static void v(String tag, String format, Object... args) {
        write(LEVEL_VERBOSE, tag, format(format, args));
    }

    public static void d(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        write(LEVEL_DEBUG, tag, format(format, args));
    }

    public static void i(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        write(LEVEL_INFO, tag, format(format, args));
    }

    public static void w(String tag, String msg) {
        write(LEVEL_WARNING, tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        write(LEVEL_WARNING, tag, format(format, args));
    }

    public static void e(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        write(LEVEL_ERROR, tag, format(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        write(LEVEL_ERROR, tag, format(format, args) + "\n" + android.util.Log.getStackTraceString(tr));
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        if (args.length == 1 && args[0] instanceof Throwable) {
            return format + "\n" + android.util.Log.getStackTraceString((Throwable) args[0]);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static void write(int level, String tag, String msg) {
        // With console logging switched off, this stub drops the line entirely. In xlog,
        // setConsoleLogOpen(false) only stops the console copy, and the file appender keeps
        // writing.
        if (consoleLogOpen) {
            logImp.log(level, tag, String.valueOf(msg));
        }
    }
}
