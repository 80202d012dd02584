/*
 * Shows a paged, searchable list of published meal-ordering entries and opens the screen for
 * adding a new one. onCreate wires up the search box, title bar and pull-to-refresh list, then
 * starts the first load through the list's pull-down refresh. Pulling down, scrolling to the end
 * and refresh() all lead to initListeren, which sends a paged "OrderingReleaseSearch" query
 * through GetAllJson. Its callbacks replace or append rows in mDate, which the adapter shares, and
 * write the server total into the title. mIsStart, mCurIndex and hasMoreData are the paging state
 * that the listeners and the callbacks read and write in turn.
 */
package com.synotor.app.kscustoms.activity.dingcan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.synotor.app.kscustoms.adapter.dingcan.OrderPublicAdapter;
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

public class OrderPublicActivity extends BaseActivity implements View.OnClickListener, IListener {

    private EditText mi_decl_search;
    private TextView title;
    private ListView mListView;
    private ImageView im_fabu;
    private PullToRefreshListView mPullListView;
    private OrderPublicAdapter adapter;
    /**
     * Backing list given to the adapter, so it is changed in place and then notifyDataSetChanged
     * is called; reassigning it would disconnect the adapter.
     */
    private List<OrderPublicBean> mDate = new ArrayList<>();
    private List<OrderPublicBean> newData;
    /**
     * Search text for the current query. It is captured on pull-down and refresh, and reused
     * unchanged on pull-up so later pages match the first.
     */
    private String param = "";
    /**
     * True for a first-page load and false for load-more; it decides the page index and whether
     * rows replace or append.
     */
    private boolean mIsStart = true;
    /**
     * Rows requested so far, in steps of 10. The page index for load-more is derived from it.
     */
    private int mCurIndex = 0;
    /**
     * Total reported by the server, shown in the title.
     */
    private int total = 0;
    private boolean hasMoreData = true;
    private String keyCode;

    private String message;
    private Boolean isSuccess;
    private ProgressDialog pd;
    private String msg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_public);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        mi_decl_search = findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索食品名称");
        // 搜索框的编辑中输入事件
        mi_decl_search.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard search action reloads from page 1; returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();
                return true;
            }
            return false;
        });
        // 文本变化监听
        mi_decl_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only fully clearing the box triggers a reload, which brings back the unfiltered
                // list. Partial edits do not query until search is pressed.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        // The extra is read null-safely, so a missing value becomes an empty string.
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        title = findViewById(R.id.title);
        title.setText("订餐发布");
        ImageButton title_back = findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        // 发布按钮
        im_fabu = findViewById(R.id.im_fabu);
        im_fabu.setVisibility(View.VISIBLE);
        im_fabu.setOnClickListener(this);

        // Blocking dialog shown before the first load. Either callback dismisses it.
        pd = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        mPullListView = findViewById(R.id.lv_goods);
        // The pull-up gesture is off, so more rows load on scrolling to the end; pull-down refresh
        // stays on.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new OrderPublicAdapter(this, mDate,"");
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initListeren(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsStart = false;
                initListeren(param);
            }
        });

        setLastUpdateTime();
        // The first load goes through the pull-down path, so onPullDownToRefresh reads the search
        // text and sets mIsStart.
        mPullListView.doPullRefreshing(false, 500);
        // 注册事件监听器
        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    @Override
    public void refresh() {
        // Resets the paging state to the first page, then triggers pull-down. The query itself
        // runs from onPullDownToRefresh, which rereads the search text.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    public void countReduce() {
        String str = title.getText().toString();
        // Takes the number between the first "(" and the last ")" of the title, in the format the
        // success callback writes. For example, a count of 5 in the title becomes 4.
        int count = Integer.parseInt(str.substring(str.indexOf("(") + 1, str.lastIndexOf(")")));
        title.setText("订餐发布" + "(" + (count - 1) + ")");
    }


    /**
     * 初始化数据
     */
    public void initListeren(String param) {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        // The only filter is FOOD_NAME with the search text, which JsonDataUtils encodes into
        // JsonData.
        list.add(new ValueBean1("FOOD_NAME", param, 1));
        pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
        pa.put("NeedPage", "true");
        pa.put("PageSize", String.valueOf(10));
        // Newest releases come first. The page size of 10 matches the step used for mCurIndex.
        pa.put("SortExpression", "RELEASE_DATE DESC");
        if (mIsStart) {// 刷新or刚进来无数据 （重新获取）
            pa.put("PageIndex", "1");
            mCurIndex = 10;// 重新
            hasMoreData = true;
        } else {// 上拉加载更多
            // 10条
            mCurIndex = mCurIndex + 10;
            // Example: after page 1, mCurIndex is 10. The first scroll load makes it 20 and
            // requests page 20/10 = 2; the next requests page 3. The integer division runs before
            // Math.ceil.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));

        }
        // Snapshot of mIsStart at request time. The success callback uses it to choose between
        // replacing and appending rows.
        final boolean isStart = mIsStart;
        new GetAllJson(OrderPublicActivity.this, pa, "OrderingReleaseSearch")
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        // 数据加载结束的操作
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        InputUtil.hideKeyboard(OrderPublicActivity.this);
                        // 解析数据并判断是否为空
                        Gson gson = new Gson();
                        // Parses the result JSON array into beans with a Gson TypeToken for
                        // List<OrderPublicBean>.
                        newData = (List<OrderPublicBean>) gson.fromJson(result.getResult(), new TypeToken<List<OrderPublicBean>>() {
                        }.getType());
                        // A null or empty result adds no rows. On page 1 it sets the shown count
                        // to 0; on a later page it keeps the count and stops further loading.
                        if (newData == null || newData.size() <= 0) {
                            if (mIsStart) {
                                total = 0;
                            } else {
                                hasMoreData = false;
                            }
                            newData = new ArrayList<>();
                        } else {
                            // Example: with a total of 25, page 1 has mCurIndex 10 < 25, so
                            // loading continues. On page 3, mCurIndex 30 >= 25, so it is clamped
                            // to 25 and loading stops.
                            total = Integer.parseInt(result.getTotalCount());
                            if (mCurIndex >= total) {
                                // 总共可显示list对象小于初始指定长度，分页类修改为实际可提供的总数
                                mCurIndex = total;
                                hasMoreData = false;
                            }
                        }
                        isSuccess = true;
                        // countReduce parses this "(n)" format.
                        title.setText("订餐发布(" + total + ")");
                        if (isStart) {
                            mDate.clear();
                            mDate.addAll(newData);
                        } else {
                            mDate.addAll(newData);
                        }
                        adapter.notifyDataSetChanged();
                        // Both completions are called because the callback does not know which
                        // gesture started the load. setHasMoreData then tells the list whether
                        // scroll loading continues.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                        setLastUpdateTime();
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        // 数据加载结束的操作
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        isSuccess = false;
                        if (!mIsStart) {
                            // Undoes the load-more step so the next scroll load asks for the same
                            // page again.
                            mCurIndex = mCurIndex - 10;
                        }
                        Toast.makeText(OrderPublicActivity.this, errMsg, Toast.LENGTH_SHORT).show();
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
        InputUtil.hideKeyboard(OrderPublicActivity.this);
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.im_fabu:// 发布
                Intent intent = new Intent();
                // Opens OrderAddActivity on top of this screen.
                intent.setClass(OrderPublicActivity.this,OrderAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(OrderPublicActivity.this);
        // Pairs with the registration in onCreate.
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

}
