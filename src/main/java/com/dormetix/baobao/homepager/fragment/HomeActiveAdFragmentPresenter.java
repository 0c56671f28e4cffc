/*
 * Handles ad clicks coming from the dialog view. checkAndOpenAd chains a network check, then a
 * null check on the rule, and then, on the main thread, either asks the view to show the prompt
 * and starts fetchAdData or shows an invalid-URL toast. handleAdClick makes the same decision
 * synchronously and also requires a non-empty rule id. fetchAdData sends the rule id to the model
 * on the io scheduler and hides the prompt when the call either succeeds or fails, bound to the
 * view's lifecycle.
 */
package com.dormetix.baobao.homepager.fragment;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dormetix.baobao.R;
import com.dormetix.baobao.homepager.model.entity.HomeActivityRuleData;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.mvp.BasePresenter;
import com.dormetix.limabase.utils.DensityUtils;
import com.dormetix.limabase.utils.LifecycleTransformer;
import com.dormetix.limabase.utils.NetworkUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class HomeActiveAdFragmentPresenter extends
	BasePresenter<HomeActiveAdFragmentContract.Model, HomeActiveAdFragmentContract.View2> {
	RxErrorHandler errorHandler;
	ActivityStack appManager;
	ImageLoader imageLoader;
	Application application;


	public HomeActiveAdFragmentPresenter(HomeActiveAdFragmentContract.Model model,
		HomeActiveAdFragmentContract.View2 rootView) {
		super(model, rootView);
	}



	/**
	 * The rule id is passed as the url argument. Success and error both end in hideActivityPrompt,
	 * which dismisses the dialog.
	 */
	public void fetchAdData(String url) {
		((HomeActiveAdFragmentContract.Model) model).getActivityPrompt(url)
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.compose(LifecycleTransformer.bindToLifecycle(rootView))
			.subscribe(response -> onFetchSuccess(response), error -> onFetchError(error));
	}

	private void onFetchSuccess(BasicResponse response) throws Exception {
		rootView.hideActivityPrompt();
	}

	private void onFetchError(Throwable error) throws Exception {
		rootView.hideActivityPrompt();
	}

	/**
	 * Performs network check, rule validation and URL handling for ad click.
	 *
	 * @param data The rule bean to validate
	 * @param context Context used for network check and messages
	 */
	public void checkAndOpenAd(HomeActivityRuleData.RuleBean data, Context context) {
		// No subscribeOn is applied, so the network check runs on the caller's thread; only the
		// results are moved to the main thread.
		io.reactivex.Observable.<Boolean>create(emitter -> checkNetwork(context, emitter))
			.flatMap(result -> checkRuleValid(data, result))
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(
				result -> onRuleValidated(data, context, result),
				error -> onCheckError(context, error)
			);
	}

	/**
	 * Emits true when a connection exists. Otherwise it errors with a disconnected message, so the
	 * flatMap below never receives false.
	 */
	private static void checkNetwork(Context context, ObservableEmitter emitter) throws Exception {
		if (NetworkUtils.isNetworkAvailable(context)) {
			emitter.onNext(NetworkUtils.isNetworkAvailable(context));
		} else {
			emitter.onError(new Throwable(DensityUtils.getString(context, R.string.mhome_network_disconent)));
		}
	}

	/**
	 * Emits whether the rule is present; emits nothing when the network is unavailable.
	 */
	private static ObservableSource<Boolean> checkRuleValid(HomeActivityRuleData.RuleBean data, Boolean networkAvailable) throws Exception {
		return io.reactivex.Observable.create(emitter -> emitRuleValidity(networkAvailable, data, emitter));
	}

	private static void emitRuleValidity(Boolean network, HomeActivityRuleData.RuleBean data, ObservableEmitter emitter) throws Exception {
		// The false branch of network is unreachable from checkAndOpenAd, because checkNetwork
		// errors first; the emitter here never signals completion.
		if (network) {
			if (data != null) {
				emitter.onNext(true);
			} else {
				emitter.onNext(false);
			}
		}
	}

	private void onRuleValidated(HomeActivityRuleData.RuleBean data, Context context, Object result) throws Exception {
		// true means the rule exists: the view shows the prompt with isFinishTask false, and the
		// ad is fetched. false shows the invalid-URL toast.
		if (((boolean) result)){
			rootView.showActivityPrompt(data.getActivityRuleId(),
				data.getActivityType(),
				data.getActivityLandingPage(),
				false);
			fetchAdData(data.getActivityRuleId());

		}else {
			ToastHelper.getInstance(context)
				.showShortToast(DensityUtils.getString(context, R.string.mhome_invalid_url));
		}
	}

	/**
	 * The error's own message is not shown; every failure in the chain shows the fixed
	 * network-disconnected toast.
	 */
	private static void onCheckError(Context context, Throwable error) throws Exception {
		ToastHelper.getInstance(context)
			.showShortToast(DensityUtils.getString(context, R.string.mhome_network_disconent));
	}

	/**
	 * Handles ad click after network and data validation.
	 */
	public void handleAdClick(HomeActivityRuleData.RuleBean data, Context context) {
		// Unlike checkAndOpenAd, this path also rejects an empty rule id, showing the invalid-URL
		// toast.
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (data != null && !TextUtils.isEmpty(data.getActivityRuleId())) {
				rootView.showActivityPrompt(data.getActivityRuleId(),
					data.getActivityType(),
					data.getActivityLandingPage(),
					false);
				fetchAdData(data.getActivityRuleId());
			} else {
				ToastHelper.getInstance(context).showShortToast(DensityUtils.getString(context, R.string.mhome_invalid_url));
			}
		} else {
			ToastHelper.getInstance(context).showShortToast(DensityUtils.getString(context, R.string.mhome_network_disconent));
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		this.errorHandler = null;
		this.appManager = null;
		this.imageLoader = null;
		this.application = null;
	}
}
