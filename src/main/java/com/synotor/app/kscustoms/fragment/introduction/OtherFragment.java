/*
 * Shows one WebView whose HTML comes from the "infoReleaseSearch" service, following the same
 * request, parse and render path as DepartmentFragment but with child category "1-2". Each
 * onCreateView inflates a new view and sends a new request. The success callback parses the JSON
 * into InfoReleaseHead records, and loadData renders the first one or toasts when none arrived.
 */
package com.synotor.app.kscustoms.fragment.introduction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.InfoReleaseHead;
import com.synotor.app.kscustoms.utils.GetJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Suppresses the lint check against fragments with non-default constructors, which the
 * two-argument constructor below would trigger.
 */
@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {

    private View rootView;
    private Context mContext;
    private LayoutInflater inflater;
    private List<InfoReleaseHead> inforHead;
    private WebView webview;
    private TextView textView;
    private String message;
    private String flag;

    /**
     * The framework recreates fragments through this public no-argument constructor, which leaves
     * mContext and flag null.
     */
    public OtherFragment() {

    }

    /**
     * Values stored here are plain fields, not arguments, so they are not restored when the system
     * recreates the fragment.
     */
    public OtherFragment(Context mContext, String flag) {
        this.mContext = mContext;
        this.flag = flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_other, container, false);
        initView();
        // The request starts after initView so webview is set before the callback can call
        // loadData.
        initListeren();
        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        webview = (WebView) rootView.findViewById(R.id.webview);
    }

    /**
     * 请求信息发布数据
     */
    public void initListeren() {
        //获取json对象
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean> list = new ArrayList<>();
        list.add(new ValueBean("CATEGORY_CODE", "1"));
        list.add(new ValueBean("STEP_ID", "100980"));
        // This is the only parameter that differs from DepartmentFragment's request, which uses
        // "1-1".
        list.add(new ValueBean("CHILD_CATEGORY_CODE", "1-2"));
        pa.put("JsonData", JsonDataUtils.analysisString(list));
        GetJson getJson = new GetJson(getActivity(), pa, "infoReleaseSearch");
        getJson.setOnDataUserCallbackListener(new GetJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(String json) {
                Gson gson = new Gson();
                // A TypeToken keeps the List element type, which is lost through erasure; null or
                // empty results go to loadData's toast branch.
                inforHead = gson.fromJson(json, new TypeToken<List<InfoReleaseHead>>() {
                }.getType());
                loadData();
            }

            @Override
            public void OnDataUserFailure(String errMessage) {
                // Failure only shows the server's message, and the WebView stays blank.
                Toast.makeText(getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            }
        });
        getJson.execute();

    }

    private void loadData() {
        if (inforHead != null && inforHead.size() > 0) {
            String inf = inforHead.get(0).getINFO_CONTENT().replace("http://tel:", "tel:");
            webview.loadData(inf, "text/html; charset=UTF-8", "");
            setWebSettings(webview);
        } else {
            Toast toast = Toast.makeText(getActivity(), "未获取到数据", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 设置WebSettings
     */

    public void setWebSettings(WebView webView) {
        // Same settings as DepartmentFragment: cached content is preferred over the network, and
        // zoom works by gesture without on-screen controls.
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);//开启 Application Caches 功能
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

    }

}
