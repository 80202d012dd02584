/*
 * Shows a searchable, paged list of disclosure records from the disclosureApplyHeadSearch service.
 * Several things reset paging and load page 1, replacing the list: the keyboard's search key,
 * clearing the search box, a pull-down, or an outside refresh() call. Scrolling to the end loads
 * the next page of 10 and appends it. The request builder and its callbacks share mIsStart,
 * mCurIndex, hasMoreData and param. mData is the list the adapter was given, so it is changed only
 * in place. Which filter fields are sent depends on the logged-in user's configuration held in
 * Config.userBean.
 */
package com.synotor.app.kscustoms.activity.zhudongpl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.zhudongpl.PaiDanZYAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.DisclosureApplyHead;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * It is registered with ListenerManager as an IListener from onCreate until onDestroy, so code
 * elsewhere can make it reload through refresh().
 */
public class PiLuCXActivity extends BaseActivity implements View.OnClickListener,IListener{
    private TextView title;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private PaiDanZYAdapter adapter;
    /**
     * This is the list handed to the adapter. It is only cleared and filled in place, never
     * reassigned, so the reference the adapter holds stays current.
     */
    private List<DisclosureApplyHead> mData = new ArrayList<>();
    private List<DisclosureApplyHead> newData;
    private EditText  mi_decl_search;
    private String keyCode;
    private ProgressDialog pd;
    private String msg = "";
    private Boolean isSuccess;
    /**
     * Holds the search text of the last refresh. Load-more requests reuse it, so later pages
     * follow the same query even if the box was edited since.
     */
    private String param="";

