/*
 * Pairs one serial number with its product name, defaulting both to empty strings.
 */
package com.galbevo.warehouse.entity

import java.io.Serializable

data class SNDetail(
    /**
     * 产品名字
     */
    var productName: String = "",

    /**
     * sn号
     */
    var snNo: String = "",

    ) : Serializable
