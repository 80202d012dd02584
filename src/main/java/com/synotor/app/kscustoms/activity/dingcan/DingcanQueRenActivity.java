/*
 * Lists food ordering releases for confirmation, searchable by food name and paged ten at a time
 * from the OrderingReleaseSearch service, newest release date first. onCreate builds the search
 * box, the pull-to-refresh list and a DingcanQueRenAdapter in "DCQR" mode over mDate, then starts
 * an automatic pull-down. Every pull-down, search action, emptied box or refresh() goes through
 * initListeren with mIsStart true for page 1. Scroll loading sends mIsStart false to fetch the
 * next page. Responses update mDate, the title count and hasMoreData, and a failed load-more steps
 * mCurIndex back.
 */
package com.synotor.app.kscustoms.activity.dingcan;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.dingcan.DingcanQueRenAdapter;
import com.synotor.app.kscustoms.domain.OrderPublicBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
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
 * 订餐确认列表
 */
public class DingcanQueRenActivity extends BaseActivity implements View.OnClickListener, IListener {
    /**
     * Shown once in onCreate and dismissed by the first callback of either kind. Later callbacks
     * find it already hidden.
     */
    private ProgressDialog pd;
    private ImageView im_fabu;
    private TextView title;
    private EditText mi_decl_search;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private DingcanQueRenAdapter adapter;

    /**
     * Shared with the adapter and only cleared or appended in place, so notifyDataSetChanged is
     * enough to redraw.
     */
    private List<OrderPublicBean> mDate = new ArrayList<>();

    /**
     * Holds the parsed page. It is never null by the time rows are merged, because empty or null
     * results become an empty list.
     */
    private List<OrderPublicBean> newData;

    //关键字查询条件
    private String param = "";

    /**
     * Chooses page 1 with replacement when true, or the next page with append when false.
     */
    private boolean mIsStart = true;//下拉刷新/上拉加载更多标识
    /**
     * Rows requested so far, in steps of ten. It sets the page index and is clamped to total at
     * the end of the data.
     */
    private int mCurIndex = 0;
    private int total = 0;//总条数
    /**
     * Sent to the list view after every response to allow or stop further scroll loading.
     */
    private boolean hasMoreData = true;

    private String message;
    private Boolean isSuccess;
    private String msg = "";
    private String keyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_public);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索食品名称");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only the search action reloads and is reported as handled. Any other action gets
                // the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    isSearch = true;
                }
                return isSearch;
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
                // An emptied box reloads the full list at once. Other edits do not query until the
                // search action.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        // Null becomes an empty string, so keyCode always holds a string.
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        title = (TextView) findViewById(R.id.title);
        title.setText("订餐确认");
        //返回按钮
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        im_fabu = (ImageView) findViewById(R.id.im_fabu);
        im_fabu.setVisibility(View.GONE);

        pd = new ProgressDialog(this, 3);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // Blocks the screen during the first load and cannot be cancelled by back or an outside
        // tap.
        pd.show();

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        // The adapter reads mDate directly, so rows appear only after notifyDataSetChanged.
        adapter = new DingcanQueRenAdapter(this, mDate, "DCQR");
        mListView = mPullListView.getRefreshableView();
        //添加适配器
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        //隐藏scroll bar滑块
        mListView.setVerticalScrollBarEnabled(false);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                param = mi_decl_search.getText().toString().trim();
                // A pull-down takes the current box text into param and restarts paging.
                mIsStart = true;
                initListeren(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                mIsStart = false;
                // Later pages keep the param from the last restart, so unsent typing does not
                // alter them.
                initListeren(param);
            }
        });
        //设置最后更新时间
        setLastUpdateTime();
        //自动下拉刷新
        mPullListView.doPullRefreshing(false, 500);
        // Pairs with unRegisterListener in onDestroy.
        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }


    /**
     * Resets paging to page 1 and triggers a pull-down, whose listener sends the request. Unlike
     * the search and click paths, it does not hide the keyboard itself.
     */
    @Override
    public void refresh() {
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    /**
     * Sends one page query through GetAllJson with FOOD_NAME set to the given text and
     * RELEASE_STATUS_CODE matched against "90". The callbacks below merge the answer into mDate.
     */
    public void initListeren(String param) {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> beans = new ArrayList<>();
        beans.add(new ValueBean1("FOOD_NAME", param, 1));
        beans.add(new ValueBean1(true,"RELEASE_STATUS_CODE", "90", "String", "="));
        pa.put("JsonData", JsonDataUtils.analysisYuYueData1(beans));
        pa.put("NeedPage", "true");
        pa.put("PageSize", String.valueOf(10));
        //降序才是最新的
        pa.put("SortExpression", "RELEASE_DATE DESC");
        // Example: the first load sends page 1 with mCurIndex 10. A load-more raises it to 20 and
        // sends 20 / 10 = 2.
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }

        // Fixed at send time, so the response replaces or appends according to the request it
        // answers.
        final boolean isStart = mIsStart;
        new GetAllJson(this, pa, "OrderingReleaseSearch")
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        InputUtil.hideKeyboard(DingcanQueRenActivity.this);

                        Gson gson = new Gson();
                        newData = gson.fromJson(result.getResult(),
                                new TypeToken<List<OrderPublicBean>>() {
                                }.getType());
                        // Gson gives null for an empty body. In that case, or when the page is
                        // empty, a first page sets total to 0 and a later page stops loading.
                        if (newData != null && newData.size() > 0) {
                            // parseInt throws unless getTotalCount is a decimal integer string.
                            // With total 25, the third page leaves mCurIndex at 30, which is
                            // clamped to 25 and ends loading.
                            total = Integer.parseInt(result.getTotalCount());
                            if (mCurIndex >= total) {
                                mCurIndex = total;
                                hasMoreData = false;
                            }
                        } else {
                            if (mIsStart) {
                                total = 0;
                            } else {
                                hasMoreData = false;
                            }
                            newData = new ArrayList<>();
                        }
                        isSuccess = true;
                        // Shows the server total in brackets, or 0 when the first page came back
                        // empty.
                        title.setText("订餐确认" + "(" + total + ")");

                        // A first page clears the old rows, and later pages are added after them.
                        if (isStart) {
                            mDate.clear();
                            mDate.addAll(newData);
                        } else {
                            mDate.addAll(newData);
                        }
                        adapter.notifyDataSetChanged();
                        // Both completion calls are needed because either gesture may have started
                        // this request.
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
                        if (!mIsStart) {
                            // Takes back the ten added for this load-more, so a retry asks for the
                            // same page.
                            mCurIndex -= 10;
                        }
                        // Rows already shown are kept, and only the error text is shown.
                        Toast.makeText(DingcanQueRenActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                        setLastUpdateTime();
                    }
                }).execute();
    }


    @Override
    public void onClick(View view) {
        // Hides the keyboard before acting on any click.
        InputUtil.hideKeyboard(DingcanQueRenActivity.this);
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(DingcanQueRenActivity.this);
        // Removes the registration made in onCreate before the activity is destroyed.
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

}
