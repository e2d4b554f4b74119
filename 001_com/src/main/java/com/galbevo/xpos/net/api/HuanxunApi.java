/*
 * Declares the Retrofit service used to reach the buddy, profit and SDK-signing endpoints. Each
 * method sends the caller's prepared okhttp RequestBody as the whole POST body. Each returns an
 * RxJava Observable that emits the parsed ResponseInfo envelope. Endpoints that return lists put a
 * PagingBean inside the envelope. Single-summary endpoints carry the record directly. Nothing goes
 * over the network until the Observable is subscribed. Paths are relative, so Retrofit resolves
 * them against the base URL configured on the shared Retrofit instance.
 */
package com.galbevo.xpos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.xpos.entity.ActivitySwitch;
import com.galbevo.xpos.entity.HxParamencry;
import com.galbevo.xpos.entity.MerchantMaintainListBean;
import com.galbevo.xpos.entity.MerchantTradeDetail;
import com.galbevo.xpos.entity.MerchantTradeInfo;
import com.galbevo.xpos.entity.MonthRedBean;
import com.galbevo.xpos.entity.TeamMerDevBean;
import com.galbevo.xpos.entity.TeamTradeInfo;
import com.galbevo.xpos.entity.TradeDetailBean;
import com.galbevo.xpos.entity.TradeListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * getTradeList and getMerchantTradeList both yield pages of TradeListBean and differ only in path,
 * team versus personal. Most paths sit under rest/buddy/huanxun. The signing-parameter call is
 * under rest/hxsdk and the reward call is under rest/profit. The media type of each request is
 * whatever the caller set when building the RequestBody.
 */
public interface HuanxunApi {

    /**
     * 查询交易流水明细
     */
    @POST("rest/buddy/huanxun/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> getTradeSummary(@Body RequestBody body);

    /**
     * 查询单个商户交易记录
     */
    @POST("rest/buddy/huanxun/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getMerchantTradeDetail(@Body RequestBody body);

    /**
     * 查询商户信息
     */
    @POST("rest/buddy/huanxun/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMaintainMerchantList(@Body RequestBody body);

    /**
     * 团队流水
     */
    @POST("rest/buddy/huanxun/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getTradeList(@Body RequestBody body);

    /**
     * 月流水
     */
    @POST("rest/buddy/huanxun/trademonthvolume")
    Observable<ResponseInfo<MerchantTradeInfo>> getMerchantTradeInfo(@Body RequestBody body);

    /**
     * 团队商户新增
     */
    @POST("rest/buddy/huanxun/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> getTeamMerchantList(@Body RequestBody body);

    /**
     * 个人流水
     */
    @POST("rest/buddy/huanxun/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getMerchantTradeList(@Body RequestBody body);

    /**
     * 查询团队当月流水
     */
    @POST("rest/buddy/huanxun/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> getTeamTradeInfo(@Body RequestBody body);

    /**
     * 查询月红
     */
    @POST("rest/profit/trade/activityreward")
    Observable<ResponseInfo<MonthRedBean>> getMonthRedReward(@Body RequestBody body);

    /**
     * 查询接口加签参数
     */
    @POST("rest/hxsdk/paramencry")
    Observable<ResponseInfo<HxParamencry>> getHxParamEncrypt(@Body RequestBody body);

    /**
     * 查询月红模块显示开关
     */
    @POST("rest/buddy/huanxun/activityswitch")
    Observable<ResponseInfo<ActivitySwitch>> getActivitySwitch(@Body RequestBody body);


}
