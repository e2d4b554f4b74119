/*
 * Marker type that bounds the presenter injected into screens.
 */
package com.galbevo.commonbase.base;

public interface BasePresenter {
}
