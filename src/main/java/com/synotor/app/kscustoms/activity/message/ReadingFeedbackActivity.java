/*
 * Shows a searchable, paged list of CountMsgBean rows for message type X01, ten per request,
 * newest YJ_DATE first, with the total count in the title. Every load goes through initIntentData.
 * A pull-down (started by the user, by refresh() or by the automatic pull at creation) fetches
 * page 1 and replaces the list, while scrolling to the end fetches the next page and appends it.
 * The fields mIsStart, mCurIndex, hasMoreData and param carry paging state from the listener that
 * starts a request to the callback that applies its reply. refresh() is also the IListener hook
 * registered with ListenerManager, so other code can force a reload until onDestroy unregisters
 * it.
 */
package com.synotor.app.kscustoms.activity.message;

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
import com.synotor.app.kscustoms.adapter.content.ReadingFeedbackAdapter;
import com.synotor.app.kscustoms.domain.CountMsgBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadingFeedbackActivity extends BaseActivity implements View.OnClickListener, IListener {
    private EditText mi_decl_search;
    private TextView title;
    /**
     * 下拉刷新列表
     */
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private List<CountMsgBean> mData = new ArrayList<>();
    private ReadingFeedbackAdapter adapter;
    private Boolean isSuccess;
    private List<CountMsgBean> newData;
    private String msg = "";
    private ProgressDialog pd;
    /**
     * 搜索参数
     */
    private String param = "";
    private String menuType;
    /**
     * True when the next request should load page 1 and replace the list, false for a load-more
     * that appends; the refresh listeners set it just before initIntentData reads it.
     */
    private boolean mIsStart = true;
    /**
     * Count of rows requested so far: 10 after page 1, 20 after page 2. It is capped at total once
     * the end is reached and stepped back by 10 when a load-more fails.
     */
    private int mCurIndex = 0;
    /**
     * Total row count from the last non-empty reply, shown in the title; reset to 0 when page 1
     * comes back empty.
     */
    private int total = 0;
    /***
     * 是否显示暂无更多数据
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reading_feedback_activity);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        initView();
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索主题");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                // Only the keyboard's search key starts a new search; returning true consumes that
                // action, and other actions get false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    res = true;
                }
                return res;
            }
        });
        /**
         * 加入文本变化监听器，用于在文本为空时自动重新加载列表
         */
        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads the unfiltered list without the user pressing search;
                // typing itself starts no request.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        mPullListView = (PullToRefreshListView) this.findViewById(R.id.lv_goods);
        // Further pages load by scrolling to the end instead of by a pull-up gesture, while
        // pull-down still reloads page 1.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new ReadingFeedbackAdapter(this, mData);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The search text is read again on each pull-down, and later pages reuse it so
                // they match the rows already shown.
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initIntentData(param, "itfAppMessageStatisticsListSearch");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more keeps the param from the last pull-down, not the current box text, so
                // an edited but unsubmitted search doesn't mix into the paged results.
                mIsStart = false;
                initIntentData(param, "itfAppMessageStatisticsListSearch");
            }
        });

        /***
         * 设置开始刷新时间
         */
        setLastUpdateTime();
        /**
         * 设置自动刷新
         */
        mPullListView.doPullRefreshing(false, 500);
        // Registration lets refresh() be triggered from elsewhere; it is undone in onDestroy.
        ListenerManager.getInstance().registerListtener(this);
    }

    private void initView() {
        ActivityControlUtils.addActivity(this);
        Intent intent = getIntent();
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        title = (TextView) findViewById(R.id.title);
        title.setText("阅读反馈");
    }

    /**
     * 设置开始刷新时间
     */
    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Builds the request for one page and applies the reply to the list. JsonData filters by
     * PUSH_TITLE from param and a fixed MESSAGE_TYPE of X01, and paging uses PageIndex with
     * PageSize 10. mIsStart must be set before the call, since it chooses between page 1 and the
     * next page.
     */
    public void initIntentData(String param, String serviceId) {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean> list = new ArrayList<>();
        list.add(new ValueBean("PUSH_TITLE", param, "string"));
        list.add(new ValueBean("MESSAGE_TYPE", "X01"));
        pa.put("JsonData", JsonDataUtils.analysisString(list));
        pa.put("PageSize", String.valueOf(10));
        pa.put("NeedPage", "true");
//      开启分页
        pa.put("SortExpression", "YJ_DATE DESC");
        if (mIsStart) {
            pa.put("PageIndex", "1");
            // Page 1 resets the counter to one page's worth and turns load-more back on, so a new
            // search can page again after an earlier one reached the end.
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            pa.put("Keywords", param);
            // Advances the counter before the request. From 10 it becomes 20, and 20 / 10 gives
            // PageIndex 2; from 20 it gives PageIndex 3.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // Snapshot of the mode at request time, used below to choose between replacing and
        // appending rows once the reply arrives.
        final boolean isStart = mIsStart;
        new GetAllJson(ReadingFeedbackActivity.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(ReadingFeedbackActivity.this);
                Gson gson = new Gson();
                newData = gson.fromJson(result.getResult(), new TypeToken<List<CountMsgBean>>() {
                }.getType());
                if (newData != null && newData.size() > 0) {
                    // Example: with total 15 and page 2 requested, mCurIndex is 20, which is at
                    // least 15, so it is clamped to 15 and load-more is turned off.
                    total = Integer.parseInt(result.getTotalCount());
                    //mCurIndex大于等于数据总数时数值改为数据总数，并标记没有更多数据
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    // An empty page 1 means no matches, so the count drops to 0; an empty later
                    // page just ends paging and keeps the rows already shown.
                    if (mIsStart) {
                        total = 0;
                    } else {
                        hasMoreData = false;
                    }
                    // Replaced with an empty list so the addAll calls below also work when the
                    // reply parsed to null.
                    newData = new ArrayList<CountMsgBean>();
                }
                isSuccess = true;
                title.setText("阅读反馈("+total+")");
                // Page 1 replaces the rows so a new search keeps none of the old ones; later pages
                // append to them.
                if (isStart) {
                    mData.clear();
                    mData.addAll(newData);
                } else {
                    mData.addAll(newData);
                }
                adapter.notifyDataSetChanged();
                // Both completion calls are made because the callback doesn't track which gesture
                // started the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                /**
                 * 设置是否显示没有更多数据
                 */
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }

            // The list is kept as it was. mCurIndex is stepped back after a failed load-more, so
            // the next load-more asks for the same page again.
            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (!mIsStart) {
                    mCurIndex -= 10;
                }
                isSuccess = false;
                Toast.makeText(ReadingFeedbackActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                /**
                 * 设置是否显示没有更多数据
                 */
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }
        }).execute();
    }

    /**
     * 重新加载列表数据
     */
    @Override
    public void refresh() {
        // Takes the current search text and resets paging to page 1 before starting the pull-down.
        // Its listener then reads the same text again and calls initIntentData.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    /**
     * 头部部件点击事件响应
     *
     * @param view 响应控件
     */
    @Override
    public void onClick(View view) {
        // The keyboard is hidden for any click, before the id is checked.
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
        // Undoes the registrations from onCreate and initView so ListenerManager and
        // ActivityControlUtils no longer hold this activity once it is gone.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
