/*
 * Builds a HomeActiveAdFragmentModel in two steps: the repository manager goes into the
 * constructor, then Gson and the Application are set as fields through ModelInjector. Each get()
 * makes a new model and reads all three providers once. DaggerHomeActiveAdFragmentComponent wraps
 * this factory in DoubleCheck, so only one model is built per component.
 */
package com.dormetix.baobao.homepager.fragment;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.limabase.integration.RepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ModelFactory
        implements Factory<HomeActiveAdFragmentModel> {
    private final Provider<RepositoryManager> integrationManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public ModelFactory(Provider<RepositoryManager> integrationManagerProvider,
                        Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.integrationManagerProvider = integrationManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public HomeActiveAdFragmentModel get() {
        // The field injections below run only after construction, so the model's constructor
        // cannot rely on gson or application being set yet.
        HomeActiveAdFragmentModel homeActiveAdFragmentModel =
                new HomeActiveAdFragmentModel(integrationManagerProvider.get());
        ModelInjector.injectGson(homeActiveAdFragmentModel, gsonProvider.get());
        ModelInjector.injectApplication(homeActiveAdFragmentModel, applicationProvider.get());
        return homeActiveAdFragmentModel;
    }

    public static ModelFactory create(
            Provider<RepositoryManager> integrationManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new ModelFactory(integrationManagerProvider, gsonProvider, applicationProvider);
    }
}
