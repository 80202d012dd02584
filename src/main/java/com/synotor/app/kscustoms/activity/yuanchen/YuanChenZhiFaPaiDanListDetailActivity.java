/*
 * Shows the details of one remote dispatch record, passed in as the serializable extra
 * "yuchenpaidanbean", on two swipeable tabs: a header-detail page and an operation-record page.
 * onCreate fills the static tabTitle first, because initView and initNavigationHSV size and build
 * the tab bar from its length. The tab bar is a RadioGroup whose buttons take their tab index as
 * their view id. The ViewPager and the RadioGroup drive each other: a page swipe clicks the
 * matching button, and a checked button moves the pager and slides the indicator image under
 * itself.
 */
package com.synotor.app.kscustoms.activity.yuanchen;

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
import com.synotor.app.kscustoms.domain.YuChenPaiDanBean;
import com.synotor.app.kscustoms.fragment.yuchenzhifa.YuChenHeardDetailFragment;
import com.synotor.app.kscustoms.fragment.zhudongpl.OperationFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;

/**
 * 远程执法派单列表 详情页
 *
 */
public class YuanChenZhiFaPaiDanListDetailActivity extends FragmentActivity implements  View.OnClickListener {

	private ProgressDialog pd;

	public static String[] tabTitle;
    private ViewPager mViewPager;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private SyncHorizontalScrollView my_horscrollview;
    private TabFragmentPagerAdapter mAdapter;
    private LayoutInflater mInflater;
	private int currentIndicatorLeft = 0;

	private YuChenPaiDanBean yuchenpaidanbean;

	private String msg = "";

	private int indicatorWidth;


	private String gatejobNo;
	private String menuType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuesq_details);
		ActivityControlUtils.addActivity(this);
		StatusBarUtil.setStatusBarTranslucent(this,false,"");
		Intent intent = getIntent();
		// The record is needed by both pages; page 1 also reads its GATEJOB_NO, so the activity
		// expects this extra to be present.
		yuchenpaidanbean = (YuChenPaiDanBean) intent
				.getSerializableExtra("yuchenpaidanbean");
		// A missing "menuType" extra becomes an empty string, so OperationFragment never receives
		// null here.
		this.menuType = intent.getStringExtra("menuType")==null?"":intent.getStringExtra("menuType");
		// Must be set before initView and before the adapter is created, since both read
		// tabTitle.length.
		tabTitle = new String[] { "表头", "操作记录"};
		initView();
		setListener();
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), this);
		mViewPager.setAdapter(mAdapter);
	}
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("详细信息");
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
		// With more than four tabs each tab gets a quarter of the screen and the right arrow is
		// shown; here there are two tabs, so each takes half the screen width, e.g. 1080 px / 2 =
		// 540 px.
		if(tabTitle.length > 4){
			indicatorWidth = dm.widthPixels/4;
			iv_nav_right.setVisibility(View.VISIBLE);
		}else{
			indicatorWidth = dm.widthPixels/tabTitle.length;
		}
		
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator
				.getLayoutParams();
		// The indicator matches one tab's width so it can slide exactly under the checked button.
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_nav_indicator.setLayoutParams(cursor_Params);
		my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initNavigationHSV();
	}

	private void setListener() {
		((RadioButton) (rg_nav_content.getChildAt(0))).setChecked(true);
		// A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// performClick checks the button, which fires onCheckedChanged; that then
						// sets the pager to the page it is already on.
						if ((rg_nav_content != null)
								&& (rg_nav_content.getChildCount() > position)) {
							((RadioButton) rg_nav_content.getChildAt(position))
									.performClick();
						}
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// checkedId doubles as the child index because initNavigationHSV gives
						// each button its position as its id.
						if (rg_nav_content.getChildAt(checkedId) != null) {
							// Slides from the last stored left edge to the checked button's left
							// edge; setFillAfter keeps the indicator at the end position after the
							// 100 ms run.
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft(), 0f,
									0f);
							animation.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);
							animation.setFillAfter(true);
							iv_nav_indicator.startAnimation(animation);
							mViewPager.setCurrentItem(checkedId);
							// Stored so the next animation starts where this one ended.
							currentIndicatorLeft = ((RadioButton) rg_nav_content
									.getChildAt(checkedId)).getLeft();
							if(tabTitle.length > 4){
								// The scroll target is the checked tab's left minus the third
								// tab's left, which brings the checked tab to where the third tab
								// sits; for tabs 0 and 1 the value 1 is used in place of their own
								// left edge.
								my_horscrollview
										.smoothScrollTo(
												(checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(): 1)
														- ((RadioButton) rg_nav_content.getChildAt(2))
																.getLeft(), 1);
							}
						}}});}
	 private void initNavigationHSV() {
	        RadioButton localRadioButton = null;
	        // Clears any previous buttons so the children always line up with tabTitle indices 0
	        // to length-1.
	        rg_nav_content.removeAllViews();
	        for (int i = 0; i < tabTitle.length; i++) {
	            localRadioButton = (RadioButton) mInflater.inflate(
	                    R.layout.nav_radiogroup_item, null);
	            localRadioButton.setId(i);
	            localRadioButton.setText(tabTitle[i]);
	            localRadioButton.setLayoutParams(new ViewGroup.LayoutParams(
	                    indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
	            rg_nav_content.addView(localRadioButton);
	        }
	    }
	 
	 /**
	  * Builds pages on demand: position 0 shows the record header, position 1 shows the operation
	  * history for the record's GATEJOB_NO under the given menuType.
	  */
	 public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	        private Context context;
	        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
	            super(fm);
	            this.context = context;
	        }
	        @Override
	        public Fragment getItem(int position) {
	        	Fragment ft = null;
	            switch(position){
				case 0:
					ft = new YuChenHeardDetailFragment(context,yuchenpaidanbean);break;

				case 1:
					ft = new OperationFragment(context,
							yuchenpaidanbean.getGATEJOB_NO(),menuType);break;
	            }
	            return ft;
	        }

		@Override
		public int getCount() {
			// The page count follows the tab titles, so the pager and the tab bar stay the same
			// length.
			return tabTitle.length;
		}
	    }

	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden on every click before the id is checked.
		InputUtil.hideKeyboard(this);
		switch (v.getId()) {
		// 返回按钮
		case R.id.title_back:
			super.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		InputUtil.hideKeyboard(YuanChenZhiFaPaiDanListDetailActivity.this);
		// Removes this activity from the ActivityControlUtils registry it joined in onCreate.
		ActivityControlUtils.removeActivity(this);
		super.onDestroy();
	}
}
