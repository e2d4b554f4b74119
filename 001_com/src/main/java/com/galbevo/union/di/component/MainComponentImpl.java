/*
 * Injects a MainActivity with a PromotePresenter built from MainModule. The builder collects the
 * module, and build checks it and runs initialize. initialize wraps MainModuleFactory in a
 * memoizing provider and passes it to the BaseActivity injector. That injector object is stored
 * again, cast, as the MainActivity injector that inject uses.
 */
package com.galbevo.union.di.component;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BaseActivityMembersInjector;
import com.galbevo.union.di.module.MainModule;
import com.galbevo.union.di.module.MainModuleFactory;
import com.galbevo.union.ui.main.MainActivity;
import com.galbevo.union.ui.main.PromotePresenter;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class MainComponentImpl implements MainComponent {
  public Provider<PromotePresenter> mainPresenterProvider;

  public MembersInjector<BaseActivity<PromotePresenter>> baseActivityInjector;

  public MembersInjector<MainActivity> mainActivityInjector;

  public MainComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final Builder builder) {

    // One PromotePresenter per component: the first injection creates it through the module, and
    // later injections on the same component get that same instance.
    this.mainPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            MainModuleFactory.create(builder.mainModule));

    this.baseActivityInjector =
        BaseActivityMembersInjector.create(
            (MembersInjector) dagger.internal.MembersInjectors.noOp(), this.mainPresenterProvider);

    dagger.internal.Preconditions.checkNotNull(this.baseActivityInjector);

    this.mainActivityInjector =
        (MembersInjector<MainActivity>) (MembersInjector) this.baseActivityInjector;
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  public static final class Builder {
    public MainModule mainModule;

    private Builder() {}

    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException("mainModule must be set");
      }
      return new MainComponentImpl(this);
    }

    public Builder setMainModule(MainModule mainModule) {
      // Rejects null at once with a NullPointerException naming mainModule, so the later check in
      // build only catches a setter that was never called.
      this.mainModule = Objects.requireNonNull(mainModule, "mainModule");
      return this;
    }
  }
}
