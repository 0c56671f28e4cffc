/*
 * Collects unrelated static helpers: preference reads and writes against one private
 * SharedPreferences file, creation of image and video files on external storage, bitmap
 * downscaling, content Uri lookup, permission and scheme checks, dialogs and web page launches,
 * input validation, unit conversion, keyboard hiding, tag views, JSON output, and a hot-fix
 * version record kept through DataHelper. The methods share no fields. compressBitmapToFile writes
 * into a file from createImageFile. The hot-fix methods read and write the same DataHelper key, so
 * saveHotfixVersion or clearHotfixVersion decide what getHotfixConfigObservable later emits.
 */
package com.dormetix.baobao.utiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.R;
import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.home.model.entity.HotFixConfigBean;
import com.dormetix.limabase.utils.DataHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class CommonUtils {
    /**
     * Every preference helper opens the same 'BAO_BAO' file in private mode; apply writes to disk
     * asynchronously, and any exception is swallowed, so a failed save is silent.
     */
    public static void saveString(String key, String value) {
        try {
            SharedPreferences pref = MainApplication.getContext().getSharedPreferences("BAO_BAO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception ex) {

        }
    }

    public static String getString(String key, String defaultValue) {
        try {
            SharedPreferences pref = MainApplication.getContext().getSharedPreferences("BAO_BAO", Context.MODE_PRIVATE);
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException and the catch returns defaultValue instead.
            return pref.getString(key, defaultValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static void saveBoolean(String key, boolean value) {
        try {
            SharedPreferences pref = MainApplication.getContext().getSharedPreferences("BAO_BAO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception ex) {
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            SharedPreferences pref = MainApplication.getContext().getSharedPreferences("BAO_BAO", Context.MODE_PRIVATE);
            return pref.getBoolean(key, defaultValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static void saveLong(String key, long value) {
        try {
            SharedPreferences pref = MainApplication.getContext().getSharedPreferences("BAO_BAO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception ex) {

        }
    }

    public static long getLong(String key, long defaultValue) {
        try {
            SharedPreferences pref = MainApplication.getContext().getSharedPreferences("BAO_BAO", Context.MODE_PRIVATE);
            return pref.getLong(key, defaultValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Removing an absent key is harmless; failures are ignored, as in the save helpers.
     */
    public static void removePreference(String key) {
        try {
            SharedPreferences pref = MainApplication.getContext().getSharedPreferences("BAO_BAO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            editor.apply();
        } catch (Exception ex) {
        }
    }

    public static File createImageFile() throws IOException {
        // createTempFile inserts random digits between this timestamp prefix and '.jpg', so two
        // calls in the same second still get distinct names in the public Pictures folder.
        String filename = "img_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                filename,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    public static File createVideoFile() throws IOException {
        // Two calls within the same second build the same name; the existing file is then returned
        // unchanged.
        String filename = "video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
        File video = null;
        // The folder sits under the external storage root, shared with getImageFile; missing
        // parent folders are created, and a failed createNewFile is only printed, so the returned
        // File may not exist.
        File storageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/com.hbkj.hlb");
        video = new File(storageDir, filename);
        if (video.exists() == false) {
            if (video.getParentFile().exists() == false) {
                video.getParentFile().mkdirs();
            }
            try {
                video.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return video;
    }

    public static long getFileSize(File file) {
        long size = 0;
        try {
            // A null or missing file reports 0, the same as an empty one.
            if (null != file && file.exists()) {
                size = file.length();
            }
        } catch (Exception ex) {
        }

        return size;
    }

    public static File compressBitmapToFile(String imgPath) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            if (bitmap == null) {
                return null;
            }
            Logger.logInfo("source size", "w:" + bitmap.getWidth() + " h:" + bitmap.getHeight());
            // Each side is cut to a third, e.g. 3000x2400 becomes 1000x800; an image under 3
            // pixels on a side gives 0, createScaledBitmap throws, and the catch turns that into
            // null.
            int w = bitmap.getWidth() / 3;
            int h = bitmap.getHeight() / 3;
            Bitmap tmpbitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            Logger.logInfo("resize size", "w:" + tmpbitmap.getWidth() + " h:" + tmpbitmap.getHeight());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int quality = 80;
            // JPEG at quality 80 goes to memory first, then the whole buffer is copied into a new
            // file from createImageFile.
            tmpbitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            File image = createImageFile();
            try (FileOutputStream fos = new FileOutputStream(image)) {
                stream.writeTo(fos);
            }
            stream.close();

            return image;
        } catch (Exception ex) {
            return null;
        }
    }

    public static String getFilePathFromUri(Context ctx, Uri uri) {
        try {
            String filePath = null;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for the DATA column only. Null comes back when no cursor
            // is returned, when the cursor is empty, or when anything throws; the finally closes
            // the cursor on every path where one was opened.
            Cursor cursor = ctx.getContentResolver().query(uri, filePathColumn, "", null, "");
            if (null == cursor) {
                return null;
            }
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
            return filePath;
        } catch (Exception ex) {
            return null;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        // True when some installed activity resolves a view intent for this scheme URI;
        // resolveActivity returns null otherwise.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static boolean isWeixinInstalled(Context context) {
        // Same resolve test as above, for a different scheme.
        Uri uri = Uri.parse("weixin://wap/pay");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        // Below API 23, permissions are granted at install, so the method returns true; a null
        // context, a null array or an empty one also gives true. The first denied permission ends
        // the loop with false.
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void showAlertDialog(Context context, String title, String content) {
        AlertDialog.Builder builder;
        // API 21 and later get the Material light alert theme; older versions use the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    //获得状态栏的高度
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        try {
            // Reads the internal status_bar_height resource id by reflection; on any failure the
            // stack trace is printed and 0 is returned.
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject = localClass.newInstance();
            int i5 = Integer.parseInt(localClass.getField("status_bar_height")
                    .get(localObject).toString());
            statusHeight = context.getResources().getDimensionPixelSize(i5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public static void openWebView(Context context, String title, String url) {
        // A null context or an empty url does nothing, so no blank page is opened.
        if (null == context || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            // The url travels in EXTRA_ORIGINATING_URI and the title in EXTRA_TITLE; the receiving
            // activity must read these same keys.
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        context.startActivity(intent);
    }

    public static boolean isValidPhone(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        // Exactly 11 digits starting with 1: '13812345678' passes, while '1381234567' (10 digits)
        // and '23812345678' fail.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");

        return pattern.matcher(data).matches();
    }

    public static boolean isValidUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }

        // 6 to 20 letters, digits or hyphens: 'user-01' passes, 'user_01' fails on the underscore,
        // and 'ab12' fails on length.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9-]{6,20}$");
        return pattern.matcher(username).matches();
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static void hideKeyboard(Activity acivity) {
        Logger.logInfo("[hideKeyboard]", "隐藏键盘");
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager)
                        acivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a focused view supplies a window token to hide from; with no focus the call does
        // nothing.
        if (acivity.getCurrentFocus() != null && imm != null) {
            IBinder windowToken = acivity.getCurrentFocus().getWindowToken();
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideKeyboard(View view) {
        if (null == view) {
            return;
        }
        Logger.logInfo("[hideKeyboard]", "隐藏键盘");
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hides through the view's application window token, so any view in the window works, not
        // only the focused one.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String urlEncode(String url) {
        try {
            // Form encoding, so spaces become '+'; a null url throws inside encode and the catch
            // returns null.
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Estimates the scroll offset by assuming every row has the first visible row's height:
     * position 3, height 100 and top -40 give 300 + 40 = 340. Needs a LinearLayoutManager and at
     * least one visible item, since findViewByPosition returns null otherwise.
     */
    public static int getScrollDistance(RecyclerView mRecyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        View firstVisibleItem;
//得到第一个精灵控件的位置
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //根据位置得到第一个精灵控件
        firstVisibleItem = layoutManager.findViewByPosition(firstPosition);
        return firstPosition * firstVisibleItem.getHeight() - firstVisibleItem.getTop();
    }

    public static int dpToPxSystem(int dp) {
        // Uses the system display metrics, so no context is needed; the float result is truncated,
        // not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static Context getAppContext() {
        return MainApplication.getContext();
    }

    public static String getStringById(Context context, int id) {
        // A null context or resource id 0 throws RuntimeException rather than returning an empty
        // string.
        if (context == null || id == 0) {
            throw new RuntimeException("context not be null or id not be zero");
        }
        return context.getResources().getString(id);
    }

    public static String getVersionName(Context context) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        // Throws NameNotFoundException if the package lookup fails, which callers must handle.
        PackageInfo packageInfo = packageManager.getPackageInfo(
                context.getPackageName(), 0);
        return packageInfo.versionName;
    }

    public static void addTagViews(String[] tags, Context ctx, LinearLayout tagLayout) {
        if (null == tags) {
            return;
        }
        // Each tag becomes a TextView followed by a 10x1 pixel Space, so a spacer also trails the
        // last tag; padding is in raw pixels and text size 10 is in sp.
        for (int i = 0; i < tags.length; i++) {
            String tag = tags[i];
            TextView textView = new TextView(ctx);
            textView.setBackground(ctx.getResources().getDrawable(R.drawable.product_tag_bg));
            textView.setTextColor(ctx.getResources().getColor(R.color.store_product_tag_color));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(10);
            textView.setText(tag);
            textView.setPadding(6, 2, 6, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            tagLayout.addView(textView);
            LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(10, 1);
            Space space = new Space(ctx);
            space.setLayoutParams(sp);
            tagLayout.addView(space);
        }
    }

    //这里假设: 文件名称带有"/",返回path 的最后一个"/"及之后的内容
    public static String getFileName(@NonNull String filePath) {
        // Keeps the slash: 'a/b/c.jpg' gives '/c.jpg'. A path without '/' gives index -1, and
        // substring(-1) throws StringIndexOutOfBoundsException.
        if (filePath != null) {
            int lastIndex = filePath.lastIndexOf("/");
            return filePath.substring(lastIndex);
        }
        return null;
    }

    public static String toJson(Object src) {
        try {
            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
            // Without HTML escaping, characters such as '<', '>' and '=' are written as-is instead
            // of as unicode escapes.
            builder.disableHtmlEscaping();
            return builder.create().toJson(src);
        } catch (Exception ex) {
            return null;
        }
    }

    public static void clearHotfixVersion() {
        // Removes the record that getHotfixConfigObservable reads.
        DataHelper.removeSF(getAppContext(), "key_hotfix_patch_version");
    }

    public static void saveHotfixVersion(String version) {
        HotFixConfigBean configBean = new HotFixConfigBean();
        configBean.setPatch_version(version);
        // The version code is a fixed value stored beside the patch version.
        configBean.setVersion_code(String.valueOf(3154));
        DataHelper.saveDeviceData(getAppContext(), "key_hotfix_patch_version", configBean);
    }

    public static Observable<HotFixConfigBean> getHotfixConfigObservable() {
        // Nothing is read until subscription; each subscriber triggers a fresh DataHelper read.
        return Observable.create(emitter -> emitHotfixConfig(emitter));
    }

    private static void emitHotfixConfig(ObservableEmitter emitter) throws Exception {
        Object config = DataHelper.getDeviceData(getAppContext(), "key_hotfix_patch_version");
        // A missing record yields an empty HotFixConfigBean rather than no item, so a successful
        // read emits one value and then completes. A stored object of another type fails the cast,
        // and because that is thrown inside Observable.create, it reaches onError.
        if (null != config) {
            emitter.onNext((HotFixConfigBean) config);
        } else {
            emitter.onNext(new HotFixConfigBean());
        }
        emitter.onComplete();
    }

    public static File getImageFile(String fileName) {
        // Builds '<fileName>.jpg' in the same external folder as createVideoFile, creating folders
        // and an empty file if missing; failures are printed and the File is returned anyway.
        String imgPath = Environment.getExternalStorageDirectory().getPath() + "/com.hbkj.hlb/" + fileName + ".jpg";
        File image = new File(imgPath);
        if (image.exists() == false) {
            if (image.getParentFile().exists() == false) {
                image.getParentFile().mkdirs();
            }
            try {
                image.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return image;
    }

    public static void openWebPageWithText(String url, String title, String text, Context context) {
        // Unlike openWebView, there is no guard here: an empty url still starts the activity, just
        // without the URI extra, and EXTRA_TEXT is added when text is non-empty.
        Logger.logInfo("url:" + url, "title:" + title);
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        context.startActivity(intent);
    }
}
