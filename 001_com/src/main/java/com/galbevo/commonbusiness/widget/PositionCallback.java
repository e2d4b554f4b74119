/*
 * Callback that reports a new integer position to its listener.
 */
package com.galbevo.commonbusiness.widget;

public interface PositionCallback {

    void onPositionChanged(int position);

}
