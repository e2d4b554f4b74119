/*
 * Exposes VerifyRealNameModule as a Factory: get calls providePresenter each time and refuses a
 * null result with a NullPointerException. VerifyRealNameComponentImpl obtains it through create
 * and wraps it, so the module method runs at most once per component.
 */
package com.galbevo.union.di.module;

import com.galbevo.union.ui.my.VerifyRealNamePresenter;

import dagger.internal.Factory;

public final class VerifyRealNameModuleFactory implements Factory<VerifyRealNamePresenter> {
  public final VerifyRealNameModule module;

  public VerifyRealNameModuleFactory(VerifyRealNameModule module) {
    this.module = module;
  }

  @Override
  public VerifyRealNamePresenter get() {
    VerifyRealNamePresenter provided = module.providePresenter();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VerifyRealNamePresenter> create(VerifyRealNameModule module) {
    return new VerifyRealNameModuleFactory(module);
  }
}
