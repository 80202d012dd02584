/*
 * Edits a remote dispatch record. initView reads starting values from the launching Intent, or
 * from a serialized bean when the "flag" extra is FIX, and shows them on a form. It also loads the
 * same address book twice to fill two single-select person grids. Tapping the list-number or goods
 * rows opens a child picker with request code 10 or 11, and onActivityResult copies the returned
 * values into fields and then into the views through setData. Saving runs caoZuoMsg validation,
 * then a confirm popup, then KeepData, which posts to RemoteLawSave, broadcasts through
 * ListenerManager and finishes.
 */
package com.synotor.app.kscustoms.activity.yuanchen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.XinXiJiaoHuListAdapter;
import com.synotor.app.kscustoms.adapter.yuanchen.ChoosPanDanPersionAdapter2;
import com.synotor.app.kscustoms.adapter.yuanchen.ChoosPanDanXiePersionAdapter2;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChenPaiDanBean;
import com.synotor.app.kscustoms.domain.YuChenZhiFaChoosePersionBean;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToastUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for every tappable form view and as the item-click callback for
 * both person grid adapters. These callbacks and onActivityResult share the code and name fields
 * below.
 */
public class FixYuanChenPaiDanActivity1 extends BaseActivity implements View.OnClickListener, ChoosPanDanPersionAdapter2.MyPersionOnItemClickListener, ChoosPanDanXiePersionAdapter2.MyXiePersionOnItemClickListener {
    private XinXiJiaoHuListAdapter adapter;
    private List<YuChenPaiDanBean> YuChenPaiDanBeanData;
    private EditText app_tv_baodan_danhao;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private ProgressDialog pd;
    private List<YuChenPaiDanBean> mData = new ArrayList<>();
    private List<YuChenPaiDanBean> newData;
    private String param = "";
    private boolean mIsStart = true;
    private int mCurIndex = 0, total = 0;
    private boolean isSuccess;
    private ImageView im_fabu;
    private TextView tv_bianji;
    private TextView title;
    private boolean hasMoreData = true;
    private String msg = "";
    private String message;
    private String huoWuMingcChenCode = "";
    private EditText app_tv_beizhu;
    private ZHCYPDHead zhcypdhead;
    /**
     * Holds the confirm popup while it is shown. closePopwindow sets it back to null, so the next
     * showDialog call builds a new one.
     */
    private MyPopupWindow mPopupWindow = null;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Inflated confirm-dialog layout. init looks up its children through this field, so showDialog
     * assigns it before calling init.
     */
    private View view;
    private String keyCode, qiYeMingChenCode;
    /**
     * The two code fields identify the people picked in the first and second grids. The two name
     * fields hold the labels shown for them. KeepData sends the codes from these fields but takes
     * the names from the views, so the click handlers update both together.
     */
    private String zhuBanRenCode, xieBanRenCode, person_name, person_name1;
    /**
     * -1 means no row is recorded. The grid handlers overwrite it with the tapped position, even
     * when the pick is rejected.
     */
    private int selectIndex = -1, xieBanSelectIndex = -1;
    private int huoWuSelectIndex = -1;
    private Button appw_btn_cancel, bt_shenqin;
    /**
     * menuType comes in as an extra, is forwarded to the goods picker and passed to showDialog,
     * and is replaced from the request-10 result.
     */
    private String menuType, huoWuMingcChen;
    private String flag, bond_invt_no, app_tv_baodan_danhao_show;
    /**
     * app_zhifa_danhao is set only in the FIX branch of initView or from a picker result, and
     * KeepData sends it as GATEJOB_NO.
     */
    private String app_zhifa_danhao, usd_stat_total_amt;
    private ImageView iv_hezhu, iv_shangpin, iv_zhuban, iv_xieban;
    private LinearLayout ll_hezhu_danhao, ll_huowu_mingcheng, ll_zhuban_renyuan, ll_xieban_renyuan;
    private LinearLayout app_ll_yysj;
    private View app_view_yysj_line;
    private Button appw_btn_save;
    private TextView app_tv_qiye_mingchen, app_tv_jine;
    private TextView app_tv_hezhu_danhao, app_tv_faqiren, app_tv_huowu_mingcheng, app_tv_zhuban_renyuan, app_tv_xieban_renyuan;
    private ZHCYHZQDBody zhcyhzqdbody;
    private YuChenPaiDanBean mYuChenPaiDanBean;
    private ChoosPanDanPersionAdapter2 mAdapter1;
    private ChoosPanDanXiePersionAdapter2 mAdapter2;
    private String app_qiye_mingchen, app_faqi_ren;

