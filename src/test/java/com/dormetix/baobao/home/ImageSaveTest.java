/*
 * Drives image saving end to end in two ways. The preview screen saves its image through the media
 * store once storage permission is granted. A web page's onShareImage bridge call either saves a
 * drawn poster to the gallery (Album channel) or writes it under DCIM/lima (TimeLine channel).
 * Permissions are granted through the Robolectric application shadow. Saves are read back from the
 * shadow content resolver, from the Gallery provider registered under the media store authority,
 * or from the DCIM folder. Results are waited for with WebViewActivityTest.await.
 */
package com.dormetix.baobao.home;

import static com.dormetix.baobao.webview.WebViewActivityTest.await;
import static com.dormetix.baobao.webview.WebViewActivityTest.bridge;
import static com.dormetix.baobao.webview.WebViewActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.app.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** J22: preview an image and save it, and save a poster built from a page's share data. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaveTest {
    private static final String IMAGE = "https://" + AppConfig.baseHost + "/img/poster.png";
    /**
     * The share data for album and timeline requests: the image plus a poster id, product name and
     * product page link; the second test shows that dropping the poster id makes the save fail.
     */
    private static final String POSTER = "{\"image\":\"" + IMAGE + "\",\"posterId\":\"PS1\",\"productName\":\"Plan A\","
            + "\"productPosterUrl\":\"https://" + AppConfig.baseHost + "/shop/productDetail?productId=P100\"}";

    @Test
    public void previewLoadsTheImageAndSavesItAfterThePermission() throws Exception {
        Intent intent = new Intent().putExtra("url", IMAGE);
        BBPreviewImageActivity preview = Robolectric.buildActivity(BBPreviewImageActivity.class, intent).setup().get();
        // performClick on a disabled view runs no listener, so the clicks below wait for the
        // button to turn enabled.
        await(() -> preview.findViewById(R.id.tv_save_btn).isEnabled());

        preview.findViewById(R.id.tv_save_btn).performClick();
        // Without the permission, the click only asks for WRITE_EXTERNAL_STORAGE, and nothing has
        // been inserted yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(preview).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, gallery().getInsertStatements().size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering Gallery under MediaStore.AUTHORITY routes the second save's insert and
        // openFile to it, so its rows and written file can be checked below.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        preview.findViewById(R.id.tv_save_btn).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals("image/jpg", gallery.rows.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
        // gallery.file is the last file opened for writing; a positive length shows the image
        // bytes reached it.
        assertTrue(gallery.file.length() > 0);
    }

    @Test
    public void pagePosterIsDrawnAndSavedToTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity web = open("https://" + AppConfig.baseHost + "/shop/productList");
        // Album channel with the full poster data and the permission already held, so no
        // permission round trip comes first.
        bridge(web, "onShareImage", "{\"channel\":\"Album\",\"data\":" + POSTER + "}");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        // The DISPLAY_NAME of the first recorded insert carries the saved path, expected under
        // DCIM/lima with a numeric name and a .jpeg extension.
        String saved = gallery().getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        assertTrue(saved, saved.matches(".*/DCIM/lima/\\d+\\.jpeg"));

        // an image without its poster id makes no poster
        bridge(web, "onShareImage", "{\"channel\":\"Album\",\"data\":{\"image\":\"" + IMAGE + "\"}}");
        // Counting toasts tells the second result apart, since the latest toast text was already
        // set by the first save.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagePosterIsDrawnForWeChatAfterThePermission() throws Exception {
        WebViewActivity web = open("https://" + AppConfig.baseHost + "/shop/productList");
        // TimeLine channel without the permission: the activity requests storage access and no
        // poster folder exists yet, so list() returns null.
        bridge(web, "onShareImage", "{\"channel\":\"TimeLine\",\"data\":" + POSTER + "}");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        File posters = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "lima");
        assertEquals(null, posters.list());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric records the permission request but does not answer it, so the granted result
        // is handed to the activity directly.
        web.onRequestPermissionsResult(10003, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits until exactly one poster file exists; unlike the Album save, no toast is expected
        // on this channel.
        await(() -> posters.list() != null && posters.list().length == 1);
        assertTrue(new File(posters, posters.list()[0]).length() > 0);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The host's stand-in media store refuses the type "image/jpg" that the viewer library writes (a device takes any
     * image type): this gallery keeps each inserted row and the bytes written to it.
     */
    public static class Gallery extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();
        File file;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the row count after adding, so the first insert returns uri/1 and the
            // second uri/2; openFile uses that last segment in its file name.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each open replaces file, so after several saves it points only at the latest one,
            // e.g. gallery-1 for the first row.
            file = new File(getContext().getCacheDir(), "gallery-" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the remaining methods answer null or
            // 0 because these tests only insert and write.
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Robolectric's shadow of the app's content resolver, whose recorded insert statements the
     * tests read.
     */
    private static ShadowContentResolver gallery() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    }
}
