/*
 * Opens a remote document in the app. initData reads the url and type, then asks the presenter
 * whether the file is on disk and either opens it or downloads it first. After a download the
 * presenter calls initImmersionBar, which opens the file. showPdf, called through the view
 * contract, reads the path back from getPdfPath and renders each page as a full-width bitmap in a
 * stacked ImageView. The presenter owns paths and download state, and this class only holds the
 * url and type.
 */
package com.dormetix.baobao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetix.baobao.basic.BaseMvpActivity;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.webview.DaggerPdfViewerComponent;
import com.dormetix.baobao.webview.PdfViewerContract;
import com.dormetix.baobao.webview.PdfViewerPresenter;
import com.dormetix.limabase.di.component.AppComponent;

import java.io.File;
import java.io.IOException;

/**
 * Shows a document given by url (extra "key_params_pdfurl", optional type "key_params_fileType").
 * The file is downloaded to Documents first when it is not there yet; its pages are then drawn
 * one below the other.
 */
public class PdfViewerActivity extends BaseMvpActivity<PdfViewerPresenter> implements PdfViewerContract.View2 {

    private String pdfUrl;
    private String fileType;
    private View progressBar;
    private LinearLayout pagesContainer;

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        DaggerPdfViewerComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        pdfUrl = getIntent().getStringExtra("key_params_pdfurl");
        fileType = getIntent().getStringExtra("key_params_fileType");
        progressBar = findViewById(R.id.progressBar);
        pagesContainer = (LinearLayout) findViewById(R.id.pdf_pages);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The back listener is set before this check, but a missing url ends the screen before
        // Uri.parse would receive null.
        if (pdfUrl == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.webview_title)).setText(Uri.parse(pdfUrl).getLastPathSegment());
        if (presenter.isPdfDownloaded(pdfUrl, fileType)) {
            presenter.openPdf(pdfUrl, fileType);
        } else {
            presenter.downloadPdf(pdfUrl, fileType);
        }
    }

    /**
     * Called by the presenter once the download has finished.
     */
    @Override
    public void initImmersionBar() {
        presenter.openPdf(pdfUrl, fileType);
    }

    @Override
    public void showPdf(String url) {
        // The spinner is hidden and old pages are cleared first, so a repeated call replaces the
        // pages instead of appending to them.
        progressBar.setVisibility(View.GONE);
        pagesContainer.removeAllViews();
        File file = new File(presenter.getPdfPath(url, fileType));
        // Try-with-resources closes both the descriptor and the renderer, and each page is drawn
        // into its bitmap before they close.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The height keeps the page's aspect ratio at screen width using integer
                    // maths: a 612x792 page on a 1080px screen gives 1080*792/612 = 1397. Both
                    // Math.max(1, …) guards prevent division by zero and a zero-height bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())),
                            Bitmap.Config.ARGB_8888);
                    // The renderer draws only page content, so the white fill supplies the paper
                    // background behind it.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(this);
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pagesContainer.addView(pageView);
                }
            }
        } catch (IOException | RuntimeException e) {
            ToastHelper.getInstance(this).showShortToast("无法打开该文件");
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastHelper.getInstance(this).showShortToast(message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
