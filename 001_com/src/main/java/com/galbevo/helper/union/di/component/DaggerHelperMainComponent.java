/*
 * Builds the injector for HelperMainActivity: the builder takes a HelperMainModule, initialize
 * turns its presenter factory into a memoising DoubleCheck provider, and inject passes the
 * activity to a members injector built on that provider. Each component instance thus creates at
 * most one StaffPresenter.
 */
package com.galbevo.helper.union.di.component;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BaseActivityMembersInjector;
import com.galbevo.helper.union.di.module.HelperMainModule;
import com.galbevo.helper.union.di.module.HelperMainModuleFactory;
import com.galbevo.helper.union.ui.HelperMainActivity;
import com.galbevo.helper.union.ui.StaffPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerHelperMainComponent implements HelperMainComponent {
  public Provider<StaffPresenter> presenterProvider;

  public MembersInjector<BaseActivity<StaffPresenter>> baseActivityMembersInjector;

  public MembersInjector<HelperMainActivity> helperMainActivityMembersInjector;

  public DaggerHelperMainComponent(HelperMainComponentBuilder builder) {

    initialize(builder);
  }

  public static HelperMainComponentBuilder builder() {
    return new HelperMainComponentBuilder();
  }

  @SuppressWarnings("SameParameterValue")
  public final void initialize(final HelperMainComponentBuilder builder) {
    // The module factory is wrapped by DoubleCheck.provider; the injector below uses this wrapped
    // provider.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(HelperMainModuleFactory.create(builder.module));
    // Declared with the raw type so the single injector made for BaseActivity<StaffPresenter> can
    // fill both typed fields.
    MembersInjector injector =
        BaseActivityMembersInjector.create(
            MembersInjectors.noOp(), presenterProvider);
    this.baseActivityMembersInjector = injector;
    this.helperMainActivityMembersInjector =
        injector;
  }

  @Override
  public void inject(HelperMainActivity activity) {
    helperMainActivityMembersInjector.injectMembers(activity);
  }

  public static final class HelperMainComponentBuilder {
    public HelperMainModule module;

    private HelperMainComponentBuilder() {}

    public HelperMainComponent build() {
      if (module == null) {
        // Calling build without a prior setModule fails here instead of producing a component with
        // a null module.
        throw new IllegalStateException("helperMainModule must be set");
      }
      return new DaggerHelperMainComponent(this);
    }

    public HelperMainComponentBuilder setModule(HelperMainModule module) {
      // A null module is rejected at once with a NullPointerException carrying this name, so build
      // never sees null from this path.
      Objects.requireNonNull(module, "helperMainModule");
      this.module = module;
      return this;
    }
  }
}
