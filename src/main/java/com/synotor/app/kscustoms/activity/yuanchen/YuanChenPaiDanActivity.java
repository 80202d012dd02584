/*
 * Shows a paged, searchable list of records from the RemoteLawSearch service. The status filter
 * and the title are chosen by the menuType intent extra. Every load goes through initData, which
 * builds the query and hands it to GetAllJson. Its callback then replaces or extends mData and
 * notifies the adapter. A pull-down or refresh() starts again from page one, while scrolling to
 * the end asks for the next page of ten. The paging state in mCurIndex, total and hasMoreData is
 * shared by the request builder, both callbacks and refresh().
 */
package com.synotor.app.kscustoms.activity.yuanchen;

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
import com.synotor.app.kscustoms.adapter.yuanchen.YuChenZhiFaPaiDanListAdapter;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChenPaiDanBean;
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
 * Implements IListener so that ListenerManager can call refresh() from outside. The activity is
 * registered while initView runs and unregistered in onDestroy.
 */
public class YuanChenPaiDanActivity extends BaseActivity implements View.OnClickListener, IListener {
    private ListView mListView;
    private List<YuChenPaiDanBean> mData = new ArrayList<>();
    private List<YuChenPaiDanBean> newData;
    private YuChenZhiFaPaiDanListAdapter adapter;
    private ProgressDialog pd;
    private TextView title;
    private PullToRefreshListView mPullListView;
    /**
     * Holds the last parsed page. When a response has no rows it is replaced by an empty list, so
     * it is never null after the success callback.
     */
    private List<YuChenPaiDanBean> YuChenPaiDanBeanData;
    private String msg = "";// 网络返回信息
    /**
     * param is the search text captured by the last refresh. Load-more reuses it, so later pages
     * match the rows already shown even if the box was edited since.
     */
    private String menuType, param = "";
    private boolean isSuccess;// 网络请求是否成功
    private EditText mi_decl_search;// 搜索框
    private String keyCode;
    /**
     * True means the next request asks for page 1 and replaces the list instead of appending to
     * it.
     */
    private boolean mIsStart = true;
    /**
     * Counts the rows covered by the pages requested so far, in steps of ten, and is clamped to
     * total once the end is reached.
     */
    private int mCurIndex = 0;
    private YuChenPaiDanBean yuChengBean;
    /**
     * Server-side row count shown in the title. It is reset to 0 only when a first-page request
     * returns no rows.
     */
    private int total = 0;
    private ImageView im_fabu;
    private boolean hasMoreData = true;   //返回数据是否多余10 默认多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_yuanchen_yuyue_sl_activity);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        initView();
    }

    private void initView() {
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索核注清单号/单号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search action reloads from page one using the current text.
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

                // Emptying the box reloads the unfiltered list. Other edits start no load until
                // search is pressed.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        // A missing extra becomes "". That matches neither known value, so the title keeps its
        // layout text, the publish button keeps its default visibility, and no STATUS_CODE
        // condition is added.
        menuType = (intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType"));
        title = (TextView) findViewById(R.id.title);
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        im_fabu = (ImageView) findViewById(R.id.im_fabu);
        if ("YCZF-PDZY".equals(menuType)) {
            title.setText("远程派单");
            im_fabu.setVisibility(View.VISIBLE);
        } else if ("YCZF-PDZY-LSJL".equals(menuType)) {
            title.setText("派单历史");
            im_fabu.setVisibility(View.GONE);
        }
        im_fabu.setOnClickListener(this);

        // The dialog is shown only here, for the first load. Both callbacks dismiss it only if it
        // is still showing, so later loads run without it.
        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // More rows are loaded by scrolling to the end, not by a pull-up gesture.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new YuChenZhiFaPaiDanListAdapter(this, mData, menuType);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            /**
             * 下拉刷新
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 重新加载最新的数据
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initData(param);
            }

            /**
             * 上拉加载更多
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // param is left as it is, so the next page uses the filter of the loaded list.
                mIsStart = false;
                initData(param);
            }
        });
        setLastUpdateTime();
        // Starts the first load once the listener above is in place.
        mPullListView.doPullRefreshing(false, 500);
        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    public void initData(String param) {
        HashMap<String, String> pa = new HashMap();
        List<ValueBean1> list = new ArrayList<>();
        //pageSize:每一页展示的数量，pageindex：当前页数
        String serviceId = "RemoteLawSearch";
        // The STATUS_CODE condition depends on menuType. Any other menuType sends only the two
        // conditions below.
        if ("YCZF-PDZY".equals(menuType)) {
            list.add(new ValueBean1(false, "STATUS_CODE", ("10"), "string", "=", 0));
        } else if ("YCZF-PDZY-LSJL".equals(menuType)) {
            list.add(new ValueBean1(false, "STATUS_CODE", ("90,100"), "string", "m", 0));
        }
        // The search text is matched against GATEJOB_INVT_NO. The condition is added even when
        // param is empty.
        list.add(new ValueBean1(false, "GATEJOB_INVT_NO", param, "string", "like", 2));
        list.add(new ValueBean1(false, "IS_LAW_PERSON", ("2"), "string", "like", 2));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("PageSize", String.valueOf(10));
        pa.put("NeedPage", "true");// 是否需要分页("false"不需要分页，"true"需要分页)
        pa.put("SortExpression", "CREATE_DATE DESC");// 需要排序的字段
        // A first-page request resets the counter to one page of ten and assumes more data until
        // the response says otherwise.
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            // mCurIndex / 10 is integer division, so Math.ceil gets a whole number. Example: after
            // page 1 mCurIndex is 10, load-more raises it to 20 and sends PageIndex 2, and the
            // next sends 3.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // Captured because refresh() or another pull can change mIsStart before this response
        // arrives. The failure handler compares the two values.
        final boolean isStart = mIsStart;
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
                InputUtil.hideKeyboard(YuanChenPaiDanActivity.this);
                Gson gson = new Gson();
                YuChenPaiDanBeanData = gson.fromJson(result.getResult(), new TypeToken<List<YuChenPaiDanBean>>() {
                }.getType());

                // Example with TotalCount 25: page 1 leaves mCurIndex at 10 and page 2 at 20, both
                // with more data. Page 3 raises it to 30, which is clamped to 25, and hasMoreData
                // becomes false.
                if (YuChenPaiDanBeanData != null && YuChenPaiDanBeanData.size() > 0) {
                    total = Integer.parseInt(result.getTotalCount());
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    // An empty load-more page leaves total unchanged, so the title keeps the count
                    // it already shows.
                    if (isStart) total = 0;
                    hasMoreData = false;
                    YuChenPaiDanBeanData = new ArrayList<>();
                }

                if ("YCZF-PDZY".equals(menuType)) {
                    title.setText("远程派单(" + total + ")");
                } else if ("YCZF-PDZY-LSJL".equals(menuType)) {
                    title.setText("派单历史(" + total + ")");
                }
                isSuccess = true;

                // isStart holds mIsStart as it was when this request was sent, so it decides
                // here whether the page replaces the list or is appended to it.
                if (isStart) {// 刷新
                    mData.clear();
                    mData.addAll(YuChenPaiDanBeanData);
                } else {// 加载更多
                    mData.addAll(YuChenPaiDanBeanData);
                }
                adapter.notifyDataSetChanged();
                // The same callback serves pull-down and load-more requests, so both completion
                // calls are made.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();

            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
                isSuccess = false;
                // The page step is rolled back only when the failed request and the current state
                // are both load-more. If a refresh started meanwhile, mCurIndex was already reset
                // to 10 and must not be reduced. Example: a failed request for page 3 takes 30
                // back to 20, so the next scroll asks for page 3 again.
                if (!isStart && !mIsStart) {
                    mCurIndex -= 10;
                }
                Toast.makeText(YuanChenPaiDanActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                // On failure mData keeps the rows it had. Only the indicators and the hasMoreData
                // flag are refreshed.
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
        // Resets the paging fields before starting the pull-down refresh. The pull-down listener
        // sets param and mIsStart again if it runs.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled.
        InputUtil.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.im_fabu:
                Intent intent = new Intent();
                // The publish button is only made visible in YCZF-PDZY mode.
                intent.setClass(this, AddYuChenPaiDanActivity1.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Unregistering stops ListenerManager from calling refresh() on this activity after it is
        // destroyed.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

}
