/*
 * Runs the settings screen: it shows the signed-in user's masked phone, name, saved address, app
 * version and cache size, and handles password change, certification, cache clearing, the card
 * switch, region picking and logout. Dagger injection supplies the presenter first, then initData
 * builds the ViewModel, whose LiveData state is drawn by showState. Clicks go through onClick,
 * which routes to presenter web pages, dialogs or cache clearing. The version bean from the intent
 * decides whether the update link is active. The exit and region dialogs are kept in fields so
 * they are reused or dismissed later. A BBKillEvent on the app event bus finishes the page.
 */
package com.dormetix.baobao.mine.main.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseMvpActivity;
import com.dormetix.baobao.dialog.AlertDialogBuilder;
import com.dormetix.baobao.event.BBKillEvent;
import com.dormetix.baobao.location.AreaSelectListener;
import com.dormetix.baobao.location.LocationBean;
import com.dormetix.baobao.location.LocationUploader;
import com.dormetix.baobao.location.PickerItem;
import com.dormetix.baobao.location.ProvinceBean;
import com.dormetix.baobao.mine.main.setting.contract.SettingContract;
import com.dormetix.baobao.mine.main.setting.presenter.SettingPresenter;
import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.CacheDataManager;
import com.dormetix.baobao.utiles.CardConfig;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.UpdateHelper;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.baobao.widget.BottomDialog;
import com.dormetix.baobao.widget.switchbutton.SwitchButton;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.integration.lifecycle.RxLifecycleProvider;
import com.dormetix.limabase.utils.DebugLogger;
import com.dormetix.limabase.utils.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用信息设置
 */
public class SettingActivity extends BaseMvpActivity<SettingPresenter>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SettingContract.View2 {

