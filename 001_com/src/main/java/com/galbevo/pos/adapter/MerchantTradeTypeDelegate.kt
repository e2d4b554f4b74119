/*
 * Gives every item the single type fixed at construction, ignoring the bean itself.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.galbevo.pos.entity.MerchantTradeBean

class MerchantTradeTypeDelegate(val itemType: Int) : MultiTypeDelegate<MerchantTradeBean>() {
    override fun getItemType(t: MerchantTradeBean?) = itemType
}
