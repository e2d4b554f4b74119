/*
 * Callback with no arguments, signalling that some work has completed.
 */
package com.galbevo.commonbusiness.widget;

public interface VoidCallback {

    void onComplete();

}
