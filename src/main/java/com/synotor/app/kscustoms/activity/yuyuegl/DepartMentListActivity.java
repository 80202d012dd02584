/*
 * Lets the user pick a department from a list fetched from the "orderApplyGetDepart" service and
 * returns the choice to the caller. A pull-down refresh runs getDepartments, and one is started as
 * soon as the view is set up. The parsed departments replace the contents of dataList, the same
 * list the adapter shows. Tapping a row records its index and goes back, and onBackPressed turns
 * that index into an activity result.
 */
package com.synotor.app.kscustoms.activity.yuyuegl;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.yuyuegl.DepartmentListAdapter;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuYueSQDepartment;
import com.synotor.app.kscustoms.other.MyOnItemClickListener;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.LogUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DepartMentListActivity extends BaseActivity implements View.OnClickListener,MyOnItemClickListener{

    private PullToRefreshListView ptvDepart;
    private List<YuYueSQDepartment> dataList = new ArrayList<>();
    private DepartmentListAdapter adapter;

    private ListView lvDepart;

    /**
     * -1 means nothing has been chosen yet; onBackPressed only sets a result when this is 0 or
     * higher.
     */
    private int selectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depart_ment_list);

        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");

        initView();
    }

    private void initView() {

        ((TextView) findViewById(R.id.title)).setText("选择科室");
        findViewById(R.id.title_back).setOnClickListener(this);

        ptvDepart = (PullToRefreshListView)findViewById(R.id.lv_departs);
        // Only pull-down refresh is enabled; the whole list comes back in one response, so there
        // are no further pages to load.
        ptvDepart.setPullLoadEnabled(false);
        ptvDepart.setScrollLoadEnabled(false);
        ptvDepart.setPullRefreshEnabled(true);
        lvDepart = ptvDepart.getRefreshableView();

        // The adapter holds dataList itself, so getDepartments must change that list in place
        // rather than replace it.
        adapter = new DepartmentListAdapter(R.layout.yuyuesq_department_item,dataList);

        lvDepart = ptvDepart.getRefreshableView();
        lvDepart.setSelector(new ColorDrawable(0));
        lvDepart.setCacheColorHint(0);
        lvDepart.setAdapter(adapter);
        lvDepart.setDividerHeight(-1);
        lvDepart.setVerticalScrollBarEnabled(false);

        adapter.setMyOnItemClickListener(this);

        ptvDepart.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDepartments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        setLastUpdateTime();

        // Starts a refresh from code, which calls onPullDownToRefresh and so loads the list when
        // the screen opens.
        ptvDepart.doPullRefreshing(false,500);

    }

    @Override
    public void onItemClick(int position) {
         // The index points into dataList, so it is read before any later refresh can change the
         // list.
         selectIndex = position;
         onBackPressed();
    }

    private void getDepartments() {
        String serviceId = "orderApplyGetDepart";
        // The request sends an empty parameter map; the service name alone picks the department
        // list.
        new GetAllJson(this, Collections.emptyMap(), serviceId)
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {

                        Gson gson = new Gson();
                        // The result string is parsed as a JSON array of departments; if parsing
                        // yields null, the list is left empty.
                        List<YuYueSQDepartment> departList = gson.fromJson(result.getResult(), new TypeToken<List<YuYueSQDepartment>>() {
                        }.getType());
                        dataList.clear();
                        if (departList != null) {
                            dataList.addAll(departList);
                        }
                        adapter.notifyDataSetChanged();

                        // Both refresh states are closed so the header stops spinning whichever
                        // direction started the load.
                        ptvDepart.onPullDownRefreshComplete();
                        ptvDepart.onPullUpRefreshComplete();
                        setLastUpdateTime();
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        LogUtil.e("errMsg="+errMsg);
                        ptvDepart.onPullDownRefreshComplete();
                        ptvDepart.onPullUpRefreshComplete();
                        // On failure the old list stays on screen and the control is told there is
                        // no more data.
                        ptvDepart.setHasMoreData(false);
                        setLastUpdateTime();
                    }
                }).execute();
    }

    private void setLastUpdateTime() {

        // The label shows the time of the last attempt, whether it succeeded or failed.
        ptvDepart.setLastUpdatedLabel(ToolUtils.getCurrentTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back: {
                // Goes through the overridden onBackPressed, so a selection made earlier is still
                // returned.
                onBackPressed();
            }break;
        }
    }

    @Override
    public void onBackPressed() {
        // With a selection, the chosen department is returned under "selectedDepart" with result
        // code 10. Without one, no result is set, so the caller gets the default cancel result.
        if(selectIndex>-1){

            Intent intent = new Intent();
            intent.putExtra("selectedDepart",dataList.get(selectIndex));
            setResult(10,intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
