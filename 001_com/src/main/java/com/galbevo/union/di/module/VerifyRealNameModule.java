/*
 * Stores an AreaSelectView and builds a fresh VerifyRealNamePresenter around it on every
 * providePresenter call, so all presenters from one module share that single view.
 */
package com.galbevo.union.di.module;

import com.galbevo.union.ui.my.AreaSelectView;
import com.galbevo.union.ui.my.VerifyRealNamePresenter;

import dagger.Provides;

@dagger.Module
public class VerifyRealNameModule {
    public final AreaSelectView view;

    public VerifyRealNameModule(AreaSelectView view) {
        this.view = view;
    }

    @Provides
    public VerifyRealNamePresenter providePresenter() {

        return new VerifyRealNamePresenter(this.view);
    }
}
