/*
 * Sorts T0 rate entries by rateFlag from highest to lowest, putting flagged rates first.
 */
package com.galbevo.pos.widget

import com.galbevo.pos.entity.RateInfo

// 按 rateFlag 降序排列
class T0FeeComparator : Comparator<RateInfo> {
    override fun compare(o: RateInfo, p: RateInfo): Int {
        return compareValues(p.rateFlag, o.rateFlag)
    }
}
