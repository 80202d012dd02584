/*
 * Shows one record's details as swipeable tabs, looked up by the BOND_INVT_NO extra from the
 * launching Intent, and blocks input with a progress dialog while loading. onCreate picks the tab
 * titles from menuType, builds a radio-button tab strip whose checked state and the ViewPager's
 * page follow each other, and starts loading. Loading runs in a fixed order: initData with index 2
 * fetches the head record, and either of its callbacks then calls initData with index 1 for the
 * body list. Only the body callbacks attach the pager adapter, whose fragments read the shared
 * head, body and identifier fields.
 */
package com.synotor.app.kscustoms.activity.chayan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYHZHead;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.fragment.chayan.ChaYanPDBodyFragment;
import com.synotor.app.kscustoms.fragment.chayan.ChaYanPDHZFragment;
import com.synotor.app.kscustoms.fragment.zhudongpl.OperationFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZHCYPDDetailActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Read in onCreate, where a missing extra becomes an empty string; BOND_INVT_NO keys both
	 * server queries, while HZ_NO and GATEJOB_NO only go to the tab fragments.
	 */
	private String BOND_INVT_NO;
	private String HZ_NO;
	private String GATEJOB_NO;
	private SyncHorizontalScrollView my_horscrollview;
	private RadioGroup rg_nav_content;
	private ImageView iv_nav_indicator;
	private LayoutInflater mInflater;
	private ViewPager mViewPager;
	private TabFragmentPagerAdapter mAdapter;

	/**
	 * Start x of the next indicator animation, saved after each tab change so the indicator slides
	 * from the previously checked tab.
	 */
	private int currentIndicatorLeft = 0;
	private ProgressDialog pd;
	/**
	 * Width of each tab and of the indicator: screen width divided by the tab count, or a quarter
	 * of it when there are more than four tabs.
	 */
	private int indicatorWidth;
	/**
	 * Static and reassigned in every onCreate; its length sets both the number of tab buttons and
	 * the adapter's page count.
	 */
	public static String[] tabTitle ;
	private String msg = "";

	
		// 本页数据
		private ZHCYHZHead head;
		/**
		 * Filled by the body request and replaced by an empty list when the response is null or
		 * empty; if that request fails it keeps its old value, null on first load.
		 */
		private List<ZHCYHZQDBody> body;
	 /**
	  * May be null, as it gets no empty-string default; the equals calls below put the literal
	  * first, so null selects the three-tab layout.
	  */
	 private String menuType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhcy_pdzy_details);
		// Registered here and removed again in onDestroy.
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this, false, "");
		Intent intent = getIntent();
		BOND_INVT_NO = intent.getStringExtra("BOND_INVT_NO") ==null?"": intent.getStringExtra("BOND_INVT_NO");
		HZ_NO= intent.getStringExtra("HZ_NO") ==null?"": intent.getStringExtra("HZ_NO");
		GATEJOB_NO= intent.getStringExtra("GATEJOB_NO") ==null?"": intent.getStringExtra("GATEJOB_NO");
		menuType = intent.getStringExtra("menuType");   
		// 这两类菜单不显示操作记录页
		if("ZHCY-BLR".equals(menuType)||"ZHCY-BLR-LSJL".equals(menuType)){
			tabTitle = new String[]{"表头","表体"};
		}else{
			tabTitle = new String[]{"表头","表体","操作记录"};
		}
		// initView must follow the tabTitle choice because it sizes tabs by its length, and
		// setListener must follow initView because it checks the first button that
		// initNavigationHSV adds.
		initView();
		setListener();
		// 初始化数据
		initData(BOND_INVT_NO, 2);
	}

	/**
	 * 标题栏和底部等页面布局
	 */
	private void initView() {

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("详细信息");

		ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);

		RelativeLayout rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
		my_horscrollview = (SyncHorizontalScrollView) findViewById(R.id.my_horscrollview);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		ImageView iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
		ImageView iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// With the titles set in onCreate the length is 2 or 3, so the else branch runs: on a 1080
		// px wide screen that gives 540 px for two tabs or 360 px for three.
		if (tabTitle.length > 4) {
			indicatorWidth = dm.widthPixels / 4;
			iv_nav_right.setVisibility(View.VISIBLE);
		} else
			indicatorWidth = dm.widthPixels / tabTitle.length;
		
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_nav_indicator.setLayoutParams(cursor_Params);

		my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initNavigationHSV();

		// Not cancellable; only the dismiss calls in initData's request callbacks close it.
		pd = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
		pd.setTitle("请稍候");
		pd.setMessage("正在连接服务器......");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}

	/**
	 * ViewPager切换监听方法
	 */
	private void setListener() {
		// id为0的radio按钮默认按下
		((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);

		// 设置缓存的页面数量
		mViewPager.setOffscreenPageLimit(2);
		// ViewPager滑动监听
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Swiping clicks the matching tab button, which fires the checked-change listener
			// below; the count check skips positions that have no button.
			@Override
			public void onPageSelected(int position) {
				// 设置位置大小不能超过所有控件个数
				if (rg_nav_content != null && rg_nav_content.getChildCount() > position)
				// 点击page后标题跟着跳转
				((RadioButton) rg_nav_content.getChildAt(position)).performClick();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// 为RadioGroup设置监听事件
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// checkedId works as a child index only because initNavigationHSV sets each
				// button's id to its index; getChildAt returns null for an out-of-range id, and
				// then nothing happens.
				if (rg_nav_content.getChildAt(checkedId) != null) {
					// Slides the indicator from its last saved x to the checked button's left
					// edge, and setFillAfter keeps it there once the animation ends.
					TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
							((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);// True:图片停在动画结束位置
					iv_nav_indicator.startAnimation(animation);
					mViewPager.setCurrentItem(checkedId);
					currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
					
					// Only used with more than four tabs, to keep the checked tab two tab widths
					// from the left: with 270 px tabs, checking tab 4 scrolls to 1080 - 540 = 540,
					// and tabs 0 and 1 give a negative target, which scrolls to the start.
					if (tabTitle.length > 4)
						my_horscrollview.smoothScrollTo(((checkedId > 1) ? ((RadioButton) rg_nav_content
								.getChildAt(checkedId)).getLeft() : 1) - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(),
								1);
				}
			}
		});
	}

	/**
	 * 动态生成RadioButton标签
	 */
	private void initNavigationHSV() {
		rg_nav_content.removeAllViews();

		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			// The id equals the index, which the checked-change listener relies on.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.FILL_PARENT));// 设置组件大小（宽,高）
			rg_nav_content.addView(rb);
		}

	}

	@Override
	public void onClick(View v) {
		InputUtil.hideKeyboard(this);
		// Only the title bar's back button is handled; any other view just hides the keyboard.
		switch (v.getId()) {
		case R.id.title_back:
			super.onBackPressed();
		}
	}

	
	/**
	 * 请求表头或表体数据
	 * @param index 1为表体，2为表头
	 */
	public void initData(final String bondInvtNo, final int index) {
		// Both branches overwrite this; an index other than 1 or 2 sends no request.
		String serviceId = "ZhcyJdBodySearch";
		HashMap<String, String> params = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		// 表体
		if(1==index){
			   serviceId = "ZhcyJdBodySearch";
			   list.add(new ValueBean1(true, "BOND_INVT_NO", bondInvtNo,
						"string", "="));
			   list.add(new ValueBean1("GDS_NM", "", 1));
			   String jsonData = JsonDataUtils.analysisYuYueData1(list);
				params.put("JsonData", jsonData);
				params.put("NeedPage", "true");
				params.put("PageIndex", "1");
				// The body request asks for page 1 with 10 rows sorted by SEQ_NO ascending, so at
				// most the first ten lines are loaded here.
				params.put("PageSize", String.valueOf(10));
				params.put("SortExpression", "SEQ_NO ASC");
				new GetAllJson(this, params, serviceId).setOnDataUserCallbackListener(
						new GetAllJson.OnDataUserCallbackListener() {					
							@Override
							public void OnDataUserSuccess(Result result) {
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}								
									Gson gson = new Gson();
									body = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZQDBody>>() {
									}.getType());
									// 为表体赋值
									if (body ==null ||body.size() <=0) {
										body = new ArrayList<ZHCYHZQDBody>();
									}
									// 视图加载
									mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),ZHCYPDDetailActivity.this); 
									mViewPager.setAdapter(mAdapter);
									
							}
							
							@Override
							public void OnDataUserFailure(String errMsg) {
								// Failure still attaches the adapter so the tabs appear, with body
								// possibly null and head set from the head request.
								mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),ZHCYPDDetailActivity.this); 
								mViewPager.setAdapter(mAdapter);
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}	
								Toast.makeText(ZHCYPDDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
							}
						}).execute();
		   
		   }else if(2==index){
				// 表头
				serviceId = "ZhcyJdSearch";
				// The head query filters only on BOND_INVT_NO and is not paged.
				list.add(new ValueBean1(false, "BOND_INVT_NO", bondInvtNo,"string", "=",0)); 
				String jsonData = JsonDataUtils.analysisYuYueData1(list);
				params.put("JsonData", jsonData);
				params.put("NeedPage", "false");
				new GetAllJson(this, params, serviceId).setOnDataUserCallbackListener(
						new GetAllJson.OnDataUserCallbackListener() {
							
							@Override
							public void OnDataUserSuccess(Result result) {
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}								
									Gson gson = new Gson();
									List<ZHCYHZHead> newData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZHead>>() {
									}.getType());
									if(newData !=null && newData.size()>0){
										// Only the first returned record is used.
										head=newData.get(0);
										System.out.println("获取表头数据成功");
										
									}else {
										// An empty head object is given to the header fragment
										// when nothing is returned.
										head = new ZHCYHZHead();
									}
									// The body request starts only after the head result is
									// stored, so the adapter built in its callback sees the head.
									initData(bondInvtNo, 1);
									
							}
							@Override
							public void OnDataUserFailure(String errMsg) {
								// The dialog is not dismissed here; it stays up until a body
								// callback closes it, and head stays null.
								Toast.makeText(ZHCYPDDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
								initData(bondInvtNo, 1);
								
							}
						}).execute();
		   }
	}
	
	
	/**
	 * ViewPager适配器
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		private Context context;
		public TabFragmentPagerAdapter(FragmentManager fm,Context context) {
			super(fm);
			this.context = context;
		}
		@Override
		public int getCount() {
			// Two or three pages, following the titles chosen in onCreate.
			return tabTitle.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 and 1 build the same fragments in both branches; position 2 exists only
			// in the three-tab layout, and any other position returns null.
			Fragment fragment = null;
			// 这两类菜单只有表头和表体页
			
			if("ZHCY-BLR".equals(menuType)||"ZHCY-BLR-LSJL".equals(menuType)){
				 switch (position) {
			        case 0://表头
			        	fragment = new ChaYanPDHZFragment(context,head,ZHCYPDDetailActivity.this.menuType);
			            break;
			        case 1://表体
			        	fragment = new ChaYanPDBodyFragment(context,body,HZ_NO,BOND_INVT_NO);
			            break;
				 }
			}else {
				
				 switch (position) {
				        case 0://表头
				        	fragment = new ChaYanPDHZFragment(context,head,ZHCYPDDetailActivity.this.menuType);
				            break;
				        case 1://表体
				        	fragment = new ChaYanPDBodyFragment(context,body,HZ_NO,BOND_INVT_NO);
				            break;
				        case 2://操作记录
				        	fragment = new OperationFragment(context,GATEJOB_NO,menuType);
				            break;
					    }
			}		 
			return fragment;
		}
	}
	@Override
	protected void onDestroy() {   
		 
		// Hides the keyboard and drops this activity from ActivityControlUtils, undoing the
		// addActivity call in onCreate.
		InputUtil.hideKeyboard(this);
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
	 
}
