/*
 * Declares the one injection entry point that fills a HomeFragment's members from what
 * HomeFragmentModule supplies.
 */
package com.galbevo.union.di.component;

import com.galbevo.union.di.module.HomeFragmentModule;
import com.galbevo.union.ui.main.home.HomeFragment;

import dagger.Component;

@Component(modules = HomeFragmentModule.class)
public interface HomeFragmentComponent {
    void inject(HomeFragment fragment);
}
