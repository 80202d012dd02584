/*
 * Shows the details of one order as swipeable pages, one page per entry in a semicolon-separated
 * date string, with a row of radio buttons serving as a scrollable tab strip and an animated
 * indicator beneath it. onCreate reads the order number, date string and flag from the launching
 * Intent. When the order number is present it builds the tabs at once; otherwise it takes
 * "ORDER_NO" and queries the server in initIntentData1, building the same UI from the first
 * returned record. The static tabTitle array drives view sizing, the tab strip, the listeners and
 * the adapter, so it must be set before initView. Selection flows both ways: swiping a page clicks
 * the matching button, and checking a button slides the indicator and selects the page.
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
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.OrderPublicBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.fragment.dingcan.DingcanQueRenFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DingCanQueRenDetailActivity extends FragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_nav;//导航栏的父容器
    private ImageView iv_nav_indicator;//导航的指示器
    private ImageView iv_nav_left;//导航栏的向左滑动按钮，即最左侧的按钮
    private ImageView iv_nav_right;//导航栏的向右滑动按钮，即最右侧的按钮
    private SyncHorizontalScrollView my_horscrollview;//自定义的HorizontalScrollView
    private RadioGroup rg_nav_content;//RadioGroup，用于存放RadioButton
    private ViewPager mViewPager;//用来放置界面切换
    /**
     * Static, so it is shared by every instance of this activity. initView, initNavigationHSV and
     * getCount all read its length, so it must be assigned before any of them run.
     */
    public static String[] tabTitle ;//存放Tab的标题
    private LayoutInflater mInflater;
    private TabFragmentPagerAdapter mAdapter;//ViewPager的适配器
    private int indicatorWidth ;//指示器的宽度
    /**
     * Left edge of the button where the indicator last stopped. It is the fromXDelta of the next
     * animation, so each slide starts where the previous one ended; 0 matches the first tab.
     */
    private int currentIndicatorLeft = 0;//当前指示器的左边缘
    private String gatejobNo;
    /**
     * Passed unchanged to every page fragment; the server lookup path sets it to "DCQR".
     */
    private String flag;
    private ProgressDialog pd;
    /**
     * Semicolon-separated list where each piece becomes one tab title, e.g. "a;b;c" gives three
     * tabs.
     */
    String lingquDate="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq_details);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");

        Intent intent = this.getIntent();
        // Missing extras are turned into empty strings, so the emptiness checks and the split
        // below never get null.
        gatejobNo = intent.getStringExtra("gateJobNo")==null?"":intent.getStringExtra("gateJobNo");
        lingquDate = intent.getStringExtra("dateArr")==null?"":intent.getStringExtra("dateArr");
        flag = intent.getStringExtra("flag")==null?"":intent.getStringExtra("flag");

        // With no gateJobNo the order number is read from "ORDER_NO" and the record is fetched. If
        // that is empty too, only a toast is shown and the tab UI is never built.
        if (ToolUtils.isNullOrEmpty(gatejobNo)){
            gatejobNo = intent.getStringExtra("ORDER_NO")==null?"":intent.getStringExtra("ORDER_NO");
            if (ToolUtils.isNullOrEmpty(gatejobNo)){
                Toast.makeText(this,"推送数据错误",Toast.LENGTH_SHORT).show();
            }else {
                initIntentData1();
            }
        }else {
            // The order matters: tabTitle must be set before initView, which sizes tabs from its
            // length, and setListener needs the buttons that initNavigationHSV adds.
            tabTitle = lingquDate.split(";");

            initView();
            setListener();
            mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),DingCanQueRenDetailActivity.this);
            mViewPager.setAdapter(mAdapter);
        }
    }
    private void initView(){
        ((TextView) findViewById(R.id.title)).setText("详细信息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        rl_nav = (RelativeLayout) this.findViewById(R.id.rl_nav);
        my_horscrollview = (SyncHorizontalScrollView) this.findViewById(R.id.my_horscrollview);
        rg_nav_content = (RadioGroup) this.findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) this.findViewById(R.id.iv_nav_indicator);
        iv_nav_left = (ImageView) this.findViewById(R.id.iv_nav_left);
        iv_nav_right = (ImageView) this.findViewById(R.id.iv_nav_right);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: on a 1080-pixel-wide screen, 6 tabs get 270 px each and the right arrow is
        // shown; 3 tabs get 360 px each and fill the width.
        if(tabTitle.length>4){//如果tab的个数超过4个，就将每个item的宽度设置总宽的1/4；否则会挤在一起
            indicatorWidth = dm.widthPixels/4;
            iv_nav_right.setVisibility(View.VISIBLE);
        }else{
            indicatorWidth = dm.widthPixels/ tabTitle.length;
        }

        ViewGroup.LayoutParams cursor_Params=iv_nav_indicator.getLayoutParams();
        // Gives the indicator the width of one tab, so it covers exactly one button.
        cursor_Params.width=indicatorWidth;//设置滚动条长度
        iv_nav_indicator.setLayoutParams(cursor_Params);
        // Passes the container and both arrow images to the scroll view, so it must come after
        // their lookups above.
        my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right,this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The buttons are built last because they need both indicatorWidth and mInflater set.
        initNavigationHSV();
    }
    /*
    　　* 设置监听
    　　*/
    private void setListener(){
        ((RadioButton)rg_nav_content.getChildAt(0)).setChecked(true);
        // The first button was checked before the change listener is attached below, so the
        // initial selection does not run the slide animation. Two pages on each side are kept
        // alive, so neighbouring fragments are not rebuilt when swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Skips page positions that have no matching button. performClick checks the
                // button, which fires onCheckedChanged below and keeps the strip in step with
                // swipes.
                if(rg_nav_content != null && rg_nav_content.getChildCount() > position){
                    ((RadioButton)rg_nav_content.getChildAt(position)).performClick();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This works because initNavigationHSV gave each button its index as id, so
                // checkedId is the child index and the page position at once.
                if(rg_nav_content.getChildAt(checkedId) != null){
                    //参数：fromXDelta, toXDelta, fromYDelta, toYDelta
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(),0f,0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // fillAfter keeps the indicator drawn at the end position, because the view
                    // itself is never moved.
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation);
                    // This re-enters onPageSelected, but clicking a RadioButton that is already
                    // checked does not change it, so the two listeners do not loop.
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();
                    if(tabTitle.length>4){
                        // Scrolls so the chosen tab sits in the third slot: the target x is the
                        // chosen tab's left minus button 2's left. Example with 270 px tabs: tab 4
                        // (left 1080) scrolls to 1080 − 540 = 540. Tabs 0 and 1 use 1 − 540, a
                        // negative value that HorizontalScrollView clamps to 0.
                        my_horscrollview.smoothScrollTo((checkedId>1?((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft():1) - ((RadioButton)rg_nav_content.getChildAt(2)).getLeft(), 1);
                    }
                }
            }
        });
    }
    /**
     * Clears the strip first, so calling it again from the server callback path does not duplicate
     * buttons.
     */
    private void initNavigationHSV(){
        rg_nav_content.removeAllViews();
        for(int i = 0 ; i < DingCanQueRenDetailActivity.tabTitle.length ; i ++){
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id equals the index, which onCheckedChanged relies on.
            rb.setId(i);
            rb.setText(DingCanQueRenDetailActivity.tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }
    /**
     * ViewPager适配器
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragment last built by getItem, which need not be the visible one; the visible
         * page is tracked in mCurrentFragment.
         */
        public DingcanQueRenFragment currentItem;
        private Context context;
        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }
        @Override
        public Fragment getItem(int position) {
            Fragment ft=null;
            // Every branch builds the same fragment with the title at that position; cases 0 to 2
            // behave like the default.
            switch (position){
                case 0:
                    ft = new DingcanQueRenFragment(context,gatejobNo,flag,tabTitle[0]);
                    break;
                case 1:
                    ft = new DingcanQueRenFragment(context,gatejobNo,flag,tabTitle[1]);
                    break;
                case 2:
                    ft = new DingcanQueRenFragment(context,gatejobNo,flag,tabTitle[2]);
                    break;
                default:
                    ft = new DingcanQueRenFragment(context,gatejobNo,flag,tabTitle[position]);
                    break;
            }

            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so this reflects the most recent creation.
            currentItem = (DingcanQueRenFragment) ft;
            return ft;
        }
        @Override
        public int getCount() {
            return tabTitle.length;
        }

        /**
         * 得到当前的Fragment
         */
        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        /**
         * Updated by setPrimaryItem, which ViewPager calls with the page it treats as current.
         */
        private Fragment mCurrentFragment;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }


    }
    /**
     * 获取当前显示的fragment
     */
    public DingcanQueRenFragment getCurrentFragment() {
        // Returns null before the adapter exists, for example while the server lookup is still
        // pending.
        return mAdapter != null ? (DingcanQueRenFragment) mAdapter
                .getCurrentFragment() : null;
    }

    /**
     * Used when the lookup returns nothing. Since initView never ran, only the title and back
     * button are wired up.
     */
    public void loadFail() {

        ((TextView) findViewById(R.id.title)).setText("详细信息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    public void initIntentData1() {
        HashMap<String,String> pa = new HashMap<String,String>();
        List<ValueBean1> list = new ArrayList<ValueBean1>();
        // The query matches on release status code "90" and on the order number, both as
        // string-equality conditions.
        list.add(new ValueBean1(true,"RELEASE_STATUS_CODE", "90","String","="));
        list.add(new ValueBean1(true,"GATEJOB_NO", gatejobNo,"String","="));
        String serviceId = "OrderingReleaseSearch";
        pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
        // Paging is turned off, but a page index and size are still sent along with the descending
        // ordering-date sort.
        pa.put("NeedPage","false");
        pa.put("PageIndex","1");
        pa.put("PageSize",String.valueOf(10));
        pa.put("SortExpression","ORDERING_DATE DESC");


        GetAllJson getallJson = new GetAllJson(DingCanQueRenDetailActivity.this,pa,serviceId);
        getallJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener(){

            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<OrderPublicBean>>() {
                }.getType();
                // The result text is parsed as a JSON array of OrderPublicBean, and only the first
                // element is used.
                List<OrderPublicBean> newData = gson.fromJson(result.getResult(), type);
                if (newData!=null&&newData.size()>0){
                    gatejobNo = newData.get(0).getGATEJOB_NO();
                    lingquDate = newData.get(0).getGET_DL_DATE();
                    // Repeats onCreate's direct setup in the same order, using the fetched order
                    // number and dates.
                    tabTitle = lingquDate.split(";");
                    flag = "DCQR";
                    initView();
                    setListener();
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),DingCanQueRenDetailActivity.this);
                    mViewPager.setAdapter(mAdapter);
                }else {
                    loadFail();
                    Toast.makeText(DingCanQueRenDetailActivity.this,"未查询到数据",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // mViewPager is set only after initView has run, so a fresh adapter is attached on
                // failure only when the pager already exists.
                if (mViewPager != null) {
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),DingCanQueRenDetailActivity.this);
                    mViewPager.setAdapter(mAdapter);
                }
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(DingCanQueRenDetailActivity.this, errMsg,
                        Toast.LENGTH_SHORT).show();
            }
        });
        // Starts the request; the tab UI is built in the success callback above.
        getallJson.execute();
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Balances the registration made in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
