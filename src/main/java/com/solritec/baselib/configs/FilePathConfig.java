/*
 * Builds directory paths for the app's general cache, image cache, downloaded apk files and photo
 * captures. Each path picks external storage when it is mounted or not removable, and the app's
 * internal cache dir otherwise. Every returned path ends with a separator, so callers append file
 * names directly. getApkCacheDir builds on getCacheFile, and all methods except getCacheFile
 * create their folder when it is missing.
 */
package com.solritec.baselib.configs;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilePathConfig {
    private static final String FILE_CACHE = "ralvaro";
    private static final String IMAGE_CACHE = "ralvaro_images";
    private static final String TAKEPHOTO_FILE = "image";
    private static final String APK_FILE = "apk";

    /**
     * 当前应用的缓存目录
     */
    public static String getCacheFile(Context context) {
        String cacheFile;
        // External storage is chosen if either test holds, so non-removable storage is used even
        // when its state is not MEDIA_MOUNTED.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // This gives <external root>/ralvaro/, and the folder is not created here.
            cacheFile = Environment.getExternalStorageDirectory() + File.separator + FILE_CACHE + File.separator;
        } else {
            // This fallback is the internal cache dir itself, with no ralvaro subfolder.
            cacheFile = context.getCacheDir().getPath() + File.separator;
        }
        return cacheFile;
    }

    /**
     * 当前应用图片的缓存目录
     */
    public static String getImageCacheDir(Context context) {
        String imageCacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            imageCacheDir = Environment.getExternalStorageDirectory() + File.separator + IMAGE_CACHE + File.separator;
        } else {
            // Unlike getCacheFile, the internal fallback nests the ralvaro_images subfolder inside
            // the cache dir.
            imageCacheDir = context.getCacheDir().getPath() + File.separator + IMAGE_CACHE + File.separator;
        }
        // The folder is created before returning, so callers can write into it at once.
        if (!new File(imageCacheDir).exists()) {
            new File(imageCacheDir).mkdirs();
        }
        return imageCacheDir;
    }

    /**
     * 当前应用Apk的存储目录
     */
    public static String getApkCacheDir(Context context) {
        // Follows the storage choice of getCacheFile, e.g. <external root>/ralvaro/apk/, and creates
        // the apk folder here.
        String apkCacheDir = getCacheFile(context) + APK_FILE + File.separator;
        if (!new File(apkCacheDir).exists()) {
            new File(apkCacheDir).mkdirs();
        }
        return apkCacheDir;
    }


    /**
     * 当前应用拍照缓存的存储目录
     */
    public static String getTakephotoFile(Context context) {
        String cacheFile = getCacheFile(context) + IMAGE_CACHE + File.separator;
        String imageCacheDir;
        // Uses the app-specific external cache rather than the shared root, under an image
        // subfolder; while that cache is unavailable, the internal one.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                && context.getExternalCacheDir() != null) {
            imageCacheDir = context.getExternalCacheDir().getPath() + File.separator + TAKEPHOTO_FILE + File.separator;
        } else {
            imageCacheDir = context.getCacheDir().getPath() + File.separator + TAKEPHOTO_FILE + File.separator;
        }
        if (!new File(imageCacheDir).exists()) {
            new File(imageCacheDir).mkdirs();
        }
        return imageCacheDir;
    }
}
