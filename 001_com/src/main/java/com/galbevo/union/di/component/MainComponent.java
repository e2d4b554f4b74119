/*
 * Declares how a MainActivity gets its members injected, with MainModule as the source.
 */
package com.galbevo.union.di.component;

import com.galbevo.union.di.module.MainModule;
import com.galbevo.union.ui.main.MainActivity;

import dagger.Component;

@Component(modules = MainModule.class)
public interface MainComponent {
    void inject(MainActivity activity);
}
