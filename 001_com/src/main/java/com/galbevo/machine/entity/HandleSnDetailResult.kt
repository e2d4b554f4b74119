package com.galbevo.machine.entity

import com.galbevo.commonbase.entity.PagingBean

/**
 * Paging fields and the datas list come from PagingBean.
 */
class HandleSnDetailResult : PagingBean<HandleSnDetail>() {
        var transferNum=0
        var untreatedSnNum=0
}
