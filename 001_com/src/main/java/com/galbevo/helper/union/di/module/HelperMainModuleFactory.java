/*
 * Adapts HelperMainModule to Dagger's Factory interface, so the component can wrap it in a
 * DoubleCheck provider; each get asks the module for a StaffPresenter.
 */
package com.galbevo.helper.union.di.module;

import com.galbevo.helper.union.ui.StaffPresenter;

import dagger.internal.Factory;

import java.util.Objects;

@SuppressWarnings("rawtypes")
public final class HelperMainModuleFactory implements Factory<StaffPresenter> {
  public final HelperMainModule module;

  public HelperMainModuleFactory(HelperMainModule module) {
    this.module = module;
  }

  @Override
  public StaffPresenter get() {
    StaffPresenter presenter = module.provideMainPresenter();
    // Fails with a NullPointerException if the module returns null.
    Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  public static Factory<StaffPresenter> create(HelperMainModule module) {
    return new HelperMainModuleFactory(module);
  }
}
