/*
 * Adapts HomeFragmentModule to Dagger's Factory. Each get calls providePresenter anew and turns a
 * null result into a NullPointerException, so callers never receive null.
 */
package com.galbevo.union.di.module;

import com.galbevo.union.ui.main.home.HomePresenter;

import dagger.internal.Factory;

public final class HomeFragmentModuleFactory implements Factory<HomePresenter> {
  public final HomeFragmentModule module;

  public HomeFragmentModuleFactory(HomeFragmentModule module) {
    this.module = module;
  }

  @Override
  public HomePresenter get() {
    HomePresenter provided = module.providePresenter();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Does no caching itself; HomeFragmentComponentImpl wraps the result in DoubleCheck.
   */
  public static Factory<HomePresenter> create(HomeFragmentModule module) {
    return new HomeFragmentModuleFactory(module);
  }
}
