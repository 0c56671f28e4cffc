/*
 * Supplies the shared PdfDownloader, set up from the view's activity on first use.
 */
package com.dormetix.baobao.webview;

public abstract class PdfViewerModule {


    static PdfDownloader provideDownloader(PdfViewerContract.View2 view) {
        return PdfDownloader.getInstance(view.getActivity());
    }
}
