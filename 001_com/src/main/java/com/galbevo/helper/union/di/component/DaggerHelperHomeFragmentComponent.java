/*
 * Builds the injector for HelperHomeFragment: the builder takes a HelperHomeFragmentModule, the
 * component turns it into a presenter provider, and inject hands the fragment to a members
 * injector using that provider. setModule must be called before build, which rejects a missing
 * module. Because the provider is wrapped by DoubleCheck, one component creates at most one
 * HomePresenter and returns that instance on every request.
 */
package com.galbevo.helper.union.di.component;

import com.galbevo.commonbase.base.BaseFragment;
import com.galbevo.commonbase.base.BaseFragmentMembersInjector;
import com.galbevo.helper.union.di.module.HelperHomeFragmentModule;
import com.galbevo.helper.union.di.module.HelperHomeFragmentModuleFactory;
import com.galbevo.helper.union.ui.HelperHomeFragment;
import com.galbevo.helper.union.ui.HomePresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerHelperHomeFragmentComponent implements HelperHomeFragmentComponent {
  public Provider<HomePresenter> presenterProvider;

  public MembersInjector<BaseFragment<HomePresenter>> baseFragmentMembersInjector;

  public MembersInjector<HelperHomeFragment> helperHomeFragmentMembersInjector;

  public DaggerHelperHomeFragmentComponent(HelperHomeFragmentComponentBuilder builder) {

    initialize(builder);
  }

  public static HelperHomeFragmentComponentBuilder builder() {
    return new HelperHomeFragmentComponentBuilder();
  }

  @SuppressWarnings("SameParameterValue")
  public final void initialize(final HelperHomeFragmentComponentBuilder builder) {
    // The presenter provider is wrapped by DoubleCheck.provider before the injector is built, so
    // both share the same wrapped provider.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(HelperHomeFragmentModuleFactory.create(builder.module));
    // The raw MembersInjector type lets one injector, built for BaseFragment<HomePresenter>, be
    // stored in both typed fields below.
    MembersInjector injector =
        BaseFragmentMembersInjector.create(
            MembersInjectors.noOp(), presenterProvider);
    this.baseFragmentMembersInjector = injector;
    this.helperHomeFragmentMembersInjector =
        injector;
  }

  @Override
  public void inject(HelperHomeFragment fragment) {
    // Members are injected through the base-fragment injector, since both fields hold the same
    // object.
    helperHomeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class HelperHomeFragmentComponentBuilder {
    public HelperHomeFragmentModule module;

    private HelperHomeFragmentComponentBuilder() {}

    public HelperHomeFragmentComponent build() {
      // Reached if build is called without setModule; a component cannot be created without a
      // module.
      if (module == null) {
        throw new IllegalStateException("helperHomeFrgModule must be set");
      }
      return new DaggerHelperHomeFragmentComponent(this);
    }

    public HelperHomeFragmentComponentBuilder setModule(HelperHomeFragmentModule module) {
      Objects.requireNonNull(module, "helperHomeFrgModule");
      this.module = module;
      return this;
    }
  }
}
