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
import com.galbevo.pos.entity.FlowRewardDetailBean;
import com.galbevo.pos.entity.HdTradeDetailBean;
import com.galbevo.pos.entity.IncomeDetailList;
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
import com.galbevo.pos.entity.TabItemList;
import com.galbevo.pos.entity.TabItemList2;
import com.galbevo.pos.entity.TotalPerformanceBean;
import com.galbevo.pos.entity.TradeProfitBean;
import com.galbevo.pos.entity.WorkOrderDetailBean;

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint is a POST whose parameters travel only in the caller-built RequestBody. Paths are
 * relative to the shared Retrofit base URL, so none starts with a slash, because Retrofit would
 * then drop any path segments of the base URL. Each response type parameter must match the server
 * JSON for the payload to deserialize.
 */
public interface PosApi {


    /**
     * Fetches product profit gear configuration, returned as a single object rather than a page.
     */
    @POST("rest/opt/profit/profitProductGear")
    n<ResponseInfo<NetProductConfigBean>> getProfitProductGear(@Body RequestBody requestBody);

    /**
     * Merchant rate list, under the common namespace rather than a buddy or profit one.
     */
    @POST("rest/common/merRateList")
    n<ResponseInfo<NetRateList>> requestMerRateList(@Body RequestBody requestBody);

    /**
     * Returns the same AnalyseBean type as the team analysis call below, so one model must fit
     * both responses.
     */
    @POST("rest/buddy/businessanalysisnew")
    n<ResponseInfo<AnalyseBean>> businessAnalysisNew(@Body RequestBody requestBody);

    /**
     * Detail of one merchant; the request body carries the identifying fields.
     */
    @POST("rest/buddy/ext/product/merchantdetail")
    n<ResponseInfo<MerchantDetailBean>> merchantDetail(@Body RequestBody requestBody);

    /**
     * Uses MerchantInfoPagingBean instead of PagingBean, so the paging wrapper differs from most
     * list calls here.
     */
    @POST("rest/buddy/ext/product/merchantlist")
    n<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>> merchantList(@Body RequestBody requestBody);

    /**
     * Team-level counterpart of businessAnalysisNew with the same response type.
     */
    @POST("rest/buddy/ext/product/teambusinessanalysis")
    n<ResponseInfo<AnalyseBean>> teamBusinesInfo(@Body RequestBody postBody);

    /**
     * Daily trade list wrapped in PagingBean, while merchantVipInfoList below uses
     * MerchantTradePagingBean for the same item type.
     */
    @POST("rest/buddy/ext/product/merchantTradeDayInfo")
    n<ResponseInfo<PagingBean<MerchantTradeBean>>> merchantTradeDayInfo(@Body RequestBody requestBody);


    /**
     * The paging wrapper must stay MerchantTradePagingBean to match this endpoint's shape.
     */
    @POST("rest/buddy/ext/product/merchantVipInfoList")
    n<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>> merchantVipInfoList(@Body RequestBody requestBody);

    /**
     * Partner list paged through PartnerInfoPagingBean from the common base module.
     */
    @POST("rest/buddy/buddylist")
    n<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>> buddyList(@Body RequestBody requestBody);

    /**
     * Team partner growth trend; the trend and ratio calls below each use their own result type.
     */
    @POST("rest/buddy/teamPartnerAddTrend")
    n<ResponseInfo<PartnerDevBuddyResult>> teamPartnerAddTrend(@Body RequestBody requestBody);

    /**
     * Activation trend; its ratio counterpart is teamPartnerActivateRatio.
     */
    @POST("rest/buddy/teamPartnerActivateTrend")
    n<ResponseInfo<PartnerDevMerTrendResult>> teamPartnerActivateTrend(@Body RequestBody requestBody);

    //团队合伙人交易趋势
    @POST("rest/buddy/teamPartnerTradeTrend")
    n<ResponseInfo<PartnerTradeTrendResult>> teamPartnerTradeTrend(@Body RequestBody requestBody);

    /**
     * Trade ratio; it pairs with the trade trend call above.
     */
    @POST("rest/buddy/teamPartnerTradeRatio")
    n<ResponseInfo<PartnerTradeResult>> teamPartnerTradeRatio(@Body RequestBody requestBody);

    /**
     * Activation ratio, returned as PartnerDevMerResultBean.
     */
    @POST("rest/buddy/teamPartnerActivateRatio")
    n<ResponseInfo<PartnerDevMerResultBean>> teamPartnerActivateRatio(@Body RequestBody requestBody);



    /**
     * Paged account detail under the integral namespace.
     */
    @POST("rest/integral/hdAccountDetail")
    n<ResponseInfo<PagingBean<HdTradeDetailBean>>> hdAccountDetail(@Body RequestBody requestBody);

