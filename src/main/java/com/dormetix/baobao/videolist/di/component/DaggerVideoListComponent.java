/*
 * Implements VideoListComponent, wiring the objects the video list screen needs and handing them
 * to a VideoListActivity. The builder must receive the screen's view and an AppComponent before
 * build creates the component. initialize then turns each dependency into a Provider. Those backed
 * by the AppComponent query it on every get. Those wrapped in DoubleCheck create their object once
 * and return it for the life of this component. inject pulls the presenter and the adapter helper
 * from those providers and sets them on the activity.
 */
package com.dormetix.baobao.videolist.di.component;

import android.app.Application;

import com.dormetix.baobao.videolist.contract.VideoListContract;
import com.dormetix.baobao.videolist.model.VideoListModel;
import com.dormetix.baobao.videolist.model.VideoListModelFactory;
import com.dormetix.baobao.videolist.presenter.VideoListPresenter;
import com.dormetix.baobao.videolist.presenter.VideoListPresenterFactory;
import com.dormetix.baobao.videolist.ui.activity.VideoListActivity;
import com.dormetix.baobao.videolist.ui.activity.VideoListActivityInjector;
import com.dormetix.baobao.videolist.ui.activity.VideoListAdapterHelperFactory;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepository;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepositoryFactory;
import com.dormetix.baobao.videolist.ui.activity.VideoListViewFactory;
import com.dormetix.limabase.base.BaseActivityInjector;
import com.dormetix.limabase.di.component.AppComponent;
import com.dormetix.limabase.http.imageloader.ImageLoader;
import com.dormetix.limabase.integration.ActivityStack;
import com.dormetix.limabase.integration.ServiceManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerVideoListComponent implements VideoListComponent {
    private Provider<Application> applicationProvider;

    private Provider<VideoListContract.VideoListContractView> viewProvider;

    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<com.google.gson.Gson> gsonProvider;

    /**
     * Despite its name, this supplies the VideoListRepository handed to the model factory.
     */
    private Provider<VideoListRepository> adapterProvider;

    private Provider<VideoListModel> modelProvider;
    private Provider<RxErrorHandler> rxErrorHandlerProvider;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<ActivityStack> integrationProvider;

    private Provider<VideoListPresenter> presenterProvider;
    private Provider<VideoListViewFactory> listProvider;


    /**
     * Only reachable through the builder, which checks both arguments first.
     */
    private DaggerVideoListComponent(
            AppComponent appComponentParam, VideoListContract.VideoListContractView viewParam) {
        initialize(appComponentParam, viewParam);
    }

    public static VideoListComponent.Builder builder() {
        return new ComponentBuilderImpl();
    }

    private void initialize(final AppComponent appComponentParam,
                            final VideoListContract.VideoListContractView viewParam) {
        // These wrappers ask the AppComponent again on each get and cache nothing themselves.
        this.serviceManagerProvider = new ServiceManagerProvider(appComponentParam);
        this.gsonProvider = new GsonProvider(appComponentParam);
        this.applicationProvider = new ApplicationProvider(appComponentParam);
        // DoubleCheck builds the repository on the first get and returns that same object
        // afterward, so the model and anything else sharing it see one instance.
        this.adapterProvider = DoubleCheck.provider(VideoListRepositoryFactory.create());
        // The four providers must already be assigned here, because the factory receives the field
        // values as they are at this moment; reordering would pass nulls.
        this.modelProvider = DoubleCheck.provider(VideoListModelFactory.create(
                        serviceManagerProvider,
                        gsonProvider,
                        applicationProvider,
                        adapterProvider)
        );
        // Every get returns the exact view object passed to the builder.
        this.viewProvider = InstanceFactory.create(viewParam);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);
        this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
        this.integrationProvider = new IntegrationManagerProvider(appComponentParam);
        // Assigned after all six of its inputs for the same reason as the model provider above.
        this.presenterProvider =
                DoubleCheck.provider(
                        VideoListPresenterFactory.create(
                                // raw cast: the factory expects a provider of the contract's model type
                                (Provider) modelProvider,
                                viewProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                integrationProvider));
        // The adapter helper factory needs no dependencies and is also cached once per component.
        this.listProvider = DoubleCheck.provider(VideoListAdapterHelperFactory.create());
    }

    @Override
    public void inject(VideoListActivity activity) {
        injectActivity(activity);
    }

    private VideoListActivity injectActivity(VideoListActivity instance) {
        // The first get builds and caches the presenter; later inject calls on this component give
        // each activity that same presenter.
        BaseActivityInjector.injectPresenter(instance, presenterProvider.get());

        VideoListActivityInjector.injectAdapterHelper(instance, listProvider.get());
        return instance;
    }

    /**
     * Each wrapper implements the raw Provider, so get returns Object and delegates to a typed
     * provide; checkNotNull throws a NullPointerException with this message if the AppComponent
     * returns null.
     */
    private static class GsonProvider implements Provider {
        private final AppComponent component;

        GsonProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return provide();
        }

        public com.google.gson.Gson provide() {
            return Preconditions.checkNotNull(component.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ServiceManagerProvider implements Provider {
        private final AppComponent component;

        ServiceManagerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return provide();
        }

        public ServiceManager provide() {
            return Preconditions.checkNotNull(component.serviceManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider implements Provider {
        private final AppComponent component;

        ApplicationProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return provide();
        }

        public Application provide() {
            return Preconditions.checkNotNull(component.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider {
        private final AppComponent component;

        RxErrorHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return provide();
        }

        public RxErrorHandler provide() {
            return Preconditions.checkNotNull(component.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider {
        private final AppComponent component;

        ImageLoaderProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return provide();
        }

        public ImageLoader provide() {
            return Preconditions.checkNotNull(component.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the ActivityStack returned by the AppComponent's activityStack method.
     */
    private static class IntegrationManagerProvider implements Provider {
        private final AppComponent component;

        IntegrationManagerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return provide();
        }

        public ActivityStack provide() {
            return Preconditions.checkNotNull(component.activityStack(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the two inputs; the setters reject null at once and build rejects any input never
     * set.
     */
    private static final class ComponentBuilderImpl implements VideoListComponent.Builder {
        private VideoListContract.VideoListContractView viewModule;
        private AppComponent appComponent;

        @Override
        public VideoListComponent.Builder viewModule(final VideoListContract.VideoListContractView viewModule) {
            return setViewModule(viewModule);
        }

        @Override
        public VideoListComponent.Builder appComponent(final AppComponent appComponent) {
            return setAppComponent(appComponent);
        }

        public ComponentBuilderImpl setViewModule(final VideoListContract.VideoListContractView viewModule) {
            // Throws NullPointerException immediately on a null view.
            this.viewModule = Preconditions.checkNotNull(viewModule);
            return this;
        }

        public ComponentBuilderImpl setAppComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public VideoListComponent build() {
            // Throws IllegalStateException naming the missing type when a setter was never called.
            Preconditions.checkBuilderRequirement(viewModule, VideoListContract.VideoListContractView.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // Each build makes a new component, so its cached presenter, model, repository and
            // adapter helper belong to that component only.
            return new DaggerVideoListComponent(appComponent, viewModule);
        }
    }
}
