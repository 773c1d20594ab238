/*
 * Declares the Retrofit endpoints for plain gets, form and JSON posts, multipart uploads and
 * streamed file downloads. Methods taking @Url receive a full address that replaces the base URL
 * of the Retrofit instance that creates this service. The relative path of allEvent resolves
 * against that base URL. Results typed as String rely on a scalars converter that returns the raw
 * body text.
 */
package com.android.jsbcmasterapp.utils.retrofit

import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService{

    @GET
    fun getCall(@Url url: String, @HeaderMap headerMap: Map<String, String>): Call<String>

    @GET
    fun getCall(@Url url: String, @Header("Authorization") authorization: String? = null): Call<String>

    @POST
    @FormUrlEncoded
    fun postCall(@Url url: String, @FieldMap map: Map<String, String>, @Header("Authorization") authorization: String? = null): Call<String>

    @POST
    fun postJsonCall(@Url url: String, @Body json: RequestBody, @Header("Authorization") authorization: String? = null): Call<String>

    @POST
    fun postJsonCall(@Url url: String, @Body json: RequestBody, @HeaderMap headerMap: Map<String, String>): Call<String>

    @POST("allEvent.do")
    @FormUrlEncoded
    fun allEvent(@Field("type") type: Int, @Field("page") page: Int, @Field("pageSize") pageSize: Int): Call<String>

    @Multipart
    @POST
    fun upload(@Url url: String, @QueryMap map: Map<String, String>, @Part photo: MultipartBody.Part): Call<String>

    @Multipart
    @POST
    fun upload(@Url url: String, @Part photo: MultipartBody.Part, @Header("Authorization") authorization: String? = null): Call<String>

    @GET
    @Streaming
    fun downloadFile(@Url url: String): Call<ResponseBody>

    /** RxJava */
    @GET
    fun getCallObservable(@Url url: String): Observable<String>
}
