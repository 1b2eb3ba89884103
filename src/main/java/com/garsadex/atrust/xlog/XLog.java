/*
 * Java side of a native logger: open optionally loads the native libraries and then opens the file
 * appender. As a Logger.LogPrinter, the class passes each line to the native writer, and close and
 * flush go straight to native code. The native libraries must be loaded before any native method
 * here is called.
 */
package com.garsadex.atrust.xlog;

import androidx.annotation.Keep;

/**
 * Mars 日志模块
 */
@Keep
public class XLog implements Logger.LogPrinter {
    public static final int MODE_ASYNC = 0; // 异步模式
    public static final int MODE_SYNC = 1;    // 同步模式


    /**
     * @param oneBuffer 为 true 时先加载 c++_shared 与 marsxlog 本地库
     */
    public static void open(boolean oneBuffer, int level, int mode, String cacheDir, String namePrefix, String pubKey, int compressMode, String logDir) {
        // With oneBuffer false nothing is loaded here, so the caller must already have loaded
        // these libraries or the native calls below will fail to resolve.
        if (oneBuffer) {
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        }

        appenderOpen(level, mode, cacheDir,
                namePrefix,
                pubKey,
                compressMode,
                logDir
        );

    }

    @Override
    public native void close();

    @Override
    public native void flush(boolean isSync);

    public native int getLogLevel();

    public native void setLogLevel(int level);

    public static native void setConsoleLogOpen(boolean open);

    public static native void appenderOpen(int level, int mode, String cacheDir, String nameprefix, String pubkey, int compressmode, String logDir);


    private static native void logWrite(int level, String tag, String msg);

    @Override
    public void println(int level, String tag, String msg) {
        logWrite(level, tag, msg);
    }

}
