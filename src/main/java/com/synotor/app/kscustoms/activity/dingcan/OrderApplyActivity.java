/*
 * Shows a searchable, paged list of released meal offers with their total count, loaded from the
 * "OrderingReleaseSearch" service. onCreate sets up the search box, the title bar and the
 * pull-to-refresh list, then asks for an initial pull refresh. Pull-down and scroll-to-bottom
 * loads both go through initListeren, and its callbacks fill the shared mDate list that backs the
 * adapter. mIsStart, mCurIndex and hasMoreData hold the paging state: refresh and pull-down reset
 * them to the first page, while load-more moves forward one 10-row page and steps back on failure.
 * The activity registers itself with ListenerManager as an IListener and unregisters in onDestroy.
 */
package com.synotor.app.kscustoms.activity.dingcan;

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
import com.synotor.app.kscustoms.adapter.dingcan.OrderApplyAdapter;
import com.synotor.app.kscustoms.domain.OrderPublicBean;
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

public class OrderApplyActivity extends BaseActivity implements View.OnClickListener, IListener {
	private ListView mListView;
	/**
	 * Rows behind the adapter; the same list instance is cleared and appended in place, so the
	 * adapter built in onCreate sees every page.
	 */
	private List<OrderPublicBean> mDate;
	private ProgressDialog pd;
	private Boolean isSuccess;
	private String message;
	private String keyCode;
	private PullToRefreshListView mPullListView;
	private OrderApplyAdapter adapter;
	private EditText mi_decl_search;
	/**
	 * Search text captured at the last pull-down or refresh; load-more reuses it, so later pages
	 * keep the same filter even if the box was edited since.
	 */
	private String param = "";
	private TextView title;
	private TextView tv_bianji;
	/**
	 * True means the next load fetches page 1 and replaces the rows; false means it fetches the
	 * next page and appends.
	 */
	private boolean mIsStart = true;
	/**
	 * Rows requested so far, in steps of 10; the page number sent is derived from it.
	 */
	private int mCurIndex = 0;
	private int total = 0;
	private List<OrderPublicBean> newData;
	/**
	 * Passed to setHasMoreData after each load to allow or stop scroll loading.
	 */
	private boolean hasMoreData = true;
	private String msg = "";
	public OrderApplyActivity() {
		this.mDate = new ArrayList<OrderPublicBean>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_apply);
		ActivityControlUtils.addActivity(this);
		//用于将状态栏设置为透明的代码
		StatusBarUtil.setStatusBarTranslucent(this, false, "");
		//用于商品搜索
		mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
		mi_decl_search.setHint("搜索食品名称");
		// The keyboard's search action reruns the search from page 1; other actions return false
		// so default handling goes on.
		mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					refresh();
					ret = true;
				}
				return ret;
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
				// Clearing the box reloads the unfiltered list without needing the search key.
				if(s.toString().length() == 0){
					refresh();
				}
			}
		});
		Intent intent = getIntent();
		// A missing extra becomes an empty string.
		keyCode = (intent.getStringExtra("keyCode") == null) ? "" : intent.getStringExtra("keyCode");
		title = (TextView) findViewById(R.id.title);
		title.setText("订餐申请");
		ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		tv_bianji = (TextView) findViewById(R.id.tv_bianji);
		tv_bianji.setText("申请记录");
		tv_bianji.setVisibility(View.VISIBLE);
		tv_bianji.setOnClickListener(this);
		//进度条设置
		pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		// This dialog is shown only here; the first callback to arrive dismisses it, and later
		// loads don't show it again.
		pd.setMessage("正在查询，请稍候......");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		//下拉刷新、上拉加载
		mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
		//上拉禁用
		mPullListView.setPullLoadEnabled(false);
		//滚动到底自动加载
		mPullListView.setScrollLoadEnabled(true);
		//是否可以下拉刷新
		mPullListView.setPullRefreshEnabled(true);
		mListView = mPullListView.getRefreshableView();
		adapter = new OrderApplyAdapter(this, this.mDate);
		// The adapter wraps mDate, which starts empty until a load callback fills it.
		mListView = this.mPullListView.getRefreshableView();
		mListView.setAdapter(this.adapter);
		mListView.setDividerHeight(-1);
		mListView.setVerticalScrollBarEnabled(false);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down takes a fresh copy of the search text into param and restarts at page
				// 1.
				OrderApplyActivity.this.param = OrderApplyActivity.this.mi_decl_search.getText().toString().trim();
				OrderApplyActivity.this.mIsStart = true;
				OrderApplyActivity.this.initListeren(OrderApplyActivity.this.param);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Scroll-to-bottom keeps the earlier param and asks for the next page.
				OrderApplyActivity.this.mIsStart = false;
				OrderApplyActivity.this.initListeren(OrderApplyActivity.this.param);
			}
		});

		setLastUpdateTime();
		// Requests an initial pull refresh with a 500 ms delay.
		mPullListView.doPullRefreshing(false, 500L);
		ListenerManager.getInstance().registerListtener(this);
	}
	//刷新时间
	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		mPullListView.setLastUpdatedLabel(text);
	}
	@Override
	public void refresh() {
		// Resets paging to page 1 with the current search text, then goes through the pull-refresh
		// path so the list shows its refreshing state.
		param = mi_decl_search.getText().toString().trim();
		mIsStart = true;
		mCurIndex = 10;
		hasMoreData = true;
		mPullListView.doPullRefreshing(false, 500L);
	}

	//查询数据
	public void initListeren(String param) {
		// Filters on FOOD_NAME by param and on RELEASE_STATUS_CODE "90", 10 rows per page, newest
		// RELEASE_DATE first.
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		list.add(new ValueBean1("FOOD_NAME", param, 1));
		list.add(new ValueBean1("RELEASE_STATUS_CODE", "90", 1));
		pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));//设置json串
		pa.put("NeedPage", "true");
		pa.put("PageSize", String.valueOf(10));
		pa.put("SortExpression", "RELEASE_DATE DESC");
		//判断是否是在刷新数据
		if (mIsStart) {
			pa.put("PageIndex", "1");
			//每次重新请求都初始化
			mCurIndex = 10;
			hasMoreData = true;
		} else {
			//加载下一页
			mCurIndex += 10;
			// Example: after page 1 mCurIndex is 10; a load-more raises it to 20 and sends
			// PageIndex 2, and the next raises it to 30 and sends PageIndex 3.
			pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
		}

		// Copies the mode so the callback replaces or appends according to the mode at request
		// time, even if the field changes before the response.
		final boolean isStart = mIsStart;
		new GetAllJson(this, pa, "OrderingReleaseSearch").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				//操作前把正在加载的进度条取消
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				InputUtil.hideKeyboard(OrderApplyActivity.this);
				Gson gson = new Gson();
				newData = gson.fromJson(result.getResult(), new TypeToken<List<OrderPublicBean>>() {
				}.getType());
				//这里计算一下还有没有更多的数据
				if (newData != null && newData.size() > 0) {
					// Example: with totalCount 25, loads run at mCurIndex 10 and 20, then 30 ≥ 25
					// clamps it to 25 and sets hasMoreData false. parseInt throws if totalCount is
					// not an integer.
					total = Integer.parseInt(result.getTotalCount());
					if (mCurIndex >= total) {
						mCurIndex = total;
						hasMoreData = false;
					}
				} else {
					// An empty first page shows 0 in the title. An empty later page keeps the count
					// and stops further loading.
					if (mIsStart) {
						total = 0;
					} else {
						hasMoreData = false;
					}
					// An empty list stands in for null so the merge below can addAll.
					newData = new ArrayList<OrderPublicBean>();
				}
				isSuccess = true;
				title.setText("订餐信息(" + total + ")");
				if (isStart) {
					mDate.clear();
					mDate.addAll(newData);
				} else {
					mDate.addAll(newData);
				}
				adapter.notifyDataSetChanged();
				//刷新的时候停止刷新
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				setLastUpdateTime();
			}

			@Override
			public void OnDataUserFailure(String errMsg) {
				//操作前把正在加载的进度条取消
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				isSuccess = false;
				// A failed load-more keeps the same page for the next attempt.
				if (!mIsStart) {
					// Example: a failed page 3 moves mCurIndex from 30 back to 20, so the next
					// scroll asks for page 3 again.
					mCurIndex -= 10;
				}
				Toast.makeText(OrderApplyActivity.this, errMsg, Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
				//刷新的时候停止刷新
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// hasMoreData is left as it was, so a failure does not stop scroll loading.
				mPullListView.setHasMoreData(hasMoreData);
				setLastUpdateTime();
			}
		}).execute();
	}

	@Override
	public void onClick(View v) {
		// Every click hides the keyboard first; back closes the screen and tv_bianji opens
		// HistoryRecordActivity.
		InputUtil.hideKeyboard(this);
		Intent intent;
		switch (v.getId()) {
			case R.id.title_back:
				super.onBackPressed();
				break;
			case R.id.tv_bianji:
				//申请记录
				intent = new Intent(this, HistoryRecordActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		InputUtil.hideKeyboard(this);
		// Undoes the ListenerManager and ActivityControlUtils registrations made in onCreate.
		ListenerManager.getInstance().unRegisterListener(this);
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}

}
