/*
 * Shows a paged, searchable list of remote dispatch job headers loaded from the "ZhcyWhSearch"
 * service and hands the tapped row back to the calling screen. initView reads the caller's extras,
 * wires the pull-to-refresh list and starts a pull-down refresh. That refresh runs initData, whose
 * GetAllJson callbacks fill mData, the list the adapter displays. A tap records selectIndex and
 * calls onBackPressed, which packs the chosen head and the carried-through extras into a result
 * with code 10 before the activity finishes. The activity registers with ListenerManager, so an
 * outside refresh() call reloads from page one.
 */
package com.synotor.app.kscustoms.activity.yuanchen;

import android.app.AlertDialog;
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
import com.synotor.app.kscustoms.adapter.yuanchen.YuChenZhiFaChoosePaiDanAdapter;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.other.MyOnItemClickListener;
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

public class YuChenChoosePaiDanHeardActivity extends BaseActivity implements View.OnClickListener,IListener, MyOnItemClickListener {

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/**
	 * This is the same list instance the adapter holds, so it is only changed in place with clear
	 * and addAll; reassigning it would leave the adapter showing stale rows.
	 */
	private List<ZHCYPDHead> mData = new ArrayList<ZHCYPDHead>();
	private List<ZHCYHZQDBody> body;
	private YuChenZhiFaChoosePaiDanAdapter adapter;
	private String msg = "";
	private String param = "";
	/**
	 * false:上啦加载onPullUp 	true:列表第一次加载，或下拉刷新重新加载
	 */
	private boolean mIsStart = true;
	/**
	 * Number of rows requested so far, moved in steps of 10; initData derives the page index from
	 * it.
	 */
	private int mCurIndex = 0;
	private int total = 0;
	private boolean hasMoreData = true;
	private boolean isSuccess;
	private TextView title;
	/** 正在查询进度框 **/
	private ProgressDialog pd;

