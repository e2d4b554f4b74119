/*
 * Declares a final task chain type that adds no members of its own to BaseTaskChain.
 */
package com.galbevo.pos.task;

import com.galbevo.commonbase.base.chain.BaseTaskChain;

public final class MerTipViewTaskChain extends BaseTaskChain
{
}
