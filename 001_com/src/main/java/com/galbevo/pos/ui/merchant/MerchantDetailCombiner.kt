/*
 * Merges two server responses for the merchant detail screen into one MerchantDetailResult, so
 * both can be handled as a single value.
 */
package com.galbevo.pos.ui.merchant

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.entity.MerchantDetailBean
import com.galbevo.pos.entity.MerchantTradeBean
import com.galbevo.pos.entity.MerchantTradePagingBean
import io.reactivex.functions.BiFunction

/**
 * Combines the trade list response and the merchant detail response into one result.
 */
object MerchantDetailCombiner : BiFunction<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>, ResponseInfo<MerchantDetailBean>, MerchantDetailActivity.MerchantDetailResult> {

    /**
     * Passes both responses as given, trade list first and detail second, without checking either.
     */
    override fun apply(t1: ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>, t2: ResponseInfo<MerchantDetailBean>): MerchantDetailActivity.MerchantDetailResult {
        return MerchantDetailActivity.MerchantDetailResult(t1, t2)
    }
}
