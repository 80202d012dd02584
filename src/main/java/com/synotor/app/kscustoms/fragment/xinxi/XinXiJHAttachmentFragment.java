/*
 * Lists the attachment files for one bill in a pull-to-refresh list. The two identifiers come from
 * the constructor or, after recreation, from the saved state. initView registers the fragment with
 * ListenerManager, hands mDate to the adapter and starts a refresh whose listener calls getData.
 * getData sends a paged query through GetAllJson, and its callback parses the rows into fileList,
 * copies them into mDate and closes the refresh indicators. refresh(), reached through IListener,
 * restarts that cycle, onDestroy removes the registration, and GetAttachmentFile runs the same
 * query on a worker thread through DataWare, keeping its result in fileList and msg.
 */
package com.synotor.app.kscustoms.fragment.xinxi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.XinXiHuJiaoAttachmentAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.AttachmentFile;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:   通关信息交互： 货运提单   附件 TAB
 */
@SuppressLint("ValidFragment")
public class XinXiJHAttachmentFragment extends Fragment implements IListener{
	private View rootView;
	private Context mContext;
	/**
	 * Rows parsed from the latest response; getData's callback and GetAttachmentFile both
	 * overwrite it.
	 */
	private List<AttachmentFile> fileList;
	private String msg;
	private PullToRefreshListView mPullListView;
	private XinXiHuJiaoAttachmentAdapter adapter;
	/**
	 * Backing list given to the adapter; it is only cleared and refilled in place, each time
	 * followed by notifyDataSetChanged.
	 */
	private List<AttachmentFile> mDate = new ArrayList<AttachmentFile>();

	/**
	 * True makes the next response replace the rows in mDate, false makes it append to them; each
	 * caller in this class sets it to true before loading.
	 */
	private boolean mIsStart = true; // 默认加载
	private boolean hasMoreData = true; // 默认有更多数据
	private int mCurIndex = 0;
	private ListView listView;
	/**
	 * Sent to the server as BILL_NO by both getData and GetAttachmentFile.
	 */
	private String GATEJOB_NO;//通关编号
	/**
	 * Shown in tv_bgdh and passed to the adapter; it plays no part in the query.
	 */
	private String JOB_NO;//报关单号
	