    /**
     * The bound view fields are set by SettingActivity_ViewBinding from the layout and set back to
     * null when it unbinds, so they are only usable between those two points.
     */
    @BindView(R.id.ll_passwd) FrameLayout llPasswd;
    @BindView(R.id.ll_regist) FrameLayout llRegist;
    @BindView(R.id.switch_card) SwitchButton switch_card;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_app_version) TextView tvAppVersion;
    @BindView(R.id.tv_app_cur_ver) TextView tvAppCurVer;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_clearn_cache) TextView tvClearnCache;
    @BindView(R.id.tv_cachesize) TextView tvCacheSize;
    @BindView(R.id.fl_exit) FrameLayout btnExit;
    @BindView(R.id.ll_root) LinearLayout llRoot;
    @BindView(R.id.ll_location) FrameLayout locationBar;
    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.ll_name) FrameLayout barName;
    /**
     * Read from the "key_bbversionconfig" intent extra; it stays null when the extra is absent,
     * and then showState never activates the update link.
     */
    UpdateVersionBean versionInfo;
    SettingViewModel viewModel;
    boolean flag = false;

    /**
     * Builds the settings component with this activity as the SettingContract.View2 view and
     * injects it, which is where the presenter field gets its instance.
     */
    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        DaggerSettingComponent
                .builder()
                .setAppComponent(appComponent)
                .setViewModule(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(this,immersionBar,R.id.view_top);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Uses the injected presenter, so injectComponent must already have run; the helper has to
        // be in place before updateLocations is called from the region picker.
        presenter.locationHelper = new LocationUploader();
        // Scoped to this activity through the application factory, so the same SettingViewModel
        // and its LiveData come back after a configuration change.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(SettingViewModel.class);
        // Only reads the extra when the intent has extras; if the key is missing the cast value is
        // null and versionInfo stays null.
        if (getIntent().getExtras() != null) {
            versionInfo = (UpdateVersionBean) getIntent().getSerializableExtra("key_bbversionconfig");
        }
        // Shows the stored address only when user info exists and the address is non-empty;
        // otherwise the layout's own text remains.
        if (UserInfoManager.getInstance().getHlbUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getHlbUserInfo().getAddress())){
            tvLocation.setText(UserInfoManager.getInstance().getHlbUserInfo().getAddress());
        }
        // Must come after the ViewModel is created, because initViews observes its LiveData and
        // calls loadInfo.
        initViews();
        initImmersionBar();
    }

    /** 关闭应用 */
    public void initImmersionBar() {
        // Subscribes to BBKillEvent on the app bus; the lifecycle transformer ends the
        // subscription together with this activity, so a destroyed page gets no more events.
        EventBus.getInstance()
                .observe(BBKillEvent.class)
                .compose(LifecycleTransformer.bindToLifecycle((RxLifecycleProvider) this))
                .subscribe(this::onKillEvent);
    }

    private void onKillEvent(BBKillEvent event) throws Exception {
        // The isFinishing check stops a second finish call when the page is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    private void initViews() {
        ImageView backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("设置");
        // The observer is registered before loadInfo, so the state that loadInfo posts reaches
        // showState through onStateChanged.
        viewModel.getInfoLiveData().observe(this, this::onStateChanged);
        viewModel.loadInfo();
        llPasswd.setOnClickListener(this);
        llRegist.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvClearnCache.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        locationBar.setOnClickListener(this);
        barName.setOnClickListener(this);
        // Every listed view shares this activity's onClick; the switch uses onCheckedChanged
        // instead.
        switch_card.setOnCheckedChangeListener(this);
    }

    private void onStateChanged(SettingState state) {
        showState(state);
    }

    /**
     * Starts from the state's title as the phone value, but when user info exists it uses the
     * user's mobile instead and also sets the agent name from it.
     */
    public void showState(SettingState state) {
        String preMobile = state.getTitle();
        if (UserInfoManager.getInstance().getHlbUserInfo() != null) {
            preMobile = UserInfoManager.getInstance().getHlbUserInfo().getMobile();
            tvName.setText(UserInfoManager.getInstance().getHlbUserInfo().getAgentName());
        }
        // Masks the middle digits: "13812345678" becomes "138****5678" from chars 0 to 2 and 7 to
        // 10. Values shorter than 11 or empty show nothing, and any chars after index 10 are
        // dropped.
        if (!TextUtils.isEmpty(preMobile) && preMobile.length() >= 11)
            tvPhone.setText(preMobile.substring(0, 3) + "****" + preMobile.substring(7, 11));
        else
            tvPhone.setText("");
        // The version text comes from the state, which loadInfo fills with the installed version name.
        tvAppVersion.setText(String.format("系统版本 (%s)", state.getVersion()));
        // The update link is active only when the bean's manager number parses above 3154. For
        // example "3200" gives the update text in #238AFF with a click that opens the update
        // check, while "3100" or a missing bean gives the grey description text.
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getVersionManagerNo()) && 3154 < Integer.valueOf(versionInfo.getVersionManagerNo())) {
            tvAppCurVer.setText(getResources().getString(R.string.mmine_title_version_update));
            tvAppCurVer.setTextColor(Color.parseColor("#238AFF"));
            tvAppCurVer.setOnClickListener(view -> openUpdate(view));
        } else {
            tvAppCurVer.setText(getResources().getString(R.string.mmine_title_version_des));
            tvAppCurVer.setTextColor(Color.parseColor("#999999"));
        }
        // The size text and clear button are shown only while CacheDataManager reports cached
        // data, so with no cache there is nothing to clear.
        if (CacheDataManager.isHasCache(getApplicationContext())) {
            tvCacheSize.setVisibility(View.VISIBLE);
            tvClearnCache.setVisibility(View.VISIBLE);
            tvCacheSize.setText(state.getCacheSize());
        } else {
            tvCacheSize.setVisibility(View.INVISIBLE);
            tvClearnCache.setVisibility(View.INVISIBLE);
        }
        // Reflects the stored CardConfig value; the user's changes are written back in
        // onCheckedChanged.
        switch_card.setChecked(CardConfig.isCardEnabled());
    }

    private void openUpdate(View view) {
        UpdateHelper.getInstance().checkUpdate(this, 2);
    }

    @Override
    public void showLoading() {
        showLoading("正在保存...", 5, false);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastHelper.getInstance(this).showShortToast(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Routes by view id. Any registered view without a matching branch does nothing here.
        int viewId = view.getId();
        if (viewId == R.id.ll_passwd) {
            Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.changePwdEvent);
            String url = UrlBuilder.updatePwdUrl();
            presenter.openWebPage(this, "修改密码", url);
        } else if (viewId == R.id.ll_regist) {
            HlbUserInfo info = UserInfoManager.getInstance().getHlbUserInfo();
            // With no user info no page opens, but the certification event is still tracked on the
            // next line.
            if (info != null) presenter.openWebPage(this, "资质认证", UrlBuilder.agentApproveUrl(info.getRealNameCertificationFlag()));
            saveCacheValue(TrackingEvents.mineAuthEvent);
        } else if (viewId == R.id.iv_back) {
            killMyself();
        } else if (viewId == R.id.tv_clearn_cache) {
            // Both views are hidden at once, before the clearing runs, so the button can't be
            // tapped again during it.
            tvClearnCache.setVisibility(View.INVISIBLE);
            tvCacheSize.setVisibility(View.INVISIBLE);
            clearCache();
        } else if (viewId == R.id.fl_exit) {
            // Logs the exit tap, then initSwipeBack opens the logout confirmation.
            Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.exitEvent);
            initSwipeBack();
        } else if (viewId == R.id.ll_location) {
            showLocationPicker(); //地区选择
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves the switch state through CardConfig with this context; showState reads it back
        // each time the state is drawn.
        if (buttonView.getId() == R.id.switch_card) {
            CardConfig.setCardEnabled(this, isChecked);
        }
    }

    /**
     * Passes clearAllCache to the Completable chain instead of calling it directly; the cache-size
     * text is not recomputed afterwards.
     */
    public void clearCache() {
        io.reactivex.Completable.fromAction(this::clearAllCache)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    private void clearAllCache() throws Exception {
        CacheDataManager.clearAllCache(getApplicationContext());
    }

    /**
     * Handler for the cancel button; it adds no work of its own.
     */
    private static void onNoop(View view) {
    }

    /**
     * Held so a second tap doesn't stack dialogs and so onDestroy can dismiss it.
     */
    AlertDialogBuilder exitDialog;

    public void initSwipeBack() {
        // Returns early while the dialog is already on screen; a dismissed dialog is replaced by a
        // fresh one.
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = new AlertDialogBuilder(this)
                .build()
                .setCancelable(false)
                .setTitle("")
                .hideTitle()
                .setMessage("确定要退出吗")
                .setNegativeButton("取消", SettingActivity::onNoop)
                .setPositiveButton("确认", this::onExitConfirmed);
        exitDialog.show();
    }

    private void onExitConfirmed(View view) {
        // Runs only after the user confirms, and hands logout to the presenter with this activity.
        presenter.logout(this);
    }


    /**
     * Created on first use and then reused, so its listener is attached only once.
     */
    BottomDialog bottomDialog;

    public void showLocationPicker() {
        if (bottomDialog == null) {
            bottomDialog = new BottomDialog(this);
            bottomDialog.setOnAddressSelectedListener(new AreaSelectListener() {
                @Override
                public void onAreaSelected(ProvinceBean provinceBean, ProvinceBean provinceBean2, ProvinceBean provinceBean3, PickerItem pickerItem) {
                    // Collects province, city and district in that order for the presenter, while
                    // building the "-" joined label at the same time.
                    List<LocationBean> locationBeans = new ArrayList<>();
                    StringBuffer addBuffer = new StringBuffer();
                    if (provinceBean != null) {
                        addBuffer.append(provinceBean.getAreaName());
                        locationBeans.add(toLocationBean(provinceBean));
                        DebugLogger.debug("kali", "province"+provinceBean.getAreaName());
                    }
                    if (provinceBean2 != null) {
                        // The city is left out of the label when its name equals the province's or
                        // is "县". For example, Beijing, Beijing and Chaoyang give
                        // "Beijing-Chaoyang", though all three still go into locationBeans.
                        if ((provinceBean != null && !TextUtils.isEmpty(provinceBean.getAreaName()) && provinceBean.getAreaName().equals(provinceBean2.getAreaName()))
                                || (!TextUtils.isEmpty(provinceBean2.getAreaName()) && provinceBean2.getAreaName().equals("县"))){
                        } else {
                            addBuffer.append("-").append(provinceBean2.getAreaName());
                        }
                        locationBeans.add(toLocationBean(provinceBean2));
                        DebugLogger.debug("kali", "city"+provinceBean2.getAreaName());
                    }
                    if (provinceBean3 != null){
                        addBuffer.append("-").append(provinceBean3.getAreaName());
                        locationBeans.add(toLocationBean(provinceBean3));
                        DebugLogger.debug("kali", "city"+provinceBean3.getAreaName());
                    }
                    // Shows the label at once and sends the list to the presenter, then closes the
                    // picker.
                    tvLocation.setText(addBuffer.toString());
                    presenter.updateLocations(locationBeans);
                    bottomDialog.dismiss();
                }
            });
            bottomDialog.show();
        } else {
            // Later taps only reshow the existing dialog if it is hidden, so its earlier picker
            // state and listener stay.
            if (!bottomDialog.isShowing()) bottomDialog.show();
        }
    }

    /**
     * Maps areaName to name and areaId to code; a null input is not handled, which is why the
     * callers check for null first.
     */
    public LocationBean toLocationBean(ProvinceBean inBean){
        LocationBean location = new LocationBean();
        location.setName(inBean.getAreaName());
        location.setCode(inBean.getAreaId());
        return location;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the exit dialog and the region picker if they exist and are still showing.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    /**
     * Only records an analytics event under mineEvent with the given tag; nothing is stored.
     */
    public void saveCacheValue(String tagString){
        Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, tagString);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        // This layout must contain every id that SettingActivity_ViewBinding looks up, or binding
        // fails.
        return R.layout.mmine_activity_setting;
    }

    @Override public boolean isImmersionEnabled() {
        return true;
    }
}
