/*
 * Builds a `UserLoginModel` each time `get` is called, pulling one value from each of four
 * providers per build. `createModel` first constructs the model with the repository manager, then
 * hands it to `UserLoginModelInjector` to set `gson`, `application` and `api`. The model is only
 * fully usable once all three injections have run.
 */
package com.dormetix.baobao.userlogin.model;

import android.app.Application;

import com.account.api.service.UserService;
import com.google.gson.Gson;
import com.dormetix.limabase.integration.IRepositoryManager;

public final class UserLoginModelFactory implements dagger.internal.Factory {

    /**
     * Because `dagger.internal.Factory` is implemented raw here, `get` returns `Object`, and
     * callers must cast it to `UserLoginModel`.
     */
    @Override
    public Object get() {
        return createModel();
    }

    private final javax.inject.Provider<IRepositoryManager> repositoryManagerProvider;
    private final javax.inject.Provider<Gson> gsonProvider;
    private final javax.inject.Provider<Application> applicationProvider;

    private final javax.inject.Provider<UserService> apiProvider;


    public UserLoginModelFactory(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider,
                                 javax.inject.Provider<Gson> gsonProvider,
                                 javax.inject.Provider<Application> applicationProvider,
                                 javax.inject.Provider<UserService> apiProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
        this.apiProvider = apiProvider;
    }

    public UserLoginModel createModel() {
        // Construction comes first because the injector writes fields on an existing instance;
        // until `injectApi` runs, `api` is still null.
        UserLoginModel model = new UserLoginModel(repositoryManagerProvider.get());
        UserLoginModelInjector.injectGson(model, gsonProvider.get());
        UserLoginModelInjector.injectApplication(model, applicationProvider.get());
        UserLoginModelInjector.injectApi(model, apiProvider.get());
        return model;
    }

    /**
     * Only stores the providers; none of them is asked for a value until `get` or `createModel`
     * runs.
     */
    public static UserLoginModelFactory create(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider,
                                               javax.inject.Provider<Gson> gsonProvider,
                                               javax.inject.Provider<Application> applicationProvider,
                                               javax.inject.Provider<UserService> apiProvider) {
        return new UserLoginModelFactory(repositoryManagerProvider,
                gsonProvider,
                applicationProvider,
                apiProvider);

    }


}