    /**
     * The layout has to be set before initView, because every findViewById call there resolves
     * against it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_yuanchen_paidan_add_new_item1);
        initView();
    }


    private void initView() {
        Intent intent = getIntent();
        // Each string extra is read twice and replaced by the empty string when it is missing, so
        // the code fields are not null when the FIX branch is skipped.
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");

        qiYeMingChenCode = intent.getStringExtra("RECV_SEND_EPTS_CD") == null ? "" : intent.getStringExtra("RECV_SEND_EPTS_CD");
        zhuBanRenCode = intent.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("MAIN_LAW_PERSON_CODE");
        xieBanRenCode = intent.getStringExtra("SEC_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("SEC_LAW_PERSON_CODE");
        person_name = intent.getStringExtra("PERSON_NAME") == null ? "" : intent.getStringExtra("PERSON_NAME");
        person_name1 = intent.getStringExtra("PERSON_NAME1") == null ? "" : intent.getStringExtra("PERSON_NAME1");
        bond_invt_no = intent.getStringExtra("BOND_INVT_NO") == null ? "" : intent.getStringExtra("BOND_INVT_NO");
        app_tv_baodan_danhao_show = intent.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : intent.getStringExtra("APP_TV_BAODAN_DANHAO");

        // Both serialized extras may be null. zhcypdhead is only forwarded to the goods picker,
        // and both fields are replaced when a picker returns.
        zhcyhzqdbody = (ZHCYHZQDBody) intent.getSerializableExtra("ZHCYHZQDBody");
        zhcypdhead = (ZHCYPDHead) intent.getSerializableExtra("ZHCYPDHead");
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        mYuChenPaiDanBean = (YuChenPaiDanBean) intent.getSerializableExtra("yuchenpaidanbean");
        // In FIX mode with a bean present, the bean's values replace the extras read above. The
        // two person codes keep the null-to-empty fallback; the other fields take the getters'
        // values as they are. The company name, initiator, goods name, amount and GATEJOB_NO
        // fields are filled only here or by a picker result.
        if ("FIX".equals(flag) && mYuChenPaiDanBean != null) {
            qiYeMingChenCode = mYuChenPaiDanBean.getRECV_SEND_EPTS_CD();
            zhuBanRenCode = mYuChenPaiDanBean.getMAIN_LAW_PERSON_CODE() == null ? "" : mYuChenPaiDanBean.getMAIN_LAW_PERSON_CODE();
            xieBanRenCode = mYuChenPaiDanBean.getSEC_LAW_PERSON_CODE() == null ? "" : mYuChenPaiDanBean.getSEC_LAW_PERSON_CODE();
            person_name = mYuChenPaiDanBean.getMAIN_LAW_PERSON_NAME();
            person_name1 = mYuChenPaiDanBean.getSEC_LAW_PERSON_NAME();
            app_qiye_mingchen = mYuChenPaiDanBean.getRECV_SEND_EPTS_NM();
            bond_invt_no = mYuChenPaiDanBean.getBOND_INVT_NO();
            app_tv_baodan_danhao_show = mYuChenPaiDanBean.getBG_NO();
            app_zhifa_danhao = mYuChenPaiDanBean.getGATEJOB_NO();
            huoWuMingcChen = mYuChenPaiDanBean.getGDS_NM();
            huoWuMingcChenCode = mYuChenPaiDanBean.getGUID_L();
            usd_stat_total_amt = mYuChenPaiDanBean.getUSD_STAT_TOTAL_AMT();
            app_faqi_ren = mYuChenPaiDanBean.getOPER_PERSON_NAME();
        }
        title = (TextView) findViewById(R.id.title);
        // This title is replaced almost at once by loadSetData, which runs further down in this
        // method.
        title.setText("新增远程派单");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        im_fabu = (ImageView) findViewById(R.id.im_fabu);
        im_fabu.setVisibility(View.GONE);

        app_tv_hezhu_danhao = (TextView) findViewById(R.id.app_tv_hezhu_danhao);

        app_tv_baodan_danhao = (EditText) findViewById(R.id.app_tv_baodan_danhao);
        app_tv_faqiren = (TextView) findViewById(R.id.app_tv_faqiren);
        app_tv_huowu_mingcheng = (TextView) findViewById(R.id.app_tv_huowu_mingcheng);
        app_tv_qiye_mingchen = (TextView) findViewById(R.id.app_tv_qiye_mingchen);
        app_tv_jine = (TextView) findViewById(R.id.app_tv_jine);
        app_tv_zhuban_renyuan = (TextView) findViewById(R.id.app_tv_zhuban_renyuan);
        app_tv_xieban_renyuan = (TextView) findViewById(R.id.app_tv_xieban_renyuan);


        bt_shenqin = (Button) findViewById(R.id.bt_shenqin);

        app_tv_hezhu_danhao.setOnClickListener(this);
        app_tv_huowu_mingcheng.setOnClickListener(this);

        // Must come after title, bt_shenqin and the text views are looked up, since loadSetData
        // writes to all of them. Any field not set by the FIX branch shows as empty text.
        loadSetData();

        app_tv_zhuban_renyuan.setOnClickListener(this);

        app_tv_xieban_renyuan.setOnClickListener(this);

        bt_shenqin.setOnClickListener(this);

        ll_hezhu_danhao = (LinearLayout) findViewById(R.id.ll_hezhu_danhao);
        ll_huowu_mingcheng = (LinearLayout) findViewById(R.id.ll_huowu_mingcheng);
        ll_zhuban_renyuan = (LinearLayout) findViewById(R.id.ll_zhuban_renyuan);
        ll_xieban_renyuan = (LinearLayout) findViewById(R.id.ll_xieban_renyuan);
        iv_hezhu = (ImageView) findViewById(R.id.iv_hezhu);
        iv_shangpin = (ImageView) findViewById(R.id.iv_shangpin);

        ll_hezhu_danhao.setOnClickListener(this);
        ll_huowu_mingcheng.setOnClickListener(this);
        ll_zhuban_renyuan.setOnClickListener(this);
        ll_xieban_renyuan.setOnClickListener(this);
        iv_hezhu.setOnClickListener(this);
        iv_shangpin.setOnClickListener(this);

        RecyclerView recycle_zhu_persion = (RecyclerView) findViewById(R.id.recycle_zhu_persion);

        // The adapter keeps the dataList1 reference. The fetch callback refills that same list in
        // place and calls notifyDataSetChanged, so the grid shows whatever the list holds.
        mAdapter1 = new ChoosPanDanPersionAdapter2(dataList1);
        mAdapter1.setMyOnItemClickListener(this);

        // Two columns of person cells. setHasFixedSize tells the RecyclerView that content changes
        // do not alter its own size.
        recycle_zhu_persion.setLayoutManager(new GridLayoutManager(this, 2));
        recycle_zhu_persion.setHasFixedSize(true);
        recycle_zhu_persion.setAdapter(mAdapter1);

        // Started only after mAdapter1 exists, because the success callback calls
        // mAdapter1.notifyDataSetChanged.
        getPersionData();

        RecyclerView recycle_xie_persion = (RecyclerView) findViewById(R.id.recycle_xie_persion);

        mAdapter2 = new ChoosPanDanXiePersionAdapter2(dataList2);
        mAdapter2.setMyOnItemClickListener(this);

        recycle_xie_persion.setLayoutManager(new GridLayoutManager(this, 2));
        recycle_xie_persion.setHasFixedSize(true);
        recycle_xie_persion.setAdapter(mAdapter2);

        getXiePersionData();
    }

    /**
     * Sets the edit-mode title and button text, then shows the starting field values. setData
     * repeats the field-to-view part after a picker returns.
     */
    private void loadSetData() {
        title.setText("修改远程派单");
        bt_shenqin.setText("修改");
        app_tv_zhuban_renyuan.setText(person_name);
        app_tv_xieban_renyuan.setText(person_name1);
        app_tv_faqiren.setText(app_faqi_ren);
        app_tv_huowu_mingcheng.setText(huoWuMingcChen);
        app_tv_jine.setText(usd_stat_total_amt);
        app_tv_qiye_mingchen.setText(app_qiye_mingchen);
        app_tv_hezhu_danhao.setText(bond_invt_no);
        app_tv_baodan_danhao.setText(app_tv_baodan_danhao_show);

    }

