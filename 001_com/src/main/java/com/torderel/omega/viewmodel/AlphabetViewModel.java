package com.torderel.omega.viewmodel;

import androidx.lifecycle.r;

/**
 * Shared base for view models; adds no members of its own.
 */
public abstract class AlphabetViewModel extends r {}
