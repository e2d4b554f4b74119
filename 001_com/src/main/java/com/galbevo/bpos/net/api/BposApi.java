package com.galbevo.bpos.net.api;

import com.galbevo.bpos.entity.MachineTipBean;
import com.galbevo.bpos.entity.MerchantListPagingBean;
import com.galbevo.bpos.entity.MerchantTradeDetail;
import com.galbevo.bpos.entity.MerchantTradeInfo;
import com.galbevo.bpos.entity.TeamMerDevBean;
import com.galbevo.bpos.entity.TeamTradeInfo;
import com.galbevo.bpos.entity.TradeDetailBean;
import com.galbevo.bpos.entity.TradeListBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for the bpos module. Every call is a POST carrying a prebuilt RequestBody,
 * and each reply is wrapped in ResponseInfo; list endpoints add a PagingBean around the row type.
 */
public interface BposApi {

    @POST("rest/buddy/kqPOS/tradedetailvolume")
    n<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeDetailVolume(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/merchanttradevolume")
    n<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryMerchantTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/merchantlist")
    n<ResponseInfo<MerchantListPagingBean>> queryMerchantList(@Body RequestBody body);

    /**
     * Team volume and plain volume both return TradeListBean pages, so a change to that bean
     * affects both endpoints.
     */
    @POST("rest/buddy/kqPOS/teamtradevolume")
    n<ResponseInfo<PagingBean<TradeListBean>>> queryTeamTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/trademonthvolume")
    n<ResponseInfo<MerchantTradeInfo>> queryTradeMonthVolume(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/teammerchantdevvolume")
    n<ResponseInfo<PagingBean<TeamMerDevBean>>> queryTeamMerchantDevVolume(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/tradevolume")
    n<ResponseInfo<PagingBean<TradeListBean>>> queryTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/teamtrademonthvolume")
    n<ResponseInfo<TeamTradeInfo>> queryTeamTradeMonthVolume(@Body RequestBody body);

    /**
     * This path sits under rest/common rather than rest/buddy/kqPOS, unlike every other endpoint
     * here.
     */
    @POST("rest/common/kqbigposmachinenotice")
    n<ResponseInfo<MachineTipBean>> queryMachineNotice(@Body RequestBody body);
}
