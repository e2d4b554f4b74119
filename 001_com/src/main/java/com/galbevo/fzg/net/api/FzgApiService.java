/*
 * Declares three Retrofit POST calls, for the trade summary, merchant trade details and the
 * merchant list. Each sends a raw RequestBody and returns an RxJava Observable of ResponseInfo
 * wrapping a PagingBean of rows.
 */
package com.galbevo.fzg.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.fzg.entity.MerchantMaintainListBean;
import com.galbevo.fzg.entity.MerchantTradeDetail;
import com.galbevo.fzg.entity.TradeDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FzgApiService {

    /**
     * Each path is relative to the Retrofit base URL, and the request runs when the Observable is
     * subscribed.
     */
    @POST("rest/buddy/fyFzg/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeSummary(@Body RequestBody body);

    @POST("rest/buddy/fyFzg/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryTradeDetails(@Body RequestBody body);

    @POST("rest/buddy/fyFzg/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> queryMaintainList(@Body RequestBody body);

}
