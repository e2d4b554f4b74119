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

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call posts a raw RequestBody and returns a ResponseInfo wrapper; paged lists come wrapped
 * in PagingBean.
 */
public interface CardApiService {

  // 伙伴信用卡详情
  @POST("rest/card/buddyCardDetail")
  n<ResponseInfo<BuddyCardDetail>> buddyCardDetail(@Body RequestBody requestBody);

  //奖励列表
  @POST("rest/card/cardrewardlist")
  n<ResponseInfo<PagingBean<CardRewardBean>>> cardRewardList(@Body RequestBody requestBody);

  //收益明细
  @POST("rest/card/buddyCardDayInfo")
  n<ResponseInfo<PagingBean<CardProfitDetailBean>>> buddyCardDayInfo(@Body RequestBody requestBody);

  //信用卡申请记录列表
  @POST("rest/card/cardrecordlist")
  n<ResponseInfo<PagingBean<CardRecordBean>>> cardRecordList(@Body RequestBody requestBody);

  //伙伴信用卡收益列表
  @POST("rest/card/buddyCardProfitlist")
  n<ResponseInfo<PagingBean<CardProfitBean>>> buddyCardProfitList(@Body RequestBody requestBody);

  //伙伴贷款收益列表
  @POST("rest/loan/buddyLoanProfitlist")
  n<ResponseInfo<PagingBean<CardProfitBean>>> buddyLoanProfitList(@Body RequestBody requestBody);

  // 贷款收益明细
  @POST("rest/loan/buddyLoanDayInfo")
  n<ResponseInfo<PagingBean<CardProfitDetailBean>>> buddyLoanDayInfo(@Body RequestBody requestBody);

  //排行榜
  @POST("rest/card/cardrankinglist")
  n<ResponseInfo<CardRankBeanList>> cardRankingList(@Body RequestBody requestBody);

  //信用卡政策列表
  @POST("rest/card/cardconfiglist")
  n<ResponseInfo<PagingBean<BankCardPoliyBean>>> cardConfigList(@Body RequestBody requestBody);

  //开卡伙伴统计
  @POST("rest/card/buddyCardTeamList")
  n<ResponseInfo<CardTradeResultBean>> buddyCardTeamList(@Body RequestBody requestBody);

}
