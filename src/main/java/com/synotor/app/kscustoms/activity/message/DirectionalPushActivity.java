/*
 * Shows a searchable, paged list of directional push messages and keeps only rows whose message
 * type is "X01". A pull-down, or refresh() from the search key, a cleared search box or the
 * listener registry, sets mIsStart and calls initIntentData. initIntentData picks the page from
 * mCurIndex and sends the query through GetAllJson. Its callbacks replace or extend mData, which
 * the adapter was built with, and set hasMoreData so the list stops loading past the last page.
 * The nested GetInfor task holds a background-thread form of the same request and result handling
 * over the same shared fields.
 */
package com.synotor.app.kscustoms.activity.message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.synotor.app.kscustoms.adapter.message.DirectionalPushAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.MessagePush;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IListener so that ListenerManager can call refresh() while the activity is
 * registered, from onCreate until onDestroy.
 */
public class DirectionalPushActivity extends BaseActivity implements
        View.OnClickListener, IListener {

    private ListView mListView;
    private PullToRefreshListView mPullListView;
    private DirectionalPushAdapter adapter;
    /**
     * Given to the adapter at construction and afterwards only cleared and appended to, never
     * reassigned.
     */
    private List<MessagePush> mData = new ArrayList<>();
    private List<MessagePush> newData;
    private String CLICK = "";
    private String menuType;
    private EditText mi_decl_search;
    private String msg = "";
    private ProgressDialog pd;
    private TextView title;
    private Boolean isSuccess;
    /**
     * Trimmed search text from the last pull-down; a pull-up reuses it, so later pages keep the
     * first page's filter even if the box was edited since.
     */
    private String param = "";
    /**
     * True means the next load fetches page 1 and replaces the rows; false means it fetches the
     * next page and appends.
     */
    private boolean mIsStart = true;
    /**
     * Number of rows requested so far, in steps of the page size 10; the page sent is mCurIndex /
     * 10, and it is clamped to total once the end is reached.
     */
    private int mCurIndex = 0;
    private int total = 0;
    /**
     * Passed to the list after each load; false tells it that no further page should be requested.
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagelist);
        StatusBarUtil.setStatusBarTranslucent(DirectionalPushActivity.this, false, "");
        this.initView();
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索主题");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEnter = false;
                // Only the keyboard's search action reloads; returning true consumes that action,
                // and any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    isEnter = true;
                }
                return isEnter;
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
                if (s.toString().length() == 0) {
                    // 搜索框清空后重新加载
                    refresh();
                }
            }
        });
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();

        // initView has already run earlier in onCreate, so CLICK holds the intent's value, or ""
        // if the extra is absent.
        adapter = new DirectionalPushAdapter(this, mData,
                CLICK);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull-down re-reads the search box; the pull-up branch below keeps the
                // stored param.
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initIntentData(param);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsStart = false;
                initIntentData(param);
            }

        });
        setLastUpdateTime();
        // Triggers a pull-down refresh so the first page loads when the screen opens; refresh()
        // uses the same call.
        mPullListView.doPullRefreshing(false, 500);
        // Registration is undone in onDestroy, so refresh() is not reached through the manager
        // after the activity is gone.
        ListenerManager.getInstance().registerListtener(this);
    }

    private void initView() {
        ActivityControlUtils.addActivity(this);
        Intent intent = getIntent();
        // A missing extra becomes an empty string, so later reads of these fields never see null.
        menuType = intent.getStringExtra("menuType") == null ? "" : intent
                .getStringExtra("menuType");
        CLICK = intent.getStringExtra("CLICK") == null ? "" : intent
                .getStringExtra("CLICK");
        title = (TextView) findViewById(R.id.title);
        title.setText("定向推送消息");
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 获取定向推送消息列表数据信息
     */
    public class GetInfor extends AsyncTask<Void, Void, List<MessagePush>> {
        /**
         * Search text captured when the task is built, so later edits to the box do not change
         * this request.
         */
        private final String mparam;
        GetInfor(String param) {
            mparam = param;
        }
        @Override
        protected List<MessagePush> doInBackground(Void... params) {
            // isSuccess is a shared field reset before the request; onPostExecute decides between
            // showing rows and showing msg by reading it.
            isSuccess = false;
            try {
                Map<String, String> pa = new HashMap<String, String>();
                //服务id
                String serviceId = "itfAppMessageReadListSearch";
                //拼接条件，转义引号和反斜杠
                String safeParam = mparam == null ? null
                        : mparam.replace("\\", "\\\\").replace("\"", "\\\"");
                // The JSON is built by hand, so backslashes are escaped before quotes; otherwise
                // the backslash added for a quote would be doubled. For example, a\" becomes a\\"
                // and then a\\\".
                String jsonData = "{\"PUSH_TITLE\":\""
                        + safeParam
                        + "\", \" __QUERY\":\" PUSH_TITLE @A. PUSH_TITLE |string|like\"}";
                pa.put("JsonData", jsonData);
                //每页数据量大小
                pa.put("PageSize", String.valueOf(10));
                //是否需要分页
                pa.put("NeedPage", "true");
                //页码，每次滑动页码+1
                if (mIsStart) {
                    // First page: mCurIndex restarts at 10 and hasMoreData is re-armed.
                    pa.put("PageIndex", "1");
                    mCurIndex = 10;
                    hasMoreData = true;
                } else {
                    // Each further page adds 10 and sends mCurIndex / 10; for example, 10 becomes
                    // 20 and page 2 is sent, then 30 and page 3.
                    mCurIndex += 10;
                    pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
                }
                Gson gson = new Gson();
                //获取返回结果
                DataWare dataWare = new DataWare();
                // A direct call here, so the request runs on the task's background thread.
                Result result = dataWare.GetData(DirectionalPushActivity.this, pa, Config.userBean.getUser().getToken(), serviceId);
                Boolean ressuccess = result.getSuccess();
                if (ressuccess) {
                    //满足条件数据
                    newData = gson.fromJson(result.getResult(),
                            new TypeToken<List<MessagePush>>() {
                            }.getType());
                    if (newData != null && newData.size() > 0) {
                        // Example: with total 25, the third page takes mCurIndex to 30, which is
                        // at least 25, so it is clamped to 25 and loading stops. A non-numeric
                        // count throws and lands in the catch as a failure.
                        total = Integer.parseInt(result.getTotalCount());
                        if (mCurIndex >= total) {
                            mCurIndex = total;
                            hasMoreData = false;
                        }
                    } else {
                        // An empty page is turned into an empty list, so the loops in
                        // onPostExecute never iterate over null.
                        total = 0;
                        newData = new ArrayList<>();
                    }
                    isSuccess = true;
                } else {
                    msg = result.getMessage();
                    isSuccess = false;
                }
            } catch (Exception e) {
                isSuccess = false;
                msg = "服务器异常！";
            }
            // After an exception this may be null or the previous page, but onPostExecute reads
            // the list only when isSuccess is true.
            return newData;
        }

        @Override
        protected void onPostExecute(final List<MessagePush> newData) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (isSuccess) {
                // A first page replaces the rows and a later page appends them; both keep only
                // "X01" rows, so a page of 10 may add fewer.
                if (mIsStart) {
                    mData.clear();
                    for (int i = 0; i < newData.size(); i++) {
                        if ("X01".equals(newData.get(i).getMESSAGE_TYPE())) {
                            mData.add(newData.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < newData.size(); i++) {
                        if ("X01".equals(newData.get(i).getMESSAGE_TYPE())) {
                            mData.add(newData.get(i));
                        }
                    }
                }
            } else {
                @SuppressWarnings("deprecation")
                Toast toast = Toast.makeText(DirectionalPushActivity.this,
                        msg, Toast.LENGTH_SHORT);
                toast.show();
            }
            // Both spinners are ended whichever gesture started the load, and the list gets the
            // current hasMoreData even after a failure.
            adapter.notifyDataSetChanged();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
            setLastUpdateTime();
            super.onPostExecute(newData);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * 接口请求数据
     */
    public void initIntentData(String param) {
        // Here JsonData is built from a ValueBean by JsonDataUtils instead of by string
        // concatenation as in GetInfor.
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean> list = new ArrayList<ValueBean>();
        list.add(new ValueBean("PUSH_TITLE", param, "string"));
        pa.put("JsonData", JsonDataUtils.analysisString(list));
        //每页数据量大小
        pa.put("PageSize", String.valueOf(10));
        //是否需要分页
        pa.put("NeedPage", "true");
        //页码，每次滑动页码+1
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex += 10;
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        //服务id
        String serviceId = "itfAppMessageReadListSearch";
        // The start flag is copied at request time, so the success callback replaces or appends
        // based on the gesture that sent this request, even if mIsStart changes before the reply.
        final boolean isStart = mIsStart;
        new GetAllJson(this, pa,
                serviceId)

                .setOnDataUserCallbackListener(new com.synotor.app.kscustoms.utils.GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                        Gson gson = new Gson();
                        // The reply is parsed on the callback without a try, so malformed JSON is
                        // not turned into a failure here.
                        newData = gson.fromJson(result.getResult(),
                                new TypeToken<List<MessagePush>>() {
                                }.getType());
                        if (newData != null && newData.size() > 0) {
                            total = Integer.parseInt(result.getTotalCount());
                            if (mCurIndex >= total) {
                                mCurIndex = total;
                                hasMoreData = false;
                            }
                        } else {
                            total = 0;
                            newData = new ArrayList<>();
                            // An empty or null page also ends loading, so scrolling does not keep
                            // requesting pages past the end.
                            hasMoreData = false;
                        }
                        isSuccess = true;
                        // Same replace-or-append step as in GetInfor, keeping only "X01" rows.
                        if (isStart) {
                            mData.clear();
                            for (int i = 0; i < newData.size(); i++) {
                                if ("X01".equals(newData.get(i).getMESSAGE_TYPE())) {
                                    mData.add(newData.get(i));
                                }
                            }
                        } else {
                            for (int i = 0; i < newData.size(); i++) {
                                if ("X01".equals(newData.get(i).getMESSAGE_TYPE())) {
                                    mData.add(newData.get(i));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        //设置是否加载了全部
                        mPullListView.setHasMoreData(hasMoreData);
                        setLastUpdateTime();
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // On failure the shown rows and hasMoreData stay as they were. The spinners
                        // are ended, a pull-up's page index is stepped back, and the message is shown.
                        isSuccess = false;
                        if (!mIsStart) {
                            // Example: a pull-up moved mCurIndex from 20 to 30 to ask for page 3;
                            // on failure it drops back to 20, so the next pull-up asks for page 3
                            // again.
                            mCurIndex -= 10;
                        }
                        Toast.makeText(DirectionalPushActivity.this,
                            errMsg, Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        //设置是否加载了全部
                        mPullListView.setHasMoreData(hasMoreData);
                        setLastUpdateTime();
                    }
        }).execute();

    }
    /**
     * 重新加载数据
     */
    @Override
    public void refresh() {
        // Resets paging to the first page and re-arms hasMoreData before triggering the pull-down,
        // which re-reads the search text and calls initIntentData.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // The title bar's back button behaves the same as the system back button.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows from mData on return to the screen without fetching from the server
        // again.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is destroyed, matching the registration in onCreate and
        // the addActivity call in initView.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
