/*
 * Shows the detail screen for one record passed in as a serialized YuChengBean, split into three
 * swipeable tabs: header, attachments and operation log. onCreate sets the tab titles first.
 * initView then sizes the indicator and builds one RadioButton per title, setListener links the
 * buttons to the ViewPager, and only then is the pager adapter attached. Tapping a tab checks a
 * RadioButton, whose listener slides the indicator and switches the page; swiping clicks the
 * matching button, so both paths run through the same checked-change handler. The RadioButton ids
 * equal their tab index, which is what lets checkedId double as a page position.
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
import com.synotor.app.kscustoms.fragment.xinxi.XinXiJHAttachmentFragment;
import com.synotor.app.kscustoms.fragment.xinxi.XinXiJiaoHuHJZXDetailFragment;
import com.synotor.app.kscustoms.fragment.xinxi.XinxiJiaoHuOperationFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;

/**
 * 详情页
 */
public class XinXiJiaoHuDetailActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Pixel width of one tab and of the sliding indicator, computed in initView from the screen
     * width; every RadioButton is given this width too.
     */
    private int indicatorWidth;
    private SyncHorizontalScrollView my_horscrollview;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    /**
     * X offset where the indicator currently sits; it is the start point of the next slide
     * animation and is updated after each one.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Static, so it is shared by all instances and reassigned on every onCreate; both the
     * adapter's page count and the tab buttons read it.
     */
    public static String[] tabTitle;
    private String msg = "";
    private ProgressDialog pd;
    private YuChengBean yuchengbean;
    private String gatejobNo;
    private TabFragmentPagerAdapter mAdapter;

    private String menuType;

    /** 活动创建 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq_details);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");// 设置透明状态栏
        Intent intent = getIntent();
        // 获取传递过来的值
        yuchengbean = (YuChengBean) intent.getSerializableExtra("yuchengbean");
        // A missing extra becomes an empty string, so menuType is never null.
        menuType = intent.getStringExtra("menuType") == null ? "" : intent
                .getStringExtra("menuType");
        // Must be assigned before initView, which divides the screen width by its length and
        // builds the tab buttons from it.
        tabTitle = new String[] { "表头", "查看附件", "操作记录" };
        initView();
        setListener();
        // The adapter is attached last, after the tab buttons and their listeners exist.
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                XinXiJiaoHuDetailActivity.this);
        mViewPager.setAdapter(mAdapter);
    }

    /** 页面显示方式 (初始化布局) */
    private void initView() {
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText("详细信息");
        ImageButton title_back = (ImageButton) this
                .findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        RelativeLayout rl_nav = (RelativeLayout) this.findViewById(R.id.rl_nav);
        my_horscrollview = (SyncHorizontalScrollView) findViewById(R.id.my_horscrollview);
        rg_nav_content = (RadioGroup) this.findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) this
                .findViewById(R.id.iv_nav_indicator);
        ImageView iv_nav_left = (ImageView) this.findViewById(R.id.iv_nav_left);
        ImageView iv_nav_right = (ImageView) this
                .findViewById(R.id.iv_nav_right);

        mViewPager = (ViewPager) this.findViewById(R.id.mViewPager);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With more than four tabs only four fit across the screen and the right-hand arrow is
        // shown; with the three titles here the else branch runs, so a 1080-pixel-wide screen
        // gives 360 pixels per tab.
        if (tabTitle.length > 4) {
            indicatorWidth = dm.widthPixels / 4;
            iv_nav_right.setVisibility(View.VISIBLE);
        } else {
            indicatorWidth = dm.widthPixels / tabTitle.length;
        }

        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        iv_nav_indicator.setLayoutParams(cursor_Params);

        my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Needs mInflater and indicatorWidth set above, because each inflated button is sized to
        // indicatorWidth.
        initNavigationHSV();
    }

    /** 控件状态 */
    private void setListener() {
        ((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
        // A limit of two keeps both other pages of the three alive around the current one, so
        // switching tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(2);
        // The first button is checked above before this listener or the checked-change listener is
        // attached, so the indicator starts at the left with no animation.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // performClick checks the button, which runs onCheckedChanged below; its
                // setCurrentItem then targets the page already shown. The child-count check skips
                // positions that have no matching button.
                if (rg_nav_content != null
                        && rg_nav_content.getChildCount() > position) {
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

        rg_nav_content
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId is used as a child index, which holds because
                        // initNavigationHSV sets each button's id to its index.
                        if (rg_nav_content.getChildAt(checkedId) != null) {
                            // Slides horizontally from the last recorded left edge to the chosen
                            // button's left edge; fillAfter keeps the indicator at the end point
                            // after the 100 ms animation.
                            TranslateAnimation animation = new TranslateAnimation(
                                    currentIndicatorLeft,
                                    ((RadioButton) rg_nav_content
                                            .getChildAt(checkedId)).getLeft(),
                                    0f, 0f);
                            animation.setInterpolator(new LinearInterpolator());
                            animation.setDuration(100);
                            animation.setFillAfter(true);
                            // 执行位移动画
                            iv_nav_indicator.startAnimation(animation);
                            mViewPager.setCurrentItem(checkedId); // ViewPager
                            // 跟随一起
                            // 切换
                            currentIndicatorLeft = ((RadioButton) rg_nav_content
                                    .getChildAt(checkedId)).getLeft();
                            // Only runs with more than four tabs. For tab 3 the target is button
                            // 3's left minus button 2's left, one tab width, so tab 3 shows where
                            // tab 2 was. For tabs 0 and 1 the target is 1 minus button 2's left,
                            // which is below zero and moves the strip back toward its start.
                            if (tabTitle.length > 4) {
                                my_horscrollview
                                        .smoothScrollTo(
                                                (checkedId > 1 ? ((RadioButton) rg_nav_content
                                                        .getChildAt(checkedId))
                                                        .getLeft() : 1)
                                                        - ((RadioButton) rg_nav_content
                                                                .getChildAt(2))
                                                                .getLeft(), 1);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化滑动头部的导航栏
     * */
    private void initNavigationHSV() {
        // Clears earlier buttons so a second call does not duplicate the tabs.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.nav_radiogroup_item, null);
            // The id equals the tab index; onCheckedChanged and onPageSelected rely on this.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before handling any click.
        InputUtil.hideKeyboard(XinXiJiaoHuDetailActivity.this);
        switch (view.getId()) {
        case R.id.title_back: // 返回键
            super.onBackPressed();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(XinXiJiaoHuDetailActivity.this);
        // Matches the addActivity call in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

    /** 页面跳转实现 */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The activity, passed to each fragment's constructor.
         */
        private Context context;

        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            // Follows tabTitle, which holds three titles, so only positions 0 to 2 are requested
            // and the default branch below is not reached.
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            switch (position) {
            case 0: // 表头
                ft = new XinXiJiaoHuHJZXDetailFragment(context,
                        yuchengbean); // 调用自定义的fragment
                break;
            case 1: // 查看附件
                // Pages 1 and 2 receive only the record's AUTO_ID and JOB_NO, while page 0 gets
                // the whole bean; yuchengbean must be non-null for these getters.
                ft = new XinXiJHAttachmentFragment(context, yuchengbean.getAUTO_ID(),yuchengbean.getJOB_NO()); // 调用自定义的fragment
                break;
            case 2: // 操作记录
                ft = new XinxiJiaoHuOperationFragment(context, yuchengbean.getAUTO_ID(),yuchengbean.getJOB_NO());
                break;
            default:
                break;
            }
            return ft;
        }

    }
}