	/**
	 * Used when Android recreates the fragment; the identifiers then come from the saved state in
	 * onCreate and the context from getActivity().
	 */
	public XinXiJHAttachmentFragment(){

	}
	public XinXiJHAttachmentFragment(Context context,String gatejob_no,String bgdh){
		GATEJOB_NO=gatejob_no;
		this.mContext=context;
		this.JOB_NO=bgdh;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContext == null) {
			mContext = getActivity();
		}
		// The keys match onSaveInstanceState, so a recreated fragment queries the same bill.
		if (savedInstanceState != null) {
			GATEJOB_NO = savedInstanceState.getString("GATEJOB_NO");
			JOB_NO = savedInstanceState.getString("JOB_NO");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("GATEJOB_NO", GATEJOB_NO);
		outState.putString("JOB_NO", JOB_NO);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_attachment_pull_to_refresh, container, false);
			initView();
		return rootView;
	}
	

	private void initView() {
		// Registration lets refresh() be called from outside this fragment; onDestroy undoes it.
		ListenerManager.getInstance().registerListtener(this);
		TextView tv_bgdh=(TextView) rootView.findViewById(R.id.tv_bgdh);
		tv_bgdh.setText(JOB_NO);
		mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_goods); // 附件列表

		adapter = new XinXiHuJiaoAttachmentAdapter(getContext(), mDate, JOB_NO);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The query always asks for page 1, so a pull-up replaces the rows too.
				mIsStart = true;
				getData();
			}
		});
		setLastUpdateTime();
		// Starts a refresh without a user pull, passing 500 as the delay, so the list fills when
		// it is first shown.
		mPullListView.doPullRefreshing(false, 500);

		listView = mPullListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setDividerHeight(-1);
	}

	/**
	 * Resets the flags and reruns the pull-down refresh, so the rows are replaced rather than
	 * appended.
	 */
	@Override
	public void refresh() {
		mIsStart = true;
		mCurIndex = 10;
		hasMoreData = true;
		mPullListView.doPullRefreshing(false, 500);
	}

	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * Builds the request for the ItfFileSearch service with a page size of 10 and an empty sort
	 * expression; the response is handled asynchronously in the callback below.
	 */
	public void getData(){
		Map<String, String> pa = new HashMap<String, String>();
		String serviceId = "ItfFileSearch";
		// GATEJOB_NO is concatenated into the JSON text as is; a null id produces the string
		// "null" as BILL_NO.
		pa.put("JsonData", "{\"BILL_NO\":\""+GATEJOB_NO+"\",\"__QUERY\":\"BILL_NO@A.BILL_NO|string|=\"}");
		pa.put("NeedPage", "true");
		pa.put("PageIndex", "1");
		pa.put("PageSize", String.valueOf(10));
		pa.put("SortExpression","");

		new GetAllJson(mContext , pa , serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				Gson gson = new Gson();
				fileList =  gson.fromJson(result.getResult(),
						new TypeToken<List<AttachmentFile>>() {
						}.getType());
				// Gson returns null for a null or empty result string; substituting an empty list
				// lets the merge below run unchanged.
				if (fileList == null) {
					fileList = new ArrayList<AttachmentFile>();
				}
				// Example: mDate holds 10 rows and the response holds 3; with mIsStart true mDate
				// ends with those 3, with false it would hold 13.
				if(mIsStart){
					mDate.clear();
					mDate.addAll(fileList);
				}else{
					mDate.addAll(fileList);
				}
				adapter.notifyDataSetChanged();
				// Both directions are completed because either pull handler may have started this
				// request.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// After every successful load, scroll loading is switched on and then marked as
				// having no more data.
				mPullListView.setScrollLoadEnabled(true);
				// 设置是否有多更多数据，如果没有更多数据，设置此次可以对上拉事件进行禁止
				mPullListView.setHasMoreData(false);
				setLastUpdateTime();
			}

			@Override
			public void OnDataUserFailure(String errInfo) {
				// On failure mDate keeps its previous rows; only the indicators are closed and the
				// update label is set.
				Toast.makeText(mContext, errInfo, Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// 设置是否有多更多数据，如果没有更多数据，设置此次可以对上拉事件进行禁止
				mPullListView.setHasMoreData(hasMoreData);
				setLastUpdateTime();
			}
		}).execute();
	}


	/**
	 * 查询附件列表
	 */
	public class GetAttachmentFile extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Runs on a worker thread and blocks on DataWare.GetData with the logged-in user's token;
		 * it fills fileList and msg but never touches mDate or the adapter.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean ressuccess = false;
			Result result;
			try {
				Map<String, String> pa = new HashMap<String, String>();
				pa.put("JsonData", "{\"BILL_NO\":\""+GATEJOB_NO+"\",\"__QUERY\":\"BILL_NO@A.BILL_NO|string|=\"}");
				Gson gson = new Gson();
				DataWare dataWare = new DataWare();
				// An exception anywhere in this block is caught below and leaves ressuccess false.
				result = dataWare.GetData(mContext,pa, Config.userBean.getUser().getToken(),"ItfFileSearch");
				ressuccess = result.getSuccess();
				msg = result.getMessage();
				if (ressuccess) {// 查询成功
					fileList = gson.fromJson(result.getResult(),
							new TypeToken<List<AttachmentFile>>() {
							}.getType());
				} else {
					fileList = new ArrayList<AttachmentFile>();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ressuccess;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Only a failure is reported; on success the rows stay in fileList and nothing is
			// shown.
			if (!success) {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering here ends the registration made in initView, so ListenerManager no longer
		// holds this fragment.
		ListenerManager.getInstance().unRegisterListener(this);
		super.onDestroy();
	}
}
