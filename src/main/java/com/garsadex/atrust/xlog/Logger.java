/*
 * Sends every log call through one swappable printer held in a volatile static field. The level
 * helpers turn a format and arguments into text and pass level, tag and text to that printer.
 * close hands control back to a built-in printer that forwards to logcat. getSystemInfo and
 * getStackTraceString only build text for callers to log.
 */
package com.garsadex.atrust.xlog;

import android.os.Build;
import android.util.Log;

/**
 * 日志门面：setImpl 之前写入 android.util.Log，之后写入设置的实现（如 XLog）
 */
public class Logger {

    public interface LogPrinter {
        void println(int level, String tag, String msg);

        void flush(boolean isSync);

        void close();
    }

    /**
     * Fallback printer: lines reach logcat at once, so flush and close have nothing to do.
     */
    private static final LogPrinter DEFAULT_PRINTER = new LogPrinter() {
        @Override
        public void println(int level, String tag, String msg) {
            Log.println(level, tag, msg);
        }

        @Override
        public void flush(boolean isSync) {
        }

        @Override
        public void close() {
        }
    };

    /**
     * Volatile, so a printer swapped by setImpl or close on one thread is used by later log calls
     * on other threads.
     */
    private static volatile LogPrinter sImpl = DEFAULT_PRINTER;

    public static void setImpl(LogPrinter impl) {
        sImpl = impl;
    }

    public static LogPrinter getImpl() {
        return sImpl;
    }

    /**
     * Closes the current implementation; later lines go to android.util.Log again.
     */
    public static void close() {
        // If the printer's close throws, the reset below is skipped and sImpl keeps pointing at
        // that printer.
        sImpl.close();
        sImpl = DEFAULT_PRINTER;
    }

    public static void debug(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        print(Log.INFO, tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        print(Log.WARN, tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        print(Log.ERROR, tag, format, args);
    }

    public static void error(String tag, String msg, Throwable tr) {
        // Not formatted, so msg may contain '%' freely; the stack trace starts on the line after
        // it.
        sImpl.println(Log.ERROR, tag, msg + '\n' + getStackTraceString(tr));
    }

    /**
     * With arguments, a format that does not fit them throws from String.format; for example
     * debug(tag, "%d", "x") throws IllegalFormatConversionException.
     */
    private static void print(int level, String tag, String format, Object... args) {
        // The message is formatted only when arguments are given, so a lone '%' is printed as is.
        sImpl.println(level, tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    /**
     * One Build value per line, for example "Android: <release> (API <level>)" on the fourth line.
     */
    public static String getSystemInfo() {
        return "Brand: " + Build.BRAND
                + "\nModel: " + Build.MODEL
                + "\nManufacturer: " + Build.MANUFACTURER
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nFingerprint: " + Build.FINGERPRINT;
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
