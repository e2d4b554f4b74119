/*
 * Holds four fields with defaults, giving a no-argument constructor, and is Java-serializable.
 */
package com.galbevo.mall.entity

import java.io.Serializable

data class CycleSn(
        var cycleSn: String = "",
        var machineType: Int = 0,
        var productName: String = "",
        var productType: Int = 0
) : Serializable
