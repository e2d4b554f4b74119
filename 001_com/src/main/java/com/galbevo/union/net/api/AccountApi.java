/*
 * Declares the account endpoints that Retrofit turns into HTTP POST calls: registration, SMS code,
 * login password reset, and one-key and plain login. Each posts a body the caller has already
 * built and emits ResponseInfo through an RxJava Observable. Only the SMS and login calls bind the
 * payload to a bean.
 */
package com.galbevo.union.net.api;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.CodeRebackBean;
import com.galbevo.union.entity.LoginBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountApi {

    @POST("rest/user/register")
    Observable<ResponseInfo> register(@Body RequestBody body);

    @POST("rest/user/mobile")
    Observable<ResponseInfo<CodeRebackBean>> sendSmsCode(@Body RequestBody body);

    @POST("rest/user/resetloginpwd")
    Observable<ResponseInfo> resetLoginPwd(@Body RequestBody body);

    @POST("rest/user/oneKey/register")
    Observable<ResponseInfo<LoginBean>>oneKeyRegister(@Body RequestBody body);

    @POST("rest/user/oneKeyLogin")
    Observable<ResponseInfo<LoginBean>>oneKeyLogin(@Body RequestBody body);

    @POST("rest/user/login")
    Observable<ResponseInfo<LoginBean>>login(@Body RequestBody body);
}
