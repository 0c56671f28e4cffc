/*
 * Shows centered toasts of short or long duration through one lazily created instance that is
 * bound to the application context.
 */
package com.dormetix.baobao.utiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {

    static ToastHelper instance;
    /**
     * The application context rather than the caller's context is kept, so the shared instance
     * never holds on to an activity.
     */
    private Context appContext;

    private ToastHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The context matters only on the first call, when the instance is built; every later call
     * ignores it.
     */
    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                instance = new ToastHelper(context);
            }
        }
        return instance;
    }

    /**
     * 短时间显示Toast
     */
    @SuppressLint("ShowToast")
    public void showShortToast(String message) {
        // The toast is created with empty text, and the message, centered gravity with zero
        // offsets and duration are applied afterwards.
        Toast toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.setGravity(Gravity.CENTER, 0 ,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 长时间显示Toast
     */
    @SuppressLint("ShowToast")
    public void showLongToast(String message) {
        Toast toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.setGravity(Gravity.CENTER, 0 ,0);
        // This LENGTH_LONG overrides the LENGTH_SHORT given to makeText above.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
