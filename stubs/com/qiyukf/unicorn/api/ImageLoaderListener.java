// Stand-in for the Qiyu customer-service SDK: told when an image it asked for is loaded or fails.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Exception exception);
}
