/*
 * Declares three POST endpoints that Retrofit turns into calls. Each sends a RequestBody built by
 * the caller as the raw body and emits the parsed reply wrapped in ResponseInfo through an RxJava
 * Observable. Two replies are generic PagingBean lists of TradeDetailBean or MerchantTradeDetail,
 * while the merchant list uses its own MerchantListPagingBean type. BuddyApiHolder supplies the
 * instance.
 */
package com.galbevo.bpos2022.net.api;

import com.galbevo.bpos2022.entity.MerchantListPagingBean;
import com.galbevo.bpos2022.entity.MerchantTradeDetail;
import com.galbevo.bpos2022.entity.TradeDetailBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BuddyApi
{
    /**
     * 请求交易明细量
     */
    @POST("rest/buddy/kssbig22/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> tradeDataStatics(@Body
                                                                                RequestBody pBody);
    /**
     * 请求商户交易量
     */
    @POST("rest/buddy/kssbig22/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> merTradeDetails(@Body
                                                                                RequestBody pBody);


    /**
     * 商户列表
     */
    @POST("rest/buddy/kssbig22/merchantlist")
    Observable<ResponseInfo<MerchantListPagingBean>> queryAssistSpreadMerchant(@Body RequestBody pBody);
}
