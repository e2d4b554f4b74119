package com.galbevo.mpos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.mpos.entity.MerchantMaintainListBean;
import com.galbevo.mpos.entity.MerchantTradeDetail;
import com.galbevo.mpos.entity.MerchantTradeInfo;
import com.galbevo.mpos.entity.TeamMerDevBean;
import com.galbevo.mpos.entity.TeamTradeInfo;
import com.galbevo.mpos.entity.TradeDetailBean;
import com.galbevo.mpos.entity.TradeListBean;

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint is a POST whose whole request is the given body. Paged lists come back as
 * PagingBean inside ResponseInfo, while monthly totals come back as a single object.
 */
public interface MposStatsApi
{
    @POST("rest/buddy/kuaiqian/tradedetailvolume")
    n<ResponseInfo<PagingBean<TradeDetailBean>>> tradeDetailVolume(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/merchanttradevolume")
    n<ResponseInfo<PagingBean<MerchantTradeDetail>>> merchantTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/merchantlist")
    n<ResponseInfo<PagingBean<MerchantMaintainListBean>>> merchantList(@Body RequestBody body);

    /**
     * Shares TradeListBean with tradeVolume, so a field added for one of these responses appears
     * in both.
     */
    @POST("rest/buddy/kuaiqian/teamtradevolume")
    n<ResponseInfo<PagingBean<TradeListBean>>> teamTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/trademonthvolume")
    n<ResponseInfo<MerchantTradeInfo>> tradeMonthVolume(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/teammerchantdevvolume")
    n<ResponseInfo<PagingBean<TeamMerDevBean>>> teamMerchantDevVolume(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/tradevolume")
    n<ResponseInfo<PagingBean<TradeListBean>>> tradeVolume(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/teamtrademonthvolume")
    n<ResponseInfo<TeamTradeInfo>> teamTradeMonthVolume(@Body RequestBody body);
}
