/*
 * Turns the stored share content into WeChat or QQ share requests and reports each attempt to an
 * optional listener. A caller creates an instance, registers it with setInstance, then stores
 * default and custom content before any shareTo call, since getInstance only returns what was
 * registered. shareTo dispatches by channel code: WeChat codes go through shareWebpage, which gets
 * a thumbnail by download or from a bundled drawable, and QQ codes go through shareToQq. Every
 * sending path calls reportShareSuccess just before handing the request to the SDK.
 */
package com.dormetix.baobao.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.R;
import com.dormetix.baobao.share.entity.ShareSuccessBean;
import com.dormetix.baobao.utiles.ImageCompressor;
import com.dormetix.baobao.utiles.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ShareManager {
    private String shareSource;//分享的页面来源
    /**
     * Chooses the thumbnail source in shareWebpage: false downloads the default content's image,
     * and true uses the bundled pay icon.
     */
    private boolean payMode = false;
    private int shareType = 0;
    private IWXAPI wxApi;
    private Context context;
    /**
     * Main-looper handler, used to show toasts from OkHttp's background callback thread.
     */
    private Handler handler;
    private ShareCallback callback;//分享成功，回调

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Keeps the context as the listener only when it implements ShareCallback; otherwise reports
     * are dropped. The WeChat API comes from MainApplication, so the cast fails if the application
     * object is another class.
     */
    public ShareManager(Context context) {
        if (context instanceof ShareCallback) {
            callback = (ShareCallback) context;
        }
        this.context = context.getApplicationContext();
        wxApi = ((MainApplication) MainApplication.getContext()).getWxApi();
        handler = new Handler(Looper.getMainLooper());
    }


    private static ShareManager instance;

    /**
     * 单例
     */
    public static ShareManager getInstance() {
        // Never creates an instance. It returns whatever setInstance last stored, or null before
        // the first call.
        return instance;
    }

    public static void setInstance(ShareManager instance) {
        ShareManager.instance = instance;
    }

    /**
     * Returns content only when all four keys are present with non-empty values, and null
     * otherwise. For example, a map lacking shareImageURL, or with shareTitle set to "", yields
     * null. A non-String value under any key throws ClassCastException at the cast.
     */
    public static ShareContent buildShareContent(Map map) {
        if (map == null) return null;
        ShareContent shareContent = null;
        if (map.containsKey("shareTitle") && map.containsKey("shareURL")
                && map.containsKey("shareImageURL") && map.containsKey("shareDescription")) {
            String shareTitle = (String) map.get("shareTitle");
            String shareURL = (String) map.get("shareURL");
            String 
                    shareImageURL = (String) map.get("shareImageURL");
            String shareDescription = (String) map.get("shareDescription");
            if (!(TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareURL) || TextUtils.isEmpty(shareImageURL)
                    || TextUtils.isEmpty(shareDescription))) {
                shareContent = new ShareContent(shareTitle, shareDescription, shareURL, shareImageURL);
            }
        }

        return shareContent;
    }

    private ShareContent customContent;
    private ShareContent defaultContent;

    public void setCustomContent(ShareContent shareContent) {
        this.customContent = shareContent;
    }

    public void setDefaultContent(ShareContent shareContent) {
        this.defaultContent = shareContent;
    }

    public ShareContent getCustomContent() {
        return customContent;
    }

    public ShareContent getDefaultContent() {
        return defaultContent;
    }

    /**
     * 异步get请求
     */
    private void enqueueGet(String url, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Codes other than 1222 to 1225 match no case and do nothing.
     */
    public void shareTo(int type, final Context context) {
        switch (type) {
            //分享到微信好友
            case 1222:
                shareWebpage(context, type);
                break;
            //分享到微信朋友圈
            case 1223:
                shareWebpage(context, type);
                break;
            //分享到QQ
            case 1224:
                shareToQq(context, type);
                break;
            //分享到QQ空间
            case 1225:
                shareToQq(context, type);
                break;
        }
    }

    /**
     * 微信分享
     */
    private void shareWebpage(final Context context, final int type) {
        // A failed check shows an error toast and returns before any download, SDK call or success
        // report.
        if (!isShareInfoValid()) {
            ToastHelper.getInstance(context).showLongToast("分享信息错误");
            return;
        }

        if (!payMode) {//非付费模式
            // The download is asynchronous, so the decode, the success report and sendReq all run
            // on OkHttp's callback thread.
            enqueueGet(getDefaultContent().getImageUrl(), new Callback() {
                private void showDownloadError(Context context) {
                    ToastHelper.getInstance(context).showLongToast("下载图片失败");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Posted through the main handler, because a toast needs a looper thread.
                    handler.post(() -> showDownloadError(context));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Bitmap bmp;
                    try (ResponseBody body = response.body()) {
                        InputStream inputStream = body.byteStream();
                        bmp = BitmapFactory.decodeStream(inputStream);
                    }
                    // A body that does not decode to an image falls back to the bundled drawable
                    // instead of cancelling the share.
                    if (bmp == null) {
                        //本地图片
                        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.mshare_share_faild);
                    }
                    // The thumbnail is forced to 150 × 150 pixels whatever the source aspect
                    // ratio, then passed to ImageCompressor.compressToLimit with 32000 as the
                    // limit.
                    Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);

                    // 将图片压缩得足够小
                    byte[] finalBytes = ImageCompressor.compressToLimit(thumb, 32000);
                    SendMessageToWX.Req req = buildWebpageRequest(type, defaultContent.getTitle(),
                            defaultContent.getDescription(), defaultContent.getUrl(), finalBytes);

                    // The listener hears of success before sendReq is even called, so the report
                    // does not reflect the request's outcome.
                    reportShareSuccess(type);
                    getWxApi().sendReq(req);
                }
            });
        } else {//付费模式
            // Pay mode skips the download and uses the bundled pay icon, so this branch runs
            // synchronously on the caller's thread.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.mshare_pay_icon);
            if (bmp == null) {
                handler.post(() -> showImageLoadError(context));
                return;
            }
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);

            // 将图片压缩得足够小
            byte[] finalBytes = ImageCompressor.compressToLimit(thumb, 32000);
            SendMessageToWX.Req req = buildWebpageRequest(type, defaultContent.getTitle(),
                    defaultContent.getDescription(), defaultContent.getUrl(), finalBytes);

            reportShareSuccess(type);
            getWxApi().sendReq(req);
        }
    }

    private static void showImageLoadError(Context context) {
        ToastHelper.getInstance(context).showLongToast("分享图片加载失败");
    }

    /**
     * 构造图片信息
     */
    private SendMessageToWX.Req buildImageRequest(final int type,
                                                  final byte[] bytes,
                                                  final String imagePath) {
        WXImageObject mediaObject = new WXImageObject(bytes);
        mediaObject.setImagePath(imagePath);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = mediaObject;

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransactionId("webpage");
        request.message = message;
        // Only code 1222 targets the chat session scene; every other code maps to the timeline
        // scene.
        request.scene = (type == 1222)
                ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        return request;
    }

    /**
     * 微信发送图片信息请求
     */
    public void sendImage(final Context context, final int type,
                          final byte[] bytes, String imagePath, String imageUrl) {
        SendMessageToWX.Req request = buildImageRequest(type, bytes, imagePath);
        reportShareSuccess(type);
        getWxApi().sendReq(request);
    }

    /**
     * 分享到QQ
     */
    private void shareToQq(final Context context, final int type) {
        // When Tencent.isSupportShareToQQ returns false for this context, the toast is shown and nothing is
        // reported or sent.
        if (!Tencent.isSupportShareToQQ(context)) {
            ToastHelper.getInstance(context).showLongToast("QQ未安装，不支持分享");
            return;
        }

        // Success is reported before the bundle is built. defaultContent is not validated on this
        // path, so it must be set before a QQ share.
        reportShareSuccess(type);
        Bundle bundle = buildQqBundle(type, defaultContent.getTitle(),
                defaultContent.getDescription(), defaultContent.getUrl(), defaultContent.getImageUrl());
        // The context is cast to Activity, so shareTo must receive an Activity for codes 1224 and
        // 1225.
        TencentManager.getInstance().getTencent().shareToQQ((Activity) context, bundle, null);
    }

    /**
     * True only when both contents exist and all eight strings are non-empty. One empty custom
     * field blocks a WeChat share even though only the default content is sent.
     */
    private boolean isShareInfoValid() {
        return defaultContent != null &&
                customContent != null &&
                !TextUtils.isEmpty(defaultContent.getTitle()) &&
                !TextUtils.isEmpty(defaultContent.getDescription()) &&
                !TextUtils.isEmpty(defaultContent.getImageUrl()) &&
                !TextUtils.isEmpty(defaultContent.getUrl()) &&
                !TextUtils.isEmpty(customContent.getTitle()) &&
                !TextUtils.isEmpty(customContent.getDescription()) &&
                !TextUtils.isEmpty(customContent.getImageUrl()) &&
                !TextUtils.isEmpty(customContent.getUrl());
    }

    /**
     * 微信分享参数
     *
     * @param type        分享频道
     * @param title       分享标题
     * @param description 分享文案
     * @param url         分享url
     * @param bytes       分享图标byte数据
     */
    private SendMessageToWX.Req buildWebpageRequest(final int type, String title, String description,
                                                    final String url, final byte[] bytes) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;

        WXMediaMessage message = new WXMediaMessage(webPage);

        message.title = title;
        message.description = description;
        message.thumbData = bytes;

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransactionId("webpage");
        request.message = message;

        request.scene = (type == 1222)
                ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;

        return request;
    }


    /**
     * 分享到Q Q构造bundle
     */
    private Bundle buildQqBundle(int type,
                                 String title,
                                 String description,
                                 String url,
                                 String imageUrl) {
        // req_type is always 1, and cflag is 2 for code 1224 and 1 for any other code, so 1225
        // gets 1. The content strings go into the bundle unchanged, with the image passed as an
        // address rather than bytes.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("imageUrl",
                imageUrl);
        params.putInt("cflag",
                type == 1224 ? 2 : 1);
        return params;
    }

    /**
     * 生成事务ID
     *
     * @param type 类型
     * @return id
     */
    private String buildTransactionId(final String type) {
        // A null prefix yields only the millisecond count; otherwise the prefix comes first. For
        // example, "webpage" at millisecond 1500 gives "webpage1500".
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    /**
     * Implemented by the context given to the constructor, which receives a report each time a
     * share is started, along with the current share source.
     */
    public interface ShareCallback {

        void onShareSuccess(ShareSuccessBean shareSuccessBean, String source);
    }

    public void setPayMode(boolean payMode) {
        this.payMode = payMode;
    }

    private void reportShareSuccess(int type) {
        // Builds a report only when a listener exists. 1222 maps to friend, 1223 to circle, 1224
        // to qq, and any other code, even an unknown one, to qzone. isShared and success are
        // always true.
        if (callback != null) {
            ShareSuccessBean shareSuccessBean = new ShareSuccessBean();
            ShareSuccessBean.DataBean dataBean = new ShareSuccessBean.DataBean();
            dataBean.setIsShared(true);
            shareSuccessBean.setSuccess(true);
            if (type == 1222) {
                dataBean.setSharedWay("friend");
            } else if (type == 1223) {
                dataBean.setSharedWay("circle");
            } else if (type == 1224) {
                dataBean.setSharedWay("qq");
            } else {
                dataBean.setSharedWay("qzone");
            }
            shareSuccessBean.setData(dataBean);
            // Passes the current shareSource, which stays null if setShareSource was never called.
            callback.onShareSuccess(shareSuccessBean, getShareSource());
        }
    }

}
