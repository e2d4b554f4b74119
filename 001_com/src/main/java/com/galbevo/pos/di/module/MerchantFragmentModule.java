/*
 * Supplies presenters for the merchant screen: it keeps the view passed to its constructor and
 * builds a new MerchantPresenter around that view on every provideMerchantPresenter call.
 */
package com.galbevo.pos.di.module;

import com.galbevo.pos.ui.merchant.MerchantView;
import com.galbevo.pos.ui.merchant.MerchantPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class MerchantFragmentModule {

    public final MerchantView view;

    public MerchantFragmentModule(MerchantView view) {
        this.view = view;
    }

    @Provides
    public MerchantPresenter provideMerchantPresenter() {
        return new MerchantPresenter(view);
    }
}
