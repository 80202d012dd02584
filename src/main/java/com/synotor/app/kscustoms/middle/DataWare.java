/*
 * Calls the platform's web services and wraps their JSON reply in a Result. Each method looks the
 * serviceId up in Config.propertyFile to get an endpoint name and builds the URL as the ServerUrl
 * property plus Plat.Api/ plus that name. It sends the request through HttpUtils and copies
 * IsSuccess, Message, TotalCount and Result from the reply. GetDataByJson posts a JSONObject body
 * without a token, while GetData sends form name-value pairs with the caller's token. Both turn an
 * unknown service or a JSONException into a failed Result with a fixed message.
 */
package com.synotor.app.kscustoms.middle;

import android.content.Context;

import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.ConfigUtils;
import com.synotor.app.kscustoms.utils.HttpUtils;
import com.synotor.app.kscustoms.utils.LogUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DataWare {
    public DataWare() {

    }

    public Result GetDataByJson(Context context, JSONObject json, String serviceId) {
        Result result = new Result();
        // With the ItfFileSearch property set to E, the URL becomes the ServerUrl value followed
        // by Plat.Api/E, so ServerUrl has to end with its own separator.
        String service = ConfigUtils.getString(Config.propertyFile, serviceId);

        LogUtil.e("DataWare  GetDataByJson  service==" + service);
        // A missing or empty lookup sends no request and returns a failed Result.
        if (!ToolUtils.isNullOrEmpty(service)) {
            System.out.println("请求参数：" + json + "请求ip：http://203.0.113.10:8088/Plat.Api/");
            LogUtil.e("DataWare  GetDataByJson  请求参数：" + json + "请求ip：http://203.0.113.10:8088/Plat.Api/");
            JSONObject jsonResult = HttpUtils.doPostByJson(context, ConfigUtils.getString(Config.propertyFile, "ServerUrl") + "Plat.Api/" + service, json);
            LogUtil.e("DataWare  GetDataByJson  jsonResult：" + jsonResult);
            try {
                // Here all four keys must be present; if any is missing the whole Result becomes a
                // failure, even when IsSuccess was true.
                result.setSuccess(jsonResult.getBoolean("IsSuccess"));
                result.setMessage(jsonResult.getString("Message"));
                result.setTotalCount(jsonResult.getString("TotalCount"));
                result.setResult(jsonResult.getString("Result"));
            } catch (JSONException e) {
                result.setSuccess(false);
                result.setMessage("请求方法获取失败！");
                result.setResult("");
            }

        } else {
            result.setSuccess(false);
            result.setMessage("请求方法获取失败！");
            result.setResult("");
        }
        return result;
    }

    public Result GetData(Context context, Map<String, String> obj, String token, String serviceId) {
        Result result = new Result();

        String service = ConfigUtils.getString(Config.propertyFile, serviceId);
        LogUtil.e("DataWare  GetData  service==" + service);
        if (!ToolUtils.isNullOrEmpty(service)) {
            // 拼接参数
            List<NameValuePair> params = new ArrayList<>();
            // A null or empty map sends the request with no parameters at all.
            if (obj != null && !obj.isEmpty()) {
                for (Map.Entry<String, String> entry : obj.entrySet()) {
                    params.add(new BasicNameValuePair(entry.getKey(),
                            entry.getValue()));
                }
            }
            System.out.println("请求参数：" + params + "请求iphttp://203.0.113.10:8088/Plat.Api/");
            JSONObject jsonResult = HttpUtils.getResponse(context, ConfigUtils.getString(Config.propertyFile, "ServerUrl") + "Plat.Api/" + service, params, token, 0);
            LogUtil.e("DataWare  GetData  请求参数 请求ip：http://203.0.113.10:8088/Plat.Api/");
            LogUtil.e("DataWare  GetData  jsonResult：" + jsonResult);
            try {
                result.setSuccess(jsonResult.getBoolean("IsSuccess"));
                result.setMessage(jsonResult.getString("Message"));
                // Unlike GetDataByJson, only IsSuccess and Message are required here; a reply
                // without TotalCount or Result gets "0" and an empty string instead of failing.
                result.setTotalCount(jsonResult.has("TotalCount") ? jsonResult.getString("TotalCount") : "0");
                result.setResult(jsonResult.has("Result") ? jsonResult.getString("Result") : "");
            } catch (JSONException e) {
                // The server's own message is replaced by the fixed text, so callers such as the
                // fragments' toasts see the same message for every malformed reply.
                result.setSuccess(false);
                result.setMessage("请求方法获取失败！");
                result.setResult("");
            }

        } else {
            result.setSuccess(false);
            result.setMessage("请求方法获取失败！");
            result.setResult("");
        }
        return result;
    }
}
