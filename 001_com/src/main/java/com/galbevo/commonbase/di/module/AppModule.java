/*
 * Supplies the application Context to the dependency graph, taken from the BaseApplication passed
 * in at construction.
 */
package com.galbevo.commonbase.di.module;

import android.content.Context;

import com.galbevo.commonbase.base.BaseApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    public final BaseApplication application;

    public AppModule(BaseApplication application) {
        this.application = application;
    }

    /**
     * Singleton scope lets the component cache this Context after the first call.
     */
    @Provides
    @Singleton
    public Context provideContext() {
        return application.getApplicationContext();
    }
}
