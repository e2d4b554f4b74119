package com.galbevo.mall.ui.shopCar

import com.galbevo.mall.adapter.ShopCarOrderAdapter

/**
 * Passed to lazy() as the initializer; the activity gets one adapter, created on first use.
 */
class ShopCarOrderAdapterFactory : () -> ShopCarOrderAdapter {
    override fun invoke(): ShopCarOrderAdapter {
        return ShopCarOrderAdapter()
    }
}
