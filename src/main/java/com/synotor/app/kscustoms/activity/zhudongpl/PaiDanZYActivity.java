/*
 * Shows a paged list of disclosure application records. The "menuType" intent extra chooses both
 * the screen title and the query filters. A pull-down, a search-key press or clearing the search
 * box loads page one. Scrolling to the end asks for the next page. initIntentData1 builds the
 * request and sends it through GetAllJson. Its callback either replaces or extends mData, then
 * updates the title count and the list's refresh and has-more state.
 */
package com.synotor.app.kscustoms.activity.zhudongpl;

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
import com.synotor.app.kscustoms.adapter.zhudongpl.PaiDanZYAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.CheckPerson;
import com.synotor.app.kscustoms.domain.DisclosureApplyHead;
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

public class PaiDanZYActivity extends BaseActivity implements View.OnClickListener, IListener{


	/**
	 * Holds "PDZY", "PLSP" or "PLYS" to select the title and filters; it is the empty string when
	 * the extra is absent, which leaves the title unchanged and sends no filter entries.
	 */
	private String menuType;

	private EditText mi_decl_search;
	private TextView title;
	private PaiDanZYAdapter adapter;
	/**
	 * The adapter is built on this list, which is only cleared and refilled and never reassigned,
	 * so notifyDataSetChanged always reflects it.
	 */
	private List<DisclosureApplyHead> mData=new ArrayList<DisclosureApplyHead>();
	private ListView mListView;
	private List<DisclosureApplyHead> newData;
	private List<CheckPerson> personList;
	private Boolean isSuccess;
	private ProgressDialog pd;
	private String msg="";
	/**
	 * The search text of the current query; pull-down and refresh set it, and pull-up reuses it
	 * unchanged.
	 */
	private String param="";
	private PullToRefreshListView mPullListView;
	/**
	 * True while the next request is a first-page load; false for a follow-on page.
	 */
	private boolean mIsStart = true;
	/**
	 * Counts rows through the end of the last requested page in steps of 10, clamped to total once
	 * the last page arrives.
	 */
	private int mCurIndex = 0;
	/**
	 * Server-reported total row count, shown in the title after each successful load.
	 */
	private int total = 0;
	private boolean hasMoreData=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuesq);
		ActivityControlUtils.addActivity(this);

		StatusBarUtil.setStatusBarTranslucent(this, false, "");

		mi_decl_search = findViewById(R.id.mi_decl_search);
		mi_decl_search.setHint("搜索单证编号/企业名称");

		// The keyboard's search action runs a full reload with the current text.
		mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					refresh();
					return true;
				}
				return false;
			}
		});

		mi_decl_search.addTextChangedListener( new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box reloads at once, so the unfiltered list returns without
				// pressing search.
				if(s.toString().length()==0){
					refresh();
				}
			}
		});
		final Intent intent = getIntent();
		// getStringExtra returns null when the extra is missing; this maps that to "" so the
		// equals checks below stay simple.
		menuType = intent.getStringExtra("menuType") == null?"":intent.getStringExtra("menuType");
		
		title = findViewById(R.id.title);
		ImageButton title_back = findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		mPullListView = findViewById(R.id.lv_goods);
		// Further pages load when the list is scrolled to its end, not by pulling up, while
		// pull-down still reloads.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mListView = mPullListView.getRefreshableView();
		adapter = new PaiDanZYAdapter(this,mData,personList,menuType);
		
		if("PDZY".equals(menuType)){
			title.setText("披露复核");
		}else if("PLSP".equals(menuType)){
			title.setText("披露审批");
		}else if("PLYS".equals(menuType)){
			title.setText("披露预审");
		}
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(-1);
		mListView.setVerticalScrollBarEnabled(false);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The query text is read again on every pull-down, so edits made since the last
				// search take effect; scroll loads reuse it, so the next page matches the list shown.
				param = mi_decl_search.getText().toString().trim();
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
		// Starts the first load as soon as the screen opens.
		mPullListView.doPullRefreshing(false,500);
		// Registration here is paired with unRegisterListener in onDestroy.
		ListenerManager.getInstance().registerListtener(this);
	}
	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		mPullListView.setLastUpdatedLabel(text);
	}
	/**
	 * Resets paging to page one, hides the soft keyboard, then asks the list to run its pull-down
	 * refresh.
	 */
	public void refresh() {
		param=mi_decl_search.getText().toString().trim();

		mIsStart = true;
		mCurIndex=10;
		hasMoreData=true;

		InputMethodManager imm = (InputMethodManager) mi_decl_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mi_decl_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mPullListView.doPullRefreshing(false,500);
	}
	@Override
	public void onClick(View v) {
		InputUtil.hideKeyboard(this);
		switch (v.getId()) {
		case R.id.title_back:
			super.onBackPressed();
			break;
		default:
			break;
		}

	}
	/**
	 * Builds the filter list for menuType, encodes it as JsonData with paging and sort keys, and
	 * merges the response into mData according to the start flag captured at send time.
	 */
	public void initIntentData1(String param) {
		HashMap<String, String> pa = new HashMap();
		List<ValueBean1> list = new ArrayList();
		String serviceId = "disclosureApplyHeadSearch";
		Config.userBean.getUserConfig().getUSER_ID();
		// PLYS and PDZY differ only in the fixed STEP_ID value they match; both also filter on the
		// search text.
		if("PLYS".equals(menuType)){
			list.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME",param,2));
			list.add(new ValueBean1(true, "STEP_ID", "100500","string", "=",1));
		}else if("PDZY".equals(menuType)){
			list.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME",param,2));
			list.add(new ValueBean1(true, "STEP_ID", "100610","string", "=",1));
		}else if("PLSP".equals(menuType)){
			// PLSP sends a long column list, mostly with empty values, plus the search text and an
			// ISAPPR value of "1".
			list.add(new ValueBean1("GATEJOB_NO", "", 1));
			list.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME",param,2));
			list.add(new ValueBean1(false,"ISAPPR","1",2));
			list.add(new ValueBean1("REGIST_ADDRESS", "", 1));
			list.add(new ValueBean1("CREDIT_RATING", "", 1));
			list.add(new ValueBean1("CONTACT_PERSON", "", 1));
			list.add(new ValueBean1("CONTACT_PHONE", "", 1));
			list.add(new ValueBean1("CARD_NAME", "", 1));
			list.add(new ValueBean1("CARD_NO", "", 1));
			list.add(new ValueBean1("DISCLOSURE_CONTENT", "", 1));
			list.add(new ValueBean1("PROMISE", "", 1));
			list.add(new ValueBean1(true,"TRADE_CODE", "", "string", "=", 1));
			list.add(new ValueBean1("TRADE_NAME", "", 1));
			list.add(new ValueBean1("DECLARE_CODE", "", 1));
			list.add(new ValueBean1("DECLARE_NAME", "", 1));
			list.add(new ValueBean1("STEP_ID", "", 1));
			list.add(new ValueBean1("DECLARE_PERSON", "", 1));
			list.add(new ValueBean1(false, "CREATE_DATE", "", "Date", "",4));
			list.add(new ValueBean1(false, "DECLARE_DATE", "", "Date", "",5));
			list.add(new ValueBean1(false, "APPROVE_DATE", "", "Date", "",4));
			list.add(new ValueBean1("APPROVE_PERSON", "", 1));
			list.add(new ValueBean1("APPROVE_COMMENT", "", 1));

		}
		String jsonData = JsonDataUtils.analysisYuYueData1(list);
		pa.put("JsonData",jsonData);
		pa.put("PageSize", String.valueOf(10));
		pa.put("NeedPage", "true");
		// Pages are 10 rows, newest DECLARE_DATE first.
		pa.put("SortExpression", "DECLARE_DATE DESC");
		// First load: page 1 and counter 10. Each later load adds 10 and divides by 10, e.g. 10 →
		// 20 gives page 2, then 30 gives page 3.
		if (mIsStart) {
			pa.put("PageIndex", String.valueOf(1));
			mCurIndex = 10;
			hasMoreData = true;
		} else {
			mCurIndex += 10;
			pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
		}
		// Copied so the response is merged by the request's own mode even if mIsStart changes
		// before it returns.
		final boolean isStart = mIsStart;
		new GetAllJson(this,pa,serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener(){
					@Override
					public void OnDataUserSuccess(Result result) {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}

							InputUtil.hideKeyboard(PaiDanZYActivity.this);
							Gson gson = new Gson();
							// Gson parses the result string as a JSON array; a null result leaves
							// newData null, which the branch below treats as empty.
							newData = gson.fromJson(result.getResult(), new TypeToken<List<DisclosureApplyHead>>() {}.getType());
							if(newData != null && newData.size()>0){
								// Integer.parseInt throws on a null or non-numeric count, so the
								// server must send a number whenever rows come back.
								total = Integer.parseInt(result.getTotalCount());
								// With total 25: after page 2 the counter is 20 and more remain;
								// after page 3 it is 30, so it is clamped to 25 and paging stops.
								if (mCurIndex >= total) {
									mCurIndex = total;
									hasMoreData = false;
								}
							}else{
								// Only a fresh load shows a count of 0; an empty page ends paging.
								if (isStart) {
									total=0;
								}
								hasMoreData = false;
								newData=new ArrayList<DisclosureApplyHead>();
							}

						isSuccess = true;
							// The title shows the total count, so an empty later page keeps the
							// previous count.
							if ("PDZY".equals(menuType)) {
								title.setText("披露复核("+total+")");
							} else if ("PLSP".equals(menuType)) {
								title.setText("披露审批("+total+")");
							} else if ("PLYS".equals(menuType)) {
								title.setText("披露预审("+total+")");

							}
								// A fresh load replaces the list, while a later page is appended
								// to it, as the request was sent.
								if (isStart) {
									mData.clear();
									mData.addAll(newData);
								} else {
									mData.addAll(newData);
								}

								adapter.notifyDataSetChanged();
								// Both completion calls run because either a pull-down or a scroll
								// load may have started the request.
								mPullListView.onPullDownRefreshComplete();
								mPullListView.onPullUpRefreshComplete();
								// Tells the list whether to keep offering scroll loads; it is
								// false after an empty page or once the counter reaches total.
								mPullListView.setHasMoreData(hasMoreData);
								setLastUpdateTime();


						}
						@Override
						public void OnDataUserFailure(String errMsg) {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}

								isSuccess=false;
							Toast.makeText(PaiDanZYActivity.this, errMsg, Toast.LENGTH_SHORT).show();
							// On failure, the list keeps its current rows, and a failed later page
							// rolls the row counter back so the same page is requested again.
							if (!mIsStart) {
								mCurIndex -= 10;
							}
							adapter.notifyDataSetChanged();
							mPullListView.onPullDownRefreshComplete();
							mPullListView.onPullUpRefreshComplete();
							mPullListView.setHasMoreData(hasMoreData);
							setLastUpdateTime();
						}
	}).execute();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		InputUtil.hideKeyboard(PaiDanZYActivity.this);
		ListenerManager.getInstance().unRegisterListener(this);
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
}
