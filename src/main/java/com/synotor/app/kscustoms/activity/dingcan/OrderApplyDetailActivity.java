/*
 * Shows the current user's meal applications for one release, one row per pickup date, given a
 * release number and a ';'-separated list of dates in the intent. onCreate reads the extras and,
 * when a release number is present, starts the "OrderingApplySearch" request. Its callbacks fill
 * mData and only then call initView to bind the title, the button and the RecyclerView. The result
 * is merged with the passed dates so that each date gets a row: with no records each date gets a
 * "未领取" bean, otherwise each date without a record gets a blank bean and the list is sorted by
 * GET_DATE. isHavenum, set on success, picks the button label, and applyLister builds save, update
 * or delete requests for the same release.
 */
package com.synotor.app.kscustoms.activity.dingcan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.dingcan.OrderApplyDetailAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.OrderApplyBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderApplyDetailActivity extends BaseActivity implements View.OnClickListener {
	//申请按钮
	private Button bt_shenqin;
	private LinearLayout ll_menu;
	//申请区域
	private LinearLayout ll_shengqing;
	//返回按钮
	private ImageButton title_back;
	//RecyclerView，展示订餐信息
	private RecyclerView recycler_menu;
	private OrderApplyDetailAdapter menuAdapter;
	//存储后台获取的数据
	private List<OrderApplyBean> mData;
	//用于获取发布传过来的单号参数
	private String gatejob_no;
	//存储传过来的时间参数
	private String get_dl_date;
	//当前日期
	private String date;
	//转化成数组，用于分割时间参数
	private String[] str_array;
	//是否已有订单申请
	private boolean isHavenum;
	//进度条
	private ProgressDialog pd;
	public OrderApplyDetailActivity() {
		this.mData = new ArrayList<OrderApplyBean>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		//用于将状态栏设置为透明的代码
		StatusBarUtil.setStatusBarTranslucent(this, false, "");
		ActivityControlUtils.addActivity(this);
		//接受订餐参数，gatejob_no发布订餐单号
		Intent intent = getIntent();
		// Missing extras become empty strings.
		gatejob_no= (intent.getStringExtra("gatejob_no") == null) ? "" : intent.getStringExtra("gatejob_no");
		get_dl_date = (intent.getStringExtra("get_dl_date") == null) ? "" : intent.getStringExtra("get_dl_date");
		System.out.println("OrderApplyDetailActivity传过来的单号"+gatejob_no);
		System.out.println("OrderApplyDetailActivity传过来的时间"+get_dl_date);
		//将获取的时间存入date变量中
		date = ToolUtils.getDate();
		//日期转化成日期数组
		str_array = get_dl_date.split(";");
		// With no release number no request is sent, so initView is never reached and the views
		// stay unbound.
		if (gatejob_no != null && !TextUtils.isEmpty(gatejob_no)) {
			initLister(gatejob_no);
		}
		//进度条设置
		pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		pd.setMessage("正在查询，请稍候......");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		if (!TextUtils.isEmpty(gatejob_no)) {
			pd.show();
		}

	}

	/**
	 * 获取用户申请安排的信息,用户编号，姓名，单号、用餐时间等等
	 */
	private void initLister(String gatejob_no) {
		// The logged-in user's id from Config.userBean narrows results to this user's
		// applications.
		String user_id = Config.userBean.getUserConfig().getUSER_ID();
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		//设置要搜索的字段
		list.add(new ValueBean1("GATEJOB_NO", "", 1));
		list.add(new ValueBean1("FOOD_NAME", "", 1));
		//设置RELEASE_GATEJOB_NO等于gatejob_no
		list.add(new ValueBean1(true, "RELEASE_GATEJOB_NO", gatejob_no, "string", "=", 1));
		list.add(new ValueBean1(true, "ORDERING_PERSON_CODE", user_id, "string", "like", 1));
		pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));//设置json串
		pa.put("NeedPage", "true");
		pa.put("PageSize", String.valueOf(10));
		pa.put("SortExpression", "ORDERING_DATE DESC");
		pa.put("PageIndex", "1");
		new GetAllJson(this, pa, "OrderingApplySearch").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				//操作前把正在加载的进度条取消
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				InputUtil.hideKeyboard(OrderApplyDetailActivity.this);
				Gson gson = new Gson();
				List<OrderApplyBean> newData = gson.fromJson(result.getResult(), new TypeToken<List<OrderApplyBean>>() {
				}.getType());
				//如果获取的新数据的数量为'0'
				if (newData == null || newData.size() == 0) {
					if (newData == null) {
						newData = new ArrayList<>();
					}
					//设置当前没有订单申请
					isHavenum = false;
					//为每个日期创建一条'未领取'的记录
					for (int i = 0; i < str_array.length; i++) {
						OrderApplyBean orderApplyBean = new OrderApplyBean();
						orderApplyBean.setORDERING_STATUS_NAME("未领取");
						orderApplyBean.setGET_DATE(str_array[i]);
						newData.add(orderApplyBean);
					}
				} else {
					//设置当前已有订单申请
					isHavenum = true;
					//复制一份用于比较
					List<OrderApplyBean> list = new ArrayList<>();
					//newData放入到list集合里面
					for (OrderApplyBean order : newData) {
						list.add(order);
					}
					//拿出时间数组里面的数据跟后台返回回来的数据对比，没有的放置到那个集合里面，然后进行排序
					for (int i = 0; i < str_array.length; i++) {
						for (int j = 0; j < list.size(); j++) {
							String str1 = str_array[i];
							//去掉后台返回回来的时分秒，只取标准年月日
							String str2 = list.get(j).getGET_DATE().substring(0, 10);
							Date date1 = ToolUtils.strToDate(str1);
							Date date2 = ToolUtils.strToDate(str2);

							// A matching record ends the scan for this date; reaching the last
							// record without a match adds a blank bean. Example: dates D1;D2;D3
							// with records for D1 and D3 add one blank bean for D2.
							if (date1.getTime() == date2.getTime()) {
								break;//如果存在，直接继续判断下一天
							}
							if (j == list.size() - 1) {
								OrderApplyBean orderApplyBean = new OrderApplyBean();
								orderApplyBean.setGET_DATE(str_array[i]);
								newData.add(orderApplyBean);
							}
						}
					}
					//设置时间按根据时间大小来排序
					Collections.sort(newData, new Comparator() {
						@Override
						public int compare(Object lhs, Object rhs) {
							OrderApplyBean data1 = (OrderApplyBean) lhs;
							OrderApplyBean data2 = (OrderApplyBean) rhs;
							// Dates are compared directly, so any gap keeps the correct order.
							return ToolUtils.strToDate(data1.getGET_DATE()).compareTo(ToolUtils.strToDate(data2.getGET_DATE()));
						}
					});
				}
				System.out.println("OrderApplyDetailActivity获取的数据" + newData.toString());
				//将查询到的数据添加到集合中
				mData.clear();
				// Replacing the contents keeps mData the same instance that initView hands to the
				// adapter.
				mData.addAll(newData);
				// Views and click handlers are bound once the response arrives.
				initView();
			}

			@Override
			public void OnDataUserFailure(String errMsg) {
				//操作前把正在加载的进度条取消
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(OrderApplyDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
				// On failure the views still bind; isHavenum stays false, so the button reads
				// "申请超时", and the list shows whatever mData held (empty on the first load).
				initView();
			}
		}).execute();
	}

	private void initView() {
		//返回
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		//标题栏设置为申请订单
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("申请订单");
		ll_shengqing = (LinearLayout) findViewById(R.id.ll_shengqing);
		bt_shenqin = (Button) findViewById(R.id.bt_shenqin);
		// The label depends only on whether the search found any records.
		if (isHavenum) {
			bt_shenqin.setText("订单申请");
		} else {
			bt_shenqin.setText("申请超时");
		}
		bt_shenqin.setOnClickListener(this);
		//展示订单
		recycler_menu = (RecyclerView) findViewById(R.id.recycler_menu);
		//设置适配器
		menuAdapter = new OrderApplyDetailAdapter(this, mData, str_array);
		//设置RecyclerView布局管理者，分别有 LinearLayoutManager、GridLayoutManager 和 StaggeredGridLayoutManager
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_menu.setLayoutManager(manager);
		recycler_menu.setAdapter(menuAdapter);
	}

	@Override
	public void onClick(View view) {
		//隐藏键盘
		InputUtil.hideKeyboard(this);
		switch (view.getId()) {
			case R.id.title_back:
				super.onBackPressed();

				break;
			case R.id.bt_shenqin:
				// Back closes the screen; the apply button only hides the keyboard.
				if (isHavenum) {
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 提交订单申请相关的请求
	 *
	 * @param serviced 请求的服务：OrderingApplySave、OrderingApplyUpdate 或 OrderingApplyDelete
	 * @param number   申请订单的条数
	 * @param data     需要申请订单的日期
	 */
	private void applyLister(String serviced, String number, String data, String release_gatejob_no) {
		Config.userBean.getUserConfig().getUSER_ID();
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		if (serviced.equals("OrderingApplySave")) {
			list.add(new ValueBean1("ORDERING_NUMS", number, 1));
			list.add(new ValueBean1("GET_DATE", data, 1));
			list.add(new ValueBean1(true, "RELEASE_GATEJOB_NO", gatejob_no, "string", "=", 1));
			list.add(new ValueBean1(true, "GATEJOB_NO", gatejob_no, "string", "like", 1));
		} else if (serviced.equals("OrderingApplyUpdate")) {
			list.add(new ValueBean1("ORDERING_NUMS", number, 1));
			list.add(new ValueBean1("GET_DATE", data, 1));
			list.add(new ValueBean1(true, "RELEASE_GATEJOB_NO", gatejob_no, "string", "=", 1));
			list.add(new ValueBean1(true, "GATEJOB_NO", gatejob_no, "string", "like", 1));
		} else if (serviced.equals("OrderingApplyDelete")) {
			list.add(new ValueBean1("GATEJOB_NO", gatejob_no, 1));

		}
		pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));//设置json串
		pa.put("NeedPage", "true");
		pa.put("PageSize", String.valueOf(10));
		pa.put("SortExpression", "ORDERING_DATE DESC");
		pa.put("PageIndex", "1");
		// The service name passed in is also the endpoint called.
		new GetAllJson(this, pa, serviced).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
			}

			@Override
			public void OnDataUserFailure(String errMsg) {

				Toast.makeText(OrderApplyDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();

			}
		}).execute();
	}

	@Override
	protected void onDestroy() {
		//隐藏键盘
		InputUtil.hideKeyboard(this);
		// Removes the entry that onCreate added to ActivityControlUtils.
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}

}
