/*
 * Retrofit declarations for the youth MPOS trade and merchant endpoints. Every call is a POST with
 * one prebuilt RequestBody and returns an RxJava Observable of the common ResponseInfo wrapper.
 * List endpoints wrap a PagingBean, whose datas and totalCount drive the paging screens. The two
 * monthly-volume calls return a single object. MaintainActivity and MaintainSearchActivity build
 * the body with EncryptedRequestBuilder and choose the schedulers themselves.
 */
package com.galbevo.ypos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.ypos.entity.MerchantMaintainListBean;
import com.galbevo.ypos.entity.MerchantTradeDetail;
import com.galbevo.ypos.entity.MerchantTradeInfo;
import com.galbevo.ypos.entity.TeamMerDevBean;
import com.galbevo.ypos.entity.TeamTradeInfo;
import com.galbevo.ypos.entity.TradeDetailBean;
import com.galbevo.ypos.entity.TradeListBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface YposApi {
    @POST("rest/buddy/youthMpos/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> fetchSummary(@Body RequestBody body);

    @POST("rest/buddy/youthMpos/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryTradeDetail(@Body RequestBody body);

    @POST("rest/buddy/youthMpos/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMerchantMaintainList(@Body RequestBody body);

    @POST("rest/buddy/youthMpos/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getTeamTradeList(@Body RequestBody body);

    @POST("rest/buddy/youthMpos/trademonthvolume")
    Observable<ResponseInfo<MerchantTradeInfo>> getMerchantTradeInfo(@Body RequestBody body);

    @POST("rest/buddy/youthMpos/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> queryTeamMerDevList(@Body RequestBody body);

    @POST("rest/buddy/youthMpos/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> queryTradeList(@Body RequestBody body);

    @POST("rest/buddy/youthMpos/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> getTeamTradeInfo(@Body RequestBody body);
}
