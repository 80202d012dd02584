/*
 * Sends API calls and hands their results to callers. A lazily built OkHttpClient, with logging
 * and 5-second timeouts, backs a cached Retrofit proxy of ApiRequest. Its base URL comes from the
 * stored ip and port. Each public method builds a Call, mostly adding the stored token, and passes
 * it to doRequest. doRequest enqueues the call and sorts every reply into onResponse or onFailure.
 * A TOKEN_DISABLED reply also wipes the stored token and account and stops the core service. After
 * the server address changes, resetApiRequest must be called so the next call uses it.
 */
package com.elvenex.videoboxserver.net;

import android.content.Context;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.VideoBoxCore;
import com.elvenex.videoboxserver.bean.ResponseItem;
import com.elvenex.videoboxserver.utils.VideoBoxConfig;
import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.utils.NetUtil;
import com.zalbevo.core.utils.SharedPref;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRequestManager {

    /**
     * Read once when the class loads and used only when SharedPref has no key_ip or key_port.
     */
    public static final String IP_DEFAULT = VideoBoxConfig.get("host", "127.0.0.1");
    public static final String PORT_DEFAULT = VideoBoxConfig.get("port", "8081");

    private static ApiRequestManager instance;
    /**
     * Static, so one client and its connection pool are shared; it survives resetApiRequest.
     */
    private static OkHttpClient client;

    /**
     * The base URL is fixed when this proxy is built, which is why changing the address needs
     * resetApiRequest.
     */
    private ApiRequest request;

    private ApiRequestManager() {
    }


    private OkHttpClient getOkHttpClient() {
        // Built on first use; requests that take more than 5 seconds to connect, read or write
        // fail through onFailure.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    class LoggingInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            okhttp3.Response response = chain.proceed(request);

            MediaType mediaType = null;
            String respBodyStr = null;
            if (response.body() != null) {
                mediaType = response.body().contentType();
                // string() reads the whole body and closes it, so the original body cannot be read
                // again further down the chain.
                respBodyStr = response.body().string();
            }

            // 请求体含token和密码，不写入日志
            Loger.d("intercept:" + request);
            Loger.d("intercept:" + response + ",body:" + respBodyStr);

            if (response.body() != null) {
                // Rebuilds the body from the buffered text with the same media type so Retrofit's
                // Gson converter can still parse it.
                ResponseBody respBody = ResponseBody.create(mediaType, respBodyStr);
                response = response.newBuilder().body(respBody).build();
            }

            return response;
        }
    }

    public static ApiRequestManager get() {
        // Created on first call; every caller then shares this instance and its cached proxy.
        if (instance == null) {
            instance = new ApiRequestManager();
        }
        return instance;
    }

    public String getBaseUrl() {
        String ip = SharedPref.get().getString("key_ip", IP_DEFAULT);
        String port = SharedPref.get().getString("key_port", PORT_DEFAULT);
        String URL = "http://" + ip + ":" + port;

        return URL;
    }

    private ApiRequest getApiRequest() {
        if (request == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            request = retrofit.create(ApiRequest.class);
        }
        return request;
    }

    /**
     * 在更新面板地址后，重置request
     */
    public void resetApiRequest() {
        // The next getApiRequest call builds a new proxy from the current ip and port, reusing the
        // same OkHttpClient.
        request = null;
    }


    private Request getRequest(String api, String token, String data) {
        RequestBody formBody = new FormBody.Builder().add("token", token).add("data", data).build();
        Request request = new Request.Builder().url(getBaseUrl() + api).post(formBody).build();
        return request;
    }


    private void doRequest(Call<ResponseItem> call, final ResponseCallback callback) {
        // With a null callback the call is never enqueued, so no request is sent at all.
        if (null != callback) {
            call.enqueue(new Callback<ResponseItem>() {
                @Override
                public void onResponse(Call<ResponseItem> call, Response<ResponseItem> response) {
                    Context context = VideoBoxCore.getInstance().get();
                    ResponseItem item = response.body();
                    // Retrofit gives a null body for non-2xx replies or an empty payload, so both
                    // cases are reported as a server error.
                    if(item == null){
                        callback.onFailure(new Exception(context.getString(R.string.server_error_pls_retry)));
                    } else if (item.getMsgCode() == HttpCode.TOKEN_DISABLED) { // token失效

                        // Each edit is committed synchronously on its own; clearing both values
                        // makes later calls send an empty token.
                        SharedPref.get().edit().putString("key_token", "").commit();
                        SharedPref.get().edit().putString("user_account", "").commit();
                        // Stopped through the application context, because the core service is not
                        // tied to one activity.
                        MXCoreService.stopCoreService(context.getApplicationContext()); // 关闭核心服务

                        callback.onFailure(new Exception(context.getString(R.string.login_invalid_pls_relogin)));
                    } else {

                        // Any other msgCode, including failure codes such as FAIL, reaches
                        // onResponse, so callers must check msgCode themselves.
                        callback.onResponse(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ResponseItem> call, Throwable t) {

                    if (!NetUtil.isNetworkAvailable(VideoBoxCore.getInstance().get())) { // 网络不可用
                        callback.onFailure(new Exception(t));
                    } else {
                        callback.onFailure(new Exception(t));
                    }
                }
            });
        }
    }


    public void updateToken(String data, ResponseCallback callback) {
        // Reads the token at call time, so an earlier TOKEN_DISABLED reply leads to an empty token
        // being sent.
        doRequest(getApiRequest().updateToken(SharedPref.getToken(), data), callback);
    }

    public void login(String data, ResponseCallback callback) {
        doRequest(getApiRequest().login(SharedPref.getToken(), data), callback);
    }

    public void loginMore(String token, String data, ResponseCallback callback) {
        // Unlike the other wrappers, this one uses the token the caller passes instead of the
        // stored one.
        doRequest(getApiRequest().loginMore(token, data), callback);
    }

    public void checkIn(String data, ResponseCallback callback) {
        doRequest(getApiRequest().checkIn(SharedPref.getToken(), data), callback);
    }

    public void getHistory(String data, ResponseCallback callback) {
        doRequest(getApiRequest().getHistory(SharedPref.getToken(), data), callback);
    }

    // 获取下一次预约签到
    public void getNextCheckIn(String data, ResponseCallback callback) {
        doRequest(getApiRequest().getNextCheckIn(SharedPref.getToken(), data), callback);
    }

    // 向服务器上传密码
    public void modifyPassword(String data, ResponseCallback callback) {
        doRequest(getApiRequest().uploadPassword(SharedPref.getToken(), data), callback);
    }

    public void getTeamInfo(String data, ResponseCallback callback) {
        // Uses the token-and-data overload, not the single pno field variant.
        doRequest(getApiRequest().getTeamInfo(SharedPref.getToken(), data), callback);
    }

    public void getZJList(ResponseCallback callback) {
        // Sends no token; the reply is handled the same way as any other request.
        doRequest(getApiRequest().getZJList(), callback);
    }

    public void getNameWithUid(String uid, ResponseCallback callback) {
        doRequest(getApiRequest().getNameWithUid(uid), callback);
    }

    /**
     * For each enqueued request exactly one of these two methods is called, on Android's main
     * thread by Retrofit's default executor.
     */
    public interface ResponseCallback {
        void onResponse(ResponseItem responseItem);
        void onFailure(Exception error);
    }
}
