/*
 * Declares three Retrofit POST endpoints under the kssmpos path. Each takes a caller-built request
 * body and emits, as an RxJava Observable, a paged response wrapper of TradeDetailBean,
 * MerchantTradeDetail or MerchantMaintainListBean rows.
 */
package com.galbevo.swtmpos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.swtmpos.entity.MerchantMaintainListBean;
import com.galbevo.swtmpos.entity.MerchantTradeDetail;
import com.galbevo.swtmpos.entity.TradeDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MposTradeApi {

    /**
     * 交易明细
     */
    @POST("rest/buddy/kssmpos/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> getTradeSummary(@Body RequestBody requestBody);


    /**
     * 商户交易量
     */
    @POST("rest/buddy/kssmpos/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getTradeDetails(@Body RequestBody requestBody);

    /**
     * 商户列表
     */
    @POST("rest/buddy/kssmpos/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> merchantMaintainList(@Body RequestBody requestBody);

}