	/** 返回值 **/
	private  List<ZHCYPDHead>  ZHCYPDHeadData;
	private ImageView im_fabu;
	/**
	 * -1 means no row has been tapped, in which case onBackPressed sets no result.
	 */
	private int selectIndex = -1;
	private EditText mi_decl_search;
	private String flag;
	private String menuType;
	private String zhuBanRenCode;
	private String xieBanRenCode;
	/**
	 * Starts as the caller's extra and is replaced by the tapped row's BG_NO in onItemClick.
	 */
	private String app_tv_baodan_danhao;
	private String gatejob_no;
	private String person_name;
	private String person_name1;
	private String bond_invt_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_yuanchen_yuyue_sl_activity);
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this, false, "");
		initView();

	}

	private void initView() {

		mi_decl_search = findViewById(R.id.mi_decl_search);
		mi_decl_search.setHint("搜索核注清单号/报关单号");
		mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// The keyboard search action reloads from page one with the current text;
				// returning true consumes the action.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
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
				// Clearing the box reloads the unfiltered list; other edits send no query until
				// the search action.
				if(s.toString().length() == 0){
					refresh();
				}

			}
		});

		Intent intent = getIntent();
		// Each extra defaults to an empty string, so the values passed on to the adapter and the
		// result intent are never null.
		flag = intent.getStringExtra("flag")==null ? "" : intent.getStringExtra("flag");
		menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
		bond_invt_no = intent.getStringExtra("BOND_INVT_NO") == null ? "" : intent.getStringExtra("BOND_INVT_NO");
		zhuBanRenCode = intent.getStringExtra("MAIN_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("MAIN_LAW_PERSON_CODE");
		xieBanRenCode = intent.getStringExtra("SEC_LAW_PERSON_CODE") == null ? "" : intent.getStringExtra("SEC_LAW_PERSON_CODE");
		app_tv_baodan_danhao = intent.getStringExtra("APP_TV_BAODAN_DANHAO") == null ? "" : intent.getStringExtra("APP_TV_BAODAN_DANHAO");
		gatejob_no = intent.getStringExtra("GATEJOB_NO") == null ? "" : intent.getStringExtra("GATEJOB_NO");
		person_name = intent.getStringExtra("PERSON_NAME") == null ? "" : intent.getStringExtra("PERSON_NAME");
		person_name1 = intent.getStringExtra("PERSON_NAME1") == null ? "" : intent.getStringExtra("PERSON_NAME1");

		title = (TextView) findViewById(R.id.title);
		title.setText("选择远程派单作业");
		//返回按钮
		ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);

		im_fabu = (ImageView) findViewById(R.id.im_fabu);
		im_fabu.setVisibility(View.GONE);

		//获取正在查询提示
		pd = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
		pd.setMessage("正在查询，请稍候......");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		// Shown before the first request and dismissed in either GetAllJson callback.
		pd.show();

		//默认不能上拉加载
		mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
		// Pull-up loading stays off; more rows load when the list is scrolled to the end instead.
		mPullListView.setPullLoadEnabled(false);
		//设置可以上滑参数
		mPullListView.setScrollLoadEnabled(true);
		//设置可以下拉
		mPullListView.setPullRefreshEnabled(true);
		mListView = mPullListView.getRefreshableView();
		// The adapter gets mData by reference, so notifyDataSetChanged after each merge is enough
		// to redraw.
		adapter = new YuChenZhiFaChoosePaiDanAdapter(this, mData, menuType, zhuBanRenCode, xieBanRenCode, person_name, person_name1);

		mListView=mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(-1);

		adapter.setMyOnItemClickListener(this);

		//隐藏滚动条
		mListView.setVerticalScrollBarEnabled(false);

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// onPullDownToRefresh方法是指下拉刷新（导航栏在屏幕上方）
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down re-reads the search box, while pull-up reuses the last param so that
				// added pages keep the same filter.
				param = mi_decl_search.getText().toString().trim();
				mIsStart = true;

				initData(param);
			}

			// onPullUpToRefresh方法是指上拉加载更多。（导航栏被推上去，新启的栏目从屏幕底端渐渐显示出来）
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;

				initData(param);
			}
		});
		setLastUpdateTime();
		// Triggers the pull-down listener above, which sends the first request.
		mPullListView.doPullRefreshing(false, 500);

		// Lets refresh() be invoked through the shared ListenerManager; onDestroy removes the
		// registration.
		ListenerManager.getInstance().registerListtener(this);
	}

	//设置最新刷新时间，其中getCurrentTime()为自己获取当前日期时间的方法
	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		mPullListView.setLastUpdatedLabel(text);
	}

	private void initData(String param){
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		String serviceId = "ZhcyWhSearch";
		// The trimmed search text is sent as the BOND_INVT_NO filter value.
		list.add(new ValueBean1("BOND_INVT_NO", param, 1));
		String jsonData = JsonDataUtils.analysisYuYueData1(list);
		pa.put("JsonData", jsonData);
		//按创建时间降序排序
		pa.put("SortExpression","CREATE_DATE DESC");
		pa.put("PageSize", String.valueOf(10));
		pa.put("NeedPage", "true");
		// A fresh load asks for page 1 and sets mCurIndex to 10, the rows that page covers.
		if (mIsStart) {
			pa.put("PageIndex", "1");
			mCurIndex = 10;
			hasMoreData = true;
		} else {
			mCurIndex = mCurIndex + 10;
			// mCurIndex/10 is integer division, so for example 10 becomes 20 and PageIndex is 2,
			// then 30 gives page 3.
			pa.put("PageIndex", String.valueOf((int)Math.ceil(mCurIndex/10)));
		}

		// Captures the mode at request time, because the field can change before the callback
		// runs.
		final boolean isStart = mIsStart;
		GetAllJson jio = new GetAllJson(this, pa, serviceId);
		jio.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				if(null != pd && pd.isShowing()){
					pd.dismiss();
				}
				InputUtil.hideKeyboard(YuChenChoosePaiDanHeardActivity.this);
				Gson gson = new Gson();
				// The result string is read as a JSON array of ZHCYPDHead.
				ZHCYPDHeadData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYPDHead>>(){}.getType());

				if(ZHCYPDHeadData != null && ZHCYPDHeadData.size() > 0){
					// TotalCount must be numeric, or parseInt throws NumberFormatException.
					total = Integer.parseInt(result.getTotalCount());
					title.setText("选择远程派单作业("+total+")");
					// Example: total 25, third page makes mCurIndex 30, which is at least 25, so
					// it is clamped to 25 and paging stops.
					if(mCurIndex>=total){
						mCurIndex = total;
						hasMoreData = false;
					}
				}else {
					total = 0;
					hasMoreData = false;
					// An empty list replaces null so the addAll calls below still work.
					ZHCYPDHeadData = new ArrayList<>();
					if(isStart){
						title.setText("选择远程派单作业("+total+")");
					}
				}

				isSuccess = true;

				// A fresh load replaces the rows, a further page appends to them.
				if(isStart){
					mData.clear();
					mData.addAll(ZHCYPDHeadData);
				}else {
					mData.addAll(ZHCYPDHeadData);
				}
				adapter.notifyDataSetChanged();
				//刷新完成
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				//隐藏或显示没有更多菜单
				mPullListView.setHasMoreData(hasMoreData);
				//同时修改刷新时间
				setLastUpdateTime();
			}

			@Override
			public void OnDataUserFailure(String errMsg) {
				if(null != pd && pd.isShowing()){
					pd.dismiss();
				}

				isSuccess = false;
				// A failed load-more takes back the 10 rows added in initData, so the next pull-up
				// asks for the same page again.
				if (!isStart && !mIsStart){
					mCurIndex = mCurIndex - 10;
				}
				Toast.makeText(YuChenChoosePaiDanHeardActivity.this, errMsg, Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
				//刷新完成
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				//隐藏或显示没有更多菜单
				mPullListView.setHasMoreData(hasMoreData);
				//同时修改刷新时间
				setLastUpdateTime();
			}
		});
		jio.execute();
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void refresh() {
		// Resets paging the way initData does for a first page; the request itself starts through
		// doPullRefreshing.
		param = mi_decl_search.getText().toString().trim();
		mIsStart = true;
		mCurIndex = 10;
		hasMoreData = true;
		mPullListView.doPullRefreshing(false, 500);
	}

	//重写onClick()方法执行点击按钮后的动作
	@Override
	public void onClick(View view) {

		InputUtil.hideKeyboard(this);
		switch (view.getId()) {

			case R.id.title_back:
				onBackPressed();
				break;
		}
	}

	/**
	 * 重写返回键方法
	 */
	@Override
	public void onBackPressed() {

		//将选择的模板传回
		if (selectIndex > -1) {
			// A "FIX" flag makes the result intent name FixYuanChenPaiDanActivity1, any other flag
			// AddYuChenPaiDanActivity1; both carry the same extras and result code 10.
			if ("FIX".equals(flag)) {
				Intent intent = new Intent(this, FixYuanChenPaiDanActivity1.class);
				intent.putExtra("menuType", menuType);
				intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
				intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
				// The selected row's BOND_INVT_NO and the whole ZHCYPDHead object go back to the
				// caller.
				intent.putExtra("BOND_INVT_NO", mData.get(selectIndex).getBOND_INVT_NO());
				intent.putExtra("ZHCYPDHead", mData.get(selectIndex));
				intent.putExtra("PERSON_NAME", person_name);
				intent.putExtra("PERSON_NAME1", person_name1);
				intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao);
				intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
				intent.putExtra("GATEJOB_NO", gatejob_no);
				intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
				setResult(10, intent);
			}else {
				Intent intent = new Intent(this,AddYuChenPaiDanActivity1.class);
				intent.putExtra("menuType", menuType);
				intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
				intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
				intent.putExtra("BOND_INVT_NO", mData.get(selectIndex).getBOND_INVT_NO());
				intent.putExtra("ZHCYPDHead", mData.get(selectIndex));
				intent.putExtra("PERSON_NAME", person_name);
				intent.putExtra("PERSON_NAME1", person_name1);
				intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao);
				intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
				intent.putExtra("GATEJOB_NO", gatejob_no);
				intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
				setResult(10, intent);
			}

		}
		// Finishes the activity, delivering any result set above to the caller.
		super.onBackPressed();
	}

	/**
	 *
	 * adapter item点击
	 */
	@Override
	public void onItemClick(int position) {
		selectIndex = position;
		// The tapped row's BG_NO is stored before onBackPressed builds the result intent from it.
		app_tv_baodan_danhao = mData.get(position).getBG_NO();

		//直接回到之前活动
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops ListenerManager from keeping a reference to the destroyed
		// activity.
		InputUtil.hideKeyboard(this);
		ListenerManager.getInstance().unRegisterListener(this);
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
}
