/*
 * Declares the business endpoints that Retrofit turns into HTTP POST calls: notices and messages,
 * tasks, activities, rankings, profit and cash, feedback and help, card and auth data, versions
 * and settings. Every method takes an okhttp RequestBody the caller has built, so its encoding and
 * content type are set there, and posts it to a path relative to the Retrofit base URL. Results
 * come as RxJava Observables of ResponseInfo. Methods with a type argument bind the payload to the
 * named bean, while the rest leave it untyped. Proxies are obtained through
 * ApiManager.getBusinessApi.
 */
package com.galbevo.union.net.api;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.AllIncomeBean;
import com.galbevo.commonbusiness.entity.NetBuddyStoreBean;
import com.galbevo.union.entity.ActDetail;
import com.galbevo.union.entity.ActRankBean;
import com.galbevo.union.entity.BankInfoResult;
import com.galbevo.union.entity.CashRuleBean;
import com.galbevo.union.entity.CommentDetailBean;
import com.galbevo.union.entity.ContactVideoBean;
import com.galbevo.union.entity.DataStatisticsBean;
import com.galbevo.union.entity.DeviceDetailBean;
import com.galbevo.union.entity.FeedTypeListBean;
import com.galbevo.union.entity.FeedbackBean;
import com.galbevo.union.entity.HelpBean;
import com.galbevo.union.entity.HomeDirectProfitBean;
import com.galbevo.union.entity.HomeIconBean;
import com.galbevo.union.entity.HomeNoticeListBean;
import com.galbevo.union.entity.IncomeBean;
import com.galbevo.union.entity.IncomePagingBean;
import com.galbevo.union.entity.InviteInfoBean;
import com.galbevo.union.entity.NetContactVideoBean;
import com.galbevo.union.entity.NetHappyReportBean;
import com.galbevo.union.entity.NetInNetCheckBean;
import com.galbevo.union.entity.NetInviteInfoBean;
import com.galbevo.union.entity.PersonalRankBean;
import com.galbevo.union.entity.PrivilegeResult;
import com.galbevo.union.entity.ProblemBean;
import com.galbevo.union.entity.ProfitDetailBean;
import com.galbevo.union.entity.RankBean;
import com.galbevo.union.entity.RankResult;
import com.galbevo.union.entity.RegisterStateBean;
import com.galbevo.union.entity.ResourceVesionBean;
import com.galbevo.union.entity.ScrollingmsglistResult;
import com.galbevo.union.entity.SignInBean;
import com.galbevo.union.entity.SignResultBean;
import com.galbevo.union.entity.SilentInfoBean;
import com.galbevo.union.entity.SysMsgBean;
import com.galbevo.union.entity.TaskRecordResult;
import com.galbevo.union.entity.TaskResult;
import com.galbevo.union.entity.UpdateInfoBean;
import com.galbevo.union.entity.UserMsgBean;
import com.galbevo.union.entity.WithdrawDetailBean;
import com.galbevo.union.entity.WithdrawRecordBean;
import com.galbevo.union.entity.YearGrade;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BusinessApi {

    /**
     * No request is sent until the returned Observable is subscribed, and each new subscription
     * sends the POST again.
     */
    @POST("rest/message/pagenoticemsglist")
    Observable<ResponseInfo<HomeNoticeListBean>> getNoticeList(@Body RequestBody body);

    /**
     * Lists come wrapped in PagingBean here, as in the profit, feedback, message, activity and
     * cash list calls below.
     */
    @POST("rest/common/inviteStatisresources")
    Observable<ResponseInfo<PagingBean<InviteInfoBean>>> getInviteInfoList(@Body RequestBody body);

    @POST("rest/user/task/tasklist")
    Observable<ResponseInfo<TaskResult>> getTaskList(@Body RequestBody body);

    /**
     * No type argument, so whatever payload the server sends is not bound to a bean, as with
     * several other calls here.
     */
    @POST("rest/app/comment")
    Observable<ResponseInfo> submitComment(@Body RequestBody body);

    /**
     * Read side of the silent promotion; saveSilentPromote posts to silencePromoteSave and returns
     * no typed payload.
     */
    @POST("rest/cash/silencePromote")
    Observable<ResponseInfo<ContactVideoBean>> getSilentPromote(@Body RequestBody body);

    @POST("rest/activity/actClickStatistics")
    Observable<ResponseInfo> actClickStatistics(@Body RequestBody body);

    @POST("rest/user/task/productinfo")
    Observable<ResponseInfo> queryProductInfo(@Body RequestBody body);

    @POST("rest/activity/read")
    Observable<ResponseInfo> markActivityRead(@Body RequestBody body);

    /**
     * Pay password calls are setPayPwd, updatePayPwd, resetPayPwd and checkPayPwd. For the login
     * password there are updatePwd and checkPwd here, while its reset is AccountApi.resetLoginPwd.
     */
    @POST("rest/user/updatepaypwd")
    Observable<ResponseInfo> updatePayPwd(@Body RequestBody body);

    @POST("rest/user/updateloginname")
    Observable<ResponseInfo> updateLoginName(@Body RequestBody body);

    /**
     * The four cash calls, rule, apply, detail and list, share the rest/cash prefix, and of these
     * only applyCash leaves its payload untyped.
     */
    @POST("rest/cash/cashrule")
    Observable<ResponseInfo<CashRuleBean>> getCashRule(@Body RequestBody body);

    /**
     * Profit lists use two paging wrappers: PagingBean here and IncomePagingBean for
     * getAccountDetail.
     */
    @POST("rest/profit/productprofit")
    Observable<ResponseInfo<PagingBean<ProfitDetailBean>>> getProductProfit(@Body RequestBody body);

    @POST("rest/common/scrollingmsglist")
    Observable<ResponseInfo<ScrollingmsglistResult>> getScrollingMsgList(@Body RequestBody body);

    /**
     * BuddydetailBean, PagingBean and ResponseInfo come from the commonbase entity package,
     * AllIncomeBean and NetBuddyStoreBean from commonbusiness, and the rest from the union entity
     * package.
     */
    @POST("rest/buddy/buddydetail")
    Observable<ResponseInfo<BuddydetailBean>> getBuddyDetail(@Body RequestBody body);

    /**
     * The three rest/auth calls, this one, submitRealName and submitAuthImg, all leave the payload
     * untyped.
     */
    @POST("rest/auth/upsettlebankno")
    Observable<ResponseInfo> updateSettleBankNo(@Body RequestBody body);

    @POST("rest/app/feedbacklist")
    Observable<ResponseInfo<PagingBean<FeedbackBean>>> getFeedbackList(@Body RequestBody body);

    @POST("rest/user/setpaypwd")
    Observable<ResponseInfo> setPayPwd(@Body RequestBody body);

    @POST("rest/buddy/rank/goodsNew")
    Observable<ResponseInfo<NetHappyReportBean>> getGoodsRank(@Body RequestBody body);

    /**
     * Device detail, pre-register check and mutual exclusion check share the rest/exhibition/tool
     * prefix, and each binds a bean.
     */
    @POST("rest/exhibition/tool/sn/detail")
    Observable<ResponseInfo<DeviceDetailBean>> getDeviceDetail(@Body RequestBody body);

    /**
     * Each ranking call binds its own bean: RankBean here, then RankResult, PrivilegeResult,
     * PersonalRankBean, YearGrade and ActRankBean further down.
     */
    @POST("rest/buddy/profitrankinglist")
    Observable<ResponseInfo<RankBean>> getProfitRankingList(@Body RequestBody body);

    @POST("rest/exhibition/tool/mer/preRegCheck")
    Observable<ResponseInfo<NetInNetCheckBean>> checkPreRegister(@Body RequestBody body);

    @POST("rest/plat/activity/homePlatRwd")
    Observable<ResponseInfo<HomeDirectProfitBean>> getHomeDirectProfit(@Body RequestBody body);

    @POST("rest/buddy/dirAct/merchantSum")
    Observable<ResponseInfo<SilentInfoBean>> getSilentMerchantSum(@Body RequestBody body);

    /**
     * Resource version and app version checks are separate calls, bound to ResourceVesionBean and
     * UpdateInfoBean.
     */
    @POST("rest/app/resourcesversion")
    Observable<ResponseInfo<ResourceVesionBean>> getResourceVersion(@Body RequestBody body);

    @POST("rest/cash/cashapply")
    Observable<ResponseInfo> applyCash(@Body RequestBody body);

    /**
     * markMessageRead posts to messageread instead of messageallread; neither call binds a
     * payload.
     */
    @POST("rest/message/messageallread")
    Observable<ResponseInfo> markAllMessageRead(@Body RequestBody body);

    @POST("rest/app/commentdetail")
    Observable<ResponseInfo<CommentDetailBean>> getCommentDetail(@Body RequestBody body);

    @POST("rest/app/pageicon")
    Observable<ResponseInfo<HomeIconBean>> getHomeIcons(@Body RequestBody body);

    /**
     * Sign-in binds SignInBean, while the sign-in list at getSignInList binds SignResultBean.
     */
    @POST("rest/user/signin")
    Observable<ResponseInfo<SignInBean>> signIn(@Body RequestBody body);

    @POST("rest/message/messageread")
    Observable<ResponseInfo> markMessageRead(@Body RequestBody body);

    /**
     * Binds NetContactVideoBean, a different bean from the ContactVideoBean of getSilentPromote.
     */
    @POST("rest/common/promoteContactsList")
    Observable<ResponseInfo<NetContactVideoBean>> getContactVideoList(@Body RequestBody body);

    /**
     * User and system messages are separate paged lists, bound to UserMsgBean and SysMsgBean.
     */
    @POST("rest/message/usermessage")
    Observable<ResponseInfo<PagingBean<UserMsgBean>>> getUserMessages(@Body RequestBody body);

    /**
     * cancelBuddyInfo and checkBuddyInfo both post under rest/user and return untyped
     * ResponseInfo.
     */
    @POST("rest/user/cancelBuddyInfo")
    Observable<ResponseInfo> cancelBuddyInfo(@Body RequestBody body);

    /**
     * The help list, answer list and feedback type list sit under rest/app and bind HelpBean,
     * ProblemBean and FeedTypeListBean.
     */
    @POST("rest/app/helplist")
    Observable<ResponseInfo<HelpBean>> getHelpList(@Body RequestBody body);

    @POST("rest/user/updatepwd")
    Observable<ResponseInfo> updatePwd(@Body RequestBody body);


    @POST("rest/buddy/activateranking")
    Observable<ResponseInfo<RankResult>> getActivateRanking(@Body RequestBody body);

    @POST("rest/cash/silencePromoteSave")
    Observable<ResponseInfo> saveSilentPromote(@Body RequestBody body);

    @POST("rest/message/sysmessage")
    Observable<ResponseInfo<PagingBean<SysMsgBean>>> getSysMessages(@Body RequestBody body);

    @POST("rest/app/checkversion")
    Observable<ResponseInfo<UpdateInfoBean>> checkVersion(@Body RequestBody body);

    @POST("rest/buddy/datastatistics")
    Observable<ResponseInfo<DataStatisticsBean>> getDataStatistics(@Body RequestBody body);

    @POST("rest/app/feedtypelist")
    Observable<ResponseInfo<FeedTypeListBean>> getFeedTypeList(@Body RequestBody body);

    @POST("rest/app/answerlist")
    Observable<ResponseInfo<ProblemBean>> getProblemList(@Body RequestBody body);

    @POST("rest/exhibition/tool/mer/mutually/exclusive")
    Observable<ResponseInfo<RegisterStateBean>> checkMutuallyExclusive(@Body RequestBody body);

    @POST("rest/profit/account")
    Observable<ResponseInfo<AllIncomeBean>> getAllIncome(@Body RequestBody body);

    @POST("rest/buddy/buddyRankList")
    Observable<ResponseInfo<PrivilegeResult>> getBuddyRankList(@Body RequestBody body);

    @POST("rest/auth/realname")
    Observable<ResponseInfo> submitRealName(@Body RequestBody body);

    @POST("rest/user/checkbuddyinfo")
    Observable<ResponseInfo> checkBuddyInfo(@Body RequestBody body);

    @POST("rest/auth/supplyauthimg")
    Observable<ResponseInfo> submitAuthImg(@Body RequestBody body);

    @POST("rest/user/signinlist")
    Observable<ResponseInfo<SignResultBean>> getSignInList(@Body RequestBody body);

    /**
     * The activity list and activity help list share the ActDetail item bean inside PagingBean.
     */
    @POST("rest/activity/activitylist")
    Observable<ResponseInfo<PagingBean<ActDetail>>> getActivityList(@Body RequestBody body);

    /**
     * Finished task records bind TaskRecordResult, while the task list itself binds TaskResult.
     */
    @POST("rest/user/task/finishreclist")
    Observable<ResponseInfo<TaskRecordResult>> getFinishedTaskRecords(@Body RequestBody body);

    @POST("rest/buddy/activeandprofit")
    Observable<ResponseInfo<PersonalRankBean>> getPersonalRank(@Body RequestBody body);

    @POST("rest/cash/cashdetail")
    Observable<ResponseInfo<WithdrawDetailBean>> getCashDetail(@Body RequestBody body);

    @POST("rest/buddy/store/buddyOperStore")
    Observable<ResponseInfo<NetBuddyStoreBean>> getBuddyStore(@Body RequestBody body);

    @POST("rest/activity/activityHelpList")
    Observable<ResponseInfo<PagingBean<ActDetail>>> getActivityHelpList(@Body RequestBody body);

    /**
     * Both rest/card/new calls bind a bean: BankInfoResult for the home list and NetInviteInfoBean
     * for getRecommendInvite.
     */
    @POST("rest/card/new/bank/homeList")
    Observable<ResponseInfo<BankInfoResult>> getBankHomeList(@Body RequestBody body);

    @POST("rest/buddy/buddyRankYearDetail")
    Observable<ResponseInfo<YearGrade>> getYearGrade(@Body RequestBody body);

    @POST("rest/buddy/activerankinglist")
    Observable<ResponseInfo<ActRankBean>> getActiveRankingList(@Body RequestBody body);

    @POST("rest/user/checkpwd")
    Observable<ResponseInfo> checkPwd(@Body RequestBody body);

    @POST("rest/card/new/recommendCardProcessing")
    Observable<ResponseInfo<NetInviteInfoBean>> getRecommendInvite(@Body RequestBody body);

    @POST("rest/user/checkpaypwd")
    Observable<ResponseInfo> checkPayPwd(@Body RequestBody body);

    @POST("rest/cash/cashlist")
    Observable<ResponseInfo<PagingBean<WithdrawRecordBean>>> getCashList(@Body RequestBody body);

    @POST("rest/profit/accountdetail")
    Observable<ResponseInfo<IncomePagingBean<IncomeBean>>> getAccountDetail(@Body RequestBody body);

    @POST("rest/user/resetpaypwd")
    Observable<ResponseInfo> resetPayPwd(@Body RequestBody body);

    /**
     * Advice and app comments are posted separately, to rest/app/advise and rest/app/comment, and
     * neither binds a payload.
     */
    @POST("rest/app/advise")
    Observable<ResponseInfo> submitAdvise(@Body RequestBody body);
}
