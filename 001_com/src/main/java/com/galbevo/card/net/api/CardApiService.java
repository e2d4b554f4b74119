/*
 * Declares the card and loan endpoints as a Retrofit interface. Each method POSTs a caller-built
 * RequestBody, and the body's encoding is up to the caller. Each returns an RxJava Observable of
 * ResponseInfo, so, as usual with Retrofit's Rx adapter, the request is sent only on subscription.
 * The paths have no leading slash, so Retrofit resolves them relative to the base URL's path, for
 * example AppConfig.defaultBaseUrl followed by rest/card/cardconfiglist.
 */
package com.galbevo.card.net.api;

import com.galbevo.card.entity.BankCardPoliyBean;
import com.galbevo.card.entity.BuddyCardDetail;
import com.galbevo.card.entity.CardProfitBean;
import com.galbevo.card.entity.CardProfitDetailBean;
import com.galbevo.card.entity.CardRankBeanList;
import com.galbevo.card.entity.CardRecordBean;
import com.galbevo.card.entity.CardRewardBean;
import com.galbevo.card.entity.CardTradeResultBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CardApiService {

  // 伙伴信用卡详情
  @POST("rest/card/buddyCardDetail")
  Observable<ResponseInfo<BuddyCardDetail>> getBuddyCardDetail(@Body RequestBody requestBody);

  //奖励列表
  @POST("rest/card/cardrewardlist")
  Observable<ResponseInfo<PagingBean<CardRewardBean>>> getCardRewardList(@Body RequestBody requestBody);

  //收益明细
  @POST("rest/card/buddyCardDayInfo")
  Observable<ResponseInfo<PagingBean<CardProfitDetailBean>>> queryCardProfitDetail(@Body RequestBody requestBody);

  //信用卡申请记录列表
  @POST("rest/card/cardrecordlist")
  Observable<ResponseInfo<PagingBean<CardRecordBean>>> getCardRecordList(@Body RequestBody requestBody);

  //伙伴信用卡收益列表
  @POST("rest/card/buddyCardProfitlist")
  Observable<ResponseInfo<PagingBean<CardProfitBean>>> queryCardProfit(@Body RequestBody requestBody);

  //伙伴贷款收益列表
  @POST("rest/loan/buddyLoanProfitlist")
  Observable<ResponseInfo<PagingBean<CardProfitBean>>> getLoanProfitList(@Body RequestBody requestBody);

  // 贷款收益明细
  @POST("rest/loan/buddyLoanDayInfo")
  Observable<ResponseInfo<PagingBean<CardProfitDetailBean>>> getLoanProfitDetailList(@Body RequestBody requestBody);

  //排行榜
  @POST("rest/card/cardrankinglist")
  Observable<ResponseInfo<CardRankBeanList>> getCardRankList(@Body RequestBody requestBody);

  //信用卡政策列表
  @POST("rest/card/cardconfiglist")
  Observable<ResponseInfo<PagingBean<BankCardPoliyBean>>> getCardPolicyList(@Body RequestBody requestBody);

  //开卡伙伴统计
  @POST("rest/card/buddyCardTeamList")
  Observable<ResponseInfo<CardTradeResultBean>> buddyCardTeamList(@Body RequestBody requestBody);

}
