package com.galbevo.union.task.home;

import androidx.lifecycle.j;

import com.galbevo.commonbase.base.chain.BaseTaskChain;

/**
 * A task chain that also implements j; it adds no members of its own.
 */
public final class OneTipViewTaskChain extends BaseTaskChain implements j {
}
