/*
 * Declares the POST endpoints of one Retrofit service. Each method sends a prepared RequestBody as
 * the raw request body and returns an RxJava Observable wrapping a ResponseInfo. Six of the eight
 * methods return a PagingBean of list items, while the two month-volume queries return a single
 * summary object. Paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates the service. No request is sent until the Observable is subscribed.
 */
package com.galbevo.ksspos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.ksspos.entity.MerchantMaintainListBean;
import com.galbevo.ksspos.entity.MerchantTradeDetail;
import com.galbevo.ksspos.entity.MerchantTradeInfo;
import com.galbevo.ksspos.entity.TeamMerDevBean;
import com.galbevo.ksspos.entity.TeamTradeInfo;
import com.galbevo.ksspos.entity.TradeDetailBean;
import com.galbevo.ksspos.entity.TradeListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * queryTradeList and queryKuaiqianTradeVolume share the TradeListBean item type, but the Kuaiqian
 * path sits outside the rest/buddy prefix that the other seven use.
 */
public interface KssApiService {

    /**
     * 查询 交易明细
     */
    @POST("rest/buddy/ksssign/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> getTradeDetailSummary(@Body RequestBody body);

    /**
     * 查询 商户交易量
     */
    @POST("rest/buddy/ksssign/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getTradeDetailList(@Body RequestBody body);

    /**
     * 查询 商户列表
     */
    @POST("rest/buddy/ksssign/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMerchantMaintainList(@Body RequestBody body);

    /**
     * 查询 团队交易列表
     */
    @POST("rest/buddy/ksssign/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> queryTradeList(@Body RequestBody body);

    /**
     * 月度总交易信息
     */
    @POST("rest/buddy/ksssign/trademonthvolume")
    Observable<ResponseInfo<MerchantTradeInfo>> queryTradeMonthVolume(@Body RequestBody body);

    /**
     * 查询 团队新增商户数
     */
    @POST("rest/buddy/ksssign/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> getTeamMerDevList(@Body RequestBody body);

    /**
     * 查询 快钱-交易明细
     */
    @POST("rest/ksssign/kuaiqian/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> queryKuaiqianTradeVolume(@Body RequestBody body);

    /**
     * 查询 团队交易统计信息
     */
    @POST("rest/buddy/ksssign/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> queryTeamTradeMonthVolume(@Body RequestBody body);
}
