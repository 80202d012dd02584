/*
 * Shows a searchable list of YuChengBean records, fetched 10 at a time from the
 * "CommandCenterSearch" service through GetAllJson. The menuType extra from the Intent picks the
 * request filters and the title. Pulling down, the keyboard search action, clearing the search box
 * or an outside refresh() call all reload page 1; scrolling to the end appends the next page. Each
 * result is parsed with Gson into mData, which backs CeShiAdapter, and the title shows the
 * server's total count. The activity registers with ListenerManager while alive, and the back
 * button broadcasts through it before leaving.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChengBean;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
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

public class CeShiActivity extends FragmentActivity implements
		View.OnClickListener,IListener {

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private boolean isSuccess;
	private CeShiAdapter adapter;
	private List<YuChengBean> newData;
	/**
	 * Changed only in place (clear/addAll) and never reassigned, so the list handed to
	 * CeShiAdapter in initView stays the one that gets filled.
	 */
	private List<YuChengBean> mData = new ArrayList<YuChengBean>();
	private String msg = "";
	/**
	 * Filter text of the current list; a pull-up reuses it so appended pages match rows already
	 * shown, even if the search box has changed since.
	 */
	private String param = "";
	private ProgressDialog pd;
	// true: reload from the first page, false: append the next page
	private boolean mIsStart = true;
	/**
	 * Rows requested so far, in steps of 10; the next PageIndex is derived from it and it is
	 * capped at total.
	 */
	private int mCurIndex = 0;
	private int total = 0;
	private String keyCode;
	private String menuType;
	private EditText mi_decl_search;
	private TextView title;
	private YuChengBean yuChengBean;
	private List<YuChengBean> YuChengBeanData;
	/**
	 * Cleared when the server returns an empty page or mCurIndex reaches total; passed to
	 * setHasMoreData after each response.
	 */
	private boolean hasMoreData = true;
	private ImageView im_fabu;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_public);
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this, false,"");
		initView();

	}
	private void initView() {
		mi_decl_search = (EditText)findViewById(R.id.mi_decl_search);
		mi_decl_search.setHint("\u641c\u7d22\u95ee\u9898\u7c7b\u578b");
		mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId== EditorInfo.IME_ACTION_SEARCH) {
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
				// Emptying the box reloads the unfiltered list right away, without waiting for the
				// search key.
				if(s.toString().length() == 0){
					refresh();
				}
			}
		});
		Intent intent = getIntent();
		// Missing extras become "", so the menuType comparisons below simply match nothing.
		keyCode = intent.getStringExtra("keyCode")==null?"":intent.getStringExtra("keyCode");
		menuType = intent.getStringExtra("menuType")==null?"":intent.getStringExtra("menuType");
		title = (TextView) findViewById(R.id.title);
		ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);

		im_fabu = (ImageView) findViewById(R.id.im_fabu);
		im_fabu.setVisibility(View.VISIBLE);
		im_fabu.setOnClickListener(this);

		if ("XXJH-HJZYD".equals(menuType)) {
			title.setText("\u547c\u53eb\u4f5c\u4e1a\u5355");
		}else if ("XXJH-YYZYD".equals(menuType)){
			title.setText("\u9884\u7ea6\u4f5c\u4e1a\u5355");
		}
		pd = new ProgressDialog(this,3);
		pd.setMessage("\u6b63\u5728\u67e5\u8be2\uff0c\u8bf7\u7a0d\u5019......");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		// Stays up until the first response, success or failure, dismisses it.
		pd.show();
		mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
		// load more by scrolling to the end instead of pulling up
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mListView = mPullListView.getRefreshableView();
		adapter = new CeShiAdapter(this, mData, menuType);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(-1);
		mListView.setVerticalScrollBarEnabled(false);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down takes the box's current text as the new filter.
				param = mi_decl_search.getText().toString().trim();
				mIsStart = true;
				initData(param);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				initData(param);
			}

		});
		setLastUpdateTime();
		// The first load goes through the list's own refresh call rather than calling initData
		// directly.
		mPullListView.doPullRefreshing(false, 500);

		// Lets other screens trigger refresh() through ListenerManager; undone in onDestroy.
		ListenerManager.getInstance().registerListtener(this);
	}
	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		mPullListView.setLastUpdatedLabel(text);
	}

	public void initData(String param) {
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		String serviceId="CommandCenterSearch";
		// With any other menuType no filters are added, and the request carries only the paging
		// and sort fields.
		if ("XXJH-HJZYD".equals(menuType)) {
			list.add(new ValueBean1("FUN_TYPE", "1", 1));
			list.add(new ValueBean1("QUESTION_TYPE", param, 1));
			list.add(new ValueBean1(false,"STATUS","0,1,2","string","m",0));
		}else if ("XXJH-YYZYD".equals(menuType)){
			list.add(new ValueBean1("FUN_TYPE", "2", 1));
			list.add(new ValueBean1("QUESTION_TYPE", param, 1));
			list.add(new ValueBean1(false,"STATUS","-1,0,1,2","string","m",0));
		}
		String jsonData = JsonDataUtils.analysisYuYueData1(list);
		pa.put("JsonData", jsonData);
		pa.put("PageSize", String.valueOf(10));
		pa.put("NeedPage","true");
		pa.put("SortExpression", "CREAT_DATE DESC");
		// Example: the first load sends page 1 and sets mCurIndex to 10; the next scroll-load
		// raises it to 20 and sends page 2.
		if (mIsStart) {
			pa.put("PageIndex", "1");
			mCurIndex = 10;
			hasMoreData = true;
		} else {
			mCurIndex += 10;
			int pageindex = (int) Math.ceil(mCurIndex / 10);
			pa.put("PageIndex", String.valueOf(pageindex));
		}
		// Fixed at request time, because refresh() can change mIsStart before this asynchronous
		// response arrives.
		final boolean isStart = mIsStart;
		GetAllJson getAllJson = new GetAllJson(this,pa, serviceId);
		getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Gson gson=new Gson();
				YuChengBeanData=gson.fromJson(result.getResult(), new TypeToken<List<YuChengBean>>() {}.getType());
				if (YuChengBeanData != null && YuChengBeanData.size() > 0) {
					total = Integer.parseInt(result.getTotalCount());
					// Example: total 25, third page loaded, mCurIndex 30 ≥ 25, so it is capped at
					// 25 and loading more stops.
					if (mCurIndex >= total) {
						mCurIndex = total;
						hasMoreData = false;
					}

				} else {
					if (isStart) total = 0;
					hasMoreData = false;
					// A null or empty result becomes an empty list, so the addAll calls below
					// still work; an empty first page shows 0, a later one keeps the total.
					YuChengBeanData = new ArrayList<YuChengBean>();
				}
				isSuccess = true;
				// A first-page load replaces the rows and a later page is appended.
				if (isStart) {
					mData.clear();
					mData.addAll(YuChengBeanData);
				} else {
					mData.addAll(YuChengBeanData);
				}
				// The title from initView is rewritten with the server's total, which stays 0 when
				// the first page is empty.
				if ("XXJH-HJZYD".equals(menuType)){
					title.setText("\u547c\u53eb\u4f5c\u4e1a\u5355("+total+")");
				}else if ("XXJH-YYZYD".equals(menuType)){
					title.setText("\u9884\u7ea6\u4f5c\u4e1a\u5355("+total+")");
				}
				adapter.notifyDataSetChanged();
				// Both completion calls are made because the handler does not track which gesture
				// started the request.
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
				// Rolls back the +10 from a failed append, so the next scroll asks for the same
				// page again, e.g. 30 back to 20, then 30 → page 3. It is skipped if a reload was
				// started meanwhile.
				if (!isStart && !mIsStart) {
					mCurIndex -= 10;
				}
				Toast.makeText(CeShiActivity.this, errMsg, Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				setLastUpdateTime();
			}
		});
		getAllJson.execute();

	}
	// reloads the list from the first page with the current search text
	@Override
	public void refresh() {
		param = mi_decl_search.getText().toString().trim();
		mIsStart = true;
		// Matches the state initData sets for a first-page load; the pull-down callback then sets
		// it again.
		mCurIndex = 10;
		hasMoreData = true;
		mPullListView.doPullRefreshing(false, 500);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_back:
				// Notifies the listeners registered with ListenerManager before the screen closes.
				ListenerManager.getInstance().sendBroadCast();
				super.onBackPressed();
				break;
			case R.id.im_fabu:
				Intent intent = new Intent();
				if ("XXJH-HJZYD".equals(menuType)) {
					intent.setClass(this, AddCallCenterActivityYuan.class);
					intent.putExtra("menuType", "XXJH-HJZYD");
					startActivity(intent);
				}else if ("XXJH-YYZYD".equals(menuType)){
					intent.setClass(this, AddCallCenterActivityYuan.class);
					intent.putExtra("menuType", "XXJH-YYZYD");
					startActivity(intent);
				}else {
					intent.setClass(this, AddCallCenterActivityYuan.class);
					intent.putExtra("menuType", "XXJH-YYZYD");
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters so ListenerManager no longer calls refresh() on a destroyed activity.
		ListenerManager.getInstance().unRegisterListener(this);
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
}
