/*
 * Declares three POST endpoints that mirror TradeDetailApi under a different path prefix. Here the
 * merchant list call returns MerchantListPagingBean instead of a generic PagingBean, and the
 * summary call is named getTradeDetailSummary.
 */
package com.galbevo.epos2022.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.epos2022.entity.MerchantListPagingBean;
import com.galbevo.epos2022.entity.MerchantTradeDetail;
import com.galbevo.epos2022.entity.TradeDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each method returns an Observable from Retrofit's RxJava adapter, which sends the request on
 * subscription and emits the decoded ResponseInfo.
 */
public interface TradeDetailV2Api {

    /**
     * 获取交易明细统计
     */
    @POST("rest/buddy/ksssign22/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> getTradeDetailSummary(@Body RequestBody body);

    /**
     * 获取交易商户统计
     */
    @POST("rest/buddy/ksssign22/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getMerchantTradeDetailList(@Body RequestBody body);

    /**
     * 获取商户列表
     */
    @POST("rest/buddy/ksssign22/merchantlist")
    Observable<ResponseInfo<MerchantListPagingBean>> getMerchantMaintainList(@Body RequestBody body);


}
