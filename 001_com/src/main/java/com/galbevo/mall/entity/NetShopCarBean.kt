/*
 * Pairs a cartId with a mutable ShopCarBean list; neither has a default.
 */
package com.galbevo.mall.entity

data class NetShopCarBean(
        var cartId: String,
        var orderDetailList: MutableList<ShopCarBean>
)
