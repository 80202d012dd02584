/*
 * Runs a form for creating a new dispatch record. It reads its starting state from the launching
 * intent, shows it through setData, and lets the user pick each field's value in a child activity.
 * The code and name strings and the two serializable beans (zhcypdhead, zhcyhzqdbody) are the
 * shared state. The chooser intents carry much of that state out, and onActivityResult copies the
 * returned extras back before calling setData again, so values picked earlier survive a later
 * pick. Request code 10 picks the head and then reloads goods via initGoodsData, 11 picks goods,
 * and 12 picks either person. Submitting validates the form, asks for confirmation in a popup, and
 * then KeepData sends everything to the RemoteLawSave service.
 */
package com.synotor.app.kscustoms.activity.yuanchen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.OrderPublicBean;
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
 * The activity is its own click listener, so every tappable view registered in initView is routed
 * through the single switch in onClick.
 */
public class AddYuanChenPaiDanActivity extends BaseActivity implements View.OnClickListener {
    private TextView title, app_tv_hezhu_danhao, app_tv_faqiren, app_tv_huowu_mingcheng,
            app_tv_qiye_mingchen, app_tv_jine, app_tv_zhuban_renyuan, app_tv_xieban_renyuan, tv_bianji;
    private LinearLayout app_ll_yysj, ll_hezhu_danhao, ll_huowu_mingcheng, ll_zhuban_renyuan, ll_xieban_renyuan;
    private ProgressDialog pd;
    private View app_view_yysj_line, view;
    private ListView mListView;
    private EditText mi_decl_search, app_tv_beizhu, app_tv_baodan_danhao;
    private PullToRefreshListView mPullListView;
    private XinXiJiaoHuListAdapter adapter;
    private List<YuChenPaiDanBean> YuChenPaiDanBeanData;
    private Button bt_shenqin, appw_btn_cancel, appw_btn_save;
    /**
     * Starts as an empty list, whereas YuChenPaiDanBeanData and newData start null; newData is
     * only assigned inside the initListeren success callback.
     */
    private List<YuChenPaiDanBean> mData = new ArrayList<YuChenPaiDanBean>();
    private List<YuChenPaiDanBean> newData;
    /**
     * The *Code fields hold the identifiers sent to the server next to the display names read from
     * the views. person_name and person_name1 are the names shown for the two roles.
     * app_tv_baodan_danhao_show is the text to put into the app_tv_baodan_danhao EditText on the
     * next setData.
     */
    private String usd_stat_total_amt, keyCode, time, message, menuType, qiYeMingChenCode, zhuBanRenCode,
            xieBanRenCode, person_name, person_name1, bond_invt_no, huoWuMingcChen,
            app_tv_baodan_danhao_show, huoWuMingcChenCode;
    private String param = "";
    /**
     * Paging state for initListeren: mIsStart picks first-page versus next-page, mCurIndex counts
     * rows requested so far, and total and hasMoreData come from the server's total count.
     */
    private boolean mIsStart = true;
    private int mCurIndex = 0;
    private int total = 0;
    private boolean hasMoreData = true, isSuccess;

