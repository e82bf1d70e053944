/*
 * Logging front gated by FeatureFlags.ENABLE_LOG. info, debug and error write to logcat. When
 * ENABLE_UPDATE_CHECK is also set, they copy "[tag] message" into FileLog. printException walks a
 * throwable and its causes and logs each line at info level. clearLogFile and deleteLogFile reach
 * the same demoapp/ui_log.txt file through FileLog and FileUtil.
 */
package com.garridor.util;

import android.os.Environment;
import android.util.Log;

import com.garridor.config.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

public class LogUtil {

    private static final int MAX_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * getLogs hands out this list itself, not a copy, so callers see later changes to it.
     */
    private static List<String> logBuffer = new ArrayList<String>();

    public static void info(String tag, String log) {
        if (FeatureFlags.ENABLE_LOG) {
            Log.i(tag, log);
            if (FeatureFlags.ENABLE_UPDATE_CHECK) {
                FileLog.log("["+tag+"] "+log);
            }
        }
    }

    public synchronized static void logEmptySync(String tag) {
    }

    public static void logEmpty(String tag) {
    }

    public static synchronized void clearLogs() {
        // The message is logged before the buffer is cleared.
        info("LogUtil", "清空日志");
        logBuffer.clear();
    }

    public static synchronized List<String> getLogs() {
        info("LogUtil", "获取日志");
        return logBuffer;
    }

    public synchronized static void clearLogFile() {
        FileLog.clearLogFile();
    }

    public synchronized static void deleteLogFile() {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            FileUtil.clearFileContent(Environment.getExternalStorageDirectory() + "/demoapp"+"/ui_log.txt");
        }
    }

    public static void printException(String tag, Exception e) {
        printThrowable(tag, e, false);
    }

    /**
     * Logs each stack frame as its own info line. At the first frame that starts with
     * android.app.ActivityThread.access, it writes "...more" and stops, cutting off framework
     * frames. It then recurses into getCause with cause set to true, so each cause's first line
     * starts with "Cause by: ".
     */
    private static void printThrowable(String tag, Throwable throwable, boolean cause) {
        if (FeatureFlags.ENABLE_LOG) {
            String message = throwable.toString();
            if (cause) {
                message = "Cause by: " + message;
            }
            info(tag, message);
            StackTraceElement[] trace = throwable.getStackTrace();
            for (StackTraceElement element : trace) {
                String elementString = element.toString();
                if (elementString.startsWith("android.app.ActivityThread.access")) {
                    info(tag, "...more");
                    break;
                } else {
                    info(tag, elementString);
                }
            }
            Throwable couseThrowable = throwable.getCause();
            if (couseThrowable != null) {
                printThrowable(tag, couseThrowable, true);
            }
        }
    }

    public static void debug(String tag, String log) {
        if (FeatureFlags.ENABLE_LOG) {
            Log.d(tag, log);
            if (FeatureFlags.ENABLE_UPDATE_CHECK) {
                FileLog.log("["+tag+"] "+log);
            }
        }
    }

    public static void error(String tag, String log) {
        if (FeatureFlags.ENABLE_LOG) {
            Log.e(tag, log);
            if (FeatureFlags.ENABLE_UPDATE_CHECK) {
                FileLog.log("["+tag+"] "+log);
            }
        }
    }

    public static synchronized void warnEmpty(String tag, String message) {
    }

    public static void noop() {

    }
}
