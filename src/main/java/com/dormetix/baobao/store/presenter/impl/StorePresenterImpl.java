/*
 * Drives the store screen by turning filter choices into BBQueryParam objects, running them
 * through StoreModel on the io scheduler and handing the results to StoreView on the main thread.
 * loadData fetches companies and tags together and renders only after both streams complete.
 * search replaces the shown results, and loadPage sends a further page through showMoreResults.
 * Every response passes through checkResponse before its data is used. Subscriptions are collected
 * through addDisposable and cancelled together by dispose.
 */
package com.dormetix.baobao.store.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.store.model.StoreModel;
import com.dormetix.baobao.store.model.entity.BBCompanyInfo;
import com.dormetix.baobao.store.model.entity.BBQueryParam;
import com.dormetix.baobao.store.model.entity.BBQueryResult;
import com.dormetix.baobao.store.model.entity.BBTagInfo;
import com.dormetix.baobao.store.model.impl.StoreModelImpl;
import com.dormetix.baobao.store.presenter.StorePresenter;
import com.dormetix.baobao.store.ui.StoreView;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StorePresenterImpl implements StorePresenter {
    private final String defaultOrgCategoryId = "220000";
    /**
     * The view must also be an RxFragment, because loadData casts it to one to bind its stream to
     * the fragment lifecycle.
     */
    private StoreView view;
    private StoreModel model;
    /**
     * tagInfo and queryResult hold the latest parts delivered to loadData. Nothing clears them, so
     * a later load can render with a value left from an earlier one.
     */
    private BBTagInfo tagInfo;
    private BBQueryResult queryResult;
    private List<Disposable> disposables = new ArrayList<>();

    public StorePresenterImpl(StoreView view) {
        this.view = view;
        this.model = new StoreModelImpl();
    }

    @Override
    public void search(List<String> companies, String parentCategoryId, String orgCategoryName, String tag, String sort) {
        // search always asks for page 1 and shows the loading state first; filters that are null
        // or empty are left off the param.
        view.showLoading();
        BBQueryParam queryParam = new BBQueryParam();
        if (companies != null)
            queryParam.setInsuranceCompany(companies);
        if (!TextUtils.isEmpty(tag)) {
            List<String> tags = new ArrayList<>();
            tags.add(tag);
            queryParam.setTagNameList(tags);
        }
        if (!TextUtils.isEmpty(sort))
            queryParam.setSortModel(sort);
        // A parent id that is empty or equal to "A12414" adds no parent category filter.
        if (!"A12414".equals(parentCategoryId) && !TextUtils.isEmpty(parentCategoryId)) {
            queryParam.setParentOrgCategoryId(parentCategoryId);
        }
        queryParam.setPage(1);
        if (!TextUtils.isEmpty(orgCategoryName)) {
            queryParam.setOrgCategoryName(orgCategoryName);
        }
        model.queryCompanies(queryParam)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<BBQueryResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        Logger.logInfo("onSubscribe", "xx");
                    }

                    @Override
                    public void onNext(BaseResponse<BBQueryResult> queryResultBaseResponse) {
                        handleSearchResponse(queryResultBaseResponse);
                    }

                    // A failed search only logs and restores the content view; no error status
                    // reaches the view on this path.
                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onerror", e.getLocalizedMessage());
                        view.showContent();
                    }

                    @Override
                    public void onComplete() {
                        view.showContent();
                    }
                });
    }

    @Override
    public void loadData(List<String> companies) {
        // Page 1 is set only when a company list is given; with null companies the param keeps its
        // default page.
        view.showLoading();
        BBQueryParam queryParam = new BBQueryParam();
        if (companies != null) {
            queryParam.setInsuranceCompany(companies);
            queryParam.setPage(1);
        }
        // merge subscribes to both queries at once and passes each response on as it arrives, so
        // the company and tag results can come in either order. An error in either source ends the
        // whole stream.
        Observable.merge(model.queryCompanies(queryParam),
                model.queryTagInfo(queryParam)
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof BaseResponse) {
                            BaseResponse<?> response = (BaseResponse<?>) o;
                            ResultStatus status = checkResponse(response);
                            // A bad status shows the error and skips only this response; the other
                            // query keeps running and onComplete still fires.
                            if (status != null) {
                                view.showError(status);
                                return;
                            }
                            if (response.getData() instanceof BBTagInfo) {
                                tagInfo = (BBTagInfo) response.getData();
                            }
                            if (response.getData() instanceof BBQueryResult) {
                                // The loading state is hidden as soon as the product result
                                // arrives, even if the tags are still pending.
                                view.hideLoading();
                                queryResult = (BBQueryResult) response.getData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showContent();
                        Log.d("storelog", "e" + e.toString());
                        // Unlike search, a failure here shows a generic network error status with
                        // code -1.
                        view.showError(ResultStatus.of(-1, "网络错误"));
                    }

                    @Override
                    public void onComplete() {
                        view.showContent();
                        // Rendering waits for completion so that companies, tags and products
                        // appear together; the companies come from grouping the tag response's
                        // company list by letter range.
                        if (tagInfo != null && queryResult != null) {
                            Map<String, List<BBCompanyInfo.Company>> stringListMap = model.groupCompanies(StorePresenterImpl.this.tagInfo.getCompanyInfoList());
                            view.showCompanies(stringListMap);
                            view.showTags(tagInfo);
                            view.showQueryResult(queryResult);
                        }
                    }
                });
    }

    /**
     * Returns null when the response can be used, and otherwise the status to show. The code -1
     * means no response at all. A missing or non-numeric status gives the generic code -10002.
     */
    private ResultStatus checkResponse(BaseResponse<?> response) {
        if (response == null) {
            return ResultStatus.of(-1, "网络请求错误");
        }  else if (!"200".equals(response.getStatus())) {
            return ResultStatus.of(ResultStatus.codeOf(response.getStatus()), response.getMessage());
        }
        return null;
    }

    @Override
    public void loadPage(List<String> companies, String parentCategoryId, String orgCategoryName, String tag, String sort, int page) {
        BBQueryParam queryParam = new BBQueryParam();
        if (companies != null)
            queryParam.setInsuranceCompany(companies);
        if (!TextUtils.isEmpty(tag)) {
            List<String> tags = new ArrayList<>();
            tags.add(tag);
            queryParam.setTagNameList(tags);
        }
        if (!TextUtils.isEmpty(sort))
            queryParam.setSortModel(sort);
        if (!"A12414".equals(parentCategoryId) && !TextUtils.isEmpty(parentCategoryId)) {

            queryParam.setParentOrgCategoryId(parentCategoryId);
        }
        if (!TextUtils.isEmpty(orgCategoryName)) {
            queryParam.setOrgCategoryName(orgCategoryName);
        }
        queryParam.setPage(page);
        model.queryCompanies(queryParam)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<BBQueryResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        Logger.logInfo("onSubscribe", "xx");
                    }

                    @Override
                    public void onNext(BaseResponse<BBQueryResult> queryResultBaseResponse) {
                        handleResponse(queryResultBaseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {

                        Logger.logDebug("onerror", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * handleSearchResponse replaces the shown results. The loading state is hidden only when data
     * is present, and a null payload is still passed to showQueryResult.
     */
    private void handleSearchResponse(BaseResponse<BBQueryResult> response) {
        Logger.logInfo("onNext", "success");
        ResultStatus status = checkResponse(response);
        if (status != null) {
            view.showError(status);
            return;
        }
        if (response.getData() != null) {
            view.hideLoading();
            view.showQueryResult(response.getData());
        } else {
            view.showQueryResult((BBQueryResult) null);
        }
    }

    /**
     * Runs the same checks as handleSearchResponse, but sends the data, or null, to
     * showMoreResults for the requested page.
     */
    private void handleResponse(BaseResponse<BBQueryResult> response) {
        Logger.logInfo("onNext", "success");
        ResultStatus status = checkResponse(response);
        if (status != null) {
            view.showError(status);
            return;
        }
        if (response.getData() != null) {
            view.showMoreResults(response.getData());
        } else {
            view.showMoreResults(null);
        }
    }

    @Override
    public void openProductDetail(Context context, HomeData.Product product) {
        // Requires a logged-in user and a product with template content, because the agency id,
        // token and image url are read without null checks.
        String link = UrlBuilder.applyLinkUrl(product.getProductId());
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(link))
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, link);
        if (!TextUtils.isEmpty(product.getProductId()))
            intent.putExtra(Intent.EXTRA_TEXT, product.getProductId());
        // The share request is stored in a static field of WebViewActivity before the activity
        // starts, so it reaches that screen outside the intent.
        WebViewActivity.shareRequest = UrlBuilder.buildPreshareRequest(UserInfoManager.getInstance().getUserInfo().getAgencyId(),
                product.getProductId(), link, product.getTemplateContent().getImageUrl(), product.getInsurerName(),
                String.format("为您推荐%s，详情请点击", product.getInsurerName()), UserInfoManager.getInstance().getToken());
        intent.putExtra(Intent.EXTRA_TITLE, "产品详情");

        context.startActivity(intent);
    }

    @Override
    public void updateAgencySetting(boolean visible) {
        if (UserInfoManager.getInstance().getUserInfo() != null)
            this.model.updateAgencySetting(visible, UserInfoManager.getInstance().getUserInfo().getAgencyId());
    }

    @Override
    public void openWhoHasSeenMe(Context context) {

        // The agency id is formatted into the query string as is, and getUserInfo must be non-null
        // here.
        String url = String.format("https://%s/trace/index.html#/whoHasSeenMe?agencyId=%s&shareType=5", "share.store.example", UserInfoManager.getInstance().getUserInfo().getAgencyId());
        showDetailWeb(context, url);
    }

    @Override
    public void showDetailWeb(Context context, String url) {
        Log.e("showDetailWeb", url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        context.startActivity(intent);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Null and already-held disposables are ignored; otherwise finished ones are pruned first,
        // so dead entries drop out whenever a new one is added. Example: holding d1 (disposed) and
        // d2, adding d3 leaves d2 and d3.
        if (disposable != null && !disposables.contains(disposable)) {
            // Removal goes through the iterator, which avoids a ConcurrentModificationException
            // during the loop.
            for (Iterator<Disposable> it = disposables.iterator(); it.hasNext(); ) {
                if (it.next().isDisposed()) {
                    it.remove();
                }
            }
            disposables.add(disposable);
        }
    }

    @Override
    public void dispose() {
        // Only live subscriptions are disposed, and the list is cleared afterwards, so the
        // presenter can accept new subscriptions after dispose.
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }
}
