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

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint takes a raw request body and returns an io.reactivex stream of ResponseInfo, so
 * callers build the body themselves and unwrap the response.
 */
public interface KssApiService {

    /**
     * 查询 交易明细
     */
    @POST("rest/buddy/ksssign/tradedetailvolume")
    n<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeDetailVolume(@Body RequestBody body);

    /**
     * 查询 商户交易量
     */
    @POST("rest/buddy/ksssign/merchanttradevolume")
    n<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryMerchantTradeVolume(@Body RequestBody body);

    /**
     * 查询 商户列表
     */
    @POST("rest/buddy/ksssign/merchantlist")
    n<ResponseInfo<PagingBean<MerchantMaintainListBean>>> queryMerchantList(@Body RequestBody body);

    /**
     * 查询 团队交易列表
     */
    @POST("rest/buddy/ksssign/teamtradevolume")
    n<ResponseInfo<PagingBean<TradeListBean>>> queryTeamTradeVolume(@Body RequestBody body);

    /**
     * 月度总交易信息
     */
    @POST("rest/buddy/ksssign/trademonthvolume")
    n<ResponseInfo<MerchantTradeInfo>> queryTradeMonthVolume(@Body RequestBody body);

    /**
     * 查询 团队新增商户数
     */
    @POST("rest/buddy/ksssign/teammerchantdevvolume")
    n<ResponseInfo<PagingBean<TeamMerDevBean>>> queryTeamMerchantDevVolume(@Body RequestBody body);

    /**
     * 查询 快钱-交易明细
     */
    @POST("rest/ksssign/kuaiqian/tradevolume")
    n<ResponseInfo<PagingBean<TradeListBean>>> queryKuaiqianTradeVolume(@Body RequestBody body);

    /**
     * 查询 团队交易统计信息
     */
    @POST("rest/buddy/ksssign/teamtrademonthvolume")
    n<ResponseInfo<TeamTradeInfo>> queryTeamTradeMonthVolume(@Body RequestBody body);
}
