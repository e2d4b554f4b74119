/*
 * Declares the helper base Retrofit endpoints. Each is a POST that takes a prebuilt RequestBody
 * and returns an RxJava Observable of ResponseInfo wrapping the typed payload.
 */
package com.galbevo.helper.base.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.helper.base.entity.HelperStaticResources;
import com.galbevo.helper.base.entity.Staff;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HelperApi {

  @POST("rest/emp/product/emplist")
  Observable<ResponseInfo<PagingBean<Staff>>> getStaffList(@Body RequestBody body);

  /**
   * StaticResourcesLoader calls this with an empty encrypted body and maps the response through
   * staticResourcesMapper.
   */
  @POST("rest/emp/common/statisresources")
  Observable<ResponseInfo<HelperStaticResources>> getStaticResources(
      @Body RequestBody body);

  @POST("rest/emp/empdetail")
  Observable<ResponseInfo<Staff>> getStaffInfo(@Body RequestBody body);
}
