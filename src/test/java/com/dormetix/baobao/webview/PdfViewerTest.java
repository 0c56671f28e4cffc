/*
 * Checks that the PDF viewer downloads a document link from the server into the public Documents
 * folder and shows one view per page, and that a missing file shows a failure toast instead.
 * Rendering goes through ShadowPdfRenderer. The download library's service is created and bound by
 * hand before each test, and await from WebViewActivityTest polls until the download callbacks
 * update the screen.
 */
package com.dormetix.baobao.webview;

import static com.dormetix.baobao.webview.WebViewActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormetix.baobao.PdfViewerActivity;
import com.dormetix.baobao.R;
import com.dormetix.baobao.app.AppConfig;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J24: a document link is downloaded from the server into Documents and its pages are shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class PdfViewerTest {

    /** Robolectric runs no services: the download library's service is started here and bound as Android would. */
    @Before
    public void startDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // create() runs the service's onCreate, and the binder from onBind is registered so that a
        // bindService call for this component receives it.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(intent));
        // Grants storage permissions so the download into shared storage is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void downloadsTheDocumentAndShowsItsPagesOrTheFailure() throws Exception {
        // The URL is built from AppConfig.baseHost so it reaches the server the app is configured
        // for.
        PdfViewerActivity viewer = open("https://" + AppConfig.baseHost + "/files/product-terms.pdf");
        LinearLayout pages = (LinearLayout) viewer.findViewById(R.id.pdf_pages);
        await(() -> pages.getChildCount() > 0);
        // The shadowed renderer is expected to yield three pages for this file, each shown as one
        // child view.
        assertEquals(3, pages.getChildCount());
        assertEquals(View.GONE, viewer.findViewById(R.id.progressBar).getVisibility());
        // The title is the last path segment of the URL.
        assertEquals("product-terms.pdf", ((TextView) viewer.findViewById(R.id.webview_title)).getText().toString());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "product-terms.pdf");
        // File.length returns 0 for a file that does not exist, so this checks both that the file
        // is there and that it has content.
        assertEquals(true, saved.length() > 0);

        // the download library keeps its service binding for the whole run, so the failure is shown in the same test
        PdfViewerActivity missing = open("https://" + AppConfig.baseHost + "/files/missing.pdf");
        await(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure no page views are added.
        assertEquals(0, ((LinearLayout) missing.findViewById(R.id.pdf_pages)).getChildCount());
    }

    private static PdfViewerActivity open(String url) {
        // Passes the URL under key_params_pdfurl and runs the full setup lifecycle.
        Intent intent = new Intent().putExtra("key_params_pdfurl", url);
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
    }
}