    /**
     * Raw ResponseInfo, so no typed payload is bound; callers get only the wrapper back.
     */
    @POST("rest/integral/transferbuddy")
    n<ResponseInfo> transferToBuddy(@Body RequestBody requestBody);

    /**
     * Profit trend for bar charts; profitratio feeds pie charts.
     */
    @POST("rest/profit/profittrend")
    n<ResponseInfo<ProfitBarChartResultBean>> profittrend(@Body RequestBody requestBody);

    /**
     * Profit ratio breakdown for pie charts.
     */
    @POST("rest/profit/profitratio")
    n<ResponseInfo<ProfitPieChartResultBean>> profitratio(@Body RequestBody requestBody);

    /**
     * V2 and V3 share the ProfitDetail type at different paths, so changing the path alone
     * switches the server contract.
     */
    @POST("rest/profit/employee/profitdetailnewV2")
    n<ResponseInfo<ProfitDetail>> profitdetailnewV2(@Body RequestBody requestBody);

    /**
     * V3 profit detail, which must stay compatible with ProfitDetail.
     */
    @POST("rest/profit/employee/profitdetailnewV3")
    n<ResponseInfo<ProfitDetail>> getProfitDetailV3(@Body RequestBody requestBody);

    /**
     * Paged trade profit records.
     */
    @POST("rest/profit/employee/tradeprofit")
    n<ResponseInfo<PagingBean<TradeProfitBean>>> getTradeProfit(@Body RequestBody requestBody);

    /**
     * Paged activation reward summary; the per-item detail is fetched through rewards.
     */
    @POST("rest/profit/employee/activaterewards")
    n<ResponseInfo<PagingBean<ActRewardBean>>> getActivateRewards(@Body RequestBody requestBody);

    /**
     * Paged trade standard rewards; the detail is fetched through getRebateForGradeDetail.
     */
    @POST("rest/profit/trade/tradestandardreward")
    n<ResponseInfo<PagingBean<ReachRewardBean>>> getTradeStandardReward(@Body RequestBody requestBody);

    /**
     * Paged VIP base profit detail.
     */
    @POST("rest/profit/trade/vipBaseProfitDetail")
    n<ResponseInfo<PagingBean<BuySvipDetailBean>>> getVipBaseProfitDetail(@Body RequestBody requestBody);

    //获取星级明细
    @POST("rest/profit/trade/standarddetailreward")
    n<ResponseInfo<PagingBean<ReachRewardDetailBean>>> getRebateForGradeDetail(@Body RequestBody requestBody);

    //获取养育收益明细
    @POST("rest/profit/fosterRewardsDetail")
    n<ResponseInfo<NetFosterRewardBean>> getFosterRewardsDetail(@Body RequestBody requestBody);

    /**
     * Paged product profit items.
     */
    @POST("rest/profit/productprofit")
    n<ResponseInfo<PagingBean<IncomeDetailList>>> productprofit(@Body RequestBody requestBody);

    /**
     * Single summary object, not paged.
     */
    @POST("rest/profit/profitsummary")
    n<ResponseInfo<ProfitSummaryBean>> profitsummary(@Body RequestBody requestBody);

    //获取收益明细
    @POST("rest/profit/employee/vipProfitDetailNew")
    n<ResponseInfo<ProfitDetail>> getVipProfitDetail(@Body RequestBody requestBody);

    /**
     * Shares NetSaleRenewQuestionBean with snRenewMacth, so both responses must keep that shape.
     */
    @POST("rest/common/doubtList")
    n<ResponseInfo<NetSaleRenewQuestionBean>> getUpgradeQuestionList(@Body RequestBody requestBody);

    /**
     * Profit statistics under the dirAct namespace.
     */
    @POST("rest/buddy/dirAct/profitStatisticsNew")
    n<ResponseInfo<TotalPerformanceBean>> getProfitStatistics(@Body RequestBody requestBody);

    //推广交易详情
    @POST("rest/buddy/ext/product/merchanttradedetail")
    n<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>> merchantTradeDetail(@Body RequestBody requestBody);

    //推广商户激活详情
    @POST("rest/buddy/ext/product/merchantExtendList")
    n<ResponseInfo<PagingBean<MerchantListBean>>> merchantExtendList(@Body RequestBody requestBody);

    //获取激活收益明细
    @POST("rest/profit/employee/rewardsdetail")
    n<ResponseInfo<PagingBean<ActRewardDetailBean>>> rewards(@Body RequestBody requestBody);

    //获取超级会员激活收益明细

    @POST("rest/profit/employee/svipRewardsDetail")
    n<ResponseInfo<PagingBean<ActRewardDetailBean>>> getSvipRewardsDetail(@Body RequestBody requestBody);

