/*
 * Shows a paged, searchable list of the logged-in user's ordering applications, loaded ten rows at
 * a time from the "OrderingApplySearch" service. Every load goes through initListeren. Pull-down,
 * the search key, clearing the search box and refresh() all set mIsStart and restart at page 1,
 * while pull-up keeps the filter saved in param and asks for the next page. The success callback
 * replaces or extends mDate, which the adapter displays, and updates the title count and the
 * more-data flag. The failure callback rolls the page counter back. The activity is registered
 * with ListenerManager from onCreate until onDestroy, and refresh() is its IListener entry point.
 */
package com.synotor.app.kscustoms.activity.dingcan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.dingcan.OrderRecordAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.OrderApplyBean;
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

public class HistoryRecordActivity extends BaseActivity implements View.OnClickListener,IListener {
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private EditText mi_decl_search;
	private String keyCode;
	private ProgressDialog pd;
	private OrderRecordAdapter adapter;
	private TextView title;
	private TextView tv_bianji;
	private Boolean isSuccess;
	private String message;
	/**
	 * The adapter is built on this list, and loads change it in place with clear and addAll before
	 * calling notifyDataSetChanged.
	 */
	private List<OrderApplyBean> mDate = new ArrayList<>();
	private List<OrderApplyBean> newData;

	/**
	 * Filter text as read at the last first-page load; pull-up reuses it, so paging continues the
	 * same query even if the box has since been edited.
	 */
	private String param = "";

