/*
 * Carries one page of machine detail records, along with paging counters and SN status tallies.
 */
package com.galbevo.helper.machine.entity

/**
 * Every field has a default, so it can be built with no arguments, and datas then starts empty.
 */
data class HelperMachineDetailPagingBean(
        var pageCount: Int = 0,
        var pageIndex: Int = 0,
        var pageSize: Int = 0,
        var totalCount: Int = 0,

        var datas: List<HelperMachineDetail> = ArrayList(),

        var activated: Int = 0,
        var boundSnNum: Int = 0,
        var unactive: Int = 0,
        var unboundSnNum: Int = 0
)
