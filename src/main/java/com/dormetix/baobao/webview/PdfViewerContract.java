/*
 * Groups the PDF viewer's View2 and Model contracts. The view must provide an Activity, which the
 * downloader is created from, and must handle the showPdf and initImmersionBar calls made by the
 * presenter.
 */
package com.dormetix.baobao.webview;

import android.app.Activity;

import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.mvp.IModel;

public interface PdfViewerContract {

    interface View2 extends BaseView {

        void showPdf(String url);

        Activity getActivity();

        void initImmersionBar();
    }

    //定义Model层时,基类统一继承: IModel
    interface Model extends IModel {

    }
}
