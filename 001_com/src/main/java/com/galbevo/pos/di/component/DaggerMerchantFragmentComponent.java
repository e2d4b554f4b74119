/*
 * Builds the object graph that fills a MerchantFragment's members. A caller gets a builder from
 * builder(), must pass a MerchantFragmentModule to setMerchantFrgModule, and then calls build(),
 * which creates the component. The component's constructor runs initialize once. initialize turns
 * the module into a presenter factory, wraps it with c.a, and hands the result to
 * BaseFragmentMembersInjector.create. The fields it sets are the only state, and inject reads one
 * of them to fill each fragment passed in.
 */
package com.galbevo.pos.di.component;

import com.galbevo.commonbase.base.BaseFragment;
import com.galbevo.commonbase.base.BaseFragmentMembersInjector;
import com.galbevo.pos.di.module.MerchantFragmentModule;
import com.galbevo.pos.di.module.MerchantPresenterFactory;
import com.galbevo.pos.ui.merchant.MerchantFragment;
import com.galbevo.pos.ui.merchant.MerchantPresenter;

import dagger.MembersInjector;
import dagger.internal.c;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerMerchantFragmentComponent implements MerchantFragmentComponent {

    /**
     * Set only in initialize. The members injector takes it as its presenter source, so it has to
     * exist before that injector is created.
     */
    public Provider<MerchantPresenter> merchantPresenterProvider;

    public MembersInjector<BaseFragment<MerchantPresenter>> baseFragmentMembersInjector;

    public MembersInjector<MerchantFragment> merchantFragmentMembersInjector;

    /**
     * build() checks the module before calling here, so initialize always sees a non-null module.
     */
    public DaggerMerchantFragmentComponent(MerchantFragmentComponentBuilder merchantFragmentComponentBuilder) {
        initialize(merchantFragmentComponentBuilder);
    }

    public static MerchantFragmentComponentBuilder builder() {
        return new MerchantFragmentComponentBuilder();
    }

    /**
     * Works only after initialize has stored the injector, and the constructor guarantees that.
     */
    @Override
    public void inject(MerchantFragment mearchantFragment) {
        merchantFragmentMembersInjector.injectMembers(mearchantFragment);
    }

    /**
     * The presenter provider is assigned first because the next step passes it into the injector.
     */
    public final void initialize(final MerchantFragmentComponentBuilder merchantFragmentComponentBuilder) {
        this.merchantPresenterProvider =
                c.a(
                        MerchantPresenterFactory.create(
                                MerchantFragmentComponentBuilder.getMerchantFrgModule(merchantFragmentComponentBuilder)));
        // The same injector serves both the base fragment and the merchant fragment
        MembersInjector injector =
                BaseFragmentMembersInjector.create(
                        dagger.internal.b.b(), merchantPresenterProvider);
        this.baseFragmentMembersInjector = injector;
        dagger.internal.b.a(injector);
        this.merchantFragmentMembersInjector =
                injector;
    }

    public static final class MerchantFragmentComponentBuilder {
        public MerchantFragmentModule merchantFrgModule;

        private MerchantFragmentComponentBuilder() {
        }

        public static MerchantFragmentModule getMerchantFrgModule(MerchantFragmentComponentBuilder builder) {
            return builder.merchantFrgModule;
        }

        public MerchantFragmentComponent build() {
            if (merchantFrgModule == null) {
                throw new IllegalStateException("merchantFrgModule must be set");
            }
            return new DaggerMerchantFragmentComponent(this);
        }

        public MerchantFragmentComponentBuilder setMerchantFrgModule(MerchantFragmentModule merchantFrgModule) {
            Objects.requireNonNull(merchantFrgModule, "merchantFrgModule");
            this.merchantFrgModule = merchantFrgModule;
            return this;
        }

    }
}
