package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit calls of the "interactive" server; responses are read as plain strings. A null token
 * sends no Authorization header.
 */
public interface VojsApiService {

    @POST
    Call<String> postJsonCall(@Url String url, @Body RequestBody json, @Header("Authorization") String token);

    @Multipart
    @POST
    Call<String> upload(@Url String url, @Part List<MultipartBody.Part> parts, @Header("Authorization") String token);
}
