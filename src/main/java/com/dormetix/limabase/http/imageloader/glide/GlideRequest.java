/*
 * Typed Glide request builder returned by GlideApp.with, so chained load calls keep the
 * GlideRequest type.
 */
package com.dormetix.limabase.http.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** A RequestBuilder whose load keeps the GlideRequest type. */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so only code in this package, such as GlideApp, creates requests.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        // The cast holds only while the superclass returns a builder whose runtime class is
        // GlideRequest.
        return (GlideRequest<TranscodeType>) super.load(string);
    }
}
