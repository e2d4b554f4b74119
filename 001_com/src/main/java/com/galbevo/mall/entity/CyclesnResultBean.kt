/*
 * Wraps a mutable list of CycleSn, starting as an empty ArrayList.
 */
package com.galbevo.mall.entity

data class CyclesnResultBean(
        var cycleSnList: MutableList<CycleSn> = ArrayList()
)
