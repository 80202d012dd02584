/*
 * Builds a form that creates or edits a call or appointment work order, picking a subject from one
 * grid and an expert for that subject from a second grid. Intent extras fill the starting subject,
 * expert, time and question type; when flag is "FIX" a serialized record overrides them and the
 * later save becomes an update. The chosen subject and expert live in four string fields that are
 * mirrored into text views, and choosing a new subject clears the expert and reloads the expert
 * grid. Submitting runs in a fixed order: caoZuoMsg validates, showDialog asks for confirmation,
 * then KeepData posts a hand-built JSON string and closes the screen on success.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.ChoosPanDanPersionAdapter1;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.ChoseKeMuXXJHAdapter1;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.ChooseKeMuYCBean;
import com.synotor.app.kscustoms.domain.ChoosePresionYCBean1;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChengBean;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.wheelPicker.picker.DateTimePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements its own click listener and both adapters' item callbacks, so taps on the form's views
 * and on either grid all come back to this activity.
 */
public class AddCallCenterActivity extends BaseActivity implements View.OnClickListener, ChoseKeMuXXJHAdapter1.MyOnItemClickListener,
        ChoosPanDanPersionAdapter1.MyPersionOnItemClickListener {
    private TextView app_tv_danhao_bianma, tv_bianji, tv_bitian;
    private TextView app_tv_shenqing_shijian, title;
    private TextView app_tv_shenqingren, app_tv_zhuanjia;
    private TextView app_tv_lianluo_kemu, app_tv_danzheng_zhuangtai;
    private LinearLayout app_ll_yysj;
    private View app_view_yysj_line;
    private EditText app_tv_wenti_leixing;
    private Button app_btn_shenqin;
    /**
     * Holds the confirmation popup only while it exists; closePopwindow sets it back to null so
     * the next showDialog builds a new one.
     */
    private MyPopupWindow mPopupWindow = null;
    private View view;
    /**
     * Selects the form kind: "XXJH-HJZYD" is a call order and "XXJH-YYZYD" an appointment order.
     * With any other value, setData changes nothing, and confirming the popup sends nothing.
     */
    private String menuType;
    private ProgressDialog pd;
    private ChoseKeMuXXJHAdapter1 mAdapter;
    private ChoosPanDanPersionAdapter1 mAdapter1;
    /**
     * Both lists are shared with their adapters, so the code refills them in place with clear and
     * addAll and then notifies, rather than assigning a new list.
     */
    private List<ChooseKeMuYCBean> dataList = new ArrayList<>();
    private List<ChoosePresionYCBean1.ListBean> dataList1 = new ArrayList<>();
    /**
     * Current subject and expert, in the values KeepData sends; an empty string stands for no
     * choice, and person_id is compared with each expert's PERSON_ID.
     */
    private String project_id;
    private String project_name;
    private String person_name;
    private String person_id;
    /**
     * Grid positions of the checked subject and expert, or -1 before any item is checked.
     */
    private int selectIndex = -1;
    private int selectPersonIndex = -1;
    private ImageView iv_yuyue, iv_kemu, iv_zhuanjia;
    private LinearLayout ll_kemu_choose, ll_zhuanjia_choose, ll_shenqing_shijian;
    private YuChengBean yuchengbean;
    private String time;
    /**
     * "FIX" marks an edit of an existing record: fields come from yuchengbean, loading subjects
     * also loads experts, and the save uses CommandCenterUpdate with the record's AUTO_ID.
     */
    private String flag;
    private String auto_id;
    private String app_tv_wenti_leixing_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_add_call_center_activity1);
        // initView looks views up by id, so it has to run after setContentView.
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Each string extra falls back to an empty string when it is missing, so the equals checks
        // and string joins below get text rather than null.
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");

        project_id = intent.getStringExtra("PROJECT_ID") == null ? "" : intent.getStringExtra("PROJECT_ID");
        project_name = intent.getStringExtra("PROJECT_NAME") == null ? "" : intent.getStringExtra("PROJECT_NAME");
        person_name = intent.getStringExtra("PERSON_NAME") == null ? "" : intent.getStringExtra("PERSON_NAME");
        person_id = intent.getStringExtra("PERSON_ID") == null ? "" : intent.getStringExtra("PERSON_ID");
        yuchengbean = (YuChengBean) intent.getSerializableExtra("yuchengbean");
        time = intent.getStringExtra("time") == null ? "" : intent.getStringExtra("time");
        app_tv_wenti_leixing_show = getIntent().getStringExtra("QUESTION_TYPE") == null ? "" : getIntent().getStringExtra("QUESTION_TYPE");
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        // Edit mode needs both the flag and the record; with the flag but no record, the extra
        // values are kept. The expert's id is taken from the record's PERSON_LOGINNO.
        if ("FIX".equals(flag) && yuchengbean != null) {
            project_id = yuchengbean.getPROJECT_ID();
            project_name = yuchengbean.getPROJECT_NAME();
            person_name = yuchengbean.getPERSON_NAME();
            person_id = yuchengbean.getPERSON_LOGINNO();
            time = yuchengbean.getORDER_TIME();
            auto_id = yuchengbean.getAUTO_ID();
            app_tv_wenti_leixing_show = yuchengbean.getQUESTION_TYPE();

        }

        title = (TextView) findViewById(R.id.title);
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        tv_bianji.setVisibility(View.GONE);
        app_tv_danhao_bianma = (TextView) findViewById(R.id.app_tv_danhao_bianma);
        app_tv_shenqing_shijian = (TextView) findViewById(R.id.app_tv_shenqing_shijian);
        app_tv_shenqingren = (TextView) findViewById(R.id.app_tv_shenqingren);
        app_tv_zhuanjia = (TextView) findViewById(R.id.app_tv_zhuanjia);
        app_tv_lianluo_kemu = (TextView) findViewById(R.id.app_tv_lianluo_kemu);
        app_tv_danzheng_zhuangtai = (TextView) findViewById(R.id.app_tv_danzheng_zhuangtai);
        app_ll_yysj = (LinearLayout) findViewById(R.id.app_ll_yysj);
        app_view_yysj_line = findViewById(R.id.app_view_yysj_line);

        app_tv_wenti_leixing = (EditText) findViewById(R.id.app_tv_wenti_leixing);
        app_btn_shenqin = (Button) findViewById(R.id.app_btn_shenqin);

        tv_bitian = (TextView) findViewById(R.id.tv_bitian);
        ll_shenqing_shijian = (LinearLayout) findViewById(R.id.ll_shenqing_shijian);
        // onClick only has cases for the back button, the three time views and the submit button;
        // the subject and expert rows and icons registered here reach its default branch.
        ll_shenqing_shijian.setOnClickListener(this);
        ll_zhuanjia_choose = (LinearLayout) findViewById(R.id.ll_zhuanjia_choose);
        ll_zhuanjia_choose.setOnClickListener(this);
        ll_kemu_choose = (LinearLayout) findViewById(R.id.ll_kemu_choose);
        ll_kemu_choose.setOnClickListener(this);
        app_btn_shenqin.setOnClickListener(this);
        app_tv_shenqing_shijian.setOnClickListener(this);
        iv_yuyue = (ImageView) findViewById(R.id.iv_yuyue);
        iv_yuyue.setOnClickListener(this);
        iv_kemu = (ImageView) findViewById(R.id.iv_kemu);
        iv_kemu.setOnClickListener(this);
        iv_zhuanjia = (ImageView) findViewById(R.id.iv_zhuanjia);
        iv_zhuanjia.setOnClickListener(this);
        //科目列表
        RecyclerView recycler_menu = (RecyclerView) findViewById(R.id.recycle_kemu);
        // Two-column grid of subjects backed by dataList; its item taps arrive in onItemClick.
        mAdapter = new ChoseKeMuXXJHAdapter1(dataList, this);
        mAdapter.setMyOnItemClickListener(this);
        recycler_menu.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_menu.setHasFixedSize(true);
        recycler_menu.setAdapter(mAdapter);
        // Loads the subject list now, so the current project_id can be marked checked once the
        // response is parsed.
        getData(project_id);


        //专家列表
        RecyclerView recycle_persion = (RecyclerView) findViewById(R.id.recycle_persion);
        // Two-column grid of experts; it stays empty until getPersionData fills dataList1 for a
        // chosen subject.
        mAdapter1 = new ChoosPanDanPersionAdapter1(dataList1);
        mAdapter1.setMyOnItemClickListener(this);
        recycle_persion.setLayoutManager(new GridLayoutManager(this, 2));
        recycle_persion.setHasFixedSize(true);
        recycle_persion.setAdapter(mAdapter1);
        // In edit mode the saved time and question type are shown at once; setData writes the time
        // again for appointment orders.
        if ("FIX".equals(flag)) {
            app_tv_shenqing_shijian.setText(time);
            app_tv_wenti_leixing.setText(app_tv_wenti_leixing_show);
        }
        setData();

    }

    /*科目列表*/
    private void getData(final String PROJECT_ID) {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId = "BaseProjectGetList";
        pa.put("JsonData", "");
        pa.put("NeedPage", "true");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "TRADE_NAME");
        pa.put("PageIndex", "1");

        //全部参数
        GetAllJson order = new GetAllJson(AddCallCenterActivity.this, pa, serviceId);
        order.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                // The progress dialog is only dismissed if one exists and is showing, so this step
                // does nothing when no dialog was shown.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // A null result, or a list that parses to nothing, leaves the grid's current
                // contents in place.
                if (result.getResult() != null) {
                    //解析主表数据
                    Gson gson = new Gson();
                    List<ChooseKeMuYCBean> choosePresionYCBean = gson.fromJson(result.getResult(), new TypeToken<List<ChooseKeMuYCBean>>() {
                    }.getType());
                    if (null != choosePresionYCBean && choosePresionYCBean.size() > 0) {
                        for (int i = 0; i < choosePresionYCBean.size(); i++) {
                            // Each subject whose PROJECT_ID equals project_id is checked. For
                            // example, if project_id matches the item at index 1, that item is
                            // checked and selectIndex becomes 1. In edit mode the match also
                            // starts the expert request, so the saved expert can then show as
                            // checked.
                            if (project_id.equals(choosePresionYCBean.get(i).getPROJECT_ID())) {
                                choosePresionYCBean.get(i).setChecked(true);
                                selectIndex = i;
                                if("FIX".equals(flag)){
                                    getPersionData(project_id);
                                }

                            } else {
                                choosePresionYCBean.get(i).setChecked(false);
                            }
                        }
                        // Refills the shared list in place so the adapter, which holds the same
                        // list, shows the new rows.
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
                // On failure the error is shown and the grid keeps whatever it held before.
                showErrorMsg(errMsg);
            }
        });
        order.execute();

    }

    /**
     * Copies the applicant, subject and expert into the form, then adapts the title and the
     * appointment-time row to menuType. Call orders hide the time row and its required marker;
     * appointment orders show both and fill in the time.
     */
    private void setData() {
        //申请人
        app_tv_shenqingren.setText(Config.userBean.getUser().getUserName());
        //科目
        app_tv_lianluo_kemu.setText(project_name);
        //专家
        app_tv_zhuanjia.setText(person_name);
        if ("XXJH-HJZYD".equals(menuType)) {
            tv_bitian.setVisibility(View.GONE);
            title.setText("呼叫作业单");
            app_ll_yysj.setVisibility(View.GONE);
            app_view_yysj_line.setVisibility(View.GONE);
            tv_bitian.setVisibility(View.GONE);
        } else if ("XXJH-YYZYD".equals(menuType)) {
            tv_bitian.setVisibility(View.VISIBLE);
            title.setText("预约作业单");
            app_ll_yysj.setVisibility(View.VISIBLE);
            app_view_yysj_line.setVisibility(View.VISIBLE);
            app_tv_shenqing_shijian.setText(time);
            tv_bitian.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, so the time picker or the popup is
        // not covered by it.
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.app_tv_shenqing_shijian:
            case R.id.iv_yuyue:
            case R.id.ll_shenqing_shijian:
                // The label, its icon and its whole row all open the same picker, which writes
                // back into the label.
                popTime(app_tv_shenqing_shijian);
                break;
            case R.id.app_btn_shenqin:
                caoZuoMsg();
                break;
            default:
                break;
        }
    }

    /**
     * 时间选择器
     */
    public void popTime(final TextView textView) {
        // Opens a date-time picker seeded from the text it edits, or from ToolUtils.getTime when
        // that text is empty. The text must look like year-month-day, a space, then hour:minute,
        // with each part numeric, or the parsing below throws.
        int width = ScreenUtils.getDeviceSmallWidth(this);
        String currentdate = textView.getText().toString();
        if (ToolUtils.isNullOrEmpty(currentdate)) {
            currentdate = ToolUtils.getTime();
        }
        //取到 年 月 日 时 分 的int值
        int year = Integer.parseInt(currentdate.split("-")[0].toString());
        int month = Integer.parseInt(currentdate.split("-")[1].toString());
        int day = Integer.parseInt(currentdate.split("-")[2].split(" ")[0]);
        int hour = Integer.parseInt(currentdate.split("-")[2].split(" ")[1].split(":")[0]);
        int minute = Integer.parseInt(currentdate.split("-")[2].split(" ")[1].split(":")[1]);
        // 年月日时分
        DateTimePicker timepicker = new DateTimePicker(this, 3);
        //上下30年
        timepicker.setRange(year - 30, year + 30);

        // Devices whose small-side width from ScreenUtils is 600 or less get tighter padding;
        // wider ones keep the padding and get larger text.
        if (width <= 600) {
            timepicker.setMyPadding(13, 8, 13, 8);
        } else {
            timepicker.setTextSize(17);
            timepicker.setTextOptionSize(19);

        }
        timepicker.setSelectedItem(
                year,
                month,
                day, hour, minute);

        timepicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picker returns no seconds, so the last ":"-separated part of the current
                // time from ToolUtils.getTime is added as the seconds.
                String[] second_arr = ToolUtils.getTime().split(":");
                textView.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second_arr[second_arr.length - 1]);
            }
        });
        timepicker.show();
    }


    /**
     * Checks the form before asking for confirmation: appointment orders need a subject and an
     * expert, other kinds need only a subject, and every kind needs a question type. The checks
     * read the text views, which the item callbacks keep in step with the selection fields. The
     * appointment time is checked later, in KeepData.
     */
    private void caoZuoMsg() {
        if ("XXJH-YYZYD".equals(menuType)) {
            if (ToolUtils.isNullOrEmpty(app_tv_lianluo_kemu.getText().toString().trim())) {
                Toast.makeText(AddCallCenterActivity.this, "科目必选", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ToolUtils.isNullOrEmpty(app_tv_zhuanjia.getText().toString().trim())) {
                Toast.makeText(AddCallCenterActivity.this, "专家必选", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (ToolUtils.isNullOrEmpty(app_tv_lianluo_kemu.getText().toString().trim())) {
                Toast.makeText(AddCallCenterActivity.this, "科目必选", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (ToolUtils.isNullOrEmpty(app_tv_wenti_leixing.getText().toString().trim())) {
            Toast.makeText(AddCallCenterActivity.this, "问题类型必填", Toast.LENGTH_SHORT).show();
        } else {
            showDialog(menuType, "0");
        }

    }

    public void showDialog(final String oprator, String status) {
        // A new popup is built only when none is showing, so repeated taps on submit do not stack
        // several popups.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {

            view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
            final ImageView iv_chewei = (ImageView) view.findViewById(R.id.img_chewei);
            final LinearLayout ll_wh_car_park_no = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
            LinearLayout ll_park_no = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
            final EditText et_wh_car_park_no = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
            final TextView tv_tishi = (TextView) view.findViewById(R.id.tishi);
            final View line = view.findViewById(R.id.line);
            final TextView tv_opinion = (TextView) view.findViewById(R.id.et_opinion);

            // For both order kinds the dialog shows its tips section and hides the opinion
            // section; other values keep the layout's defaults.
            switch (oprator) {
                case "XXJH-HJZYD":
                case "XXJH-YYZYD":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);

            // The popup is the screen width less 80 pixels wide and as tall as its content.
            mPopupWindow = new MyPopupWindow(view,
                    ScreenUtils.getScreenWidth(AddCallCenterActivity.this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            // PopupWindow needs a background drawable on older Android for outside touches and the
            // back key to close it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // A dark overlay fills the screen behind the popup while it is shown.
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

            // Confirming saves as an update in edit mode and as a new record otherwise; a menuType
            // that is neither order kind matches no case, and nothing is sent.
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> param = new HashMap<>();
                    switch (oprator) {
                        case "XXJH-HJZYD":
                        case "XXJH-YYZYD":
                            if ("FIX".equals(flag)) {
                                KeepData("CommandCenterUpdate");
                            } else {
                                KeepData("CommandCenterSave");
                            }
                    }
                }
            });
        }

    }

    /**
     * Dismisses the popup and drops the reference, so showDialog can build a new one; it does
     * nothing when no popup is showing.
     */
    public void closePopwindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /* 转义为可嵌入JSON字符串的文本 */
    private static String escapeJson(String value) {
        String quoted = new Gson().toJson(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /*保存信息*/
    private void KeepData(String serviceId) {
        String userName = Config.userBean.getUser().getUserName();
        String yuYueTime = app_tv_shenqing_shijian.getText().toString().trim();
        String mZhuanJia = app_tv_zhuanjia.getText().toString().trim();
        String wentiLeixing = escapeJson(app_tv_wenti_leixing.getText().toString().trim());
        HashMap<String, String> pa = new HashMap<>();
        //呼叫作业单 FUN_TYPE=1
        if ("XXJH-HJZYD".equals(menuType)) {
            // Call orders are sent with STATUS 1 and FUN_TYPE 1, and they carry no ORDER_TIME. An
            // edit carries the AUTO_ID of the record it updates.
            pa.put("JsonData", "{" + ("FIX".equals(flag) ? "\"AUTO_ID\":\"" + auto_id + "\"," : "") + "\"APPLY_NAME\":\"" + userName + "\"," +
                    "\"QUESTION_TYPE\":\"" + wentiLeixing + "\"," +
                    "\"PERSON_LOGINNO\":\"" + person_id + "\"," +
                    "\"PROJECT_NAME\":\"" + project_name + "\"," +
                    "\"PROJECT_ID\":\"" + project_id + "\"," +
                    "\"STATUS\":\"1\"," +
                    "\"FUN_TYPE\":\"1\"," +
                    "\"PERSON_NAME\":\"" + mZhuanJia + "\"}");
        }
        //预约作业单 FUN_TYPE=2
        if ("XXJH-YYZYD".equals(menuType)) {
            // An appointment with no time stops here, and the confirmation popup stays open
            // because closePopwindow is not reached.
            if (ToolUtils.isNullOrEmpty(yuYueTime)) {
                Toast.makeText(AddCallCenterActivity.this, "请先选择预约时间", Toast.LENGTH_SHORT).show();
                return;
            }

            // Editing an appointment also sends APPLY_NO, the user's login number, and the
            // record's AUTO_ID. Appointments are sent with STATUS 0 and FUN_TYPE 2 in both cases.
            if ("FIX".equals(flag)) {
                pa.put("JsonData", "{\"APPLY_NAME\":\"" + userName + "\"," +
                        "\"APPLY_NO\":\"" + Config.userBean.getUser().getLoginNo() + "\"," +
                        "\"QUESTION_TYPE\":\"" + wentiLeixing + "\"," +
                        "\"ORDER_TIME\":\"" + yuYueTime + "\"," +
                        "\"PERSON_LOGINNO\":\"" + person_id + "\"," +
                        "\"PROJECT_NAME\":\"" + project_name + "\"," +
                        "\"PROJECT_ID\":\"" + project_id + "\"," +
                        "\"AUTO_ID\":\"" + auto_id + "\"," +
                        "\"STATUS\":\"0\"," +
                        "\"FUN_TYPE\":\"2\"," +
                        "\"PERSON_NAME\":\"" + mZhuanJia + "\"}");
            } else {
                pa.put("JsonData", "{\"APPLY_NAME\":\"" + userName + "\"," +
                        "\"QUESTION_TYPE\":\"" + wentiLeixing + "\"," +
                        "\"ORDER_TIME\":\"" + yuYueTime + "\"," +
                        "\"PERSON_LOGINNO\":\"" + person_id + "\"," +
                        "\"PROJECT_NAME\":\"" + project_name + "\"," +
                        "\"PROJECT_ID\":\"" + project_id + "\"," +
                        "\"STATUS\":\"0\"," +
                        "\"FUN_TYPE\":\"2\"," +
                        "\"PERSON_NAME\":\"" + mZhuanJia + "\"}");
            }

        }


        // Success closes the popup, shows the server message or a default text, notifies the
        // listeners registered with ListenerManager and finishes the activity. Failure closes the
        // popup and shows the error, leaving the form open so it can be submitted again.
        GetAllJson order = new GetAllJson(this, pa, serviceId);
        order.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String mess = result.getMessage();
                if (ToolUtils.isNullOrEmpty(mess)) {
                    mess = "操作成功";
                }
                Toast.makeText(AddCallCenterActivity.this, mess, Toast.LENGTH_SHORT).show();
                ListenerManager.getInstance().sendBroadCast();
                AddCallCenterActivity.this.finish();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                closePopwindow();
                Toast.makeText(AddCallCenterActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        order.execute();
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before the window goes away.
        InputUtil.hideKeyboard(AddCallCenterActivity.this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, boolean isChecked) {
        if (isChecked) {
            selectIndex = position;
            for (int i = 0; i < dataList.size(); i++) {
                ChooseKeMuYCBean listBean = dataList.get(i);
                if (position != i) {
                    listBean.setChecked(false);
                    person_name = "";
                    person_id = "";
                    app_tv_zhuanjia.setText(person_name);
                } else {
                    listBean.setChecked(isChecked);
                    project_id = listBean.getPROJECT_ID();
                    project_name = listBean.getPROJECT_NAME();
                    app_tv_lianluo_kemu.setText(project_name);
                    person_name = "";
                    person_id = "";
                    app_tv_zhuanjia.setText(person_name);

                    // The expert grid is emptied before the request, so a failed or empty reply
                    // leaves no experts from the earlier subject on screen.
                    dataList1.clear();
                    mAdapter1.notifyDataSetChanged();
                    getPersionData(project_id);
                }


            }
            // Notified once after the loop, so every item's new checked state appears in one
            // refresh.
            mAdapter.notifyDataSetChanged();
        } else {

            project_id = "";
            project_name = "";
            app_tv_lianluo_kemu.setText(project_name);
            person_name = "";
            person_id = "";
            app_tv_zhuanjia.setText(person_name);
            dataList1.clear();
            mAdapter1.notifyDataSetChanged();


        }
    }

    /*专家列表*/
    private void getPersionData(final String PROJECT_ID) {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId = "BaseProjectPersonGetList";
        pa.put("JsonData", "{\"Project_ID\":\"" + PROJECT_ID + "\"}");
        pa.put("NeedPage", "true");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "TRADE_NAME");
        pa.put("PageIndex", "1");

        //全部参数
        GetAllJson order = new GetAllJson(AddCallCenterActivity.this, pa, serviceId);
        order.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (result.getResult() != null) {
                    //解析主表数据
                    Gson gson = new Gson();
                    List<ChoosePresionYCBean1> choosePresionYCBean = gson.fromJson(result.getResult(), new TypeToken<List<ChoosePresionYCBean1>>() {
                    }.getType());
                    if (null != choosePresionYCBean && choosePresionYCBean.size() > 0) {
                        List<ChoosePresionYCBean1.ListBean> beans = choosePresionYCBean.get(0).getList();
                        if(beans!=null){
                            for(int i = 0; i< beans.size(); i++){
                                ChoosePresionYCBean1.ListBean listBean  = beans.get(i);
                                // The expert whose PERSON_ID equals person_id is checked, which in
                                // edit mode shows the saved expert as chosen; after a subject
                                // change person_id is already cleared.
                                if(person_id.equals(listBean.getPERSON_ID())){
                                    listBean.setChecked(true);
                                    selectPersonIndex = i;
                                }else{
                                    listBean.setChecked(false);
                                }
                            }

                        }

                        // The shared list is emptied even when the nested list is null, so a reply
                        // without it leaves the grid empty.
                        dataList1.clear();
                        if (beans != null) {
                            dataList1.addAll(beans);
                        }
                        mAdapter1.notifyDataSetChanged();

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
        order.execute();

    }

    @Override
    public void onPersionItemClick(int position, boolean isChecked) {
        if(isChecked){
            selectPersonIndex = position;
            for (int j = 0; j < dataList1.size(); j++) {
                ChoosePresionYCBean1.ListBean listBean = dataList1.get(j);
                // The signed-in user can't be picked as their own expert. When the tapped entry's
                // PERSON_ID equals the user's login number, the loop unchecks that entry
                // and returns at once. Entries after it keep their state, and the adapter isn't
                // notified for that pass.
                if(position == j && listBean.getPERSON_ID().equals(Config.userBean.getUser().getLoginNo())) {
                    listBean.setChecked(false);
                    return;
                }
                if (position != j) {
                    listBean.setChecked(false);
                } else {
                    listBean.setChecked(isChecked);
                    person_name = listBean.getPERSON_NAME();
                    person_id = listBean.getPERSON_ID();
                    app_tv_zhuanjia.setText(person_name);
                }
                // The adapter is notified after every entry is handled in the loop, not once at
                // its end.
                mAdapter1.notifyDataSetChanged();

            }
        }else{
            // Unchecking clears the chosen expert, so an appointment order then fails the expert
            // check in caoZuoMsg.
            person_name = "";
            person_id = "";
            app_tv_zhuanjia.setText(person_name);
        }
    }
}
