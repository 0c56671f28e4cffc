/*
 * Declares what the PDF viewer component offers: a Builder that needs the view and the
 * AppComponent, and injection into PdfViewerActivity. DaggerPdfViewerComponent implements it.
 */
package com.dormetix.baobao.webview;

import com.dormetix.baobao.PdfViewerActivity;
import com.dormetix.limabase.di.component.AppComponent;

public interface PdfViewerComponent {
    void inject(PdfViewerActivity activity);

    interface Builder {

        Builder view(PdfViewerContract.View2 view);

        Builder appComponent(AppComponent appComponent);

        PdfViewerComponent build();
    }
}
