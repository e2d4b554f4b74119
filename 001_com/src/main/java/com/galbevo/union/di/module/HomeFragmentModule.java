/*
 * Holds the HomeView given at construction and builds a new HomePresenter bound to that view on
 * each providePresenter call.
 */
package com.galbevo.union.di.module;

import com.galbevo.union.ui.main.home.HomePresenter;
import com.galbevo.union.ui.main.home.HomeView;

import dagger.Provides;

@dagger.Module
public class HomeFragmentModule {
    public final HomeView view;

    public HomeFragmentModule(HomeView view) {
        this.view = view;
    }

    @Provides
    public HomePresenter providePresenter() {

        return new HomePresenter(this.view);
    }
}
