/*
 * Holds a store number and name, both nullable and defaulting to empty.
 */
package com.galbevo.warehouse.entity

data class BuddyStoreBean(
    val storeNo: String?="",
    val storeName: String?="",
)
