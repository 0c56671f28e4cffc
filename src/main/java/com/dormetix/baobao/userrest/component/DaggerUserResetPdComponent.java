/*
 * Wires the reset-password screen together. The Builder collects an AppComponent and the screen's
 * view, and initialize turns them into a chain of providers. inject then pulls the presenter from
 * that chain and sets it on the activity. App-wide objects are read from AppComponent through
 * small adapter providers. The UserService, the model and the presenter are each wrapped in
 * DoubleCheck, so one component creates each of them at most once. A component must be built
 * before inject is called, and repeated inject calls on the same component get the same presenter.
 */
package com.dormetix.baobao.userrest.component;

import android.app.Application;

import com.account.api.service.UserService;
import com.account.api.service.UserServiceFactory;
import com.google.gson.Gson;
import com.dormetix.baobao.userrest.contract.UserResetPdContract;
import com.dormetix.baobao.userrest.model.UserResetPdModel;
import com.dormetix.baobao.userrest.model.UserResetPdModel_Factory;
import com.dormetix.baobao.userrest.presenter.UserResetPdPresenter;
import com.dormetix.baobao.userrest.presenter.UserResetPdPresenter_Factory;
import com.dormetix.baobao.userrest.ui.activity.UserResetPdActivity;
import com.dormetix.limabase.base.BaseActivityInjector;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class DaggerUserResetPdComponent implements UserResetPdComponent {

    private Provider<IRepositoryManager> appComponentRepositoryManagerProvider;
    private Provider<Gson> gsonProvider;
    private Provider<Application> applicationProvider;
    private Provider<UserService> cacheManagerProvider;
    private Provider<UserResetPdModel> userResetPdModelProvider;
    private Provider<UserResetPdContract.View> viewProvider;
    private Provider<RxErrorHandler> rxErrorHandlerProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ActivityStack> appManagerProvider;
    private Provider<UserResetPdPresenter> userResetPdPresenterProvider;

    /**
     * Private, so Builder.build is the only way in, and it runs only after both inputs have been
     * checked as non-null.
     */
    private DaggerUserResetPdComponent(AppComponent appComponent, UserResetPdContract.View view) {
        initialize(appComponent, view);
    }

    public static UserResetPdComponent.Builder builder() {
        return new Builder();
    }


    /**
     * Order matters here: each provider is assigned before a later factory captures it. For
     * example, applicationProvider exists before both the model and the presenter factories take
     * it. Moving a line down would hand a null provider to create, and the failure would only
     * appear later, when get() is called.
     */
    private void initialize(final AppComponent appComponent, final UserResetPdContract.View viewArg) {
        this.appComponentRepositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        this.gsonProvider = new GsonProvider(appComponent);
        this.applicationProvider = new ApplicationProvider(appComponent);
        // DoubleCheck memoizes: the first get() builds the UserService from the repository
        // manager, and every later get() on this component returns that same object.
        this.cacheManagerProvider = DoubleCheck.provider(UserServiceFactory.create(appComponentRepositoryManagerProvider));
        this.userResetPdModelProvider = DoubleCheck.provider(UserResetPdModel_Factory.create(appComponentRepositoryManagerProvider, gsonProvider, applicationProvider, cacheManagerProvider));
        // The view given to the Builder becomes a constant provider, so the presenter receives
        // exactly that instance.
        this.viewProvider = InstanceFactory.create(viewArg);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(appComponent);
        this.appManagerProvider = new AppManagerProvider(appComponent);
        // The raw Provider cast lets a Provider<UserResetPdModel> stand where the factory expects
        // Provider<UserResetPdContract.Model>, because Java generics are invariant. This cast is
        // why the class suppresses unchecked warnings.
        this.userResetPdPresenterProvider = DoubleCheck.provider(UserResetPdPresenter_Factory.create((Provider) userResetPdModelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    @Override
    public void inject(UserResetPdActivity activity) {
        injectActivity(activity);
    }

    private UserResetPdActivity injectActivity(UserResetPdActivity instance) {
        // The first get() runs the whole chain (repository manager, model, then presenter). A
        // second inject with this component reuses the memoized presenter.
        BaseActivityInjector.injectPresenter(instance, userResetPdPresenterProvider.get());
        return instance;
    }

    /**
     * Both setters reject null at once through checkNotNull. build() throws IllegalStateException
     * if either input was never set.
     */
    private static final class Builder implements UserResetPdComponent.Builder {
        private UserResetPdContract.View viewModule;
        private AppComponent appComponent;

        @Override
        public Builder viewModule(UserResetPdContract.View view) {
            this.viewModule = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public UserResetPdComponent build() {
            Preconditions.checkBuilderRequirement(viewModule, UserResetPdContract.View.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerUserResetPdComponent(appComponent, viewModule);
        }
    }

    /**
     * Forwards to AppComponent on every get() without caching, and the other AppComponent-backed
     * providers below follow the same shape. A null result raises NullPointerException with the
     * given message instead of passing null into the model or presenter.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppManagerProvider implements Provider<ActivityStack> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityStack get() {
            return Preconditions.checkNotNull(appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        ImageLoaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds both the UserService factory and the model's constructor; each of them asks
     * AppComponent through this adapter.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
