/*
 * Hosts the main tab screen: a pager of tab fragments switched from the bottom bar, plus a
 * reusable bottom-sheet web page opened by fee events. onCreate builds views, fragments and pager,
 * then initListeners starts the update check, event-bus subscriptions, the storage permission
 * check and the resident-area lookup. With storage permission, hot-fix configs are fetched and
 * compared with a cached patch version, and a newer patch is loaded through SophixManager; patch
 * status comes back through a listener registered with the application. The fee dialog, its web
 * view and its loading overlay are created together once, reused on later events and torn down in
 * onDestroy.
 */
package com.dormetix.baobao;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dormetix.baobao.app.SophixStubApplication;
import com.dormetix.baobao.basic.BaseRxActivity;
import com.dormetix.baobao.basic.BasicFragment;
import com.dormetix.baobao.event.BBKillEvent;
import com.dormetix.baobao.home.model.entity.HotFixConfigBean;
import com.dormetix.baobao.homepager.fragment.ModuleHomeFragment;
import com.dormetix.baobao.homepager.model.entity.ShowFeeDialogeEvent;
import com.dormetix.baobao.location.TencentIpLocationBean;
import com.dormetix.baobao.location.LocationUploader;
import com.dormetix.baobao.mine.main.BBMineFragment;
import com.dormetix.baobao.network.ApiManager;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.store.ui.impl.BBStoreFragment;
import com.dormetix.baobao.tabservice.ui.fragment.TabServiceFragment;
import com.dormetix.baobao.tooles.ui.impl.BBToolesFragment;
import com.dormetix.baobao.utiles.BBResponse;
import com.dormetix.baobao.utiles.CardConfig;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.LocationApiUtils;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.TaskHelper;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.TokenRefresher;
import com.dormetix.baobao.utiles.UpdateHelper;
import com.dormetix.baobao.widget.NoScrollViewPager;
import com.dormetix.baobao.widget.ViewPagerAdapter;
import com.dormetix.limabase.utils.DebugLogger;
import com.dormetix.limabase.utils.LifecycleTransformer;
import com.roughike.bottombar.BottomBar;
import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class MainActivity extends BaseRxActivity implements BasicFragment.BackHandlerInterface {
   private ModuleHomeFragment homeFragment;
   private BBStoreFragment storeFragment;
   private BBToolesFragment toolsFragment;
   private BBMineFragment mineFragment;
   private TabServiceFragment serviceFragment;
   private final List<Fragment> fragments = new ArrayList<>();
   private BottomBar bottomBar;
   private NoScrollViewPager viewPager;
   private BasicFragment currentFragment;


   /**
    * Created together on the first showFeeWebPage call and reused afterwards; onDestroy dismisses
    * the dialog and destroys the web view.
    */
   private BottomSheetDialog feeDialog;
   private WebView feeWebView;
   private FrameLayout loadingView;
   /**
    * Kept in a field because each evaluation of this::onPatchLoadStatus yields a new object, so
    * the clear call in onDestroy receives the very object that setPatchLoadListener registered.
    */
   private final SophixStubApplication.PatchLoadStatusListener patchLoadListener = this::onPatchLoadStatus;

   @Override
   public void onConfigurationChanged(@NonNull Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);

      initViews();
      initFragments();
      initViewPager();
      initListeners();
      PushAgent.getInstance(this).onAppStart();
   }

   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
   }

   @Override
   protected void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
   }

   @Override
   public void finish() {
      super.finish();
   }

   private void initViews() {
      bottomBar = findViewById(R.id.bottom_bar);
      viewPager = findViewById(R.id.main_pager);
   }

   /**
    * Once the static MainApplication.hotFixEnabled flag is set, further calls do nothing, so only
    * the first newer patch found in a process triggers a query. The tag list is empty, and the
    * loaded patch version is saved through CommonUtils.
    */
   private void loadPatch(String hotfixVersion) {
      if (!MainApplication.hotFixEnabled) {
         List<String> tags = new ArrayList<>();

         SophixManager.getInstance().setTags(tags);
         SophixManager.getInstance().queryAndLoadNewPatch();
         MainApplication.hotFixEnabled = true;
         CommonUtils.saveHotfixVersion(hotfixVersion);
      }
   }

   private void initFragments() {
      // Each fragment is looked up by its class name as tag and only created when none is found,
      // so an instance the fragment manager already holds under that tag is reused.
      homeFragment = (ModuleHomeFragment) getSupportFragmentManager().findFragmentByTag(ModuleHomeFragment.class.getName());
      if (homeFragment == null) {
         homeFragment = (ModuleHomeFragment) Fragment.instantiate(this, ModuleHomeFragment.class.getName());
      }
      storeFragment = (BBStoreFragment) getSupportFragmentManager().findFragmentByTag(BBStoreFragment.class.getName());
      if (storeFragment == null) {
         storeFragment = (BBStoreFragment) Fragment.instantiate(this, BBStoreFragment.class.getName());
      }
      toolsFragment = (BBToolesFragment) getSupportFragmentManager().findFragmentByTag(BBToolesFragment.class.getName());
      if (toolsFragment == null) {
         toolsFragment = (BBToolesFragment) Fragment.instantiate(this, BBToolesFragment.class.getName());
      }
      mineFragment = (BBMineFragment) getSupportFragmentManager().findFragmentByTag(BBMineFragment.class.getName());
      if (mineFragment == null) {
         mineFragment = (BBMineFragment) Fragment.instantiate(this, BBMineFragment.class.getName());
      }

      serviceFragment = (TabServiceFragment) getSupportFragmentManager().findFragmentByTag(TabServiceFragment.class.getName());
      if (serviceFragment == null) {
         serviceFragment = (TabServiceFragment) Fragment.instantiate(this, TabServiceFragment.class.getName());
      }

      // Insertion order sets the pager indices: home 0, store 1, tools 2, mine 3; serviceFragment
      // is resolved but not added here.
      fragments.add(homeFragment);
      fragments.add(storeFragment);
      fragments.add(toolsFragment);
      fragments.add(mineFragment);
      Logger.logInfo(MainActivity.class.getName(), "[onCreate]");

   }

   @Override
   protected void onStart() {
      super.onStart();
      // Asks for a token refresh on every start, including returns from the background; both
      // callbacks are empty, so the outcome does not change this screen.
      TokenRefresher.addCallbackAndRefresh(new TokenRefresher.RefreshCallback() {
         @Override
         public void onSuccess() {
         }

         @Override
         public void onFailure() {
         }
      });

      Logger.logInfo(MainActivity.class.getName(), "[onStart]");
   }

   private void initViewPager() {
      ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
      viewPager.setAdapter(pagerAdapter);
      viewPager.setNoScroll(true);
      // A limit of 4 keeps up to four pages on each side of the current one alive, so every
      // fragment in the list stays created while tabs are switched.
      viewPager.setOffscreenPageLimit(4);
   }

   private void initListeners() {
      bottomBar.setOnTabSelectListener(tabId -> onTabSelected(tabId));
      bindEvents();
      // The patch listener is registered before checkStoragePermission, so a patch loaded by the
      // hot-fix check that may follow can report its status here.
      setPatchLoadListener();
      initImmersionBar();
      checkStoragePermission();
      initStatusManager();
      // Kill events are also handled in bindEvents; both handlers check isFinishing, so finish
      // runs only once.
      EventBus.getInstance()
            .observe(BBKillEvent.class)
            .compose(LifecycleTransformer.forActivity(this))
            .subscribe(event -> finishOnKill(event));
      checkUserLocation();
      CardConfig.loadConfig(this);
   }

   /**
    * Maps bottom bar tab ids to pager indices and logs the selection; ids not listed leave the
    * page unchanged.
    */
   private void onTabSelected(int tabId) {
      switch (tabId) {
         case R.id.tab_home:
            viewPager.setCurrentItem(0);
            MobclickAgent.onEvent(this, "Home_Action", "SELECT_TAB_HOME");
            break;
         case R.id.tab_store:
            viewPager.setCurrentItem(1);
            MobclickAgent.onEvent(this, "Home_Action", "SELECT_TAB_STORE");
            break;
         case R.id.tab_client:
            viewPager.setCurrentItem(2);
            MobclickAgent.onEvent(this, "Home_Action", "SELECT_TAB_CLIENT");
            break;
         case R.id.tab_mine:
            viewPager.setCurrentItem(4);
            MobclickAgent.onEvent(this, "Home_Action", "SELECT_TAB_MINE");
            break;
      }
   }

   private void finishOnKill(BBKillEvent event) throws Exception {
      if (!isFinishing()) {
         finish();
      }
   }

   private void initStatusManager() {
      TaskHelper.getInstance().startTaskCheck(this);
   }

   /**
    * The IP lookup is skipped only when the stored user has a non-empty resident area list; a null
    * user or a null or empty list triggers requestIpLocation.
    */
   private void checkUserLocation() {
      if (UserInfoManager.getInstance().getUserInfo() != null
            && UserInfoManager.getInstance().getUserInfo().getResidentArea() != null
            && UserInfoManager.getInstance().getUserInfo().getResidentArea().size() > 0) {
         DebugLogger.logInfo("MainActivity", " user has location already");
      } else {
         DebugLogger.logInfo("MainActivity", " user should report location");
         requestIpLocation();
      }
   }

   private void requestIpLocation() {
      // The lookup runs on the io scheduler and delivers on the main thread; failures go to
      // onLocationError, which ignores them, so the area stays unset until the next create.
      LocationApiUtils.getTencentIpLocation("YOUR_TENCENT_MAP_KEY").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> saveIpLocation(response),
            error -> onLocationError(error));
   }

   /**
    * Uploads only for status 0 with province and city both present, and level counts the area
    * parts. Example: province P, city C, district D gives "P-C-D" and level 3; province X equal to
    * city X with no district gives "X" and level 2. The adcode is sent as a string.
    */
   private static void saveIpLocation(TencentIpLocationBean response) throws Exception {
      if (response != null && response.getStatus() == 0) {
         if (response.getResult() != null && response.getResult().getAd_info() != null) {
            String province = response.getResult().getAd_info().getProvince();
            String city = response.getResult().getAd_info().getCity();
            String district = response.getResult().getAd_info().getDistrict();
            StringBuffer areaBuffer = new StringBuffer();
            int level = 0;
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
               // a province equal to its city counts as two area levels
               if (province.equals(city)) {
                  areaBuffer.append(province);
                  level += 2;
               } else {
                  areaBuffer.append(province);
                  areaBuffer.append("-");
                  level++;
                  areaBuffer.append(city);
                  level++;
               }
               if (!TextUtils.isEmpty(district)) {
                  areaBuffer.append("-").append(district);
                  level++;
               }
               LocationUploader uploader = new LocationUploader();
               uploader.uploadResidentArea(response.getResult().getAd_info(),
                     String.valueOf(response.getResult().getAd_info().getAdcode()), level);
            }

         }
      }
   }

   private void checkStoragePermission() {
      if (hasStoragePermission()) {
         checkHotFix();
      }
   }

   /**
    * Returns true at once when already granted; otherwise it starts the system request and returns
    * false, and the hot-fix check then waits for onRequestPermissionsResult with
    * requestCodeStorage.
    */
   private boolean hasStoragePermission() {
      String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
      if (CommonUtils.checkPermissions(this, permissions)) {
         return true;
      }
      ActivityCompat.requestPermissions(this, permissions, AppConstants.requestCodeStorage);
      return false;
   }

   private void setPatchLoadListener() {
      SophixStubApplication.setOnPatchLoadStatusListener(patchLoadListener);
   }

   private void onPatchLoadStatus(int mode, int code, String info, int handlePatchVersion) {
      // Delivers the code on the main thread, so handlePatchStatus can show a toast whatever
      // thread the callback arrives on.
      Observable.just(code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(boxInt -> handlePatchStatus(code, boxInt), error -> onPatchError(error));
   }

   /**
    * Code 1 is only logged and code 12 shows the restart toast; every other code is ignored.
    * boxInt carries the same value as code.
    */
   private void handlePatchStatus(int code, Integer boxInt) throws Exception {
      if (code == 1) {
         Logger.logInfo("kali", "load code success");
      } else if (code == 12) {
         ToastHelper.getInstance(this).showLongToast("app更新成功，正在重启！");
         Logger.logInfo("kali", "load code relaunch");
      }
   }

   @Override
   public void onBackPressed() {
      // The current fragment gets the first chance at a back press; the default behaviour runs
      // only when it is null or its handleBackPressed returns false.
      if (currentFragment == null) {
         super.onBackPressed();
      } else {
         if (!currentFragment.handleBackPressed()) {
            super.onBackPressed();
         }
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == AppConstants.requestCodeUpdate) {
         // Only the first grant result is checked, matching the single permission requested for
         // each code.
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            UpdateHelper.getInstance().downloadPendingUpdate();
         } else {
            ToastHelper.getInstance(this).showLongToast("请先同意权限申请！");
         }
      } else if (requestCode == AppConstants.requestCodeStorage) {
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkHotFix();
         } else {
            ToastHelper.getInstance(this).showLongToast("无写入权限无法更新，请在设置中开启");
         }
      }
   }

   private Observable<BBResponse<List<HotFixConfigBean>>> fetchHotFixConfigs() {
      // The domain mapping is registered with RetrofitUrlManager before the API call, so requests
      // carrying that domain key go to the hot-fix base URL.
      RetrofitUrlManager.getInstance().putDomain("op.zhongbaounion.com", "https://op.hotfix.example");
      return ApiManager.getApi().getHotFixConfig();
   }

   private void checkHotFix() {
      // Each config in the response is checked separately on the io scheduler; an empty or missing
      // list becomes an error, and every error ends in onHotFixError, which ignores it.
      fetchHotFixConfigs()
            .compose(bindToLifecycle())
            .flatMap(response -> flattenResponse(response))
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .subscribe(hotfixElement -> checkHotFixConfig(hotfixElement), error -> onHotFixError(error));
   }

   private static ObservableSource<HotFixConfigBean> flattenResponse(BBResponse<List<HotFixConfigBean>> response) throws Exception {
      if (response != null && response.getData() != null && response.getData().size() > 0) {
         return Observable.fromIterable(response.getData());
      } else {
         return Observable.error(new Throwable("no qury"));
      }
   }

   /**
    * Integer.parseInt throws on a non-numeric version_code; thrown inside the onNext consumer,
    * that ends the stream through onHotFixError and skips the remaining configs.
    */
   private void checkHotFixConfig(HotFixConfigBean hotfixElement) throws Exception {
      if (hotfixElement != null && !TextUtils.isEmpty(hotfixElement.getVersion_code())) {
         // only configs published for this app version are considered
         if (Integer.parseInt(hotfixElement.getVersion_code()) == 3154) {
            CommonUtils.getHotfixConfigObservable()
                  .subscribe(configCache -> applyPatchIfNewer(hotfixElement, configCache), error -> logError(error));
         }
      }
   }

   /**
    * Loads only a strictly newer server patch. Example: cache "5" and server "7" loads "7"; cache
    * "7" and server "7" does nothing. With no cached version code, any server patch version of 0
    * or more is loaded; a cached version code with an empty patch version on either side loads
    * nothing.
    */
   private void applyPatchIfNewer(HotFixConfigBean hotfixElement, HotFixConfigBean configCache) throws Exception {
      if (configCache != null && !TextUtils.isEmpty(configCache.getVersion_code())) {
         if (!TextUtils.isEmpty(configCache.getPatch_version()) && !TextUtils.isEmpty(hotfixElement.getPatch_version())) {
            int cacheVersion = Integer.parseInt(configCache.getPatch_version());
            int configVersion = Integer.parseInt(hotfixElement.getPatch_version());
            if (cacheVersion < configVersion) {
               loadPatch(String.valueOf(configVersion));
               Logger.logInfo("kali", "requestPath");
            }
         }
      } else {
         if (!TextUtils.isEmpty(hotfixElement.getPatch_version())) {
            int configVersion = Integer.parseInt(hotfixElement.getPatch_version());
            if (configVersion >= 0) {
               loadPatch(String.valueOf(configVersion));
               Logger.logInfo("kali", "requestPath");
            }
         }
      }
   }

   private static void logError(Throwable error) throws Exception {
      Logger.logInfo("MainActivity", error.getLocalizedMessage());
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * Starts the update check with argument 1; onDestroy cancels it through cancelUpdateCheck.
    */
   public void initImmersionBar() {
      UpdateHelper.getInstance().checkUpdate(this, 1);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      UpdateHelper.getInstance().cancelUpdateCheck();
      SophixStubApplication.clearOnPatchLoadStatusListener(patchLoadListener);
      if (feeDialog != null && feeDialog.isShowing()) {
         feeDialog.dismiss();
      }
      // The web view is destroyed explicitly after its dialog is dismissed, and its field is
      // cleared.
      if (feeWebView != null) {
         feeWebView.destroy();
         feeWebView = null;
      }
   }

   public void showFeeWebPage(String feeUrl) {
      if (TextUtils.isEmpty(feeUrl)) return;

      // On reuse, the overlay is reset to fully opaque because hideLoading faded it to alpha 0,
      // and the web view is resumed because the dismiss listener paused it.
      if (feeDialog != null) {
         if (loadingView != null) {
            loadingView.setAlpha(1.0f);
            loadingView.setVisibility(View.VISIBLE);
         }
         if (feeWebView != null) {
            feeWebView.onResume();
            feeWebView.loadUrl(feeUrl);
         }
         if (!feeDialog.isShowing()) {
            // Density is recomputed for a 375 design width before each show, using the activity's
            // own resources.
            AutoSizeCompat.autoConvertDensity(super.getResources(), 375, true);
            feeDialog.show();
         }
      } else {
         feeDialog = new BottomSheetDialog(this);
         View view = getLayoutInflater().inflate(R.layout.modulemain_web_fee_layout, null);
         feeWebView = view.findViewById(R.id.feewebview);
         loadingView = view.findViewById(R.id.fl_loading);
         loadingView.setVisibility(View.VISIBLE);
         view.findViewById(R.id.iv_close).setOnClickListener(closeView -> dismissFeeDialog(closeView));
         configureWebView(feeWebView.getSettings(), feeWebView, feeUrl);
         feeDialog.setContentView(view);
         // Called after setContentView, since only then is the inflated view's parent the bottom
         // sheet container that BottomSheetBehavior.from needs.
         setmBottomSheetCallback((FrameLayout) view.getParent());
         feeDialog.show();
         // Every dismissal, by the close button or otherwise, pauses the web view; the reuse path
         // resumes it.
         feeDialog.setOnDismissListener(dialog -> pauseFeeWebView(dialog));
      }

   }

   private void dismissFeeDialog(View view) {
      if (feeDialog != null && feeDialog.isShowing()) {
         feeDialog.dismiss();
      }
   }

   private void pauseFeeWebView(DialogInterface dialog) {
      if (feeWebView != null) {
         feeWebView.onPause();
      }
   }

   public void hideLoading() {
      // Fades the overlay from opaque to transparent over 350 ms and hides it at the end;
      // onPageFinished calls this for each page that finishes.
      ObjectAnimator alpha = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f);
      alpha.setDuration(350);
      alpha.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            loadingView.setVisibility(View.GONE);
         }
      });
      alpha.start();
   }

   private void configureWebView(WebSettings feeingWebSettings, WebView feeWebView, String targetUrl) {
      feeingWebSettings.setLoadWithOverviewMode(true);
      feeingWebSettings.setSupportZoom(false);
      feeingWebSettings.setDomStorageEnabled(true);
      feeingWebSettings.setJavaScriptEnabled(true);
      feeingWebSettings.setDatabaseEnabled(true);
      feeingWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      if (feeWebView != null) {
         // The client is set before the final loadUrl, so the first page's finish already hides
         // the loading overlay.
         feeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
               super.onPageFinished(view, url);
               if (loadingView != null) {
                  hideLoading();
               }
            }
         });
      }
      feeingWebSettings.setAllowContentAccess(true);
      feeingWebSettings.setAllowFileAccess(true);
      CookieManager.getInstance().setAcceptCookie(true);
      feeWebView.loadUrl(targetUrl);
   }

   public void setmBottomSheetCallback(View bottomSheet) {
      BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
      // Forces the sheet back to expanded whenever the user starts dragging it, so it cannot be
      // swiped down; it closes through the close button or another dismissal.
      behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
         @Override
         public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
               behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
         }

         @Override
         public void onSlide(@NonNull View bottomSheet, float slideOffset) {

         }
      });
   }

   /**
    * Both subscriptions are bound to this activity's lifecycle; fee events open the sheet with
    * their target URL.
    */
   public void bindEvents() {
      EventBus.getInstance()
            .observeWithLifecycle(BBKillEvent.class, bindToLifecycle())
            .subscribe(event -> handleKill(event));

      EventBus.getInstance()
            .observe(ShowFeeDialogeEvent.class)
            .compose(bindToLifecycle())
            .subscribe(event -> onShowFeeDialog(event), error -> onFeeError(error));
   }

   private void handleKill(BBKillEvent event) throws Exception {
      if (!isFinishing()) {
         finish();
      }
   }

   private void onShowFeeDialog(ShowFeeDialogeEvent event) throws Exception {
      showFeeWebPage(event.getTargURL());
   }

   /**
    * Errors on these streams are consumed here with no action, which keeps RxJava from passing
    * them to its global error handler.
    */
   private static void onFeeError(Throwable error) throws Exception {

   }

   private static void onHotFixError(Throwable error) throws Exception {

   }

   private static void onPatchError(Throwable error) throws Exception {

   }

   private static void onLocationError(Throwable error) throws Exception {

   }
}
