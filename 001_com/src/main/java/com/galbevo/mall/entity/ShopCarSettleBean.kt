/*
 * Groups a cart id and payType with its ShopCarBean items, serializable as one object.
 */
package com.galbevo.mall.entity

import java.io.Serializable

data class ShopCarSettleBean(
    var cartId: String,
    var payType: Int,
    var productList: List<ShopCarBean>
): Serializable
