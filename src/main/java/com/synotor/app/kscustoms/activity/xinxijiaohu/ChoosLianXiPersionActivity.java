/*
 * Lets the user pick exactly one contact person for a project and returns that person to the
 * calling screen. onCreate reads the caller's extras, sets up the list and buttons, shows a
 * blocking progress dialog and calls getData with the incoming project id. The async callback
 * reads the person list nested in the first element of the response, checks the entry whose
 * PERSON_ID matches the incoming one and refreshes the adapter. onItemClick keeps selectIndex and
 * the checked flags in step, and apply sends dataList.get(selectIndex) back with result code 11
 * and closes the screen.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.ChosePersionXXJHAdapter;
import com.synotor.app.kscustoms.domain.ChoosePresionYCBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoosLianXiPersionActivity extends BaseActivity implements View.OnClickListener, ChosePersionXXJHAdapter.MyOnItemClickListener {

    private ChosePersionXXJHAdapter mAdapter;
    /**
     * Holds the inner ListBean entries, not the outer response beans; the adapter shares this
     * list, so it is only ever cleared and refilled in place.
     */
    private List<ChoosePresionYCBean.ListBean> dataList = new ArrayList<>();
    /**
     * Index into dataList of the chosen person, or -1 when there is none; apply needs it to be
     * above -1.
     */
    private int selectIndex = -1;
    /**
     * Incoming PERSON_ID, used to pre-check the matching person after loading; a missing extra
     * becomes "".
     */
    private String personId;
    private String menuType;//fix
    private String time;
    private String auto_id;
    private String app_tv_wenti_leixing_show;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        StatusBarUtil.setStatusBarTranslucent(this, false, "");

        ActivityControlUtils.addActivity(this);

        menuType = getIntent().getStringExtra("menuType")==null?"":getIntent().getStringExtra("menuType");
        // Unlike the other extras, this one is not null-checked; getData turns a null into the
        // text "null" before sending it.
        String projectid = getIntent().getStringExtra("PROJECT_ID");
         personId = getIntent().getStringExtra("PERSON_ID")==null?"":getIntent().getStringExtra("PERSON_ID");
        time = getIntent().getStringExtra("time")==null?"":getIntent().getStringExtra("time");
        auto_id = getIntent().getStringExtra("AUTO_ID")==null?"":getIntent().getStringExtra("AUTO_ID");
        app_tv_wenti_leixing_show = getIntent().getStringExtra("QUESTION_TYPE")==null?"":getIntent().getStringExtra("QUESTION_TYPE");

        TextView title = (TextView) findViewById(R.id.title);
        RecyclerView recycler_menu = (RecyclerView) findViewById(R.id.recycler_menu);
        mAdapter = new ChosePersionXXJHAdapter(dataList);
        mAdapter.setMyOnItemClickListener(this);
        recycler_menu.setLayoutManager(new LinearLayoutManager(this));
        recycler_menu.setHasFixedSize(true);
        recycler_menu.setAdapter(mAdapter);
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        Button bt_shenqin = (Button) findViewById(R.id.bt_shenqin);
        bt_shenqin.setOnClickListener(this);
        TextView tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        title.setText("联络人");
        tv_tishi.setText("1、只能勾选1位人员。");


        if (pd != null) {
            pd.show();
        } else {
            // Not cancelable by the back key or an outside touch, so it stays up until a getData
            // callback dismisses it.
            pd = new ProgressDialog(this, 3);
            pd.setMessage("正在查询，请稍候......");
            //点击屏幕和按返回键不会消失
            pd.setCancelable(false);
            //点击屏幕不会消失
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        // Called last, after the adapter is attached, because the callback notifies mAdapter.
        getData(projectid);
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard first, so it closes whether the user applies or goes back.
        InputUtil.hideKeyboard(this);
        switch (view.getId()) {

            case R.id.bt_shenqin:
                apply();
                break;


            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, boolean isChecked) {

        // A check sets selectIndex and clears every other item's flag, so one person at most stays
        // checked. An uncheck only resets selectIndex to -1.
        if (isChecked) {
            selectIndex = position;
            for (int i = 0; i < dataList.size(); i++) {
                ChoosePresionYCBean.ListBean listBean = dataList.get(i);
                if (position != i) {
                    listBean.setChecked(false);
                } else {
                    listBean.setChecked(isChecked);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            selectIndex = -1;
        }
    }

    private void getData(String projectid) {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId ="BaseProjectPersonGetList";

        // 项目编号经 Gson 转义后再拼入 JSON
        pa.put("JsonData","{\"Project_ID\":"+new Gson().toJson(String.valueOf(projectid))+"}");
        // Only the first page of up to 100 people is requested, so any people past that are not
        // shown.
        pa.put("NeedPage","true");
        pa.put("PageSize","100");
        pa.put("SortExpression","TRADE_NAME");
        pa.put("PageIndex","1");



        GetAllJson getAllJson = new GetAllJson(this, pa, serviceId);
        getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                // The dialog is already dismissed above, so a null result just leaves the list as
                // it was.
                if (result.getResult() != null) {
                    List<ChoosePresionYCBean> choosePresionYCBean = new Gson().fromJson(result.getResult(), new TypeToken<List<ChoosePresionYCBean>>() {
                    }.getType());
                    if (choosePresionYCBean != null && choosePresionYCBean.size() > 0) {
                        // Only the first outer element is read, and its getList() supplies the
                        // rows; any further outer elements are ignored.
                        List<ChoosePresionYCBean.ListBean> beans = choosePresionYCBean.get(0).getList();

                        if (beans != null) {
                            // Checks each person whose PERSON_ID equals the incoming id; with ids
                            // [X, Y] and incoming Y, index 1 is checked and selectIndex becomes 1.
                            // With no match nothing is checked and selectIndex keeps its earlier
                            // value.
                            for (int i = 0; i < beans.size(); i++) {
                                ChoosePresionYCBean.ListBean listBean = beans.get(i);
                                if (ChoosLianXiPersionActivity.this.personId.equals(listBean.getPERSON_ID())) {
                                    listBean.setChecked(true);
                                    selectIndex = i;
                                } else {
                                    listBean.setChecked(false);
                                }
                            }
                        }

                        // The list is cleared even when beans is null, so the screen then shows no
                        // rows and apply reports that no data was found.
                        dataList.clear();
                        if (beans != null) {
                            dataList.addAll(beans);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void OnDataUserFailure(String failureInfo) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // The dialog is dismissed before the server's failure text is shown.
                showErrorMsg(failureInfo);
            }
        });
        getAllJson.execute();
    }



    /**
     * 返回选中的联络人
     */
    private void apply() {
        // An empty list and a missing selection each show their own message and leave the screen
        // open.
        if (dataList.size() > 0) {
            if (selectIndex > -1) {

                // A menuType of "FIX" targets FixYuYueXinXiActivity and anything else targets
                // AddCallCenterActivityYuan; both send the same extras with result code 11.
                if ("FIX".equals(menuType)) {
                    Intent intent = new Intent(ChoosLianXiPersionActivity.this, FixYuYueXinXiActivity.class);
                    // putExtra with a ListBean needs that type to be Serializable or Parcelable;
                    // time, AUTO_ID and QUESTION_TYPE are returned as the caller sent them.
                    intent.putExtra("selectedBean", dataList.get(selectIndex));
                    intent.putExtra("time", time);
                    intent.putExtra("AUTO_ID", auto_id);
                    intent.putExtra("QUESTION_TYPE", app_tv_wenti_leixing_show);

                    setResult(11, intent);
                } else {
                    Intent intent = new Intent(ChoosLianXiPersionActivity.this, AddCallCenterActivityYuan.class);
                    intent.putExtra("selectedBean", dataList.get(selectIndex));
                    intent.putExtra("time", time);
                    intent.putExtra("AUTO_ID", auto_id);
                    intent.putExtra("QUESTION_TYPE", app_tv_wenti_leixing_show);
                    setResult(11, intent);
                }

                // The result is already set, so finishing through onBackPressed delivers code 11
                // with the intent to the caller.
                onBackPressed();

            } else {
                showErrorMsg("未选中");
            }
        } else {

            showErrorMsg("没有获取到专家数据");
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
}
