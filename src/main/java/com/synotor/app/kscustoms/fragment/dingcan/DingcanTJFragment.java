/*
 * Shows a summary of one release gate job's meal orders for a date. A single unpaged
 * OrderingApplySearch request covering status codes 90 and 20 fills both the list and a totals
 * line. initView shows a progress dialog, sends the request and turns off both pull gestures, so
 * the data reloads only when the view is rebuilt. The success callback counts rows by status name,
 * sums ORDERING_NUMS, writes the totals text and replaces the contents of mDate.
 */
package com.synotor.app.kscustoms.fragment.dingcan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.dingcan.DingcanTJItemAdapter;
import com.synotor.app.kscustoms.domain.OrderApplyBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Same suppression as the confirm screen. Re-created without the argument constructor, the
 * fragment takes mContext from its activity and releaseGatejobNo and date from its saved state.
 */
@SuppressLint("ValidFragment")
public class DingcanTJFragment extends Fragment {
	
	private View rootView;
	
	private LayoutInflater inflater;

	private List<OrderApplyBean> mDate = new ArrayList<OrderApplyBean>();
	
	private DingcanTJItemAdapter adapter;
	
	private PullToRefreshListView mPullListView;

	private ListView listView;
	
	private ProgressDialog pd;
	
	private String releaseGatejobNo;
	
	private Context mContext;
	
	private String date;
	
	/**
	 * Last parsed result; after a success it is never null, because an empty list replaces a
	 * missing one.
	 */
	private List<OrderApplyBean> List;
	
	private String totalStr;
	
	/**
	 * Totals line, visible only when the last result had rows.
	 */
	private TextView tv_total;
	
	public DingcanTJFragment(){
		
	}
	public DingcanTJFragment(Context mContext, String releaseGatejobNo, String date) {
		this.mContext = mContext;
		this.releaseGatejobNo = releaseGatejobNo;
		this.date = date;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs in onCreate, before onCreateView, so initView already has the context and both
		// filters.
		if (mContext == null) {
			mContext = getActivity();
		}
		if (savedInstanceState != null) {
			releaseGatejobNo = savedInstanceState.getString("releaseGatejobNo");
			date = savedInstanceState.getString("date");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones read in onCreate; the values are null if the no-argument
		// constructor was used and no state was restored.
		outState.putString("releaseGatejobNo", releaseGatejobNo);
		outState.putString("date", date);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.dingcantj_list, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		tv_total = (TextView) rootView.findViewById(R.id.tv_total);
		mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		adapter = new DingcanTJItemAdapter(getContext(), mDate);
		// The dialog is shown before the request is sent, so the callbacks find it when they
		// dismiss it.
		showProcess();
		initIntentData1(releaseGatejobNo,date);  
		mPullListView.setPullRefreshEnabled(false); 	//禁止下拉刷新
		mPullListView.setPullLoadEnabled(false); 	//禁止上拉加载
		mPullListView.setScrollLoadEnabled(true);	//自动上拉加载
		mPullListView.setHasMoreData(false);
		listView = mPullListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setDividerHeight(-1);
	}
	
	public void showProcess() {
		pd = new ProgressDialog(mContext,ProgressDialog.THEME_HOLO_LIGHT);
		pd.setTitle("请稍候");
		pd.setMessage("正在连接服务器......");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}
	
	/**
	 * param carries the release gate job number; the name filter is empty, and status codes 90 and
	 * 20 are requested together.
	 */
	public void initIntentData1(String param,String date) {
		HashMap<String, String> pa = new HashMap<>();
		List<OrderApplyBean> obs = new ArrayList<>();
		String serviceId = "OrderingApplySearch";
		pa.put("JsonData", "{\"GET_DATE\":\""+ date +"\",\"RELEASE_GATEJOB_NO\":\""+ param +"\",\"ORDERING_PERSON_NAME\":\"\",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like,GET_DATE@TRUNC(GET_DATE)|Date|=,RELEASE_GATEJOB_NO@RELEASE_GATEJOB_NO|string|=,ORDERING_PERSON_CODE@ORDERING_PERSON_CODE|string|like,ORDERING_PERSON_NAME@ORDERING_PERSON_NAME|string|like,ORDERING_STATUS_CODE@ORDERING_STATUS_CODE|string|m,\",\"IS_GET_DATE_OVERDUE\":\"\",\"ORDERING_STATUS_CODE\":\"90,20\",\"ORDERING_PERSON_CODE\":\"\",\"GATEJOB_NO\":\"\"}");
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
				Gson gson = new Gson();
				List = gson.fromJson(result.getResult(),new TypeToken<List<OrderApplyBean>>(){}.getType());
				int total = 0;
				int hadQr = 0;
				int noQr = 0;
				// Example: a 已确认 row with ORDERING_NUMS 2, a 待确认 row with 1 and a row with another
				// status and 4 give 合计数量 7, 总人数 3 (the row count, not the sum), 已确认 1 and 待确认 1.
				if(List != null && List.size()>0){
					tv_total.setVisibility(View.VISIBLE);
					//合计数量和总人数
					for(int i = 0; i < List.size(); i++){
						if("已确认".equals(List.get(i).getORDERING_STATUS_NAME())){
							hadQr++;
						}else if("待确认".equals(List.get(i).getORDERING_STATUS_NAME())){
							noQr++;
						}
						//转化String->int
						int nums = Integer.parseInt(List.get(i).getORDERING_NUMS());
						// Each ORDERING_NUMS must be a decimal integer string, because
						// Integer.parseInt throws otherwise and the rest of this callback would
						// not run.
						total += nums;
					}
				} else{
					tv_total.setVisibility(View.GONE);
					// Replacing null with an empty list lets the size read below give 0 instead of
					// failing.
					List = new ArrayList<>();
				}
				//显示合计数量和总人数
				totalStr = "合计数量：" + total +" ; 总人数：" + List.size() +" ; 已确认：" + hadQr+" ; 待确认：" + noQr;
				// The text is set even when there are no rows, although the view is hidden then.
				tv_total.setText(totalStr);
				// The rows replace any already present, as the view is rebuilt when the pager comes
				// back to this page.
				mDate.clear();
				mDate.addAll(List);
				adapter.notifyDataSetChanged();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setScrollLoadEnabled(true);
				// The whole result comes in one response, so more data is never signalled.
				mPullListView.setHasMoreData(false);
            }
			
			@Override
            public void OnDataUserFailure(String errMsg) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// The rows and totals from the last success stay in place, and only a toast shows
				// the error.
				Toast.makeText(mContext,errMsg,Toast.LENGTH_SHORT).show();
				
				adapter.notifyDataSetChanged();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				//根据状态设置底端动画是否进行
				mPullListView.setHasMoreData(false);
            }
		}).execute();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	
}
