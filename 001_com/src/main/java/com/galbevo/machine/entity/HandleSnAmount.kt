/*
 * Pairs two counts: unprocessed serial numbers and transfers awaiting handling.
 */
package com.galbevo.machine.entity

data class HandleSnAmount(
    //未处理sn数量
    var untreatedSnNum: Int,

    //划拨待处理数量
    var transferNum: Int
)
