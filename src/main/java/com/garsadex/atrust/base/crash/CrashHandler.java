/*
 * Installs a process-wide uncaught-exception handler and builds crash dump file paths. When no
 * delegate is given, the built-in handler logs the throwable, writes system info and the stack
 * trace to a timestamped file in the external crash folder, flushes the logger and ends the
 * process. initBreakpad separately passes a dump path to NativeRequest.init under the
 * "init/breakpad" request.
 */
package com.garsadex.atrust.base.crash;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.garsadex.atrust.NativeRequest;
import com.garsadex.atrust.common.storage.ExternalDirs;
import com.garsadex.atrust.common.util.FileUtils;
import com.garsadex.atrust.xlog.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 *<p>Description　: Crash handler<p/>
 */
public class CrashHandler {

    public static void install(@Nullable Thread.UncaughtExceptionHandler delegate,
                               @NonNull Context context) {
        if (delegate == null) {
            delegate = new DefaultExceptionHandler(context);
        }

        // The previous default handler is replaced and not kept, so it never runs after install.
        Thread.setDefaultUncaughtExceptionHandler(delegate);
    }

    private static class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

        private final Context context;

        DefaultExceptionHandler(Context context) {
            this.context = context;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Logger.error("CrashHandler",
                    String.format(">>>>>>>>>>>> %s Crash <<<<<<<<<<<<<<",
                            "com.garsadex.atrust.id"), throwable);

            String dumpPath = buildDumpFilePath(context);
            Logger.info("CrashHandler", "Write dump info to %s result:%s", dumpPath,
                    FileUtils.writeFileByPath(dumpPath,
                            String.format(">>> System Info >>>\n%s\n\n>>> Crash Info >>>\n%s",
                                    Logger.getSystemInfo(), Logger.getStackTraceString(throwable)), false));

            // The flush must come before exit, because System.exit ends the process at once and
            // anything still buffered in the logger would be lost.
            Logger.getImpl().flush(true);
            System.exit(0);
        }
    }

    private static String buildDumpFilePath(@NonNull Context context) {
        // The timestamp has one-second resolution, so two crashes in the same second produce the
        // same file name, and the later write replaces the earlier one because append is false.
        String date =
                new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault()).format(
                        new Date());
        String dumpFileName = String.format("crash_%s.log", date);
        String dumpDirPath = getCrashDir(context);
        return dumpDirPath + File.separator + dumpFileName;
    }

    public static String getCrashDir(@NonNull Context context) {
        return ExternalDirs.getCrashDirPath(context);
    }

    public static void initBreakpad(@NonNull final String dumpPath) {
        NativeRequest.init("init/breakpad", new HashMap<String, String>() {
            {
                // checkNotNull throws NullPointerException for a null path before
                // NativeRequest.init is reached.
                put("breakpadDumpPath", Preconditions.checkNotNull(dumpPath));
            }
        });
    }
}
