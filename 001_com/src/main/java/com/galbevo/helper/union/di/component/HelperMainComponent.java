/*
 * Declares a Dagger component, configured by HelperMainModule, whose one method injects
 * dependencies into a HelperMainActivity.
 */
package com.galbevo.helper.union.di.component;

import com.galbevo.helper.union.di.module.HelperMainModule;
import com.galbevo.helper.union.ui.HelperMainActivity;

import dagger.Component;

@Component(modules = {HelperMainModule.class})
public interface HelperMainComponent {
    void inject(HelperMainActivity activity);
}
