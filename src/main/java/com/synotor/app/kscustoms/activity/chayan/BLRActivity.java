/*
 * Shows a paged, searchable list of customs declaration records in one activity, with the query
 * and title chosen by the menuType intent extra. onCreate wires up the search box, the history
 * button and the pull-to-refresh list. Every load goes through initData, which builds a filter for
 * the menuType and asks the server for one page of ten rows through GetAllJson. Its callback then
 * either replaces or appends to mData, the list the adapter renders. The fields mIsStart,
 * mCurIndex, total and hasMoreData carry paging state from each request to its callback, and the
 * instance registers with ListenerManager so refresh can be triggered through it.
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
import com.synotor.app.kscustoms.adapter.chayan.BGDListAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYHZHead;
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

/**
 * @Description 智慧查验-报关单列表，按 menuType 区分查询内容
 */

public class BLRActivity extends BaseActivity implements View.OnClickListener, IListener {

    /**
     * Backing list handed to the adapter at construction; it is only cleared and refilled in
     * place, so the adapter keeps rendering the same object.
     */
    private List<ZHCYHZHead> mData = new ArrayList<>();
    /**
     * Accumulated rows for ZHCY-PDXQ, filled the same way as mData but never passed to the
     * adapter.
     */
    private List<ZHCYPDHead> mZHCYPDHeadData = new ArrayList<>();

