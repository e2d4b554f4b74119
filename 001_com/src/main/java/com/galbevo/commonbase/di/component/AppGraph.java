/*
 * Declares a singleton-scoped Dagger graph built from AppModule, with no exposed bindings.
 */
package com.galbevo.commonbase.di.component;

import com.galbevo.commonbase.di.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppGraph {

}
