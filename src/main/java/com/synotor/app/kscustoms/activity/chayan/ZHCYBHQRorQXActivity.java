/*
 * Shows stock preparation records on two tabs. A RadioGroup of tab buttons built from the static
 * tabTitle array sits above a ViewPager with one BHQRorQXFragment page per tab. Selecting a button
 * slides the indicator image and switches the page, and swiping a page clicks the matching button,
 * so the two stay in step. onCreate must set tabTitle before initView, which derives the indicator
 * width and the buttons from it, and setListener must run after the buttons exist. initData runs a
 * paged ZhcyPdSearch query and, on success, replaces the pager adapter.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.chayan.PDZYListAdapter;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYHZHead;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.fragment.chayan.BHQRorQXFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZHCYBHQRorQXActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity and reassigned on each onCreate;
     * its length sets the button count, the page count and the indicator width.
     */
    public static String[] tabTitle;

    private TextView title,tv_bianji;
    private SyncHorizontalScrollView my_horscrollview; // 水平滚动组件
    private RadioGroup rg_nav_content; // 导航栏的容器
    private ImageView iv_nav_indicator; // 导航栏滚动条
    private ViewPager mViewPager;
    private TabFragmentPagerAdapter mAdapter; // 填充ViewPage的适配器
    private LayoutInflater mInflater; // 实例化布局
    /**
     * Left edge in pixels of the last selected button, used as the start of the next indicator
     * slide; 0 matches the first button.
     */
    private int currentIndicatorLeft = 0; // 当前导航栏的位置
    private ListView mListView;
    private PDZYListAdapter adapter;        // Adapter
    private List<ZHCYPDHead> mData = new ArrayList<ZHCYPDHead>();// 数据源
    private List<ZHCYPDHead> newData,ZHCYPDHeadData;
    private List<ZHCYHZQDBody> body;
    private ZHCYHZHead head;
    private int indicatorWidth;// 导航栏宽度
    private String menuType;//菜单的显示类型
    private ProgressDialog pd;
    private PullToRefreshListView mPullListView; // 下拉刷新
    private EditText mi_decl_search;
    /**
     * param supplies the BOND_INVT_NO filter value in both branches of initData.
     */
    private String msg ="",HZ_NO,keyCode,BOND_INVT_NO, param = "";
    private Boolean isSuccess;
    /**
     * When true, initData requests page 1 and resets paging; when false, it advances one page.
     */
    private boolean mIsStart = true; // 是否重新加载
    /**
     * Records requested so far: 10 after a first-page load and 20 after one load-more, capped to
     * total once the server reports fewer.
     */
    private int mCurIndex = 0;
    private int total = 0;// 数据总数
    private boolean hasMoreData = true;
    /**
     * Raised by the adapter whenever a different fragment becomes primary; setOprator sets it
     * either way.
     */
    private Boolean isRresh = false;// fragment重新刷新标示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhcy_pdzy_details);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        Intent intent = getIntent();
        // An absent extra becomes an empty string; initData compares the requested type against
        // this value to pick the confirm query.
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        // Assigned before initView, which divides the screen width by its length and builds one
        // button per title.
        tabTitle = new String[]{"备货确认", "备货取消"};
        initView();
        setListener();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("备货信息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        tv_bianji.setVisibility(View.VISIBLE);
        tv_bianji.setText("历史记录");
        tv_bianji.setTextColor(getResources().getColor(R.color.white));
        tv_bianji.setOnClickListener(this);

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
        // With more than four titles each button gets a quarter of the screen and the right arrow
        // is shown; otherwise the width is shared evenly, e.g. 1080 px / 2 titles = 540 px per
        // button.
        if(tabTitle.length>4){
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
        // Buttons are built last because they take the indicatorWidth computed above.
        initNavigationHSV();
    }

    /**
     * Checks the first button before the checked-change listener is attached, so no indicator
     * slide runs for it. It then links the pager and the buttons both ways and attaches the
     * adapter last.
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
                // The guard skips positions with no button. performClick runs the listener below
                // only when it changes the checked button.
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
                // i is the checked view id, which equals the button index because
                // initNavigationHSV sets each id to its position; getChildAt gives null for ids
                // with no button.
                if (rg_nav_content.getChildAt(i) != null) {
                    // Slides from the previous left edge to the new button's left, e.g. from 0 to
                    // 540 px for the second tab; setFillAfter keeps the image at the end point,
                    // since its layout position never changes.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(i)).getLeft(),0f, 0f);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    //把当前标记位置设定为接下来的起始位置
                    iv_nav_indicator.startAnimation(animation);
                    // Selecting the page fires onPageSelected, whose click on the already checked
                    // button changes nothing, so the two listeners do not loop.
                    mViewPager.setCurrentItem(i);
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(i)).getLeft();
                    // Only with a scrolling strip: from index 2 on, the target is the chosen
                    // button's left minus the third button's left, e.g. at 270 px per button index
                    // 3 gives 810 - 540 = 270 px; the first two tabs give a negative target.
                    if (tabTitle.length > 4) {
                        my_horscrollview.smoothScrollTo(((i > 1 ? ((RadioButton) rg_nav_content.getChildAt(i)).getLeft() : 1) - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft()), 1);
                    }
                }
            }
        });
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAdapter);
    }

    private void initNavigationHSV() {
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            // Inflated without a parent, so the layout params set below are the ones the
            // RadioGroup uses.
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // An id equal to the index is what the checked-change listener relies on to find both
            // the button and the page.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    /**
     * Creates page fragments by position and records which one is primary, so the activity can
     * return the visible page.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private  Fragment mCurrentFragment;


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
                    // The first page gets the code ZHCY-BHQR and the second ZHCY-BHLS; a position
                    // without a case yields null.
                    fragment = new BHQRorQXFragment(context,"ZHCY-BHQR");
                    break;
                case 1:
                    fragment = new BHQRorQXFragment(context,"ZHCY-BHLS");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows tabTitle, so it has to match the cases in getItem.
            return tabTitle.length;
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Compares references, so only a change of primary fragment stores it and raises
            // isRresh; repeated calls for the same page leave the flag alone.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
                isRresh = true;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    // 获取当前的fragment
    public BHQRorQXFragment getCurrentFragment(){
        if(mAdapter != null){
            // The cast holds because getItem only creates BHQRorQXFragment pages; the result is
            // null until the pager has set a primary item.
            BHQRorQXFragment rfragment = (BHQRorQXFragment) mAdapter.getCurrentFragment();
            return rfragment;
        }
        return null;
    }

    // 设置fragment的刷新
    public void setOprator(boolean op) {
        isRresh = op;
    }

    @Override
    public void onClick(View view){
        InputUtil.hideKeyboard(this);
        switch (view.getId()){
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.tv_bianji:// 历史记录
                Intent intent = new Intent();
                // Opens the list screen with the ZHCY-BHLS menu code, the same code the second
                // page uses.
                intent.setClass(ZHCYBHQRorQXActivity.this, PDZYListActivity.class);
                intent.putExtra("menuType","ZHCY-BHLS");
                startActivity(intent);
                break;
        }

    }

    /**
     * Builds a paged ZhcyPdSearch request for one tab type and runs it through GetAllJson,
     * handling the outcome in the callbacks below.
     */
    public void initData(String type){
        HashMap<String, String> param1 = new HashMap<>();
        List<ValueBean1> valueBeans = new ArrayList<>();
        String service = "";
        // A type equal to menuType filters on status 30; ZHCY-BHLS filters on status 40 with an
        // explicit string "=" comparison. Any other type leaves both the service name and the
        // filter list empty.
        if(type.equals(menuType)){// 备货确认
            service = "ZhcyPdSearch";
            valueBeans.add(new ValueBean1("BG_NO", "", 1));
            valueBeans.add(new ValueBean1("STATUS", "30", 1));
            valueBeans.add(new ValueBean1("BOND_INVT_NO", param, 1));
            param1.put("SortExpression", "CREATE_DATE DESC");
        }else if(type.equals("ZHCY-BHLS")){// 备货取消
            service = "ZhcyPdSearch";
            valueBeans.add(new ValueBean1("BG_NO", "", 1));
            valueBeans.add(new ValueBean1(true, "STATUS", "40", "string", "=", 1));
            valueBeans.add(new ValueBean1("BOND_INVT_NO", param, 1));
            param1.put("SortExpression", "CREATE_DATE DESC");
        }
        // The filter list is serialized into a single JSON string, sent as JsonData beside the
        // paging fields.
        String jsonActiveUserData = JsonDataUtils.analysisYuYueData1(valueBeans);
        param1.put("JsonData", jsonActiveUserData);
        param1.put("PageSize", String.valueOf(10));// 每页10条
        param1.put("NeedPage", "true");// 分页
        int mIndex = 10;// 每页显示的数量
        // A fresh load asks for page 1 and sets mCurIndex to one page. A load-more adds 10 and
        // asks for mCurIndex / 10, e.g. 20 / 10 = page 2.
        if (mIsStart) {
            //下拉刷新
            param1.put("PageIndex", "1");// true--------第一页
            mCurIndex = mIndex;
            hasMoreData = true;
        } else {
            //上拉加载更多
            mCurIndex += mIndex;
            param1.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / mIndex)));
        }

        new GetAllJson(ZHCYBHQRorQXActivity.this, param1,service).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

            @Override
            public void OnDataUserSuccess(final Result result) {
                // A null or hidden pd is skipped; both callbacks dismiss it the same way.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Type type = new TypeToken<List<ZHCYPDHead>>() {
                }.getType();
                Gson gson = new Gson();
                ZHCYPDHeadData = gson.fromJson(result.getResult(), type);
                if(ZHCYPDHeadData !=null && ZHCYPDHeadData.size()>0){
                    // TotalCount arrives as a string, and parseInt throws on a non-numeric value.
                    // If records requested reach it, e.g. mCurIndex 20 with total 14, mCurIndex
                    // becomes 14 and hasMoreData is cleared.
                    total = Integer.parseInt(result.getTotalCount());
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                }else {
                    // A null or empty result resets total to 0 and stores an empty list.
                    total = 0;
                    ZHCYPDHeadData = new ArrayList<ZHCYPDHead>();
                }

                // Runs after every successful response, with rows or without.
                mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), ZHCYBHQRorQXActivity.this);
                mViewPager.setAdapter(mAdapter);
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // Shows the error as a short toast; the paging counters keep the values set before
                // the request.
                Toast.makeText(ZHCYBHQRorQXActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }

        }).execute();
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(ZHCYBHQRorQXActivity.this);
        // Pairs with addActivity in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

}
