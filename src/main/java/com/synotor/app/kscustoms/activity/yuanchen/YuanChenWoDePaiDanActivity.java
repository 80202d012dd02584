/*
 * Shows a paged, searchable list of dispatch records for the signed-in user and lets the user
 * start a one-to-one video call with the other person on a record. The menuType extra picks
 * between the current list and the history list. That choice changes the title, the status filter
 * sent to the server and whether the history button shows. Pull-down, the search key and clearing
 * the search box all start a fresh query through initData, while scrolling to the bottom fetches
 * the next page of ten; the shared fields mIsStart, mCurIndex, total and hasMoreData carry paging
 * state between requests and their callbacks. A ZookeeperService is bound in onCreate and used by
 * the adapter's call callback to create a room before SingleCallActivity opens; the room is left
 * when that activity returns, and the service is unbound in onDestroy.
 */
package com.synotor.app.kscustoms.activity.yuanchen;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvenex.videoboxserver.bean.InviteInfoBean;
import com.elvenex.videoboxserver.ui.activity.SingleCallActivity;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.yuanchen.YuChenZhiFaMyPaiDanAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChenPaiDanBean;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToastUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbevo.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 派單
 *
 */
public class YuanChenWoDePaiDanActivity extends BaseActivity implements View.OnClickListener ,IListener{
	private EditText mi_decl_search;
	private PullToRefreshListView mPullListView;// 下拉刷新控件
	private ListView mListView;// ListView控件
	private String menuType;//1.我的派单2.历史记录
	private TextView title;
	private TextView tv_bianji;
	private List<YuChenPaiDanBean> YuChenPaiDanBeanData;
	private List<YuChenPaiDanBean> newData;
	private ProgressDialog pd;
	private YuChenZhiFaMyPaiDanAdapter adapter;
	/**
	 * Backs the adapter; results are cleared and added in place on this same list, then
	 * notifyDataSetChanged redraws it.
	 */
	private List<YuChenPaiDanBean> mData = new ArrayList<>();
	private boolean isSuccess;
	private String keyCode;
	private YuChenPaiDanBean yuChengBean;
	private String msg = "";
	private String param = "";
	/**
	 * True for a first-page query that replaces the list, false for a next-page query that
	 * appends; initData reads it when sending and copies it for its callback.
	 */
	private boolean mIsStart = true;//刷新参数
	/**
	 * Rows requested so far, moved in steps of the page size of ten. Example: a refresh sets 10
	 * and asks for page 1; two scroll loads make it 20 then 30, asking for pages 2 and 3; with a
	 * total of 25 the third reply clamps it to 25 and stops further loading.
	 */
	private int mCurIndex = 0;// 当前请求服务器的位置
	private int total = 0;//总条数
	private boolean hasMoreData = true;//是否有数据的标记

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuesq);
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this,false,"");
		// Binding is asynchronous, so mZookeeperService stays null until onServiceConnected runs;
		// the call callback checks for that before using it.
		bindVideoService();
		initView();
	}

	private void initView() {
		mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
		mi_decl_search.setHint("搜索核注清单号/单号");
		mi_decl_search.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				refresh();
				return true;
			}
			return false;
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
				// Clearing the box reloads the unfiltered list without the user pressing the
				// search key.
				if (s.toString().length() == 0) {
					refresh();
				}
			}
		});
		Intent intent = getIntent();
		keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
		menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
		title = findViewById(R.id.title);
		ImageButton title_back = findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		tv_bianji=findViewById(R.id.tv_bianji);
		tv_bianji.setOnClickListener(this);
		// Any other menuType leaves the title text and the history button as the layout defines
		// them.
		if ("YCZF-WDPD".equals(menuType)) {
			title.setText("我的派单");
			tv_bianji.setVisibility(View.VISIBLE);
			tv_bianji.setText("历史记录");
		}else if ( "YCZF-WDPD-LSJL".equals(menuType)){
			title.setText("历史记录");
			tv_bianji.setVisibility(View.GONE);
		}

		// Stays up until the first reply reaching initData's callbacks dismisses it, on success or
		// failure, and the user cannot cancel it.
		pd = new ProgressDialog(this, 3);
		pd.setMessage("正在查询，请稍候......");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		//初始化刷新控件
		mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
		mPullListView.setPullLoadEnabled(false);// 是否让上拉刷新显示的效果， false：没有， true：有上拉效果
		mPullListView.setScrollLoadEnabled(true);// 滚动到底部自动加载
		mPullListView.setPullRefreshEnabled(true);// 下拉刷新
		//获得PullToRefreshListView下面的listview
		mListView = mPullListView.getRefreshableView();
		adapter=new YuChenZhiFaMyPaiDanAdapter(this, mData, menuType);
		//获取可刷新的ListView
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(-1);
		mListView.setVerticalScrollBarEnabled(false);

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				param = mi_decl_search.getText().toString().trim();
				// param was set from the search box just above, and the pull-up handler reuses it,
				// so later pages keep the same filter even if the box is edited afterwards.
				mIsStart = true;
				initData(param);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载
				mIsStart = false;
				initData(param);
			}
		});
		setLastUpdateTime();
		// Starts the initial load as a pull-down refresh; the progress dialog shown above covers
		// the wait.
		mPullListView.doPullRefreshing(false, 500);
		// Registered as an IListener here; onDestroy removes the registration.
		ListenerManager.getInstance().registerListtener(this);

		//单呼回调
		adapter.setOnCallListener(new YuChenZhiFaMyPaiDanAdapter.CallListener() {
			@Override
			public void call(YuChenPaiDanBean head) {
				if (mZookeeperService==null){
					ToastUtil.getInstance().showToast("连接失败");
					return;
				}
				InviteInfoBean info=new InviteInfoBean();
				String mCallId = "";
				String mCallName = "";
				// If the signed-in login number equals the main person's code, the user is the
				// main person and calls the second person; otherwise the user is taken as the
				// second person and calls the main person.
				if (Config.userBean.getUser().getLoginNo().equals(head.getMAIN_LAW_PERSON_CODE())){
					info.setCALLER_NAME(head.getMAIN_LAW_PERSON_NAME());
					info.setCALLER_ID(head.getMAIN_LAW_PERSON_CODE());
					mCallId= head.getSEC_LAW_PERSON_CODE();
					mCallName= head.getSEC_LAW_PERSON_NAME();
				}else {
					info.setCALLER_NAME(head.getSEC_LAW_PERSON_NAME());
					info.setCALLER_ID(head.getSEC_LAW_PERSON_CODE());
					mCallId= head.getMAIN_LAW_PERSON_CODE();
					mCallName= head.getMAIN_LAW_PERSON_NAME();
				}

				info.setRTL_NO(head.getGATEJOB_NO());
				info.setRTL_TYPE("2");
				String gson = new Gson().toJson(info);
				// The invite is sent as Gson JSON encoded in Base64; with DEFAULT flags, longer
				// output gets line breaks inserted.
				gson = Base64.encodeToString(gson.getBytes(), Base64.DEFAULT);

				// The record's GATEJOB_NO becomes the room id, while the caller fields already set
				// in info describe the signed-in user.
				toCall(mCallId , mCallName , head.getGATEJOB_NO(),gson);

				//单呼审计
				String mData ="{\"GATEJOB_TYPE\":\"2\",\"GATEJOB_NO\":\""+head.getGATEJOB_NO()+"\"}";
				// Records the call through the Coincidencesearch service; its reply is ignored and
				// does not affect the call.
				toCallOpration("Coincidencesearch",mData);

			}
		});

	}
	/**
	 * 设置最后刷新时间
	 */
	private void setLastUpdateTime() {
		String text = ToolUtils.getCurrentTime();
		mPullListView.setLastUpdatedLabel(text);
	}

	private boolean bind = false;
	private String roomId = "";
	/*加入视频和语音呼叫*/
	public ZookeeperService mZookeeperService;
	public ZookeeperService.Work work;
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			work = (ZookeeperService.Work) iBinder;
			mZookeeperService = work.getMyService();
			// Marks the connection as live; onDestroy unbinds whenever the bind request was accepted.
			bind = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			ToastUtil.getInstance().showToast("连接失败");
		}
	};

	/**
	 * Needs a non-null mZookeeperService, which the adapter callback checks before calling.
	 * Creates a single-call room keyed by RTL_NO with the callee as its only member, and keeps
	 * that id in roomId for onActivityResult.
	 */
	private void toCall(String mCallId, String mCallName, String RTL_NO,String gson) {
		roomId = RTL_NO;
		ArrayList<String> group_list = new ArrayList<>(3);
		String leader = mCallId;
		group_list.add(leader);
		mZookeeperService.createRoomWithContents(roomId, group_list, "singleCall",gson);
		Intent i = new Intent(this, SingleCallActivity.class);
		i.putExtra("type", "createType");
		i.putExtra("uid", group_list.get(0));
		i.putExtra("name", mCallName);
		i.putExtra("roomId", roomId);
		LogUtil.e("单呼叫的时候，选中的uid==" + group_list);
		// Request code 10 is the value onActivityResult matches to leave the room.
		startActivityForResult(i, 10);

	}

	/**
	 * Builds the query conditions, paging fields and sort order, then posts them to the
	 * RemoteLawSearch service; the callbacks merge the reply into mData and update the title count
	 * and the pull-to-refresh state.
	 */
	public void initData(String param) {

		HashMap<String, String> pa = new HashMap<>();
		List<ValueBean1> whereList = new ArrayList<>();
		String  serviceId = "RemoteLawSearch";
		// The two menu types differ only in the STATUS_CODE value, 90 for the current list and 100
		// for history; any other type sends only the number condition below.
		if ("YCZF-WDPD".equals(menuType)){
			whereList.add(new ValueBean1(false, "IS_LAW_PERSON", "1", "string", "like", 2));//1
			whereList.add(new ValueBean1(false, "BG_NO", "", "string", "like", 0));//2
			whereList.add(new ValueBean1(false, "STATUS_CODE", "90", "string", "=", 0));//3
		}else if ("YCZF-WDPD-LSJL".equals(menuType)){
			whereList.add(new ValueBean1(false, "IS_LAW_PERSON", "1", "string", "like", 2));//1
			whereList.add(new ValueBean1(false, "BG_NO", "", "string", "like", 0));//2
			whereList.add(new ValueBean1(false, "STATUS_CODE", "100", "string", "=", 0));//3
		}
		// The search text is matched against GATEJOB_INVT_NO and is sent even when empty.
		whereList.add(new ValueBean1(false, "GATEJOB_INVT_NO", param, "string", "like", 2));//4

		String mJsonData= JsonDataUtils.analysisYuYueData1(whereList);
		pa.put("JsonData", mJsonData);
		pa.put("SortExpression", "CREATE_DATE DESC");//排序字段名和排序方式，例如： "NAME DESC"
		pa.put("PageSize", String.valueOf(10));//每页笔数
		pa.put("NeedPage", "true");//是否需要分页
		// A fresh query resets the counters so that an earlier end-of-list does not block loading.
		if (mIsStart) {
			//刷新
			pa.put("PageIndex", "1");
			mCurIndex = 10 ;
			hasMoreData = true;
		} else {
			//下一页
			mCurIndex += 10;
			// mCurIndex is a multiple of ten here, so dividing by ten gives the page number; for
			// example, 20 gives page 2.
			pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
		}
		// Copied because mIsStart may change before the reply arrives, for example when a refresh
		// starts during a scroll load.
		final boolean isStart = mIsStart;
		new GetAllJson(this, pa, serviceId)
				.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
					@Override
					public void OnDataUserSuccess(Result result) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						InputUtil.hideKeyboard(YuanChenWoDePaiDanActivity.this);
						Gson gson = new Gson();
						YuChenPaiDanBeanData = gson.fromJson(result.getResult(), new TypeToken<List<YuChenPaiDanBean>>() {}.getType());
						// An empty reply ends loading; total is zeroed only for a fresh query, so
						// an empty later page keeps the count already shown.
						if (YuChenPaiDanBeanData == null || YuChenPaiDanBeanData.size() <= 0) {
							//无数据
							if (isStart) total = 0;
							hasMoreData = false;
							YuChenPaiDanBeanData = new ArrayList<>();
						}else{
							// The server's total count decides when the last page is reached; once
							// mCurIndex meets or passes it, mCurIndex is clamped to the total.
							total = Integer.parseInt(result.getTotalCount());
							if (mCurIndex >= total) {
								mCurIndex = total;
								hasMoreData = false;
							}
						}

						isSuccess = true;
						if ("YCZF-WDPD".equals(menuType)){
							title.setText("我的派单("+total+")");
						}else if ( "YCZF-WDPD-LSJL".equals(menuType)){
							title.setText("历史记录("+total+")");
						}
						// A refresh replaces the list, while a later page appends to it. isStart
						// holds the value set when this request was sent.
						if(isStart) {
							mData.clear();
							mData.addAll(YuChenPaiDanBeanData);
						}else{
							mData.addAll(YuChenPaiDanBeanData);
						}

						adapter.notifyDataSetChanged();
						// Both completions are called because either pull direction may have
						// started this request.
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
						// A failed next-page request takes back its step of ten so the same page
						// is asked for again. This does not happen if a fresh query has been
						// started since. mData is left as it was.
						if (!isStart && !mIsStart) {
							mCurIndex -= 10;
						}
						Toast.makeText(YuanChenWoDePaiDanActivity.this, errMsg, Toast.LENGTH_SHORT).show();
						adapter.notifyDataSetChanged();
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						mPullListView.setHasMoreData(hasMoreData);
						setLastUpdateTime();
					}
				}).execute();
	}

	public void toCallOpration(String serviceId, String json) {
		/*单呼数据审计*/
		HashMap<String, String> pa = new HashMap<>(3);
		pa.put("JsonData",json);
		new GetAllJson(this, pa, serviceId)
				.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
					@Override
					public void OnDataUserSuccess(Result result) {

					}

					@Override
					public void OnDataUserFailure(String errMsg) {

					}
				}).execute();
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaves the room created in toCall once SingleCallActivity returns, whatever its result
		// code.
		if (requestCode == 10) {
			if (mZookeeperService != null) {
				mZookeeperService.leaveRoom(roomId);
			}
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void refresh() {
		// Resets paging the same way as a pull-down and reads the current search text, then shows
		// the refresh animation to start the load.
		param = mi_decl_search.getText().toString().trim();
		mIsStart = true;
		mCurIndex = 10;
		hasMoreData = true;
		mPullListView.doPullRefreshing(false, 500);
	}
	@Override
	public void onClick(View view) {
		InputUtil.hideKeyboard(this);
		switch (view.getId()) {
			case R.id.title_back://返回
				ListenerManager.getInstance().sendBroadCast();
				super.onBackPressed();
				break;
			// Opens a new copy of this screen in history mode; that copy hides this button, so it
			// cannot open yet another one.
			case R.id.tv_bianji:
				Intent intent = new Intent();
				intent.setClass(YuanChenWoDePaiDanActivity.this,
						YuanChenWoDePaiDanActivity.class);
				intent.putExtra("menuType", "YCZF-WDPD-LSJL");
				startActivity(intent);
				break;

		}
	}

	protected void bindVideoService() {
		com.synotor.app.kscustoms.utils.LogUtil.e("BaseActivity ZookeeperService bindVideoService");
		Intent intent = new Intent(getApplicationContext(), ZookeeperService.class);
		// bind records whether the bind request was accepted, which is known before any connection
		// exists.
		bind = bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);

	}

	@Override
	protected void onDestroy() {

		// Unbinds only if bindService accepted the request, and clears the flag so a second unbind
		// cannot happen.
		if (bind) {
			bind = false;
			unbindService(serviceConnection);
		}

		ActivityControlUtils.removeActivity(this);
		InputUtil.hideKeyboard(YuanChenWoDePaiDanActivity.this);
		// Matches the registration made in initView.
		ListenerManager.getInstance().unRegisterListener(this);
		super.onDestroy();
	}


}
