/*
 * Holds the Gson and Application for the PDF viewer, both set by PdfViewerModel_MembersInjector
 * after construction. onDestroy runs the base cleanup first and then drops both references.
 */
package com.dormetix.baobao.webview;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.limabase.integration.ClientConfig;
import com.dormetix.limabase.mvp.BaseModel;

public class PdfViewerModel extends BaseModel implements PdfViewerContract.Model {

    Gson googleFactory;
    Application application;

    public PdfViewerModel(ClientConfig repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.googleFactory = null;
        this.application = null;
    }
}
