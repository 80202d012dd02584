/*
 * Shows the detail screen for one ZcbhHead record. onCreate takes the record from the intent's
 * serialized "ZcbhHead" extra and fills the views at once through initView. If that extra is
 * absent, it reads "ORDER_NO" and calls initIntentData, which queries the zcbhHeadYjSearchForApp
 * service through GetAllJson. Both callbacks of that query assign a non-null zc before calling
 * initView. The activity adds itself to ActivityControlUtils in onCreate and removes itself in
 * onDestroy.
 */
package com.synotor.app.kscustoms.activity.zhangce;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZcbhHead;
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

/**
 * 描述:账册预警详情
 */
public class ZhangCeDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView title;
    private String menuType; // 账册预警请求类型
    /**
     * Source of every text shown by initView, so it must be non-null before initView runs. It is
     * set from the intent, or by the query callbacks when the intent carries no record.
     */
    private ZcbhHead zc;
    private String gatejobNo; // 按ID查询详情时使用的编号
    /**
     * Holds the not-found text that is shown when the query returns no rows.
     */
    private String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhangce_detail);
        // Paired with removeActivity in onDestroy, so the activity is tracked only while it lives.
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        zc = (ZcbhHead) getIntent().getSerializableExtra("ZcbhHead");
        // A missing extra becomes an empty string, so menuType is never null after this line.
        menuType = getIntent().getStringExtra("menuType") == null ? "" : getIntent().getStringExtra("menuType");
        // With no record passed in, the views stay unfilled until the query answers, and initView
        // then runs only from one of its callbacks.
        if(zc == null){
            gatejobNo = getIntent().getStringExtra("ORDER_NO");
            initIntentData(gatejobNo);
        }else{
            initView();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Each TextView takes exactly one getter of zc. Showing a new field needs a view id in
        // zhangce_detail plus a matching pair of lines here.
        title = findViewById(R.id.title);
        title.setText("详细信息");
        ImageButton title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(zc.getPUSH_CONTENT());
        TextView tv_ems_no = findViewById(R.id.tv_ems_no);
        tv_ems_no.setText(zc.getEMS_NO());
        TextView tv_ems_type = findViewById(R.id.tv_ems_type);
        tv_ems_type.setText(zc.getEmsTypeName());
        TextView tv_trade_name = findViewById(R.id.tv_trade_name);
        tv_trade_name.setText(zc.getTRADE_NAME());
        TextView tv_yj_step = findViewById(R.id.tv_yj_step);
        tv_yj_step.setText(zc.getYJ_STEP());
        TextView tv_consignee_name = findViewById(R.id.tv_consignee_name);
        tv_consignee_name.setText(zc.getCONSIGNEE_NAME()); //贸易收货单位
        TextView tv_period_date = findViewById(R.id.tv_period_date);
        tv_period_date.setText(zc.getPERIOD_DATE());
        TextView tv_ba_approve_date = findViewById(R.id.tv_ba_approve_date); //批准日期
        tv_ba_approve_date.setText(zc.getBA_APPROVE_DATE());
        TextView tv_hx_decl_date = findViewById(R.id.tv_hx_decl_date);
        tv_hx_decl_date.setText(zc.getHX_DECL_DATE());
        TextView tv_last_bh_enddate = findViewById(R.id.tv_last_bh_enddate);
        tv_last_bh_enddate.setText(zc.getLAST_BH_ENDDATE());
        TextView tv_bh_start_date = findViewById(R.id.tv_bh_start_date);
        tv_bh_start_date.setText(zc.getBH_START_DATE());
        TextView tv_bh_end_date = findViewById(R.id.tv_bh_end_date);
        tv_bh_end_date.setText(zc.getBH_END_DATE());
        TextView tv_bh_decl_date = findViewById(R.id.tv_bh_decl_date);
        tv_bh_decl_date.setText(zc.getBH_DECL_DATE());
        TextView tv_bh_count = findViewById(R.id.tv_bh_count);
        tv_bh_count.setText(zc.getBH_COUNT());
        TextView tv_bh_type = findViewById(R.id.tv_bh_type);
        tv_bh_type.setText(zc.getBH_TYPE());
        TextView tv_process_name = findViewById(R.id.tv_process_name);
        tv_process_name.setText(zc.getPROCESS_NAME());
        TextView tv_bh_cycle = findViewById(R.id.tv_bh_cycle);
        tv_bh_cycle.setText(zc.getBH_CYCLE());
    }

    /**
     * 页面中控件的点击事件跳转
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Only the title back button is handled; it runs the base back behaviour and
                // closes this screen.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 描述：账册预警，根据ID查询账册详情
     * @param orderNo
     */
    public void initIntentData(String orderNo){
        // The request carries a single entry, JsonData, which is built below from the ValueBean1
        // conditions.
        HashMap<String, String> params = new HashMap<String, String>();
        List<ValueBean1> list = new ArrayList<>();
        String serviceId = "zcbhHeadYjSearchForApp";
        // Config.userBean and its user config must already be loaded, or this line and the check
        // below fail.
        String is_customs =  Config.userBean.getUserConfig().getIS_CUSTOMS();
        // "0" sends only the AUTO_ID condition. Any other value, null included since
        // "0".equals(null) is false, also adds an IS_CUSTOMS condition carrying that same value.
        if("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){  //园区客户端
            list.add(new ValueBean1(true,"AUTO_ID", orderNo, "string", "=",3));
        }else{
            list.add(new ValueBean1(true,"AUTO_ID", orderNo, "string", "=",3));
            list.add(new ValueBean1(false,"IS_CUSTOMS", is_customs, 2));
        }

        params.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
        new GetAllJson(this, params, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                Gson gson = new Gson();
                // The result string is parsed as a JSON array of ZcbhHead. Only the first element
                // is used, so an ID lookup with several matches shows just one.
                List<ZcbhHead>  newData = gson.fromJson(result.getResult(), new TypeToken<List<ZcbhHead>>() {
                }.getType());
                // A null or empty list yields a blank ZcbhHead plus a toast, so initView still
                // gets an object and the screen opens with empty fields.
                if(newData != null && newData.size()>0){
                    zc = newData.get(0);
                }else {
                    zc = new ZcbhHead();
                    msg = "未查询到数据，或数据已删除";
                    Toast.makeText(ZhangCeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                initView();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // zc is still null here when no record came through the intent; a blank one keeps
                // initView from failing before the error toast.
                if (zc == null) {
                    zc = new ZcbhHead();
                }
                initView();//初始化
                Toast.makeText(ZhangCeDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard and drops the activity from ActivityControlUtils before the base
        // teardown runs.
        InputUtil.hideKeyboard(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
