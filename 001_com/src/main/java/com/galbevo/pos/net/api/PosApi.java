/*
 * Declares the HTTP endpoints that Retrofit turns into calls: each method POSTs one caller-built
 * RequestBody to a path resolved against the Retrofit base URL and yields an RxJava Observable of
 * ResponseInfo around the declared result type. PosApiProvider.getApi() creates the implementation
 * through RetrofitManager, so callers obtain it there and subscribe to each Observable; the
 * interface keeps no state and imposes no call order. No query, path or header parameters are
 * declared, so per-call inputs can only travel in the body. Calls with no result class return raw
 * ResponseInfo, except the rest/renew save, modify and delete calls, which use
 * ResponseInfo<Object>.
 */
package com.galbevo.pos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.entity.PartnerInfoPagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.StoreListBean;
import com.galbevo.pos.entity.ActRewardBean;
import com.galbevo.pos.entity.ActRewardDetailBean;
import com.galbevo.pos.entity.AnalyseBean;
import com.galbevo.pos.entity.BuySvipBean;
import com.galbevo.pos.entity.BuySvipDetailBean;
import com.galbevo.pos.entity.ExcellentTradeBean;
import com.galbevo.pos.entity.ExcellentTradePagingBean;
import com.galbevo.pos.entity.FlowRewardDetailBean;
import com.galbevo.pos.entity.HdTradeDetailBean;
import com.galbevo.pos.entity.IncomeDetailList;
import com.galbevo.pos.entity.IntegralPagingBean;
import com.galbevo.pos.entity.MerchantDetailBean;
import com.galbevo.pos.entity.MerchantInfoPagingBean;
import com.galbevo.pos.entity.MerchantListBean;
import com.galbevo.pos.entity.MerchantMagTrendResult;
import com.galbevo.pos.entity.MerchantTagBean;
import com.galbevo.pos.entity.MerchantTradeBean;
import com.galbevo.pos.entity.MerchantTradePagingBean;
import com.galbevo.pos.entity.MonthPerformance;
import com.galbevo.pos.entity.NetBuddyInfoBean;
import com.galbevo.pos.entity.NetFosterRewardBean;
import com.galbevo.pos.entity.NetGradeRateBean;
import com.galbevo.pos.entity.NetPartnerListBean;
import com.galbevo.pos.entity.NetProductConfigBean;
import com.galbevo.pos.entity.NetRateList;
import com.galbevo.pos.entity.NetSaleRenewQuestionBean;
import com.galbevo.pos.entity.NetSearchBuddyBean;
import com.galbevo.pos.entity.NewAfterSaleBean;
import com.galbevo.pos.entity.PagingProfitBean;
import com.galbevo.pos.entity.PartnerDevBuddyResult;
import com.galbevo.pos.entity.PartnerDevMerResultBean;
import com.galbevo.pos.entity.PartnerDevMerTrendResult;
import com.galbevo.pos.entity.PartnerTradeResult;
import com.galbevo.pos.entity.PartnerTradeTrendResult;
import com.galbevo.pos.entity.PersonalSvipDetailBean;
import com.galbevo.pos.entity.ProductActBean;
import com.galbevo.pos.entity.ProductConfigBean;
import com.galbevo.pos.entity.ProductTradeBean;
import com.galbevo.pos.entity.ProfitBarChartResultBean;
import com.galbevo.pos.entity.ProfitDetail;
import com.galbevo.pos.entity.ProfitGradeDetailBean;
import com.galbevo.pos.entity.ProfitPieChartResultBean;
import com.galbevo.pos.entity.ProfitSummaryBean;
import com.galbevo.pos.entity.ProfitSupportApplyDetailBean;
import com.galbevo.pos.entity.ProfitSupportRecordBean;
import com.galbevo.pos.entity.ProspectProfitList;
import com.galbevo.pos.entity.ReachRewardBean;
import com.galbevo.pos.entity.ReachRewardDetailBean;
import com.galbevo.pos.entity.SaleExplainBean;
import com.galbevo.pos.entity.SaleRenewDetailBean;
import com.galbevo.pos.entity.SaleRenewRecordBean;
import com.galbevo.pos.entity.ApprovalPagingBean;
import com.galbevo.pos.entity.TabItemList;
import com.galbevo.pos.entity.TabItemList2;
import com.galbevo.pos.entity.TotalPerformanceBean;
import com.galbevo.pos.entity.TradeProfitBean;
import com.galbevo.pos.entity.WorkOrderDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PosApi {


    /**
     * Shares the rest/opt/profit group with getProductConfig and the support-apply calls further
     * down, but decodes into its own NetProductConfigBean rather than ProductConfigBean.
     */
    @POST("rest/opt/profit/profitProductGear")
    Observable<ResponseInfo<NetProductConfigBean>> getSupportProductList(@Body RequestBody requestBody);

    /**
     * One of three rest/common lookups, with getSaleRenewQuestionList and getMerchantTags; any
     * filter for the rate list has to be packed into the request body.
     */
    @POST("rest/common/merRateList")
    Observable<ResponseInfo<NetRateList>> getNetRateList(@Body RequestBody requestBody);

    /**
     * getAnalyseInfo and getTeamChartData both decode into the same AnalyseBean class; only the
     * path differs, businessanalysisnew here against ext/product/teambusinessanalysis.
     */
    @POST("rest/buddy/businessanalysisnew")
    Observable<ResponseInfo<AnalyseBean>> getAnalyseInfo(@Body RequestBody requestBody);

    /**
     * The detail result is a MerchantDetailBean, a different class from the MerchantListBean rows
     * that merchantList, modifyMerchantList and silentMerchantList return.
     */
    @POST("rest/buddy/ext/product/merchantdetail")
    Observable<ResponseInfo<MerchantDetailBean>> getMerchantDetail(@Body RequestBody requestBody);

    /**
     * Pages come wrapped in MerchantInfoPagingBean here but in plain PagingBean for
     * modifyMerchantList and silentMerchantList, although all three carry MerchantListBean rows,
     * so paging fields must be read from the wrapper each method names.
     */
    @POST("rest/buddy/ext/product/merchantlist")
    Observable<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>> merchantList(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/teambusinessanalysis")
    Observable<ResponseInfo<AnalyseBean>> getTeamChartData(@Body RequestBody postBody);

    /**
     * Daily trade rows arrive in a plain PagingBean, while the same MerchantTradeBean rows come in
     * MerchantTradePagingBean from getSvipBuyRecords and getMerchantTradeListByType.
     */
    @POST("rest/buddy/ext/product/merchantTradeDayInfo")
    Observable<ResponseInfo<PagingBean<MerchantTradeBean>>> getDailyDetailInfo(@Body RequestBody requestBody);


    /**
     * Decodes the same MerchantTradePagingBean of MerchantTradeBean rows as
     * getMerchantTradeListByType, only from the merchantVipInfoList path.
     */
    @POST("rest/buddy/ext/product/merchantVipInfoList")
    Observable<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>> getSvipBuyRecords(@Body RequestBody requestBody);

    /**
     * Both the paging wrapper and its rows come from commonbase.entity rather than pos.entity,
     * like ResponseInfo and PagingBean.
     */
    @POST("rest/buddy/buddylist")
    Observable<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>> getPartnerInfoList(@Body RequestBody requestBody);

    /**
     * Each of the five rest/buddy/teamPartner calls here decodes into its own result class, so a
     * trend reply and a ratio reply cannot be parsed with one type.
     */
    @POST("rest/buddy/teamPartnerAddTrend")
    Observable<ResponseInfo<PartnerDevBuddyResult>> queryPartnerDevBuddy(@Body RequestBody requestBody);

    @POST("rest/buddy/teamPartnerActivateTrend")
    Observable<ResponseInfo<PartnerDevMerTrendResult>> getPartnerDevMerTrend(@Body RequestBody requestBody);

    //团队合伙人交易趋势
    @POST("rest/buddy/teamPartnerTradeTrend")
    Observable<ResponseInfo<PartnerTradeTrendResult>> getPartnerTradeTrend(@Body RequestBody requestBody);

    /**
     * The two Ratio paths return PartnerTradeResult and PartnerDevMerResultBean, separate from the
     * trend classes above them.
     */
    @POST("rest/buddy/teamPartnerTradeRatio")
    Observable<ResponseInfo<PartnerTradeResult>> getPartnerTradeResult(@Body RequestBody requestBody);

    @POST("rest/buddy/teamPartnerActivateRatio")
    Observable<ResponseInfo<PartnerDevMerResultBean>> getPartnerDevMerResult(@Body RequestBody requestBody);



    /**
     * Pages use IntegralPagingBean, a wrapper no other endpoint in this interface returns.
     */
    @POST("rest/integral/hdAccountDetail")
    Observable<ResponseInfo<IntegralPagingBean<HdTradeDetailBean>>> integralQueryDetail(@Body RequestBody requestBody);

    /**
     * Typed as raw ResponseInfo with no payload class, so a caller can only inspect the wrapper
     * the transfer returns.
     */
    @POST("rest/integral/transferbuddy")
    Observable<ResponseInfo> transferToBuddy(@Body RequestBody requestBody);

    /**
     * profitBarChart and getProfitPieChart sit in the same rest/profit group with separate trend
     * and ratio paths and separate result classes.
     */
    @POST("rest/profit/profittrend")
    Observable<ResponseInfo<ProfitBarChartResultBean>> profitBarChart(@Body RequestBody requestBody);

    @POST("rest/profit/profitratio")
    Observable<ResponseInfo<ProfitPieChartResultBean>> getProfitPieChart(@Body RequestBody requestBody);

    /**
     * Three endpoints decode into ProfitDetail: this V2 path, the V3 path below and
     * vipProfitDetailNew, so any change to ProfitDetail affects all three replies.
     */
    @POST("rest/profit/employee/profitdetailnewV2")
    Observable<ResponseInfo<ProfitDetail>> getTradeProfitDetail(@Body RequestBody requestBody);

    /**
     * Same ProfitDetail type as the V2 call; which server version answers is fixed by the path
     * each method carries.
     */
    @POST("rest/profit/employee/profitdetailnewV3")
    Observable<ResponseInfo<ProfitDetail>> getProfitDetailV3(@Body RequestBody requestBody);

    @POST("rest/profit/employee/tradeprofit")
    Observable<ResponseInfo<PagingBean<TradeProfitBean>>> getTradeProfitList(@Body RequestBody requestBody);

    /**
     * Activation reward rows here are ActRewardBean, distinct from the ActRewardDetailBean rows
     * that queryActRewardDetail and querySvipRewardDetail return.
     */
    @POST("rest/profit/employee/activaterewards")
    Observable<ResponseInfo<PagingBean<ActRewardBean>>> getActivateRewards(@Body RequestBody requestBody);

    /**
     * Returns ReachRewardBean rows from tradestandardreward; the standarddetailreward call below
     * returns ReachRewardDetailBean rows instead.
     */
    @POST("rest/profit/trade/tradestandardreward")
    Observable<ResponseInfo<PagingBean<ReachRewardBean>>> getReachRewardList(@Body RequestBody requestBody);

    @POST("rest/profit/trade/vipBaseProfitDetail")
    Observable<ResponseInfo<PagingBean<BuySvipDetailBean>>> getBuySvipDetailList(@Body RequestBody requestBody);

    //获取星级明细
    @POST("rest/profit/trade/standarddetailreward")
    Observable<ResponseInfo<PagingBean<ReachRewardDetailBean>>> getReachRewardDetailList(@Body RequestBody requestBody);

    //获取养育收益明细
    @POST("rest/profit/fosterRewardsDetail")
    Observable<ResponseInfo<NetFosterRewardBean>> getFosterRewardsDetail(@Body RequestBody requestBody);

    @POST("rest/profit/productprofit")
    Observable<ResponseInfo<PagingBean<IncomeDetailList>>> incomeStat(@Body RequestBody requestBody);

    /**
     * Not paged: the summary arrives as one ProfitSummaryBean.
     */
    @POST("rest/profit/profitsummary")
    Observable<ResponseInfo<ProfitSummaryBean>> getProfitSummary(@Body RequestBody requestBody);

    //获取收益明细
    @POST("rest/profit/employee/vipProfitDetailNew")
    Observable<ResponseInfo<ProfitDetail>> getProfitDetail(@Body RequestBody requestBody);

    /**
     * getSaleRenewQuestionList and verifyRenewSn both decode into NetSaleRenewQuestionBean, though
     * one path is under rest/common and the other under rest/renew.
     */
    @POST("rest/common/doubtList")
    Observable<ResponseInfo<NetSaleRenewQuestionBean>> getSaleRenewQuestionList(@Body RequestBody requestBody);

    /**
     * Sits under rest/buddy/dirAct with the direct-activation calls further down, yet returns a
     * TotalPerformanceBean rather than a tab or merchant type.
     */
    @POST("rest/buddy/dirAct/profitStatisticsNew")
    Observable<ResponseInfo<TotalPerformanceBean>> getTotalPerformance(@Body RequestBody requestBody);

    //推广交易详情
    @POST("rest/buddy/ext/product/merchanttradedetail")
    Observable<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>> getMerchantTradeListByType(@Body RequestBody requestBody);

    //推广商户激活详情
    @POST("rest/buddy/ext/product/merchantExtendList")
    Observable<ResponseInfo<PagingBean<MerchantListBean>>> modifyMerchantList(@Body RequestBody requestBody);

    //获取激活收益明细
    @POST("rest/profit/employee/rewardsdetail")
    Observable<ResponseInfo<PagingBean<ActRewardDetailBean>>> queryActRewardDetail(@Body RequestBody requestBody);

    //获取超级会员激活收益明细

    @POST("rest/profit/employee/svipRewardsDetail")
    Observable<ResponseInfo<PagingBean<ActRewardDetailBean>>> querySvipRewardDetail(@Body RequestBody requestBody);

    //获取返流收益明细
    @POST("rest/buddy/kqPos/fluxProfitList")
    Observable<ResponseInfo<PagingBean<FlowRewardDetailBean>>> getFluxProfitList(@Body RequestBody requestBody);

    /**
     * Opens the rest/buddy/ext/product/v2 group; monthperformance is the only call in that group
     * whose result is not paged.
     */
    @POST("rest/buddy/ext/product/v2/monthperformance")
    Observable<ResponseInfo<MonthPerformance>> getMonthPerformance(@Body RequestBody requestBody);

    /**
     * getSvipNumList and buyVipList share BuySvipBean rows, just as queryProductActList and
     * getProductActList share ProductActBean and the two v2 trade lists share ProductTradeBean.
     */
    @POST("rest/buddy/ext/product/v2/directmervip")//获取直营超级会员数目
    Observable<ResponseInfo<PagingBean<BuySvipBean>>> getSvipNumList(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/teammervip")
    Observable<ResponseInfo<PagingBean<BuySvipBean>>> buyVipList(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/teammeractive")//获取团队激活明细
    Observable<ResponseInfo<PagingBean<ProductActBean>>> queryProductActList(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/teammertrade")//获取团队交易明细
    Observable<ResponseInfo<PagingBean<ProductTradeBean>>> getTeamProductTradeList(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/directmertrade")//获取直营交易明细
    Observable<ResponseInfo<PagingBean<ProductTradeBean>>> productdirectmertrade(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/directmeractive")//获取直营激活明细
    Observable<ResponseInfo<PagingBean<ProductActBean>>> getProductActList(@Body RequestBody requestBody);

    /**
     * queryProspectProfit and queryProspectProfitNew return the same ProspectProfitList; the
     * second only swaps the path to calculationprofitV2.
     */
    @POST("rest/profit/calculationprofit")
    Observable<ResponseInfo<ProspectProfitList>> queryProspectProfit(@Body RequestBody requestBody);

    @POST("rest/profit/calculationprofitV2")
    Observable<ResponseInfo<ProspectProfitList>> queryProspectProfitNew(@Body RequestBody requestBody);

    /**
     * Tags are read from rest/common, while saveMerchantTagDesc and modifyMerchantRemark post to
     * ext/product paths and return raw ResponseInfo.
     */
    @POST("rest/common/taglist")
    Observable<ResponseInfo<MerchantTagBean>> getMerchantTags(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/merchantTagDesc")
    Observable<ResponseInfo> saveMerchantTagDesc(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/merchanteditdesc")
    Observable<ResponseInfo> modifyMerchantRemark(@Body RequestBody requestBody);


    @POST("rest/buddy/ext/product/merchantMagTrend")
    Observable<ResponseInfo<MerchantMagTrendResult>> getMerchantTradeTrend(@Body RequestBody requestBody);

    /**
     * getProductConfig, getGradeRate and getSearchBuddy each decode a typed bean from
     * rest/opt/profit; submitSupportApply posts to applyProfitSave and binds no payload class.
     */
    @POST("rest/opt/profit/proProfitList")
    Observable<ResponseInfo<ProductConfigBean>> getProductConfig(@Body RequestBody requestBody);

    @POST("rest/opt/profit/applyProfitSave")
    Observable<ResponseInfo> submitSupportApply(@Body RequestBody requestBody);

    @POST("rest/opt/profit/rankProfitList")
    Observable<ResponseInfo<NetGradeRateBean>> getGradeRate(@Body RequestBody requestBody);

    @POST("rest/opt/profit/applyBuddyList")
    Observable<ResponseInfo<NetSearchBuddyBean>> getSearchBuddy(@Body RequestBody requestBody);

    /**
     * Apply records page through ApprovalPagingBean, the same wrapper the after-sale lists use;
     * queryApplyDetail returns one ProfitSupportApplyDetailBean.
     */
    @POST("rest/opt/profit/profitApplyRecord")
    Observable<ResponseInfo<ApprovalPagingBean<ProfitSupportRecordBean>>> queryProfitSupportList(@Body RequestBody requestBody);

    @POST("rest/opt/profit/profitApplyDetail")
    Observable<ResponseInfo<ProfitSupportApplyDetailBean>> queryApplyDetail(@Body RequestBody requestBody);


    /**
     * modifyMerchantRate, updateMerToSvip and changeMerchant each post to an ext/product path and
     * return raw ResponseInfo with no payload class.
     */
    @POST("rest/buddy/ext/product/maintainApply")
    Observable<ResponseInfo> modifyMerchantRate(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/upgSvip")
    Observable<ResponseInfo> updateMerToSvip(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/convertBuddy")
    Observable<ResponseInfo> changeMerchant(@Body RequestBody requestBody);

    /**
     * Pages PersonalSvipDetailBean rows from merchantVipCountList, a separate type from the
     * BuySvipBean rows of the v2 vip lists.
     */
    @POST("rest/buddy/ext/product/merchantVipCountList")
    Observable<ResponseInfo<PagingBean<PersonalSvipDetailBean>>> getSvipDetailList(@Body RequestBody requestBody);

    /**
     * modifyProductList, getDirectProductTabs and silentMerchantProducts all decode into
     * TabItemList, while findProductType uses the separate TabItemList2.
     */
    @POST("rest/buddy/ext/product/productExtendList")
    Observable<ResponseInfo<TabItemList>> modifyProductList(@Body RequestBody requestBody);

    //推广激活产品定义
    @POST("rest/buddy/profit/extend/productList")
    Observable<ResponseInfo<TabItemList2>> findProductType(@Body RequestBody requestBody);

    //推广收益明细
    @POST("rest/buddy/profit/extend/detail")
    Observable<ResponseInfo<ProfitGradeDetailBean>> findProductProfit(@Body RequestBody requestBody);

    //直营激活产品定义
    @POST("rest/buddy/dirAct/productActList")
    Observable<ResponseInfo<TabItemList>> getDirectProductTabs(@Body RequestBody requestBody);

    //直营激活明细
    @POST("rest/buddy/dirAct/buddyProductList")
    Observable<ResponseInfo<TabItemList>> silentMerchantProducts(@Body RequestBody requestBody);

    //直营激活商户详情
    @POST("rest/buddy/dirAct/merchantList")
    Observable<ResponseInfo<PagingBean<MerchantListBean>>> silentMerchantList(@Body RequestBody requestBody);

    //直营商户明细详情
    @POST("rest/buddy/dirAct/merchantDetail")
    Observable<ResponseInfo<MerchantListBean>> silentMerchantDetail(@Body RequestBody requestBody);

    //伙伴激活收益和流量
    @POST("rest/buddy/dirAct/dirProfitDetail")
    Observable<ResponseInfo<PagingProfitBean>> getDirectExpectProfit(@Body RequestBody requestBody);

    //个人信息
    @POST("rest/buddy/buddyListItem")
    Observable<ResponseInfo<NetBuddyInfoBean>> queryBuddyList(@Body RequestBody requestBody);

    /**
     * The direct partner list comes back as one NetPartnerListBean, not through the
     * PartnerInfoPagingBean that getPartnerInfoList uses.
     */
    @POST("rest/buddy/buddyDirectList")
    Observable<ResponseInfo<NetPartnerListBean>> getPartnerList(@Body RequestBody requestBody);

    //续费售后列表
    @POST("rest/renew/snRenewRecord")
    Observable<ResponseInfo<PagingBean<SaleRenewRecordBean>>> getSaleRenewRecordList(@Body RequestBody requestBody);

    //续费售后查询流水
    @POST("rest/renew/snRenewMacth")
    Observable<ResponseInfo<NetSaleRenewQuestionBean>> verifyRenewSn(@Body RequestBody requestBody);
    //续费售后提交
    @POST("rest/renew/snRenewSave")
    Observable<ResponseInfo<Object>> submitRenewInfo(@Body RequestBody requestBody);

    //续费售后修改
    @POST("rest/renew/snRenewModify")
    Observable<ResponseInfo<Object>> modifyRenewInfo(@Body RequestBody requestBody);

    //续费售后删除
    @POST("rest/renew/snRenewDel")
    Observable<ResponseInfo<Object>> deleteRenewRecord(@Body RequestBody requestBody);

    //续费售后详情
    @POST("rest/renew/snRenewDetail")
    Observable<ResponseInfo<SaleRenewDetailBean>> getRenewDetail(@Body RequestBody requestBody);

    //工单退回
    @POST("rest/sales/salesRefuse")
    Observable<ResponseInfo> postToOrderRefuse(@Body RequestBody requestBody);

    //工单处理机具
    @POST("rest/sales/salesHandleMachine")
    Observable<ResponseInfo> salesHandleMachine(@Body RequestBody requestBody);

    //工单下发机具
    @POST("rest/sales/salesMachineSave")
    Observable<ResponseInfo> postToOrderApprove(@Body RequestBody requestBody);

    //获取售后列表
    @POST("rest/sales/salesApplyRecord")
    Observable<ResponseInfo<ApprovalPagingBean<NewAfterSaleBean>>> queryAfterSaleList(@Body RequestBody requestBody);

    //获取工单详情
    @POST("rest/sales/salesDetail")
    Observable<ResponseInfo<WorkOrderDetailBean>> getWorkOrderDetail(@Body RequestBody requestBody);

    //获取工单说明
    @POST("rest/sales/salesExplain")
    Observable<ResponseInfo<SaleExplainBean>> getSaleExplain(@Body RequestBody requestBody);

    //获取售后处理记录
    @POST("rest/sales/salesHandleRecord")
    Observable<ResponseInfo<ApprovalPagingBean<NewAfterSaleBean>>> queryWorkOrderList(@Body RequestBody requestBody);
    /**
     * The only call typed from commonbusiness.entity; among the rest/sales calls,
     * queryAfterSaleList and queryWorkOrderList share ApprovalPagingBean pages of
     * NewAfterSaleBean, and the remaining actions return raw ResponseInfo.
     */
    @POST("rest/sales/salesStore")
    Observable<ResponseInfo<StoreListBean>> queryStoreList(@Body RequestBody requestBody);

    /**
     * Creates an after-sale work order for one SN: the fault, how the machine travels
     * (deliveryType 1 express, 2 taken to the store) and the store that handles it.
     */
    @POST("rest/sales/salesApplySave")
    Observable<ResponseInfo> submitAfterSaleOrder(@Body RequestBody requestBody);

    /**
     * Excellent merchants' trades, this month (queryType 2) or all (1), with the trade count and
     * the rebate amounts qualified for.
     */
    @POST("rest/buddy/ext/product/excellentTradeList")
    Observable<ResponseInfo<ExcellentTradePagingBean<ExcellentTradeBean>>> getExcellentTradeList(@Body RequestBody requestBody);
}
