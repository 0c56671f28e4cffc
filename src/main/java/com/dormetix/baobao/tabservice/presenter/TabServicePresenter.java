/*
 * Presenter for the tab-service screen. requestTabServices subscribes to the model's list stream,
 * moves delivery to the main thread, ties the subscription to the view's lifecycle and hands a
 * status-200 list to View2.showTabServices. saveImage is a synchronous helper the fragment calls
 * to write a card's QR drawable as a JPEG and register it with the media store. Injected fields
 * are set by TabServicePresenterInjector after construction and nulled in onDestroy.
 */
package com.dormetix.baobao.tabservice.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dormetix.baobao.tabservice.contract.TabServiceContract;
import com.dormetix.baobao.tabservice.model.entity.TabServiceBean;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.LifecycleTransformer;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TabServicePresenter extends BasePresenter<TabServiceContract.Model, TabServiceContract.View2> {
    RxErrorHandler errorHandler;
    Application application;
    ImageLoader imageLoader;
    ActivityStack appManager;

    public TabServicePresenter(TabServiceContract.Model model, TabServiceContract.View2 view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    // 保存图片
    public boolean saveImage(Context context, Drawable drawable, String fileName) {
        // Makes sure an hl_ directory exists under the external storage root; the target file
        // itself is chosen by CommonUtils.getImageFile.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "hl_";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The time prefix keeps repeated saves of the same card distinct, and replacing slashes
        // keeps the name one path segment. String.valueOf turns a null name into "null". Example:
        // "abc/def" at millis 123 becomes "123_abc_def".
        fileName = System.currentTimeMillis() + "_" + String.valueOf(fileName).replace('/', '_').replace('\\', '_');
        File file = CommonUtils.getImageFile(fileName);
        FileOutputStream fos = null;
        boolean isSuccess = false;
        try {
            fos = new FileOutputStream(file);
            // The drawable must be a BitmapDrawable. Any other type throws ClassCastException,
            // which is not an IOException and so leaves this method. isSuccess holds compress's
            // result at JPEG quality 100.
            isSuccess = ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The media store insert and the scan broadcast run once the stream is closed, even
            // when compress returned false.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes again in case an exception skipped the close inside the try block; closing an
            // already closed FileOutputStream has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The result is compress's flag alone; the media store steps do not affect it.
        if (isSuccess) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The fetch runs on IO, observeOn moves delivery to the main thread, and the compose ties the
     * subscription to rootView's lifecycle through LifecycleTransformer.
     */
    public void requestTabServices() {
        ((TabServiceContract.Model) this.model)
                .loadTabServices()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(LifecycleTransformer.bindToLifecycle(rootView))
                .subscribe(new Consumer<BBResponse<List<TabServiceBean>>>() {
                    @Override
                    public void accept(BBResponse<List<TabServiceBean>> response) throws Exception {
                        onResponse(response);
                    }

                    public void onResponse(BBResponse<List<TabServiceBean>> response) throws Exception{
                        // The status string is parsed as an int. A null response or any status
                        // other than 200 leaves the view unchanged. A non-numeric status throws
                        // NumberFormatException, which RxJava routes to the error consumer.
                        // getData() is passed on as is.
                        if (response != null && Integer.parseInt(response.getStatus()) == 200){
                            ((TabServiceContract.View2) rootView).showTabServices(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    // Errors from the request or from the success handler end here and are
                    // dropped, so the view gets no feedback on failure.
                    public void onError(Throwable e) throws Exception{
                    }
                });
    }


}
