/*
 * Base fragment whose host activity must implement BackHandlerInterface, which is checked in
 * onCreate; subclasses decide back handling through handleBackPressed. It offers two JS bridge
 * handlers for a web view. One refreshes the token and then reloads webView; the other marks the
 * user as a registered agent and broadcasts a commission refresh. Lifecycle steps are logged, and
 * page start and end go to MobclickAgent.
 */
package com.dormetix.baobao.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draritix.BridgeHandler;
import com.draritix.CallBackFunction;
import com.dormetix.baobao.AppConstants;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.TokenRefresher;
import com.dormetix.baobao.widget.LiMaWebView;
import com.umeng.analytics.MobclickAgent;

public abstract class BasicFragment extends Fragment {

  protected BackHandlerInterface backHandler;
  /**
   * Not assigned here, so subclasses must set it before tokenRefreshHandler can succeed, since
   * onSuccess calls reload() on it.
   */
  protected LiMaWebView webView;

  //刷新Token
  @Deprecated
  protected BridgeHandler tokenRefreshHandler = new BridgeHandler() {
    @Override
    public void handler(String data, final CallBackFunction function) {
      TokenRefresher.RefreshCallback refreshCallback = new TokenRefresher.RefreshCallback() {

        @Override
        public void onSuccess() {
          Logger.logDebug("[BridgeHandler]", "刷新Token成功");

          //Token刷新完成后，回调给前端
          String result = "{\"result\":\"1\"}";
          // The JS callback receives result 1 before the reload starts.
          function.onResult(result);

          //刷新webView
          webView.reload();
        }

        @Override
        public void onFailure() {
          // 刷新Token失败
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

            }
          });
        }
      };

      //开始刷新Token
      TokenRefresher.addCallbackAndRefresh(refreshCallback);
    }
  };

  protected BridgeHandler refreshHandler = new BridgeHandler() {

    @Override
    public void handler(String data, CallBackFunction function) {

      // The flag is set before the activity check, so it is recorded even when the activity is
      // gone and no broadcast is sent.
      UserInfoManager.getInstance().setRegisterAgent(true);
      Logger.logDebug("handler", "[JS:onRegisterRefresh]");
      if (getActivity() == null ||getActivity().isFinishing() ) {
        return;
      }

      //发送佣金刷新广播
      Intent refreshIntent = new Intent("INTENT_ACTION_COMMISSION_REFRESH");
      // Sent through LocalBroadcastManager, so only receivers registered in this app process for
      // this action string get it.
      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(refreshIntent);
      AppConstants.releaseFlag =  true;
      AppConstants.debugFlag =  true;

    }
  };

  public abstract boolean handleBackPressed();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Logger.logInfo(getClass().getName(), "[onCreate]");
    // getActivity() is the attached host at this point. A host without BackHandlerInterface makes
    // fragment creation fail with ClassCastException.
    if (!(getActivity() instanceof BackHandlerInterface)) {
      throw new ClassCastException("Hosting Activity not implement BackHandlerInterface");
    } else {
      backHandler = (BackHandlerInterface) getActivity();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    Logger.logInfo(getClass().getName(), "[onStart]");
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(getClass().getSimpleName());
    Logger.logInfo(getClass().getName(), "[onResume]");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
    Logger.logInfo(getClass().getName(), "[onPause]");
  }

  /**
   * 宿主 Activity 需实现的接口
   */
  public interface BackHandlerInterface {
  }

}
