/*
 * Declares three Retrofit POST endpoints under the kssBizSign path. Each takes a request body that
 * the caller builds and emits a paged response wrapper as an RxJava Observable, and each uses a
 * different row type.
 */
package com.galbevo.swtepos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.swtepos.entity.MerchantMaintainListBean;
import com.galbevo.swtepos.entity.MerchantTradeDetail;
import com.galbevo.swtepos.entity.TradeDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EposTradeApi {

    /**
     * 交易明细
     */
    @POST("rest/buddy/kssBizSign/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeSummary(@Body RequestBody requestBody);


    /**
     * 商户交易量
     */
    @POST("rest/buddy/kssBizSign/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryTradeDetail(@Body RequestBody requestBody);

    /**
     * 商户列表
     */
    @POST("rest/buddy/kssBizSign/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> merchantMaintainList(@Body RequestBody requestBody);

}
