/*
 * File helpers that report failure through Logger. getFileUri turns an existing file into a Uri
 * another app can open. Writing follows writeFileByPath, then writeFile, then createFileIfAbsent,
 * then ensureDirectory, which create missing parent folders and the file before the string is
 * written. Failures come back as false or null, except a null path given to writeFileByPath, which
 * throws.
 */
package com.garsadex.atrust.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.google.common.base.Preconditions;
import com.garsadex.atrust.xlog.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 *<p>Description 文件操作相关方法<p/>
 */
public class FileUtils {

    /**
     * 获取文件Uri处理Android 7.x版本Uri访问权限
     */
    public static Uri getFileUri(Context context, File file) {
        // Null is returned for a missing file as well as for null arguments.
        if (context == null || file == null || !file.exists()) {
            Logger.info("FileUtils", "get Uri from file Fail!");
            return null;
        }

        // From Android 7.0 a content Uri from the FileProvider with this authority is used; the
        // file must lie in a folder that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    "com.garsadex.atrust.id.fileProvider", file);
        }

        return Uri.parse("file://" + file.getAbsolutePath());
    }

    /**
     * 当文件不存在时创建该文件
     *
     * @param file 要创建的文件
     * @return 是否创建成功(存在则应当表示成功)
     */
    public static boolean createFileIfAbsent(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory at this path counts as failure.
            return file.isFile();
        }
        // A bare relative name has a null parent and fails here.
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared between the exists check and this
            // call.
            return file.createNewFile();
        } catch (IOException e) {
            Logger.error("FileUtils", "Create new file failed.", e);
            return false;
        }
    }

    public static boolean ensureDirectory(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean writeFileByPath(String filePathStr, String content, boolean append) {
        String filePath = Preconditions.checkNotNull(filePathStr, "File path not be null!");
        return writeFile(new File(filePath), content, append);
    }

    public static boolean writeFile(File file, String content, boolean append) {
        if (file == null || content == null) {
            return false;
        }
        if (!createFileIfAbsent(file)) {
            return false;
        }
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            // Closing here flushes the buffer, so a failed flush returns false.
            bw.close();
            return true;
        } catch (IOException e) {
            Logger.error("FileUtils", "Write from string failed.", e);
            return false;
        } finally {
            CloseUtils.closeQuietly(bw);
        }
    }
}
