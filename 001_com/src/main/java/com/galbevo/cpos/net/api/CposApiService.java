package com.galbevo.cpos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.cpos.entity.MerchantMaintainListBean;
import com.galbevo.cpos.entity.MerchantTradeDetail;
import com.galbevo.cpos.entity.MerchantTradeInfo;
import com.galbevo.cpos.entity.TeamMerDevBean;
import com.galbevo.cpos.entity.TeamTradeInfo;
import com.galbevo.cpos.entity.TradeDetailBean;
import com.galbevo.cpos.entity.TradeListBean;

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint is a POST taking one prebuilt RequestBody, so callers must serialize their own
 * parameters; paths are resolved against the Retrofit base URL.
 */
public interface CposApiService {

    @POST("rest/buddy/ypos/tradedetailvolume")
    n<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeDetailVolume(@Body RequestBody body);

    @POST("rest/buddy/ypos/merchanttradevolume")
    n<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryMerchantTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/ypos/merchantlist")
    n<ResponseInfo<PagingBean<MerchantMaintainListBean>>> queryMerchantList(@Body RequestBody body);

    @POST("rest/buddy/ypos/teamtradevolume")
    n<ResponseInfo<PagingBean<TradeListBean>>> queryTeamTradeVolume(@Body RequestBody body);

    /**
     * Monthly totals come back as a single MerchantTradeInfo, not a paged list, unlike most calls
     * here.
     */
    @POST("rest/buddy/ypos/trademonthvolume")
    n<ResponseInfo<MerchantTradeInfo>> queryTradeMonthVolume(@Body RequestBody body);

    @POST("rest/buddy/ypos/teammerchantdevvolume")
    n<ResponseInfo<PagingBean<TeamMerDevBean>>> queryTeamMerchantDevVolume(@Body RequestBody body);

    /**
     * Shares TradeListBean with the team trade volume call, so a field change to that bean affects
     * both responses.
     */
    @POST("rest/buddy/ypos/tradevolume")
    n<ResponseInfo<PagingBean<TradeListBean>>> queryTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/ypos/teamtrademonthvolume")
    n<ResponseInfo<TeamTradeInfo>> queryTeamTradeMonthVolume(@Body RequestBody body);

}
