package com.dormetix.baobao.app;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import me.jessyan.autosize.InitProvider;

/**
 * Robolectric takes this "Test" twin of the manifest's Application in its place. Android installs the
 * manifest's content providers before Application.onCreate and Robolectric leaves that out, so this installs
 * the one that starts AutoSize's screen adaptation. (FileProvider stays as Robolectric has it: installed this
 * early it would read its roots before the test's external storage exists.)
 */
public class TestSophixStubApplication extends SophixStubApplication {
    @Override
    public void onCreate() {
        try {
            new InitProvider().attachInfo(this, getPackageManager().getProviderInfo(new ComponentName(this, InitProvider.class), 0));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
