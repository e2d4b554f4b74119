package com.galbevo.dataroom.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.dataroom.entity.DataBean;
import com.galbevo.dataroom.entity.DocDetailBean;
import com.galbevo.dataroom.entity.NetDataBean;
import com.galbevo.dataroom.entity.NetTopIconBean;

import io.reactivex.n;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Document endpoints; list, detail, icon and download calls all post a caller-built RequestBody.
 */
public interface DataRoomApiService {

    @POST("rest/doc/docList")
    n<ResponseInfo<PagingBean<DataBean>>> queryDocList(@Body RequestBody body);

    @POST("rest/doc/docDetail")
    n<ResponseInfo<DocDetailBean>> queryDocDetail(@Body RequestBody body);

    /**
     * Unlike queryDocList, this returns one NetDataBean wrapper instead of a PagingBean page.
     */
    @POST("rest/doc/new/docList")
    n<ResponseInfo<NetDataBean>> queryNewDocList(@Body RequestBody body);

    @POST("rest/doc/docIcon")
    n<ResponseInfo<NetTopIconBean>> queryDocIcon(@Body RequestBody body);

    /**
     * ResponseInfo is left raw because no payload type is declared, so only status fields are read
     * from it.
     */
    @POST("rest/doc/countDownload")
    n<ResponseInfo> recordDocDownload(@Body RequestBody body);

}