    //获取返流收益明细
    @POST("rest/buddy/kqPos/fluxProfitList")
    n<ResponseInfo<PagingBean<FlowRewardDetailBean>>> getFluxProfitList(@Body RequestBody requestBody);

    /**
     * Monthly performance, v2 path.
     */
    @POST("rest/buddy/ext/product/v2/monthperformance")
    n<ResponseInfo<MonthPerformance>> monthperformance(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/directmervip")//获取直营超级会员数目
    n<ResponseInfo<PagingBean<BuySvipBean>>> directmervip(@Body RequestBody requestBody);

    /**
     * Team counterpart of directmervip with the same item type.
     */
    @POST("rest/buddy/ext/product/v2/teammervip")
    n<ResponseInfo<PagingBean<BuySvipBean>>> teammervip(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/teammeractive")//获取团队激活明细
    n<ResponseInfo<PagingBean<ProductActBean>>> teammeractive(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/teammertrade")//获取团队交易明细
    n<ResponseInfo<PagingBean<ProductTradeBean>>> productteammertrade(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/directmertrade")//获取直营交易明细
    n<ResponseInfo<PagingBean<ProductTradeBean>>> productdirectmertrade(@Body RequestBody requestBody);

    @POST("rest/buddy/ext/product/v2/directmeractive")//获取直营激活明细
    n<ResponseInfo<PagingBean<ProductActBean>>> productdirectmeractive(@Body RequestBody requestBody);

    /**
     * The V1 and V2 calculation endpoints return the same ProspectProfitList type.
     */
    @POST("rest/profit/calculationprofit")
    n<ResponseInfo<ProspectProfitList>> prospectProfit(@Body RequestBody requestBody);

    /**
     * V2 of the prospective profit calculation.
     */
    @POST("rest/profit/calculationprofitV2")
    n<ResponseInfo<ProspectProfitList>> prospectProfitV2(@Body RequestBody requestBody);

    /**
     * Tag list used when tagging merchants.
     */
    @POST("rest/common/taglist")
    n<ResponseInfo<MerchantTagBean>> getTagList(@Body RequestBody requestBody);

    /**
     * Write call with an untyped response.
     */
    @POST("rest/buddy/ext/product/merchantTagDesc")
    n<ResponseInfo> merchantTagDesc(@Body RequestBody requestBody);

    /**
     * Edits a merchant description; the response is untyped.
     */
    @POST("rest/buddy/ext/product/merchanteditdesc")
    n<ResponseInfo> merchanteditdesc(@Body RequestBody requestBody);


    /**
     * Merchant trend data.
     */
    @POST("rest/buddy/ext/product/merchantMagTrend")
    n<ResponseInfo<MerchantMagTrendResult>> merchantMagTrend(@Body RequestBody requestBody);

    /**
     * Product profit list used by the profit support flow.
     */
    @POST("rest/opt/profit/proProfitList")
    n<ResponseInfo<ProductConfigBean>> proProfitList(@Body RequestBody requestBody);

    /**
     * Submits a profit application; the response is untyped.
     */
    @POST("rest/opt/profit/applyProfitSave")
    n<ResponseInfo> applyProfitSave(@Body RequestBody requestBody);

    /**
     * Grade rate list.
     */
    @POST("rest/opt/profit/rankProfitList")
    n<ResponseInfo<NetGradeRateBean>> rankProfitList(@Body RequestBody requestBody);

    /**
     * Searches partners who are eligible for an application.
     */
    @POST("rest/opt/profit/applyBuddyList")
    n<ResponseInfo<NetSearchBuddyBean>> searchBuddy(@Body RequestBody requestBody);

    /**
     * Paged history of profit applications.
     */
    @POST("rest/opt/profit/profitApplyRecord")
    n<ResponseInfo<PagingBean<ProfitSupportRecordBean>>> profitApplyRecord(@Body RequestBody requestBody);

    /**
     * Detail of one profit application.
     */
    @POST("rest/opt/profit/profitApplyDetail")
    n<ResponseInfo<ProfitSupportApplyDetailBean>> profitApplyDetail(@Body RequestBody requestBody);


    /**
     * Maintenance request, sent as a write call with an untyped response.
     */
    @POST("rest/buddy/ext/product/maintainApply")
    n<ResponseInfo> maintainApply(@Body RequestBody requestBody);

    /**
     * SVIP upgrade request with an untyped response.
     */
    @POST("rest/buddy/ext/product/upgSvip")
    n<ResponseInfo> upgSvip(@Body RequestBody requestBody);

    /**
     * Converts to a partner; the response is untyped.
     */
    @POST("rest/buddy/ext/product/convertBuddy")
    n<ResponseInfo> convertBuddy(@Body RequestBody requestBody);

    /**
     * Paged personal SVIP counts.
     */
    @POST("rest/buddy/ext/product/merchantVipCountList")
    n<ResponseInfo<PagingBean<PersonalSvipDetailBean>>> merchantVipCountList(@Body RequestBody requestBody);

    /**
     * Product tabs, returned as TabItemList, the same type as the dirAct product calls.
     */
    @POST("rest/buddy/ext/product/productExtendList")
    n<ResponseInfo<TabItemList>> getProductExtendList(@Body RequestBody requestBody);

    //推广激活产品定义
    @POST("rest/buddy/profit/extend/productList")
    n<ResponseInfo<TabItemList2>> getExtendProductList(@Body RequestBody requestBody);

    //推广收益明细
    @POST("rest/buddy/profit/extend/detail")
    n<ResponseInfo<ProfitGradeDetailBean>> getExtendDetail(@Body RequestBody requestBody);

    //直营激活产品定义
    @POST("rest/buddy/dirAct/productActList")
    n<ResponseInfo<TabItemList>> getProductActList(@Body RequestBody requestBody);

    //直营激活明细
    @POST("rest/buddy/dirAct/buddyProductList")
    n<ResponseInfo<TabItemList>> getBuddyProductList(@Body RequestBody requestBody);

    //直营激活商户详情
    @POST("rest/buddy/dirAct/merchantList")
    n<ResponseInfo<PagingBean<MerchantListBean>>> getDirMerchantList(@Body RequestBody requestBody);

    //直营商户明细详情
    @POST("rest/buddy/dirAct/merchantDetail")
    n<ResponseInfo<MerchantListBean>> getMerchantDetailList(@Body RequestBody requestBody);

    //伙伴激活收益和流量
    @POST("rest/buddy/dirAct/dirProfitDetail")
    n<ResponseInfo<PagingProfitBean>> getDirProfitDetail(@Body RequestBody requestBody);

    //个人信息
    @POST("rest/buddy/buddyListItem")
    n<ResponseInfo<NetBuddyInfoBean>> getBuddyItem(@Body RequestBody requestBody);

    /**
     * Direct partner list; it is not paged, unlike buddyList.
     */
    @POST("rest/buddy/buddyDirectList")
    n<ResponseInfo<NetPartnerListBean>> getBuddyList(@Body RequestBody requestBody);

    //续费售后列表
    @POST("rest/renew/snRenewRecord")
    n<ResponseInfo<PagingBean<SaleRenewRecordBean>>> getSnRenewRecord(@Body RequestBody requestBody);

    //续费售后查询流水
    @POST("rest/renew/snRenewMacth")
    n<ResponseInfo<NetSaleRenewQuestionBean>> snRenewMacth(@Body RequestBody requestBody);
    //续费售后提交
    @POST("rest/renew/snRenewSave")
    n<ResponseInfo<Object>> snRenewSave(@Body RequestBody requestBody);

    //续费售后修改
    @POST("rest/renew/snRenewModify")
    n<ResponseInfo<Object>> snRenewModify(@Body RequestBody requestBody);

    //续费售后删除
    @POST("rest/renew/snRenewDel")
    n<ResponseInfo<Object>> snRenewDel(@Body RequestBody requestBody);

    //续费售后详情
    @POST("rest/renew/snRenewDetail")
    n<ResponseInfo<SaleRenewDetailBean>> snRenewDetail(@Body RequestBody requestBody);

    //工单退回
    @POST("rest/sales/salesRefuse")
    n<ResponseInfo> salesRefuse(@Body RequestBody requestBody);

    //工单处理机具
    @POST("rest/sales/salesHandleMachine")
    n<ResponseInfo> salesHandleMachine(@Body RequestBody requestBody);

    //工单下发机具
    @POST("rest/sales/salesMachineSave")
    n<ResponseInfo> salesMachineSave(@Body RequestBody requestBody);

    //获取售后列表
    @POST("rest/sales/salesApplyRecord")
    n<ResponseInfo<PagingBean<NewAfterSaleBean>>> salesApplyRecord(@Body RequestBody requestBody);

    //获取工单详情
    @POST("rest/sales/salesDetail")
    n<ResponseInfo<WorkOrderDetailBean>> salesDetail(@Body RequestBody requestBody);

    //获取工单说明
    @POST("rest/sales/salesExplain")
    n<ResponseInfo<SaleExplainBean>> salesExplain(@Body RequestBody requestBody);

    //获取售后处理记录
    @POST("rest/sales/salesHandleRecord")
    n<ResponseInfo<PagingBean<NewAfterSaleBean>>> salesHandleRecord(@Body RequestBody requestBody);
    /**
     * After-sale store list, typed with StoreListBean from the common business module.
     */
    @POST("rest/sales/salesStore")
    n<ResponseInfo<StoreListBean>> getSalesStore(@Body RequestBody requestBody);
}
