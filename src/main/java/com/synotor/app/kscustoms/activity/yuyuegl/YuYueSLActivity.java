/*
 * Shows a searchable, paged list of booking applications loaded from the "orderApplySearch"
 * service, ten rows per page. onCreate wires the search box, the pull-to-refresh list and an
 * adapter that shares mData, then starts a pull-down refresh that loads page one. Pull-down and
 * refresh() restart at page one with the trimmed search text, while pull-up asks for the next page
 * with the keyword saved in param. initIntentData1 builds each request, and its callbacks replace
 * or append rows, update the count in the title and close the refresh indicators. The activity
 * registers with ListenerManager as an IListener in onCreate and unregisters in onDestroy.
 */
package com.synotor.app.kscustoms.activity.yuyuegl;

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
import com.synotor.app.kscustoms.adapter.yuyuegl.YuYueSQAdapter;
import com.synotor.app.kscustoms.domain.BookingApplyHead;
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

public class YuYueSLActivity extends BaseActivity implements View.OnClickListener, IListener{

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private YuYueSQAdapter adapter;
    /**
     * Keyword sent with every request. It is set only on pull-down or refresh(), so later pages
     * keep the first page's keyword even if the box has been edited since.
     */
    private String param = "";
    private boolean mIsStart = true;
    /**
     * Rows requested so far, kept as a multiple of ten so that it also gives the page number. It
     * is capped to total once the server has no more rows.
     */
    private int mCurIndex = 0;// 已请求的条数
    private int total = 0;
    private List<BookingApplyHead> mData = new ArrayList<BookingApplyHead>();
    private String msg = "";
    private Boolean isSuccess;
    private List<BookingApplyHead> newData;//每次服务器访问都是新的数据
    private ProgressDialog pd;
    private EditText mi_decl_search;
    /**
     * Passed to the list after each response to turn scroll loading on or off.
     */
    private boolean hasMoreData = true; // 还有没有更多数据
    private TextView title; //标题
    private String keyCode; //查询  key

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(YuYueSLActivity.this,false,"");

        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索货主名称/企业名称/单号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    flag = true;
                }
                return flag;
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
                // Clearing the box reloads the unfiltered list without the user pressing search.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });

        Intent intent = getIntent();
        keyCode = intent.getStringExtra("keyCode") == null ? "" :intent.getStringExtra("keyCode");
        title = (TextView) findViewById(R.id.title);
        title.setText("预约受理");     //头部标签

        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);     //返回键
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        mPullListView = (PullToRefreshListView)findViewById(R.id.lv_goods);
        // Loading more is triggered by scrolling to the end of the list rather than by a pull-up
        // gesture, while pull-down refresh stays on.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);

        mListView = mPullListView.getRefreshableView();
        // The adapter shares mData, so the callbacks change that list in place and only call
        // notifyDataSetChanged.
        adapter = new YuYueSQAdapter(this, mData,"YYSL");
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(16);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initIntentData1(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsStart = false;
                initIntentData1(param);
            }
        });

        setLastUpdateTime();
        // After 500 ms this fires onPullDownToRefresh, which loads the first page because mIsStart
        // starts as true.
        mPullListView.doPullRefreshing(false, 500);

        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        // 刷新完毕后，提示用户刷新时间
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 获取预约申请信息
     * @param param 搜索关键字
     */
    public void initIntentData1(String param) {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean1> list = new ArrayList<ValueBean1>();
        String serviceId = "orderApplySearch";     //服务号
        // Limits the search to the three listed StepID values, which JsonDataUtils packs into the
        // JsonData parameter.
        list.add(new ValueBean1(false,"StepID", "CHK100100,CHK100400,CHK200100", 8));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData",jsonData);

        if (mIsStart) {
            pa.put("Keywords", param);
            pa.put("PageIndex", String.valueOf("1"));
            // Starting over counts one page of ten as requested.
            mCurIndex = 10;
            hasMoreData = true; // 默认有下一页数据
        } else {
            mCurIndex += 10;
            // 当前是第几页
            pa.put("Keywords", param);
            // After the first page mCurIndex is 10, so a pull-up makes it 20 and sends page 2. The
            // next pull-up makes it 30 and sends page 3.
            pa.put("PageIndex", String.valueOf((int)Math.ceil(mCurIndex/10)));
        }

        // Captured so that the callback uses the mode this request was sent with, even if a later
        // refresh changes mIsStart before the response arrives.
        final boolean isStart = mIsStart;
        //使用公共类GetAllJson.java
        new GetAllJson(this,pa,serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // Hides the keyboard once results arrive, for example after a search started from
                // the keyboard's search key.
                InputUtil.hideKeyboard(YuYueSLActivity.this);

                Gson gson = new Gson();
                newData = gson.fromJson( result.getResult(), new TypeToken<List<BookingApplyHead>>(){}.getType());
                if (newData != null && newData.size() > 0) {
                    total = Integer.parseInt(result.getTotalCount());
                    // With total 23, the third page leaves mCurIndex at 30. That is at least 23,
                    // so it is clamped to 23 and hasMoreData turns false, which stops scroll
                    // loading.
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    // An empty or missing result ends paging. On a new search the title then shows
                    // (0), and newData becomes an empty list so the addAll calls below still work.
                    if (mIsStart) total = 0;
                    hasMoreData = false;
                    newData = new ArrayList<>();
                }
                isSuccess = true;
                title.setText("预约受理"+"("+total+")");
                // A new search replaces the list; a later page is appended to it. mData is changed
                // in place and never reassigned. The mode is the one the request was sent with.
                if (isStart) {
                    mData.clear();
                    mData.addAll(newData);
                } else {
                    mData.addAll(newData);
                }

                adapter.notifyDataSetChanged();
                // Both indicators are closed because the callback does not record which gesture
                // started the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();

            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                isSuccess = false;
                // Undoes the ten-row step taken for a next-page request, so the next pull-up asks
                // for the same page again.
                if (!mIsStart) mCurIndex -= 10;
                Toast.makeText(YuYueSLActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                // The rows already shown are kept. Only the indicators are closed and the list's
                // more-data flag is reapplied.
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
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, before the view is checked.
        InputUtil.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();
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
        InputUtil.hideKeyboard(this);
        // Unregisters before the activity is destroyed, so ListenerManager stops holding a
        // reference to it and stops calling its refresh().
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

}
