/*
 * Supplies ADBannerAdapter instances for injection: both get() and the static method delegate to
 * ADBannerAdapterModule and reject a null result.
 */
package com.dormetix.baobao.homepager.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ADBannerAdapterFactory implements Factory<ADBannerAdapter> {
  private static final ADBannerAdapterFactory INSTANCE = new ADBannerAdapterFactory();

  @Override
  public ADBannerAdapter get() {
    return provideAdBannerAdapter();
  }

  // Nothing is cached here, and the module constructs a new adapter on each call, so every caller
  // gets its own instance.
  public static ADBannerAdapter provideAdBannerAdapter() {
    return Preconditions.checkNotNull(
        ADBannerAdapterModule.provideAdBannerAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
