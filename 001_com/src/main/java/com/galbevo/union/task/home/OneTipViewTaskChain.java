package com.galbevo.union.task.home;

import androidx.lifecycle.LifecycleObserver;

import com.galbevo.commonbase.base.chain.BaseTaskChain;

/**
 * A task chain that also implements LifecycleObserver; it adds no members of its own.
 */
public final class OneTipViewTaskChain extends BaseTaskChain implements LifecycleObserver {
}
