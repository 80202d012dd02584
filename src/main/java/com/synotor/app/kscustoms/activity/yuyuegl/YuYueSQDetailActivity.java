/*
 * Shows one booking application in a two-tab pager: the first tab shows the header record and the
 * second the operation log for its gate job number. onCreate sets the static tab titles, builds
 * the radio-button tab strip with its sliding indicator, then loads data. If no header came in the
 * Intent, a header search runs first and its callback starts the body search; otherwise the body
 * search runs directly. The pager adapter is attached only when the body search answers, on
 * success or failure, so the fragments read whatever head holds at that point.
 */
package com.synotor.app.kscustoms.activity.yuyuegl;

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
import com.synotor.app.kscustoms.domain.BookingApplyBody;
import com.synotor.app.kscustoms.domain.BookingApplyHead;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.fragment.yuyuegl.YuYueSQHeadFragment;
import com.synotor.app.kscustoms.fragment.zhudongpl.OperationFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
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
 * 预约申请及详情
 */
public class YuYueSQDetailActivity extends FragmentActivity implements View.OnClickListener{

    // 导航栏
    private LayoutInflater mInflater;
    /**
     * Holds one RadioButton per tab; each button's id equals its index, so ids double as child
     * positions.
     */
    private RadioGroup rg_nav_content;
    // 导航栏底部的那个指示器
    private ImageView iv_nav_indicator;
    // 指示器的宽度
    private int indicatorWidth;
    // 当前指示器的左边。
    private int currentIndicatorLeft = 0;
    private SyncHorizontalScrollView my_horscrollview;

    // 选项卡标题
    public static String[] tabTitle;
    private TabFragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;

    //预约表头详细数据
    private BookingApplyHead head;
    //预约表体集合数据
    private List<BookingApplyBody> body;
    //进港作业计划号
    private String gatejobNo;
    //菜单类型
    private String menuType;

