/*
 * Keeps a single TeamApi, built from the shared Retrofit on first request, and returns that cached
 * one afterwards.
 */
package com.galbevo.team.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.team.net.api.TeamApi;

/**
 * Describe: 联赛团队API类
 */
public class TeamNetwork {

    /**
     * Public and mutable, so any assignment here changes what getTeamApi returns.
     */
    public static TeamApi teamApi;

    /**
     * 获取团队接口实例，首次调用时创建
     *
     * @return TeamApi
     */
    public static TeamApi getTeamApi() {
        if (teamApi == null) {
            teamApi = RetrofitManager.getRetrofit().create(TeamApi.class);
        }
        return teamApi;
    }
}
