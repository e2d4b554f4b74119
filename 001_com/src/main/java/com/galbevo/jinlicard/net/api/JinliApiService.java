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

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface for the card module; every call posts a prebuilt RequestBody and returns an
 * RxJava stream of ResponseInfo.
 */
public interface JinliApiService {
    /**
     * Paths are relative to the base URL of the Retrofit instance in RetrofitManager.
     */
    @POST("rest/buddy/joysign/tradedetailvolume")
    n<ResponseInfo<PagingBean<TradeDetailBean>>> queryTradeDetailVolume(@Body RequestBody body);

    @POST("rest/buddy/joysign/merchanttradevolume")
    n<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryMerchantTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/joysign/merchantlist")
    n<ResponseInfo<PagingBean<MerchantMaintainListBean>>> queryMerchantList(@Body RequestBody body);

    /**
     * The three machine queries share MachineDetailBean, so that bean must hold the union of their
     * fields.
     */
    @POST("rest/machine/machinequery")
    n<ResponseInfo<PagingBean<MachineDetailBean>>> queryMachineList(@Body RequestBody body);

    @POST("rest/machine/machineDialOutDetail")
    n<ResponseInfo<PagingBean<MachineDetailBean>>> queryMachineDialOutDetail(@Body RequestBody body);

    @POST("rest/machine/machineDialOut")
    n<ResponseInfo<PagingBean<MachineDetailBean>>> queryMachineDialOut(@Body RequestBody body);

    @POST("rest/luck/payDataList")
    n<ResponseInfo<PagingBean<IncomeRecordBean>>> queryPayDataList(@Body RequestBody body);

    /**
     * Raw ResponseInfo with no type argument; only the status and message are read, not a typed
     * payload.
     */
    @POST("rest/machine/machinetransferbuddy")
    n<ResponseInfo> transferMachineToBuddy(@Body RequestBody body);

    @POST("rest/luck/reporDetail")
    n<ResponseInfo<IncomeRecordDetailBean>> queryReportDetail(@Body RequestBody body);

    @POST("rest/luck/luckBoundQuery")
    n<ResponseInfo<PagingBean<MachineBindBean>>> queryLuckBoundList(@Body RequestBody body);

    @POST("rest/luck/loanList")
    n<ResponseInfo<PagingBean<DayIncomeBean>>> queryLoanList(@Body RequestBody body);

    @POST("rest/luck/codePlateList")
    n<ResponseInfo<PagingBean<IncomeRecordBean>>> queryCodePlateList(@Body RequestBody body);

    /**
     * Returns a single NetTransferBuddyBean, not a paged list, unlike most calls here.
     */
    @POST("rest/buddy/buddyTeamList")
    n<ResponseInfo<NetTransferBuddyBean>> queryBuddyTeamList(@Body RequestBody body);

    @POST("rest/luck/payDataDetail")
    n<ResponseInfo<IncomeRecordDetailBean>> queryPayDataDetail(@Body RequestBody body);

    /**
     * reportList and loanList both map to DayIncomeBean, and the detail calls all map to
     * IncomeRecordDetailBean.
     */
    @POST("rest/luck/reportList")
    n<ResponseInfo<PagingBean<DayIncomeBean>>> queryReportList(@Body RequestBody body);

    @POST("rest/luck/loanDetail")
    n<ResponseInfo<IncomeRecordDetailBean>> queryLoanDetail(@Body RequestBody body);

    @POST("rest/luck/luckStatData")
    n<ResponseInfo<CardMainBean>> queryLuckStatData(@Body RequestBody body);

    @POST("rest/luck/codePlateDetail")
    n<ResponseInfo<IncomeRecordDetailBean>> queryCodePlateDetail(@Body RequestBody body);
}
