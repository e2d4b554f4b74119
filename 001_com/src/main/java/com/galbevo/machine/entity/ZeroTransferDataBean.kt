/*
 * Holds a page of machine details plus four int counters, each left at 0 when the response omits
 * it.
 */
package com.galbevo.machine.entity

import com.galbevo.commonbase.entity.PagingBean

/**
 * One page of zero-cost transfer data with the running totals: transferred and activated, in all
 * (pile) and this month.
 */
class ZeroTransferDataBean : PagingBean<MachineDetailBean>() {
    var pileDrNum = 0
    var monthDrNum = 0
    var pileActNum = 0
    var monthActNum = 0
}
