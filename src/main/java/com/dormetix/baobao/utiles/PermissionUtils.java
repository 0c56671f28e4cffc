/*
 * Checks and requests a fixed set of three runtime permissions: camera plus external storage write
 * and read. getDeniedPermissions feeds both the all-granted check and the request, so only
 * permissions still denied are asked for.
 */
package com.dormetix.baobao.utiles;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {


    /**
     * The order here fixes the order of the denied list and of the request array.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static boolean isAllPermissionsGranted(Context context) {
        return getDeniedPermissions(context).size() <= 0;
    }

    /**
     * 检查主动权限是否全部都开启了
     *
     * @return 返回所有未被允许权限的集合
     */
    public static List<String> getDeniedPermissions(Context context) {
        List<String> deniedPermission = new ArrayList<String>();
        for (int i = 0; i < requiredPermissions.length; i++) {
            int res = ActivityCompat.checkSelfPermission(context, requiredPermissions[i]);
            if (res == PackageManager.PERMISSION_DENIED) {
                // 未开启的权限
                deniedPermission.add(requiredPermissions[i]);
            }
        }
        return deniedPermission;
    }

    public static void requestPermissions(Activity activity) {
        List<String> permissions = getDeniedPermissions(activity);
        // Request code 12 is the code the activity's onRequestPermissionsResult receives for this
        // request.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]),
                12);
    }
}
