// Stand-in for AndroidAutoSize: the provider that starts the library with the app (declared in the
// manifest, as the library's merged manifest would). As each Activity is created it is adapted: a
// CancelAdapt one keeps the system density, a CustomAdapt one gives its own design size, any other
// one is sized on its width from the manifest's design_width_in_dp meta-data.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

public class InitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Application application = (Application) getContext().getApplicationContext();
        Bundle metaData;
        try {
            metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int designWidthInDp = metaData.getInt("design_width_in_dp");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof CancelAdapt) return;
                if (activity instanceof CustomAdapt) {
                    CustomAdapt custom = (CustomAdapt) activity;
                    // A getSizeInDp() of 0 or less is used here as it stands, unlike
                    // AndroidAutoSize, which falls back to the manifest's design size for such a
                    // value.
                    AutoSize.autoConvertDensity(activity, custom.getSizeInDp(), custom.isBaseOnWidth());
                } else {
                    AutoSize.autoConvertDensity(activity, designWidthInDp, true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
