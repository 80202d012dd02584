/*
 * Shows a paged, searchable list of job records fetched from the "CommandCenterSearch" service,
 * and lets the user start a video call about a row. The menuType intent extra chooses the title,
 * the query filters and the screen that the add button opens. initView wires up the search box,
 * the pull-to-refresh list and the adapter, then starts the first load; initData's callbacks fill
 * mData, which the adapter shares. Calls go through the ZookeeperService bound in onCreate. A row
 * with no assigned person first asks "CommandCenterSend" for a dispatcher, and onActivityResult
 * leaves the call room when the call screen returns.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvenex.videoboxserver.bean.InviteInfoBean;
import com.elvenex.videoboxserver.ui.activity.SingleCallActivity;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.XinXiJiaoHuListAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.DispatcherBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChengBean;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToastUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbevo.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信息交互
 */

public class XinXiJiaoHuListActivity extends BaseActivity implements View.OnClickListener, IListener {


    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private XinXiJiaoHuListAdapter adapter;
    /**
     * The same list instance is handed to the adapter and only changed in place with clear and
     * addAll, so notifyDataSetChanged sees every change; replacing it with a new list would leave
     * the adapter showing stale rows.
     */
    private List<YuChengBean> mData = new ArrayList<>();
    private ProgressDialog pd;
    private EditText mi_decl_search;
    private ImageView im_fabu;
    private TextView title;
    /**
     * Empty when the extra is missing. "XXJH-HJZYD" and "XXJH-YYZYD" are the only values that get
     * a title and status filters.
     */
    private String menuType;
    private String msg = "";
    /**
     * The search text of the last first-page load; load-more reuses it so later pages continue the
     * same query even if the box has been edited since.
     */
    private String param = "";
    /**
     * True makes the next initData load page 1 and replace the list; false makes it request the
     * next page and append it.
     */
    private boolean mIsStart = true;
    private int mCurIndex = 0; //已加载条数作为页数
    private int total = 0;//总条数
    /**
     * Passed to the list after every load to turn automatic loading at the bottom on or off.
     */
    private boolean hasMoreData = true;
    private boolean isSuccess;
    private List<YuChengBean> YuChengBeanData, newData;

    public ZookeeperService mZookeeperService;
    /**
     * Set from bindService's return value so that onDestroy unbinds only a connection that was
     * actually requested.
     */
    private boolean bind = false;
    /**
     * Holds the job number of the current call so onActivityResult leaves the same room that
     * toCall created.
     */
    private String roomId = "";

    //视频对象
    public ZookeeperService.Work work;