    private List<ZHCYPDHead> ZHCYPDHeadData;
    /**
     * Rows of the most recent page for the BLR, BLR-LSJL and RKSQ types, replaced by each
     * successful response before being copied into mData.
     */
    private List<ZHCYHZHead> newData = new ArrayList<>();
    private Boolean isSuccess;
    private String msg = "";
    /**
     * Search text used by the current query; set on pull-down and by refresh, and reused unchanged
     * by scroll loads.
     */
    private String param = "";
    private BGDListAdapter adapter;
    /**
     * True when the next request loads page one and replaces the list, false when it appends the
     * next page.
     */
    private boolean mIsStart = true;
    /**
     * Count of rows requested so far, in steps of ten; PageIndex is derived from it, and it is
     * clamped to total once the last page arrives.
     */
    private int mCurIndex = 0;
    private int total = 0;
    /**
     * Passed to the list after each response to tell it whether another page may still be loaded.
     */
    private boolean hasMoreData = true;
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    private EditText mi_decl_search;
    private String keyCode;
    /**
     * Shown once in onCreate for the first load; only the callbacks of initData dismiss it.
     */
    private ProgressDialog pd;
    /**
     * Chooses the query, the server service and the title; an absent extra becomes an empty
     * string, which matches none of the branches.
     */
    private String menuType;
    private TextView title, tv_bianji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索核注清单号/报关单号");
        // The keyboard search action reloads from page one with the current text; other actions
        // return false so their default handling still runs.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清空搜索框时重新加载全部数据
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        title = (TextView) findViewById(R.id.title);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        // The history button is shown by default and hidden only in the history view itself.
        tv_bianji.setVisibility(View.VISIBLE);
        tv_bianji.setText("历史记录");
        tv_bianji.setTextColor(getResources().getColor(R.color.white));
        tv_bianji.setOnClickListener(this);
        // 以下类型在此页面不设置标题
        if ("ZHCY-PDXQ".equals(menuType)) {
        } else if ("ZHCY-PDLS".equals(menuType)
                || "ZHCY-BHJD".equals(menuType)
                || "ZHCY-BHQR".equals(menuType)
                || "ZHCY-BHLS".equals(menuType)
                || "ZHCY-CYGJ".equals(menuType)
                || "ZHCY-WDCY".equals(menuType)
                || "ZHCY-XZZY".equals(menuType)) {
        } else if ("ZHCY-GQHD".equals(menuType)) {
            title.setText("关企互动");
        } else if ("ZHCY-BLR".equals(menuType)) {
            title.setText("报关单补录入");
        } else if ("ZHCY-CYDJ".equals(menuType) || "ZHCY-CYLS".equals(menuType)) {
        }else if("ZHCY-RKSQ".equals(menuType)){
            title.setText("入库申请");
        }else if ("ZHCY-BLR-LSJL".equals(menuType)) {
            // ZHCY-BLR-LSJL is the mode the history button opens, so the button is hidden there
            // and the history view cannot open itself again.
            tv_bianji.setVisibility(View.GONE);
        }

        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        // The dialog cannot be cancelled by back or by touching outside, so the user waits until
        // the first response or failure dismisses it.
        pd = new ProgressDialog(this, 3);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // The pull-up gesture is off and scroll loading is on, so further pages are fetched by
        // reaching the end of the list.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        // The adapter receives mData itself, so later updates must change that list and then call
        // notifyDataSetChanged.
        adapter = new BGDListAdapter(this, mData, this, menuType);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The search box is re-read on every pull-down; scroll loads reuse it, so the next
                // page matches the list shown.
                param = mi_decl_search.getText().toString().trim();
                // Marks this as a first-page load, so initData resets the counters and the
                // callback replaces the rows.
                mIsStart = true;
                initData(param);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Appends the next page with the param stored by the last pull-down or refresh,
                // not the box's current text.
                mIsStart = false;
                initData(param);
            }
        });
        setLastUpdateTime();
        // Starts the first load through the pull-down listener after a short delay, so the initial
        // query follows the same path as a manual refresh.
        mPullListView.doPullRefreshing(false, 500);
        // Registration lets refresh be invoked through ListenerManager; onDestroy removes it.
        ListenerManager.getInstance().registerListtener(this);

    }

    /**
     * Puts the current time on the list as its last-updated label; called at start and after every
     * response.
     */
    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Builds the request for one page of the current menuType and sends it; the callback updates
     * the paging fields and the list. For menuTypes with an empty branch the serviceId stays
     * empty, and only the paging keys are sent.
     */
    public void initData(String param) {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean1> list = new ArrayList<ValueBean1>();
        String serviceId = "";
        if ("ZHCY-PDXQ".equals(menuType)) {
            serviceId = "ZhcyPdSearch";
            // The same text goes into both the declaration number and the bonded inventory number,
            // so one search box can match either.
            list.add(new ValueBean1("BG_NO", param, 1));
            list.add(new ValueBean1("BOND_INVT_NO", param, 1));
            pa.put("SortExpression", "CREATE_DATE DESC");
            String jsonData = JsonDataUtils.analysisYuYueData1(list);
            pa.put("JsonData", jsonData);
        } else if ("ZHCY-PDLS".equals(menuType)
                || "ZHCY-BHJD".equals(menuType)
                || "ZHCY-BHQR".equals(menuType)
                || "ZHCY-BHLS".equals(menuType)
                || "ZHCY-CYGJ".equals(menuType)
                || "ZHCY-WDCY".equals(menuType)
                || "ZHCY-XZZY".equals(menuType)) {

        } else if ("ZHCY-GQHD".equals(menuType)) {
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("GATEJOB_NO", "", 1));//工单编号
            list.add(new ValueBean1("DECL_ETPS_NAME", "", 1));
            list.add(new ValueBean1("QYBC_ETPS_CODE", "", 1));
            list.add(new ValueBean1(false, "CREATE_DATE", "", "Data", "=", 5));
            list.add(new ValueBean1(false, "STATUS", "", "string", "=", 0));
            // In this mode the search text filters on the declaring enterprise code.
            list.add(new ValueBean1(false, "DECL_ETPS_CODE", param, "string", "=", 0));
            list.add(new ValueBean1(false, "IS_APP", "1", "", "", 2));
            pa.put("SortExpression", "CREATE_DATE DESC");
            String jsonData = JsonDataUtils.analysisYuYueData1(list);
            pa.put("JsonData", jsonData);

        } else if ("ZHCY-BLR".equals(menuType)) {
            serviceId = "ZhcyJdSearch";
            // The trade code from the logged-in user's configuration limits the results to that
            // company; Config.userBean and its configuration must already be set.
            String trade_code = Config.userBean.getUserConfig().getTRADE_CODE();
            list.add(new ValueBean1(false, "INVT_BG_NO", param, "string", "like", 2));
            list.add(new ValueBean1("ENTRY_NO", "", 1));
            list.add(new ValueBean1(false, "BOND_INVT_NO", "", "string", "like", 0));
            list.add(new ValueBean1(false, "TRADE_CODE", trade_code, 2));
            list.add(new ValueBean1(false, "INPUT_TIME", "", "Date", "=", 5));
            // The two BLR branches differ only in this flag: "1" for the main list and "0" in the
            // ZHCY-BLR-LSJL history branch.
            list.add(new ValueBean1(false, "BG_SAVE_FLAG", "1", 2));
            list.add(new ValueBean1(false, "DCLCUS_FLAG", "1", "string", "=", 0));
            pa.put("SortExpression", "A.INPUT_TIME DESC");
            String jsonData = JsonDataUtils.analysisYuYueData1(list);
            pa.put("JsonData", jsonData);
        } else if ("ZHCY-BLR-LSJL".equals(menuType)) {
            serviceId = "ZhcyJdSearch";
            String trade_code = Config.userBean.getUserConfig().getTRADE_CODE();
            list.add(new ValueBean1(false, "INVT_BG_NO", param, "string", "like", 2));
            list.add(new ValueBean1("ENTRY_NO", "", 1));
            list.add(new ValueBean1(false, "BOND_INVT_NO", "", "string", "like", 0));
            list.add(new ValueBean1(false, "TRADE_CODE", trade_code, 2));
            list.add(new ValueBean1(false, "INPUT_TIME", "", "Date", "=", 5));
            list.add(new ValueBean1(false, "BG_SAVE_FLAG", "0", 2));
            list.add(new ValueBean1(false, "DCLCUS_FLAG", "1", "string", "=", 0));
            pa.put("SortExpression", "A.INPUT_TIME DESC");
            String jsonData = JsonDataUtils.analysisYuYueData1(list);
            pa.put("JsonData", jsonData);
        } else if ("ZHCY-CYDJ".equals(menuType)
                || "ZHCY-CYLS".equals(menuType)) {

        } else if("ZHCY-RKSQ".equals(menuType)) {
            serviceId = "ZhcyWhSearch";
            // This query is a fixed JSON string that ignores the search text, and its status
            // filter is always "10".
            pa.put("JsonData","{\"GATEJOB_NO\":\"\",\"BG_NO\":\"\",\"ENTER_WH_DECL_STATUS\":\"10\",\"ENTER_WH_DECL_TIME\":\"\",\"DECL_ETPS_CODE\":\"\",\"RECV_SEND_EPTS_CD\":\"\",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like,RECV_SEND_EPTS_CD@RECV_SEND_EPTS_CD|string|=,DECL_ETPS_CODE@DECL_ETPS_CODE|string|=,BG_NO@BG_NO|string|like,ENTER_WH_DECL_STATUS@ENTER_WH_DECL_STATUS|string|m,ENTER_WH_DECL_TIME@TRUNC(ENTER_WH_DECL_TIME)|Date|=,ENTER_WH_DECL_TIME_START@TRUNC(ENTER_WH_DECL_TIME)|Date|start,ENTER_WH_DECL_TIME_END@TRUNC(ENTER_WH_DECL_TIME)|Date|end\",\"sort\":\"A.ENTER_WH_DECL_TIME DESC\"}");
        }
        // Pages are ten rows, matching the step of ten used for mCurIndex.
        pa.put("PageSize", String.valueOf(10));
        pa.put("NeedPage", "true");
        // A first-page load resets the counter to 10 and turns loading back on, so a new search
        // after reaching the end can page again.
        if (mIsStart) {
            pa.put("PageIndex", String.valueOf(1));
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            // Example: after the first page mCurIndex is 10; the next scroll load makes it 20 and
            // PageIndex 20 / 10 = 2, then 30 gives 3. The division is integer, so Math.ceil
            // receives an already whole number.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // Captured so the callback clears or appends according to the mode of this request, even
        // if mIsStart changes before the response arrives.
        final boolean isStart = mIsStart;
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(BLRActivity.this);
                Gson gson = new Gson();
                // ZHCY-PDXQ rows go into mZHCYPDHeadData; newData is not changed in this branch.
                if ("ZHCY-PDXQ".equals(menuType)) {
                    ZHCYPDHeadData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYPDHead>>() {
                    }.getType());
                    if (ZHCYPDHeadData != null && ZHCYPDHeadData.size() > 0) {
                        // Integer.parseInt needs the total count as a numeric string; a
                        // non-numeric value throws here.
                        total = Integer.parseInt(result.getTotalCount());
                        // Example: with total 25, successive pages leave mCurIndex at 10, 20 and
                        // then 30. Since 30 is at least 25, it is clamped to 25 and hasMoreData
                        // becomes false.
                        if (mCurIndex >= total) {
                            mCurIndex = total;
                            hasMoreData = false;
                        }
                    } else {
                        total = 0;
                        ZHCYPDHeadData = new ArrayList<ZHCYPDHead>();
                    }
                    if (isStart) {
                        mZHCYPDHeadData.clear();
                        mZHCYPDHeadData.addAll(ZHCYPDHeadData);
                    } else {
                        mZHCYPDHeadData.addAll(ZHCYPDHeadData);
                    }
                } else if ("ZHCY-PDLS".equals(menuType)
                        || "ZHCY-BHJD".equals(menuType)
                        || "ZHCY-BHQR".equals(menuType)
                        || "ZHCY-BHLS".equals(menuType)
                        || "ZHCY-CYGJ".equals(menuType)
                        || "ZHCY-WDCY".equals(menuType)
                        || "ZHCY-XZZY".equals(menuType)
                        || "ZHCY-GQHD".equals(menuType)) {
                } else if ("ZHCY-BLR".equals(menuType) || "ZHCY-BLR-LSJL".equals(menuType)) {
                    // BLR and BLR-LSJL responses are read as ZHCYHZHead rows, the type held by
                    // mData.
                    newData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZHead>>() {
                    }.getType());
                    if (newData != null && newData.size() > 0) {
                        total = Integer.parseInt(result.getTotalCount());
                        if (mCurIndex >= total) {
                            mCurIndex = total;
                            hasMoreData = false;
                        }
                    } else {
                        // An empty first page means no matches, so the count shown becomes 0; an
                        // empty later page only ends paging and keeps the earlier total.
                        if (mIsStart) {
                            total = 0;
                        } else {
                            hasMoreData = false;
                        }
                        // Replaced with an empty list so the addAll into mData below still works
                        // when the server returns null.
                        newData = new ArrayList<ZHCYHZHead>();
                    }
                } else if ("ZHCY-CYDJ".equals(menuType)
                        || "ZHCY-CYLS".equals(menuType)) {
                } else if ("ZHCY-RKSQ".equals(menuType)) {
                    newData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZHead>>() {
                    }.getType());
                    if (newData != null && newData.size() > 0) {
                        total = Integer.parseInt(result.getTotalCount());
                        if (mCurIndex >= total) {
                            mCurIndex = total;
                            hasMoreData = false;
                        }
                    } else {
                        total = 0;
                        newData = new ArrayList<ZHCYHZHead>();
                    }
                }
                isSuccess = true;

                // The title shows the total from the response in parentheses, for example "(25)".
                if ("ZHCY-PDXQ".equals(menuType)) {
                    title.setText("智慧查验派单作业" + "(" + total + ")");
                } else if ("ZHCY-PDLS".equals(menuType)
                        || "ZHCY-BHJD".equals(menuType)
                        || "ZHCY-BHQR".equals(menuType)
                        || "ZHCY-BHLS".equals(menuType)
                        || "ZHCY-CYGJ".equals(menuType)
                        || "ZHCY-WDCY".equals(menuType)
                        || "ZHCY-XZZY".equals(menuType)) {
                } else if ("ZHCY-GQHD".equals(menuType)) {
                    title.setText("关企互动" + "(" + total + ")");
                } else if ("ZHCY-BLR".equals(menuType)) {
                    title.setText("报关单补录入" + "(" + total + ")");
                } else if ("ZHCY-CYDJ".equals(menuType)
                        || "ZHCY-CYLS".equals(menuType)) {
                } else if ("ZHCY-RKSQ".equals(menuType)) {
                    title.setText("入库申请" + "(" + total + ")");
                } else if ("ZHCY-BLR-LSJL".equals(menuType)) {
                    title.setText("历史记录" + "(" + total + ")");
                }

                // A first-page load replaces the rows and a scroll load appends them; mData is the
                // adapter's list, so it is changed in place.
                if (isStart) {
                    mData.clear();
                    mData.addAll(newData);
                } else {
                    mData.addAll(newData);
                }
                adapter.notifyDataSetChanged();
                // Both completion calls are made because the callback does not record which
                // gesture started the request.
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
                // A failed scroll load steps the counter back by ten, so the next attempt asks for
                // the same page again; a failed first-page load keeps its reset values.
                if (!mIsStart) {
                    mCurIndex -= 10;
                }
                Toast.makeText(BLRActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }
        }).execute();
    }

    /**
     * IListener callback, also used by the search box: stores the trimmed search text, resets
     * paging to page one, and starts a pull-down refresh, which runs initData.
     */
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
        // The keyboard is hidden before any click is handled.
        InputUtil.hideKeyboard(BLRActivity.this);
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.tv_bianji:
                // Opens another instance of this activity in history mode; no keyCode is passed,
                // so there it becomes an empty string.
                Intent intent = new Intent();
                intent.setClass(BLRActivity.this, BLRActivity.class);
                intent.putExtra("menuType", "ZHCY-BLR-LSJL");
                startActivity(intent);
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
        // Unregistering here matches the registration in onCreate, so ListenerManager no longer
        // holds the destroyed instance.
        InputUtil.hideKeyboard(BLRActivity.this);
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
