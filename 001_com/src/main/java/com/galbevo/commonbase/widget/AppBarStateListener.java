/*
 * Turns AppBarLayout's vertical offset into three states and calls onStateChanged only when the
 * state differs from the last one seen. An offset of 0 means EXPANDED, and an absolute offset at
 * or beyond getTotalScrollRange means COLLAPSED. Anything in between means IDLE.
 */
package com.galbevo.commonbase.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Because the start value is IDLE, a first offset in the middle range produces no callback,
     * while a first offset of 0 reports EXPANDED.
     */
    public State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    /**
     * metodo astratto callback
     * @param appBarLayout
     * @param state stato della barra
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * stato della barra
     */
    public enum State {
        /**
         * espansione
         */
        EXPANDED,
        /**
         * compressione
         */
        COLLAPSED,
        /**
         * stato intermedio
         */
        IDLE
    }
}