	/**
	 * True when the next load should start again at page 1 and replace the list, false when it
	 * should fetch the following page and append it.
	 */
	private boolean mIsStart = true;
	/**
	 * Rows covered by the pages requested so far, in steps of 10; capped at total once the last
	 * page is reached, which also clears hasMoreData.
	 */
	private int mCurIndex = 0;
	private int total = 0;
	private boolean hasMoreData = true;
	private String msg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_apply);

		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this,false,"");
		this.mi_decl_search = (EditText) this.findViewById(R.id.mi_decl_search);
		this.mi_decl_search.setHint("搜索食品名称");
		this.mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean bRet = true;
				// 3 is EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search action reloads;
				// any other action is left unhandled by returning false.
				if (actionId == 3) {
					HistoryRecordActivity.this.refresh();
				} else {
					bRet = false;
				}

				return bRet;
			}
		});
		this.mi_decl_search.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Emptying the box reloads the unfiltered list, so the user does not have to press
				// search after clearing a filter.
				if (s.toString().length() == 0) {
					HistoryRecordActivity.this.refresh();
				}

			}
		});
		Intent intent = getIntent();
		this.keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
		this.title = (TextView) this.findViewById(R.id.title);
		this.title.setText("申请记录");
		ImageButton title_back = (ImageButton) this.findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);

		// Not cancelable, so the user waits until the first response; both callbacks dismiss it.
		this.pd = new ProgressDialog(this, 3);
		this.pd.setMessage("正在查询，请稍候......");
		this.pd.setCancelable(false);
		this.pd.setCanceledOnTouchOutside(false);
		this.pd.show();

		this.mPullListView = (PullToRefreshListView) this.findViewById(R.id.lv_goods);
		this.mPullListView.setPullLoadEnabled(false);
		this.mPullListView.setScrollLoadEnabled(true);
		this.mPullListView.setPullRefreshEnabled(true);
		this.mListView = this.mPullListView.getRefreshableView();
		this.adapter = new OrderRecordAdapter(this, this.mDate);
		this.mListView = this.mPullListView.getRefreshableView();
		this.mListView.setAdapter(this.adapter);
		this.mListView.setDividerHeight(-1);
		this.mListView.setVerticalScrollBarEnabled(false);
		this.mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down re-reads the search box, so the list always reflects the text
				// currently typed.
				HistoryRecordActivity.this.param = HistoryRecordActivity.this.mi_decl_search.getText().toString().trim();
				HistoryRecordActivity.this.mIsStart = true;
				HistoryRecordActivity.this.initListeren(HistoryRecordActivity.this.param);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				HistoryRecordActivity.this.mIsStart = false;
				HistoryRecordActivity.this.initListeren(HistoryRecordActivity.this.param);
			}
		});
		this.setLastUpdateTime();
		// The first load is started through the pull-to-refresh view rather than by calling
		// initListeren directly, so the view's refreshing state stays in step.
		this.mPullListView.doPullRefreshing(false, 500L);

		ListenerManager.getInstance().registerListtener(this);
	}

	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		HistoryRecordActivity.this.mPullListView.setLastUpdatedLabel(text);
	}

	@Override
	public void refresh() {
		this.param = this.mi_decl_search.getText().toString().trim();
		this.mIsStart = true;
		this.mCurIndex = 10;
		this.hasMoreData = true;
		this.mPullListView.doPullRefreshing(false, 500L);
	}

	/**
	 * Builds the request filter from the food name text and the user's ordering person code, asks
	 * for 10 rows per page and sorts the newest CONFIRM_GET_DATE first, then runs GetAllJson
	 * asynchronously.
	 */
	public void initListeren(String param) {
		String user_id = Config.userBean.getUserConfig().getUSER_ID();
		HashMap<String, String> pa = new HashMap();
		List<ValueBean1> list = new ArrayList();
		list.add(new ValueBean1("FOOD_NAME", param, 1));
		list.add(new ValueBean1("ORDERING_PERSON_CODE", user_id, 1));
		pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
		pa.put("NeedPage", "true");
		pa.put("PageSize", String.valueOf(10));
		pa.put("SortExpression", "CONFIRM_GET_DATE DESC");
		// A first page sends PageIndex 1 and resets the counters. Otherwise mCurIndex grows by 10
		// and the page is mCurIndex / 10, so the first pull-up after a fresh load goes from 10 to
		// 20 and sends page 2.
		if (this.mIsStart) {
			pa.put("PageIndex", "1");
			this.mCurIndex = 10;
			this.hasMoreData = true;
		} else {
			this.mCurIndex += 10;
			pa.put("PageIndex", String.valueOf((int) Math.ceil((double) (this.mCurIndex / 10))));
		}

		// Captured so the callback replaces or appends according to the mode at request time, even
		// if mIsStart changes before the response arrives.
		final boolean isStart = this.mIsStart;
		(new GetAllJson(this, pa, "OrderingApplySearch")).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			public void OnDataUserSuccess(Result result) {
				if (HistoryRecordActivity.this.pd != null && HistoryRecordActivity.this.pd.isShowing()) {
					HistoryRecordActivity.this.pd.dismiss();
				}

				InputUtil.hideKeyboard(HistoryRecordActivity.this);
				Gson gson = new Gson();
				HistoryRecordActivity.this.newData = (List) gson.fromJson(result.getResult(), new TypeToken<List<OrderApplyBean>>() {
				}.getType());
				// total comes from the server count. Worked case with total 23: pages bring
				// mCurIndex to 10, 20, then 30, which is at least 23, so it is capped to 23 and no
				// further pages are offered.
				if (HistoryRecordActivity.this.newData != null && HistoryRecordActivity.this.newData.size() > 0) {
					HistoryRecordActivity.this.total = Integer.parseInt(result.getTotalCount());
					if (HistoryRecordActivity.this.mCurIndex >= HistoryRecordActivity.this.total) {
						HistoryRecordActivity.this.mCurIndex = HistoryRecordActivity.this.total;
						HistoryRecordActivity.this.hasMoreData = false;
					}
				} else {
					if (HistoryRecordActivity.this.mIsStart) {
						HistoryRecordActivity.this.total = 0;
					}
					HistoryRecordActivity.this.hasMoreData = false;
					HistoryRecordActivity.this.newData = new ArrayList();
				}

				HistoryRecordActivity.this.isSuccess = true;
				HistoryRecordActivity.this.title.setText("申请记录(" + HistoryRecordActivity.this.total + ")");
				if (isStart) {
					HistoryRecordActivity.this.mDate.clear();
					HistoryRecordActivity.this.mDate.addAll(HistoryRecordActivity.this.newData);
				} else {
					HistoryRecordActivity.this.mDate.addAll(HistoryRecordActivity.this.newData);
				}

				HistoryRecordActivity.this.adapter.notifyDataSetChanged();
				// Both completions are called because the callback does not know which gesture
				// started the load.
				HistoryRecordActivity.this.mPullListView.onPullDownRefreshComplete();
				HistoryRecordActivity.this.mPullListView.onPullUpRefreshComplete();
				HistoryRecordActivity.this.mPullListView.setHasMoreData(HistoryRecordActivity.this.hasMoreData);
				HistoryRecordActivity.this.setLastUpdateTime();
			}

			// The list is left unchanged. A failed next-page load takes back its 10-row step, so
			// the next pull-up asks for the same page again.
			public void OnDataUserFailure(String errMsg) {
				if (HistoryRecordActivity.this.pd != null && HistoryRecordActivity.this.pd.isShowing()) {
					HistoryRecordActivity.this.pd.dismiss();
				}

				HistoryRecordActivity.this.isSuccess = false;
				if (!HistoryRecordActivity.this.mIsStart) {
					HistoryRecordActivity.this.mCurIndex -= 10;
				}
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(HistoryRecordActivity.this, errMsg, 0).show();
				HistoryRecordActivity.this.adapter.notifyDataSetChanged();
				HistoryRecordActivity.this.mPullListView.onPullDownRefreshComplete();
				HistoryRecordActivity.this.mPullListView.onPullUpRefreshComplete();
				HistoryRecordActivity.this.mPullListView.setHasMoreData(HistoryRecordActivity.this.hasMoreData);
				HistoryRecordActivity.this.setLastUpdateTime();
			}
		}).execute(new Void[0]);
	}

	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.title_back:
				super.onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Unregisters the listener added in onCreate and drops the activity from ActivityControlUtils,
	 * matching the additions made at creation.
	 */
	protected void onDestroy() {
		InputUtil.hideKeyboard(this);
		ListenerManager.getInstance().unRegisterListener(this);
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
}
