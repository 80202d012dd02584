/*
 * Shows up to three meal pickup dates for one job number, loads the current user's existing orders
 * for them, lets the user change the count for each date, and then sends save, update or delete
 * requests. onCreate reads the job number, the semicolon-separated pickup dates and the deadline
 * from the Intent, wires the views in initView and, when a job number is present, starts the
 * search in initLister, whose success callback fills the rows through setDataView. setDataView
 * records, for each row, the loaded count, the matched record's job number and status code, and
 * whether the row can be edited. The submit button sends each changed row to its comparison
 * method, which picks the service for applyPost, and a successful applyPost closes the activity.
 */
package com.synotor.app.kscustoms.activity.dingcan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.dingcan.DingCanDetailAdapter1;
import com.synotor.app.kscustoms.adapter.dingcan.OrderApplyDetailAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.OrderApplyBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Clicks on the back button, the submit button and the three rows' plus and minus views all come
 * to onClick, which dispatches by view id.
 */
public class OrderApplyDetailActivity1 extends BaseActivity implements View.OnClickListener {
    private ImageButton title_back;
    /**
     * Job number from the Intent, "" when absent. It is the search filter, the fallback job number
     * for records without one, and the RELEASE_GATEJOB_NO filter in save and update requests.
     */
    private String gatejob_no;
    private String get_dl_date;
    /**
     * Ordering deadline; initView replaces an empty value with today's date, which makes isHavenum
     * true.
     */
    private String ordering_dl_date;
    /**
     * Pickup dates split from get_dl_date on ";", and the first three fill rows one to three. An
     * empty get_dl_date gives one empty entry, because String.split returns the whole string when
     * nothing matches.
     */
    private String[] str_array;
    private String date;
    private LinearLayout ll_shengqing;
    private LinearLayout ll_first;
    private TextView tv_time1;
    private TextView tv_ORDERING_STATUS_NAME1;
    private TextView tv_reduce1;
    private EditText tv_now_number1;
    private TextView tv_plus1;
    private LinearLayout ll_second;
    private TextView tv_time2;
    private TextView tv_ORDERING_STATUS_NAME2;
    private TextView tv_reduce2;
    private EditText tv_now_number2;
    private TextView tv_plus2;
    private LinearLayout ll_three;
    private TextView tv_time3;
    private TextView tv_ORDERING_STATUS_NAME3;
    private TextView tv_reduce3;
    private EditText tv_now_number3;
    private TextView tv_plus3;
    private Button bt_shenqin;
    private List<OrderApplyBean> newData;
    private List<OrderApplyBean> mData = new ArrayList<>();
    private RecyclerView recycler_menu;
    private DingCanDetailAdapter1 adapter;
    private ProgressDialog pd;
    /**
     * Job number of the loaded record whose date matches each row. It stays null when no record
     * matched, and that null is what makes the row's comparison method send a save instead of an
     * update or delete.
     */
    private String release_gatejob_no1;
    private String release_gatejob_no2;
    private String release_gatejob_no3;
    /**
     * Editability of each row, set in setDataView. It is false only when the status text is 已取消 or
     * 已确认, and true for 待确认 or any other text; plus, minus and the comparison methods do nothing
     * for a row whose flag is false.
     */
    private boolean isFistCaoZuo;
    private boolean isSecondCaoZuo;
    private boolean isThreeCaoZuo;
    /**
     * Count each row was loaded with: "0" for a matched record without a count, null when no
     * record matched. onClick and the comparison methods compare the EditText text against it.
     */
    private String ordering_nums1;
    private String ordering_nums2;
    private String ordering_nums3;
    /**
     * Status code of the matched record for each row; a delete is sent only when it equals the
     * string "20".
     */
    private String int_nums1;
    private String int_nums2;
    private String int_nums3;
    private OrderApplyDetailAdapter menuAdapter;
    private LinearLayout ll_menu;
    /**
     * Set to true when any loaded record's status name is 待确认, which switches the submit label to
     * 修改.
     */
    private boolean isCaoZuo;
    /**
     * True when the deadline is not earlier than today. When false, the submit label is 申请超时 and
     * pressing submit only shows a toast.
     */
    private boolean isHavenum;
    /**
     * Scratch counters for the plus and minus handlers. Each click reloads them from the EditText,
     * so the EditText text, not these fields, holds the count.
     */
    private int firstCount = 0;
    private int secondCount = 0;
    private int thirdCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail2);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        ActivityControlUtils.addActivity(this);
        Intent intent = getIntent();
        // Missing extras become "", so the later split and isEmpty calls never receive null.
        gatejob_no = intent.getStringExtra("gatejob_no") ==null?"":intent.getStringExtra("gatejob_no") ;
        get_dl_date = intent.getStringExtra("get_dl_date") ==null?"":intent.getStringExtra("get_dl_date") ;
        ordering_dl_date = intent.getStringExtra("ordering_dl_date") ==null?"":intent.getStringExtra("ordering_dl_date") ;
        System.out.println("OrderApplyDetailActivity传过来的单号"+gatejob_no);
        System.out.println("OrderApplyDetailActivity传过来的时间"+get_dl_date);
        System.out.println("OrderApplyDetailActivity传过来的截止时间"+ordering_dl_date);
        // A value such as "d1;d2" gives two entries, and setDataView then hides the third row.
        str_array= get_dl_date.split(";");
        initView();
        // Without a job number no search runs and setDataView is never called. The rows then keep
        // their layout text, the submit button keeps its layout label, and the row flags stay
        // false, so plus and minus do nothing.
        if(gatejob_no!=null && !TextUtils.isEmpty(gatejob_no)){
            initLister(gatejob_no);
        }
        // The dialog is built after the search has started. The callbacks in initLister check pd
        // for null and dismiss it only when it is showing, so they cope with a dialog that is
        // missing or hidden.
        pd = new ProgressDialog(this, 3);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);// 设置是否可以通过点击Back键取消
        pd.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        // Shown under the same condition that started the search, whose callbacks dismiss it.
        if(!TextUtils.isEmpty(gatejob_no)){
            pd.show();
        }
    }

    private void initView() {
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("申请订单");

        ll_shengqing = (LinearLayout) findViewById(R.id.ll_shengqing);
        bt_shenqin = (Button)findViewById(R.id.bt_shenqin);
        date = ToolUtils.getDate();
        // Both dates go through ToolUtils.strToDate. A deadline equal to today still counts as
        // open, because only a strictly earlier time sets isHavenum to false.
        if(ordering_dl_date==null || TextUtils.isEmpty(ordering_dl_date)){
            ordering_dl_date = date;
        }
        if(ToolUtils.strToDate(ordering_dl_date).getTime()<ToolUtils.strToDate(date).getTime()){
            isHavenum = false;
        }else{
            isHavenum = true;
        }
        bt_shenqin.setOnClickListener(this);
        // Only the plus and minus views get click listeners. The EditTexts can also be typed into
        // directly, and onClick reads whatever text they hold.
        ll_first = (LinearLayout) findViewById(R.id.ll_first);
        tv_time1 = (TextView)findViewById(R.id.tv_time1);
        tv_ORDERING_STATUS_NAME1 = (TextView)findViewById(R.id.tv_ORDERING_STATUS_NAME1);
        tv_reduce1 = (TextView)findViewById(R.id.tv_reduce1);
        tv_reduce1.setOnClickListener(this);
        tv_now_number1 = (EditText)findViewById(R.id.tv_now_number1);
        tv_plus1 = (TextView)findViewById(R.id.tv_plus1);
        tv_plus1.setOnClickListener(this);
        ll_second = (LinearLayout) findViewById(R.id.ll_second);
        tv_time2 = (TextView)findViewById(R.id.tv_time2);
        tv_ORDERING_STATUS_NAME2 = (TextView)findViewById(R.id.tv_ORDERING_STATUS_NAME2);
        tv_reduce2 = (TextView)findViewById(R.id.tv_reduce2);
        tv_now_number2 = (EditText)findViewById(R.id.tv_now_number2);
        tv_plus2 = (TextView)findViewById(R.id.tv_plus2);
        tv_reduce2.setOnClickListener(this);
        tv_plus2.setOnClickListener(this);

        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        tv_time3 = (TextView)findViewById(R.id.tv_time3);
        tv_ORDERING_STATUS_NAME3 = (TextView)findViewById(R.id.tv_ORDERING_STATUS_NAME3);
        tv_reduce3 = (TextView)findViewById(R.id.tv_reduce3);
        tv_now_number3 = (EditText)findViewById(R.id.tv_now_number3);
        tv_plus3 = (TextView)findViewById(R.id.tv_plus3);
        tv_reduce3.setOnClickListener(this);
        tv_plus3.setOnClickListener(this);
    }
