/*
 * Declares three Retrofit POST endpoints under rest/buddy/hhsfSign; each sends a caller-built
 * RequestBody and returns an Observable of ResponseInfo wrapping a PagingBean of merchant rows,
 * merchant trade volumes or trade detail rows.
 */
package com.galbevo.huhuepos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.huhuepos.entity.MerchantMaintainListBean;
import com.galbevo.huhuepos.entity.MerchantTradeDetail;
import com.galbevo.huhuepos.entity.TradeDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * HuhuePosNetService.getApi builds and caches the implementation; requests go out only when an
 * Observable is subscribed.
 */
public interface HuhuePosApi {

    /**
     * 商户维护列表
     */
    @POST("rest/buddy/hhsfSign/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMaintainList(@Body RequestBody requestBody);

    /**
     * 商户交易量
     */
    @POST("rest/buddy/hhsfSign/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryTradeDetailList(@Body RequestBody requestBody);

    /**
     * 交易明细
     */
    @POST("rest/buddy/hhsfSign/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeSummary(@Body RequestBody requestBody);

}
