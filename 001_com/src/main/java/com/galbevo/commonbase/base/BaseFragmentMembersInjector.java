/*
 * Dagger members injector for BaseFragment: injectMembers runs the RxFragment superclass injector
 * first and then sets the presenter from the provider. create is a static factory with the same
 * effect as the constructor.
 */
package com.galbevo.commonbase.base;

import com.trello.rxlifecycle3.components.support.RxFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector<T extends BasePresenter> implements MembersInjector<BaseFragment<T>> {

    public final MembersInjector<RxFragment> superMembersInjector;
    public final Provider<T> presenterProvider;

    public BaseFragmentMembersInjector(MembersInjector<RxFragment> superMembersInjector, Provider<T> presenterProvider) {
        this.superMembersInjector = superMembersInjector;
        this.presenterProvider = presenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(MembersInjector<RxFragment> superMembersInjector, Provider<T> presenterProvider) {
        return new BaseFragmentMembersInjector<>(superMembersInjector, presenterProvider);
    }

    @Override
    public void injectMembers(BaseFragment<T> instance) {
        // A null target is rejected before either injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        superMembersInjector.injectMembers(instance);
        // Each call takes a presenter from the provider, so every injected fragment gets whatever
        // instance that provider returns.
        instance.presenter = presenterProvider.get();
    }

}
