/*
 * Hand-written in the shape of Dagger output for the video search activity. The Builder collects
 * the view and the AppComponent. The constructor builds every provider once. inject then hands the
 * activity its presenter and list router. Every provider except the view is wrapped in
 * DoubleCheck, so repeated gets return the first object built.
 */
package com.dormetix.baobao.videosearch.di;

import com.dormetix.baobao.video.model.VideoPlayerModel;
import com.dormetix.baobao.video.model.VideoPlayerModel_Factory;
import com.dormetix.baobao.videolist.ui.activity.VideoListAdapterHelperFactory;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepository;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepositoryFactory;
import com.dormetix.baobao.videolist.ui.activity.VideoListViewFactory;
import com.dormetix.baobao.videosearch.contract.VideoSearchContract;
import com.dormetix.baobao.videosearch.presenter.VideoSearchPresenter;
import com.dormetix.baobao.videosearch.ui.activity.VideoSearchActivity;
import com.dormetix.baobao.videosearch.ui.activity.VideoSearchMembersInjector;
import com.dormetix.limabase.base.BaseActivityInjector;
import com.dormetix.limabase.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the video search screen: the category filter model shared with the player screen
 * (VideoPlayerModel), a presenter over it and the given view, and the video list router. Each is
 * created once per component; app-wide objects are asked from the AppComponent on each get.
 */
public final class DaggerVideoSearchComponent {
    private Provider<VideoListRepository> repositoryProvider;

    private Provider<VideoPlayerModel> modelProvider;

    private Provider<VideoSearchContract.View2> viewProvider;

    private Provider<VideoSearchPresenter> presenterProvider;

    private Provider<VideoListViewFactory> routerProvider;

    private DaggerVideoSearchComponent(AppComponent appComponent, VideoSearchContract.View2 view) {
        initialize(appComponent, view);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * repositoryProvider is passed by value into the model factory, so it must be assigned before
     * modelProvider. The presenter lambda reads modelProvider and viewProvider only on its first
     * get, so its position matters less.
     */
    private void initialize(final AppComponent appComponent, final VideoSearchContract.View2 view) {
        this.repositoryProvider = DoubleCheck.provider(VideoListRepositoryFactory.create());
        // Each lambda asks the AppComponent again whenever it is called and throws with the given
        // message if the answer is null. The DoubleCheck wrapper keeps the first model built, so
        // the presenter shares that one instance.
        this.modelProvider = DoubleCheck.provider(VideoPlayerModel_Factory.create(
                () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"),
                () -> Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"),
                () -> Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"),
                repositoryProvider));
        // InstanceFactory returns the very view given to the Builder, so the presenter talks to
        // that object and not to a copy.
        this.viewProvider = InstanceFactory.create(view);
        // The lambda runs only on the first get. DoubleCheck returns the same presenter
        // afterwards, for example on a second inject call for a recreated activity.
        this.presenterProvider = DoubleCheck.provider(
                () -> new VideoSearchPresenter(modelProvider.get(), viewProvider.get()));
        this.routerProvider = DoubleCheck.provider(VideoListAdapterHelperFactory.create());
    }

    /**
     * Both values come from cached providers, so injecting twice sets the same presenter and
     * router objects again.
     */
    public void inject(VideoSearchActivity activity) {
        BaseActivityInjector.injectPresenter(activity, presenterProvider.get());
        VideoSearchMembersInjector.injectVideoListRouter(activity, routerProvider.get());
    }

    /**
     * Both setters reject null at once; build() fails if either was never called.
     */
    public static final class Builder {
        private VideoSearchContract.View2 view;

        private AppComponent appComponent;

        public Builder view(VideoSearchContract.View2 view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The view is checked first, so when both values are missing the error names View2.
         */
        public DaggerVideoSearchComponent build() {
            Preconditions.checkBuilderRequirement(view, VideoSearchContract.View2.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerVideoSearchComponent(appComponent, view);
        }
    }
}
