/*
 * Adds the access token to outgoing requests and reacts to response status codes after each call.
 */
package com.dormetix.baobao.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.ui.activity.UserLoginActivity;
import com.dormetix.baobao.utiles.TokenRefresher;
import com.dormetix.limabase.http.GlobalHttpHandler;
import com.dormetix.limabase.http.log.HttpLogger;
import com.dormetix.limabase.integration.ActivityStack;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * Installed as the global HTTP handler by GlobalConfiguration. onHttpRequestBefore adds the token,
 * and onHttpResultResponse reacts to code() values.
 */
public class TokenInterceptor implements GlobalHttpHandler {
    /**
     * Context that GlobalConfiguration passes in. redirectToLogin uses it to start the login
     * screen.
     */
    private Context context;

    public TokenInterceptor(Context context){
        this.context = context;
    }

    /**
     * The logged URL has its token value masked up to the next "&". For example,
     * "a?access_token=abc&b=1" becomes "a?access_token=***&b=1". The URL text is checked with
     * contains in two branches. The redirect branch needs "api.mainsite.example". The refresh
     * branch needs the URL not to contain AppConfig.mainDomain. Any URL containing the first also
     * contains the default mainDomain, so with default values no single response triggers both
     * branches.
     */
    @NonNull
    @Override
    public Response onHttpResultResponse(@Nullable String token, @NonNull Interceptor.Chain chain, @NonNull Response response) {
        // access_token 不写入日志
        Log.i("TEST", "url====" + chain.request().url().toString().replaceAll("access_token=[^&]*", "access_token=***"));
        //401, 重新登录
        if (chain.request().url().toString().contains("api.mainsite.example") &&
                response.code() == 401 && !chain.request().url().toString().contains("auth/v1/user/logout")) {
            // Only for main API host URLs where code() is 401. The logout path is excluded so a 401
            // from logout itself does not start another redirect.
            redirectToLogin(context);
        }
        // The response body's content type is recorded only when the token argument is non-empty.
        if (!TextUtils.isEmpty(token)) {
            HttpLogger.record(response.body().contentType());
        }

        //刷新token
        if (!chain.request().url().toString().contains(AppConfig.mainDomain) &&
              (response.code() == 401 || response.code() == 40014 || response.code() == 40021
                        || response.code() == 40101 || response.code() == 70001 || response.code() == 70000)) {

            // Runs for 401 and five other listed codes, compared directly against response.code().
            // The response is still returned unchanged whatever the refresh outcome.
            TokenRefresher.addCallbackAndRefresh( new TokenRefresher.RefreshCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                    Toast.makeText(MainApplication.appContext, "token刷新失败，请联系客服检查", Toast.LENGTH_LONG);
                }
            });
        }

        return response;
    }

    @NonNull
    @Override
    public Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        // A token is appended only when all five conditions hold: no NO_NEED_TOKEN header, a
        // Domain-Name header containing "DOMAIN_HLB_APP", no existing access_token parameter, and
        // a non-empty stored token.
        HttpUrl url = request.url();
        //把access_token加到url后面
        if (TextUtils.isEmpty(request.header("NO_NEED_TOKEN")) &&
                !TextUtils.isEmpty(request.header("Domain-Name")) &&
                request.header("Domain-Name").contains("DOMAIN_HLB_APP") &&
                TextUtils.isEmpty(url.queryParameter("access_token")) &&
                !TextUtils.isEmpty(UserInfoManager.getInstance().getAccessToken())) {
            String newUrl;
            if (url.toString().contains("?")) {
                newUrl = url.toString() + "&access_token=" + UserInfoManager.getInstance().getAccessToken();
            } else {
                newUrl = url.toString() + "?access_token=" + UserInfoManager.getInstance().getAccessToken();
            }
            // The new request is built from chain.request() with only the URL replaced.
            return chain.request().newBuilder().url(newUrl).build();
        }
        return request;
    }

    /**
     * Logs the user out, finishes every activity in ActivityStack, then starts the login screen.
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
     */
    public void redirectToLogin(Context context){
        UserInfoManager.getInstance().logout();
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
