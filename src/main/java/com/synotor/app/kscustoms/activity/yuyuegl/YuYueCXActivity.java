/*
 * Shows a searchable, paged list of booking applications fetched from a remote query service, with
 * a match count in the title. The search box's keyboard search action, clearing the box, and the
 * IListener refresh() callback all lead to a pull-down reload. Pull-down loads page 1, and
 * scrolling to the bottom appends the next page. Both paths call initIntentData1, which builds a
 * filter list according to the user's role, sends it with GetAllJson, and merges the reply into
 * mData, the list the adapter displays. The activity registers with ListenerManager and
 * ActivityControlUtils in onCreate and removes itself from both in onDestroy.
 */
package com.synotor.app.kscustoms.activity.yuyuegl;

import android.app.ProgressDialog;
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
import com.synotor.app.kscustoms.config.Config;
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

public class YuYueCXActivity extends BaseActivity implements View.OnClickListener, IListener {
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private YuYueSQAdapter adapter;
    /**
     * Rows the adapter displays. The list is only cleared and appended in place, never reassigned,
     * so the adapter keeps showing this same list object.
     */
    private List<BookingApplyHead> mData = new ArrayList<>();
    private List<BookingApplyHead> newData;
    private TextView title;
    private ProgressDialog pd;
    private Boolean isSuccess;
    private String msg = "";
    /**
     * The search text of the last reload. A pull-up reuses it instead of reading the box again, so
     * paging stays on the same search even if the text was edited since.
     */
    private String param = "";
    private String keyCode;
    /**
     * True asks for a reload from page 1, and false asks to append the next page. Each request
     * copies this flag when it is sent.
     */
    private boolean mIsStart = true;
    /**
     * Rows requested so far, moved in steps of 10 (the page size); the requested page is mCurIndex
     * / 10.
     */
    private int mCurIndex = 0;
    private int total = 0;
    private boolean hasMoreData = true;
    /**
     * Incremented for every request. A reply whose captured id no longer matches is dropped, so
     * only the newest request updates the screen.
     */
    private int mRequestId = 0;
    private EditText mi_decl_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索货主名称/企业名称/单号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a reload. Returning true tells the
                // editor the action was consumed, and other actions return false.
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
                // Emptying the box reloads right away, so the unfiltered list comes back without
                // pressing search.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });

