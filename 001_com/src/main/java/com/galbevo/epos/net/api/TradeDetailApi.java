package com.galbevo.epos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.epos.entity.MerchantMaintainListBean;
import com.galbevo.epos.entity.MerchantTradeDetail;
import com.galbevo.epos.entity.TradeDetailBean;

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call posts a prebuilt request body and emits a paged result wrapped in the common response
 * envelope.
 */
public interface TradeDetailApi {

    /**
     * 获取交易明细统计
     */
    @POST("rest/buddy/joysign/tradedetailvolume")
    n<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeDetailVolume(@Body RequestBody body);

    /**
     * 获取交易商户统计
     */
    @POST("rest/buddy/joysign/merchanttradevolume")
    n<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryMerchantTradeVolume(@Body RequestBody body);

    /**
     * 获取商户列表
     */
    @POST("rest/buddy/joysign/merchantlist")
    n<ResponseInfo<PagingBean<MerchantMaintainListBean>>> queryMerchantList(@Body RequestBody body);


}