/**
 * 查询已定列表
 */

    private void initLister(String gatejob_no) {
        String user_id = Config.userBean.getUserConfig().getUSER_ID();
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        // GATEJOB_NO and FOOD_NAME are added with empty values. The filters keep records whose
        // RELEASE_GATEJOB_NO equals the job number and whose ordering person code matches the
        // current user id in a like comparison.
        list.add(new ValueBean1("GATEJOB_NO", "", 1));
        list.add(new ValueBean1("FOOD_NAME", "", 1));
        list.add(new ValueBean1(true, "RELEASE_GATEJOB_NO",gatejob_no ,"string", "=" ,1));
        list.add(new ValueBean1(true, "ORDERING_PERSON_CODE",user_id ,"string", "like" ,1));
        pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
        // Only page 1 with a page size of 10, sorted by ORDERING_DATE descending, is requested, so
        // only the records the service returns for that page reach setDataView.
        pa.put("NeedPage", "true");//是否需要分页
        pa.put("PageSize", String.valueOf(10));//每页个数
        pa.put("SortExpression", "ORDERING_DATE DESC");//排序
        pa.put("PageIndex", "1");////第几页
        GetAllJson getAllJson = new GetAllJson(this, pa, "OrderingApplySearch");
        getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
                // The result is parsed as a JSON array of OrderApplyBean. Gson returns null for a
                // null or empty string, and setDataView then shows 0 and 未预定 in every row.
                Gson gson = new Gson();
                newData = gson.fromJson(result.getResult(), new TypeToken<List<OrderApplyBean>>() {
                }.getType());
                System.out.println("OrderApplyDetailActivity获取的数据"+newData);
                setDataView(newData);
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
                Toast.makeText(OrderApplyDetailActivity1.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        getAllJson.execute();
    }
    private void setDataView(List<OrderApplyBean> newData){
        // Row visibility follows the number of dates. One date hides rows two and three, two dates
        // hide row three, and three or more fill all rows, ignoring any date after the third.
        if(str_array.length==2){
            ll_three.setVisibility(View.GONE);
            tv_time1.setText(str_array[0]);
            tv_time2.setText(str_array[1]);
        }else if(str_array.length==1){
            ll_second.setVisibility(View.GONE);
            ll_three.setVisibility(View.GONE);
            tv_time1.setText(str_array[0]);
        }else {
            tv_time1.setText(str_array[0]);
            tv_time2.setText(str_array[1]);
            tv_time3.setText(str_array[2]);
        }
        // The row dates are read back from the views so that records can be matched to them. A
        // hidden row keeps whatever text its date view already had.
        String tv_time1_show = tv_time1.getText().toString().trim();
        String tv_time2_show = tv_time2.getText().toString().trim();
        String tv_time3_show = tv_time3.getText().toString().trim();

        if(newData!=null){
            String get_date;
            String ordering_nums;
            String ordering_status_name;
            String gatejob_no;
            String ordering_status_code;
            for (OrderApplyBean newDatum : newData) {

                // Only the first ten characters of GET_DATE are used for matching. A null value,
                // or one shorter than ten characters, throws here, before that record updates any
                // row.
                get_date =newDatum.getGET_DATE().substring(0,10);
                // Missing fields get defaults: count "0", status 待预定, and the activity's own job
                // number as the record's job number.
                if (newDatum.getORDERING_NUMS() == null) {
                    ordering_nums = "0";
                } else {
                    ordering_nums = newDatum.getORDERING_NUMS();
                }
                if (newDatum.getORDERING_STATUS_NAME() == null) {
                    ordering_status_name = "待预定";
                } else {
                    ordering_status_name = newDatum.getORDERING_STATUS_NAME();
                }
                if (newDatum.getGATEJOB_NO() == null) {
                    gatejob_no = this.gatejob_no;
                } else {
                    gatejob_no = newDatum.getGATEJOB_NO();
                }
                ordering_status_code = newDatum.getORDERING_STATUS_CODE();
                // Each record is checked against all three row dates separately, and a later
                // record with the same date overwrites what an earlier one set. Example: two
                // records dated d1 leave row one with the second record's count, job number and
                // status code.
                if (!ToolUtils.isNullOrEmpty(get_date) && ToolUtils.strToDate(get_date).getTime() == ToolUtils.strToDate(tv_time1_show).getTime()) {
                    tv_now_number1.setText(ordering_nums);
                    ordering_nums1 = ordering_nums;
                    tv_ORDERING_STATUS_NAME1.setText(ordering_status_name);
                    release_gatejob_no1 = gatejob_no;
                    int_nums1 = ordering_status_code;
                }
                if (!ToolUtils.isNullOrEmpty(get_date) && ToolUtils.strToDate(get_date).getTime() == ToolUtils.strToDate(tv_time2_show).getTime()) {
                    tv_now_number2.setText(ordering_nums);
                    tv_ORDERING_STATUS_NAME2.setText(ordering_status_name);
                    ordering_nums2 = ordering_nums;
                    release_gatejob_no2 = gatejob_no;
                    int_nums2 = ordering_status_code;
                }
                if (!ToolUtils.isNullOrEmpty(get_date) && ToolUtils.strToDate(get_date).getTime() == ToolUtils.strToDate(tv_time3_show).getTime()) {
                    tv_now_number3.setText(ordering_nums);
                    tv_ORDERING_STATUS_NAME3.setText(ordering_status_name);
                    ordering_nums3 = ordering_nums;
                    release_gatejob_no3 = gatejob_no;
                    int_nums3 = ordering_status_code;
                }

                // This is the only place isCaoZuo is assigned, and it is never reset. One record
                // with status 待确认 anywhere in the list is enough for the 修改 label.
                if (!TextUtils.isEmpty(ordering_status_name) && ordering_status_name != null && "待确认".equals(ordering_status_name)) {
                    isCaoZuo = true;
                }
            }
        }else{
            // This branch leaves ordering_nums1-3 and release_gatejob_no1-3 null, so every row
            // counts as having no record, and a later submit sends a save for any nonzero count.
            tv_now_number1.setText("0");
            tv_ORDERING_STATUS_NAME1.setText("未预定");
            tv_now_number2.setText("0");
            tv_ORDERING_STATUS_NAME2.setText("未预定");
            tv_now_number3.setText("0");
            tv_ORDERING_STATUS_NAME3.setText("未预定");
        }
        // The status text decides editability and colour. 待确认 is editable; 已取消 and 已确认 are locked;
        // any other text, such as 未预定 or 待预定, is editable and shown in color_weiliqu.
        String tv_ORDERING_STATUS_NAME1_status = tv_ORDERING_STATUS_NAME1.getText().toString().trim();
        String tv_ORDERING_STATUS_NAME2_status = tv_ORDERING_STATUS_NAME2.getText().toString().trim();
        String tv_ORDERING_STATUS_NAME3_status = tv_ORDERING_STATUS_NAME3.getText().toString().trim();
        if("待确认".equals(tv_ORDERING_STATUS_NAME1_status)){
            isFistCaoZuo = true;
            tv_ORDERING_STATUS_NAME1.setTextColor(getResources().getColor(R.color.color_daiqueren));
        }else if("已取消".equals(tv_ORDERING_STATUS_NAME1_status)){
            isFistCaoZuo = false;
            tv_ORDERING_STATUS_NAME1.setTextColor(getResources().getColor(R.color.color_red));
        }else if("已确认".equals(tv_ORDERING_STATUS_NAME1_status)){
            isFistCaoZuo = false;
            tv_ORDERING_STATUS_NAME1.setTextColor(getResources().getColor(R.color.color_liqu));
        } else{
            isFistCaoZuo = true;
            tv_ORDERING_STATUS_NAME1.setTextColor(getResources().getColor(R.color.color_weiliqu));
        }
        if("待确认".equals(tv_ORDERING_STATUS_NAME2_status)){
            isSecondCaoZuo = true;
            tv_ORDERING_STATUS_NAME2.setTextColor(getResources().getColor(R.color.color_daiqueren));
        }else if("已取消".equals(tv_ORDERING_STATUS_NAME2_status)){
            isSecondCaoZuo = false;
            tv_ORDERING_STATUS_NAME2.setTextColor(getResources().getColor(R.color.color_red));
        }else if("已确认".equals(tv_ORDERING_STATUS_NAME2_status)){
            isSecondCaoZuo = false;
            tv_ORDERING_STATUS_NAME2.setTextColor(getResources().getColor(R.color.color_liqu));
        }else{
            isSecondCaoZuo = true;
            tv_ORDERING_STATUS_NAME2.setTextColor(getResources().getColor(R.color.color_weiliqu));
        }
        if("待确认".equals(tv_ORDERING_STATUS_NAME3_status)){
            isThreeCaoZuo = true;
            tv_ORDERING_STATUS_NAME3.setTextColor(getResources().getColor(R.color.color_daiqueren));
        }else if("已取消".equals(tv_ORDERING_STATUS_NAME3_status)){
            isThreeCaoZuo = false;
            tv_ORDERING_STATUS_NAME3.setTextColor(getResources().getColor(R.color.color_red));
        }else if("已确认".equals(tv_ORDERING_STATUS_NAME3_status)){
            isThreeCaoZuo = false;
            tv_ORDERING_STATUS_NAME3.setTextColor(getResources().getColor(R.color.color_liqu));
        }else{
            isThreeCaoZuo = true;
            tv_ORDERING_STATUS_NAME3.setTextColor(getResources().getColor(R.color.color_weiliqu));
        }
        //判断申请订单是否超过截止时间，超过截止时间按钮显示申请超时
        if(isHavenum){
            // Before the deadline the label depends only on isCaoZuo, not on which rows are
            // editable.
            if(isCaoZuo){
                bt_shenqin.setText("修改");
            }else{
                bt_shenqin.setText("提交申请");
            }
        }else{
            bt_shenqin.setText("申请超时");
        }
    }
/*
* view点击事件
* */
    @Override
    public void onClick(View view) {
        // Hides the keyboard on every click, before any case below runs.
        InputUtil.hideKeyboard(this);
        switch (view.getId()){
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.bt_shenqin:
                // A row is passed on only when its text differs from the loaded count. A row with
                // no matched record has a null loaded count, so it is always passed on and its
                // comparison method decides. Rows are handled separately, so one click can start
                // up to three requests.
                if (isHavenum) {
                    String tv_now_number1_show = tv_now_number1.getText().toString();
                    String tv_now_number2_show = tv_now_number2.getText().toString();
                    String tv_now_number3_show = tv_now_number3.getText().toString();
                    // Example: a row loaded with "2" and left at "2" is skipped, while the same
                    // row edited to "3" goes to ComparisonFirstData.
                    if(!tv_now_number1_show.equals(ordering_nums1)){
                        ComparisonFirstData();
                    }
                    if(!tv_now_number2_show.equals(ordering_nums2)){
                        ComparisonSecondData();
                    }
                    if(!tv_now_number3_show.equals(ordering_nums3)){
                        ComparisonThreeData();
                    }
                } else {
                    Toast.makeText(this, "订餐时间已经截止", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_plus1:  //加
                // Plus reads the current text, treats blank as 0 and writes back one more, with no
                // upper bound. Integer.parseInt throws NumberFormatException for text that is not
                // an integer.
                if(isFistCaoZuo){
                    String tv_now_number1_add = tv_now_number1.getText().toString();
                    if(TextUtils.isEmpty(tv_now_number1_add)||tv_now_number1_add.trim().length()==0){
                        tv_now_number1_add = "0";
                    }
                    firstCount = Integer.parseInt(tv_now_number1_add);
                    firstCount++;
                    tv_now_number1.setText(""+firstCount);
                }

                break;
            case R.id.tv_plus2:
                if(isSecondCaoZuo){
                    String tv_now_number2_add = tv_now_number2.getText().toString();
                    if(TextUtils.isEmpty(tv_now_number2_add)||tv_now_number2_add.trim().length()==0){
                        tv_now_number2_add = "0";
                    }
                    secondCount = Integer.parseInt(tv_now_number2_add);
                    secondCount++;
                    tv_now_number2.setText(""+secondCount);
                }

                break;
            case R.id.tv_plus3:
                if(isThreeCaoZuo){
                    String tv_now_number3_add = tv_now_number3.getText().toString();
                    if(TextUtils.isEmpty(tv_now_number3_add)||tv_now_number3_add.trim().length()==0){
                        tv_now_number3_add = "0";
                    }
                    thirdCount = Integer.parseInt(tv_now_number3_add);
                    thirdCount++;
                    tv_now_number3.setText(""+thirdCount);
                }

                break;
            case R.id.tv_reduce1:   //减
                // Minus lowers the count by one only when it is above 0. At 0 or blank it shows a
                // toast instead, so this button never makes the count negative.
                if(isFistCaoZuo){
                    // Row one trims the text before parsing. Rows two and three use trim only for
                    // the blank check and pass the untrimmed text to Integer.parseInt.
                    String tv_now_number1_show = tv_now_number1.getText().toString().trim();
                    if(TextUtils.isEmpty(tv_now_number1_show)||tv_now_number1_show.length()==0){
                        tv_now_number1_show = "0";
                    }
                    int data1 = Integer.parseInt(tv_now_number1_show);
                    if (data1 > 0) {
                        firstCount = data1;
                        firstCount--;
                        tv_now_number1.setText("" + firstCount);
                    }else{
                        Toast.makeText(this, "已经没有了", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_reduce2:
                if(isSecondCaoZuo){
                    String tv_now_number2_show = tv_now_number2.getText().toString();
                    if(TextUtils.isEmpty(tv_now_number2_show)||tv_now_number2_show.trim().length()==0){
                        tv_now_number2_show = "0";
                    }
                    int data2 = Integer.parseInt(tv_now_number2_show);
                    if (data2 > 0) {
                        secondCount = data2;
                        secondCount--;
                        tv_now_number2.setText("" + secondCount);
                    }else{
                        Toast.makeText(this, "已经没有了", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.tv_reduce3:
                if(isThreeCaoZuo){
                    String tv_now_number3_show = tv_now_number3.getText().toString();
                    if(TextUtils.isEmpty(tv_now_number3_show)||tv_now_number3_show.trim().length()==0){
                        tv_now_number3_show = "0";
                    }
                    int data3 = Integer.parseInt(tv_now_number3_show);
                    if (data3 > 0) {
                        thirdCount = data3;
                        thirdCount--;
                        tv_now_number3.setText("" + thirdCount);
                    }else{
                        Toast.makeText(this, "已经没有了", Toast.LENGTH_SHORT).show();
                    }
                }

                break;


        }

    }
    //第一列进行比较
    private void ComparisonFirstData() {
        // Chooses the service for row one from the edited count, the loaded count, the matched job
        // number and the status code. Nothing is sent when the row is locked or unchanged, or when
        // it has no record and a blank or 0 count. The three checks below exclude each other, so
        // at most one request is sent per row.
        if(isFistCaoZuo){
            String tv_now_number1_show = tv_now_number1.getText().toString();
            String tv_time1_show = tv_time1.getText().toString();
            if(!tv_now_number1_show.equals(ordering_nums1)){
                if (ordering_nums1 != null || (!TextUtils.isEmpty(tv_now_number1_show) && !"0".equals(tv_now_number1_show))) {
                    // Update needs a nonzero count and a matched job number. Example: loaded "2"
                    // with job number J and edited to "3" sends OrderingApplyUpdate with count 3,
                    // the row's date and J.
                    if ((!tv_now_number1_show.equals(ordering_nums1) && !"0".equals(tv_now_number1_show) && release_gatejob_no1 != null)&&(!TextUtils.isEmpty(release_gatejob_no1))) {
                        applyPost("OrderingApplyUpdate", tv_now_number1_show, tv_time1_show, release_gatejob_no1);
                    }
                    // Delete needs a count of 0, a matched job number and status code "20". A
                    // count of 0 with any other status code sends nothing.
                    if ("0".equals(tv_now_number1_show) && release_gatejob_no1 != null && !TextUtils.isEmpty(release_gatejob_no1) && "20".equals(int_nums1)) {
                        applyPost("OrderingApplyDelete", tv_now_number1_show, tv_time1_show, release_gatejob_no1);
                    }
                    // Save applies when no job number matched. applyPost then ignores the null or
                    // empty value and uses the activity's own job number.
                    if(release_gatejob_no1 == null||(TextUtils.isEmpty(release_gatejob_no1)) ){
                        applyPost("OrderingApplySave",tv_now_number1_show,tv_time1_show,release_gatejob_no1);
                    }
                }
            }
        }

    }
    //第二列的数据进行比较
    private void ComparisonSecondData() {
        // Same decision as ComparisonFirstData, applied to row two's count, date, job number and
        // status code.
        if(isSecondCaoZuo){
            String tv_now_number2_show = tv_now_number2.getText().toString();
            String tv_time2_show = tv_time2.getText().toString();
            if(!tv_now_number2_show.equals(ordering_nums2)){
                if (ordering_nums2 != null || (!TextUtils.isEmpty(tv_now_number2_show) && !"0".equals(tv_now_number2_show))) {
                    if ((!"0".equals(tv_now_number2_show) && !tv_now_number2_show.equals(ordering_nums2) && release_gatejob_no2 != null)&& (!TextUtils.isEmpty(release_gatejob_no2))) {
                        applyPost("OrderingApplyUpdate", tv_now_number2_show, tv_time2_show, release_gatejob_no2);
                    }
                    if ("0".equals(tv_now_number2_show) && "20".equals(int_nums2) && release_gatejob_no2 != null && !TextUtils.isEmpty(release_gatejob_no2)) {
                        applyPost("OrderingApplyDelete", tv_now_number2_show, tv_time2_show, release_gatejob_no2);
                    }
                    if(release_gatejob_no2 == null|| (TextUtils.isEmpty(release_gatejob_no2)) ){
                        applyPost("OrderingApplySave",tv_now_number2_show,tv_time2_show,release_gatejob_no2);
                    }
                }
            }

        }


    }
    //第三列的数据进行比较
    private void ComparisonThreeData() {
        // Same decision as ComparisonFirstData, applied to row three's count, date, job number and
        // status code.
        if(isThreeCaoZuo){
            String tv_now_number3_show = tv_now_number3.getText().toString();
            String tv_time3_show = tv_time3.getText().toString();
            if(!tv_now_number3_show.equals(ordering_nums3)){
                if (ordering_nums3 != null || (!TextUtils.isEmpty(tv_now_number3_show) && !"0".equals(tv_now_number3_show))) {
                    if ((!tv_now_number3_show.equals(ordering_nums3) && !"0".equals(tv_now_number3_show) && release_gatejob_no3 != null)&& (!TextUtils.isEmpty(release_gatejob_no3))) {
                        applyPost("OrderingApplyUpdate", tv_now_number3_show, tv_time3_show, release_gatejob_no3);
                    }
                    if ("0".equals(tv_now_number3_show) && "20".equals(int_nums3) && release_gatejob_no3 != null && !TextUtils.isEmpty(release_gatejob_no3)) {
                        applyPost("OrderingApplyDelete", tv_now_number3_show, tv_time3_show, release_gatejob_no3);
                    }
                    if(release_gatejob_no3 == null || (TextUtils.isEmpty(release_gatejob_no3)) ){
                        applyPost("OrderingApplySave",tv_now_number3_show,tv_time3_show,release_gatejob_no3);
                    }
                }
            }

        }

    }
 /*
* 新增 / 修改 / 删除订餐
* */
    private void applyPost(String serviced, String number, String data, String release_gatejob_no) {
        Config.userBean.getUserConfig().getUSER_ID();
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        // Builds the filter list for the service named by serviced. Any other name leaves the list
        // empty but still sends the request to that service.
        if (serviced.equals("OrderingApplySave")) {
            //新增
            list.add(new ValueBean1("ORDERING_NUMS", number, 1));
            list.add(new ValueBean1("GET_DATE", data, 1));
            // Save and update share the count, the date string and a RELEASE_GATEJOB_NO filter on
            // the activity's job number. GATEJOB_NO is the activity's job number for a save and
            // the matched record's job number for an update.
            list.add(new ValueBean1(true, "RELEASE_GATEJOB_NO", gatejob_no, "string", "=", 1));
            list.add(new ValueBean1(true, "GATEJOB_NO",gatejob_no, "string", "like", 1));
        } else if (serviced.equals("OrderingApplyUpdate")) {
            //修改
            list.add(new ValueBean1("ORDERING_NUMS", number, 1));
            list.add(new ValueBean1("GET_DATE", data, 1));
            list.add(new ValueBean1(true, "RELEASE_GATEJOB_NO", gatejob_no, "string", "=", 1));
            list.add(new ValueBean1(true, "GATEJOB_NO", release_gatejob_no, "string", "like", 1));

        } else if (serviced.equals("OrderingApplyDelete")) {
            //删除
            list.add(new ValueBean1(false,"GATEJOB_NO", release_gatejob_no, 2));
        }
        pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
        // Paging and sort entries are the same as in the search request in initLister.
        pa.put("NeedPage", "true");//是否需要分页
        pa.put("PageSize", String.valueOf(10));//每页个数
        pa.put("SortExpression", "ORDERING_DATE DESC");//排序
        pa.put("PageIndex", "1");////第几页
        GetAllJson getAllJson = new GetAllJson(this, pa, serviced);
        getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {

                // Each successful response shows the server message and closes the activity. When
                // several rows changed, the activity closes on the first success received, while
                // the other requests may still be running.
                String message = result.getMessage();
                Toast.makeText(OrderApplyDetailActivity1.this, message, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // A failure only shows the error, and the activity stays open with the edited
                // counts. Pressing submit again resends every row that still differs from its
                // loaded count.
                Toast.makeText(OrderApplyDetailActivity1.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        getAllJson.execute();
    }
    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Pairs with the addActivity call in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
