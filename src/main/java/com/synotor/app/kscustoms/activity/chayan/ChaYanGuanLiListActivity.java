/*
 * Shows a searchable, pull-to-refresh list of inspection records whose server filter and title
 * depend on the menuType intent extra. onCreate wires the search box, title, progress dialog and
 * list, then starts a pull refresh whose listener calls initData. initData builds the filter
 * conditions for the current menuType, requests a page of 10 rows through GetAllJson, and its
 * callback merges the rows into mData, which the adapter shares, then updates the title count and
 * the paging flags. refresh() resets paging and restarts the pull; it is also the IListener
 * callback, registered with ListenerManager in onCreate and unregistered in onDestroy.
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
import com.synotor.app.kscustoms.adapter.chayan.ChaYanGuanLiListAdapter;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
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

public class ChaYanGuanLiListActivity extends BaseActivity implements View.OnClickListener, IListener {
    /**
     * ZHCYPDHeadData holds only the most recently parsed page and is replaced on each successful
     * response; mData accumulates the pages the list shows.
     */
    private List<ZHCYPDHead> newData, ZHCYPDHeadData;
    private ProgressDialog pd;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private ChaYanGuanLiListAdapter adapter;
    private Boolean isSuccess;
    /**
     * The adapter is built with this exact list instance, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<ZHCYPDHead> mData = new ArrayList<>();
    private String msg = "";
    /**
     * Trimmed search text, sent as the BGHZ_NO "like" condition; it is captured only on pull-down
     * and refresh(), so scroll loads reuse it and later pages match the first.
     */
    private String param = "";
    private TextView title;
    private TextView tv_bianji;
    //筛选字段
    private String keyCode;
    private String menuType;

    /**
     * True makes the next response replace mData from page 1; false appends the next page.
     */
    private boolean mIsStart = true;
    /**
     * Rows requested so far, in steps of 10; capped to total once the server reports no more rows.
     */
    private int mCurIndex = 0;
    private int total = 0;
    /**
     * Passed to the list view after each response to enable or stop scroll loading.
     */
    private boolean hasMoreData = true;
    private EditText mi_decl_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, ""); // 设置透明状态栏
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索核注清单号/报关单号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard search action reloads; other actions return false so their
                // default handling still runs.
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
                // Clearing the box reloads the unfiltered list, since refresh() reads the now
                // empty text.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        // Missing extras become empty strings, so an absent menuType matches no branch below and
        // keeps the layout's default title.
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        title = (TextView) findViewById(R.id.title);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        tv_bianji.setText("历史记录");
        tv_bianji.setOnClickListener(this);
        // Only the weighing menu shows the history link that onClick acts on.
        if ("ZHCY-CZZY".equals(menuType)) {
            title.setText("称重作业");
            tv_bianji.setVisibility(View.VISIBLE);
        } else if ("ZHCY-CZZY-LSJL".equals(menuType)) {
            title.setText("历史记录");
        } else if ("ZHCY-CYGJ".equals(menuType)) {
            title.setText("查验工具");
        } else if ("ZHCY-TXZY".equals(menuType)) {
            title.setText("掏箱作业");
        } else if ("ZHCY-XZZY-CZ".equals(menuType)) {
            title.setText("熏蒸作业");
        } else if ("ZHCY-XZZY-XZD".equals(menuType)) {
            title.setText("熏蒸作业");
        }

        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        pd = new ProgressDialog(this, 3);
        pd.setMessage("正在查询，请稍候......");
        // The dialog cannot be dismissed by the user; the first request's success or failure
        // callback closes it.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        //不可上拉加载
        mPullListView.setPullLoadEnabled(false);
        //可以滚动加载
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();

        js:
            {
                // The adapter gets mData by reference plus menuType, so notifyDataSetChanged after
                // mutating mData is enough to redraw.
                adapter = new ChaYanGuanLiListAdapter(ChaYanGuanLiListActivity.this, mData, menuType);
            }
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);  //隐藏拉动条
        // Pull-down starts over from page 1 with fresh search text; pull-up, fired by scroll
        // loading, appends the next page with the stored text.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
        setLastUpdateTime();
        // Starts the first load through the same pull-refresh path that refresh() uses.
        mPullListView.doPullRefreshing(false, 500);
        ListenerManager.getInstance().registerListtener(this);//注册监听者--自己
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Every branch queries ZhcyPdSearch sorted by CREATE_DATE DESC and differs only in its status
     * conditions; a menuType matching no branch sends an empty service id and an empty condition
     * list.
     */
    public void initData(String param) {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        String serviceId = "";
        if ("ZHCY-CZZY".equals(menuType)) {
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO", "", 1));
            list.add(new ValueBean1(true, "STATUS", "20,30,40,50", "string", "m", 1));//20:已经接单，30:正在处理中，40:处理完成，50：放行
            list.add(new ValueBean1(true, "IS_WEIGHT", "1", "string", "=", 1));
            list.add(new ValueBean1(true, "IS_WEIGHT_STATUS", "1,2", "string", "m", 1));//00:未称重，01:正在称重，02：称重完成，03:全货柜不过磅
            // The search text goes in even when empty, so the same condition list serves both
            // filtered and unfiltered loads.
            list.add(new ValueBean1(false, "BGHZ_NO", param, "string", "like", 2));
            pa.put("SortExpression", "CREATE_DATE DESC");
        } else if ("ZHCY-CZZY-LSJL".equals(menuType)) {
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO", "", 1));
            // History differs from the weighing list by also accepting STATUS 90 and by
            // IS_WEIGHT_STATUS 2,3 instead of 1,2.
            list.add(new ValueBean1(true, "STATUS", "20,30,40,50,90", "string", "m", 1));//20:已经接单，30:正在处理中，40:处理完成，50：放行
            list.add(new ValueBean1(true, "IS_WEIGHT", "1", "string", "=", 1));
            list.add(new ValueBean1(true, "IS_WEIGHT_STATUS", "2,3", "string", "m", 1));//00:未称重，01:正在称重，02：称重完成，03:全货柜不过磅
            list.add(new ValueBean1(false, "BGHZ_NO", param, "string", "like", 2));
            pa.put("SortExpression", "CREATE_DATE DESC");
        } else if ("ZHCY-CYGJ".equals(menuType)) {
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO", "", 1));
            // The tools list uses the shorter constructor and filters on STATUS 20 alone, with no
            // weighing, unpacking or fumigation conditions.
            list.add(new ValueBean1("STATUS", "20", 1));//20:已经接单，30:正在处理中，40:处理完成，50：放行
            list.add(new ValueBean1(false, "BGHZ_NO", param, "string", "like", 2));
            pa.put("SortExpression", "CREATE_DATE DESC");
        } else if ("ZHCY-TXZY".equals(menuType)) {
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO", "", 1));
            list.add(new ValueBean1(true, "STATUS", "20,30,40,50", "string", "m", 1));//20:已经接单，30:正在处理中，40:处理完成，50：放行
            list.add(new ValueBean1(true, "IS_TX", "1", "string", "=", 1));//0:不要通行，1:需要通行
            list.add(new ValueBean1(true, "IS_STOP_CHECK", "0", "string", "=", 1));//0:未放行，1:已放行
            //是否通行状态(0:未通行,1:审批中,2:审核通过,3:不通过)
            list.add(new ValueBean1(true, "IS_TX_STATUS", "1,2,3", "string", "m", 1));
            list.add(new ValueBean1(false, "BGHZ_NO", param, "string", "like", 2));
            pa.put("SortExpression", "CREATE_DATE DESC");
        } else if ("ZHCY-XZZY-CZ".equals(menuType)) {
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO", "", 1));
            list.add(new ValueBean1(true, "STATUS", "20,30,40,50", "string", "m", 1));//20:已经接单，30:正在处理中，40:处理完成，50：放行
            list.add(new ValueBean1(true, "IS_XZ", "1", "string", "=", 1));//0:不要熏蒸，1:需要熏蒸
            list.add(new ValueBean1(true, "IS_STOP_CHECK", "0", "string", "=", 1));//0:未放行，1:已放行
            // This branch and the next share a title and differ only here: 1 here, 2,3 there.
            list.add(new ValueBean1(true, "IS_XZ_STATUS", "1", "string", "=", 1));//0:未熏蒸,1:待熏蒸,2:已熏蒸,3:熏蒸完成
            list.add(new ValueBean1(false, "BGHZ_NO", param, "string", "like", 2));
            pa.put("SortExpression", "CREATE_DATE DESC");
        } else if ("ZHCY-XZZY-XZD".equals(menuType)) {
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO", "", 1));
            list.add(new ValueBean1(true, "STATUS", "20,30,40,50", "string", "m", 1));//20:已经接单，30:正在处理中，40:处理完成，50：放行
            list.add(new ValueBean1(true, "IS_XZ", "1", "string", "=", 1));//0:不要熏蒸，1:需要熏蒸
            list.add(new ValueBean1(true, "IS_STOP_CHECK", "0", "string", "=", 1));//0:未放行，1:已放行
            list.add(new ValueBean1(true, "IS_XZ_STATUS", "2,3", "string", "m", 1));//0:未熏蒸,1:待熏蒸,2:已熏蒸,3:熏蒸完成
            list.add(new ValueBean1(false, "BGHZ_NO", param, "string", "like", 2));
            pa.put("SortExpression", "CREATE_DATE DESC");
        }
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("PageSize",String.valueOf(10));
        pa.put("NeedPage","true");
        // Example: a first load sends PageIndex 1 and sets mCurIndex to 10; a scroll load raises
        // it to 20 and sends 20 / 10 = page 2, the next to 30 and page 3.
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // The mode at request time decides below whether this response replaces or appends, even
        // if mIsStart changes before it arrives.
        final boolean isStart = mIsStart;
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                //在查询信息的同时隐藏键盘
                InputUtil.hideKeyboard(ChaYanGuanLiListActivity.this);
                Gson gson = new Gson();
                ZHCYPDHeadData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYPDHead>>() {
                }.getType());
                // A null or empty result is treated as zero rows, so the code below always gets a
                // list. An empty scroll-load page keeps the total and stops loading more.
                if (ZHCYPDHeadData != null && ZHCYPDHeadData.size() > 0) {
                    // TotalCount must be a numeric string here, or parseInt throws inside the
                    // callback.
                    total = Integer.parseInt(result.getTotalCount());
                    // Example: with total 23, the third page takes mCurIndex to 30, which is at
                    // least 23, so it is capped to 23 and scroll loading stops.
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                }else {
                    if (mIsStart) {
                        total = 0;
                    } else {
                        hasMoreData = false;
                    }
                    ZHCYPDHeadData = new ArrayList<>();
                }
                // A first page replaces the list contents; a later page is appended after the rows
                // already shown.
                if (isStart) {
                    mData.clear();
                    mData.addAll(ZHCYPDHeadData);
                } else {
                    mData.addAll(ZHCYPDHeadData);
                }
                // The count in the title is the server's total, not the number of rows loaded so
                // far.
                if ("ZHCY-CZZY".equals(menuType)) {
                    title.setText("称重作业(" + total + ")");
                } else if ("ZHCY-CZZY-LSJL".equals(menuType)) {
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-CYGJ".equals(menuType)) {
                    title.setText("查验工具(" + total + ")");
                } else if ("ZHCY-TXZY".equals(menuType)) {
                    title.setText("掏箱作业(" + total + ")");
                } else if ("ZHCY-XZZY-CZ".equals(menuType)) {
                    title.setText("熏蒸作业(" + total + ")");
                } else if ("ZHCY-XZZY-XZD".equals(menuType)) {
                    title.setText("熏蒸作业(" + total + ")");
                }
                isSuccess = true;
                adapter.notifyDataSetChanged();
                // Both completion calls are made because the callback does not track which gesture
                // started the request; hasMoreData is applied after them.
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
                // A failed scroll load takes mCurIndex back by 10, so the next attempt asks for
                // the same page; a failed first load leaves mData as it was.
                isSuccess = false;
                if (!mIsStart) {
                    mCurIndex -= 10;
                }
                Toast.makeText(ChaYanGuanLiListActivity.this, errMsg, Toast.LENGTH_SHORT).show();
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
        // Resets the same state as a pull-down, then triggers the pull so the reload goes through
        // onPullDownToRefresh.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, before the view is identified.
        InputUtil.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.tv_bianji:
                // The history link reopens this same activity in ZHCY-CZZY-LSJL mode; no other
                // extras are passed, and other menu types do nothing here.
                Intent intent = new Intent();
                if ("ZHCY-CZZY".equals(menuType)) {
                    intent.setClass(ChaYanGuanLiListActivity.this, ChaYanGuanLiListActivity.class);
                    intent.putExtra("menuType", "ZHCY-CZZY-LSJL");
                    startActivity(intent);
                }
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
        // Unregistering stops ListenerManager from calling refresh() on this activity once it is
        // destroyed.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
