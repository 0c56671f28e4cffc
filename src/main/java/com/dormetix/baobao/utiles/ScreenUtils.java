/*
 * Reads screen sizes in pixels: the default display's width and height, plus the status and
 * navigation bar heights. The bar heights are read through reflection and fall back to fixed
 * values when it fails.
 */
package com.dormetix.baobao.utiles;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

    //获取屏幕的宽度
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    //获取屏幕的高度
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getStatusBarHeight(Context ctx){
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        // statusBarHeight stays -1 when any reflective step fails, which lets callers tell failure
        // from a real height.
        int x = 0, statusBarHeight = -1;
        try {
            // Looks up the resource id of the platform's internal status bar dimension, then
            // resolves it to pixels with this context's resources.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = ctx.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context ctx){
        WindowManager windowManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int navigationBarHeight = 0;

        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method getRealMetrics = displayClass.getMethod("getRealMetrics",DisplayMetrics.class);
            getRealMetrics.invoke(display,realDisplayMetrics);

            // Full physical height from getRealMetrics minus the display's reported height, e.g.
            // 2400 − 2256 = 144 px. The result stays 0 when reflection fails.
            navigationBarHeight = realDisplayMetrics.heightPixels -
                    windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }
}
