package com.dormetix.limabase.http.imageloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideApp {
    private GlideApp() {
    }

    /** A Drawable request tied to the lifecycle of the given context, like Glide.with(context). */
    @NonNull
    public static GlideRequest<Drawable> with(@NonNull Context context) {
        return new GlideRequest<>(Glide.get(context), Glide.with(context), Drawable.class, context);
    }
}
