/*
 * Shows a department-introduction page. A ListView holds two department entries built in code and
 * shown through DepartmentAdapter. Below it, a WebView loads HTML fetched from the
 * "infoReleaseSearch" service. Unlike the home fragments, every onCreateView inflates a new view
 * and sends a new request. On success, GetJson's callback parses the JSON into InfoReleaseHead
 * records, and loadData renders the first record's content.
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
import android.widget.ListView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.home.DepartmentAdapter;
import com.synotor.app.kscustoms.domain.Department;
import com.synotor.app.kscustoms.domain.InfoReleaseHead;
import com.synotor.app.kscustoms.utils.GetJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class DepartmentFragment extends Fragment {

    private View rootView;

    private Context mContext;
    private LayoutInflater inflater;
    private List<InfoReleaseHead> inforHead;
    private WebView webview;
    private String message;
    private Boolean isMoveShang = true;
    private int mCurIndex = 0;

    private ListView department_list;
    private DepartmentAdapter departmentAdapter;
    private List<Department> departmentList;
    private List<InfoReleaseHead> inforHead1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // There is no cached root view here, so each view creation rebuilds the list and fires the
        // request again.
        rootView = inflater.inflate(R.layout.fragment_department, container, false);
        initView();
        // The request starts after initView, so webview is already assigned when the callback
        // reaches loadData, even if the callback runs at once.
        initListeren();

        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        department_list = (ListView) rootView.findViewById(R.id.department_list);
        department_list.setDividerHeight(-1);

        // initData needs department_list, so it must run after that field is looked up.
        initData();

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
        // The three parameters are serialized by JsonDataUtils.analysisString into the single
        // "JsonData" entry; CHILD_CATEGORY_CODE "1-1" is the only value that differs from
        // OtherFragment's request.
        list.add(new ValueBean("CHILD_CATEGORY_CODE", "1-1"));
        pa.put("JsonData", JsonDataUtils.analysisString(list));
        GetJson getJson = new GetJson(getActivity(), pa, "infoReleaseSearch");
        getJson.setOnDataUserCallbackListener(new GetJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(String json) {
                Gson gson = new Gson();
                // A TypeToken is needed because the List element type is erased at runtime; a null
                // or empty result is handled by loadData's toast branch.
                inforHead = gson.fromJson(json, new TypeToken<List<InfoReleaseHead>>() {
                }.getType());
                loadData();
            }

            @Override
            public void OnDataUserFailure(String errMessage) {
                // On failure only the server's message is toasted, and the WebView is left empty.
                Toast.makeText(getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            }
        });
        getJson.execute();

    }
    //数据初始化
    public void initData() {
        // The department entries are built in code rather than fetched, and they are added to the
        // list in order de1, de2.
        Department de1 = new Department();
        de1.setTv_1_value("办公室 （科长电话：55500101）");
        de1.setTv_2_value("文秘、信息宣传、人事政工、纪检、法制、财务、技术");
        de1.setTv_3("人政岗位:");
        de1.setTv_3_value("55500126");
        de1.setTv_4("纪检岗位:");
        de1.setTv_4_value("55500102");
        de1.setTv_5("投诉咨询岗位:");
        de1.setTv_5_value("55500106");
        de1.setTv_8_value("示例市示例路100号楼1楼");

        Department de2 = new Department();
        de2.setTv_1_value("备案科 （科长电话：55500210）");
        de2.setTv_2_value("减免税审批、综保区备案、报关企业注册登记、企业分类");
        de2.setTv_3("减免税岗位:");
        de2.setTv_3_value("55500201");
        de2.setTv_4("综保区备案岗位:");
        de2.setTv_4_value("55500204");
        de2.setTv_5("企业岗位管理:");
        de2.setTv_5_value("55500162");
        de2.setTv_8_value("示例市示例路100号楼2楼");

        departmentList = new ArrayList<>();

        departmentList.add(de1);
        departmentList.add(de2);

        departmentAdapter = new DepartmentAdapter(getContext(), departmentList);
        department_list.setAdapter(departmentAdapter);
    }

    private void loadData() {

        if (inforHead != null && inforHead.size() > 0) {
            String inf = inforHead.get(0).getINFO_CONTENT().replace("http://tel:", "tel:");
            webview.loadData(inf, "text/html; charset=UTF-8", "");

            setWebSettings(webview);
        } else {
            // Reached when the parse gives null or an empty list.
            Toast toast = Toast.makeText(getActivity(), "未获取到数据", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Returns the text between the first str1 and the first str2, or "" if either is absent; e.g.
     * "a[b]c" with "[" and "]" takes substring(2, 3), which is "b". The first str2 must not start
     * before the first str1 ends, or substring throws.
     */
    private String betweenString(String content, String str1, String str2) {
        String str = "";
        if (content.contains(str1) && content.contains(str2)) {
            str = content.substring(content.indexOf(str1) + str1.length(), content.indexOf(str2));
        }
        return str;
    }

    /**
     * 设置WebSettings
     */

    public void setWebSettings(WebView webView) {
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

    @Override
    public void onResume() {
        super.onResume();

    }


}
