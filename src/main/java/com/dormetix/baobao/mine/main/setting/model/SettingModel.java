/*
 * Holds the settings model on top of BaseModel, built around a RepositoryManager, with its gson
 * and mApplication fields filled in after construction by SettingModelMembersInjector.
 */
package com.dormetix.baobao.mine.main.setting.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.mine.main.setting.contract.SettingContract;
import com.dormetix.limabase.integration.RepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;

public class SettingModel extends BaseModel implements SettingContract.Model {
    Gson gson;
    Application mApplication;

    public SettingModel(RepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // super runs first, then both injected references are dropped, so the model holds neither
        // once the screen is gone.
        super.onDestroy();
        this.gson = null;
        this.mApplication = null;
    }
}
