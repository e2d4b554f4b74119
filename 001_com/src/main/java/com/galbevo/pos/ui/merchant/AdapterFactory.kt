/*
 * Acts as a no-argument function that returns a new, separate ModifyMerchantAdapter on every call.
 */
package com.galbevo.pos.ui.merchant

import com.galbevo.pos.adapter.ModifyMerchantAdapter

/**
 * 创建商户维护列表的适配器
 */
object AdapterFactory : () -> ModifyMerchantAdapter {

    override fun invoke(): ModifyMerchantAdapter {
        return ModifyMerchantAdapter()
    }

}
