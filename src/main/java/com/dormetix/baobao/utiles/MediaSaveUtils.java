/*
 * Copies image files into the shared media store so they appear in the gallery, returning false
 * instead of throwing when the copy fails. Both save methods insert a MediaStore row and stream
 * the file's bytes into the uri that insert returns. On Q and later they place the row under
 * different folders, Pictures versus DCIM, and they handle older versions differently.
 * getFileNameWithSuffix is a separate string helper that cuts a path down to its last segment.
 */
package com.dormetix.baobao.utiles;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaSaveUtils {

    /**
     * 保存文件到系统相册
     *
     * @param imgType 文件的格式 : jpg / png
     */
    public static boolean saveFileToGallery(Context context, File from, String imgType) {

        // On Q and later the row is created under Pictures with the file's own name and an
        // "image/" + imgType MIME type, e.g. "png" gives "image/png". A null uri from insert means
        // no row was created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            InputStream is = null;
            OutputStream os = null;
            try {
                final ContentResolver resolver = context.getContentResolver();
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, from.getName());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + imgType);
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri external = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (external == null) return false;
                os = resolver.openOutputStream(external);
                is = new FileInputStream(from);
                // Copies in 10,240-byte chunks until read reports end of stream. Returning true
                // inside try still runs the finally block, which closes the output before the
                // input.
                byte[] buffer = new byte[10240];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                // On older versions insertImage copies the file itself; an IOException or a null
                // result makes the result false.
                if (MediaStore.Images.Media.insertImage(context.getContentResolver(), from.getAbsolutePath(), from.getName(), "") == null) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike saveFileToGallery, source is a path string, and the whole string, not just its last
     * segment, becomes the display name.
     */
    public static boolean insertImageToGallery(Context context, String source, String imgType) {
        ContentValues values = new ContentValues();
        // Image name
        values.put(MediaStore.Images.Media.DISPLAY_NAME, source);
        // 存储路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and above the row is placed under DCIM; older versions set DATA to a file in the
            // public Pictures directory instead.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        } else {
            // Example: source "/sdcard/tmp/a.jpg" sets DATA to the public Pictures directory plus
            // "/a.jpg".
            values.put(MediaStore.Images.Media.DATA,
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            new File(source).getName()).getPath());
        }
        // 文件类型
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + imgType);
        // Any exception, as well as a null uri from insert, ends in false. Try-with-resources
        // closes the input stream first, then the output.
        try {
            //使用内容解析者的插入（uri）方法生成图片
            Uri external = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //判断uri是否为null
            if (external != null) {
                //不为null，则获取输出流
                //把数据写入该uri所对应的文件中(用输入流读文件，输出流写入)
                //打开一个uri所对应的流
                try (OutputStream os = context.getContentResolver().openOutputStream(external)) {
                    File file = new File(source);
                    try (FileInputStream is = new FileInputStream(file)) {
                        byte[] buffer = new byte[10240];
                        int len;
                        while ((len = is.read(buffer)) > 0) {
                            os.write(buffer, 0, len);
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }



    /**
     * Returns the path from its last slash on, keeping the slash, and appends "." + suffix when
     * suffix is non-empty: "/a/b/photo" with "jpg" gives "/photo.jpg". A null path returns null.
     */
    public static String getFileNameWithSuffix(@NonNull String pathandname, String suffix) {

        if (pathandname != null) {
            int start = pathandname.lastIndexOf("/");
            String str = pathandname.substring(start);
            if (!TextUtils.isEmpty(suffix)) {
                str += "." + suffix;
            }
            return str;

        } else {
            return null;
        }
    }
}
