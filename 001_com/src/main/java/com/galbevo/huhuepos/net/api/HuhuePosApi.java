package com.galbevo.huhuepos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.huhuepos.entity.MerchantMaintainListBean;
import com.galbevo.huhuepos.entity.MerchantTradeDetail;
import com.galbevo.huhuepos.entity.TradeDetailBean;

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Merchant and trade endpoints; every list reply comes paged inside PagingBean within
 * ResponseInfo.
 */
public interface HuhuePosApi {

    /**
     * 商户维护列表
     */
    @POST("rest/buddy/hhsfSign/merchantlist")
    n<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMerchantList(@Body RequestBody requestBody);

    /**
     * 商户交易量
     */
    @POST("rest/buddy/hhsfSign/merchanttradevolume")
    n<ResponseInfo<PagingBean<MerchantTradeDetail>>> getMerchantTradeVolume(@Body RequestBody requestBody);

    /**
     * 交易明细
     */
    @POST("rest/buddy/hhsfSign/tradedetailvolume")
    n<ResponseInfo<PagingBean<TradeDetailBean>>> getTradeDetailVolume(@Body RequestBody requestBody);

}
