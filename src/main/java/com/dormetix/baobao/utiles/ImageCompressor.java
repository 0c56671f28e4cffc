/*
 * Encodes bitmaps to bytes or streams, stepping JPEG quality down until the bytes fit a size
 * limit.
 */
package com.dormetix.baobao.utiles;

import android.graphics.Bitmap;

import com.dormetix.limabase.utils.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class ImageCompressor {
    public static byte[] compressToLimit(Bitmap bitmap, int limit, int initialOptions) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality value; if this lossless result already fits, it is returned as
        // PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        int options = initialOptions;
        if (baos.toByteArray().length > limit) {
            // 循环判断结果大小，大于指定大小继续压缩
            // 如果options等于10则说明已经不能再压缩了
            while (baos.toByteArray().length > limit) {
                // The stop test matches only exactly 10, so initialOptions must be a multiple of
                // 10; from 100 the last quality tried is 20, and the result may still exceed
                // limit.
                if (options == 10) {
                    break;
                }
                // 重置baos，准备重新写入
                baos.reset();
                // 压缩options%，把压缩后的数据存入baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            DebugLogger.log("ShareWebFragemnt",  " options =" + options);
        }
        return baos.toByteArray();
    }

    public static byte[] compressToLimit(Bitmap bitmap, int limit) {
        return compressToLimit(bitmap, limit, 100);
    }

    public static void compressToJpeg(Bitmap bitmap, OutputStream outputStream) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
    }
}
