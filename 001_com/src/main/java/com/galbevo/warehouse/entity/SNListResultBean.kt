/*
 * Wraps a list of serial-number entries. The list starts empty, and the class is not Serializable.
 */
package com.galbevo.warehouse.entity

data class SNListResultBean(
    /**
     * sn列表
     */
    var snNoList: List<SNDetail> = arrayListOf()
)
