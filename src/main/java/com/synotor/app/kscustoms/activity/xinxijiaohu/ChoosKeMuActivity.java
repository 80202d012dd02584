/*
 * Lets the user pick exactly one contact subject from a list fetched from the server and hands it
 * back to the calling screen. onCreate reads the caller's extras, wires up the list and the
 * buttons, shows a blocking progress dialog and starts getData. The async callback fills dataList,
 * checks the item whose PROJECT_ID matches the incoming one and dismisses the dialog. onItemClick
 * keeps selectIndex and the beans' checked flags in step. apply returns dataList.get(selectIndex)
 * with result code 10 and closes the screen, so selectIndex only means something once the callback
 * has filled the list.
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
import com.synotor.app.kscustoms.adapter.xinxijiaohu.ChoseKeMuXXJHAdapter;
import com.synotor.app.kscustoms.domain.ChooseKeMuYCBean;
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

public class ChoosKeMuActivity extends BaseActivity implements View.OnClickListener, ChoseKeMuXXJHAdapter.MyOnItemClickListener {

    private ChoseKeMuXXJHAdapter mAdapter;
    private List<ChooseKeMuYCBean> dataList = new ArrayList<>();
    /**
     * Position of the chosen row in dataList, or -1 when nothing is chosen; apply refuses to
     * return anything while it is -1.
     */
    private int selectIndex = -1;
    /**
     * Incoming PROJECT_ID, used after loading to pre-check the matching item; it is "" when the
     * caller gave none, which then matches only an item whose PROJECT_ID is "".
     */
    private String projectid;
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

        Intent intent = getIntent();
        // Each extra is null-checked, so a missing extra becomes "" and the later equals calls and
        // putExtra calls never receive null.
        menuType = intent.getStringExtra("menuType")==null?"":intent.getStringExtra("menuType");
        this.projectid =getIntent().getStringExtra("PROJECT_ID")==null?"": getIntent().getStringExtra("PROJECT_ID");
        time = intent.getStringExtra("time")==null?"":intent.getStringExtra("time");
        auto_id = getIntent().getStringExtra("AUTO_ID")==null?"":getIntent().getStringExtra("AUTO_ID");
        app_tv_wenti_leixing_show = getIntent().getStringExtra("QUESTION_TYPE")==null?"":getIntent().getStringExtra("QUESTION_TYPE");

        TextView title = (TextView) findViewById(R.id.title);
        TextView tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        title.setText("联络科目");
        tv_tishi.setText("1、只能勾选1种科目。");

        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        Button bt_shenqin = (Button) findViewById(R.id.bt_shenqin);
        bt_shenqin.setOnClickListener(this);
        RecyclerView recycler_menu = (RecyclerView) findViewById(R.id.recycler_menu);
        // The adapter is built on dataList itself, so getData must change this same list in place
        // (clear, then addAll) and then notify, rather than assign a new list.
        mAdapter = new ChoseKeMuXXJHAdapter(dataList);
        mAdapter.setMyOnItemClickListener(this);
        recycler_menu.setLayoutManager(new LinearLayoutManager(this));
        recycler_menu.setHasFixedSize(true);
        recycler_menu.setAdapter(mAdapter);


        if (pd != null) {
            pd.show();
        } else {
            // The dialog cannot be dismissed by the back key or an outside touch, so it stays up
            // until one of the getData callbacks dismisses it.
            pd = new ProgressDialog(this, 3);
            pd.setMessage("正在查询，请稍候......");
            //点击屏幕和按返回键不会消失
            pd.setCancelable(false);
            //点击屏幕不会消失
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        // Runs after the adapter is attached, because the success callback calls
        // mAdapter.notifyDataSetChanged.
        getData(projectid);
    }

    private void getData(String projectid) {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId ="BaseProjectGetList";

        // The request sends no project filter and asks for page 1 with up to 100 items sorted by
        // TRADE_NAME, so any items past the first 100 never reach the list.
        pa.put("JsonData","");
        pa.put("NeedPage","true");
        pa.put("PageSize","100");
        pa.put("SortExpression","TRADE_NAME");
        pa.put("PageIndex","1");


        GetAllJson getAllJson = new GetAllJson(this, pa, serviceId);
        getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                // The dialog is dismissed first, so it closes even when the result is null or
                // parses to an empty list.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                if (result.getResult() != null) {
                    List<ChooseKeMuYCBean> choosePresionYCBean = new Gson().fromJson(result.getResult(), new TypeToken<List<ChooseKeMuYCBean>>() {
                    }.getType());
                    // A null or empty parse leaves dataList and selectIndex unchanged.
                    if (choosePresionYCBean != null && choosePresionYCBean.size() > 0) {

                        // Checks the items whose PROJECT_ID equals the incoming id; with ids [A,
                        // B, C] and incoming B, only index 1 is checked and selectIndex becomes 1.
                        // If several items match, each one is checked and selectIndex keeps the
                        // last.
                        for (int i = 0; i < choosePresionYCBean.size(); i++) {
                            if (ChoosKeMuActivity.this.projectid.equals(choosePresionYCBean.get(i).getPROJECT_ID())) {
                                choosePresionYCBean.get(i).setChecked(true);
                                selectIndex = i;
                            } else {
                                choosePresionYCBean.get(i).setChecked(false);
                            }
                        }
                        dataList.clear();
                        dataList.addAll(choosePresionYCBean);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void OnDataUserFailure(String failureInfo) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                showErrorMsg(failureInfo);
            }
        });
        getAllJson.execute();
    }



    /**
     * 返回选中的科目
     */
    private void apply() {
        // The empty-data case is tested before the no-selection case, and each shows its own
        // message without closing the screen.
        if (dataList.size() > 0) {
            if (selectIndex > -1) {
                // A menuType of "FIX" makes FixYuYueXinXiActivity the intent target, and any other
                // value uses AddCallCenterActivityYuan. The extras and result code 10 are the same
                // in both cases, and the person fields are sent empty.
                if ("FIX".equals(menuType)) {
                    Intent intent = new Intent(ChoosKeMuActivity.this, FixYuYueXinXiActivity.class);

                    // Passing the bean through putExtra needs ChooseKeMuYCBean to be Serializable
                    // or Parcelable; time, AUTO_ID and QUESTION_TYPE go back exactly as the caller
                    // sent them.
                    intent.putExtra("selectedBean", dataList.get(selectIndex));
                    intent.putExtra("PERSON_NAME", "");
                    intent.putExtra("PERSON_ID", "");
                    intent.putExtra("time", time);
                    intent.putExtra("AUTO_ID", auto_id);
                    intent.putExtra("QUESTION_TYPE", app_tv_wenti_leixing_show);

                    setResult(10, intent);
                } else {
                    Intent intent = new Intent(ChoosKeMuActivity.this, AddCallCenterActivityYuan.class);
                    intent.putExtra("selectedBean", dataList.get(selectIndex));
                    intent.putExtra("PERSON_NAME", "");
                    intent.putExtra("PERSON_ID", "");
                    intent.putExtra("time", time);
                    intent.putExtra("AUTO_ID", auto_id);
                    intent.putExtra("QUESTION_TYPE", app_tv_wenti_leixing_show);
                    setResult(10, intent);
                }
                // setResult is called before this, so when onBackPressed finishes the activity the
                // caller receives code 10 with the intent.
                onBackPressed();

            } else {
                showErrorMsg("未选中");
            }
        } else {

            showErrorMsg("没有获取到科目数据");
        }

    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before either action, including leaving the screen.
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
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void onItemClick(int position, boolean isChecked) {


        // Checking an item unchecks every other item, so at most one stays checked, matching the
        // one-subject hint. Unchecking only resets selectIndex and leaves the items' flags to the
        // adapter.
        if (isChecked) {
            selectIndex = position;
            for (int i = 0; i < dataList.size(); i++) {
                ChooseKeMuYCBean listBean = dataList.get(i);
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

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Pairs with addActivity in onCreate, so the activity registry does not keep this
        // destroyed instance.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