    private boolean mIsStart = true;
    private int mCurIndex = 0;//当前页数*每页记录数
    private int total = 0; //总条数
    private boolean hasMoreData = true;//是否还有更多数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq);
        ActivityControlUtils.addActivity(PiLuCXActivity.this);

        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索单证编号/企业名称");
        //监听软键盘搜索键;
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed here. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    return true;
                }
                return false;
            }
        });
        //监听edittext输入内容;
        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads the unfiltered list at once. Other edits wait for the
                // search key.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        // A missing extra becomes an empty string, so keyCode is never null.
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        title = (TextView) findViewById(R.id.title);
        title.setText("披露查询");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // Further pages are loaded by scrolling to the end of the list, not by a pull-up gesture.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new PaiDanZYAdapter(this,mData,"PLCX");
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);
        //设置刷新监听
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The search text is read here as well, so a plain pull-down also applies whatever
                // is typed now.
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initIntentData1(param);
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // param is not re-read, so the next page uses the query of the last refresh.
                mIsStart = false;
                initIntentData1(param);
            }
        });
        //初始化刷新时间
        setLastUpdateTime();
        //调用刷新
        mPullListView.doPullRefreshing(false, 500);
        //注册监听器
        ListenerManager.getInstance().registerListtener(this);
    }
    //初始化刷新时间
    private void setLastUpdateTime() {
        // Stamps the list header with the current time. It runs once at start and again after
        // every response.
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }
    public void initIntentData1(String param) {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        String serviceId = "disclosureApplyHeadSearch";
        String trade_code = Config.userBean.getUserConfig().getTRADE_CODE();
        // There are three filter sets. When IS_CUSTOMS is "0", the query carries ISDECLARE and the
        // user's own TRADE_CODE. Otherwise ISCUST is sent and TRADE_CODE stays empty, and a user
        // without isHasPaiDan() is further limited by ASSIGN_PERSON equal to their login number.
        // Every branch puts the search text into GATEJOBNO_DECLARENAME.
        if("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){
            list.add(new ValueBean1("GATEJOB_NO", "", 1));
            list.add(new ValueBean1(false,"ISDECLARE", "1", 2));
            list.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME", param, 2));
            list.add(new ValueBean1("REGIST_ADDRESS", "", 1));
            list.add(new ValueBean1("CREDIT_RATING", "", 1));
            list.add(new ValueBean1("CONTACT_PERSON", "", 1));
            list.add(new ValueBean1("CONTACT_PHONE", "", 1));
            list.add(new ValueBean1("CARD_NAME", "", 1));
            list.add(new ValueBean1("CARD_NO", "", 1));
            list.add(new ValueBean1("DISCLOSURE_CONTENT", "", 1));
            list.add(new ValueBean1("PROMISE", "", 1));
            list.add(new ValueBean1(true, "TRADE_CODE",trade_code, "string", "=", 1));
            list.add(new ValueBean1("TRADE_NAME", "", 1));
            list.add(new ValueBean1("DECLARE_CODE", "", 1));
            list.add(new ValueBean1("DECLARE_NAME", "", 1));
            list.add(new ValueBean1("STEP_ID", "", 1));
            list.add(new ValueBean1("DECLARE_PERSON", "", 1));
            list.add(new ValueBean1(false,"CREATE_DATE", "", "Date", "", 4));
            list.add(new ValueBean1(false,"DECLARE_DATE", "", "Date", "=", 5));
            list.add(new ValueBean1(false,"APPROVE_DATE", "", "Date", "", 4));
            list.add(new ValueBean1("APPROVE_PERSON", "", 1));
            list.add(new ValueBean1("APPROVE_COMMENT", "", 1));
        }else{
            if(Config.userBean.isHasPaiDan()){
                list.add(new ValueBean1(false,"ISCUST", "1", 2));
                list.add(new ValueBean1("GATEJOB_NO", "", 1));
                list.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME", param, 2));
                list.add(new ValueBean1("REGIST_ADDRESS", "", 1));
                list.add(new ValueBean1("CREDIT_RATING", "", 1));
                list.add(new ValueBean1("CONTACT_PERSON", "", 1));
                list.add(new ValueBean1("CONTACT_PHONE", "", 1));
                list.add(new ValueBean1("CARD_NAME", "", 1));
                list.add(new ValueBean1("CARD_NO", "", 1));
                list.add(new ValueBean1("DISCLOSURE_CONTENT", "", 1));
                list.add(new ValueBean1("PROMISE", "", 1));
                list.add(new ValueBean1(true, "TRADE_CODE", "", "string", "=", 1));
                list.add(new ValueBean1("TRADE_NAME", "", 1));
                list.add(new ValueBean1("DECLARE_CODE", "", 1));
                list.add(new ValueBean1("DECLARE_NAME", "", 1));
                list.add(new ValueBean1("STEP_ID", "", 1));
                list.add(new ValueBean1("DECLARE_PERSON", "", 1));
                list.add(new ValueBean1(false,"CREATE_DATE", "", "Date", "", 4));
                list.add(new ValueBean1(false,"DECLARE_DATE", "", "Date", "=", 5));
                list.add(new ValueBean1(false,"APPROVE_DATE", "", "Date", "", 4));
                list.add(new ValueBean1("APPROVE_PERSON", "", 1));
                list.add(new ValueBean1("APPROVE_COMMENT", "", 1));
            }else{
                String loginNo = Config.userBean.getUser().getLoginNo();
                list.add(new ValueBean1(false,"ISCUST", "1", 2));
                list.add(new ValueBean1("GATEJOB_NO", "", 1));
                list.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME", param, 2));
                list.add(new ValueBean1(false, "ASSIGN_PERSON",loginNo, "string", "=", 2));
                list.add(new ValueBean1("REGIST_ADDRESS", "", 1));
                list.add(new ValueBean1("CREDIT_RATING", "", 1));
                list.add(new ValueBean1("CONTACT_PERSON", "", 1));
                list.add(new ValueBean1("CONTACT_PHONE", "", 1));
                list.add(new ValueBean1("CARD_NAME", "", 1));
                list.add(new ValueBean1("CARD_NO", "", 1));
                list.add(new ValueBean1("DISCLOSURE_CONTENT", "", 1));
                list.add(new ValueBean1("PROMISE", "", 1));
                list.add(new ValueBean1(true, "TRADE_CODE", "", "string", "=", 1));
                list.add(new ValueBean1("TRADE_NAME", "", 1));
                list.add(new ValueBean1("DECLARE_CODE", "", 1));
                list.add(new ValueBean1("DECLARE_NAME", "", 1));
                list.add(new ValueBean1("STEP_ID", "", 1));
                list.add(new ValueBean1("DECLARE_PERSON", "", 1));
                list.add(new ValueBean1(false,"CREATE_DATE", "", "Date", "", 4));
                list.add(new ValueBean1(false,"DECLARE_DATE", "", "Date", "=", 5));
                list.add(new ValueBean1("APPROVE_PERSON", "", 1));
                list.add(new ValueBean1(false,"APPROVE_DATE", "", "Date", "", 4));
                list.add(new ValueBean1("APPROVE_COMMENT", "", 1));
            }
        }

        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);

        // Each page holds 10 rows, newest DECLARE_DATE first. This size must match the steps of 10
        // applied to mCurIndex below.
        pa.put("PageSize",  String.valueOf(10));
        pa.put("NeedPage", "true");
        // 排序方式
        pa.put("SortExpression", "DECLARE_DATE DESC");
        //页码
        if (mIsStart) {
            pa.put("PageIndex", "1");//下拉刷新标记
            // A fresh load resets the counter to one page and reopens paging, whatever state an
            // earlier search left.
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            // mCurIndex / 10 is integer division, so Math.ceil gets a whole number and the page is
            // mCurIndex divided by 10. For example, after page 1 the counter goes from 10 to 20
            // and PageIndex 2 is sent.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // The request type is captured for the callbacks, because a later refresh or load may
        // change mIsStart before this response arrives.
        final boolean isStart = mIsStart;
        GetAllJson utils1 = new GetAllJson(PiLuCXActivity.this, pa, serviceId);
        utils1.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) pd.dismiss();
                // 收起键盘
                InputUtil.hideKeyboard(PiLuCXActivity.this);
                Gson gson = new Gson();
                // The result string is parsed as a JSON array of DisclosureApplyHead. A null
                // result leaves newData null, and the check below treats that as empty.
                newData = gson.fromJson(result.getResult(), new TypeToken<List<DisclosureApplyHead>>() {}.getType());
                // 获取总条数
                if (newData != null && newData.size() > 0) {
                    // The total comes from the response's TotalCount. A non-numeric value throws
                    // NumberFormatException here.
                    total = Integer.parseInt(result.getTotalCount());
                    // Example: with a total of 23, the third page brings mCurIndex to 30. Since 30
                    // ≥ 23, it is clamped to 23 and paging stops.
                    if (mCurIndex >= total) {
                        mCurIndex = total;//如果当前页数*每页记录数 大于总条数，则当前页数为总条数
                        hasMoreData = false;
                    }
                } else {
                    // An empty page during load-more keeps the earlier total in the title. Only an
                    // empty first page shows 0.
                    if (isStart) total = 0;
                    hasMoreData = false;
                    // An empty list replaces null so the addAll calls below are always given a
                    // list.
                    newData = new ArrayList<>();
                }
                isSuccess = true;
                // The title shows the server's total, for example 23, not the number of rows
                // loaded so far.
                title.setText("披露查询" + "(" + total + ")");
                // A refresh replaces the rows, while a load-more appends them.
                if (isStart) {
                    mData.clear();
                    mData.addAll(newData);
                } else {
                    mData.addAll(newData);
                }
                adapter.notifyDataSetChanged();
                //结束刷新
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                //刷新刷新时间
                setLastUpdateTime();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure the shown rows stay as they were, a failed page is counted back and the
                // loading indicators are ended.
                if (pd != null && pd.isShowing()) pd.dismiss();
                isSuccess = false;
                // The counter is rolled back only for a failed load-more when no refresh has begun
                // since, because a refresh has already reset mCurIndex to 10. For example, a
                // failed page 3 takes mCurIndex from 30 back to 20, so the next scroll asks for
                // page 3 again.
                if (!isStart && !mIsStart) mCurIndex -= 10;
                Toast.makeText(PiLuCXActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                //结束刷新
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                //刷新刷新时间
                setLastUpdateTime();
            }
        });
        utils1.execute();
    }
    /**
     * Runs on the search key, on clearing the box, and through ListenerManager. It resets paging
     * and hides the keyboard, then starts the list's pull-down refresh, whose listener reads the
     * search text again and requests page 1.
     */
    @Override
    public void refresh() {
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) mi_decl_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mi_decl_search.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        mPullListView.doPullRefreshing(false, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // The back button in the title bar acts like the system back key.
                super.onBackPressed();
                break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(PiLuCXActivity.this);
        // Ends the registration made in onCreate, so the manager no longer calls refresh() on this
        // closed screen.
        ListenerManager.getInstance().unRegisterListener(this);
        // Pairs with addActivity in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
