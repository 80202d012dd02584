/*
 * Sends HTTP requests with a new Apache DefaultHttpClient per call and parses the reply body into
 * a JSONObject. getResponse sends form-encoded POST or query-string GET requests with a token,
 * doPostByJson posts a JSON body, and isWebAvailable only checks for a 200 status. The first two
 * check NetworkUtils.isNetworkAvailable before sending and never return null: when offline, on any
 * exception, or when nothing was parsed, they build their own reply with code 1, a message and an
 * empty data string, so callers read failures from the same fields as server replies. Each client
 * is shut down in finally.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    //请求方式Post\get
    public static final int POST=0;
    public static final int GET=1;
    /**
     * Get Post方式访问服务器
     *
     */
    public static JSONObject getResponse(Context context,String url,
                                         List<NameValuePair> params, String token, int method) {
        HttpClient httpClient = null;
        HttpRequestBase hrb = null;
        JSONObject result = null;
        String msg = "后台result返回值为null";
        try {
            HttpParams para = new BasicHttpParams();
            // Connect timeout of 60 * 1000 ms, that is 60 s.
            HttpConnectionParams.setConnectionTimeout(para, 60 * 1000);
            httpClient = new DefaultHttpClient(para);
            Boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
            if (isNetworkAvailable) {
                if (method==POST){
                    hrb = new HttpPost(url);
                    // On POST the token is sent in the Authorization header as "BasicAuth "
                    // followed by the token.
                    hrb.setHeader("Authorization", "BasicAuth " + token);
                    hrb.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    LogUtil.e("请求 post url=" + url);
                    if (params != null) {
                        LogUtil.e("请求 post params=" + params);
                        ((HttpPost) hrb).setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    }
                }else if (method==GET){
                    StringBuffer sb = new StringBuffer(url);
                    sb.append("?");
                    // Builds the query from the pairs in order, skipping pairs whose value is null
                    // and URL-encoding each value as UTF-8 but not the names; e.g. id=1 and q="a
                    // b" give url?id=1&q=a+b. params must be non-null here, or the exception path
                    // returns the error reply.
                    for (int i = 0; i < params.size(); i++) {
                        NameValuePair nvp = params.get(i);
                        if (i == 0) {
                            if (nvp.getValue() != null) {
                               sb.append(nvp.getName());
                               sb.append("=");
                               sb.append(URLEncoder.encode(nvp.getValue(), "UTF-8"));
                            }
                        } else {
                            if (nvp.getValue() != null) {
                                sb.append("&");
                                sb.append(nvp.getName());
                                sb.append("=");
                                sb.append(URLEncoder.encode(nvp.getValue(), "UTF-8"));
                            }
                        }
                    }
                    hrb=new HttpGet(sb.toString());
                    LogUtil.e("请求 get url=" + sb.toString());
                }
                HttpResponse hr = httpClient.execute(hrb);
                // EntityUtils.toString reads the whole body before the client is shut down in
                // finally.
                String httpres = EntityUtils.toString(hr.getEntity());
                System.out.println("请求返回结果result" + httpres.toString());
                LogUtil.e("请求 result=" + httpres);
                // The body is parsed whatever the status code; a body that isn't JSON throws, and
                // the catch turns that into the error reply with the parser's message.
                result = new JSONObject(httpres);
            } else {
                result = new JSONObject();
                result.put("code", 1);
                result.put("message", "网络断开连接，请检查网络!");
                result.put("data", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Kept for the fallback message below, since result is still null and that reply gets
            // built.
            msg = e.getMessage();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        if (result == null) {
            result = new JSONObject();
            try {
                result.put("code", 1);
                result.put("message", "服务器连接异常:" + msg);
                result.put("data", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;


    }

    //用json的方式发送请求
    public static JSONObject doPostByJson(Context context,String url, JSONObject json) {
        HttpClient httpClient = null;
        JSONObject j = null;
        String msg = "后台result返回值为null";
        try {
            HttpParams para = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(para, 60 * 1000);
            httpClient = new DefaultHttpClient(para);
            Boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
            if (isNetworkAvailable) {
                HttpPost hrb = new HttpPost(url);
                hrb.setHeader("Content-Type", "application/json; charset=utf-8");
                hrb.setEntity(new StringEntity(json.toString(), "UTF-8"));
                HttpResponse hr = httpClient.execute(hrb);
                // Unlike getResponse, only a 200 reply is parsed; any other status leaves j null
                // and puts the status line and body into the error message.
                if (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String httpres = EntityUtils.toString(hr.getEntity());
                    System.out.println("请求返回结果result" + httpres.toString());
                    j = new JSONObject(httpres);
                } else {
                    msg = hr.getStatusLine().toString();
                    if (hr.getEntity() != null) {
                        msg += " " + EntityUtils.toString(hr.getEntity());
                    }
                }
            } else {
                j = new JSONObject();
                j.put("code", 1);
                j.put("message", "网络断开连接，请检查网络!");
                j.put("data", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = e.getMessage();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        if (j == null) {
            j = new JSONObject();
            try {
                j.put("code", 1);
                j.put("message", "服务器连接异常:" + msg);
                j.put("data", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return j;
    }
    /**
     * 判断网整能否访问
     */

    public static boolean isWebAvailable(String url) {

        boolean result = false;

        HttpParams httpParameters = new BasicHttpParams();

        // 3 s connect and socket timeouts keep the check short; any exception, a timeout included,
        // leaves the result false.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);

        HttpConnectionParams.setSoTimeout(httpParameters, 3000);

        HttpClient httpCient = new DefaultHttpClient(httpParameters);

        HttpGet httpGet = new HttpGet(url);

        try {

            HttpResponse httpResponse = httpCient.execute(httpGet);

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                result = true;

            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            httpCient.getConnectionManager().shutdown();

        }

        return result;

    }
}
