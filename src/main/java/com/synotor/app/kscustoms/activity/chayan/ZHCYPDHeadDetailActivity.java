/*
 * Shows one inspection dispatch record, selected by the BOND_INVT_NO extra, in three swipeable
 * tabs: head fields, body lines and an operation log. onCreate reads the intent, builds a
 * RadioGroup tab strip that is kept in step with a ViewPager, and shows a progress dialog. It then
 * chains two server requests: the head query (mode 2), and from either of its callbacks the body
 * query (mode 1). Only the body callbacks create the pager adapter, so no page exists until both
 * replies are handled. The fragments take head and body from the activity's fields at that moment.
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
 * Description :查验派单表头界面主要用来呈现表头和表体的内容
 */
public class ZHCYPDHeadDetailActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * Static, so every instance shares it. It is set in onCreate before initView, because
     * initView, initNavigationHSV and the adapter's getCount all read its length.
     */
    public static String[] tabTitle;

    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private ImageView iv_nav_indicator;//指示器
    private int indicatorWidth;//指示器宽度
    /**
     * X offset where the indicator animation last ended. The next TranslateAnimation starts from
     * here.
     */
    private int currentIndicatorLeft = 0;
    private RadioGroup rg_nav_content;//RadioGroup radioGroup
    private SyncHorizontalScrollView my_horscrollview;

    private ProgressDialog pd;

    /**
     * BOND_INVT_NO, HZ_NO and GATEJOB_NO hold "" when the extra is missing. menuType may stay null
     * and is passed to the fragments as is.
     */
    private String BOND_INVT_NO;
    private String HZ_NO;
    private String GATEJOB_NO;
    private String menuType;
    private String msg = "";

    /**
     * Filled by the request callbacks and read by the adapter only when it creates the fragments.
     */
    private ZHCYPDHead head;
    private List<ZHCYHZQDBody> body;

    private TabFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhcy_pdzy_details);
        ActivityControlUtils.addActivity(this);
        //设置状态栏
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        Intent intent = getIntent();
        BOND_INVT_NO = intent.getStringExtra("BOND_INVT_NO") == null ? "" : intent.getStringExtra("BOND_INVT_NO");
        HZ_NO = intent.getStringExtra("HZ_NO") == null ? "" : intent.getStringExtra("HZ_NO");
        GATEJOB_NO = intent.getStringExtra("GATEJOB_NO") == null ? "" : intent.getStringExtra("GATEJOB_NO");
        menuType = intent.getStringExtra("menuType");
        // Must be assigned before initView, which sizes the tabs by this array's length.
        tabTitle = new String[]{"表头", "表体", "操作记录"};
        initView();
        setListener();
        // The adapter is built only in the body callback, so the body request is issued from the
        // head callbacks, once the head reply has arrived.
        initData(BOND_INVT_NO, 2);
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("详细信息");
        ImageButton imageButton = (ImageButton) findViewById(R.id.title_back);
        imageButton.setOnClickListener(this);
        RelativeLayout rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        my_horscrollview = (SyncHorizontalScrollView) findViewById(R.id.my_horscrollview);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        ImageView iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
        ImageView iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);//获取分辨率
        // With the three titles above, the else branch runs. For example, a 1080 px wide screen
        // gives each tab and the indicator 360 px.
        if (tabTitle.length > 4) {
            indicatorWidth = dm.widthPixels / 4;//如果多于四个就显示四个标题不全，用户通过左右滑动查看
            iv_nav_right.setVisibility(View.VISIBLE);
        } else {
            indicatorWidth = dm.widthPixels / tabTitle.length;
        }
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;//初始化滑动下标的宽
        iv_nav_indicator.setLayoutParams(cursor_Params);
        my_horscrollview.setSomeParam(rl_nav,iv_nav_left,iv_nav_right,this);
        mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();//初始化顶部可滑动的导航
        // The dialog cannot be dismissed by the user. It stays until a request callback dismisses
        // it.
        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setTitle("请稍候");
        pd.setMessage("正在连接服务器......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    /**
     * Selects the first tab and keeps pager and tabs in step. An offscreen limit of 2 with three
     * pages keeps every page alive once the adapter exists.
     */
    private void setListener() {
        // 开始默认第一个选项
        ((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
        //预加载
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当某个页面被选中时调用的回调
            @Override
            public void onPageSelected(int position) {
                // performClick checks the matching radio button, which fires onCheckedChanged
                // below. That calls setCurrentItem for the page already shown, so the two
                // listeners do not loop.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position))
                            .performClick();
                }
            }

            //当页面正在滚动时回调
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //当选中改变的时候回调
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId works as a child index because initNavigationHSV gives each button an
                // id equal to its position.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    //获得动画对象，形参分别为当前位置的x轴距离，目标位置的x轴距离，当前Y值，目标Y值
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(),
                            0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());//设置动画插值器
                    animation.setDuration(100);	//设置动画持续时间
                    // The animation does not move the view itself, so fillAfter keeps the
                    // indicator drawn at the target offset.
                    animation.setFillAfter(true);//保持动画状态
                    //执行给定的动画
                    iv_nav_indicator.startAnimation(animation);
                    //动画切换page，其实就是fragment的切换
                    mViewPager.setCurrentItem(checkedId);
                    //记录当前 下标的距最左侧的 距离
                    currentIndicatorLeft = ((RadioButton) rg_nav_content
                            .getChildAt(checkedId)).getLeft();
                    // Scrolling is needed only when there are more than four tabs and the strip is
                    // wider than the screen. With three titles this is skipped.
                    if (tabTitle.length > 4) {	//当顶部可滑动导航的 标题大于4个， 那么超过 的要移动
                        // Scrolls so the checked tab lands where the third tab starts. For
                        // example, with 200 px tabs and tab 4 checked, it scrolls to 800 - 400 =
                        // 400. For tabs 0 and 1 it scrolls to 1 - 400, which clamps to the start.
                        my_horscrollview.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content
                                        .getChildAt(checkedId)).getLeft() : 1)
                                        - ((RadioButton) rg_nav_content
                                        .getChildAt(2)).getLeft(), 1);
                    }
                }
            }
        });

    }

    //初始化顶部可滑动的导航
    private void initNavigationHSV() {
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id equals the index, which the checked-change listener relies on.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            // Each button gets the indicator's width, so the indicator's x offset matches a
            // button's left edge.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));//设置radiobutton的宽，参数高
            rg_nav_content.addView(rb);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs for every click. Only the title back button has an action.
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a query for the given mode and sends it through GetAllJson. Mode 1 fetches body lines
     * and builds the adapter in both callbacks. Mode 2 fetches the head and then calls mode 1 in
     * both callbacks. Any other mode sends nothing.
     */
    public void initData(String bond_invt_no, int i) {
        String url = "";
        HashMap<String, String> param = new HashMap<>();
        String jsonData = "";	//JsonData
        List<ValueBean1> valueBeen = new ArrayList<>();
        if (1 == i) {
            url = "ZhcyJdBodySearch";
            valueBeen.add(new ValueBean1(true, "BOND_INVT_NO", bond_invt_no, "string", "="));
            valueBeen.add(new ValueBean1("GDS_NM", "", 1));
            jsonData = JsonDataUtils.analysisYuYueData1(valueBeen);
            param.put("JsonData", jsonData);
            // Asks for the first page of 10 rows sorted by SEQ_NO ascending, so the body tab
            // receives at most 10 lines from this request.
            param.put("NeedPage", "true");
            param.put("PageIndex", "1");
            param.put("PageSize", String.valueOf(10));
            param.put("SortExpression", "SEQ_NO ASC");
            GetAllJson getAllJson = new GetAllJson(this, param, url);
            getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                @Override
                public void OnDataUserSuccess(Result result) {
                    if (pd != null && pd.isShowing()) { pd.dismiss(); }
                    Gson gson = new Gson();
                    //Json的解析类对象
                    body = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZQDBody>>() {
                    }.getType());
                    // An empty or missing reply becomes an empty list, so the body fragment gets a
                    // list rather than null on this path.
                    if (body == null || body.size() <= 0) {
                        body = new ArrayList<ZHCYHZQDBody>();
                    }
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), ZHCYPDHeadDetailActivity.this);
                    //设置适配器
                    mViewPager.setAdapter(mAdapter);
                }
                @Override
                public void OnDataUserFailure(String errMsg) {
                    // The adapter is still built on failure, so the tabs appear. body keeps its
                    // earlier value, which is null on the first load.
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), ZHCYPDHeadDetailActivity.this);
                    //设置适配器
                    mViewPager.setAdapter(mAdapter);
                    if (pd != null && pd.isShowing()) { pd.dismiss(); }
                    Toast.makeText(ZHCYPDHeadDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            });
            getAllJson.execute();
        } else if (2 == i) {
            url = "ZhcyPdSearch";
            valueBeen.add(new ValueBean1(false, "BOND_INVT_NO", bond_invt_no, "string", "=", 0));
            jsonData = JsonDataUtils.analysisYuYueData1(valueBeen);
            param.put("JsonData", jsonData);
            param.put("NeedPage", "false");
            GetAllJson getAllJson = new GetAllJson(this, param, url);
            getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                @Override
                public void OnDataUserSuccess(Result result) {
                    // The dialog is closed before the body request, so that request runs without
                    // it.
                    if (pd != null && pd.isShowing()) { pd.dismiss(); }
                    Gson gson = new Gson();
                    //Json的解析类对象
                    List<ZHCYPDHead> data = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYPDHead>>() {
                    }.getType());
                    // Only the first returned row is used. An empty reply gives a blank
                    // ZHCYPDHead.
                    if (data != null && data.size() > 0) {
                        head = data.get(0);
                        System.out.println("获取表头数据成功");
                    } else {
                        head = new ZHCYPDHead();
                    }
                    // The body request must start here, because the adapter that needs head is
                    // created in its callbacks.
                    initData(BOND_INVT_NO, 1);
                }
                @Override
                public void OnDataUserFailure(String errMsg) {
                    // The dialog is not dismissed here. The body request's callbacks close it.
                    Toast.makeText(ZHCYPDHeadDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    initData(BOND_INVT_NO, 1);
                }
            });
            getAllJson.execute();
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Pairs with addActivity in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

    /**
     * An inner class, so getItem reads the activity's current head, body and extras at the moment
     * each fragment is created.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private Context context;

        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0–2 would return null. getCount keeps positions within
            // tabTitle's three entries.
            Fragment ft = null;
            switch (position) {
                case 0:
                    ft = new ChaYanPDHeadFragment(context, head, menuType);
                    break;
                case 1:
                    ft = new ChaYanPDBodyFragment(context, body, HZ_NO, BOND_INVT_NO);
                    break;
                case 2:
                    ft = new OperationFragment(context, GATEJOB_NO, menuType);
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
