/*
 * Follows the update check: the version the server offers reaches SettingActivity inside the
 * intent from the Mine tab, the update dialog shows at start and again from settings, and
 * confirming writes the offered APK to external storage. A manual check on the newest version must
 * give only a toast. Dialogs are tied to the activity that showed them by unwrapping the dialog
 * context's base context, since two UpdateDialoge instances are shown in one test. Each test ends
 * by closing the app through MineTest.
 */
package com.dormetix.baobao.mine;

import static com.dormetix.baobao.TabTestSupport.login;
import static com.dormetix.baobao.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.dialog.UpdateDialoge;
import com.dormetix.baobao.mine.main.setting.SettingActivity;
import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.utiles.UpdateHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/** Update check: the version the server offers reaches settings, and a newer one asks to update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void closeApp() throws Exception {
        // Uses a new MineTest instance to run its teardown, so both classes close the app the same
        // way.
        new MineTest().closeApp();
    }

    @Test
    public void newerVersionAsksAtStartAndAgainFromSettingsReachedThroughMine() throws Exception {
        login("13900000003", "demo789");
        Activity host = MineTest.showMine();
        // The Mine host shows the update dialog by itself once the version check returns, before
        // any navigation.
        waitFor(() -> updateDialogShownIn(host));
        RecyclerView rows = (RecyclerView) host.findViewById(R.id.recycler_view);
        // One-element array lets the lambda hand the intent out, since captured locals must be
        // effectively final.
        Intent[] toSettings = new Intent[1];
        // Scrolls to adapter position 3, clicks the row once it is bound and takes the next
        // started intent; this repeats until an intent carries the version config extra, because
        // the row binds and the config arrives asynchronously.
        waitFor(() -> {
            rows.scrollToPosition(3);
            RecyclerView.ViewHolder settingsRow = rows.findViewHolderForAdapterPosition(3);
            if (settingsRow != null) settingsRow.itemView.performClick();
            toSettings[0] = shadowOf(host).getNextStartedActivity();
            return toSettings[0] != null && toSettings[0].getSerializableExtra("key_bbversionconfig") != null;
        });
        assertEquals(SettingActivity.class.getName(), toSettings[0].getComponent().getClassName());
        // The version number inside the extra must be the one the server offers.
        assertEquals("3160", ((UpdateVersionBean) toSettings[0].getSerializableExtra("key_bbversionconfig")).getVersionManagerNo());

        // Building settings from the captured intent hands it the same version config.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings[0]).setup().get();
        TextView update = (TextView) settings.findViewById(R.id.tv_app_cur_ver);
        waitFor(() -> "有新版本，点击更新".equals(update.getText().toString()));
        update.performClick();
        waitFor(() -> updateDialogShownIn(settings));

        // Updating downloads the offered APK from the server through the version checker.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Picks the update dialog shown over settings rather than the one from the Mine host; get
        // throws if none is showing.
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialoge && d.isShowing()
                && ((ContextWrapper) d.getContext()).getBaseContext() == settings).findFirst().get().findViewById(R.id.tv_update).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "com.hbkj.hlb/" + settings.getPackageName() + ".apk");
        // Polls until the file has content; its name is the package name with an apk suffix inside
        // a fixed folder.
        waitFor(() -> apk.length() > 0);
        // Opens the download as a zip and compares its version asset with the expected string,
        // showing it is the offered build.
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("1.8.4 3160", new String(zip.getInputStream(zip.getEntry("assets/version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * True when any shown UpdateDialoge is still showing and its context wraps exactly this
     * activity; the cast assumes the dialog context is a ContextWrapper.
     */
    static boolean updateDialogShownIn(Activity activity) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialoge && d.isShowing()
                && ((ContextWrapper) d.getContext()).getBaseContext() == activity);
    }

    @Test
    public void manualCheckOnTheNewestVersionSaysNoUpdateIsNeeded() throws Exception {
        login("13900000001", "demo123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Before any manual check the version row already reads as current.
        assertEquals("已是最新版本", ((TextView) settings.findViewById(R.id.tv_app_cur_ver)).getText().toString());
        // Runs a check by hand; in this case a toast reports that no update is needed.
        UpdateHelper.getInstance().checkUpdate(settings, 2);
        waitFor(() -> "已经是最新版本, 不需要更新!".equals(ShadowToast.getTextOfLatestToast()));
        // Passes when no dialog has been shown at all or when the latest one is of another type.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof UpdateDialoge));
    }
}
