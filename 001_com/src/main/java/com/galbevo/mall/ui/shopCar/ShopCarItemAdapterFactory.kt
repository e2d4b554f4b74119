/*
 * Supplies a new ShopCarItemAdapter on every call, usable as a lazy initializer.
 */
package com.galbevo.mall.ui.shopCar

import com.galbevo.mall.adapter.ShopCarItemAdapter

class ShopCarItemAdapterFactory : () -> ShopCarItemAdapter {
    override fun invoke(): ShopCarItemAdapter {
        return ShopCarItemAdapter()
    }
}
