/*
 * Turns MainModule into a Factory for PromotePresenter. get delegates to providePresenter on every
 * call and throws NullPointerException rather than return null.
 */
package com.galbevo.union.di.module;

import com.galbevo.union.ui.main.PromotePresenter;

import dagger.internal.Factory;

public final class MainModuleFactory implements Factory<PromotePresenter> {
  public final MainModule module;

  public MainModuleFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public PromotePresenter get() {
    PromotePresenter provided = module.providePresenter();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The module is stored as given, so a null module fails only when get runs.
   */
  public static Factory<PromotePresenter> create(MainModule module) {
    return new MainModuleFactory(module);
  }
}
