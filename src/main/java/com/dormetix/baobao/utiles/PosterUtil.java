/*
 * Turns a JSON poster description into a JPEG saved under the public DCIM folder, and hands the
 * saved path or a Throwable to the emitter given to createPoster. createPoster picks a renderer
 * from the JSON fields that are present. renderProductPoster draws only a QR code.
 * renderBitmapPoster first waits for Glide to load the poster image, then adds a QR code and
 * either agent details or the product name. Both renderers fill placeholders from UserInfoManager,
 * tag the URL with source_flow, encode a QR code of the UrlBuilder link, lay out an inflated view
 * off screen, draw it onto a white bitmap and compress it to a timestamp-named file.
 */
package com.dormetix.baobao.utiles;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dormetix.baobao.R;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.limabase.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class PosterUtil {
    /**
     * Result handed to the emitter on success. Only path is filled in by this class; thumbnail is
     * never set here.
     */
    public class PosterData{
        public String path;
        byte[] thumbnail;
    }
    /**
     * Used for display metrics, the layout inflater and as the Glide context, so it must stay
     * valid until the poster is emitted.
     */
    Activity activity;


    public PosterUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Wraps the JSON handling in a SingleOnSubscribe whose subscribe method receives the emitter.
     * Each branch ends by passing a PosterData to emitter.onSuccess or a Throwable to
     * emitter.onError. The Glide branch does so later, from its
     * listener callback.
     */
    public Single<PosterData>    createPoster(JSONObject poster) {
        Single<PosterData>  observable  = Single.create(new SingleOnSubscribe<PosterData>() {

            @Override
            public void subscribe(final SingleEmitter<PosterData> emitter) throws Exception {
             // Absent keys come back as null from getJsonString and card as false, so
             // TextUtils.isEmpty below treats a missing field and an empty string alike.
             final      String image = getJsonString(poster, "image");
                final   String posterUrl = getJsonString(poster, "productPosterUrl");
                final   String imageName = getJsonString(poster, "imageName");
                final   String productName = getJsonString(poster, "productName");
                final   String desctiription = getJsonString(poster, "description");
                final   String posterId = getJsonString(poster, "posterId");
                final   boolean card  = getJsonBoolean(poster, "card");

                if(TextUtils.isEmpty(image)&&TextUtils.isEmpty(posterId)&&TextUtils.isEmpty(desctiription)){
                    // image、posterId、description 均为空时只生成商品二维码，不生成海报
                    renderProductPoster(posterUrl, productName, card,posterId,emitter);
                }else if(!TextUtils.isEmpty(image)&&!TextUtils.isEmpty(posterId)&&!TextUtils.isEmpty(posterUrl)){


                    // Reached only when image, posterId and posterUrl are all non-empty. Any other
                    // mix, such as an image without a posterId, falls through to the error
                    // emission at the end.
                    LogUtil.log("ShareWebFragemnt","start load url");
                     Glide.with(activity) .asBitmap()
                             .load(image) .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // A failed download ends with Throwable "error". Returning false
                                // leaves the event unconsumed by this listener.
                                emitter.onError(new Throwable("error"));

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                LogUtil.log("ShareWebFragemnt"," load url end");

                                // Rendering runs inside the callback with the decoded bitmap, so
                                // nothing is drawn or saved until the image has arrived.
                                renderBitmapPoster(resource,posterUrl,productName,card,posterId,emitter);
                                return false;
                            }
                        }).submit();
                }else {
                    emitter.onError(new Throwable("error"));
                }


            }
        });
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()) ;


    }


    /**
     * Produces an image holding only a QR code. The QR code is encoded from the rewritten product
     * URL at the 86-scaled size. The output is saved under DCIM/hlb and the PosterData is emitted
     * from the calling thread.
     */
    private void renderProductPoster(String productUrl, String productName, boolean card,String posterId,SingleEmitter<PosterData> emitter) {

        String targetProduct = productUrl;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;// 屏幕宽度（像素）

        LayoutInflater inflater= LayoutInflater.from(activity);
        View    view = inflater.inflate(R.layout.modelweb_product_qrcode,null, false);
     ImageView   imageView = (ImageView) view.findViewById(R.id.poster);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height=scaleForScreen(screenWidth,86);
        lp.width = scaleForScreen(screenWidth,86);
        imageView.setLayoutParams(lp);
        // Placeholders are filled from the current user's getTopOrgId and getAgencyId.
        // String.replace swaps every occurrence, not just the first.
        if (productUrl.contains("#channelId#")) {
            targetProduct = productUrl.replace("#channelId#", UserInfoManager.getInstance().getUserInfo().getTopOrgId());

        }


        if (targetProduct.contains("#agencyId#")) {
            targetProduct = targetProduct.replace("#agencyId#", UserInfoManager.getInstance().getUserInfo().getAgencyId());

        }

        // Picks the separator from whether a query already exists: "a/b" becomes
        // "a/b?source_flow=LM_CodeLB", and "a/b?id=1" becomes "a/b?id=1&source_flow=LM_CodeLB".
        if (targetProduct.contains("?")) {
            targetProduct = targetProduct + "&source_flow=LM_CodeLB";
        } else {
            targetProduct = targetProduct + "?source_flow=LM_CodeLB";
        }
        // Encodes the whole target URL, including source_flow, as one string before passing it
        // with posterId to UrlBuilder.proCodeMiddleUrl. The QR code then carries that built link,
        // not the product URL itself.
        String product = URLEncoder.encode(targetProduct);
        LogUtil.log("ShareWebFragemnt", "product=" + product);
        String codeUrl =  UrlBuilder.proCodeMiddleUrl(posterId, product);
        LogUtil.log("ShareWebFragemnt", "codeUrl=" + codeUrl);

        // Square code with UTF-8 text, error level "M" and margin "0". On a 1080-pixel-wide screen
        // both sides are 1080*86/375 = 247 pixels.
        Bitmap codeBitmap = createQrCode(codeUrl, scaleForScreen(screenWidth,86), scaleForScreen(screenWidth,86), "UTF-8", "M", "0", Color.BLACK, Color.WHITE);
        BitmapDrawable drawable = new BitmapDrawable(codeBitmap);
        imageView.setBackground(drawable);








        // The view is never attached to a window, so it is measured and laid out by hand. The
        // width is fixed exactly and the height is left unspecified for the content to decide.
        // Without layout, getWidth() and getHeight() would be 0 and createBitmap would throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(scaleForScreen(screenWidth,86),View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap finalBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(finalBitmap);
        // White is painted first so the areas the view leaves transparent come out white in the
        // JPEG, which keeps no alpha.
        canvas1.drawColor(Color.WHITE);
        view.draw(canvas1);

        LogUtil.log("ShareWebFragemnt", " save  bitmap= over");

        // mkdir creates only the last folder. If it cannot, opening the stream below throws
        // FileNotFoundException, which is reported through the emitter.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        File dir = new File(path + "/hlb");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Millisecond timestamps give each saved poster its own file name.
        File file = new File(dir, System.currentTimeMillis() + ".jpeg");
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            ImageCompressor.compressToJpeg(finalBitmap, outStream);
        } catch (FileNotFoundException e) {
            // The finally block still runs and closes any opened stream. A failure while closing
            // is only printed, and the poster is still emitted.
            emitter.onError(new Throwable(""));
            return;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }

        LogUtil.log("ShareWebFragemnt", " save  file=" + file.getAbsolutePath());
        PosterData posterData = new PosterData();
        posterData.path = file.getAbsolutePath();
        LogUtil.log("ShareWebFragemnt", " save pic over");

        emitter.onSuccess(posterData);



    }


    /**
     * Same pipeline as renderProductPoster, but the downloaded image fills the screen width above
     * a 68-scaled QR code, and the file goes to DCIM/lima. A null bitmap is rejected at once with
     * an error.
     */
    private void renderBitmapPoster(Bitmap resource, String productUrl, String productName, boolean card,String posterId,SingleEmitter<PosterData> emitter) {
        String targetProduct = productUrl;
        if (resource == null) {
            emitter.onError(new Throwable(""));

            return;
        }

        int width = resource.getWidth();
        int height = resource.getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;// 屏幕宽度（像素）
        LogUtil.log("Poster", "width=" + width + ",height=" + height);


        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.moduleweb_poster_layout, null, false);
        // Keeps the image's aspect ratio at screen width. A 750x1334 image on a 1080-pixel screen
        // gives 1334*1080/750 = 1920.96, truncated to 1920. Multiplying first keeps the fraction
        // from being lost before the division.
        int imageHeight = height * screenWidth / width;

        ImageView imageView = (ImageView) view.findViewById(R.id.poster);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = imageHeight;
        lp.width = screenWidth;

        LogUtil.log("Poster", "width=" + width + ",height=" + height + ",screenWidth=" + screenWidth + ",imageHeigt=" + imageHeight);
        imageView.setLayoutParams(lp);
        BitmapDrawable drawable = new BitmapDrawable(resource);
        imageView.setBackground(drawable);

        ImageView codeView = (ImageView) view.findViewById(R.id.code_img);
        ViewGroup.LayoutParams codeLayoutParams = codeView.getLayoutParams();
        // Square slot, 1080*68/375 = 195 pixels on a 1080-pixel screen. The QR bitmap below is
        // made at the same size, so it fills the view without scaling.
        codeLayoutParams.width = scaleForScreen(screenWidth,68);
        codeLayoutParams.height = codeLayoutParams.width;
        codeView.setLayoutParams(codeLayoutParams);

        if (productUrl.contains("#channelId#")) {
            targetProduct = productUrl.replace("#channelId#", UserInfoManager.getInstance().getUserInfo().getTopOrgId());

        }


        if (targetProduct.contains("#agencyId#")) {
            targetProduct = targetProduct.replace("#agencyId#", UserInfoManager.getInstance().getUserInfo().getAgencyId());

        }

        if (targetProduct.contains("?")) {
            targetProduct = targetProduct + "&source_flow=LM_CodeLB";
        } else {
            targetProduct = targetProduct + "?source_flow=LM_CodeLB";
        }
        String product = URLEncoder.encode(targetProduct);
        LogUtil.log("ShareWebFragemnt", "product=" + product);
        String codeUrl =  UrlBuilder.proCodeMiddleUrl(posterId, product);
        LogUtil.log("ShareWebFragemnt", "codeUrl=" + codeUrl);

        Bitmap codeBitmap = createQrCode(codeUrl, scaleForScreen(screenWidth,68), scaleForScreen(screenWidth,68), "UTF-8", "M", "0", Color.BLACK, Color.WHITE);
        BitmapDrawable codeDrawable = new BitmapDrawable(codeBitmap);

        codeView.setBackground(codeDrawable);

        // card true shows the agent block: product name hidden, user name and phone shown, auth
        // badge hidden unless the user is real-name certified. Otherwise the agent block is hidden
        // and productName is shown.
        if (card) {
            view.findViewById(R.id.product_name_layout).setVisibility(View.GONE);

            ImageView ivAuth = (ImageView) view.findViewById(R.id.iv_auth);
            TextView agentName = (TextView) view.findViewById(R.id.agency_name);
            TextView agentPhone = (TextView) view.findViewById(R.id.agency_phone);
            UserInfo info = UserInfoManager.getInstance().getUserInfo();
            // With no user info, the poster is abandoned with an error before anything is drawn or
            // saved.
            if (info == null) {
                emitter.onError(new Throwable(""));
                return;
            }
            // 机构认证信息
            if (!UserInfoManager.getInstance().isRealNameCertified()) {
                ivAuth.setVisibility(View.GONE);
            }

            agentName.setText(info.getUserName());
            agentPhone.setText(UserInfoManager.getInstance().getPhone());
        } else {
            view.findViewById(R.id.agency_layout).setVisibility(View.GONE);
            TextView tvProductName = (TextView) view.findViewById(R.id.product_name_tv);
            tvProductName.setText(productName);
        }

        // Measured exactly at the full screen width, so the saved poster is as wide as the
        // display, and its height is whatever the image, code and text rows need.
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap finalBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(finalBitmap);
        canvas1.drawColor(Color.WHITE);
        view.draw(canvas1);

        LogUtil.log("ShareWebFragemnt", " save  bitmap= over");

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        File dir = new File(path + "/lima");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpeg");
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            ImageCompressor.compressToJpeg(finalBitmap, outStream);
        } catch (FileNotFoundException e) {
            emitter.onError(new Throwable(""));
            return;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }

        LogUtil.log("ShareWebFragemnt", " save  file=" + file.getAbsolutePath());
        PosterData posterData = new PosterData();
        posterData.path = file.getAbsolutePath();
        LogUtil.log("ShareWebFragemnt", " save pic over");

        emitter.onSuccess(posterData);


    }


    /**
     * Treats px as a share of a 375-wide layout and maps it to the real screen width. Integer math
     * rounds down, so 1080*86/375 = 92880/375 = 247.
     */
    public int scaleForScreen(int screenWidth, int px) {
        return screenWidth * px / 375;

    }

    /**
     * Encodes content with ZXing's QRCodeWriter at the requested pixel size, painting set modules
     * color_black and the rest color_white. Returns null for empty content, a negative width or
     * height, or a WriterException. An empty hint string leaves that hint unset, so the library
     * default applies.
     */
    public static Bitmap createQrCode(String content, int width, int height, String character_set, String error_level, String margin, int color_black, int color_white) {
        if (TextUtils.isEmpty(content)) return null;
        //宽与高不能小于0
        if (width < 0 || height < 0) return null;
        try {
            //配置参数
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            //字符转码格式设置
            if (!TextUtils.isEmpty(character_set))
                hashtable.put(EncodeHintType.CHARACTER_SET, character_set);
            //容错率设置
            if (!TextUtils.isEmpty(error_level))
                hashtable.put(EncodeHintType.ERROR_CORRECTION, error_level);
            //空白边距设置
            if (!TextUtils.isEmpty(margin))
                hashtable.put(EncodeHintType.MARGIN, margin);
            //生成矩阵
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
            //像素数组
            int[] pixels = new int[width * height];
            //设置二维码颜色
            for (int rows = 0; rows < height; rows++) {
                for (int clos = 0; clos < width; clos++) {
                    // Pixels are stored row by row, matching setPixels with stride width. For
                    // width 3, column 2 of row 1 lands at index 1*3+2 = 5.
                    if (matrix.get(clos, rows))
                        pixels[rows * width + clos] = color_black;
                    else
                        pixels[rows * width + clos] = color_white;
                }
            }
            //颜色填充,采用32位ARGB_8888

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);


            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null for a missing key or for a value getString rejects, so callers must handle null
     * as well as empty.
     */
    private String getJsonString(JSONObject jsonObject, String name) {
        if (jsonObject.has(name)) {
            try {
                return jsonObject.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A missing key, or a value getBoolean rejects, reads as false, so card defaults to the
     * product-name layout.
     */
    private boolean getJsonBoolean(JSONObject jsonObject, String name) {
        if (jsonObject.has(name)) {
            try {
                return jsonObject.getBoolean(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
