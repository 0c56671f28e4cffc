/*
 * Full-screen viewer for one image given by the "url" intent extra, with a close button and a
 * save-to-gallery button. The image loads through BigImageView with a Glide-backed loader. Saving
 * first checks the write-storage permission; when a request is needed, the result comes back
 * through onRequestPermissionsResult, which retries the save on grant.
 */
package com.dormetix.baobao.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.ImageSaveCallback;
import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.R;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ToastHelper;

import java.io.File;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt is a marker interface from the autosize library that opts this Activity out of its
 * screen adaptation.
 */
public class BBPreviewImageActivity extends AppCompatActivity implements View.OnClickListener, CancelAdapt {
    @BindView(R.id.close_btn)
    ImageView iv_closeBtn;
    @BindView(R.id.img_preview)
    BigImageView iv_previewImg;
    @BindView(R.id.tv_save_btn)
    TextView tv_saveBtn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader must be initialized before setContentView, because the layout's BigImageView
        // is built during inflation and needs it.
        BigImageViewer.initialize(GlideImageLoader.with(this));
        setContentView(R.layout.activity_preview_layout);
        // Fills the @BindView fields through BBPreviewImageActivity_ViewBinding; it must follow
        // setContentView so the views exist.
        ButterKnife.bind(this);
        bindListeners();
        loadImage();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void bindListeners() {
        this.iv_closeBtn.setOnClickListener(this);
        this.tv_saveBtn.setOnClickListener(this);
        iv_previewImg.setInitScaleType(1);

    }

    private void loadImage() {
        String url = this.getIntent().getStringExtra("url");
        Logger.logInfo("url", url);
        // With no URL the method returns before showing anything or installing the callback, so
        // this method never enables the save button.
        if(TextUtils.isEmpty(url)){
            return;
        }
        iv_previewImg.showImage(Uri.parse(url));

        // Of the callback's events only onSuccess acts: once the image file is ready, the save
        // button is enabled.
        iv_previewImg.setImageLoaderCallback(new ImageLoader.Callback() {
            @Override
            public void onSuccess(File image) {
                tv_saveBtn.setEnabled(true);
            }

            @Override
            public void onCacheHit(int imageType, File image) {

            }

            @Override
            public void onCacheMiss(int imageType, File image) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(Exception error) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Switch on view ids dispatches the two buttons registered in bindListeners.
        switch (view.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.tv_save_btn:
                saveImage();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only if the permission is already held. Otherwise it either shows an
     * explanation dialog, when the system says a rationale should be shown, or starts the
     * permission request. Both cases return false, and a granted request later re-enters
     * saveImage.
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = CommonUtils.checkPermissions(BBPreviewImageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

        if (hasPermission) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(BBPreviewImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CommonUtils.showAlertDialog(BBPreviewImageActivity.this, "通知", "请您去设置开启写入权限");

        } else {
            //请求权限
            ActivityCompat.requestPermissions(BBPreviewImageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppConstants.PERMISSION_REQUEST_CODE);
        }
        return false;
    }

    private void saveImage() {
        // Stops when permission is missing; onRequestPermissionsResult retries the save after a
        // grant.
        if (!checkStoragePermission()) {
            return;
        }

        // The callback is registered before saveImageIntoGallery so the outcome toast is shown for
        // this save.
        iv_previewImg.setImageSaveCallback(new ImageSaveCallback() {

            @Override
            public void onSuccess(String uri) {
                //success
                ToastHelper.getInstance(BBPreviewImageActivity.this).showLongToast("保存图片成功");
            }

            @Override
            public void onFail(Throwable throwable) {
                //fail
                ToastHelper.getInstance(BBPreviewImageActivity.this).showLongToast("保存图片失败");
            }
        });
        iv_previewImg.saveImageIntoGallery();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, since just one permission is requested with this
        // code; a denial shows an explanation dialog instead of saving.
        if (requestCode == AppConstants.PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                //否则消息弹框提示
                CommonUtils.showAlertDialog(BBPreviewImageActivity.this, "通知", "无写入权限无法更新");
            }
        }
    }
}
