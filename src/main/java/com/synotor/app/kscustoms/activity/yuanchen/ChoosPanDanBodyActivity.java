/*
 * Shows a single-choice list of goods rows fetched from the "ZhcyJdBodySearch" service for one
 * BOND_INVT_NO and returns the chosen row to the calling screen. onCreate copies the caller's
 * extras into fields, builds the list and a blocking progress dialog, then calls getData. The
 * callback preselects the row whose GUID_L matches the one passed in. onItemClick keeps at most
 * one row checked and tracks it in selectIndex. apply sends that row back with result code 11
 * together with the header and person fields received at start.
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
import com.synotor.app.kscustoms.adapter.xinxijiaohu.ChoosPanDanBodyAdapter;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoosPanDanBodyActivity extends BaseActivity implements View.OnClickListener, ChoosPanDanBodyAdapter.MyOnItemClickListener {

    /**
     * Built over dataList itself, so refilling that list and calling notifyDataSetChanged is how
     * new rows reach the screen.
     */
    private ChoosPanDanBodyAdapter mAdapter;
    private List<ZHCYHZQDBody> dataList = new ArrayList<ZHCYHZQDBody>();
    private ZHCYHZQDBody zhcyhzqdBody = new ZHCYHZQDBody();
    private ProgressDialog pd;
    private String bond_invt_no;
    private String flag;//新建或者修改，Add、Fix

    /**
     * Position in dataList of the chosen row, or -1 when nothing is chosen; apply refuses to
     * return a result while it is -1.
     */
    private int selectIndex = -1;

    /**
     * Taken from the starting intent and handed back unchanged in apply; stays null if the caller
     * sent no "ZHCYPDHead" extra.
     */
    private ZHCYPDHead zhcypdhead;
    private String person_name;//申请人名称
    private String zhuBanRenCode;//主办人代码
    private String xieBanRenCode;//协办人代码
    private String person_name1;
    /**
     * Compared against each fetched row in getData to decide which row starts out checked.
     */
    private String GUID_L;//商品明细guid
    private String gds_nm;//商品名称
    private String gatejob_no;
    private String app_tv_baodan_danhao;
    private String menuType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        ActivityControlUtils.addActivity(ChoosPanDanBodyActivity.this);
        Intent intent = getIntent();
        // Every string extra falls back to "" so later equals calls never meet null; a missing
        // flag therefore takes the non-"FIX" branch in apply.
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        bond_invt_no = intent.getStringExtra("BOND_INVT_NO") == null ? "" : intent.getStringExtra("BOND_INVT_NO");
        person_name = intent.getStringExtra("PERSON_NAME") == null ? "" : intent.getStringExtra("PERSON_NAME");
        person_name1 = intent.getStringExtra("PERSON_NAME1") == null ? "" : intent.getStringExtra("PERSON_NAME1");
        zhcypdhead = (ZHCYPDHead) intent.getSerializableExtra("ZHCYPDHead");
        zhuBanRenCode = intent.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("MAIN_LAW_PERSON_CODE");
        xieBanRenCode = intent.getStringExtra("SEC_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("SEC_LAW_PERSON_CODE");
        gds_nm = intent.getStringExtra("GDS_NM") == null ? "" : intent.getStringExtra("GDS_NM");
        GUID_L = intent.getStringExtra("GUID_L") == null ? "" : intent.getStringExtra("GUID_L");
        app_tv_baodan_danhao = intent.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : intent.getStringExtra("APP_TV_BAODAN_DANHAO");
        gatejob_no = intent.getStringExtra("GATEJOB_NO") == null ? "" : intent.getStringExtra("GATEJOB_NO");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        TextView title = (TextView) findViewById(R.id.title);
        TextView tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        title.setText("选择商品");
        tv_tishi.setText("1、只能勾选1种商品。");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        Button bt_shenqin = (Button) findViewById(R.id.bt_shenqin);
        bt_shenqin.setOnClickListener(this);
        RecyclerView recycler_menu = (RecyclerView) findViewById(R.id.recycler_menu);
        mAdapter = new ChoosPanDanBodyAdapter(dataList);
        mAdapter.setMyOnItemClickListener(this);
        recycler_menu.setLayoutManager(new LinearLayoutManager(this));
        recycler_menu.setHasFixedSize(true);
        recycler_menu.setAdapter(mAdapter);
        // pd is still null on a fresh onCreate, so the dialog is normally created here; it cannot
        // be cancelled and stays up until a getData callback dismisses it.
        if (pd != null) {
            pd.show();
        } else {
            pd = new ProgressDialog(this, 3);
            pd.setMessage("正在查询，请稍候......");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }
        getData(bond_invt_no);
    }

    /**
     * Sends one filter, BOND_INVT_NO, and asks for page 1 with page size 100, so at most 100 rows
     * come back from one call.
     */
    private void getData(String bond_invt_no) {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean1> valueBeen1 = new ArrayList<>();
        String ServiceName = "ZhcyJdBodySearch";
        valueBeen1.add(new ValueBean1("BOND_INVT_NO", bond_invt_no, 1));
        String jsBondHead = JsonDataUtils.analysisYuYueData1(valueBeen1);
        pa.put("JsonData", jsBondHead);
        pa.put("NeedPage", "true");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "");
        pa.put("PageIndex", "1");
        GetAllJson getAllJson = new GetAllJson(this, pa, ServiceName);
        getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result data) {
                // Both callbacks dismiss the dialog first, so the screen unblocks whether the
                // query succeeds or fails.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(ChoosPanDanBodyActivity.this);
                Gson gson = new Gson();
                // A null result, or an empty parsed list, leaves dataList and selectIndex as they
                // were, so with no earlier data apply reports that no goods were loaded.
                if (data.getResult() != null) {
                    List<ZHCYHZQDBody> listBeans = gson.fromJson(data.getResult(), new TypeToken<List<ZHCYHZQDBody>>() {
                    }.getType());
                    if (listBeans != null && listBeans.size() > 0) {
                        // 预先勾选与传入GUID_L相同的商品
                        for (int pos = 0; pos < listBeans.size(); pos++) {
                            // If GUID_L is "" or matches no row, every row is unchecked and
                            // selectIndex stays -1; if several rows match, selectIndex ends on the
                            // last one.
                            if (GUID_L.equals(listBeans.get(pos).getGUID_L())) {
                                listBeans.get(pos).setChecked(true);
                                selectIndex = pos;
                            } else {
                                listBeans.get(pos).setChecked(false);
                            }
                        }
                        // Clearing before addAll replaces the list rather than appending, so the
                        // adapter only shows the latest query.
                        dataList.clear();
                        dataList.addAll(listBeans);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void OnDataUserFailure(String errorMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                showErrorMsg(errorMsg);
            }
        }).execute();
    }

    private void apply() {
        // Checked before the selection because an empty list means there was nothing to choose
        // from.
        if (dataList.size() <= 0) {
            showErrorMsg("没有获取到商品数据");
            return;
        }

        if (selectIndex > -1) {
            // Only the exact string "FIX" takes this branch; any other flag, including "", builds
            // the second intent.
            if ("FIX".equals(flag)) {
                Intent intent = new Intent(ChoosPanDanBodyActivity.this, FixYuanChenPaiDanActivity1.class);
                // For example, with selectIndex 2 the third fetched row is returned; the bean must
                // be Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("selectedBean", dataList.get(selectIndex));
                intent.putExtra("ZHCYPDHead", zhcypdhead);
                intent.putExtra("PERSON_NAME", person_name);
                intent.putExtra("GATEJOB_NO", gatejob_no);
                intent.putExtra("PERSON_NAME1", person_name1);
                intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
                intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
                intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao);
                // The intent is used only as result data for the caller; its target class is not
                // started here.
                setResult(11, intent);
            } else {
                Intent intent = new Intent(ChoosPanDanBodyActivity.this, AddYuChenPaiDanActivity1.class);
                intent.putExtra("selectedBean", dataList.get(selectIndex));
                intent.putExtra("ZHCYPDHead", zhcypdhead);
                intent.putExtra("PERSON_NAME", person_name);
                intent.putExtra("GATEJOB_NO", gatejob_no);
                intent.putExtra("PERSON_NAME1", person_name1);
                intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
                intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
                intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao);
                setResult(11, intent);
            }
            // Finishes this screen so the caller receives code 11 with the extras above.
            onBackPressed();
        } else {
            showErrorMsg("未选中");
        }
    }

    @Override
    public void onClick(View view) {
        // Hidden on every click, before the switch, so it happens for the back button as well as
        // submit.
        InputUtil.hideKeyboard(ChoosPanDanBodyActivity.this);
        switch (view.getId()) {
            case R.id.bt_shenqin:
                apply();
                break;
            case R.id.title_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int position, boolean isChecked) {
        // A check makes the tapped row the only checked one by clearing every other row's flag and
        // refreshing the whole list.
        if (isChecked) {
            selectIndex = position;
            for (int pos = 0; pos < dataList.size(); pos++) {
                ZHCYHZQDBody listBean = dataList.get(pos);
                if (position == pos) {
                    listBean.setChecked(isChecked);
                } else {
                    listBean.setChecked(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // An uncheck only clears selectIndex; no row flags are changed here and the adapter is
            // not refreshed.
            selectIndex = -1;
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Pairs with addActivity in onCreate so the shared activity registry drops this screen
        // once it is destroyed.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
