/*
 * Wires HomeFragmentModule into a HomeFragment. The builder requires a module, the constructor
 * runs initialize once, and inject hands the fragment to the stored injector. initialize wraps the
 * module's factory in a memoizing provider, passes that provider to the BaseFragment injector, and
 * reuses the same injector object as the HomeFragment injector through an unchecked cast. The
 * presenter provider is shared state, so every inject call on one component instance receives the
 * same HomePresenter.
 */
package com.galbevo.union.di.component;

import com.galbevo.commonbase.base.BaseFragment;
import com.galbevo.commonbase.base.BaseFragmentMembersInjector;
import com.galbevo.union.di.module.HomeFragmentModule;
import com.galbevo.union.di.module.HomeFragmentModuleFactory;
import com.galbevo.union.ui.main.home.HomeFragment;
import com.galbevo.union.ui.main.home.HomePresenter;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class HomeFragmentComponentImpl implements HomeFragmentComponent {
  /**
   * DoubleCheck makes this create the presenter on the first get and return that instance
   * afterwards, so a fresh presenter needs a new component.
   */
  public Provider<HomePresenter> homePresenterProvider;

  public MembersInjector<BaseFragment<HomePresenter>> baseFragmentInjector;

  public MembersInjector<HomeFragment> homeFragmentInjector;

  public HomeFragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final Builder builder) {

    this.homePresenterProvider =
        dagger.internal.DoubleCheck.provider(
            HomeFragmentModuleFactory.create(builder.homeFragmentModule));

    this.baseFragmentInjector =
        BaseFragmentMembersInjector.create(
            (MembersInjector) dagger.internal.MembersInjectors.noOp(), this.homePresenterProvider);

    // Checked before HomeFragment reuses it; keep this order so the
    // alias refers to the processed injector.
    dagger.internal.Preconditions.checkNotNull(this.baseFragmentInjector);

    // Injecting a HomeFragment therefore runs exactly the injector built by
    // BaseFragmentMembersInjector. The cast is unchecked, so HomeFragment must be usable as a
    // BaseFragment<HomePresenter>.
    this.homeFragmentInjector =
            (MembersInjector<HomeFragment>) (MembersInjector) this.baseFragmentInjector;
  }

  @Override
  public void inject(HomeFragment fragment) {
    homeFragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    public HomeFragmentModule homeFragmentModule;

    private Builder() {}

    public HomeFragmentComponent build() {
      // Fails fast when setHomeFragmentModule was never called, so initialize never receives a
      // null module.
      if (homeFragmentModule == null) {
        throw new IllegalStateException("homeFrgModule must be set");
      }
      return new HomeFragmentComponentImpl(this);
    }

    public Builder setHomeFragmentModule(HomeFragmentModule homeFragmentModule) {
      this.homeFragmentModule = Objects.requireNonNull(homeFragmentModule, "homeFrgModule");
      return this;
    }
  }
}
