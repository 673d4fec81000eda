/*
 * Declares the Retrofit endpoints as asynchronous calls that return nothing and hand an
 * APIResponse to the given callback. Every method fills the single path segment action. The
 * overloads differ only in how parameters travel: form fields, query string or multipart parts.
 */
package com.cyvirex.ruanfan.http;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

public interface APIService {

    //一般仅含基本类型数据的POST请求
    @FormUrlEncoded
    @POST("/{action}")
    void PostAPI(@Path(value = "action", encode = false) String action, @FieldMap Map<String, String> params, Callback<APIResponse> apiResponse);
    //一般的POST请求
    @POST("/{action}")
    void PostAPI(@Path(value = "action", encode = false) String action, Callback<APIResponse> apiResponse);


    //一般的GET请求
    @GET("/{action}")
    void GetAPI(@Path(value = "action", encode = false) String action, Callback<APIResponse> apiResponse);
    //需要提供参数的GET请求
    @GET("/{action}")
    void GetAPI(@Path(value = "action", encode = false) String action, @QueryMap Map<String, String> params, Callback<APIResponse> apiResponse);


    //POST请求上传一个文件
    @Multipart
    @POST("/{action}")
    void PostAPI(@Path(value = "action", encode = false) String action, @Part("head") TypedFile file,
                 @PartMap Map<String, String> params, Callback<APIResponse> apiResponse);

    //POST请求上传多个文件
    @Multipart
    @POST("/{action}")
    void PostAPI(@Path(value = "action", encode = false) String action, @PartMap Map<String, TypedFile> files,
                 @PartMap Map<String, String> params, Callback<APIResponse> apiResponse);


    //POST请求上传封面
    @Multipart
    @POST("/{action}")
    void AddPicAPI(@Path(value = "action", encode = false) String action, @Part("pic") TypedFile file, @PartMap Map<String, String> params, Callback<APIResponse> callback);

    //POST请求-multipart方式提交
    @Multipart
    @POST("/{action}")
    void PostAPIMultipart(@Path(value = "action", encode = false) String action, @PartMap Map<String, String> params, Callback<APIResponse> callback);


}
