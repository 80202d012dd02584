/*
 * Lists appointment acceptance records from the CommandCenterSearch service in pages of ten:
 * either the main list, or the history list when menuType is "XXJH-YYSL-LSJL". A pull-down, the
 * search key, clearing the search box or an IListener refresh call restarts at page 1. Scrolling
 * to the end loads the next page with the last search text. initIntentData1 builds the filter JSON
 * and paging parameters, and its callbacks merge the results into mData, which the adapter shares,
 * then update the title count and whether more pages exist. mRequestSeq numbers each request so
 * that only the newest response is applied.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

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
import com.synotor.app.kscustoms.adapter.xinxijiaohu.XinXiJiaoHuYuYueSLdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChengBean;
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

/*
 * 预约受理列表，包含历史记录
 */
public class XinXiJiaoHuYuYueSLActivity extends BaseActivity implements View.OnClickListener, IListener {
    private PullToRefreshListView mPullListView;

    private ListView mListView;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<YuChengBean> mData = new ArrayList<YuChengBean>();
    private XinXiJiaoHuYuYueSLdapter adapter;
    private Boolean isSuccess;
    private List<YuChengBean> newData;
    private ProgressDialog pd;
    private EditText mi_decl_search;
    private String msg = "";
    /**
     * Search text of the last first-page request. Page loads reuse it, so scrolling stays within
     * the same search even if the box has been edited since.
     */
    private String param = "";

