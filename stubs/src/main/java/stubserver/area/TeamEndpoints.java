/*
 * The stand-in server's endpoints of the team league (the app's TeamApi; see
 * stubserver.StubServer): seasons ("teamSeasons"), teams ("teams") and their members
 * ("teamMembers": status 0 applied, 1 official, 2 refused, 3 cancelled), sign-up, creation and
 * audit, the partner's entries, and the rankings by season and stage ("rankSeasons",
 * "rankStages", "rankTeams", "rankMatches", "rankBuddies"). Changes are kept.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Registers handlers on the StubServer that answer team-league requests from the Store's tables,
 * and changes rows of "teams" and "teamMembers" in place so that later calls see those changes. A
 * partner's tie to a team is either leading it or the last non-cancelled "teamMembers" row for it.
 * info() combines that tie with the team's status to give the per-partner action codes (11 sign
 * up, 12 applied, 13 joined, 14 in another team), and fightTeam checks that code before it inserts
 * an application. A new team starts in audit with its leader as an official member, and the leader
 * approves or refuses applicants until the team's maximum is reached. The ranking handlers copy or
 * build the stage's or season's rows, sort them by points from highest to lowest and number them
 * from 1; for the season-wide personal race "GRS" they first sum each partner's points across all
 * stages.
 */
