/*
 * Shows a searchable, paged list of ZcbhHead records for the menuType given in the launching
 * intent, with pull-down refresh and loading of further pages on scrolling to the bottom. The
 * search key, clearing the search box and both gestures all lead to initIntentData1. It builds the
 * filters for that menuType, asks GetAllJson for one page of ten rows sorted by YJ_DATE, and on
 * success replaces or extends mData. The fields mIsStart, mCurIndex, total and hasMoreData carry
 * paging state from a request to its callback, and refresh resets them before a new first page.
 * Once a response arrives the title shows the total count.
 */
package com.synotor.app.kscustoms.activity.zhangce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.zhangce.ZhangCeYJAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZcbhHead;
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

public class ZhangCeYJActivity extends BaseActivity implements View.OnClickListener, IListener {

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private ZhangCeYJAdapter adapter;
	private ProgressDialog pd;
	private TextView title;
	private EditText mi_decl_search;
	private String menuType;//账册预警菜单的类型

	/**
	 * The adapter gets this same list in onCreate, so the callbacks only clear and add to it and
	 * then notify the adapter. Assigning a new list here would leave the adapter showing the old
	 * one.
	 */
	private List<ZcbhHead> mData = new ArrayList<ZcbhHead>();
	private List<ZcbhHead> newData;
	private String msg = "";
	private Boolean isSuccess;
	/**
	 * The search text used for requests. It is captured on pull-down and reused on pull-up, so
	 * later pages keep the earlier search term even if the box has been edited since.
	 */
	private String param = "";
	private boolean mIsStart = true;//true-下拉刷新，false-上拉加载更多
	private int mCurIndex = 0;//列表已加载到的位置
	private int total = 0;//服务器返回列表的总条数
	private boolean hasMoreData = true;//是否还有更多数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuesq);
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this, false, "");

		mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
		mi_decl_search.setHint("搜索账册编号/经营单位名称");
		mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isComplete = false;
				// Returns true only for the search action, so other editor actions keep their
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					isComplete = true;
					refresh();
				}
				return isComplete;
			}
		});
		mi_decl_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box reloads the first page with no search condition, so the full
				// list comes back without pressing search.
				if (s.toString().length() == 0) {
					refresh();
				}
			}
		});

		Intent intent = getIntent();
		// A missing extra becomes "", which requests the final else branch in initIntentData1, the
		// one with EMS_TYPE "Q".
		menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
		title = (TextView) findViewById(R.id.title);

		//根据业务不同，标题也不同，账册预警、区外账册、手册
		if ("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())) {//非海关用户
			title.setText("账册预警");
		} else {
			if ("QWZC".equals(menuType)) {
				title.setText("区外账册");
			} else if ("QWSC".equals(menuType)) {
				title.setText("区外手册");
			} else if ("QNZC".equals(menuType)) {
				title.setText("区内账册");
			} else if ("QTZC".equals(menuType)) {
				title.setText("其他账册");
			}
		}

		ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);

		mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
		mPullListView.setPullLoadEnabled(false);//能否上拉加载更多
		mPullListView.setScrollLoadEnabled(true);//上拉滑动到底部是否就直接自动加载更多
		mPullListView.setPullRefreshEnabled(true);//能否下拉刷新
		mListView = mPullListView.getRefreshableView();
		adapter = new ZhangCeYJAdapter(ZhangCeYJActivity.this, mData, menuType);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(-1);
		mListView.setVerticalScrollBarEnabled(false);

		//设置刷新的监听事件
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				param = mi_decl_search.getText().toString().trim();
				mIsStart = true;
				initIntentData1(param);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载
				mIsStart = false;
				initIntentData1(param);
			}
		});
		// With the refresh listener in place, this starts the first-page load on entry, after a
		// 500 ms delay.
		setLastUpdateTime();
		//第一次进来进行刷新
		mPullListView.doPullRefreshing(false, 500);
		// 注册监听
		ListenerManager.getInstance().registerListtener(this);
	}

	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		mPullListView.setLastUpdatedLabel(text);
	}

	//搜索后请求接口的封装
	public void initIntentData1(String param) {
		HashMap<String, String> pa = new HashMap<String, String>();
		ValueBean1 searchBean = null;
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		String servlet = "";//需要请求的自定义接口名
		String Is_Customs = Config.userBean.getUserConfig().getIS_CUSTOMS();//是否是海关用户：1-是，0-否（非海关）
		//根据不同菜单传进来的menuType控制请求的参数
		if ("ZCYJ".equals(menuType)) {
			servlet = "zcbhHeadYjSearchForApp";
			searchBean = new ValueBean1(false, "SEARCH_CONDITION", param, 2);
			list.add(searchBean);
		} else if ("QWZC".equals(menuType)) {
			servlet = "zcbhHeadYjSearchForApp";
			searchBean = new ValueBean1(false, "SEARCH_CONDITION", param, 2);
			list.add(searchBean);
			searchBean = new ValueBean1(false, "IS_CUSTOMS", Is_Customs, 2);
			list.add(searchBean);
			searchBean = new ValueBean1(true, "EMS_TYPE", "E", "string", "=", 1);
			list.add(searchBean);
		} else if ("QWSC".equals(menuType)) {
			servlet = "zcbhHeadYjSearchForApp";
			searchBean = new ValueBean1(false, "SEARCH_CONDITION", param, 2);
			list.add(searchBean);
			searchBean = new ValueBean1(false, "IS_CUSTOMS", Is_Customs, 2);
			list.add(searchBean);
			searchBean = new ValueBean1(true, "EMS_TYPE", "CB", "string", "=", 1);
			list.add(searchBean);
		} else if ("QNZC".equals(menuType)) {
			servlet = "zcbhHeadYjSearchForApp";
			searchBean = new ValueBean1(false, "SEARCH_CONDITION", param, 2);
			list.add(searchBean);
			searchBean = new ValueBean1(false, "IS_CUSTOMS", Is_Customs, 2);
			list.add(searchBean);
			searchBean = new ValueBean1(true, "EMS_TYPE", "HE", "string", "=", 1);
			list.add(searchBean);
		} else {
			servlet = "zcbhHeadYjSearchForApp";
			searchBean = new ValueBean1(false, "SEARCH_CONDITION", param, 2);
			list.add(searchBean);
			searchBean = new ValueBean1(false, "IS_CUSTOMS", Is_Customs, 2);
			list.add(searchBean);
			searchBean = new ValueBean1(true, "EMS_TYPE", "Q", "string", "=", 1);
			list.add(searchBean);
		}
		String jsonData = JsonDataUtils.analysisYuYueData1(list);
		pa.put("JsonData", jsonData);
		// The page size of 10 must match the step of 10 that mCurIndex uses below and in the
		// failure callback, or page numbers and the end-of-list check go out of step.
		pa.put("PageSize", String.valueOf(10));
		pa.put("NeedPage", "true");
		pa.put("SortExpression", "YJ_DATE DESC");//按YJ_DATE倒序排列

		//判断是否为下拉刷新：是-重置参数
		if (mIsStart) {
			pa.put("PageIndex", "1");//接口中起始页码是从1开始
			// After a first page mCurIndex is the number of rows asked for so far, not the number
			// received.
			mCurIndex = 10;//每次都要重新赋值
			hasMoreData = true;
		} else {
			// Example: after the first page mCurIndex is 10. Loading more moves it to 20, and 20 /
			// 10 gives PageIndex 2. The next load gives 30 and page 3.
			mCurIndex += 10;
			int pageIndex = (int) Math.ceil(mCurIndex / 10);//页码 = 下一页位置 / 每页条数
			pa.put("PageIndex", String.valueOf(pageIndex));
		}

		// Copied so the callback knows which kind of request it answers, even if another pull has
		// changed mIsStart in the meantime.
		final boolean isStart = mIsStart;
		GetAllJson asyncData = new GetAllJson(ZhangCeYJActivity.this, pa, servlet);
		asyncData.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

			@Override
			public void OnDataUserSuccess(Result result) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				InputUtil.hideKeyboard(ZhangCeYJActivity.this);
				Gson gson = new Gson();
				newData = gson.fromJson(result.getResult(),
						new TypeToken<List<ZcbhHead>>() {
						}.getType());
				// The total count is parsed only when rows came back. An empty or null result
				// shows 0 on a first page (a later page keeps the total) and appends an empty
				// list, so the addAll below never gets null.
				if (newData != null && newData.size() > 0) {
					total = Integer.parseInt(result.getTotalCount());
					// Example: with total 23, the third page brings mCurIndex to 30, which is at
					// least 23. It is set to 23 and no more pages are offered.
					if (mCurIndex >= total) {
						mCurIndex = total;
						hasMoreData = false;
					}
				} else {
					if (isStart) total = 0;
					hasMoreData = false;
					newData = new ArrayList<ZcbhHead>();
				}
				isSuccess = true;

				// Repeats the title choice in onCreate with the count added, so the same menuType
				// cases keep the title unchanged.
				if ("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())) {
					title.setText("账册预警" + "(" + total + ")");
				} else {
					if ("QWZC".equals(menuType)) {
						title.setText("区外账册" + "(" + total + ")");
					} else if ("QWSC".equals(menuType)) {
						title.setText("区外手册" + "(" + total + ")");
					} else if ("QNZC".equals(menuType)) {
						title.setText("区内账册" + "(" + total + ")");
					} else if ("QTZC".equals(menuType)) {
						title.setText("其他账册" + "(" + total + ")");
					}
				}

				//判断是否为下拉刷新：是-重置数据
				if (isStart) {
					mData.clear();
					mData.addAll(newData);
				} else {
					mData.addAll(newData);
				}
				adapter.notifyDataSetChanged();

				// Both gestures are marked complete whichever one started the request.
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
				// Steps mCurIndex back so a retry asks for the same page again. This happens only
				// when the failed request loaded more rows and no new first page has reset the
				// index since.
				if (!isStart && !mIsStart) {
					mCurIndex -= 10;
				}
				Toast.makeText(ZhangCeYJActivity.this, errMsg, Toast.LENGTH_SHORT).show();
				// Refreshes the list on failure too, without changing its contents, so it stays in
				// step with mData.
				adapter.notifyDataSetChanged();

				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				setLastUpdateTime();
			}
		});
		asyncData.execute();
	}

	//刷新
	@Override
	public void refresh() {
		// Sets the same state that a pull-down sets, then starts the pull-down refresh. The search
		// term and the first-page counters are in place before the new request is built.
		param = mi_decl_search.getText().toString().trim();
		mIsStart = true;
		mCurIndex = 10;
		hasMoreData = true;
		InputMethodManager m = (InputMethodManager) mi_decl_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(mi_decl_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//收软件盘
		mPullListView.doPullRefreshing(false, 500);
	}

	@Override
	public void onClick(View v) {
		InputUtil.hideKeyboard(ZhangCeYJActivity.this);
		switch (v.getId()) {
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
		// Undoes the registration made in onCreate, so ListenerManager no longer holds this
		// activity after it is destroyed.
		ListenerManager.getInstance().unRegisterListener(this);
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
}
