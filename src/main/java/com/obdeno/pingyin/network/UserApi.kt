/*
 * Retrofit declarations for the account endpoints. Each returns an Observable of Response for
 * RxLifecycleBinder.subscribe, and each request passes through ApiInterceptor.
 */
package com.obdeno.pingyin.network

import com.obdeno.pingyin.bean.GetToKenRet
import com.obdeno.pingyin.bean.UserInfoRet
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface UserApi {
    @FormUrlEncoded
    @POST("auth/bind_wx")
    fun wxBind(@Field("code") code: String, @Field("platform") platform: String = "pinyin"): Observable<Response<GetToKenRet>>

    @GET("auth/me")
    fun getUserInfo(@Query("platform") platform: String = "pinyin"): Observable<Response<UserInfoRet>>

    /**
     * These form fields go in the POST body. The interceptor separately adds deviceid and apptype
     * as query parameters, and because this is not a GET, the reply is not cached.
     */
    @FormUrlEncoded
    @POST("auth/guest")
    fun guestLogin(@Field("deviceid") deviceId: String,
                   @Field("apptype") appType: String): Observable<Response<GetToKenRet>>


}
