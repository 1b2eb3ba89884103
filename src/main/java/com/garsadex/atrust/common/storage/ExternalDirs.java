/*
 * Resolves the app-specific external storage folders for crash dumps, logs and zip archives, each
 * as an absolute path string.
 */
package com.garsadex.atrust.common.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 外部存储目录集合
 */
public class ExternalDirs {

    public static String getCrashDirPath(@NonNull Context context) {
        File crashDir =
                context.getExternalFilesDir(
                        "crash");
        // getExternalFilesDir returns null when shared storage is unavailable, so callers get an
        // empty string and must check for it before appending a file name.
        return crashDir == null ? "" : crashDir.getAbsolutePath();
    }

    public static String getLogDirPath(@NonNull Context context) {
        File logDir =
                context.getExternalFilesDir(
                        "log");
        return logDir == null ? "" : logDir.getAbsolutePath();
    }

    public static String getZipDirPath(@NonNull Context context) {
        File zipDir =
                context.getExternalFilesDir(
                        "zip");
        return zipDir == null ? "" : zipDir.getAbsolutePath();
    }
}
