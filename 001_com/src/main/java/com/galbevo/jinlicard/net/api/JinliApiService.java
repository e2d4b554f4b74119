/*
 * Declares the HTTP endpoints as a Retrofit interface, which JinliApiProvider turns into a working
 * client. Every method POSTs the caller-built RequestBody to a path resolved against the Retrofit
 * instance's base URL. Each returns an RxJava Observable that yields the response wrapped in
 * ResponseInfo, and list endpoints further wrap their rows in PagingBean. With Retrofit's Rx
 * adapter, the request is sent when the Observable is subscribed to, not when the method is
 * called.
 */
package com.galbevo.jinlicard.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.jinlicard.entity.CardMainBean;
import com.galbevo.jinlicard.entity.DayIncomeBean;
import com.galbevo.jinlicard.entity.IncomeRecordBean;
import com.galbevo.jinlicard.entity.IncomeRecordDetailBean;
import com.galbevo.jinlicard.entity.MachineBindBean;
import com.galbevo.jinlicard.entity.MachineDetailBean;
import com.galbevo.jinlicard.entity.MerchantMaintainListBean;
import com.galbevo.jinlicard.entity.MerchantTradeDetail;
import com.galbevo.jinlicard.entity.NetTransferBuddyBean;
import com.galbevo.jinlicard.entity.TradeDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface JinliApiService {
    /**
     * Paths are relative and case-sensitive and must match the server exactly. The caller fully
     * controls how the body is encoded and which fields it holds.
     */
    @POST("rest/buddy/joysign/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<TradeDetailBean>>> getTradeDetailSummary(@Body RequestBody body);

    @POST("rest/buddy/joysign/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getMerchantTradeDetailList(@Body RequestBody body);

    @POST("rest/buddy/joysign/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> getMerchantMaintainList(@Body RequestBody body);

    /**
     * This method and the next two share MachineDetailBean pages, so a change to that bean affects
     * all three endpoints.
     */
    @POST("rest/machine/machinequery")
    Observable<ResponseInfo<PagingBean<MachineDetailBean>>> getMachineList(@Body RequestBody body);

    @POST("rest/machine/machineDialOutDetail")
    Observable<ResponseInfo<PagingBean<MachineDetailBean>>> getMachineTransferRecords(@Body RequestBody body);

    @POST("rest/machine/machineDialOut")
    Observable<ResponseInfo<PagingBean<MachineDetailBean>>> getTransferRecordList(@Body RequestBody body);

    @POST("rest/luck/payDataList")
    Observable<ResponseInfo<PagingBean<IncomeRecordBean>>> getPayBillIncomeList(@Body RequestBody body);

    /**
     * Raw ResponseInfo with no type argument: only the wrapper is read, and no payload type is
     * declared.
     */
    @POST("rest/machine/machinetransferbuddy")
    Observable<ResponseInfo> transferMachine(@Body RequestBody body);

    /**
     * Four detail endpoints (this one, pay, loan and receipt) all decode into
     * IncomeRecordDetailBean as a single object rather than a page.
     */
    @POST("rest/luck/reporDetail")
    Observable<ResponseInfo<IncomeRecordDetailBean>> getCardIncomeDetail(@Body RequestBody body);

    @POST("rest/luck/luckBoundQuery")
    Observable<ResponseInfo<PagingBean<MachineBindBean>>> getMachineBindList(@Body RequestBody body);

    @POST("rest/luck/loanList")
    Observable<ResponseInfo<PagingBean<DayIncomeBean>>> getLoanIncomeList(@Body RequestBody body);

    @POST("rest/luck/codePlateList")
    Observable<ResponseInfo<PagingBean<IncomeRecordBean>>> getCollectionIncomeList(@Body RequestBody body);

    /**
     * Returns a single NetTransferBuddyBean rather than a paged list.
     */
    @POST("rest/buddy/buddyTeamList")
    Observable<ResponseInfo<NetTransferBuddyBean>> searchTransferBuddy(@Body RequestBody body);

    @POST("rest/luck/payDataDetail")
    Observable<ResponseInfo<IncomeRecordDetailBean>> getPayIncomeDetail(@Body RequestBody body);

    @POST("rest/luck/reportList")
    Observable<ResponseInfo<PagingBean<DayIncomeBean>>> getCardIncomeList(@Body RequestBody body);

    @POST("rest/luck/loanDetail")
    Observable<ResponseInfo<IncomeRecordDetailBean>> getLoanIncomeDetail(@Body RequestBody body);

    @POST("rest/luck/luckStatData")
    Observable<ResponseInfo<CardMainBean>> getCardMainInfo(@Body RequestBody body);

    @POST("rest/luck/codePlateDetail")
    Observable<ResponseInfo<IncomeRecordDetailBean>> getReceiptIncomeDetail(@Body RequestBody body);
}
