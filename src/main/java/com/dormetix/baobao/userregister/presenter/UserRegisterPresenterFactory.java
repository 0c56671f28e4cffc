/*
 * Builds UserRegisterPresenter instances for dependency injection. It holds six providers. Each
 * get() pulls the model and view for the constructor, then pulls the remaining four dependencies
 * and assigns them through UserRegisterPresenterInjector. Nothing is cached here, so every get()
 * returns a new presenter and calls each provider once.
 */
package com.dormetix.baobao.userregister.presenter;

import android.app.Application;

import com.dormetix.baobao.userregister.contract.UserRegisterContract;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Implements Dagger's Factory contract, so generated components can request presenters through
 * get().
 */
public final class UserRegisterPresenterFactory implements Factory<UserRegisterPresenter> {
    private final Provider<UserRegisterContract.Model> modelProvider;

    private final Provider<UserRegisterContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<ActivityStack> appManagerProvider;

    public UserRegisterPresenterFactory(
            Provider<UserRegisterContract.Model> modelProvider,
            Provider<UserRegisterContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ActivityStack> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public UserRegisterPresenter get() {
        return createPresenter();
    }

    /**
     * The constructor takes only model and view. The injector calls must follow it, or
     * errorHandler, application, imageLoader and appManager stay null on the new instance.
     */
    public UserRegisterPresenter createPresenter() {
        UserRegisterPresenter instance =
                new UserRegisterPresenter(
                        modelProvider.get(), viewProvider.get());
        UserRegisterPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        UserRegisterPresenterInjector.injectApplication(instance, applicationProvider.get());
        UserRegisterPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
        UserRegisterPresenterInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    /**
     * Static entry point with the same argument order as the constructor. Swapping two providers
     * of the same type would go unnoticed by the compiler.
     */
    public static UserRegisterPresenterFactory create(
            Provider<UserRegisterContract.Model> modelProvider,
            Provider<UserRegisterContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ActivityStack> appManagerProvider) {
        return new UserRegisterPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
