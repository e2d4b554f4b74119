/*
 * A CoordinatorLayout behavior for Toolbar children that keeps all the default callbacks.
 */
package com.galbevo.union.widget;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class RankTranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {

}
