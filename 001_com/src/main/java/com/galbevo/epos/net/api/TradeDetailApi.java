/*
 * Declares three POST endpoints under one relative path prefix. Each takes a RequestBody that the
 * caller builds and returns an Observable of a paged ResponseInfo. Retrofit resolves each path
 * against the base URL of the instance that created the proxy.
 */
package com.galbevo.epos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.epos.entity.MerchantMaintainListBean;
import com.galbevo.epos.entity.MerchantTradeDetail;
import com.galbevo.epos.entity.TradeDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * EposNetClient builds one proxy from this interface, caches it and hands out that same instance.
 */
public interface TradeDetailApi {

    /**
     * 获取交易明细统计
     */
    @POST("rest/buddy/joysign/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> getTradeDetail(@Body RequestBody body);

    /**
     * 获取交易商户统计
     */
    @POST("rest/buddy/joysign/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getMerchantTradeDetailList(@Body RequestBody body);

    /**
     * 获取商户列表
     */
    @POST("rest/buddy/joysign/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMerchantMaintainList(@Body RequestBody body);


}
