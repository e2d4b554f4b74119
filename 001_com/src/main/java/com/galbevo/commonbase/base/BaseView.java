/*
 * Contract a presenter uses to drive a screen's loading dialog and bind Rx streams to its
 * lifecycle.
 */
package com.galbevo.commonbase.base;

import com.trello.rxlifecycle3.LifecycleTransformer;

public interface BaseView {

    <T> LifecycleTransformer<T> bindUntilDestroy();

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    <T> LifecycleTransformer<T> bindLifecycle();

}
