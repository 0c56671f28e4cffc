/*
 * Builds a HomeActiveAdFragmentPresenter from six providers. The model and view go to the
 * constructor; then the error handler, application, image loader and activity stack are set as
 * fields through PresenterInjector. Each get() creates a new presenter and calls every provider
 * once. The component wraps this factory in DoubleCheck, so it runs at most once per component,
 * and create() is the static entry the component uses.
 */
package com.dormetix.baobao.homepager.fragment;

import android.app.Application;

import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PresenterFactory
        implements Factory<HomeActiveAdFragmentPresenter> {
    // Typed to the contract's Model interface; the component passes its concrete model provider in
    // through a raw cast.
    private final Provider<HomeActiveAdFragmentContract.Model> modelProvider;

    private final Provider<HomeActiveAdFragmentContract.View2> rootViewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<ActivityStack> appManagerProvider;

    public PresenterFactory(Provider<HomeActiveAdFragmentContract.Model> modelProvider,
                            Provider<HomeActiveAdFragmentContract.View2> rootViewProvider,
                            Provider<RxErrorHandler> errorHandlerProvider,
                            Provider<Application> applicationProvider,
                            Provider<ImageLoader> imageLoaderProvider,
                            Provider<ActivityStack> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public HomeActiveAdFragmentPresenter get() {
        // The model and view are fetched first and passed in, so they are usable inside the
        // constructor; the four fields set below are not yet assigned while the constructor runs.
        HomeActiveAdFragmentPresenter presenter =
                new HomeActiveAdFragmentPresenter(
                        modelProvider.get(), rootViewProvider.get());
        PresenterInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        PresenterInjector.injectApplication(presenter, applicationProvider.get());
        PresenterInjector.injectImageLoader(presenter, imageLoaderProvider.get());
        PresenterInjector.injectAppManager(presenter, appManagerProvider.get());
        return presenter;
    }

    // Equivalent to the constructor: it only stores the providers without calling them, so nothing
    // is built until get().
    public static PresenterFactory create(
            Provider<HomeActiveAdFragmentContract.Model> modelProvider,
            Provider<HomeActiveAdFragmentContract.View2> rootViewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ActivityStack> appManagerProvider) {
        return new PresenterFactory(
                modelProvider,
                rootViewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }
}
