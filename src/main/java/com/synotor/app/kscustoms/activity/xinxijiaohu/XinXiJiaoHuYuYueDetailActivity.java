/*
 * Shows the details of one YuChengBean, passed in the launching Intent under "yuchengbean", as two
 * swipeable tabs: a header page and an operation-record page. onCreate fills the static tabTitle
 * first, because initView sizes the tab indicator from its length and initNavigationHSV builds one
 * RadioButton per title, with each button's id equal to its index. setListener then links the
 * RadioGroup and the ViewPager in both directions. TabFragmentPagerAdapter creates the fragment
 * for each position from the bean.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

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
import com.synotor.app.kscustoms.domain.YuChengBean;
import com.synotor.app.kscustoms.fragment.xinxi.XinXiJiaoHuDetailFragment;
import com.synotor.app.kscustoms.fragment.xinxi.XinxiJiaoHuOperationFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;

public class XinXiJiaoHuYuYueDetailActivity extends FragmentActivity implements View.OnClickListener {

    private RadioGroup rg_nav_content;
    private ViewPager mViewPager;
    private ImageView iv_nav_indicator;
    private SyncHorizontalScrollView my_horscrollview;
    /**
     * Left edge in pixels where the indicator animation last ended; each tab change animates from
     * here. It starts at 0 because tab 0 is checked before any animation runs.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Width of one tab and of the indicator: a quarter of the screen when there are more than four
     * tabs, otherwise the screen split evenly among the tabs.
     */
    private int indicatorWidth;
    private LayoutInflater mInflater;
    private TabFragmentPagerAdapter mAdapter;
    /**
     * Static, so every instance of this activity shares it; onCreate reassigns it before anything
     * reads it.
     */
    public static String[] tabTitle;
    private YuChengBean yuchengbean;//申请单对象
    private String menuType;
    private String msg = "";
    private ProgressDialog pd;
    private String gatejobNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq_details);
        // 添加activity到管理器
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(XinXiJiaoHuYuYueDetailActivity.this, false, "");
        Intent intent = getIntent();
        // Both tab fragments are built from this bean, and getItem dereferences it for the second
        // tab, so the caller must supply it.
        yuchengbean = (YuChengBean) intent.getSerializableExtra("yuchengbean");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent
                .getStringExtra("menuType");

        tabTitle = new String[]{"表头", "操作记录"		// 表头信息
        };

        // The order matters: initView needs tabTitle, setListener casts the RadioButtons that
        // initView creates, and the adapter is attached only after the page-change listener is
        // installed.
        initView(); // 初始化控件
        setListener(); // 设置监听器

        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                XinXiJiaoHuYuYueDetailActivity.this);
        mViewPager.setAdapter(mAdapter);

    }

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
        // For example, on a 1080-pixel-wide screen the two tabs here get 540 pixels each; with six
        // tabs each would get 270 and the right arrow would be shown.
        if (tabTitle.length > 4) {
            indicatorWidth = dm.widthPixels / 4;
            iv_nav_right.setVisibility(View.VISIBLE);
        } else {
            indicatorWidth = dm.widthPixels / (tabTitle.length);
        }
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator
                .getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        iv_nav_indicator.setLayoutParams(cursor_Params);

        my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();

    }

    private void setListener() {
        ((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);// 设置缓存的页面数
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // A swipe selects the matching tab by clicking its RadioButton, which fires
                // onCheckedChanged below; the bounds check skips positions that have no tab.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > arg0)
                    ((RadioButton) rg_nav_content.getChildAt(arg0)).performClick();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        rg_nav_content
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId is used as a child index, which works because
                        // initNavigationHSV gives each button its position as its id.
                        if(rg_nav_content.getChildAt(checkedId) != null){
                            TranslateAnimation animation = new TranslateAnimation(
                                    currentIndicatorLeft, ((RadioButton) rg_nav_content
                                    .getChildAt(checkedId)).getLeft(), 0f, 0f);
                            animation.setInterpolator(new LinearInterpolator());
                            animation.setDuration(100);
                            // setFillAfter keeps the indicator drawn at the end position, because
                            // a TranslateAnimation does not move the view itself.
                            animation.setFillAfter(true);
                            iv_nav_indicator.startAnimation(animation);
                            // After a swipe this is the page already shown; after a tap it moves
                            // the pager to the tapped tab.
                            mViewPager.setCurrentItem(checkedId);
                            currentIndicatorLeft = ((RadioButton) rg_nav_content
                                    .getChildAt(checkedId)).getLeft();
                            // Scrolling applies only when the tabs overflow the screen. If the
                            // buttons sit side by side with width w and no margins, tab 4 at 4w
                            // scrolls to 4w minus 2w = 2w, which puts it in the third visible
                            // slot. Tabs 0 and 1 use 1 minus tab 2's left, a value at or below
                            // zero.
                            if (tabTitle.length > 4) {
                                my_horscrollview.smoothScrollTo(
                                        (checkedId > 1 ? ((RadioButton) rg_nav_content
                                                .getChildAt(checkedId)).getLeft() : 1)
                                                - ((RadioButton) rg_nav_content.getChildAt(2))
                                                .getLeft(), 1);// 2是居中的
                            }
                        }
                    }
                });
    }

    /**
     * 初始化标签
     */
    private void initNavigationHSV() {

        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.nav_radiogroup_item, null);
            // The id doubles as the tab index read by onCheckedChanged and onPageSelected, so ids
            // must stay 0 to n-1.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            // Each button gets the same width as the indicator, so the indicator lines up under
            // it.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(params);
            rg_nav_content.addView(rb);// 往RadioGroup里加RadioButton
        }

    }

    @Override
    public void onClick(View v) {
        // 隐藏键盘事件
        InputUtil.hideKeyboard(XinXiJiaoHuYuYueDetailActivity.this);
        switch (v.getId()) {

            case R.id.title_back:
                super.onBackPressed();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // 隐藏键盘事件
        InputUtil.hideKeyboard(XinXiJiaoHuYuYueDetailActivity.this);
        // Undoes the addActivity registration made in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;

        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        /**
         * Returns null for any position beyond 1. getCount limits positions to the two titles, so
         * only 0 and 1 are requested.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            switch (position) {
                case 0:
                    ft = new XinXiJiaoHuDetailFragment(context,yuchengbean);
                    break;
                case 1:
                    // The operation-record tab gets only the bean's auto id and job number, not
                    // the whole bean.
                    ft = new XinxiJiaoHuOperationFragment(context, yuchengbean.getAUTO_ID(), yuchengbean.getJOB_NO());
                    break;
                default:
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

    }
}
