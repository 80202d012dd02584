/*
 * Fetches one category of info-release entries with infoReleaseSearch and shows them in a ListView
 * through DepartmentAdapterNew. The adapter is built around the inforHead list. The request
 * callback later replaces that list's contents in place and notifies the adapter, so the rows
 * appear without building a new adapter. Failures and empty replies are reported with a toast.
 */
package com.synotor.app.kscustoms.fragment.introduction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.home.DepartmentAdapterNew;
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
 * Department tab of the introduction screen: every info-release entry of category 1, child code
 * 1-1, one expandable row each (title, summary, HTML body) through DepartmentAdapterNew.
 */
public class DepartmentFragmentNew extends Fragment {

    private View rootView;
    private ListView department_list;
    private DepartmentAdapterNew departmentAdapter;
    /**
     * The adapter shares this exact list object, so it must be changed in place and never
     * reassigned.
     */
    private List<InfoReleaseHead> inforHead = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_department_new, container, false);
        department_list = (ListView) rootView.findViewById(R.id.department_list);
        department_list.setDividerHeight(-1);
        departmentAdapter = new DepartmentAdapterNew(getContext(), inforHead);
        department_list.setAdapter(departmentAdapter);
        // Runs on every onCreateView, so each time the view is recreated the data is fetched
        // again.
        initListeren();
        return rootView;
    }

    /**
     * 请求信息发布数据
     */
    public void initListeren() {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean> list = new ArrayList<>();
        list.add(new ValueBean("CATEGORY_CODE", "1"));
        list.add(new ValueBean("STEP_ID", "100980"));
        list.add(new ValueBean("CHILD_CATEGORY_CODE", "1-1"));
        // The filter pairs are serialised into a single JsonData parameter, which is the only form
        // field sent.
        pa.put("JsonData", JsonDataUtils.analysisString(list));
        GetJson getJson = new GetJson(getActivity(), pa, "infoReleaseSearch");
        getJson.setOnDataUserCallbackListener(new GetJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(String json) {
                // Gson returns null for an empty or "null" reply, hence the null check before
                // addAll.
                List<InfoReleaseHead> data = new Gson().fromJson(json, new TypeToken<List<InfoReleaseHead>>() {
                }.getType());
                // Clearing before adding replaces the old rows instead of appending to them, so a
                // second fetch does not duplicate entries.
                inforHead.clear();
                if (data != null) {
                    inforHead.addAll(data);
                }
                departmentAdapter.notifyDataSetChanged();
                // getActivity() is null if the fragment was detached before the reply arrived. The
                // toast is skipped then, to avoid a null context.
                if (inforHead.isEmpty() && getActivity() != null) {
                    Toast.makeText(getActivity(), "未获取到数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnDataUserFailure(String errMessage) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        getJson.execute();
    }
}
