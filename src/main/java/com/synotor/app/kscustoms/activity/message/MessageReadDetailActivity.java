/*
 * Shows a single push message: title, order number, date and HTML body in a WebView. If the
 * launching intent carries a serialized MessagePush, that message is displayed straight away;
 * otherwise a list search is sent and the rows are shown when it returns. onCreate also always
 * calls "itfAppMessageReadAndFeedback" with the intent's MSG_ID, and that response refills mData
 * and redraws through initListener. mIsStart is never set to false, so only page 1 is ever
 * requested. GetInfor runs an equivalent query on a background thread through DataWare, using
 * hand-built JSON.
 */
package com.synotor.app.kscustoms.activity.message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.MessagePush;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageReadDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    /**
     * Header views filled by initListener.
     */
    private TextView title, tv_push_title, tv_ts_date, tv_order_no;
    private List<MessagePush> newData;
    private List<MessagePush> mData = new ArrayList<>();
    /**
     * Message passed in the intent under "MessagePush"; when it is present, initListener shows it
     * in preference to mData.
     */
    private MessagePush messagePushData;
    private ProgressDialog pd;
    private Boolean isSuccess;
    private String msg = "";
    private String menuType;
    private WebView webView;
    private String ORDER_NO;
    /**
     * From the "MSG_ID" extra; sent as the MESSAGE_ID filter by onCreate's request and by
     * GetInfor.
     */
    private String msgID;
    private String param = "";


    /**
     * Never reassigned in this class, so every request sends PageIndex 1 and replaces mData.
     */
    private boolean mIsStart = true;
    private int mCurIndex = 0;
    private int total = 0;
    private boolean hasMoreData = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_red_detail_activity);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        // Must run first because it binds the views and reads msgID, which the request below uses.
        initView();
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        // Runs even when the intent carried a message; its success calls initListener, which then
        // redraws that same intent message.
        initIntentData(msgID, "itfAppMessageReadAndFeedback");
    }

    /**
     * Fills the views: messagePushData if present, otherwise each item of mData in turn. Each item
     * overwrites the previous one, so the last item stays shown; an empty mData leaves the views
     * unchanged.
     */
    private void initListener() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        if (messagePushData != null) {
            tv_push_title.setText(messagePushData.getPUSH_TITLE());
            tv_order_no.setText(messagePushData.getORDER_NO());
            tv_ts_date.setText(messagePushData.getYJ_DATE());
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.loadData(messagePushData.getPUSH_CONTENT(),
                    "text/html; charset=UTF-8", "");
            // The WebView settings are applied again on every redraw, after loadData has been
            // called.
            setWebSettings(webView);
        } else {
            MessagePush pushdata;
            for (int i = 0; i < mData.size(); i++) {
                pushdata = mData.get(i);
                tv_push_title.setText(pushdata.getPUSH_TITLE());
                tv_ts_date.setText(pushdata.getYJ_DATE());
                tv_order_no.setText(pushdata.getORDER_NO());

                webView.setHorizontalScrollBarEnabled(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.loadData(pushdata.getPUSH_CONTENT(),
                        "text/html; charset=UTF-8", "");
                setWebSettings(webView);
            }
        }
    }

    /**
     * Registers the activity, reads the extras with null replaced by "", binds the views and
     * draws. initListener runs immediately, before any request returns, so without an intent
     * message the views stay as laid out until a callback redraws them.
     */
    private void initView() {
        ActivityControlUtils.addActivity(this);
        Intent intent = getIntent();
        menuType = intent.getStringExtra("menuType") == null ? "" : intent
                .getStringExtra("menuType");
        ORDER_NO = intent.getStringExtra("ORDER_NO") == null ? "" : intent
                .getStringExtra("ORDER_NO");
        msgID = intent.getStringExtra("MSG_ID") == null ? "" : intent
                .getStringExtra("MSG_ID");
        messagePushData = (MessagePush) intent
                .getSerializableExtra("MessagePush");
        title = (TextView) findViewById(R.id.title);
        title.setText("消息详情");
        tv_push_title = (TextView) findViewById(R.id.tv_push_title);
        tv_ts_date = (TextView) findViewById(R.id.tv_ts_date);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        webView = (WebView) findViewById(R.id.news_detail_body_tv);
        // No message in the intent: a list search is sent with the empty param field, and its
        // callback fills mData and redraws.
        if (messagePushData == null) {
            initIntentData(param, "itfAppMessageReadListSearch");
        }
        initListener();
    }

    /**
     * 功能：webview 的设置
     */
    public void setWebSettings(WebView mWebview) {
        WebSettings webSetting = mWebview.getSettings();
        webSetting.setLoadWithOverviewMode(true); // 视图在适合其窗口的情况下加载
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存，缓存中不存在时从网络获取
        webSetting.setAllowFileAccess(true); // 允许访问文件
        webSetting.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(true); // 设置APP缓存，可用于离线浏览
        webSetting.setSupportZoom(true); // 支持缩放
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
    }

    /**
     * Filters on an empty PUSH_TITLE and on MESSAGE_ID equal to param. Unlike the list screen it
     * sends no PageSize or NeedPage; the caller chooses the service.
     */
    public void initIntentData(String param, String serviceId) {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean> list = new ArrayList<ValueBean>();
        list.add(new ValueBean("PUSH_TITLE", "", "string"));
        list.add(new ValueBean("MESSAGE_ID", param));
        String jsonData = JsonDataUtils.analysisString(list);
        pa.put("JsonData", jsonData);

        pa.put("SortExpression", "YJ_DATE DESC");
        // Same paging arithmetic as the list screen; with mIsStart always true this sends page 1
        // and sets mCurIndex to 10.
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            mCurIndex = mCurIndex + 10;
            pa.put("PageIndex",
                    String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        GetAllJson getJ = new GetAllJson(
                this,
                pa,
                serviceId);

        getJ.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                Gson gson = new Gson();
                newData = gson.fromJson(result.getResult(), new TypeToken<List<MessagePush>>() {
                }.getType());
                if (newData != null && newData.size() > 0) {
                    total = Integer.parseInt(result.getTotalCount());
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    // An empty response resets total to 0 and uses an empty list, so mData is
                    // cleared and initListener draws nothing new.
                    total = 0;
                    newData = new ArrayList<MessagePush>();
                }
                isSuccess = true;
                // Both branches end in initListener, so each response redraws the header and body.
                if (mIsStart) {
                    mData.clear();
                    mData.addAll(newData);
                    initListener();
                } else {
                    mData.addAll(newData);
                    initListener();
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure only a toast is shown; the views keep whatever they displayed before.
                isSuccess = false;
                Toast.makeText(MessageReadDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();

    }

    @Override
    public void onClick(View view) {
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

    /**
     * Runs the detail query in doInBackground through DataWare.GetData with the logged-in user's
     * token and the service given to the constructor. It writes the activity's paging fields,
     * newData and msg from the worker thread, and onPostExecute applies the result on the UI
     * thread.
     */
    public class GetInfor extends AsyncTask<Void, Void, List<MessagePush>> {
        private String serviceId;

        GetInfor(String serviceId) {
            this.serviceId = serviceId;
        }

        @Override
        protected List<MessagePush> doInBackground(Void... params) {
            isSuccess = false;
            try {
                Map<String, String> pa = new HashMap<String, String>();
                String jsonData = "";
                // JsonData is built by hand. __QUERY gives each field's column, type and operator:
                // a like match on the title and an equality match on MESSAGE_ID.
                jsonData = "{\"PUSH_TITLE\":\"" + "" + "\","
                        + "\"MESSAGE_ID\":\"" + msgID + "\","
                        + "\"__QUERY\":\"PUSH_TITLE@A.PUSH_TITLE|string|like,"
                        + "MESSAGE_ID@A.MESSAGE_ID|string|=\"}";
                pa.put("JsonData", jsonData);
                pa.put("SortExpression", "YJ_DATE DESC");
                if (mIsStart) {
                    pa.put("PageIndex", "1");
                    mCurIndex = 10;
                    hasMoreData = true;
                } else {
                    mCurIndex = mCurIndex + 10;
                    pa.put("PageIndex",
                            String.valueOf((int) Math.ceil(mCurIndex / 10)));
                }
                Gson gson = new Gson();
                DataWare dataWare = new DataWare();
                Result result = dataWare.GetData(
                        MessageReadDetailActivity.this, pa, Config.userBean
                                .getUser().getToken(), serviceId);
                Boolean ressuccess = result.getSuccess();
                if (ressuccess) {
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
                        newData = new ArrayList<MessagePush>();
                    }
                    isSuccess = true;

                } else {
                    // The server's message is kept in msg for the toast in onPostExecute.
                    msg = result.getMessage();
                    isSuccess = false;
                }

            } catch (Exception e) {
                // Any exception, such as a non-numeric TotalCount, ends as a generic server-error
                // toast.
                isSuccess = false;
                msg = "服务器异常！";
            }
            // Returns the newData field, which still holds an earlier response if this call failed
            // before parsing.
            return newData;
        }

        @Override
        protected void onPostExecute(List<MessagePush> newData) {
            // isSuccess was set by doInBackground; only on success is mData refilled and redrawn.
            if (isSuccess) {
                if (mIsStart) {
                    mData.clear();
                    mData.addAll(newData);
                    initListener();
                } else {
                    mData.addAll(newData);
                    initListener();
                }
            } else {
                Toast toast = Toast.makeText(MessageReadDetailActivity.this,
                        msg, Toast.LENGTH_SHORT);
                toast.show();
            }
            super.onPostExecute(newData);

        }
    }

    @Override
    protected void onDestroy() {
        // Removes the entry added to ActivityControlUtils in initView.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