    private String msg = "";
    /**
     * Non-null only while the confirm popup is open; showDialog uses it to refuse a second popup,
     * and closePopwindow resets it to null.
     */
    private MyPopupWindow mPopupWindow = null;
    private Calendar calendar = Calendar.getInstance();
    private int selectIndex = -1;
    private ImageView im_fabu, iv_hezhu, iv_shangpin, iv_zhuban, iv_xieban;
    /**
     * Carried between this screen and the chooser activities as serializable extras; either may be
     * null when the launching intent or a result did not include it, and setData skips a null one.
     */
    private YuChenPaiDanBean yuchengbean;
    private ZHCYHZQDBody zhcyhzqdbody;
    private ZHCYPDHead zhcypdhead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_yuanchen_paidan_add_new_item);
        // initView must run right after setContentView, because it looks up the views in that
        // layout and setData writes into them.
        initView();

    }

    @SuppressWarnings("deprecation")
    private void initView() {
        Intent intent = getIntent();
        // Each string extra is read with a null-to-empty fallback, so the fields taken from the
        // launching intent start as "" rather than null when an extra is absent.
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        qiYeMingChenCode = intent.getStringExtra("RECV_SEND_EPTS_CD") == null ? ""
                : intent.getStringExtra("RECV_SEND_EPTS_CD");
        zhuBanRenCode = intent.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? ""
                : intent.getStringExtra("MAIN_LAW_PERSON_CODE");
        xieBanRenCode = intent.getStringExtra("SEC_LAW_PERSON_CODE") == null ? ""
                : intent.getStringExtra("SEC_LAW_PERSON_CODE");
        person_name = intent.getStringExtra("PERSON_NAME") == null ? "" : intent.getStringExtra("PERSON_NAME");
        person_name1 = intent.getStringExtra("PERSON_NAME1") == null ? "" : intent.getStringExtra("PERSON_NAME1");
        bond_invt_no = intent.getStringExtra("BOND_INVT_NO") == null ? "" : intent.getStringExtra("BOND_INVT_NO");
        app_tv_baodan_danhao_show = intent.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? ""
                : intent.getStringExtra("APP_TV_BAODAN_DANHAO");
        // getSerializableExtra returns null when the extra is missing, leaving the bean null until
        // a chooser returns one.
        zhcyhzqdbody = (ZHCYHZQDBody) intent.getSerializableExtra("ZHCYHZQDBody");
        zhcypdhead = (ZHCYPDHead) intent.getSerializableExtra("ZHCYPDHead");
        time = intent.getStringExtra("time") == null ? "" : intent.getStringExtra("time");
        title = (TextView) findViewById(R.id.title);
        title.setText("新增远程派单");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        im_fabu = (ImageView) findViewById(R.id.im_fabu);
        // The publish icon in the shared title bar is hidden on this screen.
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
        // The watcher's three callbacks are all empty, so typing in this field changes nothing
        // else; its text is only read when a chooser is opened or the form is saved.
        app_tv_baodan_danhao.addTextChangedListener(textWatcher);
        // setData runs here because the text views it writes to were all found above; the row and
        // icon views found below are not used by it.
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
        iv_zhuban = (ImageView) findViewById(R.id.iv_zhuban);
        iv_xieban = (ImageView) findViewById(R.id.iv_xieban);
        ll_hezhu_danhao.setOnClickListener(this);
        ll_huowu_mingcheng.setOnClickListener(this);
        ll_zhuban_renyuan.setOnClickListener(this);
        ll_xieban_renyuan.setOnClickListener(this);
        iv_hezhu.setOnClickListener(this);
        iv_shangpin.setOnClickListener(this);
        iv_zhuban.setOnClickListener(this);
        iv_xieban.setOnClickListener(this);

    }

    /**
     * Renders the current fields into the views. The person names and the current user's name from
     * Config.userBean are always written. Goods name and amount come from the body bean and the
     * company name and head number from the head bean, each only when that bean is non-null. The
     * head also overwrites qiYeMingChenCode.
     */
    private void setData() {
        app_tv_zhuban_renyuan.setText(person_name);
        app_tv_xieban_renyuan.setText(person_name1);
        app_tv_faqiren.setText(Config.userBean.getUser().getUserName());
        if (zhcyhzqdbody != null) {
            app_tv_huowu_mingcheng.setText(zhcyhzqdbody.getGDS_NM());
            app_tv_jine.setText(zhcyhzqdbody.getUSD_STAT_TOTAL_AMT());
        }
        if (zhcypdhead != null) {
            app_tv_qiye_mingchen.setText(zhcypdhead.getRECV_SEND_EPTS_NM());
            app_tv_hezhu_danhao.setText(zhcypdhead.getBOND_INVT_NO());
            // The head's BG_NO is used only as a fallback. If the user typed "A123" before opening
            // a chooser, that text comes back as APP_TV_BAODAN_DANHAO, is not empty, and stays in
            // the field instead of BG_NO.
            if (TextUtils.isEmpty(app_tv_baodan_danhao_show)) {
                app_tv_baodan_danhao_show = zhcypdhead.getBG_NO();
            }
            app_tv_baodan_danhao.setText(app_tv_baodan_danhao_show);
            qiYeMingChenCode = zhcypdhead.getRECV_SEND_EPTS_CD();
        }
    }

    /**
     * Builds a paged OrderingReleaseSearch query filtered by FOOD_NAME=param, ten rows per page,
     * newest RELEASE_DATE first. Its result is stored in newData and total, and the list views are
     * not updated here.
     */
    public void initListeren(String param) {
        // POST 参数设置
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean1> list = new ArrayList<ValueBean1>();
        list.add(new ValueBean1("FOOD_NAME", param, 1));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("NeedPage", "true");
        pa.put("PageSize", String.valueOf(10));
        pa.put("SortExpression", "RELEASE_DATE DESC");

        // 判断是不是启动刷新，是:开始第一页，否：继续加载下一页
        if (mIsStart) {
            pa.put("PageIndex", "1");
            // mCurIndex counts rows requested so far, so after the first page it is 10 and the
            // more-data flag is reset.
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            // Next page number is mCurIndex/10 after adding 10. For example, from 10 it becomes 20
            // and requests page 2, then 30 and page 3. The integer division has no remainder, so
            // Math.ceil does not change it.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }

        // 服务名字
        String serviceId = "OrderingReleaseSearch";
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(
                new GetAllJson.OnDataUserCallbackListener() {

                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        InputUtil.hideKeyboard(AddYuanChenPaiDanActivity.this);
                        Gson gson = new Gson();
                        newData = gson.fromJson(result.getResult(), new TypeToken<List<OrderPublicBean>>() {
                        }.getType());
                        if (null != newData && newData.size() > 0) {
                            // getTotalCount must be a decimal integer string here, or
                            // Integer.parseInt throws NumberFormatException. With total 15, the
                            // second page sets mCurIndex to 20, which is at least 15, so it is
                            // clamped to 15 and hasMoreData becomes false.
                            total = Integer.parseInt(result.getTotalCount());
                            if (mCurIndex >= total) {
                                mCurIndex = total;
                                hasMoreData = false;
                            }
                        } else {
                            // An empty or unparsable result resets total and replaces newData with
                            // an empty list, so later code can read newData without a null check.
                            total = 0;
                            newData = new ArrayList<YuChenPaiDanBean>();
                        }

                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Toast.makeText(AddYuanChenPaiDanActivity.this, errMsg,
                                Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    /**
     * Loads goods lines for the head number currently shown in app_tv_hezhu_danhao, from the
     * ZhcyJdBodySearch service, unpaged with up to 100 rows. Only the first returned line is used,
     * to fill huoWuMingcChenCode, the goods name and the amount. This reads the text view, so it
     * must run after setData has written the new head number.
     */
    private void initGoodsData() {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean1> list = new ArrayList<ValueBean1>();
        String serviceId = "ZhcyJdBodySearch";
        list.add(new ValueBean1("BOND_INVT_NO", app_tv_hezhu_danhao.getText().toString().trim(), 1));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("NeedPage", "false");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "");
        pa.put("PageIndex", "1");

        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(
                new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        InputUtil.hideKeyboard(AddYuanChenPaiDanActivity.this);
                        // Unlike the other callbacks in this class, this one checks for a null
                        // result and shows a toast instead of parsing it.
                        if (result == null) {
                            ToastUtil.getInstance().showToast("获取数据失败");
                        } else {
                            Gson gson = new Gson();
                            List<ZHCYHZQDBody> goodsData = gson.fromJson(result.getResult(),
                                    new TypeToken<List<ZHCYHZQDBody>>() {
                                    }.getType());
                            if (goodsData != null && goodsData.size() > 0) {
                                huoWuMingcChenCode = goodsData.get(0).getGUID_L();
                                app_tv_huowu_mingcheng.setText(goodsData.get(0).getGDS_NM());
                                // An empty amount is shown as "0", so the amount view never stays
                                // empty once goods have been loaded.
                                if (!ToolUtils.isNullOrEmpty(goodsData.get(0).getUSD_STAT_TOTAL_AMT()))
                                    app_tv_jine.setText(goodsData.get(0).getUSD_STAT_TOTAL_AMT());
                                else
                                    app_tv_jine.setText("0");
                            } else {
                                // No matching goods clears the name and code and shows amount "0".
                                // caoZuoMsg then blocks saving until goods are picked manually.
                                app_tv_huowu_mingcheng.setText("");
                                huoWuMingcChenCode = "";
                                app_tv_jine.setText("0");
                            }
                        }
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Toast.makeText(AddYuanChenPaiDanActivity.this, errMsg, Toast.LENGTH_SHORT)
                                .show();
                    }
                }).execute();

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before any chooser or popup opens.
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {

            // The text, the row layout and the icon of each field map to the same action, so
            // tapping anywhere on a row opens its chooser.
            case R.id.bt_shenqin:
                caoZuoMsg();
                break;
            case R.id.app_tv_hezhu_danhao:
            case R.id.ll_hezhu_danhao:
            case R.id.iv_hezhu:
                chooseHeZhuDanHao();
                break;
            case R.id.app_tv_huowu_mingcheng:
            case R.id.ll_huowu_mingcheng:
            case R.id.iv_shangpin:
                // Goods need the head number first, because chooseShangPin passes that text as
                // BOND_INVT_NO to the goods chooser.
                if (TextUtils.isEmpty(app_tv_hezhu_danhao.getText().toString().trim())) {
                    ToastUtil.getInstance().showToast("必须先选择核注清单号");
                } else {
                    chooseShangPin();
                }
                break;
            case R.id.app_tv_zhuban_renyuan:
            case R.id.ll_zhuban_renyuan:
            case R.id.iv_zhuban:
                chooseZhuBanPersion();
                break;
            case R.id.app_tv_xieban_renyuan:
            case R.id.ll_xieban_renyuan:
            case R.id.iv_xieban:
                chooseXieBanPersion();
                break;
            case R.id.title_back:
                // Leaves the screen through the base back handling without saving anything.
                super.onBackPressed();
                break;
            default:
                break;
        }

    }


    //商品
    private void chooseShangPin() {
        // Opens the goods chooser with request code 11 and forwards the whole form state, so the
        // chooser can return it unchanged along with the picked line. onActivityResult reads the
        // picked line from the "selectedBean" extra.
        Intent intent = new Intent(AddYuanChenPaiDanActivity.this, ChoosPanDanBodyActivity.class);
        intent.putExtra("ZHCYPDHead", zhcypdhead);
        intent.putExtra("BOND_INVT_NO", app_tv_hezhu_danhao.getText().toString().trim());
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("PERSON_NAME1", person_name1);
        intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
        intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
        intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
        intent.putExtra("menuType", menuType);

        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("GUID_L", huoWuMingcChenCode);
        intent.putExtra("GDS_NM", huoWuMingcChen);
        intent.putExtra("USD_STAT_TOTAL_AMT", usd_stat_total_amt);
        intent.putExtra("ZHCYPDHead", zhcypdhead);
        startActivityForResult(intent, 11);
    }

    //核注清单号
    private void chooseHeZhuDanHao() {
        // Opens the head chooser with request code 10, passing the two people and the typed
        // number. The head and body beans are not passed, so both come back from the chooser
        // itself.
        Intent intent = new Intent(AddYuanChenPaiDanActivity.this, YuChenChoosePaiDanHeardActivity.class);
        intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
        intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("PERSON_NAME1", person_name1);
        intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch runs only when the result code equals its request code and data is present,
        // so a chooser closed without setting a result leaves the form unchanged. For 10, setData
        // must run before initGoodsData so the goods query uses the newly shown head number.
        if (requestCode == 10 && resultCode == 10 && data != null) {
            zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
            zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("ZHCYHZQDBody");
            keyCode = data.getStringExtra("keyCode") == null ? "" : data.getStringExtra("keyCode");
            menuType = data.getStringExtra("menuType") == null ? "" : data.getStringExtra("menuType");
            qiYeMingChenCode = data.getStringExtra("RECV_SEND_EPTS_CD") == null ? ""
                    : data.getStringExtra("RECV_SEND_EPTS_CD");
            zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? ""
                    : data.getStringExtra("MAIN_LAW_PERSON_CODE");
            xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") == null ? ""
                    : data.getStringExtra("SEC_LAW_PERSON_CODE");
            person_name = data.getStringExtra("PERSON_NAME") == null ? "" : data.getStringExtra("PERSON_NAME");
            person_name1 = data.getStringExtra("PERSON_NAME1") == null ? "" : data.getStringExtra("PERSON_NAME1");
            bond_invt_no = data.getStringExtra("BOND_INVT_NO") == null ? "" : data.getStringExtra("BOND_INVT_NO");
            app_tv_baodan_danhao_show =
                    data.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : data.getStringExtra("APP_TV_BAODAN_DANHAO");
            setData();
            initGoodsData();
        }
        // The goods result does not carry keyCode, menuType, qiYeMingChenCode or bond_invt_no, so
        // those keep their previous values; setData then resets qiYeMingChenCode from the head if
        // one came back.
        if (requestCode == 11 && resultCode == 11 && data != null) {
            zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
            zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("selectedBean");
            zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? ""
                    : data.getStringExtra("MAIN_LAW_PERSON_CODE");
            xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") == null ? ""
                    : data.getStringExtra("SEC_LAW_PERSON_CODE");
            person_name = data.getStringExtra("PERSON_NAME") == null ? "" : data.getStringExtra("PERSON_NAME");
            person_name1 = data.getStringExtra("PERSON_NAME1") == null ? "" : data.getStringExtra("PERSON_NAME1");
            app_tv_baodan_danhao_show =
                    data.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : data.getStringExtra("APP_TV_BAODAN_DANHAO");
            // The goods code changes only when a line came back; a null selection keeps the
            // previous code while setData shows nothing new for goods.
            if (zhcyhzqdbody != null)
                huoWuMingcChenCode = zhcyhzqdbody.getGUID_L();
            setData();
        }
        // Both person choosers use request code 12, and the menuType the chooser returns decides
        // which role the picked person fills. The other role is restored from the echoed extras.
        // When no person is selected, all four name and code fields keep their old values.
        if (requestCode == 12 && resultCode == 12 && data != null) {
            zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
            zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("ZHCYHZQDBody");
            YuChenZhiFaChoosePersionBean yuChenZhiFaChoosePersionBean = (YuChenZhiFaChoosePersionBean) data.getSerializableExtra("selectedBean");
            // menuType is overwritten by the chooser's value, and that overwritten value is what
            // caoZuoMsg later passes to showDialog.
            menuType = data.getStringExtra("menuType") == null ? "" : data.getStringExtra("menuType");
            if (yuChenZhiFaChoosePersionBean != null) {
                //主办
                if ("YYZF-ZBGRY".equals(menuType)) {
                    person_name = yuChenZhiFaChoosePersionBean.getCONTACT_PERSON();
                    zhuBanRenCode = yuChenZhiFaChoosePersionBean.getEMPLOYEE_LOGINNO();
                    xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") == null ? ""
                            : data.getStringExtra("SEC_LAW_PERSON_CODE");
                    person_name1 = data.getStringExtra("PERSON_NAME1") == null ? ""
                            : data.getStringExtra("PERSON_NAME1");
                } else if ("YYZF-XBGRY".equals(menuType)) {
                    person_name1 = yuChenZhiFaChoosePersionBean.getCONTACT_PERSON();
                    xieBanRenCode = yuChenZhiFaChoosePersionBean.getEMPLOYEE_LOGINNO();
                    person_name = data.getStringExtra("PERSON_NAME") == null ? "" : data.getStringExtra("PERSON_NAME");
                    zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? ""
                            : data.getStringExtra("MAIN_LAW_PERSON_CODE");
                }
            }
            if (zhcyhzqdbody != null)
                huoWuMingcChenCode = zhcyhzqdbody.getGUID_L();
            bond_invt_no = data.getStringExtra("BOND_INVT_NO") == null ? "" : data.getStringExtra("BOND_INVT_NO");
            app_tv_baodan_danhao_show =
                    data.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : data.getStringExtra("APP_TV_BAODAN_DANHAO");
            setData();
        }
    }

    /**
     * Opens the person chooser in main-role mode with request code 12, forwarding the current
     * people and beans so they can be echoed back.
     */
    private void chooseZhuBanPersion() {
        Intent intent = new Intent(AddYuanChenPaiDanActivity.this, ChoosPanDanPersionActivity.class);
        intent.putExtra("menuType", "YYZF-ZBGRY");
        intent.putExtra("PERSON_NAME1", person_name1);
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
        intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
        intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
        intent.putExtra("ZHCYPDHead", zhcypdhead);
        intent.putExtra("ZHCYHZQDBody", zhcyhzqdbody);
        startActivityForResult(intent, 12);
    }

    /**
     * Same chooser and request code as chooseZhuBanPersion, but with the secondary-role menuType
     * and the goods values added to the extras.
     */
    private void chooseXieBanPersion() {
        Intent intent = new Intent(AddYuanChenPaiDanActivity.this, ChoosPanDanPersionActivity.class);
        intent.putExtra("menuType", "YYZF-XBGRY");
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
        intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
        intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
        intent.putExtra("GUID_L", huoWuMingcChenCode);
        intent.putExtra("GDS_NM", huoWuMingcChen);
        intent.putExtra("USD_STAT_TOTAL_AMT", usd_stat_total_amt);
        intent.putExtra("ZHCYPDHead", zhcypdhead);
        intent.putExtra("ZHCYHZQDBody", zhcyhzqdbody);
        startActivityForResult(intent, 12);
    }

    /**
     * Checks the fields in a fixed order and shows only the first failure. Names are checked
     * through the views, but the duplicate-person check compares login codes: picking the same
     * code "A1" for both roles is refused even if the names differ.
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
            // "keep" is the only status for which the confirm button in showDialog triggers a
            // save.
            showDialog(menuType, "keep");
        }
    }

    /**
     * 弹出框
     */
    public void showDialog(String oprator, final String status) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.confirm_dialog, null);
        LinearLayout mLayBack = (LinearLayout) view.findViewById(R.id.ll_tips);
        LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
        ImageView imgChewei = (ImageView) view.findViewById(R.id.img_chewei);
        LinearLayout llWhCarParkNo = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
        LinearLayout llParkNo = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
        EditText etWhCarParkNo = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
        TextView tvTishi = (TextView) view.findViewById(R.id.tishi);
        View line = view.findViewById(R.id.line);
        TextView tvOpinion = (TextView) view.findViewById(R.id.et_opinion);
        mLayBack.setVisibility(View.VISIBLE);
        ll_opinion.setVisibility(View.GONE);
        Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
        Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
        mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(AddYuanChenPaiDanActivity.this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Dims the area behind the popup across the whole screen with semi-transparent black.
        mPopupWindow.setDarkStyle(-1);
        mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        mPopupWindow.resetDarkPosition();
        mPopupWindow.darkFillScreen();
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        btn_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopwindow();

            }
        });
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("keep".equals(status)) {
                    // The confirm button is disabled on the first tap so one popup sends at most
                    // one save request. Each new popup builds a fresh, enabled button.
                    v.setEnabled(false);
                    KeepData("RemoteLawSave");
                }
            }
        });

    }

    /**
     * 关闭popwindow
     */
    public void closePopwindow() {
        // Resetting the field to null lets the guard in showDialog open a new popup the next time
        // the user submits.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Sends the form to the given service. Display values are read from the views and identifiers
     * from the code fields, so the two sources must agree. The local huoWuMingcChen holds only the
     * goods name for this request; the field of the same name is not changed.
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
        list.add(new ValueBean1(false, "BOND_INVT_NO", heZhuQingDan, 2));
        list.add(new ValueBean1(false, "BG_NO", baoGuanDanHao, 2));
        list.add(new ValueBean1(false, "GDS_NM", huoWuMingcChen, 2));//商品
        list.add(new ValueBean1(false, "GUID_L", huoWuMingcChenCode, 2));
        list.add(new ValueBean1(false, "USD_STAT_TOTAL_AMT", money, 2));
        list.add(new ValueBean1(false, "RECV_SEND_EPTS_NM", qiYeMingChen, 2));//企业名称
        list.add(new ValueBean1(false, "RECV_SEND_EPTS_CD", qiYeMingChenCode, 2));
        list.add(new ValueBean1(false, "MAIN_LAW_PERSON_NAME", zhuBanRen, 2));//主办
        list.add(new ValueBean1(false, "MAIN_LAW_PERSON_CODE", zhuBanRenCode, 2));
        list.add(new ValueBean1(false, "SEC_LAW_PERSON_NAME", xieBanRen, 2));
        list.add(new ValueBean1(false, "SEC_LAW_PERSON_CODE", xieBanRenCode, 2));
        list.add(new ValueBean1(false, "isAdd", "1", "string", "like", 2));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(
                new GetAllJson.OnDataUserCallbackListener() {

                    @Override
                    public void OnDataUserSuccess(Result result) {
                        // On success the popup is closed, a toast shows the server message or a
                        // default text, ListenerManager broadcasts to its registered listeners,
                        // and the screen finishes.
                        closePopwindow();
                        String message = result.getMessage();
                        if (ToolUtils.isNullOrEmpty(message)) {
                            message = "操作成功";
                        }
                        Toast.makeText(AddYuanChenPaiDanActivity.this, message, Toast.LENGTH_SHORT).show();
                        ListenerManager.getInstance().sendBroadCast();
                        finish();
                    }


                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        // On failure the popup is closed but the activity stays open, so the user
                        // keeps the entered values and can submit again through a new popup.
                        closePopwindow();
                        Toast.makeText(AddYuanChenPaiDanActivity.this, errMsg,
                                Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    /**
     * Anonymous watcher attached to app_tv_baodan_danhao in initView; since every callback is
     * empty it does not react to edits.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        /**
         * 编辑框的字符串改变了的时候会调用该方法
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * 编辑框的字符串改变之前会被调用该方法
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * 编辑框的字符串改变之后会被调用该方法
         */
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard before the base class tears the activity down.
        InputUtil.hideKeyboard(this);
        super.onDestroy();
    }

}
