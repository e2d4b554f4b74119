/*
 * An empty abstract base that adds nothing to the AndroidX ViewModel, so subclasses supply all
 * state.
 */
package com.torderel.omega.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class AlphabetViewModel extends ViewModel {}
