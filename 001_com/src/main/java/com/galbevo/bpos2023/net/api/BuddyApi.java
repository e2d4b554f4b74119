package com.galbevo.bpos2023.net.api;

import com.galbevo.bpos2023.entity.MerchantMaintainListBean;
import com.galbevo.bpos2023.entity.MerchantTradeDetail;
import com.galbevo.bpos2023.entity.TradeDetailBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * name:BuddyApi
 * Description: 接口请求地址
 */
public interface BuddyApi {

    /**
     * 交易量查询接口
     */
    @POST("rest/buddy/23Big/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> tradeSummary(@Body RequestBody body);

    /**
     * 商户交易量查询
     */
    @POST("rest/buddy/23Big/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> tradeDetailList(@Body RequestBody body);

    /**
     * 商户列表查询
     */
    @POST("rest/buddy/23Big/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMerchantMaintainList(@Body RequestBody body);
}
