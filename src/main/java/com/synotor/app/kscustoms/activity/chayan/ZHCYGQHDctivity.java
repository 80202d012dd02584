/*
 * Shows a searchable, paged list of records from the "QksmSearch" service, ten rows per page and
 * newest first, with the match count in the title. Several actions reset paging and load page 1: a
 * pull-down, a search-key press, clearing the search box, or a call to refresh() through the
 * ListenerManager registration. Scrolling to the end loads the next page and appends it. initData
 * builds each request from the mIsStart flag and mCurIndex, and its callback updates mData, total
 * and hasMoreData, which the next request then reads. The search text is kept in param, so later
 * pages stay on the same query.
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
import com.synotor.app.kscustoms.adapter.chayan.ZHCYGQHDAdapter;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYQKSM;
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
 * 关企互动
 */
public class ZHCYGQHDctivity extends BaseActivity implements View.OnClickListener, IListener {

    private TextView title;
    private PullToRefreshListView mPullListView;
    private ListView mListView;

    private List<ZHCYQKSM> newData;
    private Boolean isSuccess;
    private ZHCYGQHDAdapter adapter;
    private ProgressDialog pd;


    private String msg = "";

    /**
     * Search text of the list now shown; scroll loads send it unchanged.
     */
    private String param = "";
    private EditText mi_decl_search;
    /**
     * True when the next initData call should fetch page 1 and replace the list; false when it
     * should fetch a page to append.
     */
    private boolean mIsStart = true;
    /**
     * Rows requested so far: 10 after the first page, plus 10 for each scroll load, and clamped to
     * total once the end is reached.
     */
    private int mCurIndex = 0;
    private String keyCode;
    private int total = 0;
    /**
     * Cleared when a page comes back empty or the row count reaches total; it is passed to the
     * list so that scroll loading stops.
     */
    private boolean hasMoreData = true;

    private List<ZHCYQKSM> mData = new ArrayList<ZHCYQKSM>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(ZHCYGQHDctivity.this, false, "");

        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索单证编号/核注清单编号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; any other action is left to
                // default handling.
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
                // Emptying the box reloads the full list at once, while typed text waits for the
                // search key.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });

        final Intent intent = this.getIntent();
        //关键字
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");

        title = (TextView) findViewById(R.id.title);
        title.setText("关企互动");

        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        mPullListView.setPullLoadEnabled(false);// 上拉加载
        mPullListView.setScrollLoadEnabled(true);// 滚动加载
        mPullListView.setPullRefreshEnabled(true);// 下拉刷新

        mListView = mPullListView.getRefreshableView();

        adapter = new ZHCYGQHDAdapter(ZHCYGQHDctivity.this, mData);

        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the pull-down rereads the box; scroll loads page the query already shown.
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initData(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                mIsStart = false;
                initData(param);
            }
        });
        setLastUpdateTime();// 刷新最后一次更新的时间。
        // Starts the first load, which goes through the pull-down listener with the same reset as
        // a manual pull.
        mPullListView.doPullRefreshing(false, 500);
        // Registered here and unregistered in onDestroy, so that refresh() can be invoked from
        // elsewhere while this screen exists.
        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    public void initData(final String param) {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        String serviceId = "QksmSearch";
        // The trimmed search text filters on JOB_NO_INVT_NO, and IS_APP is fixed to "1";
        // JsonDataUtils turns both into the JsonData string.
        list.add(new ValueBean1(false, "JOB_NO_INVT_NO", param, 2));
        list.add(new ValueBean1(false, "IS_APP", "1", 2));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("PageSize", String.valueOf(10));
        pa.put("NeedPage", "true");
        pa.put("SortExpression", "A.CREATE_DATE DESC");

        if (mIsStart) {
            pa.put("PageIndex", "1");
            // One page of 10 now counts as requested.
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            // Integer division runs before Math.ceil, so with mCurIndex a multiple of 10 the page
            // is just mCurIndex / 10. Example: after the first page mCurIndex is 10, a scroll load
            // raises it to 20 and sends PageIndex 2.
            int pageIndex = (int) Math.ceil(mCurIndex / 10);
            pa.put("PageIndex", String.valueOf(pageIndex));
        }
        // Captured so the callback decides between replace and append by this request's own kind,
        // even if mIsStart changes before the answer arrives.
        final boolean isStart = mIsStart;
        new GetAllJson(ZHCYGQHDctivity.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

            @Override
            public void OnDataUserSuccess(Result result) {

                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                // Hides the keyboard left open by a search so that the results are visible.
                InputUtil.hideKeyboard(ZHCYGQHDctivity.this);

                Gson gson = new Gson();
                newData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYQKSM>>() {
                }.getType());
                // A null or empty result counts as zero rows and stops scroll loading; an empty
                // scroll-load page keeps the total.
                if (newData == null || newData.size() <= 0) {
                    if (mIsStart) {
                        total = 0;
                    }
                    newData = new ArrayList<>();
                    hasMoreData = false;
                } else {
                    // getTotalCount must hold a decimal integer, or parseInt throws
                    // NumberFormatException. Example with a total of 23: after the third page
                    // mCurIndex is 30, so it is set to 23 and loading stops.
                    total = Integer.parseInt(result.getTotalCount());
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                }

                isSuccess = true;
                title.setText("关企互动(" + total + ")");
                // A first page replaces every row; later pages are appended to mData, the list the
                // adapter was built with.
                if (isStart) {
                    mData.clear();
                    mData.addAll(newData);
                } else {
                    mData.addAll(newData);
                }
                adapter.notifyDataSetChanged();
                // Both completion calls are made so that whichever indicator started this request
                // stops.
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
                // On failure the rows already shown are kept and the page index is restored, so the
                // same page can be requested again.
                if (!mIsStart) {
                    mCurIndex -= 10;
                }
                isSuccess = false;
                Toast.makeText(ZHCYGQHDctivity.this, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                // hasMoreData is left as it was, so a failed scroll load can be retried by
                // scrolling again.
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }
        }).execute();
    }


    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Resets paging the same way as a pull-down and rereads the box, then lets the pull-down
        // listener request page 1.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on any click, before the view id is checked.
        InputUtil.hideKeyboard(ZHCYGQHDctivity.this);
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();// 返回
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
        // Unregistering pairs with the registration in onCreate; the activity is also removed from
        // ActivityControlUtils, which it joined in onCreate.
        InputUtil.hideKeyboard(ZHCYGQHDctivity.this);
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
