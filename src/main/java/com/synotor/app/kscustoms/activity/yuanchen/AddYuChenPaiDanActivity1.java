/*
 * Builds and submits a new remote dispatch record from one form screen. Values arrive as intent
 * extras, then as results from two picker activities (request codes 10 and 11), and each arrival
 * goes through setData into the views. Two person lists are loaded from the same
 * "addressBookSearch" query into separate two-column grids: one for the MAIN_LAW_PERSON_CODE
 * choice and one for the SEC_LAW_PERSON_CODE choice. The code fields (zhuBanRenCode,
 * xieBanRenCode, qiYeMingChenCode, huoWuMingcChenCode) and the on-screen texts are the shared
 * state. caoZuoMsg validates them, showDialog asks for confirmation, and KeepData sends them to
 * "RemoteLawSave".
 */
package com.synotor.app.kscustoms.activity.yuanchen;

import android.app.ProgressDialog;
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
 * The activity listens for clicks on its own form views and for item callbacks from both person
 * adapters. Selection rules in those callbacks compare against the other list's chosen code, so
 * the two choices can't name the same login.
 */
public class AddYuChenPaiDanActivity1 extends BaseActivity implements View.OnClickListener,ChoosPanDanPersionAdapter2.MyPersionOnItemClickListener,
        ChoosPanDanXiePersionAdapter2.MyXiePersionOnItemClickListener {
    private ImageView iv_zhuban,iv_xieban;
    private LinearLayout ll_hezhu_danhao,ll_huowu_mingcheng,ll_zhuban_renyuan,ll_xieban_renyuan;
    private ImageView iv_hezhu;
    private ImageView iv_shangpin;
    private Button bt_shenqin;
    private TextView app_tv_hezhu_danhao,app_tv_faqiren,app_tv_huowu_mingcheng,
            app_tv_qiye_mingchen,app_tv_jine,app_tv_zhuban_renyuan,app_tv_xieban_renyuan;
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    private XinXiJiaoHuListAdapter adapter;
    private List<YuChenPaiDanBean> mData = new ArrayList<>();
    private List<YuChenPaiDanBean> newData;
    private List<YuChenPaiDanBean> YuChenPaiDanBeanData;
    private YuChenPaiDanBean mYuChenPaiDanBean;
    private String param = "";
    private boolean mIsStart = true;
    private EditText mi_decl_search;
    private TextView title,tv_bianji;
    private ImageView im_fabu;
    private ImageButton title_back;
    private int mCurIndex = 0;
    private int total = 0;
    private boolean hasMoreData = true;
    /**
     * GUID_L of the chosen goods row, sent unchanged by KeepData. Starts empty and is replaced by
     * initGoodsData or by a request-11 result whose body is non-null.
     */
    private String huoWuMingcChenCode = "";
    private String huoWuMingcChen;
    private String usd_stat_total_amt;
    private String msg ="";
    private MyPopupWindow mPopupWindow  = null;
    private Calendar calendar = Calendar.getInstance();
    /**
     * -1 means no row has been picked yet. The list callbacks and the preselection loops overwrite
     * these indexes, and the shown code never reads them back.
     */
    private int selectIndex = -1,xieBanSelectIndex = -1,huoWuSelectIndex = -1;
    private LinearLayout app_ll_yysj;
    private EditText app_tv_baodan_danhao,app_tv_beizhu;
    private View app_view_yysj_line;
    private View view;
    private Button appw_btn_cancel,appw_btn_save;
    private ProgressDialog pd;
    private boolean isSuccess;
    private String message;
    /**
     * initView and onActivityResult turn any missing extra into "", so a fresh screen starts with
     * empty codes and names rather than null ones.
     */
    private String keyCode, qiYeMingChenCode, zhuBanRenCode, xieBanRenCode,person_name,person_name1,
            bond_invt_no,app_tv_baodan_danhao_show;
    private String menuType;
    /**
     * dataList1 and dataList2 are cleared and refilled in place, never reassigned. The instance
     * given to each adapter constructor therefore stays the one whose checked flags the callbacks
     * edit.
     */
    private List<YuChenZhiFaChoosePersionBean> dataList1 = new ArrayList<YuChenZhiFaChoosePersionBean>();
    private List<YuChenZhiFaChoosePersionBean> dataList2 = new ArrayList<YuChenZhiFaChoosePersionBean>();
    private List<ZHCYHZQDBody> dataList3 = new ArrayList<ZHCYHZQDBody>();
    private ChoosPanDanPersionAdapter2 mAdapter1;
    private ChoosPanDanXiePersionAdapter2 mAdapter2;
    /**
     * Both objects come from intent extras and may be null when a caller did not pass them;
     * setData checks each before reading it.
     */
    private ZHCYHZQDBody zhcyhzqdbody;
    private ZHCYPDHead zhcypdhead;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there resolves
        // against it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_yuanchen_paidan_add_new_item1);
        initView();
    }

    private void initView() {
        // Extras are read before any view work because setData, called partway through the view
        // setup, writes these fields into the text views.
        Intent intent = getIntent();
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        qiYeMingChenCode = intent.getStringExtra("RECV_SEND_EPTS_CD") == null ? "" : intent.getStringExtra("RECV_SEND_EPTS_CD");
        zhuBanRenCode = intent.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("MAIN_LAW_PERSON_CODE");
        xieBanRenCode = intent.getStringExtra("SEC_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("SEC_LAW_PERSON_CODE");
        person_name = intent.getStringExtra("PERSON_NAME") == null ? "" : intent.getStringExtra("PERSON_NAME");
        person_name1 = intent.getStringExtra("PERSON_NAME1") == null ? "" : intent.getStringExtra("PERSON_NAME1");
        bond_invt_no = intent.getStringExtra("BOND_INVT_NO") == null ? "" : intent.getStringExtra("BOND_INVT_NO");
        app_tv_baodan_danhao_show = intent.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : intent.getStringExtra("APP_TV_BAODAN_DANHAO");
        // getSerializableExtra returns null when the key is absent, and the cast passes null
        // through, so the body and header may both be null here.
        zhcyhzqdbody = (ZHCYHZQDBody) intent.getSerializableExtra("ZHCYHZQDBody");
        zhcypdhead = (ZHCYPDHead) intent.getSerializableExtra("ZHCYPDHead");
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        mYuChenPaiDanBean = (YuChenPaiDanBean) intent.getSerializableExtra("yuchenpaidanbean");
        title = (TextView)findViewById(R.id.title);
        title.setText("新增远程派单");
        title_back = (ImageButton) findViewById(R.id.title_back);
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
        // setData runs only after all the text views and the edit text it writes to have been
        // looked up. The row layouts and icons assigned below are not used by it.
        setData();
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

        //选择人员身份设置====================
        RecyclerView recycle_zhu_persion = (RecyclerView)findViewById(R.id.recycle_zhu_persion);
        // The adapter starts on the still-empty dataList1, and getPersionData fills that list
        // later from its network callback.
        mAdapter1 = new ChoosPanDanPersionAdapter2(dataList1);
        mAdapter1.setMyOnItemClickListener(this);
        recycle_zhu_persion.setLayoutManager(new GridLayoutManager(this,2));
        recycle_zhu_persion.setHasFixedSize(true);
        recycle_zhu_persion.setAdapter(mAdapter1);
        // Returns at once; the person list and any preselection appear only when the request's
        // success callback runs.
        getPersionData();//获取人员名单

        RecyclerView recycle_xie_persion = (RecyclerView)findViewById(R.id.recycle_xie_persion);
        mAdapter2 = new ChoosPanDanXiePersionAdapter2(dataList2);
        mAdapter2.setMyOnItemClickListener(this);
        recycle_xie_persion.setLayoutManager(new GridLayoutManager(this,2));
        recycle_xie_persion.setHasFixedSize(true);
        recycle_xie_persion.setAdapter(mAdapter2);
        getXiePersionData();
    }

    /**
     * Requests page 1 of "addressBookSearch", up to 100 rows sorted by TRADE_NAME, filtered on the
     * signed-in user's TRADE_CODE as ORG_CODE. Each row whose EMPLOYEE_LOGINNO equals
     * zhuBanRenCode is checked, and its index and CONTACT_PERSON become the current choice.
     */
    private void getPersionData() {
        HashMap<String,String> pa = new HashMap<String,String>();
        String serviceId = "addressBookSearch";
        // The trade code is concatenated directly into the JSON text, so a quote inside it would
        // change the query string.
        String jsonData = "{\"ORG_CODE\":\"" + (Config.userBean.getUserConfig().getTRADE_CODE()) + "\","
                + "\"__QUERY\":\"ORG_CODE@ORG_CODE|string|=\"}";
        pa.put("JsonData",jsonData);
        pa.put("NeedPage","true");
        pa.put("PageSize","100");
        pa.put("SortExpression","TRADE_NAME");
        pa.put("PageIndex","1");
        GetAllJson task = new GetAllJson(AddYuChenPaiDanActivity1.this,pa,serviceId);
        task.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                InputUtil.hideKeyboard(AddYuChenPaiDanActivity1.this);
                if (result.getResult() != null) {
                    Gson gson = new Gson();
                    List<YuChenZhiFaChoosePersionBean> choosePresionYCBean = (List<YuChenZhiFaChoosePersionBean>) gson.fromJson(result.getResult(),
                            new TypeToken<List<YuChenZhiFaChoosePersionBean>>() {
                            }.getType());
                    // A null or empty reply leaves dataList1, the adapter and the label exactly as
                    // they were.
                    if (choosePresionYCBean != null && choosePresionYCBean.size() > 0) {

                        // If no row matches, for example when zhuBanRenCode is "" and every login
                        // is non-empty, every row ends unchecked and the label keeps whatever
                        // setData wrote. If several rows match, all are checked and the last one
                        // sets the index and label.
                        for (int i = 0; i < choosePresionYCBean.size(); i++) {
                            if (zhuBanRenCode.equals(choosePresionYCBean.get(i).getEMPLOYEE_LOGINNO())) {
                                choosePresionYCBean.get(i).setChecked(true);
                                selectIndex = i;
                                person_name = choosePresionYCBean.get(i).getCONTACT_PERSON();
                                app_tv_zhuban_renyuan.setText(person_name);
                            } else {
                                choosePresionYCBean.get(i).setChecked(false);
                            }
                        }

                        // Replacing the contents before notifying keeps the adapter and list in
                        // step; the rows' checked flags were already set by the loop above.
                        dataList1.clear();
                        dataList1.addAll(choosePresionYCBean);
                        mAdapter1.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                showErrorMsg(errMsg);
            }
        });
        task.execute();
    }

    /**
     * Sends the same query as getPersionData but keeps a separate copy in dataList2. Its checked
     * flags are therefore independent of the first grid, and the preselection uses xieBanRenCode.
     */
    private void getXiePersionData() {

        HashMap<String,String> pa = new HashMap<String,String>();
        String serviceId = "addressBookSearch";
        String jsonData = "{\"ORG_CODE\":\"" + (Config.userBean.getUserConfig().getTRADE_CODE()) + "\","
                + "\"__QUERY\":\"ORG_CODE@ORG_CODE|string|=\"}";
        pa.put("JsonData",jsonData);
        pa.put("NeedPage","true");
        pa.put("PageSize","100");
        pa.put("SortExpression","TRADE_NAME");
        pa.put("PageIndex","1");
        GetAllJson task = new GetAllJson(AddYuChenPaiDanActivity1.this,pa,serviceId);
        task.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                InputUtil.hideKeyboard(AddYuChenPaiDanActivity1.this);
                if (result.getResult() != null) {
                    Gson gson = new Gson();
                    List<YuChenZhiFaChoosePersionBean> choosePresionYCBean = (List<YuChenZhiFaChoosePersionBean>) gson.fromJson(result.getResult(),
                            new TypeToken<List<YuChenZhiFaChoosePersionBean>>() {
                            }.getType());
                    if (choosePresionYCBean != null && choosePresionYCBean.size() > 0) {

                        for (int i = 0; i < choosePresionYCBean.size(); i++) {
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
        });
        task.execute();
    }

    /**
     * Copies field state into the views. Both person labels are always overwritten, even with "",
     * while goods and header fields change only when their object is non-null.
     */
    private void setData() {
        app_tv_zhuban_renyuan.setText(person_name);
        app_tv_xieban_renyuan.setText(person_name1);
        // Config.userBean must already hold a user, since the initiator label reads its name with
        // no null check.
        app_tv_faqiren.setText(Config.userBean.getUser().getUserName());
        if (zhcyhzqdbody != null){
            app_tv_huowu_mingcheng.setText(zhcyhzqdbody.getGDS_NM());
            app_tv_jine.setText(zhcyhzqdbody.getUSD_STAT_TOTAL_AMT());
        }
        if (zhcypdhead != null){
            app_tv_qiye_mingchen.setText(zhcypdhead.getRECV_SEND_EPTS_NM());
            app_tv_hezhu_danhao.setText(zhcypdhead.getBOND_INVT_NO());
            // A value passed in for APP_TV_BAODAN_DANHAO wins; the header's BG_NO is used only
            // when that is empty. Example: passed "" and BG_NO "A1" gives the field "A1", and the
            // field keeps "A1" afterwards.
            if (TextUtils.isEmpty(app_tv_baodan_danhao_show)){
                app_tv_baodan_danhao_show = zhcypdhead.getBG_NO();
            }
            app_tv_baodan_danhao.setText(app_tv_baodan_danhao_show);
            // The enterprise code is always replaced from the header here, even when a result just
            // set it from an extra.
            qiYeMingChenCode = zhcypdhead.getRECV_SEND_EPTS_CD();
        }
    }

    /**
     * Queries "ZhcyJdBodySearch" for rows whose BOND_INVT_NO equals the text currently shown in
     * app_tv_hezhu_danhao, so that view must be filled first. Only the first returned row is used.
     */
    private void initGoodsData() {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean1> list = new ArrayList<ValueBean1>();
        String serviceId = "ZhcyJdBodySearch";
        list.add(new ValueBean1("BOND_INVT_NO",app_tv_hezhu_danhao.getText().toString().trim(),1));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("NeedPage", "false");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "");
        pa.put("PageIndex", "1");
        GetAllJson task = new GetAllJson(AddYuChenPaiDanActivity1.this, pa, serviceId);
        task.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                InputUtil.hideKeyboard(AddYuChenPaiDanActivity1.this);
                // A null result shows a failure toast and changes no field. A non-null result with
                // a null payload falls through to the empty-list branch, because Gson parses null
                // to null.
                if (result == null){
                    ToastUtil.getInstance().showToast("获取数据失败");
                } else {
                    Gson gson = new Gson();
                    List<ZHCYHZQDBody> goodsData = (List<ZHCYHZQDBody>) gson.fromJson(result.getResult(),
                            new TypeToken<List<ZHCYHZQDBody>>() {
                            }.getType());
                    // Any rows after the first are ignored. With no rows the goods name and code
                    // are cleared and the amount shows "0", so caoZuoMsg will refuse to submit
                    // until a goods item is chosen.
                    if (goodsData != null && goodsData.size() > 0) {
                        huoWuMingcChenCode = goodsData.get(0).getGUID_L();
                        app_tv_huowu_mingcheng.setText(goodsData.get(0).getGDS_NM());
                        // A missing or empty amount is shown as "0" rather than blank, and that
                        // text is what KeepData sends.
                        if (!ToolUtils.isNullOrEmpty(goodsData.get(0).getUSD_STAT_TOTAL_AMT())) {
                            app_tv_jine.setText(goodsData.get(0).getUSD_STAT_TOTAL_AMT());
                        } else {
                            app_tv_jine.setText("0");
                        }
                    } else {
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
        });
        task.execute();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any branch, so it also closes when the click starts a
        // picker or the confirm popup.
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            // The text, its row layout and its icon are three separate click targets that all lead
            // to the same action.
            case R.id.app_tv_hezhu_danhao:
            case R.id.ll_hezhu_danhao:
            case R.id.iv_hezhu:
                chooseHeZhuDanHao();
                break;
            case R.id.app_tv_huowu_mingcheng:
            case R.id.ll_huowu_mingcheng:
            case R.id.iv_shangpin:
                // The goods picker needs the header number, so it stays closed until one is shown.
                if (TextUtils.isEmpty(app_tv_hezhu_danhao.getText().toString().trim())) {
                    ToastUtil.getInstance().showToast("必须先选择核注清单号");
                } else {
                    chooseShangPin();
                }
                break;
            case R.id.bt_shenqin:
                caoZuoMsg();
                break;
            //返回
            case R.id.title_back:
                // Calls the superclass handler directly, which skips any onBackPressed override in
                // this class hierarchy.
                super.onBackPressed();
                break;
        }
    }

    /**
     * Passes the whole current form state to the goods picker so it can hand the values back. The
     * picker must finish with result code 11 for onActivityResult to accept the reply.
     */
    private void chooseShangPin() {
        Intent intent = new Intent(this,ChoosPanDanBodyActivity.class);
        intent.putExtra("ZHCYPDHead",zhcypdhead);
        intent.putExtra("BOND_INVT_NO",app_tv_hezhu_danhao.getText().toString().trim());
        intent.putExtra("PERSON_NAME",person_name);
        intent.putExtra("PERSON_NAME1",person_name1);
        intent.putExtra("MAIN_LAW_PERSON_CODE",zhuBanRenCode);
        intent.putExtra("SEC_LAW_PERSON_CODE",xieBanRenCode);
        intent.putExtra("APP_TV_BAODAN_DANHAO",app_tv_baodan_danhao.getText().toString().trim());
        intent.putExtra("menuType",menuType);
        intent.putExtra("GUID_L",huoWuMingcChenCode);
        intent.putExtra("GDS_NM",app_tv_huowu_mingcheng.getText().toString().trim());
        intent.putExtra("USD_STAT_TOTAL_AMT",app_tv_jine.getText().toString().trim());
        intent.putExtra("ZHCYPDHead",zhcypdhead);
        // Request code 11 is paired with result code 11 in onActivityResult.
        startActivityForResult(intent,11);
    }

    /**
     * Opens the header picker with the current person and customs-number state. A reply is
     * accepted only when it comes back with result code 10.
     */
    private void chooseHeZhuDanHao() {
        Intent intent = new Intent(this,YuChenChoosePaiDanHeardActivity.class);
        intent.putExtra("MAIN_LAW_PERSON_CODE",zhuBanRenCode);
        intent.putExtra("SEC_LAW_PERSON_CODE",xieBanRenCode);
        intent.putExtra("PERSON_NAME",person_name);
        intent.putExtra("PERSON_NAME1",person_name1);
        intent.putExtra("APP_TV_BAODAN_DANHAO",app_tv_baodan_danhao.getText().toString().trim());
        // Request code 10 is paired with result code 10 in onActivityResult.
        startActivityForResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. A cancelled picker, or one that
        // returns any other code, leaves the form unchanged.
        if (requestCode == 10 && resultCode == 10) {
            if (data != null){
                // A header result replaces the header, the body and every code and name. A missing
                // string extra becomes "", so a picker that omits a key clears that value.
                zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
                zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("ZHCYHZQDBody");
                keyCode = data.getStringExtra("keyCode") == null ? "" : data.getStringExtra("keyCode");
                menuType = data.getStringExtra("menuType") == null ? "" : data.getStringExtra("menuType");
                qiYeMingChenCode = data.getStringExtra("RECV_SEND_EPTS_CD") == null ? "" : data.getStringExtra("RECV_SEND_EPTS_CD");
                zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? "" : data.getStringExtra("MAIN_LAW_PERSON_CODE");
                xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") == null ? "" : data.getStringExtra("SEC_LAW_PERSON_CODE");
                person_name = data.getStringExtra("PERSON_NAME") == null ? "" : data.getStringExtra("PERSON_NAME");
                person_name1 = data.getStringExtra("PERSON_NAME1") == null ? "" : data.getStringExtra("PERSON_NAME1");
                bond_invt_no = data.getStringExtra("BOND_INVT_NO") == null ? "" : data.getStringExtra("BOND_INVT_NO");
                app_tv_baodan_danhao_show = data.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : data.getStringExtra("APP_TV_BAODAN_DANHAO");

                // setData must run first, because initGoodsData reads the header number from the
                // view that setData fills. The goods reply then overwrites the name and amount
                // that setData took from the body.
                setData();
                initGoodsData();
            }
        }
        //添加商品
        if (requestCode == 11 && resultCode == 11) {
            if (data != null){
                // The goods result reads the body from "selectedBean" and does not touch keyCode,
                // menuType or the enterprise code extra; setData then takes the enterprise code
                // from the header.
                zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
                zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("selectedBean");
                zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? "" : data.getStringExtra("MAIN_LAW_PERSON_CODE");
                xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") == null ? "" : data.getStringExtra("SEC_LAW_PERSON_CODE");
                person_name = data.getStringExtra("PERSON_NAME") == null ? "" : data.getStringExtra("PERSON_NAME");
                person_name1 = data.getStringExtra("PERSON_NAME1") == null ? "" : data.getStringExtra("PERSON_NAME1");

                app_tv_baodan_danhao_show = data.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : data.getStringExtra("APP_TV_BAODAN_DANHAO");

                // With no selected body the previous goods code stays, while setData also leaves
                // the goods name and amount untouched.
                if (zhcyhzqdbody != null){
                    huoWuMingcChenCode = zhcyhzqdbody.getGUID_L();
                }
                setData();
            }
        }
    }

    /**
     * Checks in order and toasts only the first failure: header number, goods name, the two person
     * labels, then equal codes. The comparison uses codes, not labels, so two people with the same
     * display name still pass.
     */
    private void caoZuoMsg() {
        if (TextUtils.isEmpty(app_tv_hezhu_danhao.getText().toString().trim())){
            ToastUtil.getInstance().showToast("必须选择核注清单号");
        } else if (TextUtils.isEmpty(app_tv_huowu_mingcheng.getText().toString().trim())){
            ToastUtil.getInstance().showToast("必须选择商品");
        } else if (TextUtils.isEmpty(app_tv_zhuban_renyuan.getText().toString().trim())){
            ToastUtil.getInstance().showToast("必须选择主办岗人员");
        } else if (TextUtils.isEmpty(app_tv_xieban_renyuan.getText().toString().trim())){
            ToastUtil.getInstance().showToast("必须选择协办岗人员");
        } else if (zhuBanRenCode.equals(xieBanRenCode)){
            ToastUtil.getInstance().showToast("主办岗人员与协办岗人员不能相同");
        } else {
            // Only the "keep" status makes the confirm button save; menuType is passed through as
            // the first argument.
            showDialog(menuType,"keep");
        }
    }

    /**
     * A new popup is built only when none exists or the current one is hidden, so repeated submit
     * taps while it shows do nothing.
     */
    public void showDialog(String oprator,String status) {
        if (mPopupWindow == null || (!mPopupWindow.isShowing())) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
            ImageView view1 = (ImageView) view.findViewById(R.id.img_chewei);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
            EditText text = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
            TextView view2 = (TextView) view.findViewById(R.id.tishi);
            View line = view.findViewById(R.id.line);
            TextView view4 = (TextView) view.findViewById(R.id.et_opinion);
            ll_tips.setVisibility(View.VISIBLE);
            ll_opinion.setVisibility(View.GONE);
            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
            // The popup is 80 pixels narrower than the screen and as tall as its content, centred,
            // with a dark fill behind it.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(this) - 80,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 加载弹出动画
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });
            // Confirm starts the save and leaves the popup open; KeepData's callbacks close it
            // once the request finishes.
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
     * 关闭dialog
     */
    public void closePopwindow() {
        // The field is nulled after dismissing, so the next showDialog builds a fresh view and
        // popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 保存
     */
    private void KeepData(String serviceId) {

        String heZhuQingDan = app_tv_hezhu_danhao.getText().toString().trim();
        String baoGuanDanHao = app_tv_baodan_danhao.getText().toString().trim();
        String huoWuMingcChen = app_tv_huowu_mingcheng.getText().toString().trim();

        String qiYeMingChen = app_tv_qiye_mingchen.getText().toString().trim();
        String money = app_tv_jine.getText().toString().trim();
        String zhuBanRen = app_tv_zhuban_renyuan.getText().toString().trim();
        String xieBanRen = app_tv_xieban_renyuan.getText().toString().trim();


        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean1> list = new ArrayList<ValueBean1>();
        list.add(new ValueBean1(false,"BOND_INVT_NO", heZhuQingDan,2));
        list.add(new ValueBean1(false,"BG_NO",baoGuanDanHao,2));
        list.add(new ValueBean1(false,"GDS_NM",huoWuMingcChen,2));
        list.add(new ValueBean1(false,"GUID_L",huoWuMingcChenCode,2));
        list.add(new ValueBean1(false,"USD_STAT_TOTAL_AMT",money,2));
        list.add(new ValueBean1(false,"RECV_SEND_EPTS_NM",qiYeMingChen,2));
        list.add(new ValueBean1(false,"RECV_SEND_EPTS_CD",qiYeMingChenCode,2));
        list.add(new ValueBean1(false,"MAIN_LAW_PERSON_NAME",zhuBanRen,2));
        list.add(new ValueBean1(false,"MAIN_LAW_PERSON_CODE",zhuBanRenCode,2));
        list.add(new ValueBean1(false,"SEC_LAW_PERSON_NAME",xieBanRen,2));
        list.add(new ValueBean1(false,"SEC_LAW_PERSON_CODE",xieBanRenCode,2));
        list.add(new ValueBean1(false,"isAdd","1","string","like",2));

        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        GetAllJson task = new GetAllJson(AddYuChenPaiDanActivity1.this,pa,serviceId);
        task.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                // An empty server message is replaced with a default success text before it is
                // shown.
                String message = result.getMessage();
                if (ToolUtils.isNullOrEmpty(message)){
                    message = "操作成功";
                }
                Toast.makeText(AddYuChenPaiDanActivity1.this, message, Toast.LENGTH_SHORT).show();
                // Listeners registered with ListenerManager are notified before the screen
                // finishes.
                ListenerManager.getInstance().sendBroadCast();
                finish();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure the popup closes and the screen stays open with its values, so the
                // user can submit again.
                closePopwindow();
                Toast.makeText(AddYuChenPaiDanActivity1.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before teardown, since the edit fields may still hold focus.
        InputUtil.hideKeyboard(this);
        super.onDestroy();
    }

    @Override
    public void onPersionItemClick(int position,boolean isChecked) {

        if (isChecked) {
            selectIndex = position;
            for (int i = 0; i < dataList1.size(); i++) {
                YuChenZhiFaChoosePersionBean yuChenZhiFaInfoListBean = dataList1.get(i);

                if (position != i) {
                    yuChenZhiFaInfoListBean.setChecked(false);
                } else if (xieBanRenCode.equals(yuChenZhiFaInfoListBean.getEMPLOYEE_LOGINNO())){
                    yuChenZhiFaInfoListBean.setChecked(false);
                    zhuBanRenCode = "";
                    person_name = "";
                    showErrorMsg("主办岗和协办岗不能为同一人");
                } else {
                    yuChenZhiFaInfoListBean.setChecked(isChecked);
                    zhuBanRenCode = yuChenZhiFaInfoListBean.getEMPLOYEE_LOGINNO();
                    person_name = yuChenZhiFaInfoListBean.getCONTACT_PERSON();
                }
            }
            // The label always follows person_name, so a conflicting tap clears it and caoZuoMsg
            // will then ask for a main person.
            app_tv_zhuban_renyuan.setText(person_name);

            mAdapter1.notifyDataSetChanged();

        } else {
            showErrorMsg("同一人不能重复选中");
        }
    }

    @Override
    public void onXiePersionItemClick(int position, boolean isChecked) {
        if (isChecked) {
            xieBanSelectIndex = position;
            for (int i = 0; i < dataList2.size(); i++) {
                YuChenZhiFaChoosePersionBean yuChenZhiFaInfoListBean = dataList2.get(i);

                if (position != i) {
                    yuChenZhiFaInfoListBean.setChecked(false);
                } else if (yuChenZhiFaInfoListBean.getEMPLOYEE_LOGINNO().equals(zhuBanRenCode)){
                    yuChenZhiFaInfoListBean.setChecked(false);
                    xieBanRenCode = "";
                    person_name1 = "";
                    showErrorMsg("主办岗和协办岗不能为同一人");
                } else {
                    yuChenZhiFaInfoListBean.setChecked(isChecked);
                    xieBanRenCode = yuChenZhiFaInfoListBean.getEMPLOYEE_LOGINNO();
                    person_name1 = yuChenZhiFaInfoListBean.getCONTACT_PERSON();
                }
            }
            app_tv_xieban_renyuan.setText(person_name1);
            mAdapter2.notifyDataSetChanged();

        } else {
            showErrorMsg("同一人不能重复选中");
        }
    }
}
