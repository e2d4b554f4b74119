/*
 * Declares the Retrofit endpoints under rest/emp as POST calls; each sends a caller-built
 * RequestBody and returns an RxJava Observable of ResponseInfo, typed with the expected payload
 * where one is declared.
 */
package com.galbevo.helper.union.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.helper.union.entity.HomeIconResult;
import com.galbevo.helper.union.entity.HomePerformanceData;
import com.galbevo.union.entity.UserMsgBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * UnionNetService.getApi builds and caches the implementation; each returned Observable sends its
 * request only once subscribed.
 */
public interface UnionApi {

    /**
     * 获取用户消息
     */
    @POST("rest/emp/message/usermessage")
    Observable<ResponseInfo<PagingBean<UserMsgBean>>> getUserMessages(@Body RequestBody requestBody);

    /**
     * 新增员工信息
     */
    @POST("rest/emp/addEmpInfo")
    Observable<ResponseInfo> addEmployeeInfo(@Body RequestBody requestBody);

    /**
     * 获取首页图标信息
     */
    @POST("rest/emp/app/pageicon")
    Observable<ResponseInfo<HomeIconResult>> getHomeIcons(@Body RequestBody requestBody);

    /**
     * 交易数据统计
     */
    @POST("rest/emp/trade/datastatistics")
    Observable<ResponseInfo<HomePerformanceData>> getPerformanceData(@Body RequestBody requestBody);

    /**
     * 标记消息已读
     */
    @POST("rest/emp/message/personmsgread")
    Observable<ResponseInfo> markMessageRead(@Body RequestBody requestBody);

    /**
     * 标记所有的消息已读
     */
    @POST("rest/emp/message/personmsgallread")
    Observable<ResponseInfo> markAllMessagesRead(@Body RequestBody requestBody);

}
