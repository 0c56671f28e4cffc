/*
 * Adapts Glide to the UnicornImageLoader interface. loadImage decodes the uri to a Bitmap
 * asynchronously and reports either the bitmap or a failure to the given listener. loadImageSync
 * offers no synchronous path and always returns null.
 */
package com.dormetix.baobao.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {

    private Context context;

    /**
     * Only the application context is kept, so a passed Activity is not held by the loader or its
     * requests.
     */
    public GlideImageLoader(Context appContext) {
        this.context = appContext.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener loaderListener) {
        // A width or height of zero or less asks Glide for the original size on that axis; e.g.
        // (0, 300) requests the original width with a 300 px target height.
        if (width <= 0) {
            width = Target.SIZE_ORIGINAL;
        }
        if (height <= 0) {
            height = Target.SIZE_ORIGINAL;
        }
        // The listener may be null. Glide calls these target methods on the main thread, and the
        // start and clear events are ignored.
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(width,height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (loaderListener != null) {
                    loaderListener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable placeholder) {
                if (loaderListener != null) {
                    // The exception carries only the uri in its message; no cause from Glide is
                    // attached.
                    loaderListener.onLoadFailed(new Exception("Image load failed: " + uri));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Callers always get null here and must use loadImage instead.
     */
    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
