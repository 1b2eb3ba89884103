/*
 * Builds the mmkv folder path under the app's internal files directory; the deprecated legacy
 * method returns the same path string.
 */
package com.garsadex.atrust.common.storage;

import android.content.Context;

/**
 * 存放MMKV文件的位置
 */
public class MmkvDirs {
    public static String getMmkvPath(Context context) {
        return String.format("%s/%s", context.getFilesDir().getAbsolutePath(), "mmkv");
    }

    @Deprecated
    public static String getLegacyMmkvPath(Context context) {
        return String.format("%s/%s", context.getFilesDir().getAbsolutePath(), "mmkv");
    }
}
