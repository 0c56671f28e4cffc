/*
 * Shows a grid of tool entries. Each one either opens a web page, starts the video list, or, for
 * the law-help entry, first fetches a page address over the network. onCreateView inflates the
 * layout and binds the ten TextViews. onActivityCreated then calls initViews, which sizes a
 * status-bar spacer and registers this fragment as the one click listener for every entry. onClick
 * dispatches on the view id: most cases pair a localized title with a UrlBuilder address for
 * CommonUtils.openWebView, while openLawHelp makes an asynchronous OkHttp request and posts the
 * result back to the main thread.
 */
package com.dormetix.baobao.tooles.ui.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormetix.baobao.R;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.basic.BaseFragment;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.HttpUtils;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.baobao.videolist.ui.activity.VideoListActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BBToolesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreateView fills these fields, so they stay null until then and must
     * not be touched earlier.
     */
    @BindView(R.id.tv_tearm_search)
    TextView tearmSearch;
    @BindView(R.id.tv_job_category)
    TextView jobCategory;
    @BindView(R.id.tv_disablility)
    TextView disablility;
    @BindView(R.id.tv_ensure_compute)
    TextView ensureCompute;
    @BindView(R.id.tv_ensure_instrodution)
    TextView ensureInstrodution;
    @BindView(R.id.tv_policy_check)
    TextView policyCheck;
    @BindView(R.id.tv_gift_ensure)
    TextView giftEnsure;
    @BindView(R.id.tv_law_help)
    TextView lawHelp;
    @BindView(R.id.tv_train)
    TextView tvTrain;
    @BindView(R.id.tv_article)
    TextView tvArticle;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public BBToolesFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_tooles_layout, container, false);
        // Binding happens before the view is returned, so the fields are set by the time
        // onActivityCreated runs initViews.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews calls getView(), which is non-null only after onCreateView has returned;
        // onActivityCreated comes later in the lifecycle, which keeps that order.
        initViews();
    }

    private void initViews() {
        // Only on API levels above LOLLIPOP (22 and up) is the spacer shown and given the status
        // bar's height. The cast requires its parent to be a RelativeLayout, or it throws
        // ClassCastException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View statusBarBg = getView().findViewById(R.id.status_bar_bg);
            statusBarBg.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarBg.getLayoutParams();
            params.height = CommonUtils.getStatusBarHeight(getActivity());
            statusBarBg.setLayoutParams(params);
        }
        // All entries share this one listener. A new entry needs a bound field, a line here and a
        // case in onClick.
        tearmSearch.setOnClickListener(this);
        jobCategory.setOnClickListener(this);
        disablility.setOnClickListener(this);
        ensureCompute.setOnClickListener(this);
        ensureInstrodution.setOnClickListener(this);
        policyCheck.setOnClickListener(this);
        giftEnsure.setOnClickListener(this);
        lawHelp.setOnClickListener(this);
        tvTrain.setOnClickListener(this);
        tvArticle.setOnClickListener(this);
    }

    // Fetches the legal-aid page address, then opens it on the main thread.
    private void openLawHelp() {
        // The request carries the current user's token. A network failure reaches the empty
        // onFailure, so nothing is shown to the user.
        HttpUtils.enqueueRequest(UrlBuilder.ilawRequest(UserInfoManager.getInstance().getToken()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // OkHttp runs this on a worker thread. The whole body is read as one string, which
                // can be done only once, and that string is used as the page address.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    final String url = response.body().string();
                    Uri uri = Uri.parse(url);
                    // The activity is checked here and again when the post runs, as it may
                    // finish in between.
                    if (uri != null && getActivity() != null && !getActivity().isFinishing()) {
                        // openWebView touches the UI, so the call is moved to the main looper
                        // rather than run on the OkHttp thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    CommonUtils.openWebView(getActivity(), "法律援助", url);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_tearm_search:
                CommonUtils.openWebView(getActivity(), getResources().getString(R.string.tooles_ui_impl_tearm_search), UrlBuilder.tiaokuanUrl());
                break;
            case R.id.tv_job_category:
                CommonUtils.openWebView(getActivity(), getResources().getString(R.string.tooles_ui_impl_job_category), UrlBuilder.professionUrl());
                break;
            case R.id.tv_disablility:
                CommonUtils.openWebView(getActivity(), getResources().getString(R.string.tooles_ui_impl_disablility_list), UrlBuilder.shangcanUrl());
                break;
            case R.id.tv_ensure_compute:
                CommonUtils.openWebView(getActivity(), getResources().getString(R.string.tooles_ui_impl_ensure_compute), UrlBuilder.planBookUrl());
                break;
            case R.id.tv_ensure_instrodution:
                CommonUtils.openWebView(getActivity(), getResources().getString(R.string.tooles_ui_impl_ensure_introdution), UrlBuilder.baikeUrl());
                break;
            case R.id.tv_policy_check:
                CommonUtils.openWebView(getActivity(), getResources().getString(R.string.tooles_ui_impl_policy_check), UrlBuilder.yanzhenUrl());
                break;
            case R.id.tv_gift_ensure:
                // Both ids come from the current user info, which must be non-null at click time,
                // or this throws NullPointerException.
                CommonUtils.openWebView(getActivity(), getResources().getString(R.string.tooles_ui_impl_gift_ensure),
                        UrlBuilder.freeOrderUrl(UserInfoManager.getInstance().getUserInfo().getTopOrgId(), UserInfoManager.getInstance().getUserInfo().getAgencyId()));
                break;
            case R.id.tv_law_help:
                openLawHelp();
                break;
            case R.id.tv_train:
                // The training entry opens a native activity instead of a web view.
                startActivity(new Intent(getActivity(), VideoListActivity.class));
                break;
            case R.id.tv_article:
                // getString on the fragment returns the same resource text as
                // getResources().getString used in the other cases.
                CommonUtils.openWebView(getActivity(),getString(R.string.tooles_pices), UrlBuilder.baiduUrl());
                break;
            default:
                break;
        }
    }
}
