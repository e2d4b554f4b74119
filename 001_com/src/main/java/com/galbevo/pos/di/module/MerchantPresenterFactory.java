/*
 * Lets the component obtain presenters from a MerchantFragmentModule: create wraps a module, and
 * each get call asks that module for a fresh presenter.
 */
package com.galbevo.pos.di.module;

import com.galbevo.pos.ui.merchant.MerchantPresenter;

import java.util.Objects;

public final class MerchantPresenterFactory implements dagger.internal.a<MerchantPresenter> {
    public final MerchantFragmentModule module;

    public MerchantPresenterFactory(MerchantFragmentModule module) {
        this.module = module;
    }

    @Override
    public MerchantPresenter get() {
        // A null result fails here with a NullPointerException carrying this message.
        return Objects.requireNonNull(
                module.provideMerchantPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.a<MerchantPresenter> create(MerchantFragmentModule module) {
        return new MerchantPresenterFactory(module);
    }
}
