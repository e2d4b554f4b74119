/*
 * Declares the module's trade and merchant query endpoints as POST calls. Each call takes a
 * prebuilt request body and emits one wrapped response, and Retrofit supplies the implementation
 * through SposApiProvider. Paged lists arrive as PagingBean, while the two month-volume calls
 * return a single summary object. Nothing is sent until the returned Observable is subscribed.
 */
package com.galbevo.spos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.spos.entity.MerchantMaintainListBean;
import com.galbevo.spos.entity.MerchantTradeDetail;
import com.galbevo.spos.entity.MerchantTradeInfo;
import com.galbevo.spos.entity.TeamMerDevBean;
import com.galbevo.spos.entity.TeamTradeInfo;
import com.galbevo.spos.entity.TradeDetailBean;
import com.galbevo.spos.entity.TradeListBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SposApi {
    @POST("rest/buddy/superMpos/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> tradeSummaryDetail(@Body RequestBody body);

    @POST("rest/buddy/superMpos/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> merTradeList(@Body RequestBody body);

    @POST("rest/buddy/superMpos/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMerchantMaintainList(@Body RequestBody body);

    /**
     * Team and merchant trade lists share the TradeListBean row type but hit different endpoints.
     */
    @POST("rest/buddy/superMpos/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getTeamTradeList(@Body RequestBody body);

    /**
     * Returns one summary object rather than a page, so there is no paging in the request.
     */
    @POST("rest/buddy/superMpos/trademonthvolume")
    Observable<ResponseInfo<MerchantTradeInfo>> getMerchantTradeInfo(@Body RequestBody body);

    @POST("rest/buddy/superMpos/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> getTeamMerDevList(@Body RequestBody body);

    @POST("rest/buddy/superMpos/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getMerchantTradeList(@Body RequestBody body);

    @POST("rest/buddy/superMpos/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> getTeamTradeInfo(@Body RequestBody body);
}
