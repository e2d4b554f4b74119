/*
 * Keeps one PromoteView and hands it to a new PromotePresenter whenever providePresenter is
 * called; nothing is cached here.
 */
package com.galbevo.union.di.module;

import com.galbevo.union.ui.main.PromotePresenter;
import com.galbevo.union.ui.main.PromoteView;

import dagger.Provides;

@dagger.Module
public class MainModule {
    public final PromoteView view;

    public MainModule(PromoteView view) {
        this.view = view;
    }

    @Provides
    public PromotePresenter providePresenter() {

        return new PromotePresenter(this.view);
    }
}
