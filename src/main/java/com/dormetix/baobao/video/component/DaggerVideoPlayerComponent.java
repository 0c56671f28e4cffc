/*
 * Assembles the objects for the video player screen from an AppComponent and the screen's view,
 * then injects them into a VideoPlayerActivity. The builder checks that both inputs are set. The
 * constructor wires every provider once in initialize, and inject later pulls the presenter, the
 * layout helper and the list helper from those providers. App-wide objects come from AppComponent
 * through small forwarding providers. The model, presenter and both helpers are wrapped in
 * DoubleCheck, so each is created once per component instance and reused by later injections.
 */
package com.dormetix.baobao.video.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dormetix.baobao.utiles.DownloadManager;
import com.dormetix.baobao.video.contract.VideoContract;
import com.dormetix.baobao.video.module.VideoPlayerUtilsFactory;
import com.dormetix.baobao.video.model.VideoPlayerModel;
import com.dormetix.baobao.video.model.VideoPlayerModel_Factory;
import com.dormetix.baobao.video.presenter.VideoPlayerPresenter;
import com.dormetix.baobao.video.presenter.VideoPlayerPresenterFactory;
import com.dormetix.baobao.video.ui.activity.VideoPlayerActivity;
import com.dormetix.baobao.video.ui.activity.VideoPlayerActivityInjector;
import com.dormetix.baobao.video.ui.activity.videocommon.VideoPlayHelper;
import com.dormetix.baobao.video.ui.activity.videocommon.VideoPlayHelperFactory;
import com.dormetix.baobao.videolist.ui.activity.VideoListAdapterHelperFactory;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepository;
import com.dormetix.baobao.videolist.ui.activity.VideoListRepositoryFactory;
import com.dormetix.baobao.videolist.ui.activity.VideoListViewFactory;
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

public final class DaggerVideoPlayerComponent implements VideoPlayerComponent {
  private Provider<IRepositoryManager> integrationProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<VideoListRepository> videoListActivityProvider;

  private Provider<VideoPlayerModel> videoPlayerModelProvider;

  /**
   * Holds the view given to the builder; every get returns that same instance.
   */
  private Provider<VideoContract.VideoPlayerView> viewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ActivityStack> appManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so each get goes back through the module for a DownloadManager.
   */
  private Provider<DownloadManager> utilsProvider;

  private Provider<VideoPlayerPresenter> presenterProvider;

  private Provider<VideoPlayHelper> videoCommonProvider;

  private Provider<VideoListViewFactory> videoListProvider;

  /**
   * Private so that instances come only from the builder, which has already rejected a null view
   * or appComponent.
   */
  private DaggerVideoPlayerComponent(AppComponent appComponent, VideoContract.VideoPlayerView view) {
    initialize(appComponent, view);
  }

  /**
   * Returns a new builder each time; view and appComponent must both be set before build is
   * called.
   */
  public static VideoPlayerComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory keeps the provider fields it is handed at that moment, so a
   * provider must be assigned before any line that passes it on. Moving the presenter above the
   * model, for example, would give the presenter factory a null provider.
   */
  private void initialize(AppComponent appComponent, VideoContract.VideoPlayerView view) {
    this.integrationProvider =
        new com.dormetix.baobao.video.component.DaggerVideoPlayerComponent.RepositoryManagerProvider(
            appComponent);
    this.gsonProvider =
        new com.dormetix.baobao.video.component.DaggerVideoPlayerComponent.GsonProvider(
            appComponent);
    this.applicationProvider =
        new com.dormetix.baobao.video.component.DaggerVideoPlayerComponent.ApplicationProvider(
            appComponent);
    // DoubleCheck keeps the first repository it creates and returns it on every later get within
    // this component.
    this.videoListActivityProvider =
        DoubleCheck.provider(VideoListRepositoryFactory.create());
    // Nothing is built yet; the first get constructs the model from the repository manager, Gson,
    // Application and the shared repository above, and later gets return that same model.
    this.videoPlayerModelProvider =
        DoubleCheck.provider(
            VideoPlayerModel_Factory.create(
                integrationProvider,
                gsonProvider,
                applicationProvider,
                videoListActivityProvider));
    this.viewProvider =
        InstanceFactory.create(view);
    this.rxErrorHandlerProvider =
        new com.dormetix.baobao.video.component.DaggerVideoPlayerComponent.RxErrorHandlerProvider(
            appComponent);
    this.imageLoaderProvider =
        new com.dormetix.baobao.video.component.DaggerVideoPlayerComponent.ImageLoaderProvider(
            appComponent);
    this.appManagerProvider =
        new com.dormetix.baobao.video.component.DaggerVideoPlayerComponent.IntegrationManagerProvider(
            appComponent);
    // Must come after viewProvider, which it captures.
    this.utilsProvider =
        VideoPlayerUtilsFactory.create(viewProvider);
    // The presenter factory receives providers, not values, so nothing is created until inject
    // calls get. DoubleCheck then makes a second inject on the same component reuse the same
    // presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            VideoPlayerPresenterFactory.create(
                (Provider) videoPlayerModelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
    // Both helpers are cached per component, so every injection on this component gets the same
    // two instances.
    this.videoCommonProvider =
        DoubleCheck.provider(VideoPlayHelperFactory.getInstance());
    this.videoListProvider =
        DoubleCheck.provider(VideoListAdapterHelperFactory.create());

  }

  @Override
  public void inject(VideoPlayerActivity activity) {
    injectActivity(activity);
  }

  /**
   * The first get on each provider builds its whole chain. For example, the presenter get builds
   * the model, which in turn builds the repository, all before the layout helper is requested.
   */
  private VideoPlayerActivity injectActivity(VideoPlayerActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    VideoPlayerActivityInjector.injectLayoutHelper(instance, videoCommonProvider.get());
    VideoPlayerActivityInjector.injectRouter(instance, videoListProvider.get());
    return instance;
  }

  private static final class Builder implements VideoPlayerComponentBuilder {
    private VideoContract.VideoPlayerView view;

    private AppComponent appComponent;

    @Override
    public VideoPlayerComponentBuilder view(VideoContract.VideoPlayerView view) {
      // A null view throws NullPointerException here, at the setter, rather than at build.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public VideoPlayerComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public VideoPlayerComponent build() {
      // Throws IllegalStateException if view or appComponent was never set, so a half-configured
      // builder cannot produce a component.
      Preconditions.checkBuilderRequirement(view, VideoContract.VideoPlayerView.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new com.dormetix.baobao.video.component.DaggerVideoPlayerComponent(appComponent, view);
    }
  }

  /**
   * Each get forwards to AppComponent every time without caching. A null result throws
   * NullPointerException with the message below instead of reaching the model.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same null check as the other forwarding providers, for the Gson instance.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Application to both the model and the presenter; a null from AppComponent is
   * rejected as above.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the presenter; a null handler from AppComponent throws on get.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards the image loader used by the presenter, with the same null rejection.
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards the ActivityStack the presenter receives as its app manager, with the same null
   * check.
   */
  private static class IntegrationManagerProvider implements Provider<ActivityStack> {
    private final AppComponent appComponent;

    IntegrationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityStack get() {
      return Preconditions.checkNotNull(
          appComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
