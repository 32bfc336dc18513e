/*
 * Deletes single files or whole directory trees. Also finds or creates a named cache subfolder,
 * using the external cache when storage is mounted and the internal cache otherwise.
 */
package com.solritec.baselib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileHelper {

    /**
     * 删除文件，是目录时连同其中的内容一起删除
     *
     * @return 是否已不存在
     */
    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    /**
     * Deletes children depth-first, before the directory itself, because a directory must be empty
     * before it can be deleted. Child results are not checked, so a child that remains makes the
     * final delete fail and return false.
     */
    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 缓存目录下名为name的子目录，外部存储可用时用外部缓存目录，否则用内部缓存目录；目录不存在则创建
     */
    public static File getDiskCacheDir(Context context, String name) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // is the fallback in both cases.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
