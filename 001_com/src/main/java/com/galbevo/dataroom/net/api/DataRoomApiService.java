/*
 * Declares the document POST endpoints that Retrofit implements: a paged list, a newer list, a
 * document detail, top icons and a download counter. Each call posts the caller's RequestBody and
 * emits a ResponseInfo wrapper through an Observable.
 */
package com.galbevo.dataroom.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.dataroom.entity.DataBean;
import com.galbevo.dataroom.entity.DocDetailBean;
import com.galbevo.dataroom.entity.NetDataBean;
import com.galbevo.dataroom.entity.NetTopIconBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DataRoomApiService {

    @POST("rest/doc/docList")
    Observable<ResponseInfo<PagingBean<DataBean>>> queryDocList(@Body RequestBody body);

    @POST("rest/doc/docDetail")
    Observable<ResponseInfo<DocDetailBean>> getDocDetail(@Body RequestBody body);

    @POST("rest/doc/new/docList")
    Observable<ResponseInfo<NetDataBean>> getDocList(@Body RequestBody body);

    @POST("rest/doc/docIcon")
    Observable<ResponseInfo<NetTopIconBean>> getDocIconList(@Body RequestBody body);

    /**
     * The raw ResponseInfo type declares no payload type, so callers of this counter call can read
     * only the wrapper.
     */
    @POST("rest/doc/countDownload")
    Observable<ResponseInfo> recordAttachDownload(@Body RequestBody body);

}
