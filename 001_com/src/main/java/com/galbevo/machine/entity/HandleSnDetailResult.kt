package com.galbevo.machine.entity

import com.galbevo.commonbase.entity.BasePagingBean

/**
 * Paging fields come from BasePagingBean; datas starts empty, so an absent list iterates zero
 * times.
 */
class HandleSnDetailResult : BasePagingBean() {
        var transferNum=0
        var untreatedSnNum=0
        var datas: List<HandleSnDetail> =ArrayList()
}
