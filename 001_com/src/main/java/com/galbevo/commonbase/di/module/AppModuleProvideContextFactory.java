/*
 * Adapts AppModule.provideContext() to Dagger's Factory interface so the component can wrap it in
 * a caching provider. Each get() calls the module afresh and refuses a null result.
 */
package com.galbevo.commonbase.di.module;

import android.content.Context;

import dagger.internal.Factory;

public final class AppModuleProvideContextFactory implements Factory<Context> {
    public final AppModule module;

    public AppModuleProvideContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided =
                module.provideContext();
        // A null Context fails here at lookup instead of later at use.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(AppModule module) {
        return new AppModuleProvideContextFactory(module);
    }
}
