/*
 * Measures and clears the app's cache directories on disk. Sizes come from the recursive walk in
 * getFolderSize, are summed by the two query methods and turned into a megabyte string by
 * getFormatSize. Clearing goes through the recursive deleteDir. The external cache is only touched
 * when external storage reports MEDIA_MOUNTED.
 */
package com.dormetix.baobao.utiles;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long cacheSize = 0;

        cacheSize += getFolderSize(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Returns true only when the summed byte count is above zero, so directories holding only
     * empty folders count as no cache.
     */
    public static boolean isHasCache(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
            cacheSize += getFolderSize(context.getCacheDir());
        }
        return cacheSize > 0;
    }

    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File file) {
        // Recurses into subdirectories and adds file lengths. Any exception is caught and the
        // bytes counted so far are returned, so a null argument, or a plain file whose listFiles()
        // gives null, yields 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(long size) {
        // Integer division drops whatever is below 1 KB; 3,145,728 bytes gives kiloByte 3072, then
        // 3072 / 1024 = 3 before the dot and (3072 % 1024) * 10 / 1024 = 0 after it, so "3.0M".
        long kiloByte = size / 1024;
        return (int) (kiloByte / 1024) + "." + (int) ((kiloByte % 1024) * 10 / 1024) + "M";
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
            deleteDir(context.getCacheDir());
        }
    }

    /**
     * Deletes depth-first because File.delete() removes only empty directories. The first child
     * that fails stops the walk with false. The directory itself is deleted last, so the cache
     * folder is removed, not just emptied.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }


        return dir.delete();
    }

}
