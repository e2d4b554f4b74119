/*
 * Dagger members injector for BaseActivity: injectMembers first runs the injector for the
 * RxAppCompatActivity superclass and then sets the presenter field from the provider. create is a
 * static factory with the same effect as the constructor.
 */
package com.galbevo.commonbase.base;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector<T extends BasePresenter> implements MembersInjector<BaseActivity<T>> {

    public final MembersInjector<RxAppCompatActivity> superMembersInjector;
    public final Provider<T> presenterProvider;

    public BaseActivityMembersInjector(MembersInjector<RxAppCompatActivity> superMembersInjector, Provider<T> presenterProvider) {
        this.superMembersInjector = superMembersInjector;
        this.presenterProvider = presenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseActivity<T>> create(MembersInjector<RxAppCompatActivity> superMembersInjector, Provider<T> presenterProvider) {
        return new BaseActivityMembersInjector<>(superMembersInjector, presenterProvider);
    }

    @Override
    public void injectMembers(BaseActivity<T> instance) {
        // A null target is rejected before any injection takes place.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        superMembersInjector.injectMembers(instance);
        // A presenter is taken from the provider on every call, so each injected screen gets
        // whatever instance that provider returns.
        instance.presenter = presenterProvider.get();
    }

}
