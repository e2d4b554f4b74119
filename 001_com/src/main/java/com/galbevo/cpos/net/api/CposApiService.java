/*
 * Declares the POST endpoints that Retrofit turns into HTTP calls for trade volumes, merchant
 * lists and merchant development figures. Each method sends the caller-built RequestBody as the
 * raw body to a path relative to the Retrofit base URL. The decoded ResponseInfo wrapper comes
 * back through an RxJava Observable. List endpoints wrap their rows in PagingBean, while the two
 * monthly summary calls return a single object.
 */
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

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CposApiService {

    @POST("rest/buddy/ypos/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeDetail(@Body RequestBody body);

    @POST("rest/buddy/ypos/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getMerchantTradeDetail(@Body RequestBody body);

    @POST("rest/buddy/ypos/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMerchantMaintainList(@Body RequestBody body);

    /**
     * getTradeList and getMerchantTradeList decode to the same TradeListBean page type but post to
     * different paths, so choosing the method chooses which figures come back.
     */
    @POST("rest/buddy/ypos/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getTradeList(@Body RequestBody body);

    @POST("rest/buddy/ypos/trademonthvolume")
    Observable<ResponseInfo<MerchantTradeInfo>> getMerchantTradeInfo(@Body RequestBody body);

    @POST("rest/buddy/ypos/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> getTeamMerDevList(@Body RequestBody body);

    @POST("rest/buddy/ypos/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getMerchantTradeList(@Body RequestBody body);

    @POST("rest/buddy/ypos/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> getTeamTradeInfo(@Body RequestBody body);

}
