/*
 * Declares the single injection method Dagger implements, filling a MerchantFragment from what
 * MerchantFragmentModule provides.
 */
package com.galbevo.pos.di.component;

import com.galbevo.pos.di.module.MerchantFragmentModule;
import com.galbevo.pos.ui.merchant.MerchantFragment;

import dagger.Component;

@Component(modules = MerchantFragmentModule.class)
public interface MerchantFragmentComponent {

    void inject(MerchantFragment merchantFragment);
}
