package com.dormetix.baobao.mine.main.setting.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.mine.main.setting.contract.SettingContract;
import com.dormetix.limabase.integration.RepositoryManager;
import com.dormetix.limabase.mvp.BaseModel;

/**
 * Implements View2 because that interface carries the IModel contract here.
 */
public class SettingModel extends BaseModel implements SettingContract.View2 {
    Gson gson;
    Application mApplication;

    public SettingModel(RepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.mApplication = null;
    }
}
