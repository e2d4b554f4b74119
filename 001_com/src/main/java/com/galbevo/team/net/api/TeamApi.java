package com.galbevo.team.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.team.entity.BuddyTeamDetail;
import com.galbevo.team.entity.NetNewSeasonBean;
import com.galbevo.team.entity.NetRace1InfoBean;
import com.galbevo.team.entity.NetRace2PointEndResultBean;
import com.galbevo.team.entity.NetRace2PointStatisticsBean;
import com.galbevo.team.entity.NetRace2RoundBean;
import com.galbevo.team.entity.NetRace3PointBean;
import com.galbevo.team.entity.NetRace4PointBean;
import com.galbevo.team.entity.NetSeasonInfoBean;
import com.galbevo.team.entity.OpenTeamBean;
import com.galbevo.team.entity.SeasonListResult;
import com.galbevo.team.entity.SeasonRuleBean;
import com.galbevo.team.entity.TeamCenterBean;
import com.galbevo.team.entity.TeamInfoBean;
import com.galbevo.team.entity.TeamMainTopBean;
import com.galbevo.team.entity.TeamPersonalResponseBean;
import com.galbevo.team.entity.TeamRankResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 联赛团队接口；请求体为加密的 {pageIndex, pageSize, ...} 参数
 */
public interface TeamApi {

    /**
     * 报名中的团队列表 {pageIndex, pageSize}
     */
    @POST("rest/team/teamlist")
    Observable<ResponseInfo<PagingBean<TeamInfoBean>>> getTeamList(@Body RequestBody req);

    /**
     * 联赛首页顶部：我的团队与报名中的团队
     */
    @POST("rest/team/teamtop")
    Observable<ResponseInfo<TeamMainTopBean>> getTeamTop(@Body RequestBody req);

    /**
     * 赛季列表
     */
    @POST("rest/team/seasonlist")
    Observable<ResponseInfo<SeasonListResult>> getSeasonList(@Body RequestBody req);

    /**
     * 指定赛季的团队列表 {seasonCode, pageIndex, pageSize}
     */
    @POST("rest/team/seasonteamlist")
    Observable<ResponseInfo<PagingBean<TeamInfoBean>>> getSeasonTeamList(@Body RequestBody req);

    /**
     * 报名加入团队 {teamNo, teamBuddyNo, buddyNo, buddyName, buddyMobile}
     */
    @POST("rest/team/fightteam")
    Observable<ResponseInfo> fightTeam(@Body RequestBody req);

    /**
     * 创建团队 {seasonCode, province, city, startDate, endDate, teamMinBuddyNum, teamMaxBuddyNum, teamName, watchword, teamRemark}
     */
    @POST("rest/team/openteam")
    Observable<ResponseInfo<OpenTeamBean>> openTeam(@Body RequestBody req);

    /**
     * 团队中心 {teamNo}
     */
    @POST("rest/team/teamcenter")
    Observable<ResponseInfo<TeamCenterBean>> getTeamCenter(@Body RequestBody req);

    /**
     * 审核报名 {teamNo, teamBuddyNo, applyBuddyNo, auditStatus 1 同意 2 拒绝}
     */
    @POST("rest/team/auditteamapply")
    Observable<ResponseInfo> auditTeamApply(@Body RequestBody req);

    /**
     * 队员战绩详情 {teamNo, buddyNo}
     */
    @POST("rest/team/buddyteamdetail")
    Observable<ResponseInfo<BuddyTeamDetail>> getBuddyTeamDetail(@Body RequestBody req);

    /**
     * 参赛记录 {queryType 0 我报名的团队 1 我发起的团队, pageIndex, pageSize}
     */
    @POST("rest/team/teamrecord")
    Observable<ResponseInfo<PagingBean<TeamInfoBean>>> getTeamRecordList(@Body RequestBody req);

    /**
     * 提醒队长审核 {teamNo}
     */
    @POST("rest/team/remindaudit")
    Observable<ResponseInfo> remindAudit(@Body RequestBody req);

    /**
     * 取消报名 {teamNo}
     */
    @POST("rest/team/cancelapply")
    Observable<ResponseInfo> cancelApply(@Body RequestBody req);

    /**
     * 排行榜赛季列表
     */
    @POST("rest/team/rankseasonlist")
    Observable<ResponseInfo<NetNewSeasonBean>> getNewSeasonList(@Body RequestBody req);

    /**
     * 赛季阶段 {rankSeasonCode, stageCode}
     */
    @POST("rest/team/seasoninfo")
    Observable<ResponseInfo<NetSeasonInfoBean>> getSeasonInfo(@Body RequestBody req);

    /**
     * 阶段比赛规则 {rankSeasonCode, stageCode}
     */
    @POST("rest/team/seasonrule")
    Observable<ResponseInfo<SeasonRuleBean>> getSeasonRule(@Body RequestBody req);

    /**
     * 预选赛排名 {rankSeasonCode, stageCode}
     */
    @POST("rest/team/race1info")
    Observable<ResponseInfo<NetRace1InfoBean>> getRace1Info(@Body RequestBody req);

    /**
     * 小组赛每轮对阵 {rankSeasonCode, stageCode}
     */
    @POST("rest/team/race2round")
    Observable<ResponseInfo<NetRace2RoundBean>> getRace2RoundData(@Body RequestBody req);

    /**
     * 小组赛比分统计 {rankSeasonCode, stageCode}
     */
    @POST("rest/team/race2statistics")
    Observable<ResponseInfo<NetRace2PointStatisticsBean>> getRace2PointStatistics(@Body RequestBody req);

    /**
     * 小组赛最终排名 {rankSeasonCode, stageCode}
     */
    @POST("rest/team/race2endresult")
    Observable<ResponseInfo<NetRace2PointEndResultBean>> getRace2PointEndResult(@Body RequestBody req);

    /**
     * 冠军赛排名 {rankSeasonCode, stageCode}
     */
    @POST("rest/team/race3point")
    Observable<ResponseInfo<NetRace3PointBean>> getRace3Point(@Body RequestBody req);

    /**
     * 个人赛排名 {rankSeasonCode, stageCode}
     */
    @POST("rest/team/race4point")
    Observable<ResponseInfo<NetRace4PointBean>> getRace4PointData(@Body RequestBody req);

    /**
     * 往季团队排行 {seasonCode}
     */
    @POST("rest/team/teamranklist")
    Observable<ResponseInfo<TeamRankResponseBean>> getTeamRankList(@Body RequestBody req);

    /**
     * 往季个人排行 {seasonCode}
     */
    @POST("rest/team/personalrank")
    Observable<ResponseInfo<TeamPersonalResponseBean>> getPersonalRank(@Body RequestBody req);
}
