/*
 * Supplies a VerifyRealNameActivity with its VerifyRealNamePresenter. Construction runs initialize
 * once: the module, which the builder requires, feeds VerifyRealNameModuleFactory, and DoubleCheck
 * caches its output. The BaseActivity injector receives that cached provider, and the same
 * injector, recast, serves inject. Calls must go builder(), setVerifyRealNameModule, build, then
 * inject.
 */
package com.galbevo.union.di.component;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BaseActivityMembersInjector;
import com.galbevo.union.di.module.VerifyRealNameModule;
import com.galbevo.union.di.module.VerifyRealNameModuleFactory;
import com.galbevo.union.ui.my.VerifyRealNameActivity;
import com.galbevo.union.ui.my.VerifyRealNamePresenter;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class VerifyRealNameComponentImpl implements VerifyRealNameComponent {
  /**
   * Shared by every inject call on this component, so two activities injected through one instance
   * get the same presenter.
   */
  public Provider<VerifyRealNamePresenter> verifyRealNamePresenterProvider;

  public MembersInjector<BaseActivity<VerifyRealNamePresenter>> baseActivityInjector;

  public MembersInjector<VerifyRealNameActivity> verifyRealNameActivityInjector;

  public VerifyRealNameComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final Builder builder) {

    this.verifyRealNamePresenterProvider =
        dagger.internal.DoubleCheck.provider(
            VerifyRealNameModuleFactory.create(
                builder.verifyRealNameModule));

    this.baseActivityInjector =
        BaseActivityMembersInjector.create(
            (MembersInjector) dagger.internal.MembersInjectors.noOp(), this.verifyRealNamePresenterProvider);

    dagger.internal.Preconditions.checkNotNull(this.baseActivityInjector);

    // The unchecked double cast reuses the BaseActivity injector object unchanged; its
    // injectMembers must accept a VerifyRealNameActivity as a
    // BaseActivity<VerifyRealNamePresenter>.
    this.verifyRealNameActivityInjector =
        (MembersInjector<VerifyRealNameActivity>) (MembersInjector) this.baseActivityInjector;
  }

  @Override
  public void inject(VerifyRealNameActivity activity) {
    verifyRealNameActivityInjector.injectMembers(activity);
  }

  public static final class Builder {
    public VerifyRealNameModule verifyRealNameModule;

    private Builder() {}

    public VerifyRealNameComponent build() {
      // The setter already refuses null, so this check covers only a module that was never set.
      if (verifyRealNameModule == null) {
        throw new IllegalStateException("verifyRealNameModule must be set");
      }
      return new VerifyRealNameComponentImpl(this);
    }

    public Builder setVerifyRealNameModule(VerifyRealNameModule verifyRealNameModule) {
      this.verifyRealNameModule = Objects.requireNonNull(verifyRealNameModule, "verifyRealNameModule");
      return this;
    }
  }
}
