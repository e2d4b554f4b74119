package com.galbevo.pos.ui.profitSupport

import com.galbevo.pos.adapter.SupportProductAdapter

/**
 * Creates the adapter for the lazily initialized support product list.
 */
class SupportProductAdapterFactory : () -> SupportProductAdapter {

    override fun invoke(): SupportProductAdapter {
        return SupportProductAdapter()
    }
}
