/*
 * Keeps the view given at construction and returns a new StaffPresenter wrapping it on each call
 * to provideMainPresenter.
 */
package com.galbevo.helper.union.di.module;

import com.galbevo.helper.union.ui.StaffPresenter;
import com.galbevo.helper.union.ui.UnionStaffView;

import dagger.Module;
import dagger.Provides;

@Module
public class HelperMainModule {
    public final UnionStaffView view;

    public HelperMainModule(UnionStaffView view) {

        this.view = view;
    }

    @Provides
    public StaffPresenter provideMainPresenter() {

        return new StaffPresenter(view);
    }
}
