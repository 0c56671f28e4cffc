/*
 * Runs the search screen: it binds the views, passes queries to a SearchPresenter and draws
 * whatever the presenter sends back through SearchResultView. The IME search key, a history tag
 * tap and a hot tag tap all go to presenter.performSearch followed by saveHistory. Results switch
 * the screen from the home state (history and hot tags shown) to the results state (recycler
 * shown), and emptying the input switches it back. Separately, an RxBus subscription opens each
 * ShowSearchFeeDialogeEvent URL in a WebView inside a bottom sheet, which is built on first use
 * and reused afterwards. historyList and hotSearchList are shared by the tag adapters and tag
 * click listeners, so they are refilled in place.
 */
package com.dormetix.baobao.search.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dormetix.baobao.R;
import com.dormetix.baobao.basic.BaseRxActivity;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.homepager.model.entity.ShowSearchFeeDialogeEvent;
import com.dormetix.baobao.search.contract.SearchPresenter;
import com.dormetix.baobao.search.presenter.SearchPresenterImpl;
import com.dormetix.baobao.search.model.entity.BBHotSearchTag;
import com.dormetix.baobao.search.ui.widget.BBSearchAdapter;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.utiles.Analytics;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.EventBus;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.TrackingEvents;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

public class BBSearchActivity extends BaseRxActivity implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, SearchResultView, BBSearchAdapter.ItemActionListener {