public final class TeamEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** teamStatus: 0 in audit, 1 open for sign-up, 2 running, 3 finished, 4 failed. */
    static final int AUDIT = 0, OPEN = 1, RUNNING = 2;
    /** member status: applied, official, refused, cancelled. */
    static final int APPLIED = 0, OFFICIAL = 1, REFUSED = 2, CANCELLED = 3;

    private TeamEndpoints() {
    }

    public static void register(StubServer server) {
        server.register("rest/team/teamlist", call -> call.page(teamList(call, currentSeason(call))));
        server.register("rest/team/seasonteamlist", call -> call.page(teamList(call, call.str("seasonCode"))));
        server.register("rest/team/teamtop", TeamEndpoints::teamTop);
        server.register("rest/team/seasonlist", TeamEndpoints::seasonList);
        server.register("rest/team/fightteam", TeamEndpoints::fightTeam);
        server.register("rest/team/openteam", TeamEndpoints::openTeam);
        server.register("rest/team/teamcenter", TeamEndpoints::teamCenter);
        server.register("rest/team/auditteamapply", TeamEndpoints::audit);
        server.register("rest/team/buddyteamdetail", TeamEndpoints::buddyDetail);
        server.register("rest/team/teamrecord", TeamEndpoints::record);
        server.register("rest/team/remindaudit", TeamEndpoints::remindAudit);
        server.register("rest/team/cancelapply", TeamEndpoints::cancelApply);
        // rankings
        server.register("rest/team/rankseasonlist", call -> list("rankSeasonList", call.store.rows("rankSeasons", row -> true)));
        server.register("rest/team/seasoninfo", TeamEndpoints::seasonInfo);
        server.register("rest/team/seasonrule", TeamEndpoints::seasonRule);
        server.register("rest/team/race1info", call -> race(call, "teamRankDataList", rankedTeams(call)));
        server.register("rest/team/race2round", TeamEndpoints::race2Rounds);
        server.register("rest/team/race2statistics", TeamEndpoints::race2Statistics);
        server.register("rest/team/race2endresult", call -> list("teamAllRankList", rankedTeams(call)));
        server.register("rest/team/race3point", call -> race(call, "championList", rankedTeams(call)));
        server.register("rest/team/race4point", TeamEndpoints::race4);
        server.register("rest/team/teamranklist", TeamEndpoints::teamRankList);
        server.register("rest/team/personalrank", TeamEndpoints::personalRank);
    }

    // ---- helpers

    static String buddyNo(Call call) {
        return Store.text(call.user(), "buddyNo");
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static JsonObject list(String name, List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        JsonObject reply = new JsonObject();
        reply.add(name, array);
        return reply;
    }

    static String currentSeason(Call call) {
        for (JsonObject s : call.store.rows("teamSeasons", s -> Store.number(s, "markType") == 1)) {
            return Store.text(s, "seasonCode");
        }
        return "";
    }

    static JsonObject season(Call call, String code) {
        return call.store.firstOr("teamSeasons", "seasonCode", code, new JsonObject());
    }

    static String buddyName(Call call, String buddyNo) {
        return Store.text(UnionEndpoints.partner(call.store, buddyNo), "buddyName");
    }

    static List<JsonObject> members(Call call, String teamNo, int status) {
        return call.store.rows("teamMembers", m -> teamNo.equals(Store.text(m, "teamNo")) && Store.number(m, "status") == status);
    }

    static JsonObject membership(Call call, String teamNo, String buddyNo) {
        List<JsonObject> rows = call.store.rows("teamMembers", m -> teamNo.equals(Store.text(m, "teamNo"))
                && buddyNo.equals(Store.text(m, "buddyNo")) && Store.number(m, "status") != CANCELLED);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    static JsonObject team(Call call, String teamNo) throws ApiError {
        JsonObject team = call.store.first("teams", "teamNo", teamNo);
        if (team == null) {
            throw ApiError.refuse("团队不存在");
        }
        return team;
    }

    /** yyyy-MM-dd HH:mm:ss to yyyyMMdd. */
    static String day(String time) {
        return time == null || time.length() < 10 ? "" : time.substring(0, 10).replace("-", "");
    }

    /** A team as the app's TeamInfoBean reads it, for the signed-in partner. */
    static JsonObject info(Call call, JsonObject team) {
        JsonObject info = team.deepCopy();
        String teamNo = Store.text(team, "teamNo");
        String me = buddyNo(call);
        JsonObject season = season(call, Store.text(team, "seasonCode"));
        info.addProperty("teamBuddyName", buddyName(call, Store.text(team, "teamBuddyNo")));
        info.addProperty("teamBuddyNum", members(call, teamNo, OFFICIAL).size());
        info.addProperty("seasonName", Store.text(season, "seasonName"));
        info.addProperty("seasonStartDay", Store.text(season, "seasonStartDate"));
        info.addProperty("seasonEndDay", Store.text(season, "seasonEndDate"));
        info.addProperty("sysDate", now());
        long status = Store.number(team, "teamStatus");
        info.addProperty("teamStatusMsg", status == AUDIT ? "审核中" : status == OPEN ? "报名中" : status == RUNNING ? "进行中" : "已结束");
        JsonObject mine = membership(call, teamNo, me);
        int act;
        String actMsg;
        if (me.equals(Store.text(team, "teamBuddyNo")) || (mine != null && Store.number(mine, "status") == OFFICIAL)) {
            act = 13;
            actMsg = "已加入";
        } else if (mine != null && Store.number(mine, "status") == APPLIED) {
            act = 12;
            actMsg = "已报名";
        } else if (inAnotherTeam(call, team)) {
            act = 14;
            actMsg = "已加入其他团队";
        } else {
            act = 11;
            actMsg = "我要报名";
        }
        info.addProperty("buddyActStatus", act);
        info.addProperty("buddyActStatusMsg", actMsg);
        if (mine != null) {
            long ms = Store.number(mine, "status");
            info.addProperty("buddySignUpStatus", ms == APPLIED ? 10 : ms == REFUSED ? 12 : ms == CANCELLED ? 13 : status >= RUNNING ? 14 : 11);
            info.addProperty("noticeFlag", Store.number(mine, "noticeFlag"));
            info.addProperty("remark", Store.text(mine, "remark"));
            info.addProperty("buddyIntegral", Store.text(mine, "buddyIntegral"));
            info.addProperty("buddyRanking", Store.number(mine, "buddyRanking"));
            info.addProperty("buddyActMerNum", Store.number(mine, "buddyActMerNum"));
        }
        return info;
    }

    /** The partner leads or officially belongs to another open or running team of the same season. */
    static boolean inAnotherTeam(Call call, JsonObject team) {
        String me = buddyNo(call);
        String season = Store.text(team, "seasonCode");
        for (JsonObject other : call.store.rows("teams", t -> season.equals(Store.text(t, "seasonCode"))
                && !Store.text(t, "teamNo").equals(Store.text(team, "teamNo")) && Store.number(t, "teamStatus") <= OPEN)) {
            JsonObject m = membership(call, Store.text(other, "teamNo"), me);
            if (me.equals(Store.text(other, "teamBuddyNo")) || (m != null && Store.number(m, "status") == OFFICIAL)) {
                return true;
            }
        }
        return false;
    }

    /** The season's teams open for sign-up. */
    static List<JsonObject> teamList(Call call, String seasonCode) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : call.store.rows("teams", t -> seasonCode != null && seasonCode.equals(Store.text(t, "seasonCode"))
                && Store.number(t, "teamStatus") == OPEN)) {
            rows.add(info(call, t));
        }
        return rows;
    }

    // ---- league home, seasons, entries

    /**
     * The partner's running or finished team of the current season (its figures), and teamOptList:
     * the teams the partner leads that are still in audit or open for sign-up.
     */
    static Object teamTop(Call call) {
        String me = buddyNo(call);
        String season = currentSeason(call);
        JsonObject top = new JsonObject();
        List<JsonObject> opt = new ArrayList<>();
        for (JsonObject t : call.store.rows("teams", t -> season.equals(Store.text(t, "seasonCode")))) {
            JsonObject m = membership(call, Store.text(t, "teamNo"), me);
            boolean mine = me.equals(Store.text(t, "teamBuddyNo")) || (m != null && Store.number(m, "status") == OFFICIAL);
            if (!mine) {
                continue;
            }
            long status = Store.number(t, "teamStatus");
            if (status >= RUNNING && status <= 3 && !top.has("teamNo")) {
                JsonObject info = info(call, t);
                for (String f : new String[]{"teamNo", "teamName", "teamBuddyNo", "teamBuddyName", "watchword", "province", "city",
                        "seasonCode", "seasonName", "teamIntegral", "teamTradeIntegral", "teamActIntegral", "teamActMerNum"}) {
                    top.add(f, info.get(f));
                }
                top.addProperty("teamStatus", status);
                top.addProperty("teamRanking", Store.number(t, "teamRanking"));
                top.addProperty("startDate", day(Store.text(t, "startDate")));
                top.addProperty("endDate", day(Store.text(t, "endDate")));
                JsonObject own = m != null ? m : new JsonObject();
                top.addProperty("buddyRanking", Store.number(own, "buddyRanking"));
                top.addProperty("buddyIntegral", String.valueOf(Store.number(own, "buddyIntegral")));
                top.addProperty("buddyTradeIntegral", String.valueOf(Store.number(own, "buddyTradeIntegral")));
                top.addProperty("buddyActIntegral", String.valueOf(Store.number(own, "buddyActIntegral")));
            } else if (status <= OPEN && me.equals(Store.text(t, "teamBuddyNo"))) {
                opt.add(info(call, t));
            }
        }
        JsonArray list = new JsonArray();
        opt.forEach(list::add);
        top.add("teamOptList", list);
        return top;
    }

    static Object seasonList(Call call) {
        List<JsonObject> seasons = call.store.rows("teamSeasons", row -> true);
        JsonObject reply = list("seasonList", seasons);
        reply.addProperty("totalCount", seasons.size());
        return reply;
    }

    static Object fightTeam(Call call) throws ApiError {
        JsonObject team = team(call, call.required("teamNo", "缺少团队编号"));
        String me = buddyNo(call);
        JsonObject info = info(call, team);
        if (Store.number(team, "teamStatus") != OPEN) {
            throw ApiError.refuse("该团队不在报名中");
        }
        if (Store.number(info, "buddyActStatus") != 11) {
            throw ApiError.refuse(Store.text(info, "buddyActStatusMsg"));
        }
        JsonObject m = new JsonObject();
        m.addProperty("teamNo", Store.text(team, "teamNo"));
        m.addProperty("buddyNo", me);
        m.addProperty("buddyName", call.str("buddyName"));
        m.addProperty("buddyMobile", call.str("buddyMobile"));
        m.addProperty("status", APPLIED);
        m.addProperty("applyDate", now());
        m.addProperty("noticeFlag", 0);
        call.store.insert("teamMembers", m);
        return null;
    }

    /** A new team of the partner, in audit; the leader is its first official member. */
    static Object openTeam(Call call) throws ApiError {
        String seasonCode = call.required("seasonCode", "未选择赛季");
        JsonObject season = call.store.first("teamSeasons", "seasonCode", seasonCode);
        if (season == null) {
            throw ApiError.refuse("赛季不存在");
        }
        String teamName = call.required("teamName", "未填写团队名称");
        int min = call.integer("teamMinBuddyNum", 0);
        int max = call.integer("teamMaxBuddyNum", 0);
        if (min < Store.number(season, "minTeamNum") || max > Store.number(season, "maxTeamNum") || min > max) {
            throw ApiError.refuse("团队人数不符合赛季要求");
        }
        if (!call.store.rows("teams", t -> teamName.equals(Store.text(t, "teamName"))).isEmpty()) {
            throw ApiError.refuse("团队名称已存在");
        }
        String me = buddyNo(call);
        String teamNo = "T" + (1000 + call.store.table("teams").size() + 1);
        JsonObject team = new JsonObject();
        team.addProperty("teamNo", teamNo);
        team.addProperty("teamName", teamName);
        team.addProperty("teamBuddyNo", me);
        team.addProperty("watchword", call.required("watchword", "未填写团队口号"));
        team.addProperty("teamRemark", call.str("teamRemark"));
        team.addProperty("province", call.str("province"));
        team.addProperty("city", call.required("city", "未选择城市"));
        team.addProperty("seasonCode", seasonCode);
        String start = call.required("startDate", "未选择活动时间");
        String end = call.required("endDate", "未选择活动时间");
        team.addProperty("startDate", start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8) + " 00:00:00");
        team.addProperty("endDate", end.substring(0, 4) + "-" + end.substring(4, 6) + "-" + end.substring(6, 8) + " 23:59:59");
        team.addProperty("teamMinBuddyNum", min);
        team.addProperty("teamMaxBuddyNum", max);
        team.addProperty("teamStatus", AUDIT);
        team.addProperty("teamAuditStatus", 0);
        call.store.insert("teams", team);
        JsonObject leader = new JsonObject();
        leader.addProperty("teamNo", teamNo);
        leader.addProperty("buddyNo", me);
        leader.addProperty("buddyName", Store.text(call.user(), "buddyName"));
        leader.addProperty("status", OFFICIAL);
        leader.addProperty("applyDate", now());
        call.store.insert("teamMembers", leader);
        JsonObject reply = new JsonObject();
        reply.addProperty("teamNo", teamNo);
        reply.addProperty("teamName", teamName);
        reply.addProperty("successMsg", "团队「" + teamName + "」已提交，审核会在3个工作日内给答复");
        return reply;
    }

    /** The team with its applicants (for the leader) and official members. */
    static Object teamCenter(Call call) throws ApiError {
        JsonObject team = team(call, call.str("teamNo"));
        JsonObject center = info(call, team);
        String me = buddyNo(call);
        center.addProperty("isTeam", me.equals(Store.text(team, "teamBuddyNo")) ? 1 : 0);
        JsonArray applies = new JsonArray();
        for (JsonObject m : members(call, Store.text(team, "teamNo"), APPLIED)) {
            JsonObject row = new JsonObject();
            row.addProperty("applyBuddyNo", Store.text(m, "buddyNo"));
            row.addProperty("applyBuddyName", buddyName(call, Store.text(m, "buddyNo")));
            row.addProperty("applyBuddyImg", "");
            row.addProperty("applyDate", Store.text(m, "applyDate"));
            applies.add(row);
        }
        JsonArray officials = new JsonArray();
        for (JsonObject m : members(call, Store.text(team, "teamNo"), OFFICIAL)) {
            JsonObject row = new JsonObject();
            row.addProperty("officialBuddyNo", Store.text(m, "buddyNo"));
            row.addProperty("officialBuddyName", buddyName(call, Store.text(m, "buddyNo")));
            row.addProperty("officialBuddyImg", "");
            row.addProperty("officialDate", Store.text(m, "applyDate"));
            row.addProperty("buddyIntegral", String.valueOf(Store.number(m, "buddyIntegral")));
            row.addProperty("mermberRanking", Store.number(m, "buddyRanking"));
            officials.add(row);
        }
        center.add("teamApplyList", applies);
        center.add("teamOfficialList", officials);
        return center;
    }

    /** The leader approves (1) or refuses (2) an applicant; approval fails once the team is full. */
    static Object audit(Call call) throws ApiError {
        JsonObject team = team(call, call.str("teamNo"));
        if (!buddyNo(call).equals(Store.text(team, "teamBuddyNo"))) {
            throw ApiError.refuse("只有队长可以审核");
        }
        JsonObject m = membership(call, Store.text(team, "teamNo"), call.required("applyBuddyNo", "缺少报名人"));
        if (m == null || Store.number(m, "status") != APPLIED) {
            throw ApiError.refuse("该报名已处理");
        }
        int status = call.integer("auditStatus", 0);
        if (status == 1 && members(call, Store.text(team, "teamNo"), OFFICIAL).size() >= Store.number(team, "teamMaxBuddyNum")) {
            throw ApiError.refuse("团队人数已满");
        }
        if (status != 1 && status != 2) {
            throw ApiError.refuse("审核结果不正确");
        }
        m.addProperty("status", status == 1 ? OFFICIAL : REFUSED);
        m.addProperty("remark", status == 1 ? "" : "队长未通过报名");
        return null;
    }

    static Object buddyDetail(Call call) throws ApiError {
        String buddyNo = call.required("buddyNo", "缺少队员");
        JsonObject team = team(call, call.str("teamNo"));
        JsonObject reply = new JsonObject();
        reply.addProperty("buddyNo", buddyNo);
        reply.addProperty("buddyName", buddyName(call, buddyNo));
        List<JsonObject> rows = call.store.rows("teamPerformance", p -> Store.text(team, "teamNo").equals(Store.text(p, "teamNo"))
                && buddyNo.equals(Store.text(p, "buddyNo")));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        reply.add("perforDetailList", list);
        return reply;
    }

    /** queryType 0: teams the partner signed up to; 1: teams the partner created. */
    static Object record(Call call) {
        String me = buddyNo(call);
        boolean created = call.integer("queryType", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : call.store.rows("teams", t -> true)) {
            boolean leader = me.equals(Store.text(t, "teamBuddyNo"));
            JsonObject m = call.store.rows("teamMembers", x -> Store.text(t, "teamNo").equals(Store.text(x, "teamNo"))
                    && me.equals(Store.text(x, "buddyNo"))).stream().reduce((a, b) -> b).orElse(null);
            if (created ? leader : (!leader && m != null)) {
                JsonObject info = info(call, t);
                if (m != null && Store.number(m, "status") == CANCELLED) {
                    info.addProperty("buddySignUpStatus", 13);
                    info.addProperty("noticeFlag", 1);
                }
                rows.add(info);
            }
        }
        return call.page(rows);
    }

    static Object remindAudit(Call call) throws ApiError {
        JsonObject m = membership(call, call.str("teamNo"), buddyNo(call));
        if (m == null || Store.number(m, "status") != APPLIED) {
            throw ApiError.refuse("报名已处理");
        }
        if (Store.number(m, "noticeFlag") == 1) {
            throw ApiError.refuse("已提醒过队长");
        }
        m.addProperty("noticeFlag", 1);
        return null;
    }

    static Object cancelApply(Call call) throws ApiError {
        JsonObject m = membership(call, call.str("teamNo"), buddyNo(call));
        if (m == null || Store.number(m, "status") != APPLIED) {
            throw ApiError.refuse("报名已处理，不能取消");
        }
        m.addProperty("status", CANCELLED);
        return null;
    }

    // ---- rankings

    static List<JsonObject> stages(Call call, String rankSeasonCode) {
        return call.store.rows("rankStages", s -> rankSeasonCode.equals(Store.text(s, "rankSeasonCode")));
    }

    static JsonObject stage(Call call) throws ApiError {
        String season = call.str("rankSeasonCode");
        String code = call.str("stageCode");
        for (JsonObject s : stages(call, season == null ? "" : season)) {
            if (code == null || code.isEmpty() || code.equals(Store.text(s, "stageCode"))) {
                return s;
            }
        }
        throw ApiError.refuse("未查询到比赛阶段");
    }

    static Object seasonInfo(Call call) {
        String season = call.str("rankSeasonCode");
        List<JsonObject> rows = new ArrayList<>();
        String current = "";
        for (JsonObject s : stages(call, season == null ? "" : season)) {
            if (Store.number(s, "current") == 1) {
                current = Store.text(s, "stageCode");
            }
        }
        for (JsonObject s : stages(call, season == null ? "" : season)) {
            JsonObject row = new JsonObject();
            row.addProperty("stageCode", Store.text(s, "stageCode"));
            row.addProperty("stageName", Store.text(s, "stageName"));
            row.addProperty("curStageCode", current);
            rows.add(row);
        }
        return list("rankSeasonStageList", rows);
    }

    static Object seasonRule(Call call) throws ApiError {
        JsonObject s = stage(call);
        JsonObject season = call.store.firstOr("rankSeasons", "rankSeasonCode", call.str("rankSeasonCode"), new JsonObject());
        JsonObject rule = new JsonObject();
        rule.addProperty("rankSeasonCode", call.str("rankSeasonCode"));
        rule.addProperty("rankSeasonName", Store.text(season, "rankSeasonName"));
        rule.addProperty("stageCode", Store.text(s, "stageCode"));
        rule.addProperty("stageName", Store.text(s, "stageName"));
        rule.addProperty("seasonRule", Store.text(s, "seasonRule"));
        return rule;
    }

    /** The stage's teams ranked by total points (ties keep the seed order). */
    static List<JsonObject> rankedTeams(Call call) {
        String season = call.str("rankSeasonCode");
        String code = call.str("stageCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : call.store.rows("rankTeams", t -> Store.text(t, "rankSeasonCode").equals(season)
                && Store.text(t, "stageCode").equals(code))) {
            rows.add(t.deepCopy());
        }
        rows.sort(Comparator.comparingLong((JsonObject t) -> Store.number(t, "teamIntegral")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("teamRanking", i + 1);
        }
        return rows;
    }

    /** The stage's dates and state (1 not started, 2 running, 3 finished) with its list. */
    static Object race(Call call, String listName, List<JsonObject> rows) throws ApiError {
        JsonObject s = stage(call);
        JsonObject reply = list(listName, rows);
        for (String f : new String[]{"startDate", "endDate", "teamStatus", "rangeStartDays"}) {
            reply.add(f, s.get(f));
        }
        long status = Store.number(s, "teamStatus");
        reply.addProperty("teamStatusMsg", status == 1 ? "未开始" : status == 2 ? "进行中" : "已结束");
        return reply;
    }

    static Object race2Rounds(Call call) throws ApiError {
        Map<String, JsonObject> teams = new LinkedHashMap<>();
        for (JsonObject t : rankedTeams(call)) {
            teams.put(Store.text(t, "teamNo"), t);
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject match : call.store.rows("rankMatches", m -> Store.text(m, "rankSeasonCode").equals(call.str("rankSeasonCode"))
                && Store.text(m, "stageCode").equals(call.str("stageCode")))) {
            JsonObject round = new JsonObject();
            for (String side : new String[]{"ho", "gu"}) {
                JsonObject t = teams.get(Store.text(match, side + "TeamNo"));
                round.addProperty(side + "TeamNo", Store.text(t, "teamNo"));
                round.addProperty(side + "TeamName", Store.text(t, "teamName"));
                round.addProperty(side + "TeamBuddyName", Store.text(t, "teamBuddyName"));
                round.addProperty(side + "TeamBuddyNum", Store.number(t, "teamBuddyNum"));
                round.addProperty(side + "TeamIntegral", Store.number(t, "teamIntegral"));
                round.addProperty(side + "TeamActIntegral", Store.number(t, "teamActIntegral"));
                round.addProperty(side + "TeamTradeIntegral", Store.number(t, "teamTradeIntegral"));
                round.addProperty(side + "GroupName", Store.text(t, "groupName"));
            }
            long ho = Store.number(teams.get(Store.text(match, "hoTeamNo")), "teamIntegral");
            long gu = Store.number(teams.get(Store.text(match, "guTeamNo")), "teamIntegral");
            round.addProperty("hoMatchResult", ho > gu ? "0" : ho < gu ? "2" : "1");
            groups.computeIfAbsent(Store.text(match, "groupName"), g -> new JsonArray()).add(round);
        }
        List<JsonObject> list = new ArrayList<>();
        groups.forEach((name, rounds) -> {
            JsonObject g = new JsonObject();
            g.addProperty("groupName", name);
            g.add("roundGroupDataList", rounds);
            list.add(g);
        });
        return race(call, "groupDataList", list);
    }

    static Object race2Statistics(Call call) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject t : rankedTeams(call)) {
            groups.computeIfAbsent(Store.text(t, "groupName"), g -> new JsonArray()).add(t);
        }
        List<JsonObject> list = new ArrayList<>();
        groups.forEach((name, rows) -> {
            JsonObject g = new JsonObject();
            g.addProperty("groupName", name);
            g.add("groupDataList", rows);
            list.add(g);
        });
        return list("teamDataList", list);
    }

    /**
     * The partners ranked by their points of the stage ("rankBuddies" hold each stage's); the
     * personal race (GRS) spans the season, so there each partner's points of every stage are summed.
     */
    static Object race4(Call call) throws ApiError {
        boolean season = "GRS".equals(call.str("stageCode"));
        Map<String, JsonObject> byBuddy = new LinkedHashMap<>();
        for (JsonObject b : call.store.rows("rankBuddies", b -> Store.text(b, "rankSeasonCode").equals(call.str("rankSeasonCode"))
                && (season || Store.text(b, "stageCode").equals(call.str("stageCode"))))) {
            JsonObject row = byBuddy.computeIfAbsent(Store.text(b, "buddyNo"), k -> {
                JsonObject r = b.deepCopy();
                for (String f : new String[]{"buddyIntegral", "buddyActIntegral", "buddyTradeIntegral"}) {
                    r.addProperty(f, 0L);
                }
                return r;
            });
            for (String f : new String[]{"buddyIntegral", "buddyActIntegral", "buddyTradeIntegral"}) {
                row.addProperty(f, Store.number(row, f) + Store.number(b, f));
            }
        }
        List<JsonObject> rows = new ArrayList<>(byBuddy.values());
        rows.sort(Comparator.comparingLong((JsonObject b) -> Store.number(b, "buddyIntegral")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("buddyRanking", i + 1);
        }
        return race(call, "personalList", rows);
    }

    /** A past season's teams by points, and the partner's own team of that season. */
    static Object teamRankList(Call call) {
        String seasonCode = call.str("seasonCode");
        List<JsonObject> teams = call.store.rows("teams", t -> Store.text(t, "seasonCode").equals(seasonCode) && Store.number(t, "teamStatus") >= RUNNING);
        teams.sort(Comparator.comparingLong((JsonObject t) -> Store.number(t, "teamIntegral")).reversed());
        JsonArray list = new JsonArray();
        JsonObject mine = new JsonObject();
        String me = buddyNo(call);
        for (int i = 0; i < teams.size(); i++) {
            JsonObject info = info(call, teams.get(i));
            info.addProperty("teamRanking", String.valueOf(i + 1));
            info.addProperty("startDate", day(Store.text(teams.get(i), "startDate")));
            info.addProperty("endDate", day(Store.text(teams.get(i), "endDate")));
            list.add(info);
            JsonObject m = membership(call, Store.text(teams.get(i), "teamNo"), me);
            if (me.equals(Store.text(teams.get(i), "teamBuddyNo")) || (m != null && Store.number(m, "status") == OFFICIAL)) {
                mine = info;
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("teamRankingList", list);
        reply.add("buddyIngTeam", mine);
        return reply;
    }

    /** A past season's official members by points. */
    static Object personalRank(Call call) {
        String seasonCode = call.str("seasonCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : call.store.rows("teams", t -> Store.text(t, "seasonCode").equals(seasonCode) && Store.number(t, "teamStatus") >= RUNNING)) {
            for (JsonObject m : members(call, Store.text(t, "teamNo"), OFFICIAL)) {
                JsonObject row = new JsonObject();
                row.addProperty("teamNo", Store.text(t, "teamNo"));
                row.addProperty("teamName", Store.text(t, "teamName"));
                row.addProperty("province", Store.text(t, "province"));
                row.addProperty("city", Store.text(t, "city"));
                row.addProperty("startDate", day(Store.text(t, "startDate")));
                row.addProperty("endDate", day(Store.text(t, "endDate")));
                row.addProperty("buddyName", buddyName(call, Store.text(m, "buddyNo")));
                row.addProperty("buddyImg", "");
                row.addProperty("buddyIntegral", String.valueOf(Store.number(m, "buddyIntegral")));
                row.addProperty("buddyActMerNum", String.valueOf(Store.number(m, "buddyActMerNum")));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "buddyIntegral")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("buddyRanking", String.valueOf(i + 1));
        }
        JsonObject reply = list("buddyRankingList", rows);
        reply.add("buddyIngTeam", new JsonObject());
        return reply;
    }
}
