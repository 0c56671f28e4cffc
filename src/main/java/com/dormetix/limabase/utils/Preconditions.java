/*
 * Throws NullPointerException, with or without a message, for a null argument and otherwise
 * returns the argument so it can be assigned in one expression.
 */
package com.dormetix.limabase.utils;

import androidx.annotation.Nullable;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * The message becomes the exception's detail text.
     */
    public static <T> T checkNotNull(@Nullable T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
