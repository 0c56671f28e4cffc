/*
 * Implements search data access: a keyword search over the network, a hot search tag request, and
 * a keyword history kept as a JSON string array in SharedPreferences. search builds a query and
 * sends it on an io thread. It delivers the outcome on the main thread to the SearchView callback,
 * tied to the activity lifecycle. History is most recent first, has no duplicates and holds at
 * most twelve entries, and readHistory parses it back into a fresh list.
 */
package com.dormetix.baobao.search.model.repository;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.network.ApiManager;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.search.contract.SearchView;
import com.dormetix.baobao.search.model.SearchModel;
import com.dormetix.baobao.search.model.entity.BBHotSearchTag;
import com.dormetix.baobao.search.ui.SearchResultView;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.store.model.entity.BBQueryParam;
import com.dormetix.baobao.store.model.entity.BBQueryResult;
import com.dormetix.baobao.utiles.BBListResponse;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.limabase.utils.DensityUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import retrofit2.Retrofit;

public class SearchModelImpl implements SearchModel {


    private SearchResultView view;
  private final String PREFS_NAME = "history_name";
  private final String KEY_HISTORY = "history_key";
  /**
   * History keeps at most twelve keywords, and addHistory drops the oldest entry to make room for
   * a new one.
   */
  private final int MAX_HISTORY_SIZE = 12;
  private final SharedPreferences preferences;

  @Override
  public List getHistory() {
    return readHistory();
  }

  public SearchModelImpl(SearchResultView view) {
    this.view = view;
    // Mode 0 is Context.MODE_PRIVATE, and every history read and write goes through this one
    // preferences file.
    preferences = MainApplication.getContext().getSharedPreferences(PREFS_NAME, 0);
  }

  @Override
    public void search(String keyword, SearchView callback) {
        BBQueryParam param = new BBQueryParam();
        param.setSpuName(keyword);
        param.setPageId("10000001");
        param.setIsNewTarget("1");
        param.setIsShowCommission("1");
        param.setAgencyId(UserInfoManager.getInstance().getUserInfo().getAgencyId());

        // The domain mapping is global to RetrofitUrlManager. It is registered again on every
        // search, replacing any earlier URL for this name.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://"+AppConfig.hlbDomain);
        Retrofit.Builder builder = DensityUtils.getRetrofit(MainApplication.getContext());
        //使用动态代理构建一个Api 请求对象
        ApiService apiService = builder.build().create(ApiService.class);
        apiService.findProducts(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            .compose(((RxAppCompatActivity)view).bindToLifecycle())
                .subscribe(new Observer<BaseResponse<BBQueryResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(BaseResponse<BBQueryResult> bbQueryResultBaseResponse) {
                        handleResponse(bbQueryResultBaseResponse);
                    }

                    public void handleResponse(BaseResponse<BBQueryResult> response) {
                        // Only the exact string "200" counts as success. Any other status goes to
                        // showError with the server's message.
                        if (!"200".equals(response.getStatus())) {
                            // A status that is not numeric gives the generic failure code.
                            if (callback != null) callback.showError(ResultStatus.of(ResultStatus.codeOf(response.getStatus()) , response.getMessage()));
                            return;
                        }
                        if (callback != null) {
                            if (response != null && response.getData() != null) {
                                callback.showResults(response.getData().getResultList());
                            } else {
                                // A successful status with no data is reported as code -10002 with
                                // the message "无搜索结果".
                                callback.showError(ResultStatus.of(-10002, "无搜索结果"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                      if(callback != null) {
                        // Network and parsing failures use the same -10002 code as an empty
                        // result, so only the message tells them apart.
                        callback.showError(ResultStatus.of(-10002, "请求失败"));
                      }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

  @Override
  public Observable<BBListResponse<BBHotSearchTag>> getHotSearch() {

    BBQueryParam param = new BBQueryParam();
    param.setPageId("10000001");
    param.setAgencyId(UserInfoManager.getInstance().getUserInfo().getAgencyId());
    param.setIsShowCommission("1");
    // The Observable is returned without subscribing or choosing threads, so the caller sets the
    // schedulers and subscribes.
    return ApiManager.getApi().findTagGroupList(param);

  }

  @Override
  public void addHistory(String keyword) {
    // Example with history [a, b, c]: adding b gives [b, a, c]. With twelve entries, adding a new
    // x removes the last one and yields x followed by the first eleven. Empty strings are stored
    // like any other keyword.
    ArrayList<String> history = readHistory();
      if (history.contains(keyword)) {
        history.remove(keyword);
          history.add(0, keyword);
      } else if (history.size() >= MAX_HISTORY_SIZE) {
        history.remove(history.size() - 1);
          history.add(0, keyword);
      } else {
        history.add(0, keyword);
      }

    String json = new Gson().toJson(history);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(KEY_HISTORY , json);
    // apply() writes to disk asynchronously but updates the in-memory preferences at once, so a
    // getHistory call right after sees the change.
    editor.apply();
  }

  @Override
  public void clearHistory() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove(KEY_HISTORY);
    editor.apply();
  }

  public ArrayList<String> readHistory() {
    ArrayList<String> lists = new ArrayList<String>();

    String json = preferences.getString(KEY_HISTORY, null);
    // A missing or empty stored string yields the empty list without calling Gson.
    if (TextUtils.isEmpty(json)) {
      return lists;
    }
    Gson gson = new Gson();
    List<String> history = gson.fromJson(json, new TypeToken<List<String>>() {
    }.getType());
    lists.addAll(history);
    return lists;
  }

}
