/*
 * Stores objects as Java-serialized bytes, Base64-encoded into strings in one private preferences
 * file, and reads them back by key.
 */
package com.dormetix.limabase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Keeps serialised objects in the framework's SharedPreferences file. */
public final class DataHelper {
    private static final String PREFERENCES = "limabase_data";

    private DataHelper() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * data must be Serializable all the way down. A field that cannot be serialized makes this
     * throw IllegalStateException naming the key.
     */
    public static void saveDeviceData(Context context, String key, Serializable data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot serialise " + key, e);
        }
        // apply() writes to disk asynchronously, but a getDeviceData call right after still sees
        // the new value, because the in-memory map updates at once.
        preferences(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    /** The object saved under key, or null when there is none or it can no longer be read. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T getDeviceData(Context context, String key) {
        String stored = preferences(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)))) {
            // The cast is unchecked. Asking for the wrong type returns normally, then fails with
            // ClassCastException where the caller assigns the result.
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A value whose class's serialized form no longer matches ends up here and reads as
            // null instead of throwing.
            return null;
        }
    }

    public static void removeSF(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
