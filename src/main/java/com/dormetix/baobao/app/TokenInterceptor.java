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

import okhttp3.ad;
import okhttp3.af;
import okhttp3.w;
import okhttp3.x;

/**
 * Installed as the global HTTP handler by GlobalConfiguration. onHttpRequestBefore adds the token,
 * and onHttpResultResponse reacts to g() codes.
 */
public class TokenInterceptor implements GlobalHttpHandler {
    private Context context;

    public TokenInterceptor(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public af onHttpResultResponse(@Nullable String token, @NonNull x.a_2 chain, @NonNull af response) {
        // access_token 不写入日志
        Log.i("TEST", "url====" + chain.a().d().toString().replaceAll("access_token=[^&]*", "access_token=***"));
        //401, 重新登录
        if (chain.a().d().toString().contains("api.mainsite.example") &&
                response.g() == 401 && !chain.a().d().toString().contains("auth/v1/user/logout")) {
            // Only for main API host URLs where g() is 401. The logout path is excluded so a 401
            // from logout itself does not start another redirect.
            redirectToLogin(context);
        }
        if (!TextUtils.isEmpty(token)) {
            HttpLogger.record(response.j().a());
        }

        //刷新token
        if (!chain.a().d().toString().contains(AppConfig.mainDomain) &&
              (response.g() == 401 || response.g() == 40014 || response.g() == 40021
                        || response.g() == 40101 || response.g() == 70001 || response.g() == 70000)) {

            // With mainDomain as shown, any URL on the main API host also contains mainDomain. The
            // refresh and the login redirect above therefore never both run for one response.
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
    public ad onHttpRequestBefore(@NonNull x.a_2 chain, @NonNull ad request) {
        // Adds the token only when NO_NEED_TOKEN is absent, Domain-Name contains DOMAIN_HLB_APP,
        // the URL has no access_token and a stored token exists. Example: a URL ending
        // "list?page=2" becomes "list?page=2&access_token=T", and one ending "list" becomes
        // "list?access_token=T".
        w url = request.d();
        //把access_token加到url后面
        if (TextUtils.isEmpty(request.a("NO_NEED_TOKEN")) &&
                !TextUtils.isEmpty(request.a("Domain-Name")) &&
                request.a("Domain-Name").contains("DOMAIN_HLB_APP") &&
                TextUtils.isEmpty(url.a("access_token")) &&
                !TextUtils.isEmpty(UserInfoManager.getInstance().getAccessToken())) {
            String newUrl;
            if (url.toString().contains("?")) {
                newUrl = url.toString() + "&access_token=" + UserInfoManager.getInstance().getAccessToken();
            } else {
                newUrl = url.toString() + "?access_token=" + UserInfoManager.getInstance().getAccessToken();
            }
            return chain.a().b().a(newUrl).a();
        }
        return request;
    }

    public void redirectToLogin(Context context){
        // The session is cleared first, then all activities are finished, and only then is the
        // login screen started.
        UserInfoManager.getInstance().logout();
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, UserLoginActivity.class);
        context.startActivity(intent);
    }
}
