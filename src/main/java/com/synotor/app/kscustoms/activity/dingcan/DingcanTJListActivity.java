/*
 * Lists meal-ordering statistics records that match a food-name search, ten per page, using
 * pull-to-refresh. Each request goes through initListeren, which sends the "OrderingReleaseSearch"
 * query with filters, paging and sort, then either replaces the list (first page) or appends to it
 * (later pages). mIsStart chooses which of these happens, and mCurIndex, total and hasMoreData
 * track how far paging has gone. Pull-down, the search key, clearing the search box and the
 * external refresh() all restart from page one. The activity registers itself with ListenerManager
 * as an IListener while it is alive.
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
import com.synotor.app.kscustoms.adapter.dingcan.DingcanTJAdapter;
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
 * 订餐统计
 *
 */
public class DingcanTJListActivity extends BaseActivity implements View.OnClickListener, IListener {

    private List<OrderPublicBean> mDate = new ArrayList<OrderPublicBean>();
    private Boolean isSuccess;
    private List<OrderPublicBean> newData;
    private ProgressDialog pd;
    private DingcanTJAdapter adapter;
    private ImageView im_fabu;
    private ListView mListView;
    private TextView title;
    private PullToRefreshListView mPullListView;
    private EditText mi_decl_search;
    private String keyCode;
    /**
     * The search text used for the current query; later pages reuse it, so editing the box alone
     * does not change the results that get loaded.
     */
    private String param = "";
    /**
     * True when the next request is a first page whose results replace the list, and false when
     * the results are appended.
     */
    private boolean mIsStart = true;
    /**
     * Number of records requested so far, counted in whole pages of ten (10 after page one, 20
     * after page two), and clamped to total once the end is reached.
     */
    private int mCurIndex = 0; //当前索引
    /**
     * Server-reported match count, shown in the title.
     */
    private int total = 0;
    /**
     * Passed to the list view after each load to say whether further pages can be fetched.
     */
    private boolean hasMoreData = true;

    private String msg = "";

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
                // 按下搜索键时刷新列表
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    return true;
                }
                return false;
            }
        });
        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the search box reloads the unfiltered list without needing the search
                // key.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }

        });

        Intent intent = getIntent();
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");

        title = (TextView) findViewById(R.id.title);
        title.setText("订餐统计");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        im_fabu = (ImageView) findViewById(R.id.im_fabu);
        im_fabu.setVisibility(View.GONE);

        // Shown until the first response or failure arrives, and not cancelable, so the screen
        // stays blocked during the initial query.
        pd = new ProgressDialog(this, 3);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // The pull-up gesture is off and scroll loading is on, so later pages come through
        // onPullUpToRefresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new DingcanTJAdapter(this, mDate);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down re-reads the search box and restarts from page one.
                        param = mi_decl_search.getText().toString().trim();
                        mIsStart = true;
                        initListeren(param);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Keeps the previous param, so the next page continues the same query.
                        mIsStart = false;
                        initListeren(param);
                    }
                });
        setLastUpdateTime();
        // Starts the initial load through the pull-down refresh path instead of calling
        // initListeren directly.
        mPullListView.doPullRefreshing(false, 500);
        // Matched by unRegisterListener in onDestroy, so refresh() can be triggered from outside
        // while this screen exists.
        ListenerManager.getInstance().registerListtener(this);
    }

    /**
     * 设置下拉刷新时间
     */
    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Resets the paging state to page one and triggers a pull-down refresh, whose listener sends
     * the request.
     */
    @Override
    public void refresh() {
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    public void initListeren(String param) {
        HashMap<String, String> pa = new HashMap<String, String>();
        //JsonData 传值
        List<ValueBean1> list = new ArrayList<>();
        // Filters on the search text (which may be empty) and a fixed release status code, both
        // serialized into the JsonData parameter.
        list.add(new ValueBean1("FOOD_NAME", param, 1));
        list.add(new ValueBean1("RELEASE_STATUS_CODE", "90", 1));
        pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
        pa.put("NeedPage", "true");
        pa.put("PageSize", String.valueOf(10));
        pa.put("SortExpression", "RELEASE_DATE DESC");
        // A first page resets the counters; otherwise mCurIndex moves ahead by one page before the
        // page number is derived from it.
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            // For example, after page one mCurIndex is 10, so this becomes 20 and 20 / 10 requests
            // page 2.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));//当前页数
        }
        // Captures the mode at request time so the callback replaces or appends correctly even if
        // mIsStart changes before the response arrives.
        final boolean isStart = mIsStart;
        new GetAllJson(this, pa, "OrderingReleaseSearch")
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        InputUtil.hideKeyboard(DingcanTJListActivity.this);
                        Gson gson = new Gson();
                        // The result string is parsed as a JSON array of OrderPublicBean; a null
                        // or empty list goes to the else branch.
                        newData = gson.fromJson(result.getResult(),
                                new TypeToken<List<OrderPublicBean>>() {
                                }.getType());
                        if (newData != null && newData.size() > 0) {
                            total = Integer.parseInt(result.getTotalCount());
                            // With 23 matches, pages bring mCurIndex to 10, 20 and then 30; 30 is
                            // at least 23, so it is clamped to 23 and paging stops.
                            if (mCurIndex >= total) {
                                mCurIndex = total;
                                hasMoreData = false;
                            }
                        } else {
                            // An empty first page means zero matches, while an empty later page
                            // only means paging has ended.
                            if (mIsStart) {
                                total = 0;
                            } else {
                                hasMoreData = false;
                            }
                            newData = new ArrayList<OrderPublicBean>();
                        }
                        isSuccess = true;
                        title.setText("订餐统计(" + total + ")");
                        if (isStart) {
                            mDate.clear();
                            mDate.addAll(newData);

                        } else {
                            mDate.addAll(newData);
                        }
                        adapter.notifyDataSetChanged();
                        // Both completion calls are made so that whichever refresh is running is
                        // ended, whether pull-down or load-more.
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
                        // Undoes the page advance made before a failed load-more, so the next
                        // attempt asks for the same page again.
                        if (!mIsStart) {
                            mCurIndex -= 10;
                        }
                        Toast.makeText(DingcanTJListActivity.this, errMsg,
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
    public void onClick(View v) {
        InputUtil.hideKeyboard(DingcanTJListActivity.this);
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            // Opens the form for adding an order; the button is hidden in onCreate, so this runs
            // only if it is made visible.
            case R.id.im_fabu://发布
                Intent intent = new Intent();
                intent.setClass(DingcanTJListActivity.this, OrderAddActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(DingcanTJListActivity.this);
        // Ends the registration made in onCreate so the manager no longer calls refresh() on a
        // destroyed activity.
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroy();
    }
}