    /**
     * Shown at the end of initView and dismissed only in the body-search callbacks, so it covers
     * both the header and body requests.
     */
    private ProgressDialog pd;
    private String msg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq_details);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        //获取传递过来的信息
        Intent intent = getIntent();
        // Null when the caller passed no header, which makes onCreate run the header search below.
        head = (BookingApplyHead) intent.getSerializableExtra("BookingApplyHead");
        menuType = intent.getStringExtra("menuType");

        // Must be set before initView, which sizes the indicator and creates the buttons from its
        // length.
        tabTitle = new String[]{"预约表头", "操作记录"};
        initView();
        setListener();
        //查询所获的表头数据，进港计划号
        if (head == null) {
            // When no head was passed in, the header is fetched by the order number. The body
            // request starts once this one has answered.
            gatejobNo = intent.getStringExtra("ORDER_NO");
            initIntentData1(gatejobNo, 2);//获取预约表头数据
        } else {//传递过来的数据不为空，在获取表体数据
            gatejobNo = head.getGATEJOB_NO();
            //获取预约表体数据
            initIntentData1(gatejobNo, 1);//获取预约表体数据
        }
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
        // With more than two tabs each tab takes half the screen and the right scroll hint is
        // shown; otherwise the screen is split evenly, e.g. a 1080 px screen with the two titles
        // here gives 540 px per tab.
        if (tabTitle.length > 2) {
            indicatorWidth = dm.widthPixels / 2;
            iv_nav_right.setVisibility(View.VISIBLE);
        } else {
            indicatorWidth = dm.widthPixels / tabTitle.length;
        }
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        iv_nav_indicator.setLayoutParams(cursor_Params);
        // 把一些参数传给HorizontalScrollView
        my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
        // Cannot be cancelled by the back key or an outside touch, so it stays up until a
        // body-search callback dismisses it.
        pd = new ProgressDialog(this, 3);
        pd.setTitle("请稍候");
        pd.setMessage("正在连接服务器......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    private void setListener() {
        // 选中第一项
        ((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
        // Keeps both pages alive, so neither fragment is rebuilt when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clicking the matching button checks it and fires the checked-change listener;
                // that listener sets the pager to the page already shown, so the back-and-forth
                // stops there.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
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
                // checkedId is used as a child index, which works because initNavigationHSV gives
                // each button its position as its id.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // Slides from the previous left edge to the new button's left edge, e.g. from
                    // 0 to 540 when moving from tab 0 to tab 1 with 540 px tabs.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // Keeps the indicator at its end position after the 100 ms slide.
                    animation.setFillAfter(true);
                    // 执行位移动画
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换
                    // 记录当前 下标的距最左侧的 距离
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    if (tabTitle.length > 2) {
                        // Runs only with more than two tabs. For tab 3 with tab width W it scrolls
                        // to 3W minus 2W, i.e. W, keeping the selected tab one slot in from the
                        // left edge. Tabs 0 and 1 scroll to 1 minus 2W, a position left of the
                        // start.
                        my_horscrollview.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 1) - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(), 1);
                    }
                }
            }
        });
    }

    private void initNavigationHSV() {
        // Clears old buttons so repeated calls do not duplicate tabs.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // Using the index as the id lets the listeners map checkedId straight to a child and
            // to a pager page.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, RadioGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the title back button is wired to this listener.
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * 获取表头数据,获取表体数据
     */
    public void initIntentData1(String orderNo, int type) {
        // Type 1 runs the body search. Type 2 runs the header search and then calls this method
        // again with type 1. Any other type sends no request.
        HashMap<String, String> params = new HashMap<String, String>();
        List<ValueBean1> list = new ArrayList<>();
        String serviceId;
        if (1 == type) {
            serviceId = "orderApplyBodySearch";
            // Only GATEJOB_NO carries a value; the other entries name the body fields with empty
            // values, and JsonDataUtils turns the list into the JsonData string.
            list.add(new ValueBean1("GATEJOB_NO", orderNo, 1));
            list.add(new ValueBean1(false, "APPLY_RIGHTS", "", 2));

            list.add(new ValueBean1("GOODS_NAME", "", 1));
            list.add(new ValueBean1(false, "ARRIVAL_DATETIME", "", "Date", "", 4));
            list.add(new ValueBean1(false, "AUTO_ID", "", 3));
            list.add(new ValueBean1(false, "SEQ_NO", "", 3));
            list.add(new ValueBean1(false, "ENTRY_ID", "", 3));
            list.add(new ValueBean1(false, "WEIGHT", "", 3));
            list.add(new ValueBean1(false, "AMOUNT", "", 3));
            list.add(new ValueBean1(false, "REMARK", "", 3));
            String jsonData = JsonDataUtils.analysisYuYueData1(list);
            params.put("JsonData", jsonData);
            // Returns the body rows ordered by sequence number.
            params.put("SortExpression", "SEQ_NO ASC");
            new GetAllJson(this, params, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                @Override
                public void OnDataUserSuccess(Result result) {
                    // Dismissed here because this callback ends the whole loading chain.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Gson gson = new Gson();
                    body = gson.fromJson(result.getResult(), new TypeToken<List<BookingApplyBody>>() {}.getType());
                    // A null or empty result leaves body as an empty list, so later reads need no
                    // null check.
                    if (body == null || body.size() <= 0) {
                        body = new ArrayList<>();
                    }
                    //下面是给ViewPager添加fragment
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), YuYueSQDetailActivity.this);

                    mViewPager.setAdapter(mAdapter);
                }

                @Override
                public void OnDataUserFailure(String errMsg) {
                    //下面是给ViewPager添加fragment
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), YuYueSQDetailActivity.this);
                    mViewPager.setAdapter(mAdapter);
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(YuYueSQDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            }).execute();
        }else if (2 == type){
            serviceId = "orderApplySearch";
            // Builds JsonData by hand, setting GATEJOB_NO to orderNo along with a __QUERY entry
            // that names the same field.
            String jsonData = "{\"GATEJOB_NO\":" + "\"" + orderNo + "\"" + ",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|=\"}";
            params.put("JsonData", jsonData);
            // Newest match first, so get(0) below picks the most recently created header.
            params.put("SortExpression", "A.CREATE_DATE DESC");
            new GetAllJson(this, params, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                @Override
                public void OnDataUserSuccess(Result result) {
                    Gson gson = new Gson();
                    List<BookingApplyHead> newData = gson.fromJson(result.getResult(), new TypeToken<List<BookingApplyHead>>() {}.getType());
                    if (newData != null && newData.size() > 0) {
                        head = newData.get(0);
                        System.out.println("获取表头数据成功");
                    } else {
                        // An empty reply gives an empty header object rather than null, so the
                        // header fragment still receives an instance.
                        head = new BookingApplyHead();
                    }
                    // Chains to the body search; the progress dialog stays up until that request
                    // answers.
                    initIntentData1(orderNo, 1);
                }
                @Override
                public void OnDataUserFailure(String errMsg) {
                    Toast.makeText(YuYueSQDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    // On failure head keeps its value, null on this path, yet the body search
                    // still runs so the pager gets built.
                    initIntentData1(orderNo, 1);
                }
            }).execute();
        }

    }

    /**
     * 选项卡Adapter
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;

        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 yield fragments, matching the two titles set in onCreate.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // head is read when the page is first created, after the body search has
                    // answered.
                    fragment = YuYueSQHeadFragment.newInstance(head, menuType);//预约表头
                    break;
                case 1:
                    fragment = new OperationFragment(context,gatejobNo,menuType);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the tab titles, so pages and buttons line up one to one.
            return tabTitle.length;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addActivity call in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
