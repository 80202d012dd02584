/*
 * Shows a searchable, paged list of JgHfdHead records from the "ZhcyHfdHeadSearch" service, in a
 * mode chosen by the "menuType" extra: "YHJLD" for the record list, anything else for history. The
 * keyboard search action, clearing the box, pull-down and the IListener refresh callback all set
 * mIsStart to true, which reloads page 1 and replaces mData. Scrolling to the end sets it false
 * and appends the next page, counting ten rows per page. initData's callback updates mData, the
 * paging counters, the title count and the pull-list state.
 */
package com.synotor.app.kscustoms.activity.g2check;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.g2check.G2CheckOrderAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.JgHfdHead;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class G2CheckOrderActivity extends BaseActivity implements View.OnClickListener, IListener {
    private EditText mi_decl_search;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private G2CheckOrderAdapter adapter;
    /**
     * Backing list given to the adapter; initData only clears and adds to it, then calls
     * notifyDataSetChanged.
     */
    private List<JgHfdHead> mData = new ArrayList<>();
    private String msg = "";
    private boolean isSuccess;
    private ProgressDialog pd;
    private List<JgHfdHead> newData;
    /**
     * Search text taken at the last pull-down or refresh call; load-more reuses it, so typing
     * without searching doesn't change what pages are appended.
     */
    private String param = "";
    private boolean mIsStart = true;//true刷新，false，加载
    /**
     * Rows requested so far: 10 after a refresh, plus 10 per load-more, clamped to total once the
     * server has no more; the next page number is derived from it.
     */
    private int mCurIndex = 0;
    /**
     * Total row count reported by the server, shown in the title; reset to 0 when a refresh
     * returns nothing.
     */
    private int total = 0;
    /**
     * Handed to the pull list after each response to turn scroll loading on or off; goes false
     * once mCurIndex reaches total or a load-more returns no rows.
     */
    private boolean hasMoreData = true;
    private String menuType;
    private String keyCode;
    private TextView title;
    private TextView tv_bianji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_acitivity_g2_check_list);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("核放单编号");
        Intent intent = getIntent();
        menuType= intent.getStringExtra("menuType");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads; other actions return false so default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                   refresh();
                    return true;
                }
                return false;
            }
        });
        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads the unfiltered list; typing itself never sends a query.
                if(s.toString().length() ==0){
                    refresh();
                }
            }
        });
        intent = getIntent();
        keyCode = intent.getStringExtra("keyCode") == null ? "":intent.getStringExtra("keyCode");
        title= (TextView) findViewById(R.id.title);
        // Only this mode gets the history button, which opens this same activity in history mode,
        // where this branch is skipped and no further button appears.
        if ("YHJLD".equals(menuType)) {
            title.setText("验核记录单");
            tv_bianji= (TextView) findViewById(R.id.tv_bianji);
            tv_bianji.setVisibility(View.VISIBLE);
            tv_bianji.setText("历史记录");
            tv_bianji.setOnClickListener(this);
        }else{
            title.setText("历史记录");
        }
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // Pull-up loading is off and scroll loading is on, so more rows are requested when the
        // list is scrolled to its end.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);//开启滚动自动加载
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new G2CheckOrderAdapter(this, mData, menuType);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down re-reads the box so new search text takes effect; pull-up keeps the
                // stored param to page through the same results.
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initData(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//加载操作
                mIsStart = false;
                initData(param);
            }
        });
        setLastUpdateTime();
        // Starts the first load as soon as the screen is built; refresh starts later reloads the
        // same way.
        mPullListView.doPullRefreshing(false, 500);

        // Registered with ListenerManager, which can call refresh on this activity; unregistered
        // in onDestroy.
        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Builds the query for the current mode and role and sends it asynchronously; whether page 1
     * or the next page is asked for depends on mIsStart at call time.
     */
    public void initData(String param) {
        HashMap<String, String> pa = new HashMap<String, String>();
        String serviceId = "ZhcyHfdHeadSearch";
        String leaderApprStatus = "";
        String checkDeclPersonCode = "";
        // The status filter is a comma-separated list picked by mode and by whether the role code
        // is "RL_ZH_CYKZ"; for example the record list for any other role asks for "10,30".
        if("YHJLD".equals(menuType)) {//验核记录单
            if("RL_ZH_CYKZ".equals(Config.userBean.getUserConfig().getROLECODE())){
                leaderApprStatus = "20";
            }else{//其他
                leaderApprStatus = "10,30";
            }
        }else{//历史记录
            if("RL_ZH_CYKZ".equals(Config.userBean.getUserConfig().getROLECODE())){
                leaderApprStatus = "30,90";
            }else{//其他
                leaderApprStatus = "20,90";
            }
        }
        // 转义搜索文本中的反斜杠和引号，避免破坏JSON结构
        String jsonParam = String.valueOf(param).replace("\\", "\\\\").replace("\"", "\\\"");
        // The "__QUERY" entry pairs each field with its type and a match keyword (like, m, =); the
        // declarant code is always sent empty here.
        String jsonData = "{\"PASSPORT_NO\":\""+ jsonParam + "\",\"LEADER_APPR_STATUS\":\""+ leaderApprStatus
                        +"\",\"CHECK_DECL_PERSON_CODE\":\""+ checkDeclPersonCode
                        + "\",\"__QUERY\":\"PASSPORT_NO@PASSPORT_NO|string|like,LEADER_APPR_STATUS@LEADER_APPR_STATUS|string|m,CHECK_DECL_PERSON_CODE@CHECK_DECL_PERSON_CODE|string|=\"}";
        pa.put("JsonData", jsonData);
        pa.put("SortExpression", "A.CREATE_DATE DESC");
        pa.put("NeedPage", "true");

        // A refresh asks for page 1 and resets the counters; a load-more adds 10 first, so after
        // page 1 (mCurIndex 10) it becomes 20 and 20 / 10 asks for page 2.
        if (mIsStart) {
            pa.put("Keywords", param);
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {

            mCurIndex = mCurIndex + 10;
            pa.put("Keywords", param);
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // Copied into a final local because mIsStart can change, for example through refresh,
        // before the response arrives; the callback must act on the kind of request that was
        // actually sent.
        final boolean isStart = mIsStart;
        new GetAllJson(G2CheckOrderActivity.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(G2CheckOrderActivity.this);
                if (result == null) {
                    Toast.makeText(G2CheckOrderActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    newData = gson.fromJson(result.getResult(),
                            new TypeToken<List<JgHfdHead>>() {
                            }.getType());
                    if (newData != null && newData.size() > 0) {
                        // Once the rows requested reach the total, loading stops: with 25 rows in
                        // all, the third page raises mCurIndex to 30, which is clamped to 25 and
                        // ends scroll loading.
                        total = Integer.parseInt(result.getTotalCount());
                        if (mCurIndex >= total) {
                            mCurIndex = total;
                            hasMoreData = false;
                        }
                    }else{
                        // An empty result still goes through the code below, so a refresh that
                        // finds nothing clears the list and shows a count of 0; an empty scroll
                        // load keeps the total and stops loading more.
                        if (isStart) {
                            total=0;
                        } else {
                            hasMoreData = false;
                        }
                        newData=new ArrayList<>();
                    }
                    isSuccess = true;
                    if ("YHJLD".equals(menuType)) {
                        title.setText("验核记录单("+total+")");
                    }else{
                        title.setText("历史记录("+total+")");
                    }

                    // A refresh replaces the list while a load-more appends to it.
                    if (isStart){
                        mData.clear();
                        mData.addAll(newData);
                    }else{
                        mData.addAll(newData);
                    }
                    adapter.notifyDataSetChanged();
                    // Both completion calls are made since the response may belong to either a
                    // pull-down or a scroll load.
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    setLastUpdateTime();
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                isSuccess = false;
                // Rolls back the increment only for a load-more with no refresh started since, so
                // the next scroll asks for the same page again; a refresh has already reset
                // mCurIndex to 10.
                if (!isStart && !mIsStart) {
                    mCurIndex = mCurIndex - 10;
                }
                Toast.makeText(G2CheckOrderActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }
        }).execute();
    }

    @Override
    public void refresh() {
        // Resets the paging state the same way initData does for a refresh, so it is consistent
        // before the refresh is started.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    @Override
    public void onClick(View view) {
        InputUtil.hideKeyboard(this);
        switch (view.getId()){
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.tv_bianji:
                // Opens a second copy of this screen in history mode through the "YHJLD-LSJL"
                // menuType.
                Intent intent = new Intent(G2CheckOrderActivity.this,G2CheckOrderActivity.class);
                intent.putExtra("menuType","YHJLD-LSJL");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // 退出时隐藏软键盘
        InputUtil.hideKeyboard(this);
        // Pairs with the registration at the end of onCreate.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }


}
