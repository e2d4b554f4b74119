/*
 * Declares a Dagger component, configured by HelperHomeFragmentModule, whose single method injects
 * dependencies into a HelperHomeFragment.
 */
package com.galbevo.helper.union.di.component;

import com.galbevo.helper.union.di.module.HelperHomeFragmentModule;
import com.galbevo.helper.union.ui.HelperHomeFragment;

import dagger.Component;

@Component(modules = {HelperHomeFragmentModule.class})
public interface HelperHomeFragmentComponent {
    void inject(HelperHomeFragment helperHomeFragment);
}
