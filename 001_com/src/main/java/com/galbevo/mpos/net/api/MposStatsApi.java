/*
 * Retrofit declarations for the MPOS statistics endpoints. Each method POSTs a caller-built
 * RequestBody to a path under rest/buddy/kuaiqian/, resolved against the base URL of the Retrofit
 * instance that ApiServiceHolder uses, and yields an RxJava Observable of ResponseInfo. The six
 * list queries wrap their rows in PagingBean, while the two month-volume calls return a single
 * MerchantTradeInfo or TeamTradeInfo object.
 */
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

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MposStatsApi
{
    @POST("rest/buddy/kuaiqian/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeSummary(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryTradeDetails(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> merchantList(@Body RequestBody body);

    /**
     * Team and merchant trade lists call different endpoints but share TradeListBean rows, so a
     * field change there affects both responses.
     */
    @POST("rest/buddy/kuaiqian/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getTeamTradeList(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/trademonthvolume")
    Observable<ResponseInfo<MerchantTradeInfo>> getMerchantTradeInfo(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> getTeamMerDevList(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getMerchantTradeList(@Body RequestBody body);

    @POST("rest/buddy/kuaiqian/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> getTeamTradeInfo(@Body RequestBody body);
}
