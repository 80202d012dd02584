/*
 * Shows the user's message list, fetched ten rows at a time from the "itfAppMessageReadListSearch"
 * service, filtered on PUSH_TITLE by the search box text and sorted by YJ_DATE descending. A
 * pull-down, a search-key press, clearing the box or refresh() each restart at page 1, and
 * scrolling to the end of the list appends the next page using the same filter. The paging fields
 * mIsStart, mCurIndex, total and hasMoreData are shared by the refresh listener, initIntentData
 * and its asynchronous callbacks. The callbacks refill mData in place, which is the list the
 * adapter holds. The activity registers with ListenerManager as an IListener whose refresh()
 * re-runs the first-page load, and it unregisters in onDestroy.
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
import com.synotor.app.kscustoms.adapter.message.MessageAdapter;
import com.synotor.app.kscustoms.domain.MessagePush;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.ChooseMenUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.SharedPreUtils;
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

/**
 * 功能：消息列表
 */
public class MessageActivity extends BaseActivity implements
        View.OnClickListener, IListener {
    /**
     * Wraps the ListView and adds pull-down refresh and loading when scrolled to the end;
     * mListView is its inner list.
     */
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private MessageAdapter adapter;
    private TextView title;
    private List<MessagePush> newData;
    /**
     * The one list instance given to the adapter. It is only cleared and refilled, never replaced,
     * so notifyDataSetChanged shows the new rows.
     */
    private List<MessagePush> mData = new ArrayList<>();
    private ProgressDialog pd;
    private Boolean isSuccess;
    private String msg = "";
    private String menuType;
    private String click = "";
    private EditText mi_decl_search;
    /**
     * Filter text sent with every request. It is set on each pull-down and in refresh(), and
     * reused by page loads.
     */
    private String param = "";

    /**
     * True when the next request is for the first page; the callbacks use it to choose between
     * replacing rows and appending them.
     */
    private boolean mIsStart = true;
    /**
     * Number of rows requested so far, in steps of 10; the page number is derived from it, and it
     * is capped at total once the end is reached.
     */
    private int mCurIndex = 0;
    /**
     * Server TotalCount from the last non-empty response, shown in the title; countReduce lowers
     * it locally.
     */
    private int total = 0;
    /**
     * Passed to the list view after every response to turn scroll loading on or off.
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagelist);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");

        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索主题");
        mi_decl_search
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the search key reloads; returning false for other actions leaves
                        // their default handling in place.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            refresh();
                            return true;
                        }
                        return false;
                    }
                });

        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing text does not reload by itself. Only emptying the box does, which brings
                // back the unfiltered list at once.
                if (s.toString().length() == 0) {
                    refresh();// 搜索框清空后重新刷新列表
                }
            }
        });

        Intent intent = getIntent();
        // Missing extras become empty strings, so later reads never see null; click is passed to
        // the adapter constructor below.
        menuType = intent.getStringExtra("menuType") == null ? "" : intent
                .getStringExtra("menuType");
        click = intent.getStringExtra("CLICK") == null ? "" : intent
                .getStringExtra("CLICK");
        title = (TextView) findViewById(R.id.title);
        title.setText("我的消息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);

        // The pull-up gesture is off; the next page loads when the list is scrolled to its end
        // instead.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();

        // 设置适配器
        adapter = new MessageAdapter(this, mData, click);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);

        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The search text is read on every pull-down. Later pages reuse it, so they
                        // stay on the filter the first page was fetched with.
                        param = mi_decl_search.getText().toString().trim();
                        mIsStart = true;
                        initIntentData(param);
                        // Each pull-down stores "3" under the "isred" shared-preference key.
                        SharedPreUtils.setSharedString(MessageActivity.this,
                                "isred", "3");
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A continuation leaves param and mCurIndex unchanged; initIntentData
                        // advances the index.
                        mIsStart = false;
                        initIntentData(param);
                    }
                });

        setLastUpdateTime();
        // The first load is started as a programmatic pull-down, so it goes through
        // onPullDownToRefresh and picks up the current search text.
        mPullListView.doPullRefreshing(false, 500);
        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Builds the request map with a PUSH_TITLE filter, PageSize 10, NeedPage and a YJ_DATE DESC
     * sort, then runs GetAllJson. The result arrives in one of the two callbacks below.
     */
    public void initIntentData(String param) {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean> list = new ArrayList<ValueBean>();
        list.add(new ValueBean("PUSH_TITLE", param, "string"));
        String jsonData = JsonDataUtils.analysisString(list);
        pa.put("JsonData", jsonData);
        pa.put("PageSize", String.valueOf(10));
        pa.put("NeedPage", "true");
        pa.put("SortExpression", "YJ_DATE DESC");
        // Paging trace: the first page sets mCurIndex to 10 and sends PageIndex 1. Each later call
        // adds 10 first, so 20 sends page 2 and 30 sends page 3.
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex = mCurIndex + 10;
            pa.put("PageIndex",
                    String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // Captured at request time. The success branch uses this copy to replace or append, while
        // the empty-result branch reads the live mIsStart field.
        final boolean isStart = mIsStart;
        GetAllJson getJ = new GetAllJson(
                this,
                pa,
                "itfAppMessageReadListSearch");

        getJ.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                InputUtil.hideKeyboard(MessageActivity.this);
                Gson gson = new Gson();
                // The response's result string is parsed as a JSON array of MessagePush; a null or
                // empty parse is handled by the else branch.
                MessageActivity.this.newData = gson.fromJson(result.getResult(), new TypeToken<List<MessagePush>>() {
                }.getType());
                if (MessageActivity.this.newData != null && MessageActivity.this.newData.size() > 0) {
                    // Integer.parseInt throws if TotalCount is not numeric. Example: total 25 and
                    // page 3 requested gives mCurIndex 30 ≥ 25, so it is capped to 25 and scroll
                    // loading stops.
                    MessageActivity.this.total = Integer.parseInt(result.getTotalCount());
                    if (mCurIndex >= MessageActivity.this.total) {
                        mCurIndex = MessageActivity.this.total;
                        hasMoreData = false;
                    }
                } else {
                    // An empty first page sets the title count to 0; an empty later page keeps
                    // it and stops further loading.
                    if (mIsStart) {
                        MessageActivity.this.total = 0;
                    } else {
                        hasMoreData = false;
                    }
                    MessageActivity.this.newData = new ArrayList<>();
                }
                isSuccess = true;
                // Example title: "我的消息(25)". After an empty later page it keeps the earlier count.
                title.setText("我的消息(" + total + ")");
                if (isStart) {
                    ChooseMenUtils.getMenu();
                    mData.clear();
                    mData.addAll(MessageActivity.this.newData);


                } else {
                    mData.addAll(MessageActivity.this.newData);

                }
                adapter.notifyDataSetChanged();
                // Both completion calls run whichever gesture started the load, so any refreshing
                // indicator is cleared.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                isSuccess = false;
                if (!mIsStart) {
                    // A failed page load takes back the 10 added before the request, so the next
                    // scroll asks for the same page again: 30 falls back to 20, then retries as 30
                    // and page 3.
                    mCurIndex = mCurIndex - 10;
                }
                Toast.makeText(MessageActivity.this, errMsg,
                        Toast.LENGTH_SHORT).show();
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

    /**
     * Lowers the displayed count by one without a reload; the next successful non-empty first page
     * replaces it with the server value.
     */
    public void countReduce() {
        total = total - 1;
        title.setText("我的消息(" + total + ")");
    }

    @Override
    public void onClick(View view) {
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
        // Every resume sets click to "CLICK" and redraws the rows from mData without fetching.
        click = "CLICK";
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Unregistering stops ListenerManager from holding this activity after it is destroyed.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
