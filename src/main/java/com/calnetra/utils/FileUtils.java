/*
 * Static helpers for file locations and sizes: the app's storage root, the shared external storage
 * path, the recursive size of a file or folder, and a readable size string.
 */
package com.calnetra.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * 应用文件根目录：外部存储的应用私有目录，不可用时为内部 files 目录
     */
    public static String getFileRoot(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files directory is used instead.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 目录（含子目录）或文件的总字节数
     */
    public static long getFolderSize(File file) {
        // listFiles returns null for a plain file or an unreadable directory; a plain file then
        // counts its length and anything else counts 0.
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file != null && file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 字节数格式化，如 512B、1.50KB、2.00MB
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB, e.g. 1536 gives
        // 1.50KB and 1048576 gives 1.00MB; 1024 TB or more stays in TB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Locale.US keeps the dot as the decimal separator whatever the device language.
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }
}
