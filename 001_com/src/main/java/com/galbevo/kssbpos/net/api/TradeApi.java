/*
 * Declares three Retrofit POST endpoints; each sends its RequestBody as-is and returns an RxJava
 * Observable of ResponseInfo holding the decoded result, with paths resolved against the Retrofit
 * base URL.
 */
package com.galbevo.kssbpos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.kssbpos.entity.MerchantListPagingBean;
import com.galbevo.kssbpos.entity.MerchantTradeDetail;
import com.galbevo.kssbpos.entity.TradeDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TradeApi {

    @POST("rest/buddy/kssbig/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> getTradeDetail(@Body RequestBody body);

    @POST("rest/buddy/kssbig/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getMerchantTradeDetail(@Body RequestBody body);

    /**
     * This one decodes into MerchantListPagingBean instead of a generic PagingBean of items.
     */
    @POST("rest/buddy/kssbig/merchantlist")
    Observable<ResponseInfo<MerchantListPagingBean>> getMerchantList(@Body RequestBody body);
}
