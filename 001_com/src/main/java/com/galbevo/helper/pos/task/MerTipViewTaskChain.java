/*
 * Declares an empty final task chain whose behavior comes entirely from BaseTaskChain.
 */
package com.galbevo.helper.pos.task;

import com.galbevo.commonbase.base.chain.BaseTaskChain;

public final class MerTipViewTaskChain extends BaseTaskChain {
}
