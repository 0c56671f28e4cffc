/*
 * Adapts HomeWidgetModule.provideFooterWidget to Dagger's Factory interface. create always returns
 * one stateless shared instance, while each get makes a new TabPagerController, so any reuse
 * depends on the caller's wrapping.
 */
package com.dormetix.baobao.homepager.module;

import com.dormetix.baobao.homepager.widget.tab.TabPagerController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FooterWidgetFactory implements Factory<TabPagerController> {
  private static final FooterWidgetFactory INSTANCE = new FooterWidgetFactory();

  @Override
  public TabPagerController get() {
    return provideFooterWidget();
  }

  public static FooterWidgetFactory create() {
    return INSTANCE;
  }

  public static TabPagerController provideFooterWidget() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        HomeWidgetModule.provideFooterWidget(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
