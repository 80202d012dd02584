/*
 * Shows one JgHfdHead record, looked up by the "passportNo" extra, across four tabs held in a
 * ViewPager under a row of radio buttons. onCreate sets the tab titles, initView sizes the
 * indicator and builds one button per title, setListener links button checks and page changes in
 * both directions, and initData fetches the record. The pager adapter is set only once a record
 * arrives, so the two fragments built from head get the loaded record; the other two are built
 * from passportNo and menuType.
 */
package com.synotor.app.kscustoms.activity.g2check;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.domain.JgHfdHead;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.fragment.g2check.G2CheckBaseInfoFragment;
import com.synotor.app.kscustoms.fragment.g2check.G2CheckBodyFragment;
import com.synotor.app.kscustoms.fragment.g2check.G2CheckHeadFragment;
import com.synotor.app.kscustoms.fragment.zhudongpl.OperationFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class G2CheckOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Width in pixels of each tab button and of the sliding indicator under the checked tab.
     */
    private int indicatorWidth;

    private String passportNo;

    private LayoutInflater mInflater;
    private TabFragmentPagerAdapter mAdapter;
    private SyncHorizontalScrollView my_horscrollview;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    /**
     * Static and set in onCreate before initView, which reads its length to size the tabs; the
     * adapter's page count comes from it too.
     */
    public static String[] tabTitle;
    private ViewPager mViewPager;
    /**
     * Left edge of the tab the indicator last moved to, used as the start of the next slide
     * animation.
     */
    private int currentIndicatorLeft = 0;

    private String msg = "";
    private ProgressDialog pd;
    private JgHfdHead head;
    private String menuType;
    private String gatejobNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_g2_check_detail);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        Intent intent = getIntent();
        passportNo = intent.getStringExtra("passportNo");
        menuType = intent.getStringExtra("menuType");
        tabTitle=new String[]{"验核记录单","基本信息","关联单证","操作记录"};
        // Order matters: initView creates the buttons that setListener checks and indexes, and
        // initData sets the adapter on the pager found in initView.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        TextView title= (TextView) findViewById(R.id.title);
        title.setText("详细信息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        RelativeLayout rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        my_horscrollview = (SyncHorizontalScrollView) findViewById(R.id.my_horscrollview);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        ImageView ivNavLeft = (ImageView) findViewById(R.id.iv_nav_left);
        ImageView iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With the four titles set in onCreate this branch is not taken, so each tab gets a
        // quarter of the screen, e.g. 270 px on a 1080 px wide display.
        if (tabTitle.length > 4) {// 超过4个标签时可以左右滑动
            indicatorWidth = dm.widthPixels / 4;
            iv_nav_right.setVisibility(View.VISIBLE);
        } else {
            indicatorWidth = dm.widthPixels / tabTitle.length;
        }
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        iv_nav_indicator.setLayoutParams(cursor_Params);
        my_horscrollview.setSomeParam(rl_nav, ivNavLeft, iv_nav_right, G2CheckOrderDetailActivity.this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
    }

    private void setListener() {
        ((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
        // Keeps two pages on each side of the current one alive, so moving to a nearby tab doesn't
        // rebuild its fragment.
        mViewPager.setOffscreenPageLimit(2);//预加载两个Fragment
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // A swipe clicks the matching button, which checks it and runs the check listener
                // below; that listener's setCurrentItem then targets the page already shown.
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
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId equals the tab position because initNavigationHSV gives each button
                // its index as id; an id with no child is ignored.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // Slides from the previous tab's left edge to the new one over 100 ms;
                    // setFillAfter keeps the indicator drawn at the end point, since the animation
                    // does not move the view itself.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    // 执行位移动画
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换
                    // 记录当前 下标的距最左侧的 距离
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    if (tabTitle.length > 4) {// 超过4个标签时可以左右滑动
                        // Runs only with more than four tabs: from the third tab on, the row
                        // scrolls so the selected tab sits where the third tab starts; for the
                        // first two the target is negative, which brings the row back to its
                        // start.
                        my_horscrollview.smoothScrollTo(
                                (checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 1) - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(), 1);
                    }
                }
            }
        });
    }

    private void initNavigationHSV() {
        // Rebuilds the buttons from tabTitle, giving each the id of its index so check events map
        // straight to pager positions.
        rg_nav_content.removeAllViews();
        RadioButton rb;
        for (int i = 0; i < tabTitle.length; i++) {
            rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }
    @Override
    public void onClick(View v) {
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.title_back:// 返回
                super.onBackPressed();
                break;
        }
    }

    /**
     * 加载
     */
    public void initData() {
        // Without a passport number no request is made and the pager keeps no adapter, so no tab
        // content shows.
        if (ToolUtils.isNullOrEmpty(passportNo)) {
            Toast.makeText(G2CheckOrderDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> pa = new HashMap<String, String>(5);
        new ArrayList<>();
        String serviceId = "ZhcyHfdHeadSearch";
        // Exact match on the passport number with paging off, sorted by A.CHECK_DECL_DATE
        // descending; only the first row returned is used.
        String jsonData = "{\"PASSPORT_NO\":\""+ passportNo + "\",\"__QUERY\":\"PASSPORT_NO@PASSPORT_NO|string|=\"}";
        pa.put("JsonData", jsonData);
        pa.put("SortExpression", "A.CHECK_DECL_DATE DESC");
        pa.put("NeedPage", "false");

        pa.put("JsonData", jsonData);
        new GetAllJson(G2CheckOrderDetailActivity.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (result == null) {
                    Toast.makeText(G2CheckOrderDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    List<JgHfdHead> newData = gson.fromJson(result.getResult(),
                            new TypeToken<List<JgHfdHead>>() {
                            }.getType());
                    // The adapter is created only here, after head is set, because the first two
                    // fragments receive head when built; when no row comes back head becomes an
                    // empty record but no adapter is attached.
                    if (newData != null && newData.size() > 0) {
                            head = newData.get(0);
                        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),G2CheckOrderDetailActivity.this);
                        mViewPager.setAdapter(mAdapter);
                    }else{
                        head=new JgHfdHead();
                    }
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                Toast.makeText(G2CheckOrderDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private Context context;


        public TabFragmentPagerAdapter(FragmentManager fm,Context context) {
            super(fm);
            this.context=context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            switch (position) {
                case 0:
                    ft = G2CheckHeadFragment.newInstance(head,menuType);
                    break;
                case 1:
                    ft = G2CheckBaseInfoFragment.newInstance(head,menuType);
                    break;
                case 2:
                    ft = G2CheckBodyFragment.newInstance(passportNo,menuType);
                    break;
                case 3:
                    ft = new OperationFragment(context,passportNo,menuType);
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Four, matching the cases in getItem.
            return tabTitle.length;
        }
    }

    @Override
    protected void onDestroy() {
        // 退出时隐藏软键盘
        InputUtil.hideKeyboard(this);
        // Undoes the addActivity call made in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }


}
