/*
 * Declares three Retrofit POST endpoints sharing the rest/buddy/23Sign/ prefix; each sends a
 * caller-built RequestBody as the raw body and emits the reply as a ResponseInfo wrapping a
 * PagingBean of one bean type.
 */
package com.galbevo.epos2023.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.epos2023.entity.MerchantMaintainListBean;
import com.galbevo.epos2023.entity.MerchantTradeDetail;
import com.galbevo.epos2023.entity.TradeDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Implemented through Retrofit's create, as ApiServiceProvider does; with RxJava's call adapter a
 * returned Observable sends its request only when subscribed.
 */
public interface TradeService {


    @POST("rest/buddy/23Sign/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>>
    getSummary(@Body RequestBody body);

    @POST("rest/buddy/23Sign/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>>
    getTrades(@Body RequestBody body);

    @POST("rest/buddy/23Sign/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>>
    getMerchantMaintainList(@Body RequestBody body);

}
