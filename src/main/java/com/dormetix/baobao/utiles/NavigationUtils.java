/*
 * Starts the app's web view and search screens with explicit intents from the given context.
 */
package com.dormetix.baobao.utiles;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.search.ui.BBSearchActivity;

public class NavigationUtils {

    /**
     * Logs the request, then passes url and title as standard intent extras. Each extra is added
     * only when non-empty, so the receiving activity sees a missing extra rather than an empty
     * string.
     */
    public static void openWebPage(String url, String title,Context context){
        Logger.logInfo("url:"+url,"title:"+title);
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        }

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        context.startActivity(intent);
    }

    public static void openSearchPage(Context context){
        Intent intent = new Intent(context, BBSearchActivity.class);
        context.startActivity(intent);
    }
}
