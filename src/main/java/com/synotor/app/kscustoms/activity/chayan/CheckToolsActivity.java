/*
 * Shows a searchable list of booking-apply records, filtered to three fixed StepID states and
 * loaded from the "orderApplySearch" service ten records at a time through GetAllJson. A pull-down
 * request asks for page 1 with the current search text and replaces mData. A scroll load asks for
 * the next page with the same text and appends to mData. mCurIndex, hasMoreData and total are
 * shared between initIntentData1 and its callbacks to track how far paging has gone and whether
 * the list may grow. The activity registers with ListenerManager and ActivityControlUtils in
 * onCreate and removes itself from both in onDestroy.
 */
package com.synotor.app.kscustoms.activity.chayan;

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

/**
 * 预约受理
 */
public class CheckToolsActivity extends BaseActivity implements View.OnClickListener, IListener {
    private EditText mi_decl_search;// 编号搜索
    private TextView title;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private List<BookingApplyHead> mData = new ArrayList<BookingApplyHead>();
    private YuYueSQAdapter adapter;
    private ProgressDialog pd;
    private Boolean isSuccess;
    /**
     * Holds the page parsed from the latest response; it is replaced by an empty list when nothing
     * usable arrives, so the merge step below never adds null.
     */
    private List<BookingApplyHead> newData;
    private String keyCode;
    private String msg = "";
    private String param = "";// 搜索用
    /**
     * True for a first-page request (replace the list), false for a next-page request (append);
     * the callbacks read it as well.
     */
    private boolean mIsStart = true;
    /**
     * A failed next-page load subtracts 10 again, so a retry asks for the same page.
     */
    private int mCurIndex = 0;// 已请求的记录数，每页10条
    /**
     * TotalCount from the last non-empty response, shown in the title; set to 0 when a first page
     * comes back empty.
     */
    private int total = 0;
    /**
     * Passed to the list after every response to allow or stop further scroll loading.
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checklist);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索核注清单号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action reloads from page 1 with the typed text; other
                // edits do not query.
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
                // Clearing the box reloads the unfiltered list; a non-empty edit waits for the
                // search action.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        // A missing extra becomes an empty string, never null.
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        title = (TextView) findViewById(R.id.title);
        title.setText("预约受理");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // Next pages load by scrolling to the end rather than by a pull-up gesture; pull-down
        // still reloads page 1.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        // The adapter is built over mData itself, so the callbacks update the screen by changing
        // mData and calling notifyDataSetChanged.
        adapter = new YuYueSQAdapter(CheckToolsActivity.this, mData, "YYSL");
        mListView = mPullListView.getRefreshableView();

        mListView.setAdapter(adapter);
        mListView.setDividerHeight(16);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The keyword is read fresh from the box on each pull-down; scroll loads reuse it,
                // so the next page matches the list currently shown.
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initIntentData1(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps the param from the last pull-down, even if the box text has changed since.
                mIsStart = false;
                initIntentData1(param);
            }
        });

        setLastUpdateTime();
        // Starts the first load through the same pull-down path a user gesture would take.
        mPullListView.doPullRefreshing(false, 500);
        // Registration lets other screens call refresh() on this list.
        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    public void initIntentData1(String param) {
        // 接口名称
        String serviceId = "orderApplySearch";
        // 要传递的参数
        HashMap<String, String> params = new HashMap<String, String>();

        List<ValueBean1> list = new ArrayList<ValueBean1>();
        // StepID	核注单状态
        list.add(new ValueBean1(false, "StepID", "CHK100100,CHK100400,CHK200100", 8));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        params.put("JsonData", jsonData);
        if (mIsStart) {
            params.put("Keywords", param);
            params.put("PageIndex", "1");
            // Counts the ten records of page 1 as requested and re-enables paging for the new
            // list.
            mCurIndex = 10;
            hasMoreData = true;// 重置初值
        } else {
            // Example: after page 1 mCurIndex is 10; the next load makes it 20 and 20 / 10 gives
            // "2"; then 30 gives "3". Integer division happens before Math.ceil, so the ceil
            // changes nothing.
            mCurIndex = mCurIndex + 10;
            params.put("Keywords", param);
            params.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // Captured so the success callback picks replace or append by this request's own kind,
        // even if mIsStart changes before the response arrives.
        final boolean isStart = mIsStart;
        // 发送请求
        new GetAllJson(this, params, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(CheckToolsActivity.this);
                Gson gson = new Gson();
                // An absent or empty result array leaves newData null or empty, which the branch
                // below handles.
                newData = gson.fromJson(result.getResult(), new TypeToken<List<BookingApplyHead>>() {
                }.getType());

                if (newData != null && newData.size() > 0) {
                    total = Integer.parseInt(result.getTotalCount());
                    // Example with TotalCount 23: pages at 10 and 20 keep paging on; the third
                    // load makes 30 ≥ 23, so mCurIndex is capped at 23 and hasMoreData becomes
                    // false.
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    // An empty first page means no records at all; an empty later page only ends
                    // paging.
                    if (mIsStart) {
                        total = 0;// 无数据
                    } else {
                        hasMoreData = false;
                    }
                    newData = new ArrayList<>();
                }

                isSuccess = true;
                title.setText("预约查询(" + total + ")");

                if (isStart) {
                    mData.clear();
                    mData.addAll(newData);
                } else {
                    mData.addAll(newData);
                }
                adapter.notifyDataSetChanged();
                // Both completions are called because the callback does not track which gesture
                // started the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }
                isSuccess = false;
                // Undoes the +10 from the failed next-page request; example: a failed page 3 moves
                // mCurIndex from 30 back to 20.
                if (!mIsStart) {
                    mCurIndex = mCurIndex - 10;
                }
                Toast.makeText(CheckToolsActivity.this, errMsg, Toast.LENGTH_SHORT).show();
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
        // Resets paging before the pull-down, which reads the box again and requests page 1.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;// 重置初值
        mPullListView.doPullRefreshing(false, 500);
    }

    // 按钮事件
    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, before the view is checked.
        InputUtil.hideKeyboard(CheckToolsActivity.this);
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(CheckToolsActivity.this);
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
