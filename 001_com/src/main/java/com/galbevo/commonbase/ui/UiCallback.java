/*
 * Lets a screen be told to show and to hide a loading indicator.
 */
package com.galbevo.commonbase.ui;

public interface UiCallback {

    void showLoading2();

    void hideLoading2();

}
