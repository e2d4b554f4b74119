/*
 * Cart counts, orderNum and selectNum, plus totalAmount stored as a Long.
 */
package com.galbevo.mall.entity

data class ShopCarNumBean(var orderNum: Int, var selectNum: Int, var totalAmount: Long)
