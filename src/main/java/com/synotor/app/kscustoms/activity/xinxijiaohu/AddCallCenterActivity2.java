/*
 * Lets the user create a call work order or an appointment work order, or edit an existing one, by
 * choosing a subject, choosing an expert for it and typing a question type. initView reads the
 * intent extras, prefills the fields in edit mode, and starts getData, which loads the subject
 * grid; choosing a subject, or finding the prefilled one in the response, calls getPersionData to
 * fill the expert grid. Both grids report taps back through onItemClick and onPersionItemClick,
 * which store the chosen ids and names in fields. Submitting runs caoZuoMsg's checks, then
 * showDialog's confirmation popup, then KeepData. KeepData builds the JSON payload from those
 * fields and sends it to the save or update service.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.synotor.app.kscustoms.adapter.xinxijiaohu.ChoosPanDanPersionAdapter1;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.ChoseKeMuXXJHAdapter1;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.XinXiJiaoHuListAdapter;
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
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.synotor.app.kscustoms.view.wheelPicker.picker.DateTimePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/*
 * Form for creating or editing a call / appointment work order.
 */
public class AddCallCenterActivity2 extends BaseActivity implements View.OnClickListener,
        ChoseKeMuXXJHAdapter1.MyOnItemClickListener,
        ChoosPanDanPersionAdapter1.MyPersionOnItemClickListener{

    private TextView title;
    private TextView tv_bianji;
    private TextView app_tv_danhao_bianma;
    private TextView app_tv_shenqing_shijian;
    private TextView app_tv_shenqingren;
    private TextView app_tv_zhuanjia;
    private TextView app_tv_danzheng_zhuangtai;
    private LinearLayout app_ll_yysj;
    private View app_view_yysj_line;
    private Button app_btn_shenqin;
    private Button appw_btn_cancel;
    private Button appw_btn_save;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private EditText mi_decl_search;
    private ProgressDialog pd;

    private List<YuChengBean> mData = new ArrayList<>();
    private List<YuChengBean> newData;
    private XinXiJiaoHuListAdapter adapter;
    private String param = "";
    private boolean mIsStart = true ;
    private int mCurIndex = 0;
    private int total = 0;
    private boolean hasMoreData = true;
    private boolean isSuccess;
    private String msg = "";
    private DatePickerDialog vYuyueDateDialog;
    private String menuType;
    private List<YuChengBean> YuChengBeanData;
    private String message;
    private TextView tv_bitian;
    private String keyCode;
    /**
     * Holds the confirmation popup while it is open; closePopwindow sets it back to null so the
     * next showDialog builds a fresh one.
     */
    private MyPopupWindow mPopupWindow = null;
    private View view;
    private LinearLayout ll_shenqing_shijian;
    private LinearLayout ll_zhuanjia_choose; // expert selection
    private LinearLayout ll_kemu_choose;  // subject selection
    private ImageView iv_kemu,iv_zhuanjia,iv_yuyue;

    private int currentYear;
    private int currentMonth;
    private int currentDay;

    private Calendar calendar = Calendar.getInstance();
    private ImageView im_fabu;
    private String projectid = "",personId = "";


    /**
     * Backs the two-column subject grid; getData empties and refills this same list object, and
     * onItemClick flips the checked flags of its entries.
     */
    private List<ChooseKeMuYCBean> dataList = new ArrayList<>();
    private ChoseKeMuXXJHAdapter1 mAdapter;
    private ChoosPanDanPersionAdapter1 mAdapter1;
    private EditText app_tv_wenti_leixing;
    /**
     * Question type taken from the edited order in FIX mode; for a new order it stays null and the
     * field starts empty.
     */
    private String app_tv_wenti_leixing_show;
    /**
     * Backs the expert grid; getPersionData replaces its contents each time a subject's experts
     * arrive.
     */
    private List<ChoosePresionYCBean1.ListBean> dataList1 = new ArrayList<>();

    /**
     * The layout must be set before initView, because initView looks up every view with
     * findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_add_call_center_activity1);
        initView();
    }

    private String project_id; // subject id
    private String person_id; // expert login number
    /**
     * flag decides between save and update; time prefills the order-time field; auto_id is only
     * sent in the update payload.
     */
    private String flag,time,project_name,person_name,auto_id;
    private YuChengBean yuchengbean;

    private void initView(){
        Intent intent = getIntent();
        // A missing extra becomes an empty string, so the later equals checks and setText calls
        // never see null for menuType, flag or time.
        menuType = intent.getStringExtra("menuType")==null?"":intent.getStringExtra("menuType");
        flag = intent.getStringExtra("flag")==null?"":intent.getStringExtra("flag");
        // "FIX" means an existing order is being edited
        yuchengbean = (YuChengBean) intent.getSerializableExtra("yuchengbean");
        time = intent.getStringExtra("time")==null?"":intent.getStringExtra("time");
        // The order's values overwrite the plain extras only when both the FIX flag and the
        // serialized bean are present; with FIX but no bean, the fields stay null and the update
        // is still chosen on confirm.
        if("FIX".equals(flag)&&null!=yuchengbean){
            project_id = yuchengbean.getPROJECT_ID();
            project_name = yuchengbean.getPROJECT_NAME();
            person_name = yuchengbean.getPERSON_NAME();
            person_id = yuchengbean.getPERSON_LOGINNO();
            time = yuchengbean.getORDER_TIME();
            auto_id = yuchengbean.getAUTO_ID();
            app_tv_wenti_leixing_show = yuchengbean.getQUESTION_TYPE();
        }
        // title bar
        title = (TextView) findViewById(R.id.title);
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        tv_bianji.setVisibility(View.GONE);
        // form fields
        app_tv_danhao_bianma = (TextView) findViewById(R.id.app_tv_danhao_bianma);
        app_tv_shenqing_shijian = (TextView) findViewById(R.id.app_tv_shenqing_shijian);
        app_tv_shenqingren = (TextView) findViewById(R.id.app_tv_shenqingren);
        app_tv_zhuanjia = (TextView) findViewById(R.id.app_tv_zhuanjia);
        app_tv_lianluo_kemu = (TextView) findViewById(R.id.app_tv_lianluo_kemu);
        app_tv_danzheng_zhuangtai = (TextView) findViewById(R.id.app_tv_danzheng_zhuangtai);
        app_ll_yysj = (LinearLayout) findViewById(R.id.app_ll_yysj);
        app_view_yysj_line = (View) findViewById(R.id.app_view_yysj_line);
        app_tv_wenti_leixing = (EditText) findViewById(R.id.app_tv_wenti_leixing);
        app_btn_shenqin = (Button) findViewById(R.id.app_btn_shenqin);
        tv_bitian = (TextView) findViewById(R.id.tv_bitian);
        ll_shenqing_shijian = (LinearLayout) findViewById(R.id.ll_shenqing_shijian);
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


        // subject selection grid
        RecyclerView recycler_menu = (RecyclerView) findViewById(R.id.recycle_kemu);
        mAdapter = new ChoseKeMuXXJHAdapter1(dataList, this);
        mAdapter.setMyOnItemClickListener(this);
        recycler_menu.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_menu.setHasFixedSize(true);
        recycler_menu.setAdapter(mAdapter);
        // project_id is already set in edit mode at this point, and the response callback compares
        // against it to preselect the subject and load that subject's experts.
        getData(project_id);


        // expert selection grid
        RecyclerView recycle_persion = (RecyclerView) findViewById(R.id.recycle_persion);
        mAdapter1 = new ChoosPanDanPersionAdapter1(dataList1);
        mAdapter1.setMyOnItemClickListener(this);
        recycle_persion.setLayoutManager(new GridLayoutManager(this, 2));
        recycle_persion.setHasFixedSize(true);
        recycle_persion.setAdapter(mAdapter1);

        app_tv_shenqing_shijian.setText(time);

        // For a new order the value is null, which TextView shows as empty text.
        app_tv_wenti_leixing.setText(app_tv_wenti_leixing_show);
        // setData runs after the grids are set up and reads project_name and person_name, which
        // are only non-null in edit mode.
        setData();
    }

    /**
     * Requests up to 100 subjects in a single page sorted by TRADE_NAME; the argument does not
     * enter the request, which always sends an empty JsonData.
     */
    private void getData(String param){
        HashMap<String, String> pa = new HashMap<>();
        String serviceId = "BaseProjectGetList";
        pa.put("JsonData","");
        pa.put("NeedPage","true");
        pa.put("PageSize","100");
        pa.put("SortExpression","TRADE_NAME");
        pa.put("PageIndex","1");


        // The request runs asynchronously, so the callbacks run after initView has already
        // finished and setData has filled the form.
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                if (null != result.getResult()) {
                    List<ChooseKeMuYCBean> chooseKeMuYCBean = new Gson().fromJson(result.getResult(),new TypeToken<List<ChooseKeMuYCBean>>(){}.getType());
                    if(null != chooseKeMuYCBean && chooseKeMuYCBean.size()>0){
                        for (int i=0;i<chooseKeMuYCBean.size();i++){
                            // Only a subject whose PROJECT_ID equals the prefilled project_id is
                            // checked; for a new order project_id is null, so nothing is checked
                            // and no experts are loaded yet. If several entries share that id,
                            // each one starts its own expert request and selectIndex ends on the
                            // last.
                            if(project_id != null && project_id.equals(chooseKeMuYCBean.get(i).getPROJECT_ID())){
                                chooseKeMuYCBean.get(i).setChecked(true);
                                selectIndex = i;
                                getPersionData(project_id);
                            }else{
                                chooseKeMuYCBean.get(i).setChecked(false);
                            }
                        }
                        // The list is refilled in place rather than replaced, and the grid is
                        // redrawn only after every entry's checked flag has been set; a null
                        // result or an empty array leaves the grid unchanged.
                        dataList.clear();
                        dataList.addAll(chooseKeMuYCBean);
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
        }).execute();
    }


    // fills the header fields and adapts the form to the menu type
    private void setData(){
        // Config.userBean must already hold the logged-in user, or this line throws before the
        // form is set up.
        app_tv_shenqingren.setText(Config.userBean.getUser().getUserName());
        app_tv_lianluo_kemu.setText(project_name);
        app_tv_zhuanjia.setText(person_name);

        // Call orders hide the order-time row and its divider; appointment orders show them with
        // the time field refilled. Any other menu type keeps the layout's default visibility and
        // title.
        if("XXJH-HJZYD".equals(menuType)){
            tv_bitian.setVisibility(View.GONE);
            title.setText("\u547c\u53eb\u4f5c\u4e1a\u5355");
            app_ll_yysj.setVisibility(View.GONE);
            app_view_yysj_line.setVisibility(View.GONE);
            tv_bitian.setVisibility(View.GONE);
        }else if("XXJH-YYZYD".equals(menuType)){
            tv_bitian.setVisibility(View.VISIBLE);
            title.setText("\u9884\u7ea6\u4f5c\u4e1a\u5355");
            app_ll_yysj.setVisibility(View.VISIBLE);
            app_view_yysj_line.setVisibility(View.VISIBLE);
            app_tv_shenqing_shijian.setText(time);
            tv_bitian.setVisibility(View.VISIBLE);
        }
        currentYear = ToolUtils.getYear();
        // Stored one below ToolUtils.getMonth(), matching the zero-based month numbering used by
        // Calendar and DatePickerDialog.
        currentMonth = ToolUtils.getMonth() - 1;
        currentDay = ToolUtils.getDay();
    }

    /**
     * Shows the chosen subject's name; caoZuoMsg treats empty text here as no subject chosen.
     */
    private TextView app_tv_lianluo_kemu;
    @Override
    public void onClick(View v) {
        InputUtil.hideKeyboard(this);
        // The subject and expert rows and icons also have this listener, but their ids reach the
        // default branch; the actual choosing happens through the grids' item callbacks.
        switch (v.getId()) {
            case R.id.app_btn_shenqin:
                caoZuoMsg();
                break;
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.app_tv_shenqing_shijian:
            case R.id.ll_shenqing_shijian:
                popTime(app_tv_shenqing_shijian);
                break;
            case R.id.iv_yuyue:
                popTime(app_tv_shenqing_shijian);
                break;
            default:
                break;
        }
    }

    public void popTime(final TextView textView) {
        int width = ScreenUtils.getDeviceSmallWidth(this);
        String currentdate = textView.getText().toString();
        // An empty field falls back to the current time, so the picker always opens on a parseable
        // date and time.
        if (ToolUtils.isNullOrEmpty(currentdate)) {
            currentdate = ToolUtils.getTime();
        }
        // expects "yyyy-MM-dd HH:mm[:ss]"
        int year = Integer.parseInt(currentdate.split("-")[0].toString());
        int month = Integer.parseInt(currentdate.split("-")[1].toString());
        int day = Integer.parseInt(currentdate.split("-")[2].split(" ")[0]);
        int hour = Integer.parseInt(currentdate.split("-")[2].split(" ")[1].split(":")[0]);
        int minute = Integer.parseInt(currentdate.split("-")[2].split(" ")[1].split(":")[1]);
        DateTimePicker timepicker = new DateTimePicker(this, 3);
        // The selectable years run from 30 before to 30 after the year read from the field.
        timepicker.setRange(year - 30, year + 30);
        // On screens at most 600 wide only the padding is reduced; wider screens get larger text
        // instead.
        if (width <= 600) { // small screen
            timepicker.setMyPadding(13, 8, 13, 8);
        } else {
            timepicker.setTextSize(17);
            timepicker.setTextOptionSize(19);
        }
        timepicker.setSelectedItem(year, month, day, hour, minute);
        timepicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day,
                                         String hour, String minute) {
                // seconds are taken from the current time
                String[] second = ToolUtils.getTime().split(":");
                textView.setText(year + "-" + month + "-" + day + " "
                        + hour + ":" + minute + ":"
                        + second[second.length - 1]);
            }
        });
        timepicker.show();
    }

    // validates the form, then asks for confirmation
    private void caoZuoMsg() {
        // Appointment orders need both a subject and an expert, while call orders need only a
        // subject; both kinds need a question type. The checks read the labels, not project_id or
        // person_id.
        if("XXJH-YYZYD".equals(menuType)){
            if(ToolUtils.isNullOrEmpty(app_tv_lianluo_kemu.getText().toString().trim())){
                Toast.makeText(AddCallCenterActivity2.this,"\u79d1\u76ee\u5fc5\u9009",Toast.LENGTH_SHORT).show();
                return;
            }else if(ToolUtils.isNullOrEmpty(app_tv_zhuanjia.getText().toString().trim())){
                Toast.makeText(AddCallCenterActivity2.this,"\u4e13\u5bb6\u5fc5\u9009",Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            if(ToolUtils.isNullOrEmpty(app_tv_lianluo_kemu.getText().toString().trim())){
                Toast.makeText(AddCallCenterActivity2.this,"\u79d1\u76ee\u5fc5\u9009",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if(ToolUtils.isNullOrEmpty(app_tv_wenti_leixing.getText().toString().trim())){
            Toast.makeText(AddCallCenterActivity2.this,"\u95ee\u9898\u7c7b\u578b\u5fc5\u586b",Toast.LENGTH_SHORT).show();

            return;
        }


        // The order time is not checked here; KeepData checks it after the user confirms.
        showDialog(menuType, "0");
    }

    /**
     * Shows the confirmation dialog.
     *
     * @param oprator menu type
     * @param status  application status
     */
    public void showDialog(final String oprator, String status) {
        // While a popup is showing, repeated taps on submit do nothing, so confirmation dialogs
        // never stack.
        if (mPopupWindow == null
                || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(
                    R.layout.confirm_dialog, null);
            LinearLayout ll_tips = (LinearLayout) view
                    .findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view
                    .findViewById(R.id.ll_opinion);

            ImageView imgChewei = (ImageView) view
                    .findViewById(R.id.img_chewei);
            LinearLayout llWhCarParkNo = (LinearLayout) view
                    .findViewById(R.id.ll_WH_CAR_PARK_NO);
            LinearLayout llParkNo = (LinearLayout) view
                    .findViewById(R.id.ll_PARK_NO);
            EditText tvWhCarParkNo = (EditText) view
                    .findViewById(R.id.tv_WH_CAR_PARK_NO);
            TextView tishi = (TextView) view
                    .findViewById(R.id.tishi);

            View line = (View) view.findViewById(R.id.line);

            TextView etOpinion = (TextView) view
                    .findViewById(R.id.et_opinion);


            ll_tips.setVisibility(View.VISIBLE);
            ll_opinion.setVisibility(View.GONE);
            Button btn_qr = (Button) view
                    .findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view
                    .findViewById(R.id.btn_tc);

            // The popup is as wide as the screen less 80 and as tall as its content.
            mPopupWindow = new MyPopupWindow(view,
                    ScreenUtils.getScreenWidth(this) - 80, LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow
                    .setAnimationStyle(android.R.style.Animation_Dialog);
            // dimmed backdrop
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            // centered
            mPopupWindow.showAtLocation(view, Gravity.CENTER,
                    0, 0);

            btn_tc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });

            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit mode sends to the update service and every other case to the save
                    // service; the popup stays open until KeepData's callback closes it.
                    if("FIX".equals(flag)){
                        KeepData("CommandCenterUpdate");
                    }else{
                        KeepData("CommandCenterSave");
                    }
                }
            });
        }
    }

    /**
     * Closes the confirmation dialog.
     */
    public void closePopwindow() {
        if (mPopupWindow != null
                && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Clearing the reference lets showDialog's null check build a new popup next time.
            mPopupWindow = null;
        }
    }

    // escapes free text for embedding inside a JSON string literal
    private static String escapeJsonValue(String value) {
        String quoted = new Gson().toJson(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    private void KeepData(String serviceId) {
        // The fields are read from the labels at confirm time, so the expert name comes from
        // app_tv_zhuanjia while its id comes from person_id.
        String userName =  Config.userBean.getUser().getUserName();
        String yuYueTime = app_tv_shenqing_shijian.getText().toString().trim();
        String mZhuanJia = app_tv_zhuanjia.getText().toString().trim();
        String wentiLeixing = escapeJsonValue(app_tv_wenti_leixing.getText().toString().trim());

        HashMap<String, String> pa = new HashMap<>();

        // call order: FUN_TYPE 1, no order time
        if("XXJH-HJZYD".equals(menuType)){
           // STATUS is 1 here. Values are joined by string concatenation, so a null id such as
           // person_id, when no expert was picked, is written as the text null.
           pa.put("JsonData", "{\"APPLY_NAME\":\"" + userName
                   +"\",\"QUESTION_TYPE\":\"" + wentiLeixing
                   +"\",\"PERSON_LOGINNO\":\""+ person_id
                   +"\",\"PROJECT_NAME\":\"" + project_name
                   +"\",\"PROJECT_ID\":\""+ project_id
                   +"\",\"STATUS\":\"1\",\"FUN_TYPE\":\"1\",\"PERSON_NAME\":\"" + mZhuanJia +  "\"}");
        }

        // appointment order: FUN_TYPE 2, order time required
        if("XXJH-YYZYD".equals(menuType)){
            // Returning here leaves the confirmation popup open, so the user can cancel it, pick a
            // time and confirm again.
            if(ToolUtils.isNullOrEmpty(yuYueTime)){
                Toast.makeText(AddCallCenterActivity2.this,"\u8bf7\u5148\u9009\u62e9\u9884\u7ea6\u65f6\u95f4",Toast.LENGTH_SHORT).show();
                return;
            }
            pa.put("JsonData", "{\"APPLY_NAME\":\"" +userName
                    + "\",\"QUESTION_TYPE\":\"" + wentiLeixing
                    + "\",\"ORDER_TIME\":\"" + yuYueTime
                    + "\",\"PERSON_LOGINNO\":\"" + person_id
                    + "\",\"PROJECT_NAME\":\"" + project_name
                    + "\",\"PROJECT_ID\":\"" + project_id
                    + "\",\"STATUS\":\"0\",\"FUN_TYPE\":\"2\",\"PERSON_NAME\":\"" + mZhuanJia + "\"}");
        }

        // editing an existing order also sends its AUTO_ID
        if("FIX".equals(flag)){
            // HashMap.put replaces any JsonData written above, adding APPLY_NO and AUTO_ID.
            // Because the appointment block runs first, an edit with an empty time still stops
            // there. With menuType XXJH-HJZYD the ternaries give STATUS 1 and FUN_TYPE 1; any
            // other menu type gives 0 and 2. With neither menu type and no FIX flag, the request
            // goes out without JsonData.
            pa.put("JsonData", "{\"APPLY_NAME\":\"" +userName
                    + "\",\"APPLY_NO\":\"" + Config.userBean.getUser().getLoginNo()
                    + "\",\"QUESTION_TYPE\":\"" + wentiLeixing
                    + "\",\"ORDER_TIME\":\"" + yuYueTime
                    + "\",\"PERSON_LOGINNO\":\"" + person_id
                    + "\",\"PROJECT_NAME\":\"" + project_name
                    + "\",\"PROJECT_ID\":\"" + project_id
                    + "\",\"AUTO_ID\":\"" + auto_id
                    + "\",\"STATUS\":\"" + ("XXJH-HJZYD".equals(menuType) ? "1" : "0")
                    + "\",\"FUN_TYPE\":\"" + ("XXJH-HJZYD".equals(menuType) ? "1" : "2")
                    + "\",\"PERSON_NAME\":\"" + mZhuanJia + "\"}");
        }


        // serviceId is CommandCenterSave or CommandCenterUpdate, as chosen by the confirm button
        // in showDialog.
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String message = result.getMessage();
                if (ToolUtils.isNullOrEmpty(message)) {
                    // An empty server message is replaced by a fixed fallback text, so a toast is
                    // always shown.
                    message = "\u64cd\u4f5c\u6210\u529f";
                }
                Toast.makeText(AddCallCenterActivity2.this, message,Toast.LENGTH_SHORT).show();
                // Registered listeners are notified before the activity closes, so screens behind
                // it can react to the saved order.
                ListenerManager.getInstance().sendBroadCast(); // refresh listeners
                finish();
            }
            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure only the popup closes; the form keeps its values, so the user can
                // submit again.
                closePopwindow();
                Toast.makeText(AddCallCenterActivity2.this, errMsg,
                        Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }



    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy while the activity's window is still in
        // place.
        InputUtil.hideKeyboard(AddCallCenterActivity2.this);
        super.onDestroy();
    }


    private int selectIndex = -1;

    @Override
    public void onItemClick(int position, boolean isChecked) {
        // A checked tap makes the subject single-choice: every other entry is unchecked and the
        // chosen subject's experts are requested. For example, tapping position 2 of 5 unchecks
        // entries 0, 1, 3 and 4 and checks entry 2.
        if (isChecked == true) {
            selectIndex = position;
            for (int i = 0; i < dataList.size(); i++) {
                ChooseKeMuYCBean listBean = dataList.get(i);
                if (position != i) {
                    listBean.setChecked(false);
                } else {
                    listBean.setChecked(isChecked);
                    project_id = listBean.getPROJECT_ID();
                    project_name = listBean.getPROJECT_NAME();
                    app_tv_lianluo_kemu.setText(project_name);
                    // The experts of the newly chosen subject are loaded into the expert grid.
                    getPersionData(project_id);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // An uncheck only resets selectIndex; project_id, project_name and the label keep the
            // last chosen subject, and the grid is not redrawn.
            selectIndex = -1;
        }
    }

    // loads the experts of a subject
    private void getPersionData(String projectId){
        HashMap<String, String> pa = new HashMap<>();
        String serviceId = "BaseProjectPersonGetList";
        // Unlike getData, this request filters by the subject id inside JsonData, under the key
        // Project_ID.
        pa.put("JsonData", "{\"Project_ID\":\""+projectId+"\"}");
        pa.put("NeedPage","true");
        pa.put("PageSize","100");
        pa.put("SortExpression","TRADE_NAME");
        pa.put("PageIndex","1");
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                if (null != result.getResult()) {
                    List<ChoosePresionYCBean1> choosePresionYCBean = new Gson().fromJson(result.getResult(),new TypeToken<List<ChoosePresionYCBean1>>(){}.getType());
                    if(null != choosePresionYCBean && choosePresionYCBean.size()>0){
                        // Only the first element of the response array is read, and its list holds
                        // the experts.
                        List<ChoosePresionYCBean1.ListBean> beans = choosePresionYCBean.get(0).getList();
                        if(null!=beans){
                            for (int i=0;i<beans.size();i++){
                                ChoosePresionYCBean1.ListBean listBean = beans.get(i);
                                // In edit mode person_id was filled from the passed order; for a
                                // new order it stays null until an expert is picked. The expert
                                // whose PERSON_ID matches it starts out checked.
                                if(person_id != null && person_id.equals(listBean.getPERSON_ID())){
                                    listBean.setChecked(true);
                                    selectPersonIndex = i;
                                }else{
                                    listBean.setChecked(false);
                                }
                            }
                        }
                        // The old experts are removed only when the response has at least one
                        // element; a null result or an empty array leaves the previous subject's
                        // experts in the grid. If no PERSON_ID matches person_id, every expert
                        // starts unchecked.
                        dataList1.clear();
                        if(null!=beans){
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
        }).execute();
    }

    private int selectPersonIndex = -1;
    @Override
    public void onPersionItemClick(int position, boolean isChecked) {
        if (isChecked == true) {
            // A checked tap keeps the expert grid single-choice and stores the chosen name and id
            // that KeepData sends.
            selectPersonIndex = position;
            for (int i = 0; i < dataList1.size(); i++) {
                ChoosePresionYCBean1.ListBean listBean = dataList1.get(i);
                if (position != i) {
                    listBean.setChecked(false);
                } else {
                    listBean.setChecked(isChecked);
                    person_name = listBean.getPERSON_NAME();
                    person_id = listBean.getPERSON_ID();
                    app_tv_zhuanjia.setText(person_name);
                }
                mAdapter1.notifyDataSetChanged();
            }
        } else {
            // An uncheck only resets selectPersonIndex; person_id, person_name and the label keep
            // the last chosen expert.
            selectPersonIndex = -1;
        }
    }
}
