/*
 * Wraps one required, non-null list of InNetCheckBean entries held in merPreRegList.
 */
package com.galbevo.union.entity

data class NetInNetCheckBean(
    val merPreRegList: List<InNetCheckBean>)
