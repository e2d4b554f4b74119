/*
 * Pairs a url string with its ParamsData, both fixed after construction.
 */
package com.galbevo.mall.entity

data class DataInfo(
        val url: String,
        val params: ParamsData
)
