package com.privorio.haotingche.dagger;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit的请求服务
 *
 */

public interface InternetService {

    /**
     * 发送GET请求
     *
     * @param url 地址
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    Flowable<Response<String>> sendGetRequest(@Url String url);


    /**
     * 发送GET请求
     *
     * @param url 地址
     */
    @GET
    Flowable<Response<String>> sendGetRequest(@Url String url,
                                              @QueryMap HashMap<String, String> params);

    /**
     * 发送DELETE请求
     *
     * @param url   地址
     */
    @DELETE("{url}")
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    Flowable<Response<String>> sendDeleteRequest(@Path(value = "url", encoded = true) String url,
                                                 @Query("name") String name,
                                                 @Query("card") String card,
                                                 @Query("bank") String bank);


    /**
     * 发送POST请求
     *
     * @param url 地址
     * @param map 参数
     */
    @POST("{url}")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    Flowable<Response<String>> sendRequest(@Path(value = "url", encoded = true) String url,
                                           @FieldMap Map<String, String> map);

    /**
     * 发送PATCH请求
     *
     * @param url 地址
     * @param map 参数
     */
    @PATCH("{url}")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    Flowable<Response<String>> sendPatchRequest(@Path(value = "url", encoded = true) String url,
                                                @FieldMap Map<String, String> map);

    /**
     * 文件下载
     *
     * @param maps 小图地址
     */
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFiles(@Url String maps);

    /**
     * 文件下载
     *
     * @param maps 小图地址
     */
    @Streaming
    @GET
    Flowable<Response<ResponseBody>> downloadFile(@Url String maps);


    /**
     * 上传图片
     */
    @Multipart
    @POST("{url}")
    Flowable<Response<String>> sendUpLoadRequest(@Path(value = "url", encoded = true) String url,
                                                 @Part MultipartBody.Part part);

}
