/*
 * Posts a JSON object as a UTF-8 body to a URL with Apache HttpClient and parses the reply as a
 * JSONObject. The call blocks the calling thread up to the timeouts, so on Android it must run off
 * the main thread.
 */
package com.synotor.app.kscustoms.utils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 以 json 方式 POST 请求第三方接口（如天气），返回结果的 json
 */
public class HttpPostJson {

    /**
     * 请求失败或返回非 200 时返回空的 JSONObject
     */
    public static JSONObject getResponse(JSONObject json, String url) {
        HttpClient httpClient = null;
        JSONObject result = null;
        try {
            HttpParams para = new BasicHttpParams();
            // 30 seconds each for opening the connection and for waiting between received data.
            HttpConnectionParams.setConnectionTimeout(para, 30 * 1000);
            HttpConnectionParams.setSoTimeout(para, 30 * 1000);
            httpClient = new DefaultHttpClient(para);
            HttpPost post = new HttpPost(url);
            post.setHeader("Content-Type", "application/json; charset=utf-8");
            // A null json is sent as "{}".
            post.setEntity(new StringEntity(json == null ? "{}" : json.toString(), "UTF-8"));
            HttpResponse hr = httpClient.execute(post);
            // Any status other than 200 leaves result null without reading the body.
            if (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String httpres = EntityUtils.toString(hr.getEntity(), "UTF-8");
                LogUtil.e("HttpPostJson result=" + httpres);
                result = new JSONObject(httpres);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                // Each call builds its own client, so shutting down its connection manager
                // releases that call's connections.
                httpClient.getConnectionManager().shutdown();
            }
        }
        // Callers cannot tell a failure from a server that answered with an empty object.
        return result == null ? new JSONObject() : result;
    }
}