    @BindView(R.id.search_input)
    EditText mSearchInput;
    @BindView(R.id.cancel_btn)
    TextView mCancelBtn;
    @BindView(R.id.history_container)
    View historyContainer;
    @BindView(R.id.history_tag)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.clean_history)
    TextView cleanBtn;
    @BindView(R.id.delete_img)
    ImageView deleteBtn;
    @BindView(R.id.search_result_recycler)
    RecyclerView searchResultRecycler;
    @BindView(R.id.hote_search_container)
    View hotSearchContainer;
    @BindView(R.id.hot_search_tag)
    TagFlowLayout hotSearchFlowLayout;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.loadingProgress)
    AVLoadingIndicatorView loadingIndicatorView;

    /**
     * All three stay null until the first openUrl call builds them, and later calls reuse them;
     * openUrl checks bottomSheetDialog alone to choose between the build path and the reuse path.
     */
    private BottomSheetDialog      bottomSheetDialog;
    private WebView                webView;
    private FrameLayout            loadingLayout;

    /**
     * The adapters hold these exact list objects from construction, and the click listeners index
     * them by tag position, so the lists are cleared and refilled rather than replaced.
     */
    private List<String>               historyList    = new ArrayList<>();
    private List<BBHotSearchTag>       hotSearchList  = new ArrayList<>();
    private TagAdapter<String>         historyTagAdapter;
    private TagAdapter<BBHotSearchTag> hotSearchTagAdapter;
    private BBSearchAdapter            searchAdapter;
    private SearchPresenter            presenter;

    /**
     * The order matters: views are bound before initViews touches them, and the presenter exists
     * before initViews, because initViews calls presenter.showHistory and loadHotSearch.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        ButterKnife.bind(this);
        // The presenter gets this activity as its SearchResultView, so its callbacks land in the
        // show/hide methods below.
        presenter = new SearchPresenterImpl(this);
        initViews();
        bindListeners();
        subscribeFeeDialogEvent();
    }

    @Override
    public void showHotSearchFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // Paired with the presenter created in onCreate; it is the last call in the activity's
        // life.
        presenter.dispose();
    }

    /**
     * A non-empty list switches to the results state and replaces the adapter's products; null or
     * empty returns to the home state, which also asks the presenter for history again, and shows
     * a short toast.
     */
    @Override
    public void showSearchResults(List<HomeData.Product> products) {
        if (products != null && products.size() != 0) {
            showResultsState();
            searchAdapter.setProducts(products);
        } else {
            showHomeState();
            ToastHelper.getInstance(this).showShortToast("无相关产品");
        }
    }

    @Override
    public void showError(ResultStatus status) {
        // Shows the same toast as an empty result, but leaves the current screen state unchanged.
        ToastHelper.getInstance(this).showShortToast("无相关产品");
    }

    @Override
    public void showLoading() {
        loadingIndicatorView.show();
    }

    @Override
    public void hideLoading() {
        loadingIndicatorView.hide();
    }

    /**
     * The history container is shown only when entries exist; the shared list is then refilled and
     * the adapter redrawn, so clearing history to an empty list hides the section.
     */
    @Override
    public void showHistory(List<String> histories) {
        if (histories != null && histories.size() > 0) {
            historyContainer.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
        }
        historyList.clear();
        historyList.addAll(histories);
        historyTagAdapter.notifyDataChanged();
    }

    /**
     * Mirrors showHistory for the hot-search section and its shared list.
     */
    @Override
    public void showHotSearchTags(List<BBHotSearchTag> tags) {
        if (tags != null && tags.size() > 0) {
            hotSearchContainer.setVisibility(View.VISIBLE);
        } else {
            hotSearchContainer.setVisibility(View.GONE);
        }
        hotSearchList.clear();
        hotSearchList.addAll(tags);
        hotSearchTagAdapter.notifyDataChanged();
    }

    @Override
    public void onItemAction(int position, HomeData.Product product) {
        // The position is not used; only the product is passed on.
        presenter.openProductDetail(this, product);
    }

    @Override
    public void onAuthClick() {
        // Without stored user info the tap does nothing; otherwise the real-name certification
        // flag picks the URL that UrlBuilder builds.
        HlbUserInfo userInfo = UserInfoManager.getInstance().getHlbUserInfo();
        if (userInfo != null) {
            CommonUtils.openWebView(this, "资质认证", UrlBuilder.agentApproveUrl(userInfo
                    .getRealNameCertificationFlag()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an empty field has an effect: clearing the text, by backspace or the delete icon,
        // returns to the home state. Typing never starts a search by itself.
        if (TextUtils.isEmpty(s.toString())) {
            showHomeState();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; any other IME action returns false so its
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // One handler serves the three buttons registered in bindListeners. The delete icon only
        // clears the text, and onTextChanged then does the state change.
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.clean_history:
                showClearHistoryDialog();
                break;
            case R.id.delete_img:
                mSearchInput.setText("");
                break;
        }
    }

    private void initViews() {
        // LOLLIPOP is API 21, so this is true from API 22 upward; on older versions the status bar
        // background keeps whatever visibility the layout gives it.
        final boolean isEnable = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP;
        if (isEnable) {
            findViewById(R.id.status_bar_bg).setVisibility(View.VISIBLE);
            initStatusBar(this, immersionBar, R.id.status_bar_bg);
        }
        // A tap on empty screen area hides the soft keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        searchAdapter = new BBSearchAdapter(this);
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchResultRecycler.setAdapter(searchAdapter);
        historyTagAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                //根据s去填充View
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_tv, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        hotSearchTagAdapter = new TagAdapter<BBHotSearchTag>(hotSearchList) {
            @Override
            public View getView(FlowLayout parent, int position, BBHotSearchTag hotSearchTag) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_tv, parent, false);
                tv.setText(hotSearchTag.getOrgTagName());
                // Only positions 0 and 1 get the remind icon, the highlighted background and the
                // highlight text color. For example, with five hot tags, tags 3 to 5 keep the
                // plain layout style.
                if (position < 2) {
                    // getResources here goes through the overridden method, so the drawable and
                    // color are loaded after the density conversion.
                    tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.remind), null, null, null);
                    tv.setCompoundDrawablePadding(5);
                    tv.setBackground(getResources().getDrawable(R.drawable.hot_search_bg));
                    tv.setTextColor(getResources().getColor(R.color.hot_search_remine_title));
                }
                return tv;
            }
        };
        tagFlowLayout.setAdapter(historyTagAdapter);
        hotSearchFlowLayout.setAdapter(hotSearchTagAdapter);
        // These can call back into showHistory and showHotSearchTags, which is why both adapters
        // must already be set on their layouts.
        presenter.showHistory();
        presenter.loadHotSearch();
        // The indicator starts hidden; showLoading and hideLoading toggle it afterwards.
        loadingIndicatorView.hide();
    }

    private void bindListeners() {
        mSearchInput.addTextChangedListener(this);
        mSearchInput.setOnEditorActionListener(this);
        mCancelBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        // Setting the text to a non-empty tag does not trigger a search through onTextChanged, so
        // the search is started here explicitly; the tapped entry is saved to history again.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String trackEvent = historyList.get(position);
                mSearchInput.setText(trackEvent);
                presenter.performSearch(trackEvent);
                presenter.saveHistory(trackEvent);
                hideKeyboard();
                Analytics.getInstance().trackEventWithValue(TrackingEvents.searchPageEvent, TrackingEvents.historyClickEvent);
                // Returning false leaves the tap for TagFlowLayout's own handling as well.
                return false;
            }

        });
        // Same flow as a history tap, using the hot tag's name as the query and the history entry.
        hotSearchFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                BBHotSearchTag hotSearchTag = hotSearchList.get(position);
                mSearchInput.setText(hotSearchTag.getOrgTagName());
                presenter.performSearch(hotSearchTag.getOrgTagName());
                presenter.saveHistory(hotSearchTag.getOrgTagName());
                historyTagAdapter.notifyDataChanged();
                hideKeyboard();
                Analytics.getInstance().trackEventWithValue(TrackingEvents.searchPageEvent, TrackingEvents.hotSearchClickEvent);
                return false;
            }
        });
    }

    @Override
    public Resources getResources() {
        // Every resource lookup first runs the AutoSize density conversion for a 375 design width
        // based on screen width, so views inflated or styled here use the adjusted density.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, true);
        return super.getResources();
    }

    private void performSearch() {
        // The raw field text is used even when empty or whitespace-only, and it is saved to
        // history unfiltered.
        presenter.performSearch(mSearchInput.getText().toString());
        presenter.saveHistory(mSearchInput.getText().toString());
        hideKeyboard();
    }

    /**
     * Results state: both tag sections are hidden and the delete icon is shown so the query can be
     * cleared.
     */
    private void showResultsState() {
        historyContainer.setVisibility(View.GONE);
        hotSearchContainer.setVisibility(View.GONE);
        searchResultRecycler.setVisibility(View.VISIBLE);
        deleteBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Home state: both sections are shown first, then the history refresh may hide the history
     * container again when the presenter reports no entries.
     */
    private void showHomeState() {
        historyContainer.setVisibility(View.VISIBLE);
        hotSearchContainer.setVisibility(View.VISIBLE);
        searchResultRecycler.setVisibility(View.GONE);
        deleteBtn.setVisibility(View.GONE);
        presenter.showHistory();
    }

    private void hideKeyboard() {
        InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a focused view with a window token; with none, nothing happens.
        // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
        if (getCurrentFocus() != null && inputManger != null && getCurrentFocus()
                .getWindowToken() != null) {
            inputManger.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showClearHistoryDialog() {
        // History is cleared only on the positive button; the negative button has no listener and
        // just closes the dialog.
        new AlertDialog.Builder(this).setTitle("删除搜索历史")
                .setMessage("确定要删除搜索历史吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.clearHistory();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
    public void openUrl(String url){
        // A null or empty URL is ignored before any dialog work.
        if (TextUtils.isEmpty(url))return;
        if(bottomSheetDialog!=null){
            if(loadingLayout!=null){
                // The fade-out in hideLoadingLayout leaves the overlay at alpha 0 and GONE, so
                // both are reset before a new page loads.
                loadingLayout.setAlpha(1.0f);
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if(webView!=null){
                // Resumes the WebView that pauseWebView paused when the sheet was last dismissed.
                webView.onResume();
                webView.loadUrl(url);
            }
            if (!bottomSheetDialog.isShowing()) {
                // Reapplies the density conversion before showing the reused dialog, just as
                // getResources does.
                AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, true);
                bottomSheetDialog.show();
            }
        }else{
            // First use: build the sheet and load the URL through configureWebView, which also
            // installs the client that fades the overlay.
            bottomSheetDialog = new BottomSheetDialog(this);
            View view = getLayoutInflater().inflate(R.layout.modulemain_web_fee_layout, null);
            webView = view.findViewById(R.id.feewebview);
            loadingLayout = view.findViewById(R.id.fl_loading);
            loadingLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_close).setOnClickListener(this::dismissFeeDialog);
            configureWebView(webView.getSettings(),webView,url);
            bottomSheetDialog.setContentView(view);
            // After setContentView, the content view's parent is the sheet container, which is
            // what BottomSheetBehavior.from needs.
            setmBottomSheetCallback((FrameLayout)view.getParent());
            bottomSheetDialog.show();
            // Any dismissal, by the close icon or otherwise, pauses the WebView until openUrl
            // resumes it.
            bottomSheetDialog.setOnDismissListener(this::pauseWebView);
        }
    }
    private void dismissFeeDialog(View view){
        // Dismisses only a dialog that exists and is showing, so repeated close taps do nothing.
        if(bottomSheetDialog!=null&&bottomSheetDialog.isShowing()){
            bottomSheetDialog.dismiss();
        }
    }
    private void pauseWebView(DialogInterface dialog){
        if(webView!=null){
            webView.onPause();
        }
    }
    //隐藏loading布局
    public void hideLoadingLayout(){
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingLayout,"alpha",1.0f,0.0f);
        animator.setDuration(350);
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                loadingLayout.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
    //配置webView
    private void configureWebView(android.webkit.WebSettings webSettings,WebView wb,String url){
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if(wb!=null){
            // With a WebViewClient set, links followed in the page load inside this WebView, and
            // onPageFinished can run for every page loaded there.
            wb.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if(loadingLayout!=null){
                        hideLoadingLayout();
                    }
                }
            });
        }
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // CookieManager is process-wide, so this applies to every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true);
        wb.loadUrl(url);
    }
    public void setmBottomSheetCallback(View parent) {
        // Whenever the user starts dragging, the sheet is forced back to expanded, so it cannot be
        // dragged down; it closes through the close icon or other dismiss paths.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback(){
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }
    //显示弹窗RxBus通知
    private void onShowFeeDialogEvent(ShowSearchFeeDialogeEvent event) throws Exception {
        // Each event opens or reloads the fee sheet with the event's target URL.
        openUrl(event.getTargURL());
    }

    public void subscribeFeeDialogEvent() {
        // Only ShowSearchFeeDialogeEvent values are observed, and bindToLifecycle ends the
        // subscription with the activity's lifecycle; errors go to handleError, whose body is
        // empty.
        EventBus.getInstance()
                .observe(ShowSearchFeeDialogeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(response -> onShowFeeDialogEvent(response), BBSearchActivity::handleError);
    }

    private static void handleError(Throwable throwable) throws Exception {
    }
}
