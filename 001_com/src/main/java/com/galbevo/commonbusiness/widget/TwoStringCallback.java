/*
 * Callback that reports a string change with both the previous and new value.
 */
package com.galbevo.commonbusiness.widget;

public interface TwoStringCallback {

    void onValueChanged(String oldValue, String value);

}
