/*
 * Shows a four-tab detail screen for one inspection record, keyed by the numbers passed in the
 * launching intent. onCreate builds a tab strip of radio buttons whose ids equal their index, so
 * the same number is the button id, the child index and the pager position. It then requests the
 * head data (ZhcyPdSearch). Whether that request succeeds or fails, it chains into the body
 * request (ZhcyJdBodySearch), and only that second callback creates and attaches the pager
 * adapter. The fields head, body, menuType and the number strings are shared state that the
 * adapter reads when it builds each fragment, so their values at that moment are what the tabs
 * display.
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
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.fragment.chayan.ChaYanPDBodyFragment;
import com.synotor.app.kscustoms.fragment.chayan.ChaYanPDHeadFragment;
import com.synotor.app.kscustoms.fragment.chayan.CheckSettingsFragment;
import com.synotor.app.kscustoms.fragment.dingcan.DingcanQueRenFragment;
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

/**
 * 查验工具-详细信息（查验工具-查验表头-查验表体-操作记录）
 */
public class CheckToolsDetailActivity extends FragmentActivity implements View.OnClickListener{
    /**title深色tab标题*/
    public static String[] tabTitle;

    /**
     * Tab strip. Its children are created in initNavigationHSV, and each child's id equals its
     * index, which both listeners depend on.
     */
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    /**
     * Only scrolled by the checked-change listener when there are more than four tabs.
     */
    private SyncHorizontalScrollView my_horscrollview;
    /**导航指示器宽度*/
    private int indicatorWidth ;
    /** 指示器当前左侧位置*/
    private int currentIndicatorLeft = 0;
    private LayoutInflater mInflater;

