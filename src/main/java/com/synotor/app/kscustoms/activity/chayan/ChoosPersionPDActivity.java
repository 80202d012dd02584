/*
 * Shows the staff list for an inspection dispatch, lets the user tick people in a RecyclerView,
 * and submits their names and login numbers for the gate job passed in the launching Intent.
 * onCreate reads the extras, shows a blocking progress dialog and starts initLister. Its
 * addressBookSearch callback fills mList and mListEMPLOYEE_LOGINNO in step and then calls
 * initView, which builds the adapter and the submit handler. That handler reads the adapter's
 * checked-position map, joins the selected names and login numbers with commas and passes them to
 * initData, which posts ZhcyPdDisp and closes the screen on success.
 */
package com.synotor.app.kscustoms.activity.chayan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.chayan.ChoosePersionPDAdapter;
import com.synotor.app.kscustoms.adapter.chayan.ChosePersionPDAdapter;
import com.synotor.app.kscustoms.domain.AddressBookBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：查验-派单-选择人员
 */

public class ChoosPersionPDActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title;
    private PullToRefreshListView mPullListView;
    private ChoosePersionPDAdapter adapter;
    /**
     * Parsed beans from the last load; mIsStart stays true in this class, so each successful load
     * replaces the contents instead of appending.
     */
    private List<AddressBookBean> mDate = new ArrayList<>();
    private List<AddressBookBean> newData;
    private EditText mi_decl_search;
    private String param = "";
    private boolean mIsStart = true;//刷新标识
    private int mCurIndex = 0;//分页页码
    private int total = 0;//数据总条数
    private boolean hasMoreData = true;//是否有更多数据
    private String menuType;
    /**
     * Taken from the Intent, or "" when absent, and embedded verbatim in the dispatch JsonData.
     */
    private String gatejob_no;
    private Button bt_shenqin;
    private ProgressDialog pd;
    private String message;
    private Boolean isSuccess;
    private ListView mListView;
    private RecyclerView recycler_menu;
    private ChosePersionPDAdapter mAdapter;
    /**
     * Rebuilt from "" on each submission before the selected values are joined.
     */
    private String choseName = "";
    private String choseEMPLOYEE_LOGINNO = "";
    private TextView tv_tishi;
    private int checkNum;//记录复选框选中的个数
    private List<Integer> checkList = new ArrayList<>();
    /**
     * Parallel to mListEMPLOYEE_LOGINNO: both are appended in the same loop, so index i of each
     * list refers to the same person, and the adapter's checked map uses the same index.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> mListEMPLOYEE_LOGINNO = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        ActivityControlUtils.addActivity(this);
        Intent intent = getIntent();
        // Null extras become "", so later string concatenation never inserts the text "null".
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        gatejob_no = intent.getStringExtra("gatejob_no") == null ? "" : intent.getStringExtra("gatejob_no");
        title = (TextView) findViewById(R.id.title);
        title.setText("派单人员");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        bt_shenqin = (Button) findViewById(R.id.bt_shenqin);
        // Until initView runs, clicks go to onClick, which only handles title_back, so the button
        // does nothing before the list request returns; initView then replaces this listener.
        bt_shenqin.setOnClickListener(this);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        tv_tishi.setText("1、只能勾选2位人员。");

        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by the user and stays until one of the initLister
        // callbacks closes it.
        pd.show();

        initLister();

    }

    /**
     * Requests one page of up to 100 address-book entries, filtered by the fixed ORG_CODE and FLAG
     * values and sorted by TRADE_NAME; entries beyond the first page are not fetched by this
     * method.
     */
    private void initLister() {
        HashMap<String, String> pa = new HashMap<>();
        pa.put("JsonData", "{\"ORG_CODE\":\"ZHKGHGKZ\",\"FLAG\":\"0\",\"__QUERY\":\"ORG_CODE@ORG_CODE|string|=,FLAG@FLAG|string|=\"}");
        pa.put("NeedPage", "true");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "TRADE_NAME");
        pa.put("PageIndex", "1");

        //获取JSON数据
        new GetAllJson(this, pa, "addressBookSearch").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Gson gson = new Gson();
                // Gson returns null for a null or empty result string; the else branch turns that
                // into an empty list so the loops below can run.
                newData = gson.fromJson(result.getResult(), new TypeToken<List<AddressBookBean>>() {
                }.getType());
                if (newData != null && newData.size() > 0) {
                    // total is the server's full count, not the page size, e.g. "派单人员(35)".
                    // parseInt throws NumberFormatException if getTotalCount is not numeric.
                    total = Integer.parseInt(result.getTotalCount());
                    title.setText("派单人员(" + total + ")");
                    // mCurIndex is still 0 here, so this branch only runs when total is 0 or
                    // negative.
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    total = 0;
                    newData = new ArrayList<>();
                }
                isSuccess = true;
                if (mIsStart) {
                    mDate.clear();
                    mDate.addAll(newData);
                } else {
                    mDate.addAll(newData);
                }


                // Names and login numbers are added in one iteration so their indices stay
                // aligned.
                for (AddressBookBean ad : newData) {
                    mList.add(ad.getCONTACT_PERSON());
                    mListEMPLOYEE_LOGINNO.add(ad.getEMPLOYEE_LOGINNO());

                }

                initView();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                // On failure the list is still built from whatever mList holds (empty on the first
                // load), so the submit button still gets its handler.
                initView();
                isSuccess = false;
                Toast.makeText(ChoosPersionPDActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }


    /**
     * Runs after each list request completes. It binds the name list to a new
     * ChosePersionPDAdapter and installs the submission handler on bt_shenqin.
     */
    private void initView() {

        recycler_menu = (RecyclerView) findViewById(R.id.recycler_menu);
        bt_shenqin = (Button) findViewById(R.id.bt_shenqin);
        mAdapter = new ChosePersionPDAdapter(ChoosPersionPDActivity.this);
        recycler_menu.setLayoutManager(new LinearLayoutManager(ChoosPersionPDActivity.this));
        recycler_menu.setHasFixedSize(true);
        recycler_menu.setAdapter(mAdapter);

        // Each row shows one name; the row position is the key used in the adapter's getMap.
        mAdapter.setDataList(mList);

        for (int i = 0; i < mList.size(); i++) {
        }

        bt_shenqin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Maps row position to checked state; positions never toggled may be missing,
                // hence the null checks.
                Map<Integer, Boolean> isChecked = mAdapter.getMap();

                List<String> list = new ArrayList<>();
                List<String> listgetEMPLOYEE_LOGINNO = new ArrayList<>();

                // Two passes over the same map, in index order, give name and login lists in
                // matching order.
                for (int i = 0; i < mList.size(); i++) {
                    if ((isChecked.get(i) != null) && (isChecked.get(i)) == true) {
                        String name = mList.get(i);
                        list.add(name);
                    }
                }
                for (int i = 0; i < mListEMPLOYEE_LOGINNO.size(); i++) {
                    if ((isChecked.get(i) != null) && (isChecked.get(i)) == true) {
                        String name = mListEMPLOYEE_LOGINNO.get(i);
                        listgetEMPLOYEE_LOGINNO.add(name);
                    }

                }


                //判断是否选中
                if (list.size() <= 0) {
                    Toast.makeText(ChoosPersionPDActivity.this, "未选中", Toast.LENGTH_SHORT).show();
                } else if (list.size() == 1) {
                    Toast.makeText(ChoosPersionPDActivity.this, "只能勾选2位人员", Toast.LENGTH_SHORT).show();
                } else {

                    choseName = "";
                    choseEMPLOYEE_LOGINNO = "";
                    // Example: names ["A","B"] give "A,B,", and the substring up to the last comma
                    // gives "A,B"; login numbers are joined the same way. Since at least two items
                    // were added, lastIndexOf never returns -1 here.
                    for (int i = 0; i < list.size(); i++) {
                        choseName = choseName + list.get(i) + ",";
                    }
                    for (int i = 0; i < listgetEMPLOYEE_LOGINNO.size(); i++) {
                        choseEMPLOYEE_LOGINNO = choseEMPLOYEE_LOGINNO + listgetEMPLOYEE_LOGINNO.get(i) + ",";
                    }
                    String chuanChoseName = choseName.substring(0, choseName.lastIndexOf(","));// 去掉末尾的逗号
                    String chuanChoseEMPLOYEE_LOGINNO = choseEMPLOYEE_LOGINNO.substring(0, choseEMPLOYEE_LOGINNO.lastIndexOf(","));

                    initData(chuanChoseName, chuanChoseEMPLOYEE_LOGINNO);
                }


            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Builds JsonData by inserting gatejob_no and the comma-joined names and login numbers
     * verbatim into the JSON text, with like operators in __QUERY.
     */
    private void initData(String chuanChoseName, String chuanChoseEMPLOYEE_LOGINNO) {
        HashMap<String, String> pa = new HashMap<>();
        pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejob_no + "\",\"CHECK_PERSON\":\"" + chuanChoseEMPLOYEE_LOGINNO + "\",\"CHECK_PERSON_NAME\":\"" + chuanChoseName + "\",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like,CHECK_PERSON@CHECK_PERSON|string|like,CHECK_PERSON_NAME@CHECK_PERSON_NAME|string|like\"}");

        //获取JSON数据
        new GetAllJson(this, pa, "ZhcyPdDisp").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                // The server's message is shown, then finish() returns to the previous screen.
                String message = result.getMessage();
                Toast.makeText(ChoosPersionPDActivity.this, message, Toast.LENGTH_SHORT).show();

                finish();//关闭当前页面


            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                // On failure the screen stays open, so the user can press the button again to
                // resend.
                isSuccess = false;
                Toast.makeText(ChoosPersionPDActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        // Paired with addActivity in onCreate, so the registry drops this instance when it is
        // destroyed.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
