/*
 * Adapts HelperHomeFragmentModule to Dagger's Factory interface: create wraps a module, and each
 * get call asks the module for a new HomePresenter.
 */
package com.galbevo.helper.union.di.module;

import com.galbevo.helper.union.ui.HomePresenter;

import dagger.internal.Factory;

import java.util.Objects;

@SuppressWarnings("rawtypes")
public final class HelperHomeFragmentModuleFactory implements Factory<HomePresenter> {
  public final HelperHomeFragmentModule module;

  public HelperHomeFragmentModuleFactory(HelperHomeFragmentModule module) {
    this.module = module;
  }

  @Override
  public HomePresenter get() {
    HomePresenter presenter = module.providePresenter();
    // A null presenter from the module throws a NullPointerException here instead of being
    // returned.
    Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  public static Factory<HomePresenter> create(HelperHomeFragmentModule module) {
    return new HelperHomeFragmentModuleFactory(module);
  }
}
