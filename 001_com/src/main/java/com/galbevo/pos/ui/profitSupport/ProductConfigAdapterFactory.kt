package com.galbevo.pos.ui.profitSupport

import com.galbevo.pos.adapter.ProductConfigAdapter

/**
 * Creates the adapter for the lazily initialized product configuration list.
 */
class ProductConfigAdapterFactory : () -> ProductConfigAdapter {

    override fun invoke(): ProductConfigAdapter {
        return ProductConfigAdapter()
    }
}
