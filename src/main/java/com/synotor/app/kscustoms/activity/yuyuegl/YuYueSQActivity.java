/*
 * Shows a paged, searchable list of booking records in one of two modes picked by the "menuType"
 * intent extra. "YYSQ" shows an add button and asks for records at steps 100100/100105 under the
 * user's trade code, and "YYSL" hides that button and asks for step 100500. Pressing search,
 * clearing the box, a pull-down or refresh() all restart at page one, while a pull-up loads the
 * next page of ten. initIntentData1 builds the query and sends it with GetAllJson, and its
 * callbacks replace or append rows in mData, the list the adapter shows, then update the title
 * count and the has-more flag.
 */
package com.synotor.app.kscustoms.activity.yuyuegl;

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

/**
 * 预约申请/预约受理列表
 */
public class YuYueSQActivity extends BaseActivity implements View.OnClickListener,IListener{
    private EditText mi_decl_search;
    private TextView title;
    private ProgressDialog pd;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private List<BookingApplyHead> mData = new ArrayList<BookingApplyHead>();
    private YuYueSQAdapter adapter;
    private String menuType;// 区分
    private Boolean isSuccess;
    private String msg = "";
    /**
     * Rows parsed from the latest response; never null after the success callback has run.
     */
    private List<BookingApplyHead> newData;
    /**
     * Search text taken when a fresh load starts and reused by pull-up loads, so later pages keep
     * the same filter.
     */
    private String param ="";//搜索参数
    /**
     * True when the next request loads page one, false when it appends the following page.
     */
    private boolean mIsStart = true;
    /**
     * Number of rows requested so far, moved in steps of ten; the page index sent is this value
     * divided by ten.
     */
    private int mCurIndex = 0;
    /**
     * Total count reported by the server, shown in brackets in the title.
     */
    private int total = 0;
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_sq);
        ActivityControlUtils.addActivity(YuYueSQActivity.this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索货主名称/企业名称/单号");
        // The keyboard's search action reloads from page one with the current text and returns
        // true to consume the event; other actions pass through.
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        refresh();
                        flag = true;
                        break;
                    default:
                        break;
                }
                return flag;
            }
        });
        //当监听到输入框为空，刷新当前列表
        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads the unfiltered list, so clearing a search needs no
                // extra tap.
                if(s.toString().length()==0){
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        // A missing extra becomes "", which matches neither mode, so the title keeps its layout
        // text and the query gets no field entries.
        menuType = intent.getStringExtra("menuType") == null ? "" :intent.getStringExtra("menuType") ;
        title = (TextView) findViewById(R.id.title);
        ImageView  ivAdd = (ImageView) findViewById(R.id.im_fabu);
        if("YYSQ".equals(menuType)){
        	title.setText("预约申请");
        	ivAdd.setVisibility(View.VISIBLE);
        	ivAdd.setOnClickListener(this);
		}else if("YYSL".equals(menuType)){
			title.setText("预约受理");
			ivAdd.setVisibility(View.GONE);
		}
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // Pull-to-load is off and scroll loading is on, so onPullUpToRefresh below serves the
        // next-page loads.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        // The adapter holds mData itself, so the callbacks change that list in place and then
        // notify; swapping in a new list would leave the adapter showing the old one.
        adapter = new YuYueSQAdapter(this, mData,menuType);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reads the box afresh, while a pull-up keeps the param of the last
                // fresh load.
                param = mi_decl_search.getText().toString().trim();//参数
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
        // Runs the first load when the screen opens.
        mPullListView.doPullRefreshing(false, 500L);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        ListenerManager.getInstance().registerListtener(this);
    }

    /**
     * 更新最后刷新时间
     */
    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 网络请求
     * @param param 搜索内容
     */
    public void initIntentData1(String param) {
		HashMap<String, String> pa = new HashMap<String, String>();
		String jsonData = "";
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		String serviceId = "orderApplySearch";
        // Needs Config.userBean and its user config to be loaded before this screen queries, or
        // this line throws.
        String trade_code = Config.userBean.getUserConfig().getTRADE_CODE();
        // Both modes send the same fields in the same order. They differ in the ISDECLARE or
        // ISACCEPT flag, in how STEP_ID is given, in whether TRADE_CODE holds the user's code, and
        // in isApprFlag, which only "YYSL" sends. In both modes the search text goes into
        // GOODSOWNERORCOMPANYNAME.
        if ("YYSQ".equals(menuType)) {
        	list.add(new ValueBean1("GATEJOB_NO", "",1));
			list.add(new ValueBean1( false,"ISDECLARE", "1", 2));
			list.add(new ValueBean1("GOODS_OWNER", "", 1));
			list.add(new ValueBean1("AGENCY_COMPANY_NAME", "", 1));
			list.add(new ValueBean1( false,"BOOKING_DATE", "","Date", "=", 5));
			list.add(new ValueBean1( false,"BEGIN_TIME", "","Date", "", 4));
			list.add(new ValueBean1(false,"END_TIME", "", "Date","", 4));
			list.add(new ValueBean1("BOOKING_PERIOD", "",1));
			list.add(new ValueBean1("TRADE_NAME", "",1));
			list.add(new ValueBean1("DECLARE_CODE", "",1));
			list.add(new ValueBean1("DECLARE_NAME", "",1));
			list.add(new ValueBean1( false,"STEP_ID",  "100100,100105", "string", "m", 0));
			list.add(new ValueBean1( false,"CREATE_DATE", "","Date", "", 4));
			list.add(new ValueBean1("DECLARE_PERSON", "", 1));
			list.add(new ValueBean1( false,"DECLARE_DATE", "","Date", "=", 5));
			list.add(new ValueBean1("APPROVE_PERSON", "", 1));
			list.add(new ValueBean1( false,"APPROVE_DATE", "","Date", "", 4));
			list.add(new ValueBean1("APPROVE_COMMENT", "", 1));
			list.add(new ValueBean1("TRADE_CODE", trade_code, 1));
			list.add(new ValueBean1( false,"sort", "","", "", 6));
			list.add(new ValueBean1( false,"GOODSOWNERORCOMPANYNAME", param, "", "", 8));
		}else if("YYSL".equals(menuType)){
			list.add(new ValueBean1("GATEJOB_NO", "",1));
			list.add(new ValueBean1( false,"ISACCEPT", "1", 2));
			list.add(new ValueBean1("GOODS_OWNER", "", 1));
			list.add(new ValueBean1("AGENCY_COMPANY_NAME", "", 1));
			list.add(new ValueBean1( false,"BOOKING_DATE", "","Date", "=", 5));
			list.add(new ValueBean1( false,"BEGIN_TIME", "","Date", "", 4));
			list.add(new ValueBean1(false,"END_TIME", "", "Date","", 4));
			list.add(new ValueBean1("BOOKING_PERIOD", "",1));
			list.add(new ValueBean1("TRADE_NAME", "",1));
			list.add(new ValueBean1("DECLARE_CODE", "",1));
			list.add(new ValueBean1("DECLARE_NAME", "",1));
			list.add(new ValueBean1("STEP_ID",  "100500", 1));
			list.add(new ValueBean1( false,"CREATE_DATE", "","Date", "", 4));
			list.add(new ValueBean1("DECLARE_PERSON", "", 1));
			list.add(new ValueBean1( false,"DECLARE_DATE", "","Date", "=", 5));
			list.add(new ValueBean1("APPROVE_PERSON", "", 1));
			list.add(new ValueBean1( false,"APPROVE_DATE", "","Date", "", 4));
			list.add(new ValueBean1("APPROVE_COMMENT", "", 1));
			list.add(new ValueBean1("TRADE_CODE", "", 1));
			list.add(new ValueBean1( false,"sort", "","", "", 6));
			list.add(new ValueBean1(false, "isApprFlag", "1", "", "", 7));
			list.add(new ValueBean1( false,"GOODSOWNERORCOMPANYNAME", param, "", "", 8));
		}
		jsonData = JsonDataUtils.analysisYuYueData1(list);
		pa.put("JsonData", jsonData);
		pa.put("PageSize", String.valueOf(10));
		pa.put("NeedPage", "true");
		pa.put("SortExpression", "A.CREATE_DATE DESC");
		// A fresh load asks for page 1 and sets the counter to ten rows. A pull-up adds ten first,
		// so from 10 it sends 20 / 10 = page 2, then page 3 at 30.
		if (mIsStart) {
			pa.put("PageIndex", "1");
			mCurIndex = 10;
			hasMoreData = true;
		} else {
			mCurIndex += 10;
			pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
		}
		// Copied into a final local so the callback knows whether this request was a fresh load,
		// even if mIsStart changes before the reply arrives.
		final boolean isStart = mIsStart;
		new GetAllJson(YuYueSQActivity.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(YuYueSQActivity.this);
                Gson gson = new Gson();
                newData = gson.fromJson(result.getResult(),new TypeToken<List<BookingApplyHead>>() {
                }.getType());
				// With total 25, the third page brings the counter to 30, which is at least 25, so
				// it is capped to 25 and further page loads stop.
				if(newData != null && newData.size() > 0){
					total = Integer.parseInt(result.getTotalCount());
					if (mCurIndex >= total) {
						mCurIndex = total;
						hasMoreData = false;
					}
				}else{
					// A null or empty result stops further page loads and becomes an empty list, so
					// the addAll calls below never receive null. Only a fresh load shows a count of 0.
					if (mIsStart) {
						total = 0;
					}
					hasMoreData = false;
					newData =new ArrayList<BookingApplyHead>();
				}
				// The title count comes from total, so an empty page load keeps the count of the
				// last fresh load.
				isSuccess = true;
				if("YYSQ".equals(menuType)){
					title.setText("预约申请"+"("+total+")");
				}else if("YYSL".equals(menuType)){
					title.setText("预约受理"+"("+total+")");
				}
				// A fresh load replaces the rows; a page load appends to them, as the request was sent.
				if (isStart) {
                    mData.clear();
                    mData.addAll(newData);
                } else {
                    mData.addAll(newData);
                }
                adapter.notifyDataSetChanged();
                // Both completion calls are made because the callback does not know which gesture
                // started the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                // Passes on the has-more flag set above, which tells the list whether further page
                // loads can follow.
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                isSuccess = false;
                // A failed page load takes back the ten rows added before sending, so the next
                // pull-up asks for the same page again. Rows already shown are kept.
                if (!mIsStart) {
                    mCurIndex -= 10;
                }
                Toast.makeText(YuYueSQActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }
        }).execute();
    }

    /**
     * 重新加载列表
     */
    @Override
    public void refresh() {
        // Resets the search text and paging state before the list refresh is started, matching
        // what the pull-down listener sets.
        param = mi_decl_search.getText().toString().trim();//参数
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500L);

    }

    @Override
    public void onClick(View view) {
        InputUtil.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.im_fabu:// 新增
                 // Request code 10 is matched in onActivityResult, which reloads the list when the
                 // add screen returns result code 10.
                 startActivityForResult(new Intent(YuYueSQActivity.this,YuYueAddActivity.class), 10);
                break;
            case R.id.title_back:
                super.onBackPressed();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
        case 10:
        	//刷新编辑
        	if(resultCode ==10)
        	mPullListView.doPullRefreshing(false, 500L);
        	break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate before the activity is torn down.
        InputUtil.hideKeyboard(this);
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
