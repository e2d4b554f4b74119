/*
 * Assembles the app's dependency graph by hand. The builder collects an AppModule, rejecting null
 * at once and a missing module at build(). The component then wraps the module's context factory
 * in DoubleCheck, so the Context is made once per component and every later lookup shares it.
 */
package com.galbevo.commonbase.di.component;

import android.content.Context;

import com.galbevo.commonbase.di.module.AppModule;
import com.galbevo.commonbase.di.module.AppModuleProvideContextFactory;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class AppComponent implements AppGraph {
  public Provider<Context> context;

  public AppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  public final void initialize(AppComponentBuilder builder) {
    // DoubleCheck caches the first get() result, matching the @Singleton scope on provideContext.
    this.context = DoubleCheck.provider(AppModuleProvideContextFactory.create(builder.appModule));
  }

  public static final class AppComponentBuilder {
    public AppModule appModule;

    private AppComponentBuilder() {}

    public AppComponentBuilder appModule(AppModule appModule) {
      Objects.requireNonNull(appModule, "appModule");
      this.appModule = appModule;
      return this;
    }

    public AppGraph build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new AppComponent(this);
    }
  }
}
