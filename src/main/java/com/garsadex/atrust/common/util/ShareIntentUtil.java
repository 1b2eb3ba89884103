/*
 * Builds an ACTION_SEND intent that shares a file through the Uri from FileUtils.getFileUri,
 * returning null when the file is missing or no Uri can be made.
 */
package com.garsadex.atrust.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;

public class ShareIntentUtil {

    /**
     * 创建分享文件的intent
     */
    public static Intent createShareIntent(@NonNull Context context, @NonNull String filePath) {
        File file = new File(filePath);
        Uri uri = FileUtils.getFileUri(context, file);
        if (uri == null) {
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        String mimeType = contentResolver.getType(uri);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setDataAndType(uri, mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // 设置该Intent的Action为分享类型并添加允许访问该URI的临时权限，
        // 直到被启动的Activity有自己的权限则在被销毁时取消该权限。
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 添加该标志让activity开启一个新task，即使指定的activity已经在old task中运行了。
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
