/*
 * Shows the meal orders for one release gate job and date, lets the user filter them by person
 * name, and passes batch confirm or cancel actions to the list adapter. The view setup wires up a
 * search box, a pull-to-refresh list and a batch action bar that starts hidden. Any search, pull
 * gesture or refresh() ends in initListeren, which sends one unpaged OrderingApplySearch request
 * through GetAllJson. Its callback refills mDate, the list given to the adapter, then notifies the
 * adapter and ends the pull animation. mContext, releaseGatejobNo, flag and date are set only by
 * the four-argument constructor, and the query and keyboard code use them.
 */
package com.synotor.app.kscustoms.fragment.dingcan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.dingcan.DingcanQueRenItemAdapter;
import com.synotor.app.kscustoms.domain.OrderApplyBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class DingcanQueRenFragment extends Fragment implements View.OnClickListener{
	
	private View rootView;
	
	private LayoutInflater inflater;

	/**
	 * Row list given to the adapter when it is built; it is cleared and refilled in place and
	 * never reassigned, so notifyDataSetChanged can show the new rows.
	 */
	private List<OrderApplyBean> mDate = new ArrayList<OrderApplyBean>();
	
	private DingcanQueRenItemAdapter adapter;
	
	private PullToRefreshListView mPullListView;

	private ListView listView;
	
	/**
	 * Chooses between replacing (true) and appending in the success callback; every caller here
	 * sets it to true before querying.
	 */
	private boolean mIsStart = true;

	private int mCurIndex = 0;

	/**
	 * Read only after a failed request, when it is passed to setHasMoreData; refresh() resets it
	 * to true.
	 */
	private boolean hasMoreData = true;
	
	private ProgressDialog pd;
	
	private EditText mi_decl_search;
	
	private String releaseGatejobNo;
	
	/**
	 * Chooses the status filter in the query ("DCQR" gives code 20, any other value 90) and is
	 * also passed to the adapter.
	 */
	private String flag;
	
	/**
	 * Trimmed search text of the latest query, sent as ORDERING_PERSON_NAME.
	 */
	private String param = "";
	
	private List<OrderApplyBean> newData;
	
	private Boolean isSuccess;
	
	private int total = 0;
	
	private Context mContext;
	
	/**
	 * Batch action bar holding the select-all, cancel and confirm buttons; a long click on a row
	 * or setButtonVisibility toggles it.
	 */
	private LinearLayout ll_ddqr;
	
	private String date;
	
	public DingcanQueRenFragment(){
		
	}
	/**
	 * The no-argument constructor above leaves mContext, releaseGatejobNo, flag and date null, and
	 * the query and keyboard code need all of them.
	 */
	public DingcanQueRenFragment(Context mContext, String releaseGatejobNo, String flag, String date) {
		this.mContext = mContext;
		this.releaseGatejobNo = releaseGatejobNo;
		this.flag = flag;
		this.date = date;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.dingcanqr_list, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		ll_ddqr = (LinearLayout) rootView.findViewById(R.id.ll_ddqr);
		rootView.findViewById(R.id.btn_selectall).setOnClickListener(this);
		rootView.findViewById(R.id.btn_qx).setOnClickListener(this);
		rootView.findViewById(R.id.bt_qr).setOnClickListener(this);
		mi_decl_search = (EditText) rootView.findViewById(R.id.mi_decl_search);
		mi_decl_search.setHint("搜索姓名");
		//键盘回车事件
		mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search IME action is consumed; other actions return false and go on to
				// default handling.
				boolean handled = false;
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					refresh();
					handled = true;
				}
				return handled;
			}
		});
		mi_decl_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box reloads the unfiltered list at once, so the user does not have
				// to press search to drop the filter.
				if(s.toString().length() == 0){
					refresh();
				}
			}
		});
		mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		adapter = new DingcanQueRenItemAdapter(getContext(), mDate,flag);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull reads the box again, so the latest text is used even if search was
				// never pressed; type 1 is passed, but initListeren never reads it.
				param = mi_decl_search.getText().toString().trim();
				mIsStart = true;
				initListeren(param,date,1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				param = mi_decl_search.getText().toString().trim();
				// The query is unpaged and returns every row, so a pull-up replaces the rows
				// too.
				mIsStart = true;
				initListeren(param,date,1);
			}
		});
		setLastUpdateTime();
		// The refresh is requested only after the listener is registered, so the initial load has
		// a handler to run the query.
		mPullListView.doPullRefreshing(false, 500);
		listView = mPullListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setDividerHeight(-1);
		//设置长点击事件
		adapter.setOnItemLongClickListener(new DingcanQueRenItemAdapter.OnItemLongClickListener() {
			
			@Override
			public void onLongClick(View view) {
				// A long click toggles batch mode: showing the bar sets the adapter's hidden-all
				// flag to true, hiding it sets the flag to false, and each change redraws the
				// rows.
				if(ll_ddqr.getVisibility() == View.GONE){
					ll_ddqr.setVisibility(View.VISIBLE);
					adapter.setHiddenAll(true);
					adapter.notifyDataSetChanged();
				}else{
					ll_ddqr.setVisibility(View.GONE);
					adapter.setHiddenAll(false);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * true hides the batch bar and false shows it; unlike the long click, this leaves the
	 * adapter's flag as it is.
	 */
	public void setButtonVisibility(boolean hidden){
		if(hidden){
			ll_ddqr.setVisibility(View.GONE);
		}else{
			ll_ddqr.setVisibility(View.VISIBLE);
		}
	}

	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * Re-runs the search with the current box text and replaces the rows; the search key and
	 * clearing the box both use it.
	 */
	public void refresh() {
		param = mi_decl_search.getText().toString().trim();
		mIsStart = true;
		mCurIndex = 10;
		hasMoreData = true;
		mPullListView.doPullRefreshing(false, 500);
	}

	// escape quotes and backslashes so the search text cannot break out of the JSON string
	private static String escapeJson(String value) {
		// null stays null, and the string concatenation in initListeren would write it as the text
		// null; the value passed there is trimmed box text, so it is not null.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * Builds the filters as a hand-written JSON string, plus a __QUERY string that pairs each
	 * field with a column, a type and an operator, for example GET_DATE against TRUNC(GET_DATE)
	 * with = and the names with like.
	 */
	public void initListeren(String param,String date,int type) {
		HashMap<String, String> pa = new HashMap<>();
		List<OrderApplyBean> obs = new ArrayList<>();
		String serviceId = "OrderingApplySearch";
		String orderingStatusCode = "";
		if("DCQR".equals(flag)){
			orderingStatusCode = "20";
		} else{
			orderingStatusCode = "90";
		}
		pa.put("JsonData", "{\"GET_DATE\":\""+date+"\",\"RELEASE_GATEJOB_NO\":\""+ releaseGatejobNo +"\",\"ORDERING_PERSON_NAME\":\""+ escapeJson(param) +"\",\"ORDERING_STATUS_CODE\":\""+ orderingStatusCode +"\",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like,GET_DATE@TRUNC(GET_DATE)|Date|=,RELEASE_GATEJOB_NO@RELEASE_GATEJOB_NO|string|=,ORDERING_PERSON_NAME@ORDERING_PERSON_NAME|string|like,ORDERING_PERSON_CODE@ORDERING_PERSON_CODE|string|like,ORDERING_PERSON_NAME@ORDERING_PERSON_NAME|string|like,ORDERING_STATUS_CODE@ORDERING_STATUS_CODE|string|m,\",\"IS_GET_DATE_OVERDUE\":\"\",\"ORDERING_PERSON_CODE\":\"\",\"GATEJOB_NO\":\"\"}");
		pa.put("NeedPage", "false");
		pa.put("PageIndex", "1");
		pa.put("PageSize", String.valueOf(10));
		pa.put("SortExpression", "ORDERING_DATE DESC");
		new GetAllJson(mContext,pa,serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
            public void OnDataUserSuccess(Result result) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				//隐藏键盘
				InputUtil.hideKeyboard((Activity) mContext);
				Gson gson = new Gson();
				// Gson returns null for an empty body, and that becomes an empty list here, so the
				// replace below simply clears the rows.
				newData = gson.fromJson(result.getResult(),new TypeToken<List<OrderApplyBean>>(){}.getType());
				if (newData == null) {
					newData = new ArrayList<>();
				}
				isSuccess = true;
				// With mIsStart true the rows are replaced, otherwise they are appended.
				if (mIsStart) {
					mDate.clear();
					mDate.addAll(newData);
				} else {
					mDate.addAll(newData);
				}
				adapter.notifyDataSetChanged();
				// Both pull directions are completed, because either gesture may have started this
				// request.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setScrollLoadEnabled(true);
				//根据状态设置底端动画是否进行
				mPullListView.setHasMoreData(false);
				setLastUpdateTime();
            }
			
			@Override
            public void OnDataUserFailure(String errMsg) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// On failure the rows already shown stay as they were, and only the toast reports
				// the error.
				isSuccess = false;
				
				Toast.makeText(mContext,errMsg,Toast.LENGTH_SHORT).show();
				
				adapter.notifyDataSetChanged();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				//根据状态设置底端动画是否进行
				mPullListView.setHasMoreData(hasMoreData);
				setLastUpdateTime();
            }
		}).execute();
	}
	
	/**
	 * Neither back nor a touch outside can close this dialog, so it stays up until a request
	 * callback dismisses it.
	 */
	public void showProcess() {
		pd = new ProgressDialog(mContext,ProgressDialog.THEME_HOLO_LIGHT);
		pd.setTitle("请稍候");
		pd.setMessage("正在连接服务器......");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		//关闭软键盘
		InputUtil.hideKeyboard((Activity) mContext);
		// The keyboard call above casts mContext, so it must be an Activity.
		switch (v.getId()) {
			case R.id.btn_selectall:
				// Select-all works only while the batch bar is shown; it flips the adapter's flag
				// and switches the label between 全选 and 取消全选.
				if(ll_ddqr.getVisibility() == View.VISIBLE){
					if(adapter.getSelectAll()){
						adapter.setSelectAll(false);
						((Button) rootView.findViewById(R.id.btn_selectall)).setText("全选");
					}else{
						adapter.setSelectAll(true);
						((Button) rootView.findViewById(R.id.btn_selectall)).setText("取消全选");;
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.btn_qx:
				// Cancel and confirm each give the adapter a fixed action code, and the adapter
				// decides which rows it acts on.
				adapter.batchOprator("DCQR-QX");
				break;
			case R.id.bt_qr:
				adapter.batchOprator("DCQR-QR");
				break;
			default:
				break;
		}
	}
	
	
}
