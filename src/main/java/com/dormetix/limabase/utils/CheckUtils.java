/*
 * Returns the reference unchanged when it passes the check, so the call can wrap an expression
 * inline.
 */
package com.dormetix.limabase.utils;

import androidx.annotation.Nullable;

/** Same check as Preconditions.checkNotNull. */
public final class CheckUtils {
    private CheckUtils() {
    }

    public static <T> T checkNotNull(@Nullable T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
