/*
 * Declares the POS back-end endpoints as a Retrofit interface. Each method POSTs a caller-built
 * okhttp RequestBody to a relative path and returns an RxJava Observable of a ResponseInfo
 * wrapping a typed payload. Callers get the implementation from PosServiceProvider.getService,
 * which builds it from the shared Retrofit instance, so each path resolves against that instance's
 * base URL. The interface fixes only paths and response types; request fields, their encoding and
 * the content type all come from the RequestBody passed in. With Retrofit's RxJava adapter, no
 * request is sent until the Observable is subscribed, and each subscription sends it again.
 */
package com.galbevo.helper.pos.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.entity.PartnerInfoPagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.helper.base.entity.Staff;
import com.galbevo.helper.pos.entity.ActRewardBean;
import com.galbevo.helper.pos.entity.ActRewardDetailBean;
import com.galbevo.pos.entity.AnalyseBean;
import com.galbevo.helper.pos.entity.BuySvipBean;
import com.galbevo.helper.pos.entity.EmpKqPOSTradeBean;
import com.galbevo.helper.pos.entity.FlowRewardDetailBean;
import com.galbevo.helper.pos.entity.IncomeDetailList;
import com.galbevo.helper.pos.entity.MerchantDetailBean;
import com.galbevo.pos.entity.MerchantInfoPagingBean;
import com.galbevo.helper.pos.entity.MerchantListBean;
import com.galbevo.helper.pos.entity.MerchantTagBean;
import com.galbevo.pos.entity.MerchantTradeBean;
import com.galbevo.pos.entity.MerchantTradePagingBean;
import com.galbevo.helper.pos.entity.PartnerDevMerResultBean;
import com.galbevo.helper.pos.entity.PartnerDevMerTrendResult;
import com.galbevo.helper.pos.entity.PartnerTradeResult;
import com.galbevo.helper.pos.entity.PartnerTradeTrendResult;
import com.galbevo.helper.pos.entity.PersonalSvipDetailBean;
import com.galbevo.helper.pos.entity.ProductActBean;
import com.galbevo.helper.pos.entity.ProductTradeBean;
import com.galbevo.helper.pos.entity.ProfitBarChartResultBean;
import com.galbevo.helper.pos.entity.ProfitDetail;
import com.galbevo.helper.pos.entity.ProfitPieChartResultBean;
import com.galbevo.helper.pos.entity.ProspectProfitList;
import com.galbevo.helper.pos.entity.ReachRewardBean;
import com.galbevo.helper.pos.entity.ReachRewardDetailBean;
import com.galbevo.helper.pos.entity.TradeProfitBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PosApiService {

  /**
   * Returns a single ProspectProfitList rather than a paged wrapper, unlike the productprofit call
   * below.
   */
  @POST("rest/profit/calculationprofit")
  Observable<ResponseInfo<ProspectProfitList>> queryCalculationProfit(@Body RequestBody body);

  @POST("rest/profit/productprofit")
  Observable<ResponseInfo<PagingBean<IncomeDetailList>>> queryProductProfit(@Body RequestBody body);

  /**
   * Paging wrappers differ by endpoint: merchant lists use MerchantInfoPagingBean, buddy lists use
   * PartnerInfoPagingBean, and most other lists use the common PagingBean, so response handling
   * must match the declared type.
   */
  @POST("rest/emp/product/merchantlist")
  Observable<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>> queryMerchantList(@Body RequestBody body);

  @POST("rest/buddy/buddylist")
  Observable<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>> queryBuddyList(@Body RequestBody body);

  /**
   * Declared with the raw ResponseInfo type, so no payload type is given; updateMerchantDesc below
   * is declared the same way.
   */
  @POST("rest/emp/product/merchanttag")
  Observable<ResponseInfo> updateMerchantTag(@Body RequestBody body);

  @POST("rest/emp/common/taglist")
  Observable<ResponseInfo<MerchantTagBean>> queryMerchantTagList(@Body RequestBody body);

  @POST("rest/emp/product/merchantdetail")
  Observable<ResponseInfo<MerchantDetailBean>> queryMerchantDetail(@Body RequestBody body);

  @POST("rest/emp/product/merchanteditdesc")
  Observable<ResponseInfo> updateMerchantDesc(@Body RequestBody body);

  /**
   * The trade detail and VIP info list calls share MerchantTradePagingBean<MerchantTradeBean>,
   * while the day-info call wraps the same element type in plain PagingBean.
   */
  @POST("rest/emp/product/merchanttradedetail")
  Observable<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>> queryMerchantTradeDetail(@Body RequestBody body);

  @POST("rest/emp/product/merchantVipInfoList")
  Observable<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>> queryMerchantVipInfoList(@Body RequestBody body);

  @POST("rest/emp/product/merchantTradeDayInfo")
  Observable<ResponseInfo<PagingBean<MerchantTradeBean>>> queryMerchantTradeDayInfo(@Body RequestBody body);

  /**
   * Returns one ProfitDetail object, not a page.
   */
  @POST("rest/profit/employee/profitdetailnew")
  Observable<ResponseInfo<ProfitDetail>> queryProfitDetail(@Body RequestBody body);

  /**
   * The reward endpoints come in list/detail pairs, each returning its own bean type:
   * activaterewards with rewardsdetail, and tradestandardreward with standarddetailreward.
   */
  @POST("rest/profit/employee/activaterewards")
  Observable<ResponseInfo<PagingBean<ActRewardBean>>> queryActivateRewards(@Body RequestBody body);

  @POST("rest/profit/trade/tradestandardreward")
  Observable<ResponseInfo<PagingBean<ReachRewardBean>>> queryTradeStandardReward(@Body RequestBody body);

  @POST("rest/profit/trade/standarddetailreward")
  Observable<ResponseInfo<PagingBean<ReachRewardDetailBean>>> queryStandardDetailReward(@Body RequestBody body);

  @POST("rest/profit/employee/rewardsdetail")
  Observable<ResponseInfo<PagingBean<ActRewardDetailBean>>> queryEmployeeRewardsDetail(@Body RequestBody body);

  /**
   * Sits under rest/buddy/kqPos rather than rest/profit, although it returns pages of flow reward
   * detail.
   */
  @POST("rest/buddy/kqPos/fluxProfitList")
  Observable<ResponseInfo<PagingBean<FlowRewardDetailBean>>> queryFluxProfitList(@Body RequestBody body);

  /**
   * The team analysis returns one AnalyseBean, while the following team VIP and active-merchant
   * calls return pages.
   */
  @POST("rest/emp/trade/teambusinessanalysis")
  Observable<ResponseInfo<AnalyseBean>> queryTeamBusinessAnalysis(@Body RequestBody body);

  @POST("rest/emp/trade/teammervip")
  Observable<ResponseInfo<PagingBean<BuySvipBean>>> queryTeamMerchantVip(@Body RequestBody body);

  @POST("rest/emp/trade/teammeractive")
  Observable<ResponseInfo<PagingBean<ProductActBean>>> queryTeamMerchantActive(@Body RequestBody body);

  /**
   * Returns pages of Staff, the shared base entity, rather than a pos-specific bean.
   */
  @POST("rest/emp/emplist")
  Observable<ResponseInfo<PagingBean<Staff>>> queryEmployeeList(@Body RequestBody body);

  /**
   * The four partner calls form ratio/trend pairs, one pair for trade and one for activation, each
   * with its own result type. profitratio and profittrend below follow the same pattern with pie-
   * and bar-chart results.
   */
  @POST("rest/emp/empPartnerTradeRatio")
  Observable<ResponseInfo<PartnerTradeResult>> queryPartnerTradeRatio(@Body RequestBody body);

  @POST("rest/emp/empPartnerTradeTrend")
  Observable<ResponseInfo<PartnerTradeTrendResult>> queryPartnerTradeTrend(@Body RequestBody body);

  @POST("rest/emp/empPartnerActivateRatio")
  Observable<ResponseInfo<PartnerDevMerResultBean>> queryPartnerActivateRatio(@Body RequestBody body);

  @POST("rest/emp/empPartnerActivateTrend")
  Observable<ResponseInfo<PartnerDevMerTrendResult>> queryPartnerActivateTrend(@Body RequestBody body);

  @POST("rest/profit/profitratio")
  Observable<ResponseInfo<ProfitPieChartResultBean>> queryProfitRatio(@Body RequestBody body);

  @POST("rest/profit/profittrend")
  Observable<ResponseInfo<ProfitBarChartResultBean>> queryProfitTrend(@Body RequestBody body);

  /**
   * Returns pages of TradeProfitBean, whose first, second and self amounts and optional
   * RewardSignProfit are filled from this response.
   */
  @POST("rest/profit/employee/tradeprofit")
  Observable<ResponseInfo<PagingBean<TradeProfitBean>>> queryTradeProfit(@Body RequestBody form);

  @POST("rest/emp/trade/merchantVipCountList")
  Observable<ResponseInfo<PagingBean<PersonalSvipDetailBean>>> queryMerchantVipCountList(@Body RequestBody body);

  /**
   * directmertrade returns ProductTradeBean pages, the same element type as teammertrade below,
   * while directmertradedateil returns EmpKqPOSTradeBean pages.
   */
  @POST("rest/emp/trade/directmertrade")
  Observable<ResponseInfo<PagingBean<ProductTradeBean>>> queryDirectMerchantTrade(@Body RequestBody body);

  @POST("rest/emp/trade/directmertradedateil")
  Observable<ResponseInfo<PagingBean<EmpKqPOSTradeBean>>> queryDirectMerchantTradeDetail(@Body RequestBody body);

  /** The team's trade per day / month (emp/trade/* neighbour of directmertrade, as teammervip / teammeractive are). */
  @POST("rest/emp/trade/teammertrade")
  Observable<ResponseInfo<PagingBean<ProductTradeBean>>> getTeamProductTradeList(@Body RequestBody body);

  /** The staff member's own newly activated merchants per day / month (neighbour of teammeractive). */
  @POST("rest/emp/trade/directmeractive")
  Observable<ResponseInfo<PagingBean<ProductActBean>>> getProductActList(@Body RequestBody body);

}
