/*
 * Shows a four-page detail screen: a row of radio buttons acts as a tab strip above a ViewPager,
 * and an image indicator slides under the selected tab. The intent supplies the job number and
 * menu type. The static tab titles set both the button count and the page count, and each page
 * fragment is built from the shared head and menuType fields. Selection stays in sync both ways:
 * swiping a page clicks the matching button, and checking a button animates the indicator and
 * turns the pager. initIntentData1 sends a query, and on success or failure rebuildPages discards
 * the cached fragments so the pager builds new ones.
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
import android.support.v4.app.FragmentTransaction;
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
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.fragment.chayan.MyCheckFragment;
import com.synotor.app.kscustoms.fragment.dingcan.DingcanQueRenFragment;
import com.synotor.app.kscustoms.fragment.zhudongpl.OperationFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCheckDetailActivity extends FragmentActivity implements View.OnClickListener {
    //内容列表
    private ViewPager mViewPager;
    /**
     * Replaced by a fresh instance each time rebuildPages runs.
     */
    private TabFragmentPagerAdapter mAdapter;

    //导航条内容
    private SyncHorizontalScrollView my_horscrollview;
    /*标题内容*/
    public static String[] tabTitle;
    private LayoutInflater mInflater;
    private RadioGroup rg_nav_content;
    //动画图片
    private ImageView iv_nav_indicator;
    //动画图片宽度
    private int indicatorWidth;
    //当前指引线的左侧右边
    private int currentIndicatorLeft = 0;

    private String gatejobNo;//作业编号
    private String menuType;//菜单类型

    private ProgressDialog pd;//加载进度圈
    /**
     * Passed to the first page's fragment whenever the adapter creates that page.
     */
    private ZHCYPDHead head;//作业信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq_details);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        Intent intent = getIntent();
        // A missing gateJobNo extra becomes an empty string; menuType is kept as given and may be
        // null.
        gatejobNo = intent.getStringExtra("gateJobNo") == null ? "" : intent.getStringExtra("gateJobNo");
        menuType = intent.getStringExtra("menuType");
        // Must be set before initView, which sizes the indicator from the number of titles, and
        // before the adapter, whose page count is this array's length. Being static, it is shared
        // by every instance of this activity.
        tabTitle = new String[]{"我的查验", "查验表头", "查验表体", "操作记录"};

        //初始化控件
        initView();

        // Runs after initView because it checks the first radio button that initNavigationHSV
        // created. That check happens before the checked-change listener is registered, so the
        // first selection plays no animation.
        setListener();

        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), this);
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

        //动态设置动画图片的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With four titles or fewer, each tab takes an equal share of the screen width, e.g. 1080
        // px / 4 = 270 px. With more than four, the width stays at a quarter of the screen and the
        // right arrow is shown so the strip can scroll.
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
        //初始化 HorizontalScrollView Title
        initNavigationHSV();
    }

    private void setListener() {
        //设置默认选中第一项
        ((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
        // Keeps up to two pages on each side of the current one attached, so swiping between
        // nearby pages does not rebuild their views.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Button ids equal page indices, so clicking the button at the new position runs
                // the checked-change listener below, which moves the indicator. The child-count
                // check keeps the cast from getting a null child.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position)
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TranslateAnimation animation;
                // checkedId is used as a child index, which works because initNavigationHSV gives
                // each button its index as its id; getChildAt returns null for an index outside
                // the range.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // Slides the indicator from its last recorded left edge to the chosen button's
                    // left edge. Fill-after keeps it there, and currentIndicatorLeft stores that
                    // edge as the start of the next move.
                    animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(),
                            0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation);
                    // This also handles taps on the strip itself, turning the pager to the tapped
                    // tab.
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();

                    if (tabTitle.length > 4) {
                        // Scrolls so the selected tab lands where the third tab starts: with 270
                        // px tabs and checkedId 4, 1080 - 540 = 540. For the first two tabs, 1
                        // minus that offset is at or below zero, which returns the strip to its
                        // start.
                        my_horscrollview.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 1)
                                        - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft()
                                , 1);
                    }
                }
            }
        });
    }

    /*导航的HorizontalScrollView*/
    private void initNavigationHSV() {
        // Clearing first means a repeated call does not add a second set of buttons.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.nav_radiogroup_item, null);
            // Each id is the button's index; both listeners in setListener depend on this.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            // Every button gets the indicator's width, so button left edges match the positions
            // the indicator animates to.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    /**
     * TabFragmentPagerAdapter：内容页的Fragment适配器
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        /**
         * The page the pager last made primary; it is updated in setPrimaryItem.
         */
        private Fragment mCurrentFragment;

        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is stored under this position's
         * tag, so each page is built once until rebuildPages removes them. Each fragment gets
         * context and menuType through its constructor, and the first also gets head.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            switch (position) {
                case 0: //我的查验
                    ft = new MyCheckFragment(context, head,menuType);
                    break;
                case 1: // 查验表头
                    ft = new OperationFragment(context,"1",menuType);
                    break;
                case 2: // 查验表体
                    ft = new OperationFragment(context,"1",menuType);
                    break;
                case 3: // 操作记录
                    ft = new OperationFragment(context,"1",menuType);
                    break;

            }
            return ft;
        }

        @Override
        public int getCount() {
            // The page count follows the title array, which onCreate sets to four entries.
            return tabTitle.length;
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the fragment the pager is showing; the reference changes only when a
            // different object becomes primary.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    public DingcanQueRenFragment getCurrentFragment() {
        // Returns null before the adapter exists; otherwise it returns the primary page cast to
        // DingcanQueRenFragment.
        return mAdapter != null ? (DingcanQueRenFragment) mAdapter.getCurrentFragment() : null;
    }

    @Override
    public void onClick(final View v) {
        // Hides the soft keyboard before any click is handled.
        InputUtil.hideKeyboard(this);//也许弹出有虚拟键盘
        switch (v.getId()) {

            case R.id.title_back:
                super.onBackPressed();
                break;

        }
    }

    /**
     * Queries the server with getDate as the date filter and nullString as the release job number,
     * sorted by ordering date, newest first. Either outcome of the request ends in rebuildPages.
     */
    public void initIntentData1(String nullString, String getDate, int index) {
        //请求查询数据
        HashMap<String, String> pa = new HashMap<String, String>();
        ArrayList<Object> dcs = new ArrayList<Object>();
        String serviceId = "OrderingApplySearch";//订仓查询OrderingApplySearch
        // The filter is JSON built by concatenation, so getDate and nullString are inserted
        // verbatim. Each comma-separated entry of __QUERY pairs a field with a column expression,
        // a type and a comparison operator.
        pa.put("JsonData", "{\"GET_DATE\":\"" + getDate + "\"," +//提柜日期
                "\"RELEASE_GATEJOB_NO\":\"" + nullString + "\"," +//工单编号
                "\"ORDERING_PERSON_NAME\":\"" + "" + "\"," +//订仓人
                "\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like,GET_DATE@TRUNC(GET_DATE)|Date|=,RELEASE_GATEJOB_NO@RELEASE_GATEJOB_NO|string|=,ORDERING_PERSON_CODE@ORDERING_PERSON_CODE|string|like,ORDERING_PERSON_NAME@ORDERING_PERSON_NAME|string|like,ORDERING_STATUS_CODE@ORDERING_STATUS_CODE|string|m,\"," +
                "\"IS_GET_DATE_OVERDUE\":\"\"," +//是否超期
                "\"ORDERING_STATUS_CODE\":\"90,100\"," +//订仓状态
                "\"ORDERING_PERSON_CODE\":\"" + "" + "\"," +//订仓人code
                "\"GATEJOB_NO\":\"" + "" + "\"}");//提柜单号
        // With NeedPage set to false, the page index and page size are still sent along.
        pa.put("NeedPage", "false");
        pa.put("PageIndex", "1");
        pa.put("PageSize", String.valueOf(10));
        pa.put("SortExpression", "ORDERING_DATE DESC");
        //获取JSON数据
        GetAllJson getAllHeadJson = new GetAllJson(this, pa, serviceId);
        // Both callbacks dismiss the progress dialog if it is showing and call rebuildPages;
        // failure also shows the error message as a short toast.
        getAllHeadJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Gson gson = new Gson();

                rebuildPages();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                rebuildPages();
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(MyCheckDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        // Starts the request; the listener is registered before this so the outcome reaches it.
        getAllHeadJson.execute();
    }

    /**
     * Forces every page to be rebuilt. FragmentPagerAdapter reuses fragments found in the
     * FragmentManager under android:switcher:<pager id>:<item id>, so those tags are removed
     * before a new adapter is attached.
     */
    private void rebuildPages() {
        FragmentManager fm = getSupportFragmentManager();
        if (mAdapter != null) {
            // The pager is emptied first so it holds none of the pages while they are removed.
            mViewPager.setAdapter(null);
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                Fragment old = fm.findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + mAdapter.getItemId(i));
                if (old != null) {
                    ft.remove(old);
                }
            }
            // State loss is allowed because the callback can arrive after the activity has saved
            // its state. executePendingTransactions applies the removal at once, so the new
            // adapter cannot find the old fragments by tag.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        mAdapter = new TabFragmentPagerAdapter(fm, MyCheckDetailActivity.this);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // Leaves the ActivityControlUtils registry that onCreate joined.
        InputUtil.hideKeyboard(this);//也许弹出有虚拟键盘
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
