/*
 * Exposes HomeWidgetModule.provideHeaderWidget as a Factory through one shared stateless instance.
 * Every get builds a fresh HeaderWidget, and a null result throws NullPointerException.
 */
package com.dormetix.baobao.homepager.module;

import com.dormetix.baobao.homepager.widget.tab.HeaderWidget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeaderWidgetFactory implements Factory<HeaderWidget> {
  private static final HeaderWidgetFactory INSTANCE = new HeaderWidgetFactory();

  @Override
  public HeaderWidget get() {
    return provideHeaderWidget();
  }

  public static HeaderWidgetFactory create() {
    return INSTANCE;
  }

  public static HeaderWidget provideHeaderWidget() {
    return Preconditions.checkNotNull(
        HomeWidgetModule.provideHeaderWidget(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