    private String menuType;
    private TextView title;
    private TextView tv_bianji;
    /**
     * True when the next request starts over at page 1, false for a load-more request; the
     * response callbacks read it to choose between replacing and appending.
     */
    private boolean mIsStart = true;// 刷新
    /**
     * Records requested so far, in steps of ten: 10 after page 1, 20 after page 2; clamped to
     * total on the last page.
     */
    private int mCurIndex = 0;
    private int total = 0;
    private boolean hasMoreData = true;// 是否还有更多数据
    /**
     * Incremented for every request; a callback whose number is no longer current is dropped.
     */
    private int mRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq);
        // 将此活动增加到自建的活动控制器里
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(XinXiJiaoHuYuYueSLActivity.this, false, "");
        initView();
    }

    private void initView() {

        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索问题类型/单号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the search key, so the editor takes no default
                    // action.
                    XinXiJiaoHuYuYueSLActivity.this.refresh();
                    handled = true;
                }
                return handled;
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
                // Clearing the search box reloads the unfiltered list at once.
                if (s.toString().length() == 0) {
                    XinXiJiaoHuYuYueSLActivity.this.refresh();
                }
            }
        });

        Intent intent = getIntent();
        menuType = intent.getStringExtra("menuType") == null ? "" : intent
                .getStringExtra("menuType");

        title = (TextView) findViewById(R.id.title);
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        // Only the main list shows the history button; the history list opened from it hides the
        // button.
        if ("XXJH-YYSL".equals(menuType)) {
            title.setText("预约受理");
            tv_bianji.setVisibility(View.VISIBLE);
            tv_bianji.setText("历史记录");
        } else if ("XXJH-YYSL-LSJL".equals(menuType)) {
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }
        tv_bianji.setOnClickListener(this);

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // More rows load by scrolling to the end rather than by pulling up; pull-down still
        // refreshes.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();

        adapter = new XinXiJiaoHuYuYueSLdapter(XinXiJiaoHuYuYueSLActivity.this, mData, menuType);

        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reads the search box again; a pull-up, below, keeps the param from
                // the last refresh.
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

        setLastUpdateTime();
        mPullListView.doPullRefreshing(false, 500);

        // 添加到观察者集合中
        ListenerManager.getInstance().registerListtener(this);

    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    // 查询列表数据
    public void initIntentData1(final String param) {
        HashMap<String, String> pa = new HashMap<>();
        // Captures this request's number; the callbacks compare it with mRequestSeq.
        final int seq = ++mRequestSeq;
        List<ValueBean1> list = new ArrayList<>();
        String serviceId = "";

        serviceId = "CommandCenterSearch";// 走接口

        // The two menu types differ only in the STATUS values sent; any other menuType sends no
        // FUN_TYPE or STATUS filter.
        if ("XXJH-YYSL".equals(menuType)) {
            list.add(new ValueBean1("FUN_TYPE", "2", 1));
            list.add(new ValueBean1(false, "STATUS", "1", "string", "m", 0));
        } else if ("XXJH-YYSL-LSJL".equals(menuType)) {//历史记录
            list.add(new ValueBean1("FUN_TYPE", "2", 1));
            list.add(new ValueBean1(false, "STATUS", "-1,2,9", "string", "m", 0));
        }
        // Depends on Config.userBean holding a logged-in user.
        list.add(new ValueBean1("PERSON_LOGINNO", Config.userBean.getUser().getLoginNo(), 1));
        list.add(new ValueBean1(false, "QANDJ", param, "string","like",2));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);

        pa.put("JsonData", jsonData);

        // The page size of 10 is also hard-coded in the start value of mCurIndex, in the failure
        // rollback and in the page-number division, so all of them must change together.
        pa.put("PageSize", String.valueOf("10"));
        pa.put("NeedPage", "true");
        pa.put("SortExpression", "CREAT_DATE DESC");
        // Paging example: a refresh sends page 1 and sets mCurIndex to 10; the next scroll raises
        // it to 20 and sends page 20 / 10 = 2, and the one after sends 30 for page 3.
        if (mIsStart) {
            pa.put("Keywords", param);
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += Integer.parseInt(pa.get("PageSize"));
            pa.put("Keywords", param);
            // mCurIndex / 10 is integer division, so Math.ceil receives a whole number and the
            // page is mCurIndex divided by ten, truncated.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }

        new GetAllJson(XinXiJiaoHuYuYueSLActivity.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

                    @Override
                    public void OnDataUserSuccess(Result result) {
                        // A newer request has started, for example after a new search, so this
                        // older result is ignored.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        InputUtil.hideKeyboard(XinXiJiaoHuYuYueSLActivity.this);
                        Gson gson = new Gson();
                        newData = gson.fromJson(
                                result.getResult(),
                                new TypeToken<List<YuChengBean>>() {
                                }.getType());
                        // With 25 records, page 1 leaves mCurIndex at 10 and page 2 at 20; page 3
                        // makes it 30, which is clamped to 25 and stops further loading.
                        if (newData != null && newData.size() > 0) {
                            // total is the server's record count, and the title shows it. Once
                            // mCurIndex reaches total, hasMoreData turns false and scroll loading
                            // stops.
                            total = Integer.parseInt(result.getTotalCount());// 获取到数据总条数
                            if (mCurIndex >= total) {
                                mCurIndex = total;
                                hasMoreData = false;
                            }
                        } else {
                            // An empty first page resets the count to 0; an empty later page keeps
                            // the count and only stops further loading.
                            if (mIsStart) total = 0;
                            hasMoreData = false;
                            newData = new ArrayList<YuChengBean>();
                        }
                        isSuccess = true;
                        if ("XXJH-YYSL".equals(menuType)) {
                            title.setText("预约受理(" + total + ")");
                        } else if ("XXJH-YYSL-LSJL".equals(menuType)) {
                            title.setText("历史记录(" + total + ")");
                        }
                        // A first-page response replaces the list; a later page is appended after
                        // the rows already shown.
                        if (mIsStart) {
                            mData.clear();
                            mData.addAll(newData);
                        } else {
                            mData.addAll(newData);
                        }

                        adapter.notifyDataSetChanged();
                        // Both completion calls are made because the same callback serves
                        // pull-down and scroll-load requests.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                        setLastUpdateTime();
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // Rolls back the step taken for this failed page so the next scroll
                        // requests the same page again; hasMoreData is left as it was, so loading
                        // can be retried.
                        if (!mIsStart) {
                            mCurIndex -= 10;
                        }
                        isSuccess = false;

                        Toast.makeText(XinXiJiaoHuYuYueSLActivity.this,
                                errMsg, Toast.LENGTH_SHORT).show();

                        adapter.notifyDataSetChanged();
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                        setLastUpdateTime();

                    }
                }

        ).execute();

    }

    /**
     * 自定义的filter刷新方法
     */
    @Override
    public void refresh() {
        // Resets the same paging state as a first-page request, then starts the pull-down refresh.
        // It runs from the search key, from clearing the search box and through the IListener
        // registration.
        param = mi_decl_search.getText().toString().trim();

        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);

    }

    @Override
    public void onClick(View view) {
        InputUtil.hideKeyboard(XinXiJiaoHuYuYueSLActivity.this);
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            // Opens another instance of this activity in history mode; that instance hides this
            // button.
            case R.id.tv_bianji:
                Intent intent = new Intent();
                intent.setClass(XinXiJiaoHuYuYueSLActivity.this, XinXiJiaoHuYuYueSLActivity.class);
                intent.putExtra("menuType", "XXJH-YYSL-LSJL");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(XinXiJiaoHuYuYueSLActivity.this);

        // Matches the registerListtener call in initView.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

}
