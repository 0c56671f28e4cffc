/*
 * Fragment that shows a scrollable list from BBMineAdapter, owns a MinePresenterImpl, and
 * implements MineView so the presenter can push user info, version info and the end of a refresh
 * back into the adapter and the pull-to-refresh layout. Loads run on every resume, on
 * pull-to-refresh (user info only) and when the fragment becomes visible to the user. Item clicks
 * arrive from the adapter as integer ids and are mapped to a tracking event plus a web page, the
 * settings screen or the storage-permission flow. A BBQualifyEvent subscription refreshes the
 * adapter for a real-name-certified user; the presenter holds its disposable, which is released in
 * onDestroy.
 */
package com.dormetix.baobao.mine.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseImmersionFragment;
import com.dormetix.baobao.event.BBQualifyEvent;
import com.dormetix.baobao.mine.contract.MinePresenter;
import com.dormetix.baobao.mine.contract.impl.MinePresenterImpl;
import com.dormetix.baobao.mine.main.setting.SettingActivity;
import com.dormetix.baobao.mine.main.ui.BBMineAdapter;
import com.dormetix.baobao.mine.main.ui.BBScrollHideBarListener;
import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.limabase.utils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BBMineFragment extends BaseImmersionFragment
        implements MineView, BBMineAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private TextView titleView;
    private MinePresenter presenter;
    private View rootView;
    private BBMineAdapter adapter;
    /**
     * Last version info delivered by the presenter; it is passed to SettingActivity on item 21, so
     * it is null there until loadVersion has answered.
     */
    private UpdateVersionBean versionBean;
    private SmartRefreshLayout refreshLayout;
    protected View topView;
    private Toolbar toolbar;

    /**
     * Fades the toolbar with a 500 ms alpha animation as the list scrolls: onShow fades it out and
     * sets it INVISIBLE when the animation ends, while onHide makes it VISIBLE and fades it in.
     */
    private RecyclerView.OnScrollListener scrollListener = new BBScrollHideBarListener() {

        @Override
        public void onShow() {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(500);
            toolbar.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE keeps the toolbar's space in the layout.
                    toolbar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        @Override
        public void onHide() {
            toolbar.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            toolbar.startAnimation(alphaAnimation);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_center_layout, container, false);
        // onCreateView can run again on the same fragment instance, so the old presenter's
        // subscriptions and update check are released before a new presenter replaces it.
        if (presenter != null) {
            presenter.dispose();
        }
        // The presenter must exist before initViews runs, because initViews registers the
        // event-bus disposable with it.
        presenter = new MinePresenterImpl(this);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the wallet, user info and version; the user-info result is what
        // triggers finishRefresh.
        presenter.refresh();
        presenter.loadUserInfo();
        presenter.loadVersion();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Releases the event-bus subscription and cancels any pending update check before the
        // fragment goes away.
        presenter.dispose();
        super.onDestroy();
    }


    @Override
    public void initImmersionBar() {
        // The status-bar placeholder is taken from R.id.view_top; topView is null until initViews
        // has run, hence the check.
        initImmersionBar(this, R.id.view_top);
        if (topView != null) {
            ImmersionBar.setStatusBarView(this, topView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView, when presenter is still null; in
        // that case the load is left to onResume.
        if (isVisibleToUser && presenter != null) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void onUserInfoLoaded(HlbUserInfo info) {
        // Only the adapter is updated here; the presenter calls finishRefresh afterwards.
        adapter.setUserInfo(info);
    }

    @Override
    public void onVersionLoaded(UpdateVersionBean version) {
        versionBean = version;
        adapter.setVersionInfo(versionBean);
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            // Ends the refresh animation after a 300 ms delay; refreshLayout is null until
            // initViews has run.
            refreshLayout.finishRefresh(300);
        }
    }


    /**
     * Maps an adapter item id to an action: most cases send a tracking event and set url and
     * title, and a single openWebPage call at the end launches WebViewActivity. Cases that do not
     * set a title, such as 5 and 7, keep the initial one. Id 11 returns early into the permission
     * flow. Id 21 and any id without a case end with a null url, which openWebPage ignores, so no
     * page opens for them.
     */
    @Override
    public void onItemClick(int id) {
        Logger.logDebug("onClickBtn", "id:" + id);
        // Null unless a case sets it; openWebPage returns without opening anything when url is
        // null or empty.
        String url = null;
        String title = "扫码邀约";
        switch (id) {
            case 0:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.infoEvent);
                url = UrlBuilder.personCenterUrl();
                title = "个人资料";
                break;
            case 1:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.walletEvent);
                url = UrlBuilder.walletUrl();
                title = "个人钱包";
                break;
            case 2:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.performanceEvent);
                url = UrlBuilder.performanceUrl();
                title = CommonUtils.getStringById(getActivity(), R.string.title_btn_performance);

                break;
            case 3:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.continueEvent);
                url = UrlBuilder.renewListUrl();
                title = "保单续保";
                break;
            case 4:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.insureEvent);
                url = UrlBuilder.zengXianUrl();
                title = "赠险保单";
                break;
            case 5:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.scanAddEvent);
                // Keeps the initial title set above.
                url = UrlBuilder.inviteUrl();
                break;
            case 6:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.pOrderEvent);
                url = UrlBuilder.shopOrderListUrl();
                title = CommonUtils.getStringById(getActivity(), R.string.title_btn_order);
                break;
            case 7:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.scanAddEvent);
                url = UrlBuilder.inviteUrl();
                break;
            case 8:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.inviteHistoryEvent);
                url = UrlBuilder.inviteRecordUrl();
                title = "邀请记录";
                break;
            case 9:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.teamEvent);
                url = UrlBuilder.teamPerformanceUrl();
                title = "我的团队";
                break;
            case 11:
                Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, TrackingEvents.versionEvent);
                // Returns early because the permission flow may start the update check instead of
                // opening a web page.
                presenter.requestStoragePermission(getActivity());
                return;
            case 13:
                url = UrlBuilder.clientUrl();
                trackEvent(TrackingEvents.mineClientEvent);
                title = "我的客户";
                break;
            case 14:
                // With no stored user info, url stays null and no page opens, although the
                // tracking event is still sent.
                HlbUserInfo info = UserInfoManager.getInstance().getHlbUserInfo();
                if (info != null) {
                    url = UrlBuilder.agentApproveUrl(info.getRealNameCertificationFlag());
                }
                trackEvent(TrackingEvents.mineAuthEvent);
                title = "资质认证";
                break;
            case 15:
                url = UrlBuilder.orderListUrl("waitPay");
                title = DensityUtils.getString(context, R.string.mine_tools_wait_pay);
                trackEvent(TrackingEvents.mineWaitPayEvent);
                break;
            case 16:
                url = UrlBuilder.renewListUrl();
                title = DensityUtils.getString(context, R.string.mine_tools_wait_bao);
                trackEvent(TrackingEvents.mineWaitContinueEvent);
                break;
            case 17:
                url = UrlBuilder.orderListUrl("waitDispose");
                title = DensityUtils.getString(context, R.string.mine_tools_wait_process);
                trackEvent(TrackingEvents.mineWaitProcessEvent);
                break;
            case 18:
                url = UrlBuilder.orderListUrl("normal");
                title = DensityUtils.getString(context, R.string.mine_tools_orders);
                break;
            case 19:
                url = UrlBuilder.walletDetailUrl("1");
                trackEvent(TrackingEvents.mineBoundBankEvent);
                // With a null title, openWebPage adds no title extra for this page.
                title = null;
                break;
            case 20:
                url = UrlBuilder.aboutUrl();
                title = "关于示例应用";
                break;
            case 21:
                // Launches SettingActivity with versionBean as an extra, so UpdateVersionBean must
                // be Serializable or Parcelable for this putExtra call to compile.
                Intent intent = new Intent(getContext(), SettingActivity.class);
                intent.putExtra("key_bbversionconfig", versionBean);
                getActivity().startActivity(intent);
                // falls through: url stays null, so no web page is opened
            default:
                // Any id without a case, such as 10 or 12, arrives here with url still null and is
                // ignored by openWebPage.
                title = null;
                break;
        }

        Log.d("kali", "url" + url);
        presenter.openWebPage(getActivity(), title,
                url);
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        titleView = (TextView) rootView.findViewById(R.id.webview_title);

        topView = rootView.findViewById(R.id.view_top);
        titleView.setText("个人中心");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BBMineAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshlayout);
        initRefresh();

        // The settings icon opens SettingActivity without the version extra that item 21 passes.
        rootView.findViewById(R.id.iv_setting).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });

        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar);
        toolbar.setVisibility(View.VISIBLE);

        // A weak reference keeps the event-bus subscriber from holding a destroyed fragment
        // reachable; events that arrive after the fragment is collected are dropped.
        WeakReference<BBMineFragment> fragmentRef = new WeakReference<>(this);
        Disposable disposable = EventBus.getInstance().observe(BBQualifyEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleQualifyEvent((BBQualifyEvent) o);
                    }

                    void handleQualifyEvent(BBQualifyEvent event) throws Exception {
                        // Acts only while the fragment is still reachable.
                        if (fragmentRef.get() != null) {
                            fragmentRef.get().
                                    refreshIfLoggedIn();
                        }
                    }

                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    // errors from the event stream are ignored
                    void handleError(Throwable error) throws Exception {

                    }

                });

        presenter.addDisposable(disposable);
    }

    void initRefresh() {
        // Pull-to-refresh reloads only the user info, whose callbacks end the refresh through
        // finishRefresh.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setEnableOverScrollDrag(true);
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        presenter.loadUserInfo();
    }

    void refreshIfLoggedIn() {
        // The adapter is refreshed only for a real-name-certified user; for anyone else the event
        // changes nothing.
        if (UserInfoManager.getInstance().isRealNameCertified()) {
            adapter.refresh();
        }
    }

    /**
     * Sends the event under the mine category, the same way the inline tracking calls in
     * onItemClick do.
     */
    public void trackEvent(String event) {
        Analytics.getInstance().trackEventWithValue(TrackingEvents.mineEvent, event);
    }
}