        getIntent();
        title = (TextView) findViewById(R.id.title);
        title.setText("预约查询");

        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // The pull-up gesture is off, but scroll loading stays on, so reaching the bottom of the
        // list triggers onPullUpToRefresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new YuYueSQAdapter(this, mData,"YYCX");
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);

        // Pulling down reads the current search text and reloads from page 1; pulling up appends
        // the next page of that same search.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    param = mi_decl_search.getText().toString().trim();
                    mIsStart = true;
                    initIntentData1(param);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mIsStart = false;
                    initIntentData1(param);
                }
            });

        // The first load goes through the pull-to-refresh control rather than calling
        // initIntentData1 directly, so the control's loading state and the listener above are used
        // from the start.
        setLastUpdateTime();
        mPullListView.doPullRefreshing(false, 500L);
        ListenerManager.getInstance().registerListtener(this);
    }
    private void setLastUpdateTime() {
        // The "last updated" label shows the time text from ToolUtils.getCurrentTime, set again
        // after every reply.
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }
    /**
     * 初始化网络请求数据
     */
    public void initIntentData1(String param) {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();

        String mServiceID = "";
        String trade_code = Config.userBean.getUserConfig().getTRADE_CODE();
        // Both roles query the same service. The "0" branch sends the user's own TRADE_CODE, while
        // the other branch sends it empty and adds isApprFlag = "1". Both branches end with
        // GOODSOWNERORCOMPANYNAME carrying the search text.
        if ("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())) {//业务员
            mServiceID = "orderApplySearch";//预约申请查询
            list.add(new ValueBean1("GATEJOB_NO", "", 1));//进出口业务编码
            list.add(new ValueBean1("GOODS_OWNER", "", 1));//货主名称
            list.add(new ValueBean1("AGENCY_COMPANY_NAME", "", 1));//企业名称
            list.add(new ValueBean1(false, "BOOKING_DATE", "", "Date", "=", 5));//预约日期
            list.add(new ValueBean1(false, "BEGIN_TIME", "", "Date", "", 4));//开始时间
            list.add(new ValueBean1(false, "END_TIME", "", "Date", "", 4));//结束时间
            list.add(new ValueBean1(false, "CREATE_DATE", "", "Date", "", 4));//申报日期
            list.add(new ValueBean1(false, "DECLARE_DATE", "", "Date", "=", 5));//申请日期
            list.add(new ValueBean1(false, "APPROVE_DATE", "", "Date", "", 4));//审批日期
            list.add(new ValueBean1("TRADE_NAME", "", 1));//贸易类型
            list.add(new ValueBean1("BOOKING_PERIOD", "", 1));//预约时段
            list.add(new ValueBean1("DECLARE_CODE", "", 1));//申报单号
            list.add(new ValueBean1("DECLARE_NAME","", 1));//申报人
            list.add(new ValueBean1("STEP_ID", "", 1));//审批状态
            list.add(new ValueBean1("DECLARE_PERSON", "", 1));//申报人
            list.add(new ValueBean1("APPROVE_PERSON", "", 1));//审批人员
            list.add(new ValueBean1("APPROVE_COMMENT", "", 1));//审批意见
            list.add(new ValueBean1("TRADE_CODE", trade_code, 1));
            list.add(new ValueBean1(false, "sort", "", "", "", 6));//是否排序 true 排序 false 不排序
            list.add(new ValueBean1(false, "GOODSOWNERORCOMPANYNAME", param, "", "", 8));
        } else {//客户查询
            mServiceID = "orderApplySearch";//预约申请查询
            list.add(new ValueBean1("GATEJOB_NO", ""));//进出口业务编码
            list.add(new ValueBean1("GOODS_OWNER", ""));//货主名称
            list.add(new ValueBean1("AGENCY_COMPANY_NAME", ""));//企业名称
            list.add(new ValueBean1("DECLARE_PERSON", ""));//申报人
            list.add(new ValueBean1("APPROVE_PERSON", ""));//审批人员
            list.add(new ValueBean1("TRADE_NAME", ""));//贸易类型
            list.add(new ValueBean1("BOOKING_PERIOD", ""));//预约时段
            list.add(new ValueBean1("DECLARE_CODE", ""));//申报单号
            list.add(new ValueBean1("DECLARE_NAME",""));//申报人
            list.add(new ValueBean1("STEP_ID", ""));//审批状态
            list.add(new ValueBean1("TRADE_CODE", ""));
            list.add(new ValueBean1("APPROVE_COMMENT", ""));//审批意见
            list.add(new ValueBean1(false, "END_TIME", "", "Date", "", 4));//结束时间
            list.add(new ValueBean1(false, "BEGIN_TIME", "", "Date", "", 4));//开始时间
            list.add(new ValueBean1(false, "CREATE_DATE", "", "Date", "", 4));//申报日期
            list.add(new ValueBean1(false, "APPROVE_DATE", "", "Date", "", 4));//审批日期
            list.add(new ValueBean1(false, "BOOKING_DATE", "", "Date", "=", 5));//预约日期
            list.add(new ValueBean1(false, "DECLARE_DATE", "", "Date", "=", 5));//申请日期
            list.add(new ValueBean1(false, "sort", "", "", "", 6));//是否排序 true 排序 false 不排序
            list.add(new ValueBean1(false, "isApprFlag", "1", "", "", 7));//isApprFlag客户是1
            list.add(new ValueBean1(false, "GOODSOWNERORCOMPANYNAME", param, "", "", 8));
        }

        //查询条件
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("PageSize", String.valueOf(10));
        pa.put("NeedPage", "true");
        pa.put("SortExpression", "A.CREATE_DATE DESC");
        // A reload always asks for page 1 and resets the counter to one page and paging to "more
        // available".
        if (mIsStart) {
           pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            // Worked example: after the first page mCurIndex is 10, so this pull-up makes it 20
            // and sends PageIndex "2". Keywords is sent only on these append requests.
            mCurIndex += 10;
            pa.put("Keywords", param);
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // The id and the mode are copied into finals so that later refreshes, which change the
        // fields, cannot change how this reply is applied.
        final int requestId = ++mRequestId;
        final boolean isStart = mIsStart;
        //分页请求预约数据
        GetAllJson task = new GetAllJson(YuYueCXActivity.this, pa, mServiceID);
        task.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                // A reply to an older request returns at once, leaving the dialog, list and
                // loading state to the newer request.
                if (requestId != mRequestId) {
                    return;
                }
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(YuYueCXActivity.this);
                Gson gson = new Gson();
                newData = gson.fromJson(result.getResult(), new TypeToken<List<BookingApplyHead>>() {
                }.getType());
                // An empty or missing page appends nothing, keeps the count of rows already shown,
                // and ends paging.
                if (newData == null || newData.size() <= 0) {
                    // Example: an append that comes back empty while 23 rows are shown sets total
                    // to 23, so the title count stays right. An empty reload sets it to 0.
                    total = isStart ? 0 : mData.size();
                    hasMoreData = false;
                    newData = new ArrayList<>();
                } else {
                    total = Integer.parseInt(result.getTotalCount());
                    // The counter is clamped to the server's total to end paging. Example: total
                    // 23 and mCurIndex 30 after page 3 gives mCurIndex 23 and no more data.
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                }
                isSuccess = true;
                title.setText("预约查询" + "(" + total + ")");
                // The mode is the one captured when the request was sent.
                if (isStart) {
                    mData.clear();
                    mData.addAll(newData);
                } else {
                    mData.addAll(newData);
                }
                adapter.notifyDataSetChanged();
                // Both completions are called because the reply does not record which gesture
                // started the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);//设置是否有更多数据
                setLastUpdateTime();
            }
            @Override
            public void OnDataUserFailure(String errMsg) {
                if (requestId != mRequestId) {
                    return;
                }
                // A failed append takes back its step of the counter, so the next pull-up asks for
                // the same page again. Example: 20 goes back to 10, and the retry sends page 2
                // again.
                if (!isStart) {
                    mCurIndex -= 10;
                }
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                isSuccess = false;
                Toast.makeText(YuYueCXActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                // Paging state is left as it was before the failed request, so loading more stays
                // possible if it was possible before.
                mPullListView.setHasMoreData(hasMoreData);//设置是否有更多数据
                setLastUpdateTime();
            }
        });
        task.execute();
    }
    @Override
    public void refresh() {
        // refresh() reads the box and resets paging to page 1. The pull-down started below reads
        // the text and sets mIsStart again before requesting.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;//执行刷新步骤
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500L);
    }
    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click. Only the title's back button is handled; it goes
        // back without any extra step.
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
        // Undoes the registrations made in onCreate, in reverse order, before the activity is torn
        // down.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
