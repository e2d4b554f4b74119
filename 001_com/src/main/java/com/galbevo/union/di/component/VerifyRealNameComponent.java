/*
 * Declares the single entry point that injects a VerifyRealNameActivity from objects that
 * VerifyRealNameModule provides.
 */
package com.galbevo.union.di.component;

import com.galbevo.union.di.module.VerifyRealNameModule;
import com.galbevo.union.ui.my.VerifyRealNameActivity;

import dagger.Component;

@Component(modules = VerifyRealNameModule.class)
public interface VerifyRealNameComponent {
    void inject(VerifyRealNameActivity activity);
}
