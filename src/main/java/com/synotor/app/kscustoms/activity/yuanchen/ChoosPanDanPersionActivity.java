/*
 * Loads the staff list for the current user's organisation, lets the user mark exactly one person
 * as the main-post or assistant-post person depending on menuType, and hands the choice back to
 * the calling screen with result code 12. onCreate reads the extras, builds the list and progress
 * dialog, then calls getData. The request callback fills dataList and pre-checks the person whose
 * login number matches the incoming code. onItemClick keeps a single row checked and updates the
 * stored name and code. apply packs the pick and the passed-through values into the result intent;
 * selectIndex is the shared marker, with -1 meaning nothing chosen.
 */
package com.synotor.app.kscustoms.activity.yuanchen;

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
import com.synotor.app.kscustoms.adapter.xinxijiaohu.ChoosPanDanPersionAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChenZhiFaChoosePersionBean;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoosPanDanPersionActivity extends BaseActivity implements View.OnClickListener, ChoosPanDanPersionAdapter.MyOnItemClickListener {
    /**
     * String extras are stored here as empty strings when absent; person_name/zhuBanRenCode and
     * person_name1/xieBanRenCode are overwritten when the user checks a row.
     */
    private String huoWuMingcChen, huoWuMingcChenCode, flag, guid_l,
            xieBanRenCode, zhuBanRenCode, gatejob_no, app_tv_baodan_danhao, bond_invt_no, person_name, person_name1, usd_stat_total_amt, menuType, qiYeMingChenCode;
    /**
     * Index into dataList of the checked person, or -1 when none; set by the pre-check in getData
     * or by onItemClick, and read by apply.
     */
    private int selectIndex = -1;
    private ChoosPanDanPersionAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so updates must change its contents in place
     * and then notify the adapter.
     */
    private List<YuChenZhiFaChoosePersionBean> dataList = new ArrayList<>();
    private ProgressDialog pd;
    private ZHCYHZQDBody zhcyhzqdbody;
    private ZHCYPDHead zhcypdhead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        ActivityControlUtils.addActivity(this);
        Intent intent = getIntent();
        // Defaulting every extra to "" lets later code call equals on these fields directly, e.g.
        // zhuBanRenCode.equals(...) in the request callback, without a null check.
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        guid_l = intent.getStringExtra("GUID_L") == null ? "" : intent.getStringExtra("GUID_L");
        gatejob_no = intent.getStringExtra("GATEJOB_NO") == null ? "" : intent.getStringExtra("GATEJOB_NO");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        // Reads the same GUID_L extra as guid_l.
        huoWuMingcChenCode = intent.getStringExtra("GUID_L") == null ? "" : intent.getStringExtra("GUID_L");
        zhuBanRenCode = intent.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("MAIN_LAW_PERSON_CODE");
        xieBanRenCode = intent.getStringExtra("SEC_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("SEC_LAW_PERSON_CODE");
        person_name = intent.getStringExtra("PERSON_NAME") == null ? "" : intent.getStringExtra("PERSON_NAME");
        person_name1 = intent.getStringExtra("PERSON_NAME1") == null ? "" : intent.getStringExtra("PERSON_NAME1");
        bond_invt_no = intent.getStringExtra("BOND_INVT_NO") == null ? "" : intent.getStringExtra("BOND_INVT_NO");
        app_tv_baodan_danhao = intent.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : intent.getStringExtra("APP_TV_BAODAN_DANHAO");
        // These serializable extras may be null; apply returns them unchanged to the caller.
        zhcyhzqdbody = (ZHCYHZQDBody) intent.getSerializableExtra("ZHCYHZQDBody");
        zhcypdhead = (ZHCYPDHead) intent.getSerializableExtra("ZHCYPDHead");
        TextView title = (TextView) findViewById(R.id.title);

        TextView tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        Button bt_shenqin = (Button) findViewById(R.id.bt_shenqin);
        bt_shenqin.setOnClickListener(this);
        // Any menuType other than these two codes leaves the title text as the layout defines it.
        if ("YYZF-ZBGRY".equals(menuType)){
            title.setText("选择主办岗人员");

        }else if ("YYZF-XBGRY".equals(menuType)){
            title.setText("选择协助岗人员");
        }
        tv_tishi.setText("1、只能勾选1位人员。");
        RecyclerView recycler_menu = (RecyclerView) findViewById(R.id.recycler_menu);
        mAdapter = new ChoosPanDanPersionAdapter(dataList);
        mAdapter.setMyOnItemClickListener(this);
        recycler_menu.setLayoutManager(new LinearLayoutManager(this));
        recycler_menu.setHasFixedSize(true);
        recycler_menu.setAdapter(mAdapter);
        // pd is always null on this first call, so the else branch creates the non-cancellable
        // dialog that the request callbacks later dismiss.
        if (pd != null) {
            pd.show();
        } else {
            pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("正在查询，请稍候......");
            pd.setCancelable(false);// 设置是否可以通过点击Back键取消
            pd.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
            pd.show();
        }
        getData();

    }

    /**
     * Requests the address book for the logged-in user's organisation and fills the list when the
     * reply arrives; the dialog shown in onCreate stays up until one of the callbacks runs.
     */
    private void getData() {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId = "addressBookSearch";//发送指令
        // The organisation filter value comes from the trade code in the current user's
        // configuration held in Config.userBean.
        String jsonData = "{\"ORG_CODE\":\"" + Config.userBean.getUserConfig().getTRADE_CODE() + "\",\"__QUERY\":\"ORG_CODE@ORG_CODE|string|=\"}";
        pa.put("JsonData", jsonData);
        // Only the first page is requested, so at most 100 people, sorted by TRADE_NAME, are ever
        // shown.
        pa.put("NeedPage", "true");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "TRADE_NAME");
        pa.put("PageIndex", "1");

        GetAllJson getAllJson = new GetAllJson(this, pa, serviceId);
        getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

            @Override
            public void OnDataUserSuccess(Result result) {

                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(ChoosPanDanPersionActivity.this);
                // A null result or an empty parsed list returns early without clearing dataList,
                // so the list keeps whatever it held before.
                if (result.getResult() != null) {
                    Gson gson = new Gson();
                    List<YuChenZhiFaChoosePersionBean> choosePresionYCBean = gson.fromJson(result.getResult(), new TypeToken<List<YuChenZhiFaChoosePersionBean>>() {
                    }.getType());
                    if (choosePresionYCBean == null || choosePresionYCBean.size() <= 0) {
                        return;
                    } else {
                        //显示
                        for (int i = 0; i < choosePresionYCBean.size(); i++) {
                            // Pre-check example: zhuBanRenCode "A2" and login numbers A1, A2, A3
                            // give row 1 checked, the others unchecked, and selectIndex 1. With no
                            // match selectIndex keeps its previous value; with several matches
                            // each is checked but selectIndex ends on the last. Other menuType
                            // values leave the parsed checked flags untouched.
                            if ("YYZF-ZBGRY".equals(menuType)) {
                                if (zhuBanRenCode.equals(choosePresionYCBean.get(i).getEMPLOYEE_LOGINNO())) {
                                    choosePresionYCBean.get(i).setChecked(true);
                                    selectIndex = i;
                                } else {
                                    choosePresionYCBean.get(i).setChecked(false);
                                }

                            }
                            if ("YYZF-XBGRY".equals(menuType)) {
                                if (xieBanRenCode.equals(choosePresionYCBean.get(i).getEMPLOYEE_LOGINNO())) {
                                    choosePresionYCBean.get(i).setChecked(true);
                                    selectIndex = i;
                                } else {
                                    choosePresionYCBean.get(i).setChecked(false);
                                }

                            }


                        }
                        // Replaces the contents rather than the reference because the adapter
                        // holds this list.
                        dataList.clear();
                        dataList.addAll(choosePresionYCBean);
                        mAdapter.notifyDataSetChanged();
                    }
                }


            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                showErrorMsg(errMsg);
            }
        });
        getAllJson.execute();


    }

    /**
     * Builds the result for the caller from the selected row and the stored names and codes; the
     * error cases show a message and keep the screen open.
     */
    private void apply() {
        if (dataList.size() <= 0) {
            showErrorMsg("没有获取到派单人员数据");
            return;
        }
        if (selectIndex > -1) {
            // flag "FIX" names FixYuanChenPaiDanActivity1 as the intent component, otherwise
            // AddYuanChenPaiDanActivity; both branches put the same extras. If menuType is neither
            // code, selectedBean, the names and the person codes are left out of the result.
            if ("FIX".equals(flag)) {
                Intent intent = new Intent(this, FixYuanChenPaiDanActivity1.class);
                intent.putExtra("menuType", menuType);
                if ("YYZF-ZBGRY".equals(menuType)) {
                    intent.putExtra("selectedBean", dataList.get(selectIndex));
                    intent.putExtra("PERSON_NAME", person_name);
                    intent.putExtra("PERSON_NAME1", person_name1);
                    intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
                    intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
                } else if ("YYZF-XBGRY".equals(menuType)) {
                    intent.putExtra("selectedBean", dataList.get(selectIndex));
                    intent.putExtra("PERSON_NAME1", person_name1);
                    intent.putExtra("PERSON_NAME", person_name);
                    intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
                    intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
                }

                intent.putExtra("GATEJOB_NO", gatejob_no);
                intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao);
                intent.putExtra("GDS_NM", huoWuMingcChen);
                intent.putExtra("GUID_L", guid_l);
                intent.putExtra("ZHCYHZQDBody", zhcyhzqdbody);
                intent.putExtra("ZHCYPDHead", zhcypdhead);
                // Result code 12 is what the calling activity receives in its result callback
                // together with this intent.
                setResult(12, intent);
            } else {

                Intent intent = new Intent(this, AddYuanChenPaiDanActivity.class);
                intent.putExtra("menuType", menuType);
                if ("YYZF-ZBGRY".equals(menuType)) {
                    intent.putExtra("selectedBean", dataList.get(selectIndex));
                    intent.putExtra("PERSON_NAME", person_name);
                    intent.putExtra("PERSON_NAME1", person_name1);
                    intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
                    intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
                } else if ("YYZF-XBGRY".equals(menuType)) {
                    intent.putExtra("selectedBean", dataList.get(selectIndex));
                    intent.putExtra("PERSON_NAME1", person_name1);
                    intent.putExtra("PERSON_NAME", person_name);
                    intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
                    intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
                }
                intent.putExtra("GATEJOB_NO", gatejob_no);
                intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao);
                intent.putExtra("GDS_NM", huoWuMingcChen);
                intent.putExtra("GUID_L", guid_l);
                intent.putExtra("ZHCYHZQDBody", zhcyhzqdbody);
                intent.putExtra("ZHCYPDHead", zhcypdhead);
                setResult(12, intent);
            }

            // setResult must come before leaving the screen so the result reaches the caller.
            onBackPressed();
        } else {
            showErrorMsg("未选中");
        }

    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any button action runs.
        InputUtil.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.title_back://返回
                onBackPressed();
                break;
            case R.id.bt_shenqin:
                apply();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int position, boolean isChecked) {
        if (isChecked) {
            selectIndex = position;
            for (int i = 0; i < dataList.size(); i++) {
                YuChenZhiFaChoosePersionBean listBean = dataList.get(i);

                if (position != i) {
                    listBean.setChecked(false);
                } else {
                    listBean.setChecked(isChecked);
                    if ("YYZF-XBGRY".equals(menuType)) {
                        person_name1 = listBean.getCONTACT_PERSON();
                        xieBanRenCode = listBean.getEMPLOYEE_LOGINNO();
                    } else {
                        person_name = listBean.getCONTACT_PERSON();
                        zhuBanRenCode = listBean.getEMPLOYEE_LOGINNO();
                    }
                }

            }
            mAdapter.notifyDataSetChanged();
        } else {

            // Unchecking only resets selectIndex; the stored names and codes keep the last checked
            // person's values, and the row's flag is not changed here.
            selectIndex = -1;

        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window if the
        // screen closes before the request returns.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        InputUtil.hideKeyboard(this);
        // Removes this activity from the ActivityControlUtils registry it joined in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }


}
