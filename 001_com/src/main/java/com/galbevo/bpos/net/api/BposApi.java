/*
 * Declares the Retrofit endpoints for trade volumes, merchant lists and a machine notice. Each
 * method POSTs a RequestBody that the caller builds and emits the parsed ResponseInfo as an RxJava
 * Observable. Callers get an implementation from BposApiHolder.getApi, and the paths are resolved
 * against the base URL of RetrofitManager's Retrofit.
 */
package com.galbevo.bpos.net.api;

import com.galbevo.bpos.entity.MachineTipBean;
import com.galbevo.bpos.entity.MerchantListPagingBean;
import com.galbevo.bpos.entity.MerchantTradeDetail;
import com.galbevo.bpos.entity.MerchantTradeInfo;
import com.galbevo.bpos.entity.TeamMerDevBean;
import com.galbevo.bpos.entity.TeamTradeInfo;
import com.galbevo.bpos.entity.TradeDetailBean;
import com.galbevo.bpos.entity.TradeListBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BposApi {

    /**
     * Returns a page of TradeDetailBean rows; the format of the request body is left entirely to
     * the caller.
     */
    @POST("rest/buddy/kqPOS/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeDetail(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getMerchantTradeDetail(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/merchantlist")
    Observable<ResponseInfo<MerchantListPagingBean>> getMerchantList(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> queryTradeList(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/trademonthvolume")
    Observable<ResponseInfo<MerchantTradeInfo>> merchantTradeInfo(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> getTeamMerDevList(@Body RequestBody body);

    /**
     * Shares its result type with queryTradeList, so both calls yield pages of TradeListBean, but
     * from different paths.
     */
    @POST("rest/buddy/kqPOS/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getMerchantTradeList(@Body RequestBody body);

    @POST("rest/buddy/kqPOS/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> teamTradeInfo(@Body RequestBody body);

    /**
     * The only path here under rest/common rather than rest/buddy/kqPOS.
     */
    @POST("rest/common/kqbigposmachinenotice")
    Observable<ResponseInfo<MachineTipBean>> getMachineTip(@Body RequestBody body);
}
