/*
 * Requests write and read external storage together through RxPermissions and gives one callback
 * with the combined outcome. The per-permission results are buffered into one list, split into
 * granted, denied and denied-forever, and one of the three callback methods is chosen. Failures go
 * to the ErrorHandleSubscriber built on the given RxErrorHandler.
 */
package com.dormetix.limabase.utils;

import android.Manifest;

import androidx.annotation.NonNull;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/** Asks for the storage permissions and reports the outcome once for all of them. */
public final class PermissionHelper {
    /**
     * The buffer size below is taken from this array's length, so adding a permission here keeps
     * one callback per request.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private PermissionHelper() {
    }

    public static void requestPermission(final PermissionCallback callback, RxPermissions rxPermissions,
                                         RxErrorHandler errorHandler) {
        // requestEach emits one Permission per name; buffer(2) collects both into a single list,
        // so onNext runs once per request.
        rxPermissions.requestEach(STORAGE)
                .buffer(STORAGE.length)
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onNext(@NonNull List<Permission> permissions) {
                        List<String> denied = new ArrayList<>();
                        List<String> deniedForever = new ArrayList<>();
                        for (Permission permission : permissions) {
                            if (permission.granted) {
                                continue;
                            }
                            // A denial that may still show a rationale counts as a plain denial;
                            // one that may not counts as denied forever.
                            if (permission.shouldShowRequestPermissionRationale) {
                                denied.add(permission.name);
                            } else {
                                deniedForever.add(permission.name);
                            }
                        }
                        // Denied forever wins over denied. For example, write denied with
                        // rationale and read denied without it gives only
                        // onPermissionDeniedForever([READ]).
                        if (!deniedForever.isEmpty()) {
                            callback.onPermissionDeniedForever(deniedForever);
                        } else if (!denied.isEmpty()) {
                            callback.onPermissionDenied(denied);
                        } else {
                            callback.onPermissionGranted();
                        }
                    }
                });
    }

    /**
     * Exactly one method is called per request; the lists hold permission names.
     */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied(List<String> permissions);

        void onPermissionDeniedForever(List<String> permissions);
    }
}
