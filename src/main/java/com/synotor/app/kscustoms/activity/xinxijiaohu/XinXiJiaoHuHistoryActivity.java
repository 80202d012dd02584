/*
 * Lists the current user's history records ten per page, with pull-down refresh, scroll-to-bottom
 * paging and keyword search. initView reads the menuType extra, which picks the title and the
 * server filters, then starts a pull-down refresh that calls initData. initData builds the query
 * and calls the CommandCenterSearch service through GetAllJson. Its callback replaces or extends
 * mData, which the adapter displays. The paging state in mCurIndex, total and hasMoreData is
 * shared by initData, its callbacks and refresh. The activity registers with ListenerManager so a
 * refresh can be triggered from outside, and broadcasts through it when the back button is
 * pressed.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.XinXiJiaoHuHistoryAdapter;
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

public class XinXiJiaoHuHistoryActivity extends BaseActivity implements View.OnClickListener,IListener {

	private ImageView im_fabu;
	private TextView tv_bianji;
	private TextView title;

	private EditText mi_decl_search;
	private ListView mListView;
	/**
	 * Rows parsed from the latest response; replaced on every success and never null once the
	 * success callback has run.
	 */
	private List<YuChengBean> YuChengBeanData; // 预约申请的所有JSON体
	/**
	 * The list the adapter shows; a first-page load clears it, a next-page load appends to it.
	 */
	private List<YuChengBean> mData = new ArrayList<YuChengBean>(); // 分批显示的所有的预约申请
	private XinXiJiaoHuHistoryAdapter adapter;
	private PullToRefreshListView mPullListView;
	private ProgressDialog pd;
	private List<YuChengBean> newData;
	private String msg = "";

	/**
	 * Search text of the last pull-down refresh, reused by next-page loads so later pages stay on
	 * the same query.
	 */
	private String param = "";
	private String keyCode;
	/**
	 * True for a first-page load, false for a next-page load; set before each initData call.
	 */
	private boolean mIsStart = true;
	private boolean isSuccess;
	/**
	 * Number of rows requested so far, a multiple of ten until it is clamped to total; the page
	 * index is derived from it.
	 */
	private int mCurIndex = 0;
	/**
	 * Total row count reported by the server, shown in the title.
	 */
	private int total = 0;
	/**
	 * Passed to setHasMoreData after every response; false stops further next-page loads.
	 */
	private boolean hasMoreData = true;
	private String menuType;
	private YuChengBean yuChengBean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuesq);
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this,false,"");// 设置透明状态栏
		initView();
	}

	private void initView() {
		mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
		mi_decl_search.setHint("搜索问题类型/单号");
		// The keyboard's search action reloads from page one with the current text.
		mi_decl_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							refresh();
							return true;
						}
						return false;
					}
				});

		mi_decl_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box reloads the unfiltered list.
				if (s.toString().length() == 0) {
					refresh();
				}
			}
		});

		Intent intent = getIntent();
		// Missing extras become empty strings.
		keyCode = intent.getStringExtra("keyCode") == null ? "" : intent
				.getStringExtra("keyCode");
		menuType = intent.getStringExtra("menuType") == null ? "" : intent
				.getStringExtra("menuType");
		title = (TextView) this.findViewById(R.id.title);
		// menuType picks the title here and the filters in initData; any other value gets the
		// generic title and neither a type nor a status filter.
		if ("XXJH-HJZYD-LSJL".equals(menuType)) {
			title.setText("呼叫记录");
		}else if ("XXJH-YYZYD-LSJL".equals(menuType)){
			title.setText("预约历史");
		}else{
			title.setText("历史记录");
		}

		ImageButton title_back = (ImageButton) this
				.findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);

		if (pd == null) {
			pd = new ProgressDialog(this, 3);
		}
		// The dialog stays up until the first response arrives and is dismissed in either
		// callback.
		pd.setMessage("正在查询，请稍候......");
		pd.setCancelable(false); // 设置不能取消来自返回按钮的取消
		pd.setCanceledOnTouchOutside(false); // 设置不能取消来自触摸外面的取消
		// 请求数据
		pd.show();
		mPullListView = (PullToRefreshListView) this
				.findViewById(R.id.lv_goods);
		// More rows load on scrolling to the end rather than by pulling up; pulling down
		// refreshes.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);

		mListView = mPullListView.getRefreshableView();
		adapter = new XinXiJiaoHuHistoryAdapter(
				XinXiJiaoHuHistoryActivity.this, mData,menuType);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(-1);
		mListView.setVerticalScrollBarEnabled(false);
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down reads the search box afresh, while a pull-up below reuses
						// the stored param.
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
		// Starts the first load by running the pull-down refresh, which calls initData.
		mPullListView.doPullRefreshing(false, 500);
		// Paired with unRegisterListener in onDestroy.
		ListenerManager.getInstance().registerListtener(this);
	}

	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		mPullListView.setLastUpdatedLabel(text);
	}

	public void initData(String param) {
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		String serviceId = "CommandCenterSearch";
		// Call records ask for FUN_TYPE 1 with statuses -1, 2 and 9; appointment history asks for
		// FUN_TYPE 2 with status 9.
		if ("XXJH-HJZYD-LSJL".equals(menuType)){
			list.add(new ValueBean1("FUN_TYPE", "1", 1));//呼叫中心
			list.add(new ValueBean1(true, "STATUS", "-1,2,9", "string", "m", 1));
		}else if("XXJH-YYZYD-LSJL".equals(menuType)){
			list.add(new ValueBean1("FUN_TYPE", "2", 1));//预约中心
			list.add(new ValueBean1(true, "STATUS","9" , "string", "m", 1));
		}

		// Every query is limited to the logged-in user's records and matched against the search
		// text with a like condition.
		list.add(new ValueBean1("CREAT_USER", Config.userBean.getUser().getLoginNo(), 1));
		list.add(new ValueBean1(false, "QANDJ", param, "string", "like", 2));

		String jsonData = JsonDataUtils.analysisYuYueData1(list);
		// Newest first, ten rows per page.
		pa.put("SortExpression", "APPLY_DATE DESC");
		pa.put("JsonData", jsonData);
		pa.put("PageSize", String.valueOf(10));
		pa.put("NeedPage", "true");
		// A first-page load resets the counter to 10 and re-enables paging. A next-page load adds
		// 10 first and then divides by 10: after the first page, 20 gives page 2, then 30 gives
		// page 3.
		if (mIsStart) {
			pa.put("PageIndex", "1");
			mCurIndex = 10;
			hasMoreData = true;
		} else {
			mCurIndex += 10; // 每次加载下一页就增加10个
			int curPage = (int) Math.ceil(mCurIndex / 10);// 当前第几页
			pa.put("PageIndex", String.valueOf(curPage));
		}

		// Copied so the callback uses the load type in effect when this request was sent, even if
		// mIsStart changes before the response returns.
		final boolean isStart = mIsStart;
		new GetAllJson(XinXiJiaoHuHistoryActivity.this, pa, serviceId)
				.setOnDataUserCallbackListener(
						new GetAllJson.OnDataUserCallbackListener() {

							@Override
							public void OnDataUserSuccess(Result result) {
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								InputUtil
										.hideKeyboard(XinXiJiaoHuHistoryActivity.this);
								Gson gson = new Gson();
								YuChengBeanData = gson
										.fromJson(
												result.getResult(),
												new TypeToken<List<YuChengBean>>() {
												}.getType());
								if (YuChengBeanData != null
										&& YuChengBeanData.size() > 0) {
									total = Integer.parseInt(result
											.getTotalCount()); // 总数
									// Once the rows requested reach the server total, paging
									// stops; with a total of 23, the third page's mCurIndex of 30
									// is clamped to 23 and loading more is disabled.
									if (mCurIndex >= total) { // 如果总数小于已经请求到的
										mCurIndex = total;
										hasMoreData = false;
									}
								} else {
									// A null or empty result becomes an empty list, so the addAll
									// calls below are safe. An empty later page keeps the count
									// and stops further loading.
									if (mIsStart) {
										total = 0;
									} else {
										hasMoreData = false;
									}
									YuChengBeanData = new ArrayList<YuChengBean>();
								}
								isSuccess = true;
								if (isStart) { // 下拉刷新
									mData.clear();
									mData.addAll(YuChengBeanData);
								} else {
									mData.addAll(YuChengBeanData);
								}
								// Only the two known menu types show the count in the title.
								if ("XXJH-HJZYD-LSJL".equals(menuType)) {
									title.setText("呼叫记录(" + total + ")");
								}else if ("XXJH-YYZYD-LSJL".equals(menuType)) {
									title.setText("预约历史(" + total + ")");
								}
								adapter.notifyDataSetChanged();
								// Both completion calls are made because either kind of pull may
								// have started this load.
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
								// A failed next-page load takes back the 10 added before the
								// request, so the next attempt asks for the same page.
								if (!mIsStart) {
									mCurIndex -= 10;
								}
								Toast.makeText(XinXiJiaoHuHistoryActivity.this,
										errMsg, Toast.LENGTH_SHORT).show();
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
		param = mi_decl_search.getText().toString().trim();
		mIsStart = true;
		mCurIndex = 10;
		hasMoreData = true;
		mPullListView.doPullRefreshing(false, 500);
	}


	@Override
	public void onClick(View view) {
		InputUtil.hideKeyboard(XinXiJiaoHuHistoryActivity.this);
		switch (view.getId()) {
		case R.id.title_back:	// 返回键
			  // Broadcasts through ListenerManager before leaving the screen.
			  ListenerManager.getInstance().sendBroadCast();
			super.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		InputUtil.hideKeyboard(XinXiJiaoHuHistoryActivity.this);
		// Stops refresh calls from reaching this activity once it is destroyed.
		ListenerManager.getInstance().unRegisterListener(this);
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
}
