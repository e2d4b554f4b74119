/*
 * A stateless RxJava BiFunction for zip that pairs a commodity-detail response with a store-list
 * response into one ZipBean, so the subscriber receives both together.
 */
package com.galbevo.mall.widget

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.ZipBean
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.mall.entity.CommodityDetailBean
import io.reactivex.functions.BiFunction

/**
 * @description: 合并商品详情数据以及门店列表数据的接口请求结果
 */
object ZipResponseCombiner : BiFunction<ResponseInfo<CommodityDetailBean>, ResponseInfo<StoreListBean>, ZipBean<ResponseInfo<CommodityDetailBean>, ResponseInfo<StoreListBean>>> {

    /**
     * Neither response is inspected, so a failed ResponseInfo is passed on unchanged.
     */
    override fun apply(t1: ResponseInfo<CommodityDetailBean>, t2: ResponseInfo<StoreListBean>): ZipBean<ResponseInfo<CommodityDetailBean>, ResponseInfo<StoreListBean>> {
        return ZipBean(t1, t2)
    }
}
