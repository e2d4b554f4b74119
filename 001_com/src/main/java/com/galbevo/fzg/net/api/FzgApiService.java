package com.galbevo.fzg.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.fzg.entity.MerchantMaintainListBean;
import com.galbevo.fzg.entity.MerchantTradeDetail;
import com.galbevo.fzg.entity.TradeDetailBean;

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint definitions for this module. Each call POSTs a caller-built RequestBody and
 * returns a paged response wrapped in ResponseInfo.
 */
public interface FzgApiService {

    /**
     * Paths are relative, so they resolve against the base URL configured in RetrofitManager.
     */
    @POST("rest/buddy/fyFzg/tradedetailvolume")
    n<ResponseInfo<PagingBean<TradeDetailBean>>> tradeDetailVolume(@Body RequestBody body);

    @POST("rest/buddy/fyFzg/merchanttradevolume")
    n<ResponseInfo<PagingBean<MerchantTradeDetail>>> merchantTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/fyFzg/merchantlist")
    n<ResponseInfo<PagingBean<MerchantMaintainListBean>>> merchantList(@Body RequestBody body);

}
