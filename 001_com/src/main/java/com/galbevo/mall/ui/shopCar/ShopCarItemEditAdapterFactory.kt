/*
 * Supplies a new ShopCarItemEditAdapter on every call, usable as a lazy initializer for lists.
 */
package com.galbevo.mall.ui.shopCar

import com.galbevo.mall.adapter.ShopCarItemEditAdapter

class ShopCarItemEditAdapterFactory : () -> ShopCarItemEditAdapter {
    override fun invoke(): ShopCarItemEditAdapter {
        return ShopCarItemEditAdapter()
    }
}
