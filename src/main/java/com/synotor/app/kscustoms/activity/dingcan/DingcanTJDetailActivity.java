/*
 * Shows a swipeable set of tabs, one per date passed in the launching Intent, each page holding a
 * DingcanTJFragment for the same gate job number. The semicolon-separated "dateArr" extra is split
 * into the static tabTitle array, which then drives the tab width, the RadioButtons built in
 * initNavigationHSV and the adapter's page count. Radio buttons and pages stay in step in both
 * directions: selecting a page clicks its button, and checking a button animates the indicator,
 * moves the pager and scrolls the tab strip. initView must run before setListener, because
 * setListener checks the first button that initView creates.
 */
package com.synotor.app.kscustoms.activity.dingcan;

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

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.fragment.dingcan.DingcanTJFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;

public class DingcanTJDetailActivity extends FragmentActivity implements View.OnClickListener{

	// 标签栏容器
	private RadioGroup rg_nav_content ;
	// 标签栏容器外层的水平滚动栏
	private SyncHorizontalScrollView my_horscrollview;
	// 标签栏指示标签
	private ImageView iv_nav_indicator;

	// 每个标签的宽度
	private int indicatorWidth;

	// 指示标签最开始的偏移位置
	private int currentIndicatorLeft = 0;

	// 装载fragment
	private ViewPager mViewPager;

	// 用于加载标签按钮
	private LayoutInflater mInflater;

	// fragment适配器
	private TabFragmentPagerAdapter mAdapter;
	// 标签Title
	public static String[] tabTitle;

	private ProgressDialog pd;

	/**
	 * Passed unchanged to the fragment of every tab; becomes "" when the extra is absent.
	 */
	private String gatejobNo;

	String lingquDate = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuesq_details);
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this,false, "");

		Intent intent = getIntent();
		gatejobNo = intent.getStringExtra("gateJobNo") ==null?"":intent.getStringExtra("gateJobNo");
		lingquDate = intent.getStringExtra("dateArr") ==null?"":intent.getStringExtra("dateArr");

		// Must run before initView, which reads tabTitle.length; for example "a;b;c" gives three
		// tabs, and an absent extra gives [""], which is one tab with an empty title.
		tabTitle = lingquDate.split(";");
		initView(); //初始化控件
		setListener(); // 设置监听

		mAdapter = new TabFragmentPagerAdapter(
				getSupportFragmentManager(), DingcanTJDetailActivity.this);
		mViewPager.setAdapter(mAdapter);

	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("详细信息");
		ImageButton title_back= (ImageButton) findViewById(R.id.title_back);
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
		// Up to four tabs share the full screen width, while more tabs are fixed at a quarter of
		// it and scroll. On a 1080px screen, 3 tabs are 360px each and 6 tabs are 270px each, with
		// the right arrow shown.
		if (tabTitle.length > 4) {
			indicatorWidth = dm.widthPixels / 4;
			iv_nav_right.setVisibility(View.VISIBLE);
		} else {
			indicatorWidth = dm.widthPixels / tabTitle.length;
		}

		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator
				.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_nav_indicator.setLayoutParams(cursor_Params);

		my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right,this);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initNavigationHSV();
	}

	private void setListener() {
		// 指导标签栏容器
		((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
		// Keeps two pages on each side of the current one alive, so neighbouring date fragments
		// are not rebuilt on every swipe.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Clicking the matching button fires onCheckedChanged below, which moves the
				// indicator; the bounds check guards against a page index with no button.
				if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
					((RadioButton) rg_nav_content.getChildAt(position))
							.performClick();
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}


			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button ids were set to their index in initNavigationHSV, so checkedId doubles as
				// the child index and the page number.
				if (rg_nav_content.getChildAt(checkedId) != null) {

					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft,
							((RadioButton) rg_nav_content.getChildAt(checkedId))
									.getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);// 设置动画持续时间
					// Keeps the indicator at the animation's end position, since the view itself
					// is never moved; currentIndicatorLeft records that position as the start of
					// the next animation.
					animation.setFillAfter(true);
					// 执行位移动画
					iv_nav_indicator.startAnimation(animation);
					mViewPager.setCurrentItem(checkedId); // ViewPager滑动到第checkedId个
					// 将此设置为新的偏移量
					currentIndicatorLeft = ((RadioButton) rg_nav_content
							.getChildAt(checkedId)).getLeft();

					// Only a strip with more than four tabs scrolls. It keeps the selected tab in
					// the third slot: with 270px tabs, selecting tab 5 (left 1350) scrolls to 1350
					// - 540 = 810, while tabs 0 and 1 give a negative target that scrolls back to
					// the start.
					if (tabTitle.length > 4) {
						// 水平滚动Scroll
						my_horscrollview.smoothScrollTo(
								(checkedId > 1 ? ((RadioButton) rg_nav_content
										.getChildAt(checkedId)).getLeft() : 1)
										- ((RadioButton) rg_nav_content
												.getChildAt(2)).getLeft(), 1);
					}
				}
			}
		});
	}

	// 初始化标签栏
	private void initNavigationHSV() {
		// Clears earlier buttons so that rebuilding does not duplicate tabs.
		rg_nav_content.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			// The id equals the position, which the checked-change listener relies on to map a
			// button to a page.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rg_nav_content.addView(rb);
		}
	}

	// fragment适配器
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		private Context context;
		public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
			super(fm);
			this.context = context;
		}
		/**
		 * Every position, including the explicit cases 0 to 2, builds a new fragment for that
		 * position's date and the shared job number.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment ft = null;
			switch (position) {
				case 0:
					ft = new DingcanTJFragment(context,gatejobNo,tabTitle[0]);
					break;
				case 1:
					ft = new DingcanTJFragment(context,gatejobNo,tabTitle[1]);
					break;
				case 2:
					ft = new DingcanTJFragment(context,gatejobNo,tabTitle[2]);
					break;
				default:
					ft = new DingcanTJFragment(context,gatejobNo,tabTitle[position]);
					break;
			}
			return ft;
		}
		@Override
		public int getCount() {
			return tabTitle.length;
		}
	}

	@Override
	public void onClick(View v) {
		InputUtil.hideKeyboard(DingcanTJDetailActivity.this);
		switch (v.getId()) {
			case R.id.title_back:
				super.onBackPressed();
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		InputUtil.hideKeyboard(DingcanTJDetailActivity.this);
		// Drops this activity from the shared activity list before the framework tears it down.
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}

}