    /**
     * Backing list for the first person grid, shared with mAdapter1. It is filled by
     * getPersionData and its checked flags are changed by onPersionItemClick.
     */
    private List<YuChenZhiFaChoosePersionBean> dataList1 = new ArrayList<>();

    /**
     * Asks the addressBookSearch service for the first page of up to 100 entries whose ORG_CODE
     * equals the user's TRADE_CODE, sorted by TRADE_NAME. It then marks the entry whose login
     * number equals zhuBanRenCode as checked.
     */
    private void getPersionData() {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId = "addressBookSearch";
        String jsonData = "{\"ORG_CODE\":" + "\"" + Config.userBean.getUserConfig().getTRADE_CODE() + "\"" + ",\"__QUERY\":\"ORG_CODE@ORG_CODE|string|=\"}";
        pa.put("JsonData", jsonData);
        pa.put("NeedPage", "true");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "TRADE_NAME");
        pa.put("PageIndex", "1");
        new GetAllJson(FixYuanChenPaiDanActivity1.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                InputUtil.hideKeyboard(FixYuanChenPaiDanActivity1.this);
                if (result.getResult() != null) {
                    Gson gson = new Gson();
                    List<YuChenZhiFaChoosePersionBean> choosePresionYCBean = gson.fromJson(result.getResult(), new TypeToken<List<YuChenZhiFaChoosePersionBean>>() {
                    }.getType());
                    // When the result is null or empty, dataList1 and the grid keep their previous
                    // contents.
                    if (choosePresionYCBean != null && choosePresionYCBean.size() > 0) {
                        for (int i = 0; i < choosePresionYCBean.size(); i++) {
                            // Any entry whose login number equals zhuBanRenCode is checked, its
                            // index goes to selectIndex and its contact name replaces the label.
                            // For example, with code E7 at index 4, row 4 is checked, selectIndex
                            // becomes 4 and the label shows that row's CONTACT_PERSON. Every other
                            // row is unchecked.
                            if (zhuBanRenCode.equals(choosePresionYCBean.get(i).getEMPLOYEE_LOGINNO())) {
                                choosePresionYCBean.get(i).setChecked(true);
                                selectIndex = i;
                                person_name = choosePresionYCBean.get(i).getCONTACT_PERSON();
                                app_tv_zhuban_renyuan.setText(person_name);
                            } else {
                                choosePresionYCBean.get(i).setChecked(false);
                            }
                        }
                        // Clear and refill keep the list object the adapter already holds, so no
                        // new adapter is needed.
                        dataList1.clear();
                        dataList1.addAll(choosePresionYCBean);
                        mAdapter1.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure the grid keeps its current rows and only the error is shown.
                showErrorMsg(errMsg);
            }
        }).execute();
    }

    /**
     * Backing list for the second grid, shared with mAdapter2. Because each request parses its own
     * copy, checking a row here does not affect dataList1.
     */
    private List<YuChenZhiFaChoosePersionBean> dataList2 = new ArrayList<>();
    private List<ZHCYHZQDBody> dataList3 = new ArrayList<>();

    /**
     * Sends the same address-book query as getPersionData, but checks the entry matching
     * xieBanRenCode. It records that index in xieBanSelectIndex and fills the second label.
     */
    private void getXiePersionData() {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId = "addressBookSearch";
        String jsonData = "{\"ORG_CODE\":" + "\"" + Config.userBean.getUserConfig().getTRADE_CODE() + "\"" + ",\"__QUERY\":\"ORG_CODE@ORG_CODE|string|=\"}";
        pa.put("JsonData", jsonData);
        pa.put("NeedPage", "true");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "TRADE_NAME");
        pa.put("PageIndex", "1");
        new GetAllJson(FixYuanChenPaiDanActivity1.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                InputUtil.hideKeyboard(FixYuanChenPaiDanActivity1.this);
                if (result.getResult() != null) {
                    Gson gson = new Gson();
                    List<YuChenZhiFaChoosePersionBean> choosePresionYCBean = gson.fromJson(result.getResult(), new TypeToken<List<YuChenZhiFaChoosePersionBean>>() {
                    }.getType());
                    if (choosePresionYCBean != null && choosePresionYCBean.size() > 0) {
                        for (int i = 0; i < choosePresionYCBean.size(); i++) {
                            // Same matching as in getPersionData, applied to the second code,
                            // index and label.
                            if (xieBanRenCode.equals(choosePresionYCBean.get(i).getEMPLOYEE_LOGINNO())) {
                                choosePresionYCBean.get(i).setChecked(true);
                                xieBanSelectIndex = i;
                                person_name1 = choosePresionYCBean.get(i).getCONTACT_PERSON();
                                app_tv_xieban_renyuan.setText(person_name1);
                            } else {
                                choosePresionYCBean.get(i).setChecked(false);
                            }
                        }
                        dataList2.clear();
                        dataList2.addAll(choosePresionYCBean);
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                showErrorMsg(errMsg);
            }
        }).execute();
    }


    /**
     * Copies the current field values into the form views. onActivityResult calls it after a
     * picker returns; it does not change the title or button text.
     */
    private void setData() {
        app_tv_zhuban_renyuan.setText(person_name);
        app_tv_xieban_renyuan.setText(person_name1);
        app_tv_faqiren.setText(app_faqi_ren);
        app_tv_huowu_mingcheng.setText(huoWuMingcChen);
        app_tv_jine.setText(usd_stat_total_amt);
        app_tv_qiye_mingchen.setText(app_qiye_mingchen);
        app_tv_hezhu_danhao.setText(bond_invt_no);
        app_tv_baodan_danhao.setText(app_tv_baodan_danhao_show);
    }

    /**
     * Looks up goods rows for the list number shown on screen through ZhcyJdBodySearch, without
     * paging, and fills the goods name, goods code and amount from the first row.
     */
    private void initGoodsData() {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        String serviceId = "ZhcyJdBodySearch";
        // The number is read from the view, not from bond_invt_no, so this must run after setData
        // has shown the picked value.
        list.add(new ValueBean1("BOND_INVT_NO", app_tv_hezhu_danhao.getText().toString().trim(), 1));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("NeedPage", "false");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "");
        pa.put("PageIndex", "1");
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                InputUtil.hideKeyboard(FixYuanChenPaiDanActivity1.this);
                // A null result only shows the fetch-failed toast and leaves the goods views
                // unchanged.
                if (result == null) {
                    ToastUtil.getInstance().showToast("获取数据失败");
                } else {
                    Gson gson = new Gson();
                    List<ZHCYHZQDBody> goodsData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZQDBody>>() {
                    }.getType());
                    // Only the first row is used. The view text and huoWuMingcChenCode change
                    // here, but huoWuMingcChen and usd_stat_total_amt do not, so chooseShangPin
                    // still forwards their earlier values.
                    if (goodsData != null && goodsData.size() > 0) {
                        huoWuMingcChenCode = goodsData.get(0).getGUID_L();
                        app_tv_huowu_mingcheng.setText(goodsData.get(0).getGDS_NM());
                        // A missing amount shows as "0" rather than empty text.
                        if (ToolUtils.isNullOrEmpty(goodsData.get(0).getUSD_STAT_TOTAL_AMT())) {
                            app_tv_jine.setText("0");
                        }else {
                            app_tv_jine.setText(goodsData.get(0).getUSD_STAT_TOTAL_AMT());
                        }
                    } else {
                        // With no matching rows, the goods name and code are cleared and the
                        // amount shows "0". The goods check in caoZuoMsg will then block saving
                        // until a goods row is picked.
                        app_tv_huowu_mingcheng.setText("");
                        huoWuMingcChenCode = "";
                        app_tv_jine.setText("0");
                    }
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                showErrorMsg(errMsg);
            }
        }).execute();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any branch runs, including back and the pickers.
        InputUtil.hideKeyboard(FixYuanChenPaiDanActivity1.this);
        switch (v.getId()) {
            case R.id.title_back:
                // Calls the base onBackPressed directly, leaving the screen without saving.
                super.onBackPressed();
                break;
            case R.id.bt_shenqin:
                caoZuoMsg();
                break;
            // The text, icon and row container each open the same list-number picker.
            case R.id.app_tv_hezhu_danhao:
            case R.id.iv_hezhu:
            case R.id.ll_hezhu_danhao:
                chooseHeZhuDanHao();
                break;
            case R.id.app_tv_huowu_mingcheng:
            case R.id.iv_shangpin:
            case R.id.ll_huowu_mingcheng:
                // The goods picker is filtered by the list number, so it stays closed until one is
                // shown.
                if (TextUtils.isEmpty(app_tv_hezhu_danhao.getText().toString().trim())) {
                    ToastUtil.getInstance().showToast("必须先选择核注清单号");
                    return;
                }
                chooseShangPin();
                break;

        }
    }

    /**
     * Opens the goods picker with the whole current state: list number, person codes and names,
     * customs number, menuType and current goods. onActivityResult expects that state back under
     * request and result code 11.
     */
    private void chooseShangPin() {
        Intent intent = new Intent(FixYuanChenPaiDanActivity1.this, ChoosPanDanBodyActivity.class);
        intent.putExtra("GATEJOB_NO", app_zhifa_danhao);
        intent.putExtra("flag", "FIX");
        intent.putExtra("ZHCYPDHead", zhcypdhead);
        intent.putExtra("BOND_INVT_NO", app_tv_hezhu_danhao.getText().toString().trim());
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("PERSON_NAME1", person_name1);
        intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
        intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
        intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
        intent.putExtra("menuType", menuType);
        intent.putExtra("GUID_L", huoWuMingcChenCode);
        intent.putExtra("GDS_NM", huoWuMingcChen);
        intent.putExtra("USD_STAT_TOTAL_AMT", usd_stat_total_amt);
        // Request code 11 is matched in onActivityResult, together with result code 11.
        startActivityForResult(intent, 11);
    }

    /**
     * Opens the list-number picker with the person codes and names, GATEJOB_NO and the customs
     * number. onActivityResult expects them back under request and result code 10.
     */
    private void chooseHeZhuDanHao() {
        Intent intent = new Intent(FixYuanChenPaiDanActivity1.this, YuChenChoosePaiDanHeardActivity.class);
        intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
        intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
        intent.putExtra("GATEJOB_NO", app_zhifa_danhao);
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("PERSON_NAME1", person_name1);
        intent.putExtra("flag", "FIX");
        intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
        startActivityForResult(intent, 10);
    }

    /**
     * Handles results only when the result code equals the request code and data is present. Any
     * other pair, such as a cancel, leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list-number picker returned: take the header and body objects it sends and refresh
        // the whole form.
        if (requestCode == 10 && resultCode == 10 && data != null) {
            zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
            zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("ZHCYHZQDBody");
            // The header supplies the company name and code and the list number. The customs
            // number comes from the returned extra when the field is empty, or from the header's
            // BG_NO otherwise.
            if (zhcypdhead != null) {
                app_qiye_mingchen = zhcypdhead.getRECV_SEND_EPTS_NM();
                bond_invt_no = zhcypdhead.getBOND_INVT_NO();
                if (ToolUtils.isNullOrEmpty(app_tv_baodan_danhao_show)) {
                    app_tv_baodan_danhao_show = data.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : data.getStringExtra("APP_TV_BAODAN_DANHAO");
                } else {
                    app_tv_baodan_danhao_show = zhcypdhead.getBG_NO();
                }
                qiYeMingChenCode = zhcypdhead.getRECV_SEND_EPTS_CD();
            } else {
                // With no header, only the list number is taken from the plain BOND_INVT_NO extra.
                bond_invt_no = data.getStringExtra("BOND_INVT_NO") == null ? "" : data.getStringExtra("BOND_INVT_NO");
            }
            // The body, when present, supplies the goods name, code and amount. initGoodsData
            // below may replace what the views show.
            if (zhcyhzqdbody != null) {
                huoWuMingcChen = zhcyhzqdbody.getGDS_NM();
                huoWuMingcChenCode = zhcyhzqdbody.getGUID_L();
                usd_stat_total_amt = zhcyhzqdbody.getUSD_STAT_TOTAL_AMT();
            }

            // These extras go back to empty strings when missing, which keeps the later equals
            // calls on the codes from failing on null.
            menuType = data.getStringExtra("menuType") == null ? "" : data.getStringExtra("menuType");
            zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? "" : data.getStringExtra("MAIN_LAW_PERSON_CODE");
            xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") == null ? "" : data.getStringExtra("SEC_LAW_PERSON_CODE");
            person_name = data.getStringExtra("PERSON_NAME") == null ? "" : data.getStringExtra("PERSON_NAME");
            person_name1 = data.getStringExtra("PERSON_NAME1") == null ? "" : data.getStringExtra("PERSON_NAME1");
            app_tv_baodan_danhao_show = data.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : data.getStringExtra("APP_TV_BAODAN_DANHAO");

            // The initiator is set to the logged-in user's name, not to a value from the picker.
            app_faqi_ren = Config.userBean.getUser().getUserName();
            app_zhifa_danhao = data.getStringExtra("GATEJOB_NO") == null ? "" : data.getStringExtra("GATEJOB_NO");

            // setData must run first, because initGoodsData reads the list number from the view it
            // fills.
            setData();
            initGoodsData();
        }
        // The goods picker returned: the body comes under "selectedBean", and no goods lookup
        // follows because the picker has already chosen a row.
        if (requestCode == 11 && resultCode == 11 && data != null) {
            zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
            zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("selectedBean");
            if (zhcypdhead != null) {
                app_qiye_mingchen = zhcypdhead.getRECV_SEND_EPTS_NM();
                bond_invt_no = zhcypdhead.getBOND_INVT_NO();
                // The test is the reverse of the request-10 branch: the returned extra is used
                // when the field already has a value, and the header's BG_NO is used when the
                // field is empty.
                if (!ToolUtils.isNullOrEmpty(app_tv_baodan_danhao_show)) {
                    app_tv_baodan_danhao_show = data.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : data.getStringExtra("APP_TV_BAODAN_DANHAO");
                } else {
                    app_tv_baodan_danhao_show = zhcypdhead.getBG_NO();
                }
                qiYeMingChenCode = zhcypdhead.getRECV_SEND_EPTS_CD();
            }
            if (zhcyhzqdbody != null) {
                huoWuMingcChen = zhcyhzqdbody.getGDS_NM();
                huoWuMingcChenCode = zhcyhzqdbody.getGUID_L();
                usd_stat_total_amt = zhcyhzqdbody.getUSD_STAT_TOTAL_AMT();
            }
            zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? "" : data.getStringExtra("MAIN_LAW_PERSON_CODE");
            xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") == null ? "" : data.getStringExtra("SEC_LAW_PERSON_CODE");
            person_name = data.getStringExtra("PERSON_NAME") == null ? "" : data.getStringExtra("PERSON_NAME");
            person_name1 = data.getStringExtra("PERSON_NAME1") == null ? "" : data.getStringExtra("PERSON_NAME1");
            app_zhifa_danhao = data.getStringExtra("GATEJOB_NO") == null ? "" : data.getStringExtra("GATEJOB_NO");
            // The initiator again becomes the current user, and setData then shows every refreshed
            // field.
            app_faqi_ren = Config.userBean.getUser().getUserName();
            setData();
        }
    }

    /**
     * Checks the on-screen values in a fixed order and shows the toast for the first failure: list
     * number, goods, first person, second person, then that the two codes differ. Only when all
     * five pass is the confirm popup opened.
     */
    private void caoZuoMsg() {
        if (TextUtils.isEmpty(app_tv_hezhu_danhao.getText().toString().trim())) {
            ToastUtil.getInstance().showToast("必须选择核注清单号");
        } else if (TextUtils.isEmpty(app_tv_huowu_mingcheng.getText().toString().trim())) {
            ToastUtil.getInstance().showToast("必须选择商品");
        } else if (TextUtils.isEmpty(app_tv_zhuban_renyuan.getText().toString().trim())) {
            ToastUtil.getInstance().showToast("必须选择主办岗人员");
        } else if (TextUtils.isEmpty(app_tv_xieban_renyuan.getText().toString().trim())) {
            ToastUtil.getInstance().showToast("必须选择协办岗人员");
        } else if (zhuBanRenCode.equals(xieBanRenCode)) {
            ToastUtil.getInstance().showToast("主办岗人员与协办岗人员不能相同");
        } else {
            // "keep" is the only status this screen passes, and it is the one the confirm button
            // acts on.
            showDialog(menuType, "keep");
        }

    }

    /**
     * Builds and shows a centered confirm popup about 80 pixels narrower than the screen, with a
     * dimmed background. It does nothing while a popup is already showing, so repeated taps do not
     * stack popups.
     */
    public void showDialog(String oprator, final String status) {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);

            init(oprator, ll_tips, ll_opinion);

            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);

            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(FixYuanChenPaiDanActivity1.this) - 80,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000")); // 设置背景颜色和透明度
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            // 显示PopupWindow
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });
            // Confirm sends the save with the RemoteLawSave service id. The popup stays open until
            // KeepData's callback closes it.
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("keep".equals(status)) {
                        KeepData("RemoteLawSave");
                    }
                }
            });
        }
    }

    /**
     * Dismisses the popup and clears the reference. Calling it with no popup showing does nothing.
     */
    public void closePopwindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }


    /**
     * Shows the tips section of the confirm layout and hides the opinion section. It reads
     * children through the view field, so view must already be inflated.
     */
    private void init(String oprator, LinearLayout ll_tips, LinearLayout ll_opinion) {
        ll_tips.setVisibility(View.VISIBLE);
        ll_opinion.setVisibility(View.GONE);
        ImageView imgChewei = (ImageView) view.findViewById(R.id.img_chewei);
        LinearLayout llWhCarParkNo = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
        LinearLayout llParkNo = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
        EditText etWhCarParkNo = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
        TextView tvTishi = (TextView) view.findViewById(R.id.tishi);

        View line = view.findViewById(R.id.line);
        TextView tvOpinion = (TextView) view.findViewById(R.id.et_opinion);

    }


    /**
     * Sends the form to the given service. It collects the list, customs, goods, amount, company
     * and person values as ValueBean1 entries, converts them with JsonDataUtils, and posts them as
     * JsonData.
     */
    private void KeepData(String serviceid) {
        String heZhuQingDan = app_tv_hezhu_danhao.getText().toString().trim();
        String baoGuanDanHao = app_tv_baodan_danhao.getText().toString().trim();
        String huoWuMingcChen = app_tv_huowu_mingcheng.getText().toString().trim();
        String qiYeMingChen = app_tv_qiye_mingchen.getText().toString().trim();
        String money = app_tv_jine.getText().toString().trim();
        String zhuBanRen = app_tv_zhuban_renyuan.getText().toString().trim();
        String xieBanRen = app_tv_xieban_renyuan.getText().toString().trim();
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        String serviceId = serviceid;
        // Name and amount values are taken from the views, while the GATEJOB_NO and all code
        // values come from fields. A label and its code can therefore differ only if the code
        // field was not updated along with the view.
        list.add(new ValueBean1(false, "GATEJOB_NO", app_zhifa_danhao, 2));
        list.add(new ValueBean1(false, "BOND_INVT_NO", heZhuQingDan, 2));
        list.add(new ValueBean1(false, "BG_NO", baoGuanDanHao, 2));
        list.add(new ValueBean1(false, "GDS_NM", huoWuMingcChen, 2));
        list.add(new ValueBean1(false, "GUID_L", huoWuMingcChenCode, 2));
        list.add(new ValueBean1(false, "USD_STAT_TOTAL_AMT", money, 2));
        list.add(new ValueBean1(false, "RECV_SEND_EPTS_NM", qiYeMingChen, 2));
        list.add(new ValueBean1(false, "RECV_SEND_EPTS_CD", qiYeMingChenCode, 2));
        list.add(new ValueBean1(false, "MAIN_LAW_PERSON_NAME", zhuBanRen, 2));
        list.add(new ValueBean1(false, "MAIN_LAW_PERSON_CODE", zhuBanRenCode, 2));
        list.add(new ValueBean1(false, "SEC_LAW_PERSON_NAME", xieBanRen, 2));
        list.add(new ValueBean1(false, "SEC_LAW_PERSON_CODE", xieBanRenCode, 2));
        list.add(new ValueBean1(false, "isAdd", "0", "string", "like", 2));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        new GetAllJson(FixYuanChenPaiDanActivity1.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String message = result.getMessage();
                if (ToolUtils.isNullOrEmpty(message)) {
                    message = "操作成功";
                }
                Toast.makeText(FixYuanChenPaiDanActivity1.this, message, Toast.LENGTH_SHORT).show();
                ListenerManager.getInstance().sendBroadCast();
                finish();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure the popup closes and the error is shown, but the screen stays open so
                // the user can try again.
                closePopwindow();
                Toast.makeText(FixYuanChenPaiDanActivity1.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before the activity is torn down.
        InputUtil.hideKeyboard(FixYuanChenPaiDanActivity1.this);
        super.onDestroy();
    }


    @Override
    public void onPersionItemClick(int position, boolean isChecked) {
        if (isChecked == true) {
            selectIndex = position;
            for (int i = 0; i < dataList1.size(); i++) {
                YuChenZhiFaChoosePersionBean yuChenZhiFaChoosePersionBean = dataList1.get(i);
                if (position != i) {
                    yuChenZhiFaChoosePersionBean.setChecked(false);
                } else {
                    // Picking the person already chosen in the second grid is refused. For
                    // example, if xieBanRenCode is E2 and row 3 has login E2, row 3 stays
                    // unchecked and the first code and label are cleared, so caoZuoMsg will block
                    // saving.
                    if (xieBanRenCode.equals(yuChenZhiFaChoosePersionBean.getEMPLOYEE_LOGINNO())) {
                        yuChenZhiFaChoosePersionBean.setChecked(false);
                        zhuBanRenCode = "";
                        person_name = "";
                        showErrorMsg("主办岗和协办岗不能为同一人");
                    } else {
                        yuChenZhiFaChoosePersionBean.setChecked(isChecked);
                        zhuBanRenCode = yuChenZhiFaChoosePersionBean.getEMPLOYEE_LOGINNO();
                        person_name = yuChenZhiFaChoosePersionBean.getCONTACT_PERSON();
                    }
                }

            }
            // The label and grid are refreshed after the loop, so a refused pick also shows as an
            // empty label.
            app_tv_zhuban_renyuan.setText(person_name);
            mAdapter1.notifyDataSetChanged();
        } else {
            showErrorMsg("同一人不能重复选中");
        }
    }

    @Override
    public void onXiePersionItemClick(int position, boolean isChecked) {
        if (isChecked == true) {
            xieBanSelectIndex = position;
            for (int i = 0; i < dataList2.size(); i++) {
                YuChenZhiFaChoosePersionBean yuChenZhiFaChoosePersionBean = dataList2.get(i);
                if (position != i) {
                    yuChenZhiFaChoosePersionBean.setChecked(false);
                } else {
                    // Here the row's login number is the receiver of equals, whereas the first
                    // grid's handler calls equals on the stored code.
                    if (yuChenZhiFaChoosePersionBean.getEMPLOYEE_LOGINNO().equals(zhuBanRenCode)) {
                        yuChenZhiFaChoosePersionBean.setChecked(false);
                        xieBanRenCode = "";
                        person_name1 = "";
                        showErrorMsg("主办岗和协办岗不能为同一人");
                    } else {
                        yuChenZhiFaChoosePersionBean.setChecked(isChecked);
                        xieBanRenCode = yuChenZhiFaChoosePersionBean.getEMPLOYEE_LOGINNO();
                        person_name1 = yuChenZhiFaChoosePersionBean.getCONTACT_PERSON();
                    }
                }

            }
            app_tv_xieban_renyuan.setText(person_name1);
            mAdapter2.notifyDataSetChanged();
        } else {
            showErrorMsg("同一人不能重复选中");
        }

    }
}
