/*
 * Shows a searchable, paged list of food ordering releases from the OrderingReleaseSearch service,
 * ten rows at a time, newest release date first, filtered by the search text and a
 * RELEASE_STATUS_CODE of "90". onCreate wires up the search box, the pull-to-refresh list and the
 * adapter, then starts an automatic pull-down that calls initListeren for page 1. A pull-down, the
 * search key, clearing the box and refresh() all restart from page 1, while a load-more advances
 * mCurIndex and asks for the next page. The success callback replaces or appends rows in mDate,
 * which the adapter shares, and updates the title count and hasMoreData. The failure callback
 * shows the error and rolls back the page advance.
 */
package com.synotor.app.kscustoms.activity.dingcan;

import android.app.ProgressDialog;
import android.content.Context;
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
 * 订餐领取列表
 */
public class DingcanNingQuActivity extends BaseActivity implements View.OnClickListener, IListener {
    /**
     * Created and shown in onCreate before the first request. Whichever callback runs first
     * dismisses it, and later callbacks skip it because isShowing is then false.
     */
    private ProgressDialog pd;
    private ImageView im_fabu;
    private TextView title;
    private EditText mi_decl_search;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private DingcanQueRenAdapter adapter;

    /**
     * The backing list handed to the adapter. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same list object.
     */
    private List<OrderPublicBean> mDate = new ArrayList<>();

    /**
     * Rows parsed from the latest response. It becomes an empty list when the response has no
     * rows, so the merge never adds null.
     */
    private List<OrderPublicBean> newData;

    //关键字查询条件
    private String param = "";

    /**
     * True means the next request asks for page 1 and replaces the rows. False means it asks for
     * the following page and appends.
     */
    private boolean mIsStart = true;//下拉刷新/上拉加载更多标识
    /**
     * Counts the rows requested so far, in steps of ten. initListeren derives the page number from
     * it, and it is clamped to total once the last page arrives.
     */
    private int mCurIndex = 0;
    private int total = 0;//总条数
    /**
     * Handed to the list view after every response, so it decides whether scroll loading may ask
     * for another page.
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
        // The keyboard's search action reloads from page 1 with the current text. Returning true
        // only for that action consumes it, and other actions fall through to default handling.
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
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
                // Clearing the box reloads the unfiltered list. Any other edit waits for the
                // search action.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        // A missing extra is stored as an empty string, so keyCode is never null.
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        title = (TextView) findViewById(R.id.title);
        title.setText("订餐领取");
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
        // Shown before the automatic pull-down so the first load blocks the screen. Neither the
        // back key nor an outside tap can cancel it.
        pd.show();

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        // The adapter holds mDate itself, so changes to mDate appear only after
        // notifyDataSetChanged.
        adapter = new DingcanQueRenAdapter(this, mDate, "DCLQ");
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
                // A pull-down re-reads the box into param, so new text takes effect even without
                // the search key.
                mIsStart = true;
                initListeren(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                mIsStart = false;
                // Load-more reuses the param saved by the last pull-down or refresh. Text typed
                // since then without searching does not change the filter for later pages.
                initListeren(param);
            }
        });
        //设置最后更新时间
        setLastUpdateTime();
        //自动下拉刷新
        mPullListView.doPullRefreshing(false, 500);
        // Registers this activity as an IListener, paired with unRegisterListener in onDestroy.
        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        // The label records when the latest load finished, because it is called from both
        // callbacks as well as at start.
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }


    /**
     * Serves the search key, a cleared box and the IListener contract. It resets paging to page 1,
     * hides the soft keyboard and starts a pull-down, whose listener issues the request.
     */
    @Override
    public void refresh() {
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        InputMethodManager imm = (InputMethodManager) mi_decl_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mPullListView.doPullRefreshing(false, 500);
    }

    /**
     * Builds the query for one page and runs it through GetAllJson, whose callbacks merge the
     * result into mDate. FOOD_NAME carries the given text, even when it is empty.
     */
    public void initListeren(String param) {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> beans = new ArrayList<>();
        beans.add(new ValueBean1("FOOD_NAME", param, 1));
        beans.add(new ValueBean1("RELEASE_STATUS_CODE", "90", 1));
        pa.put("JsonData", JsonDataUtils.analysisYuYueData1(beans));
        pa.put("NeedPage", "true");
        pa.put("PageSize", String.valueOf(10));
        //降序才是最新的
        pa.put("SortExpression", "RELEASE_DATE DESC");
        // Page 1 resets the counters. A later page first adds ten, so mCurIndex 20 asks for page
        // 20 / 10 = 2, and the next load asks for page 3.
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }

        // Captured now, so the success callback replaces or appends according to the request
        // actually sent, even if mIsStart changes before the response.
        final boolean isStart = mIsStart;
        new GetAllJson(this, pa, "OrderingReleaseSearch")
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        InputUtil.hideKeyboard(DingcanNingQuActivity.this);

                        Gson gson = new Gson();
                        newData = gson.fromJson(result.getResult(),
                                new TypeToken<List<OrderPublicBean>>() {
                                }.getType());
                        // An empty or null first page sets total to 0; an empty later page keeps
                        // the count and stops further loading.
                        if (newData != null && newData.size() > 0) {
                            // getTotalCount must be a decimal integer string, or parseInt throws.
                            // Example: with total 25, page 3 leaves mCurIndex at 30, so it is
                            // clamped to 25 and loading stops.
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
                        // The title shows the server total in brackets, for example "(25)", or 0
                        // after an empty first page.
                        title.setText("订餐领取" + "(" + total + ")");

                        // A first page replaces every row, and later pages append after the
                        // existing ones.
                        if (isStart) {
                            mDate.clear();
                            mDate.addAll(newData);
                        } else {
                            mDate.addAll(newData);
                        }
                        adapter.notifyDataSetChanged();
                        // Both completion calls are made because either a pull-down or a load-more
                        // may have started this request.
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
                            // Undoes the ten added before a load-more, so the next attempt asks
                            // for the same page again.
                            mCurIndex -= 10;
                        }
                        // Rows already shown stay in place, and only the error text is shown.
                        Toast.makeText(DingcanNingQuActivity.this, errMsg, Toast.LENGTH_SHORT).show();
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
        // The keyboard is hidden before any click is handled.
        InputUtil.hideKeyboard(DingcanNingQuActivity.this);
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
        InputUtil.hideKeyboard(DingcanNingQuActivity.this);
        // Drops the registration made in onCreate before the activity goes away.
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

}