    private YuChengBean yuChengBean;
    private String keyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_public);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        // Binding starts before the list loads; mZookeeperService stays null until
        // onServiceConnected runs, which the call listener checks.
        bindVideoService();
        initView();
    }

    private void initView() {
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索问题类型/单号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action reloads from page 1 using the current text.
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
                // Clearing the box reloads the unfiltered list at once; typing text does not query
                // until the search action is pressed.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });


        Intent intent = getIntent();

        // A missing extra becomes "" so the equals checks and the adapter never receive null.
        keyCode = intent.getStringExtra("keyCode") != null ? intent.getStringExtra("keyCode") : "";
        menuType = intent.getStringExtra("menuType") != null ? intent.getStringExtra("menuType") : "";

        title = (TextView) findViewById(R.id.title);
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        im_fabu = (ImageView) findViewById(R.id.im_fabu);
        im_fabu.setVisibility(View.VISIBLE);
        im_fabu.setOnClickListener(this);

        if ("XXJH-HJZYD".equals(menuType)) {
            title.setText("呼叫作业单");
        } else if ("XXJH-YYZYD".equals(menuType)) {
            title.setText("预约作业单");
        }

        // This dialog stays up until an initData callback dismisses it after the first query.
        pd = new ProgressDialog(this, 3);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        mPullListView.setPullLoadEnabled(false);//设置是否上拉加载
        // Further pages load only when the list is scrolled to the bottom, not by a pull-up
        // gesture; both routes end in onPullUpToRefresh.
        mPullListView.setScrollLoadEnabled(true);//设置是否滚动到底部自动加载
        mPullListView.setPullRefreshEnabled(true);//设置是否下拉刷新

        mListView = mPullListView.getRefreshableView();
        adapter = new XinXiJiaoHuListAdapter(this, mData, menuType);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);//去除分割线
        mListView.setVerticalScrollBarEnabled(false);// 隐藏ListView中的拉动条

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新数据
                param = mi_decl_search.getText().toString().trim();
                // A pull-down takes the current search text into param and reloads from page 1.
                mIsStart = true;
                initData(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                mIsStart = false;
                // Load-more keeps the param of the last first-page load rather than rereading the
                // box.
                initData(param);
            }
        });

        setLastUpdateTime();
        // This programmatic refresh triggers onPullDownToRefresh after a 500 ms delay, and that
        // performs the first query.
        mPullListView.doPullRefreshing(false, 500);

        //接收广播
        ListenerManager.getInstance().registerListtener(this);

        //点击打电话
        adapter.setOnCallListener(new XinXiJiaoHuListAdapter.CallListener() {
            @Override
            public void call(YuChengBean head) {
                // The service reference is null until binding completes, so an early tap only
                // shows a toast.
                if (mZookeeperService == null) {
                    ToastUtil.getInstance().showToast("连接失败");
                } else {
                    // Without an assigned person login, the dispatcher is requested first and the
                    // call starts later, inside toGetDispatcher's success callback.
                    if (ToolUtils.isNullOrEmpty(head.getPERSON_LOGINNO())) {
                        //请求调度员信息
                        String json = "{" +
                                "\"GATEJOB_NO\":\"" + head.getJOB_NO() + "\"" +
                                "}";
                        showDailog();
                        toGetDispatcher("CommandCenterSend", json, head);
                    } else {
                        toCall(head.getPERSON_LOGINNO(), head.getPERSON_NAME(), head.getJOB_NO(), getContent(head));
                    }

                    //调用主叫接口
                    String json = "{" +
                            "\"GATEJOB_TYPE\":\"1\"," +
                            "\"GATEJOB_NO\":\"" + head.getJOB_NO() + "\"" +
                            "}";
                    // Sent on every call attempt, in both branches and whatever the dispatcher
                    // lookup returns; its response is ignored.
                    toCallOpration("Coincidencesearch", json);
                }
            }
        });


    }


    /**
     * Creates a single-call room named after the job number with one invited uid and the encoded
     * invite content, then opens the call screen in create mode.
     */
    private void toCall(String id, String personName, String jobNo, String content) {
        roomId = jobNo;
        ArrayList<String> uids = new ArrayList<String>(3);
        uids.add(id);
        mZookeeperService.createRoomWithContents(roomId, uids, "singleCall", content);
        Intent intent = new Intent(XinXiJiaoHuListActivity.this, SingleCallActivity.class);
        intent.putExtra("type", "createType");
        intent.putExtra("uid", uids.get(0));
        intent.putExtra("name", personName);
        intent.putExtra("roomId", roomId);
        LogUtil.e("单呼叫的时候，选中的uid==" + uids);
        // Request code 10 is the one onActivityResult checks before leaving the room.
        startActivityForResult(intent, 10);
    }

    /**
     * Builds the invite payload. The caller name comes from the row's APPLY_NAME, the caller id is
     * the logged-in user's login number, RTL_TYPE is fixed at "1", and the remark is the row's
     * question type.
     */
    private String getContent(YuChengBean head) {
        InviteInfoBean inviteInfoBean = new InviteInfoBean();
        inviteInfoBean.setCALLER_NAME(head.getAPPLY_NAME());
        inviteInfoBean.setCALLER_ID(Config.userBean.getUser().getLoginNo());
        inviteInfoBean.setRTL_NO(head.getJOB_NO());
        inviteInfoBean.setRTL_TYPE("1");
        inviteInfoBean.setPROJECT_ID(head.getPROJECT_ID());
        inviteInfoBean.setPROJECT_NAME(head.getPROJECT_NAME());
        inviteInfoBean.setREMARK(head.getQUESTION_TYPE());
        Gson gson = new Gson();
        String toJson = gson.toJson(inviteInfoBean);
        // The JSON is Base64-encoded with the DEFAULT flag, which wraps the output with line
        // breaks every 76 characters.
        String content = android.util.Base64.encodeToString(toJson.getBytes(), android.util.Base64.DEFAULT);
        return content;
    }

    /**
     * Reuses the list's dialog if it exists and only changes its message, so one dialog serves
     * both loading and call processing.
     */
    private void showDailog() {
        if (pd == null) {
            pd = new ProgressDialog(this, 3);
        }
        pd.setMessage("正在处理，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    private void closeDailog() {
        // Guarded so a second call, or a call after a dismissal, does nothing.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The room is left whatever the result code, as long as the service has connected.
        if (requestCode == 10 && mZookeeperService != null) {
            mZookeeperService.leaveRoom(roomId);//离开房间
        }
    }

    /**
     * 设置最后一次刷新时间
     */
    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }


    /**
     * Builds the filter list for the current menuType: FUN_TYPE "1" with STATUS "0,1,2" for one
     * value, FUN_TYPE "2" with STATUS "-1,0,1,2" for the other, both limited to records created by
     * the current user. Any other menuType gets only the search filter.
     */
    public void initData(String param) {
        HashMap<String, String> pa = new HashMap<String, String>();

        String serviceId = "CommandCenterSearch";
        List<ValueBean1> list = new ArrayList<ValueBean1>();
        if ("XXJH-HJZYD".equals(menuType)) {
            list.add(new ValueBean1("FUN_TYPE", "1", 1));
            list.add(new ValueBean1(false, "STATUS", "0,1,2", "string", "m", 0));
            list.add(new ValueBean1("CREAT_USER", Config.userBean.getUser().getLoginNo(), 1));
        } else if ("XXJH-YYZYD".equals(menuType)) {
            list.add(new ValueBean1("CREAT_USER", Config.userBean.getUser().getLoginNo(), 1));
            list.add(new ValueBean1("FUN_TYPE", "2", 1));
            list.add(new ValueBean1(false, "STATUS", "-1,0,1,2", "string", "m", 0));

        }

        // The search text is added as a like filter for every menu type, even when it is empty.
        list.add(new ValueBean1(false, "QANDJ", param, "string", "like", 2));
        String jsonData = JsonDataUtils.analysisYuYueData1(list);

        pa.put("JsonData", jsonData);
        // The page size of 10 matches the step by which mCurIndex grows.
        pa.put("PageSize", String.valueOf(10));
        pa.put("NeedPage", "true");
        pa.put("SortExpression", "CREAT_DATE DESC");
        // A first-page load sets mCurIndex to one page's worth and re-enables load-more.
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            // For example, after page 1 mCurIndex is 10. Load-more makes it 20, and 20/10 gives
            // PageIndex "2"; the next gives 30 and page 3.
            mCurIndex += 10;
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }


        // A snapshot of mIsStart at request time, because a refresh may change the field before
        // this request's callback runs.
        final boolean isStart = mIsStart;
        new GetAllJson(XinXiJiaoHuListActivity.this, pa,
                serviceId).setOnDataUserCallbackListener(
                new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        InputUtil.hideKeyboard(XinXiJiaoHuListActivity.this);

                        Gson gson = new Gson();
                        YuChengBeanData = gson.fromJson(result.getResult(),
                                new TypeToken<List<YuChengBean>>() {
                                }.getType());

                        if (YuChengBeanData != null && YuChengBeanData.size() > 0) {
                            // For example, with TotalCount 25, mCurIndex goes 10, then 20, then
                            // 30; at 30 it is clamped to 25 and hasMoreData turns false. parseInt
                            // throws if TotalCount is not numeric.
                            total = Integer.parseInt(result.getTotalCount());
                            if (mCurIndex >= total) {
                                mCurIndex = total;
                                hasMoreData = false;
                            }
                        } else {
                            // An empty or unparseable result stops load-more; the total is zeroed
                            // only on a first-page load, so an empty later page keeps the count
                            // already shown.
                            if (isStart) total = 0;
                            hasMoreData = false;
                            YuChengBeanData = new ArrayList<YuChengBean>();
                        }

                        isSuccess = true;

                        // A first page replaces the rows and a later page appends them, based on
                        // the snapshot rather than the current field.
                        if (isStart) {
                            mData.clear();
                            mData.addAll(YuChengBeanData);
                        } else {
                            mData.addAll(YuChengBeanData);
                        }

                        if ("XXJH-HJZYD".equals(menuType)) {
                            // The title shows the server's total count, not the number of rows
                            // loaded.
                            title.setText("呼叫作业单(" + total + ")");
                        } else if ("XXJH-YYZYD".equals(menuType)) {
                            title.setText("预约作业单(" + total + ")");
                        }

                        adapter.notifyDataSetChanged();
                        // 完成刷新
                        mPullListView.onPullDownRefreshComplete();
                        // Both completion calls are made so that whichever indicator started the
                        // load, pull-down or load-more, is cleared.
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
                        // A failed load-more undoes its 10-step so a retry asks for the same page;
                        // if a refresh has started since, mIsStart is true and no rollback is
                        // done.
                        if (!isStart && !mIsStart) {
                            mCurIndex -= 10;
                        }
                        Toast.makeText(
                                XinXiJiaoHuListActivity.this,
                                errMsg, Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                        // 完成刷新
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                        setLastUpdateTime();
                    }
                }).execute();


    }

    /**
     * Fire-and-forget request: both callbacks are empty, so neither the result nor an error
     * reaches the user.
     */
    public void toCallOpration(String serviceId, String json) {
        HashMap<String, String> pa = new HashMap<>(3);
        pa.put("JsonData", json);
        new GetAllJson(XinXiJiaoHuListActivity.this, pa,
                serviceId).setOnDataUserCallbackListener(
                new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {

                    }
                }).execute();
    }

    /**
     * Every failure, whether a null result, success not true, or a missing dispatcher login, ends
     * in a toast; only a dispatcher with a login number leads to toCall. The dialog is closed
     * first in every path.
     */
    public void toGetDispatcher(String serviceId, String json, final YuChengBean head) {
        HashMap<String, String> pa = new HashMap<>(3);
        pa.put("JsonData", json);
        new GetAllJson(XinXiJiaoHuListActivity.this, pa,
                serviceId).setOnDataUserCallbackListener(
                new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        closeDailog();
                        if (result == null) {
                            ToastUtil.getInstance().showToast("没有空闲的调度员，请稍后再呼叫");
                            return;
                        }
                        // getSuccess is a nullable Boolean, so null is treated like false before
                        // unboxing.
                        if (result.getSuccess() == null || !result.getSuccess()) {
                            ToastUtil.getInstance().showToast(result.getMessage() == null ? "没有空闲的调度员，请稍后再呼叫" : result.getMessage());
                            return;
                        }
                        //解析调度员信息
                        DispatcherBean dispatcherBean = new Gson().fromJson(result.getResult(), DispatcherBean.class);
                        if (dispatcherBean != null && !ToolUtils.isNullOrEmpty(dispatcherBean.getEMPLOYEE_LOGINNO())) {
                            //打电话
                            toCall(dispatcherBean.getEMPLOYEE_LOGINNO(), dispatcherBean.getCONTACT_PERSON(), head.getJOB_NO(), getContent(head));
                        } else {
                            ToastUtil.getInstance().showToast("没有空闲的调度员，请稍后再呼叫");
                        }
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        closeDailog();
                        ToastUtil.getInstance().showToast("请求调度员失败");
                    }
                }).execute();
    }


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
        // The keyboard is hidden for every click before the view id is checked.
        InputUtil.hideKeyboard(XinXiJiaoHuListActivity.this);
        Intent intent;
        switch (view.getId()) {
            case R.id.im_fabu:
                intent = new Intent();
                if ("XXJH-HJZYD".equals(menuType)) {
                    intent.setClass(this, AddCallCenterActivity.class);
                    intent.putExtra("menuType", "XXJH-HJZYD");
                    startActivity(intent);
                } else if ("XXJH-YYZYD".equals(menuType)) {
                    intent.setClass(this, AddCallCenterActivity.class);
                    intent.putExtra("menuType", "XXJH-YYZYD");
                    startActivity(intent);
                } else {
                    // Any other menuType opens the add screen in "XXJH-YYZYD" mode.
                    intent.setClass(this, AddCallCenterActivity.class);
                    intent.putExtra("menuType", "XXJH-YYZYD");
                    startActivity(intent);
                }
                break;

            case R.id.title_back:
                // Notifies the registered listeners before closing, so list screens registered
                // with ListenerManager can reload.
                ListenerManager.getInstance().sendBroadCast();
                super.onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * 绑定视频服务
     */
    protected void bindVideoService() {
        com.synotor.app.kscustoms.utils.LogUtil.e("BaseActivity ZookeeperService bindVideoService");
        Intent intent = new Intent(getApplicationContext(), ZookeeperService.class);
        // The service is bound through the application context and created if it is not already
        // running.
        bind = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's Work type to reach the service instance used for
            // rooms and calls.
            work = (ZookeeperService.Work) service;
            mZookeeperService = work.getMyService();
            bind = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only a toast is shown; mZookeeperService keeps its old reference after a disconnect.
            ToastUtil.getInstance().showToast("连接失败");
        }
    };


    @Override
    protected void onDestroy() {
        // bind is set when the bind request is accepted, so the connection is unbound even if the
        // service has not connected yet.
        if (bind) {
            bind = false;
            unbindService(serviceConnection);
        }
        ActivityControlUtils.removeActivity(this);
        InputUtil.hideKeyboard(XinXiJiaoHuListActivity.this);//隐藏系统键盘
        // Unregistering stops later broadcasts from calling refresh on a destroyed activity.
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroy();
    }
}