    private ViewPager mViewPager;
    /**
     * Stays null until a body request callback runs, so getCurrentFragment returns null before
     * then.
     */
    private TabFragmentPagerAdapter mAdapter;
    /**
     * Set by the body callback: a parsed list, or an empty list when no rows come back.
     */
    private List<ZHCYHZQDBody> body;
    /**
     * Set by the head callback: the first returned row, or an empty ZHCYPDHead when none come
     * back.
     */
    private ZHCYPDHead head;
    private ProgressDialog pd;
    private String BOND_INVT_NO;
    private String HZ_NO;
    private String GATEJOB_NO;
    private String menuType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq_details);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        Intent intent = getIntent();
        // Missing extras become empty strings, so the queries and fragments get non-null numbers;
        // menuType gets no default and can be null.
        BOND_INVT_NO = intent.getStringExtra("BOND_INVT_NO") == null ? "" :intent.getStringExtra("BOND_INVT_NO");
        HZ_NO = intent.getStringExtra("HZ_NO") == null ? "" :intent.getStringExtra("HZ_NO");
        GATEJOB_NO = intent.getStringExtra("GATEJOB_NO") == null ? "" :intent.getStringExtra("GATEJOB_NO");
        menuType = intent.getStringExtra("menuType");
        // Must be assigned before initView, because the indicator width and the button creation
        // both read its length.
        tabTitle = new String[] { "查验工具", "查验表头", "查验表体", "操作记录" };
        initView();
        // setListener checks child 0 of the radio group, so it must run after initView has created
        // the buttons.
        setListener();

        // 查询查验表头数据（表头返回后再查询查验表体数据）
        initData(BOND_INVT_NO,2);
    }

    /**
     * 布局初始化
     */
    private void initView(){
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("详细信息");

        ImageButton imgUserSelector = (ImageButton) findViewById(R.id.title_back);
        imgUserSelector.setOnClickListener(this);

        RelativeLayout rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        my_horscrollview = (SyncHorizontalScrollView) findViewById(R.id.my_horscrollview);

        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);

        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        final ImageView iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
        final ImageView iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With more than four tabs, each button takes a quarter of the screen and the right arrow
        // is shown; otherwise the width is split evenly, e.g. four titles on a 1080 px screen give
        // 270 px each.
        if (tabTitle.length > 4) {
            indicatorWidth = dm.widthPixels / 4;
            iv_nav_right.setVisibility(View.VISIBLE);
        } else {
            indicatorWidth = dm.widthPixels / tabTitle.length;
        }
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        // The indicator image is as wide as one button, so it exactly underlines the selected tab.
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        iv_nav_indicator.setLayoutParams(cursor_Params);
        my_horscrollview.setSomeParam(rl_nav, iv_nav_left,iv_nav_right, CheckToolsDetailActivity.this);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs last, because each button uses indicatorWidth, which is computed above.
        initNavigationHSV();
    }

    /**
     * 事件监听
     */
    private void setListener(){
        ((RadioButton)rg_nav_content.getChildAt(0)).setChecked(true);
        // Keeps up to two pages on each side of the current one alive, so with four pages most
        // switches reuse existing fragments instead of rebuilding them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // performClick checks the matching button, which fires the checked-change listener
                // below; its setCurrentItem call then targets the page already shown.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId doubles as a child index because ids equal indexes; the null check
                // skips ids with no matching child, such as -1 when the selection is cleared.
                if(rg_nav_content.getChildAt(checkedId) != null){
                    // Slides from the last recorded left edge to the new button's left edge.
                    // TranslateAnimation does not move the view's layout, so setFillAfter keeps
                    // the indicator drawn at the end position.
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(),
                            0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    // Recorded so the next animation starts where this one ended.
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    if (tabTitle.length > 4) {
                        // Scrolls so the selected button lands where the third button sits. For
                        // index 0 or 1 the target is 1 minus the third button's left, which is
                        // negative and so goes to the start. With the four titles set in onCreate,
                        // this branch is not taken.
                        my_horscrollview.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft()
                                                        : 1)
                                        - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(),
                                1);
                    }
                }
            }
        });

    }

    /**
     * 初始化上方导航条数组
     */
    private void initNavigationHSV() {
        // Clears old buttons so a repeated call does not duplicate the tabs.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id is the index, which the pager and radio group listeners rely on.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams( indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    /**
     * ViewPagerAdapter
     * @desc 重写获取当前的Fragment，可以措施当前页面的Fragment对象，以便于进行数据操作
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Passed to every fragment constructor.
         */
        private Context	context;
        /**
         * The fragment the pager last reported as primary; null until the first setPrimaryItem
         * call.
         */
        private Fragment mCurrentFragment;

        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are built from the activity fields as they stand when the adapter first
            // asks for each position. If the head request failed, head has never been assigned and
            // is still null here. The default case returns null, but getCount limits positions to
            // 0 through 3.
            Fragment ft = null;
            switch (position) {
                case 0:
                    ft = new CheckSettingsFragment(context,head,menuType);
                    break;

                case 1:
                    ft = new ChaYanPDHeadFragment(context,head,menuType);
                    break;

                case 2:
                    ft = new ChaYanPDBodyFragment(context,body,HZ_NO,BOND_INVT_NO);
                    break;

                case 3:
                    ft = new OperationFragment(context,GATEJOB_NO,menuType);
                    break;

                default:
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // title栏数量
            return tabTitle.length;
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        /**
         * 重写此方法，记录当前显示的fragment
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this for the page being shown, so mCurrentFragment follows the
            // visible tab.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Returns null until a body callback has set mAdapter.
     */
    public DingcanQueRenFragment getCurrentFragment() {
        DingcanQueRenFragment fragment = null;
        if (mAdapter != null)
            fragment = (DingcanQueRenFragment) mAdapter.getCurrentFragment();

        return fragment;
    }


    @Override
    public void onClick(View v) {
        // Hides the keyboard on every click, including clicks on views not handled below.
        InputUtil.hideKeyboard(this);
        switch(v.getId()){
            case R.id.title_back:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }


    /**根据不同的编号，请求不同的服务-json数据*/
    public void initData(final String BOND_INVT_NO, int Num){
        // Num 2 queries the head and then chains to Num 1, which queries the body and attaches the
        // adapter; any other Num sends no request.
        HashMap<String,String> params = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        String ServiceID ;
        String JsonData;

        // Body query: first page only, 10 rows, ordered by SEQ_NO ascending.
        if(1 == Num ){
            ServiceID = "ZhcyJdBodySearch";
            list.add(new ValueBean1(true,  "BOND_INVT_NO",BOND_INVT_NO, "string", "="));
            list.add(new ValueBean1( "GDS_NM", "", 1));
            JsonData = JsonDataUtils.analysisYuYueData1(list);
            params.put("JsonData", JsonData);
            params.put("NeedPage", "true");
            params.put("PageIndex", "1");
            params.put("PageSize", String.valueOf(10));
            params.put("SortExpression", "SEQ_NO ASC");

            new GetAllJson(this, params, ServiceID).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                @Override
                public void OnDataUserSuccess(Result result) {
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    Gson gson = new Gson();
                    body = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZQDBody>>() {}.getType());
                    // A null or empty result is replaced by an empty list, so the body fragment
                    // never receives null on this path.
                    if(body != null && body.size() > 0){
                    }else{
                        body = new ArrayList<>();
                    }
                    // End of the load chain. A new adapter is attached here so the fragments are
                    // built with the head and body already set.
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), CheckToolsDetailActivity.this);
                    mViewPager.setAdapter(mAdapter);
                }

                @Override
                public void OnDataUserFailure(String errMsg) {
                    // The adapter is still attached on failure so the tabs appear; body keeps
                    // whatever value it had, which is null on a first load.
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), CheckToolsDetailActivity.this);
                    mViewPager.setAdapter(mAdapter);
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    Toast.makeText(CheckToolsDetailActivity.this,errMsg,Toast.LENGTH_SHORT).show();
                }
            }).execute();
        }else if(2 == Num ){
            // Head query, sent unpaged.
            ServiceID = "ZhcyPdSearch";
            list.add(new ValueBean1(false,  "BOND_INVT_NO",BOND_INVT_NO, "string", "=",0));
            JsonData = JsonDataUtils.analysisYuYueData1(list);

            params.put("JsonData", JsonData);
            params.put("NeedPage", "false");

            new GetAllJson(this, params, ServiceID).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                @Override
                public void OnDataUserSuccess(Result result) {
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    Gson gson = new Gson();
                    List<ZHCYPDHead> newData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYPDHead>>() {}.getType());
                    if(newData != null && newData.size() > 0){
                        // Only the first returned row is used as the head.
                        head = newData.get(0);
                        System.out.println("获取表头数据成功");
                    }else{
                        head = new ZHCYPDHead();
                    }
                    // 查询查验表体数据
                    initData(BOND_INVT_NO,1);
                }

                @Override
                public void OnDataUserFailure(String errMsg) {
                    // Failure still chains to the body query, leaving head unassigned.
                    Toast.makeText(CheckToolsDetailActivity.this,errMsg,Toast.LENGTH_SHORT).show();
                    // 查询查验表体数据
                    initData(BOND_INVT_NO,1);
                }
            }).execute();
        }

    }


    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Pairs with the addActivity call in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
