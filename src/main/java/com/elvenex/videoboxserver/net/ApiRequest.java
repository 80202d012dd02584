/*
 * Retrofit description of the server API; Retrofit turns each method into a Call that
 * ApiRequestManager enqueues. Most endpoints are form-encoded POSTs with a token field and a data
 * string. Every reply is parsed into ResponseItem. Paths begin with a slash, so Retrofit resolves
 * them against the host root of the base URL.
 */
package com.elvenex.videoboxserver.net;

import com.elvenex.videoboxserver.bean.ResponseItem;

import java.io.File;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiRequest {

    // 更新Token
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/updateToken", hasBody = true)
    Call<ResponseItem> updateToken(@Field("token") String token, @Field("data") String data);

    // 登录
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/login", hasBody = true)
    Call<ResponseItem> login(@Field("token") String token, @Field("data") String data);

    // 登录更多
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/loginMore", hasBody = true)
    Call<ResponseItem> loginMore(@Field("token") String token, @Field("data") String data);

    // 签到
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/checkin", hasBody = true)
    Call<ResponseItem> checkIn(@Field("data") String data);

    /**
     * Same path as the overload above, but it also sends the token field; the overload above sends
     * only data.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/checkin", hasBody = true)
    Call<ResponseItem> checkIn(@Field("token") String token, @Field("data") String data);

    // 签到记录
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/history", hasBody = true)
    Call<ResponseItem> getHistory(@Field("token") String token, @Field("data") String data);

    // 后台自动获取下一次个体预约签到
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/nextCheckIn", hasBody = true)
    Call<ResponseItem> getNextCheckIn(@Field("token") String token, @Field("data") String data);

    // 上传密码
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/uploadPassword", hasBody = true)
    Call<ResponseItem> uploadPassword(@Field("token") String token, @Field("data") String data);

    // 获取团组信息
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/teamInfo", hasBody = true)
    Call<ResponseItem> getTeamInfo(@Field("pno") String token);

    /**
     * This overload sends token and data, while the one above sends a single field named pno
     * whatever its parameter is called.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "/api/checkin/teamInfo", hasBody = true)
    Call<ResponseItem> getTeamInfo(@Field("token") String token, @Field("data") String data);

    /**
     * A POST with no form fields, so no token is sent.
     */
    @HTTP(method = "POST", path = "/api/loadExpertList", hasBody = true)
    Call<ResponseItem> getZJList();

    /**
     * The uid is placed into the path and URL-encoded by Retrofit, because encoded defaults to
     * false.
     */
    @GET("/api/getSimpleAdInfoByUid/{uid}")
    Call<ResponseItem> getNameWithUid(@Path(value = "uid") String uid);



    // 更新文件
    @Multipart
    @HTTP(method = "POST", path = "/api/checkin/updateFile", hasBody = true)
    Call<ResponseItem> updateFile(@Part("token") String token, @Part("data") File file);

}
