/*
 * Connects the search screen to SearchModelImpl by forwarding user actions to the model. By
 * implementing SearchView, it receives search outcomes itself and turns them into loading, result
 * and error calls on SearchResultView. Each history change is followed at once by re-reading the
 * stored history and showing it. Hot search tags come from HotSearchCache when present, and
 * otherwise from a network request whose subscription is kept so dispose can cancel it. Opening a
 * product starts WebViewActivity after setting a static share request on that activity.
 */
package com.dormetix.baobao.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dormetix.baobao.WebViewActivity;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.search.contract.SearchPresenter;
import com.dormetix.baobao.search.contract.SearchView;
import com.dormetix.baobao.search.model.SearchModel;
import com.dormetix.baobao.search.model.entity.BBHotSearchTag;
import com.dormetix.baobao.search.model.repository.SearchModelImpl;
import com.dormetix.baobao.search.ui.SearchResultView;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.BBListResponse;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.UrlBuilder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl implements SearchView, SearchPresenter {

  private SearchResultView view;
  private SearchModel model;
  private List<Disposable> disposables = new ArrayList<>();

  public SearchPresenterImpl(SearchResultView view) {
    this.view = view;
    // The model receives the same view, which its search casts to RxAppCompatActivity.
    this.model = new SearchModelImpl(view);
  }

  @Override public void performSearch(String keyword) {
    // The loading state shown here is hidden in showResults or showError, the two calls the model
    // makes back on this presenter.
    view.showLoading();
    model.search(keyword, this);
  }

  @Override
  public void saveHistory(String keyword) {
    model.addHistory(keyword);
    // Re-reads the history after each change so the view shows the stored order.
    view.showHistory(model.getHistory());
  }

  @Override
  public void clearHistory() {
    model.clearHistory();
    view.showHistory(model.getHistory());
  }

  @Override
  public void showHistory() {
    view.showHistory(model.getHistory());
  }

  @Override
  public void openProductDetail(Context context, HomeData.Product item) {
    String applyUrl = UrlBuilder.applyLinkUrl(item.getProductId());

    Intent intent = new Intent(context, WebViewActivity.class);
    // Extras are set only when non-empty, so an empty link or product id is left out of the
    // intent.
    if (!TextUtils.isEmpty(applyUrl)) {
      intent.putExtra(Intent.EXTRA_ORIGINATING_URI, applyUrl);
    }
    if (!TextUtils.isEmpty(item.getProductId())) {
      intent.putExtra(Intent.EXTRA_TEXT, item.getProductId());
    }
    // The share request goes into a static field before startActivity so the new activity can read
    // it. Each opened product overwrites it.
    WebViewActivity.shareRequest =
        UrlBuilder.buildPreshareRequest(UserInfoManager.getInstance().getUserInfo().getAgencyId(),
            item.getProductId(), applyUrl, item.getTemplateContent().getImageUrl(), item.getInsurerName(),
            String.format("为您推荐%s，详情请点击", item.getInsurerName()),
            UserInfoManager.getInstance().getToken());
    intent.putExtra(Intent.EXTRA_TITLE, "产品详情");
    context.startActivity(intent);
  }

  @Override
  public void loadHotSearch() {
    // Tags are cached only after a "200" status, so a failure or an empty list leaves the next
    // call to fetch again.
    if (HotSearchCache.getInstance().getTags() == null || HotSearchCache.getInstance().getTags().size() <= 0) {
      model.getHotSearch()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<BBListResponse<BBHotSearchTag>>() {
            @Override public void onSubscribe(Disposable d) {
              // Kept so dispose() can cancel this request. The keyword search relies on the
              // lifecycle binding in the model instead.
              addDisposable(d);
            }

            @Override public void onNext(BBListResponse<BBHotSearchTag> bbListResponse) {
              handleResponse(bbListResponse);
            }

            public void handleResponse(BBListResponse<BBHotSearchTag> bbListResponse) {
              if (!"200".equals(bbListResponse.getStatus())) {
                  view.showHotSearchFailed();
                return;
              }

              HotSearchCache.getInstance().setTags(bbListResponse.getData());
                view.showHotSearchTags(bbListResponse.getData());
            }

            @Override public void onError(Throwable e) {
                view.showHotSearchFailed();
            }

            @Override public void onComplete() {

            }
          });
      return;
    }
    Logger.logDebug("loadHotSearch count" , "size:" + HotSearchCache.getInstance().getTags().size());
    view.showHotSearchTags(HotSearchCache.getInstance().getTags());
  }

  public void addDisposable(Disposable d) {
    // The contains check skips a Disposable that was already added. Entries are never removed,
    // even after dispose.
    if (!disposables.contains(d)) disposables.add(d);
  }

  @Override
  public void dispose() {
   for (Disposable item : disposables) {
     if (!item.isDisposed()) {
       item.dispose();
     }
    }
  }

  @Override public void showResults(List<HomeData.Product> results) {
    view.hideLoading();
    view.showSearchResults(results);
  }

  @Override public void showError(ResultStatus resultStatus) {
    view.hideLoading();
    view.showError(resultStatus);
  }
}
