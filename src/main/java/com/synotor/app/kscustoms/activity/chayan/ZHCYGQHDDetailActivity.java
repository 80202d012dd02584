/*
 * Shows the details of one ZHCYQKSM record taken from the intent as three swipeable pages: the
 * record header, its attachments and its operation records. The tab strip works both ways. A
 * RadioGroup built from the static tabTitle slides an indicator image and selects the ViewPager
 * page, and a page change clicks the matching button. onCreate sets tabTitle before initView,
 * wires the listeners, and only then attaches the adapter. The adapter passes the record to the
 * header page and gatejobNo to the other two pages.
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

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.ZHCYQKSM;
import com.synotor.app.kscustoms.fragment.chayan.ChaYanGQHDHeadFragment;
import com.synotor.app.kscustoms.fragment.zhudongpl.AttachmentFragment;
import com.synotor.app.kscustoms.fragment.zhudongpl.OperationFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;

public class ZHCYGQHDDetailActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Static and reassigned on each onCreate; its length sets the button count, the page count and
     * the indicator width.
     */
    public static String[] tabTitle;

    private SyncHorizontalScrollView my_horscrollview; // 水平滚动组件
    private RadioGroup rg_nav_content; // 导航栏的容器
    private ImageView iv_nav_indicator; // 导航栏滚动条
    private ViewPager mViewPager;
    private TabFragmentPagerAdapter mAdapter; // 填充ViewPage的适配器
    private LayoutInflater mInflater; // 实例化布局
    private ZHCYQKSM head;// 表头
    private String gatejobNo;
    private int indicatorWidth;// 导航栏宽度
    private int currentIndicatorLeft = 0; // 当前导航栏的位置
    private ProgressDialog pd;
    private String msg ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq_details);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, and the header page then
        // receives null.
        head = (ZHCYQKSM) intent.getSerializableExtra("GQHDHead");
        // An absent extra becomes an empty string before it is passed to the attachment and
        // operation pages.
        gatejobNo = intent.getStringExtra("gatejobNo")== null ? "" :intent.getStringExtra("gatejobNo");
        // Must be set before initView, which sizes and builds one button per title.
        tabTitle = new String[]{"表头","查看附件","操作记录"};
        initView();
        setListener();
        // Attached after setListener, so the first button is already checked and the page-change
        // listener is in place when the pager shows page 0.
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAdapter);// 设置填充ViewPager页面的适配器

    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("详细信息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        RelativeLayout rl_nav = (RelativeLayout) findViewById(R.id.rl_nav); // 整个导航菜单
        my_horscrollview = (SyncHorizontalScrollView) findViewById(R.id.my_horscrollview);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        ImageView iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
        ImageView iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Three titles share the width evenly, e.g. 1080 px / 3 = 360 px per button and indicator.
        if(tabTitle.length>4){// 多余4个，需要滑动
            indicatorWidth = dm.widthPixels/4;
            iv_nav_right.setVisibility(View.VISIBLE);
        }else{
            indicatorWidth = dm.widthPixels/tabTitle.length;
        }
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滚动条宽度
        iv_nav_indicator.setLayoutParams(cursor_Params);
        my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
    }

    /**
     * Checks the first button before the checked-change listener exists, so no slide runs at
     * start, then links the pager and the buttons both ways.
     */
    private void setListener() {
        //默认加载第一个fragment
        ((RadioButton)rg_nav_content.getChildAt(0)).setChecked(true);
        //初始化viewPager
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
                // Skips positions with no button; performClick runs the listener below only when
                // the checked button changes.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the view id, which equals the index because initNavigationHSV assigns ids
                // by position.
                if (rg_nav_content.getChildAt(i) != null) {
                    // Slides from the previous left edge to the chosen button, e.g. 0 to 720 px
                    // for the third tab at 360 px each; setFillAfter holds the end point.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(i)).getLeft(),0f, 0f);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    //把当前标记位置设定为接下来的起始位置
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(i);
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(i)).getLeft();
                    // Only for more than four titles, so with three it is skipped; otherwise the
                    // target is the chosen button's left minus the third button's left.
                    if (tabTitle.length > 4) {
                        my_horscrollview.smoothScrollTo(((i > 1 ? ((RadioButton) rg_nav_content.getChildAt(i)).getLeft() : 1) - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft()), 1);
                    }
                }
            }
        });
    }

    private void initNavigationHSV() {
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            // Inflated with no parent, so the width set next is the one the RadioGroup uses.
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;

        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            //创建不同的页面实例
            switch (position) {
                case 0:
                    fragment = new ChaYanGQHDHeadFragment(context,head);
                    break;
                case 1:
                    fragment = new AttachmentFragment(context, gatejobNo,"GQHD");
                    break;
                case 2:
                    fragment = new OperationFragment(context, gatejobNo,"");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three cases in getItem.
            return tabTitle.length;
        }
    }

    @Override
    public void onClick(View view){
        InputUtil.hideKeyboard(this);
        switch (view.getId()){
            case R.id.title_back:
                super.onBackPressed();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate.
        InputUtil.hideKeyboard(ZHCYGQHDDetailActivity.this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
