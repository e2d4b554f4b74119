/*
 * Holds the view passed in at construction and supplies a new HomePresenter built around it each
 * time providePresenter is called; reuse of one presenter happens in the component, not here.
 */
package com.galbevo.helper.union.di.module;

import com.galbevo.helper.union.ui.HomePresenter;
import com.galbevo.helper.union.ui.UnionHomeView;

import dagger.Module;
import dagger.Provides;

@Module
public class HelperHomeFragmentModule {
    public final UnionHomeView view;

    public HelperHomeFragmentModule(UnionHomeView view) {
        this.view = view;
    }

    @Provides
    public HomePresenter providePresenter() {
        return new HomePresenter(this.view);
    }
}
