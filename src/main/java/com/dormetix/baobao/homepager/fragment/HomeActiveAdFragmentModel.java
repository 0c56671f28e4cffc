/*
 * Supplies the presenter's network call. getActivityPrompt obtains the ActivityRuleService
 * Retrofit interface from the repository manager and returns its observable for the given url.
 * onDestroy drops the gson and application references.
 */
package com.dormetix.baobao.homepager.fragment;

import android.app.Application;

import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.limabase.integration.IRepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;

public  class HomeActiveAdFragmentModel extends BaseModel implements HomeActiveAdFragmentContract.Model {
	com.google.gson.Gson gson;
	Application application;
	public HomeActiveAdFragmentModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.gson = null;
		this.application = null;
	}

	@Override
	public io.reactivex.Observable<BasicResponse> getActivityPrompt(String url) {
		return repositoryManager.obtainRetrofitService(ActivityRuleService.class).getActivityPrompt(url);
	}
}
