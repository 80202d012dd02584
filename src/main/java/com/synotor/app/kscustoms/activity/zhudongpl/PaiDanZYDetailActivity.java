/*
 * Shows one record, identified by the "ORDER_NO" intent extra, as three swipeable tabs: header
 * details, attachments and operation history. onCreate reads the extras, sets the static tab
 * titles, builds a row of radio buttons, and links that row to the ViewPager in both directions.
 * It then shows a blocking progress dialog and queries the "disclosureApplyHeadSearch" service.
 * The pager adapter is attached only in that request's success or failure callback, so the header
 * fragment is built after the `head` field has been filled. The static `tabTitle` array drives the
 * sizing, the buttons and the adapter's page count, so it must be set before initView runs.
 */
package com.synotor.app.kscustoms.activity.zhudongpl;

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
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.BookingApplyBody;
import com.synotor.app.kscustoms.domain.DisclosureApplyHead;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.fragment.zhudongpl.AttachmentFragment;
import com.synotor.app.kscustoms.fragment.zhudongpl.OperationFragment;
import com.synotor.app.kscustoms.fragment.zhudongpl.PaiDanZYHeadFragment;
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
 * 派单详情：基本信息、查看附件、操作记录三页
 */

public class PaiDanZYDetailActivity  extends FragmentActivity implements View.OnClickListener {

    /**
     * Static, so one array is shared by every instance and each onCreate replaces it. It is read
     * by initView, the check listener, initNavigationHSV and the adapter's getCount.
     */
    public static String[] tabTitle;
    //导航里面水平滚动条
    private SyncHorizontalScrollView my_horscrollview;
    //导航HSV的RadioGroup
    private RadioGroup rg_nav_content;
    //滚动条的ImageView
    private ImageView iv_nav_indicator;
    private LayoutInflater mInflater;
    /**
     * Each radio button is given this same width, so the button for tab i starts at i *
     * indicatorWidth. For example, a 1080 px screen with 3 tabs gives 360.
     */
    private int indicatorWidth;// 指示器的宽度
    /**
     * Left x of the last selected button, used as the start point of the next indicator animation.
     * Starts at 0 to match the first tab.
     */
    private int currentIndicatorLeft = 0;
    private TabFragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;

    /**
     * The value of the ORDER_NO extra, or "" when absent. It is the query key and is passed to the
     * attachment and operation fragments.
     */
    private String gatejobNo;
    /**
     * Null until the request callback runs. Success with exactly one row sets it to that row, and
     * any other row count sets an empty object.
     */
    private DisclosureApplyHead head;
    private List<BookingApplyBody> body;
    private String msg = "";
    /**
     * Shown in initView and dismissed by either callback or by onDestroy. It is set to null on
     * destroy so that a late callback returns early.
     */
    private ProgressDialog pd;
    /**
     * Chooses the query branch in initIntentData1 and is passed to the header and operation
     * fragments.
     */
    private String menuType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq_details);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        Intent intent = getIntent();
        // A missing extra becomes "", so the later equals checks and the query never receive null.
        gatejobNo = intent.getStringExtra("ORDER_NO") == null ? "" : intent.getStringExtra("ORDER_NO");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        // Must be set before initView, which divides the screen width by tabTitle.length.
        tabTitle = new String[]{"基本信息","查看附件","操作记录"};
        initView();
        setListener();
        // Runs last, because setListener needs the buttons created by initView and the progress
        // dialog must already be showing.
        initIntentData1(gatejobNo);
    }

    private void initView()
    {
        // Registers with ActivityControlUtils, paired with removeActivity in onDestroy.
        ActivityControlUtils.addActivity(this);
        ((TextView) findViewById(R.id.title)).setText("详细信息");
        ImageButton title_back  = (ImageButton) findViewById(R.id.title_back);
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
        // With more than four tabs, each is a quarter of the screen and the right arrow is shown.
        // The current three titles take the else branch: width / 3.
        if (tabTitle.length > 4) {
            indicatorWidth = dm.widthPixels / 4;
            iv_nav_right.setVisibility(View.VISIBLE);
        } else {
            indicatorWidth = dm.widthPixels / tabTitle.length;
        }

        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        iv_nav_indicator.setLayoutParams(cursor_Params);

        // Passes the nav container and both arrow views to the scroll view.
        my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
        // The dialog cannot be cancelled by the user. It stays until a callback or onDestroy
        // dismisses it.
        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setTitle("请稍候");
        pd.setMessage("正在连接服务器......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    private void setListener() {
        ((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
        // With three pages, a limit of 2 keeps both non-visible fragments alive, so no tab is
        // recreated while swiping.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A swipe clicks the matching button, which checks it and runs onCheckedChanged.
                // That calls setCurrentItem with the page already shown, so the two listeners do
                // not loop. The count check skips positions that have no button.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId equals the child index only because initNavigationHSV sets each
                // button's id to its loop index.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // Slides the indicator from the previous button's left edge to the new one,
                    // and fillAfter keeps it there. For example, moving from tab 0 to tab 2 at 360
                    // px per tab animates from 0 to 720.
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation);
                    // Selecting a page that is already current does not fire onPageSelected, and
                    // clicking an already-checked radio button does not change the check. This
                    // ends the swipe-to-click cycle.
                    mViewPager.setCurrentItem(checkedId);
                    // 上一个ITEM的左边位置，作为当前ITEM的左边位置，没有直接从0到当前的位置，达到一个动画
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();

                    // Only runs with more than four tabs. For tabs past index 1, it scrolls so the
                    // selected tab sits where tab 2 was: at 270 px per tab, tab 4 scrolls to 1080
                    // - 540 = 540. Tabs 0 and 1 give 1 - 540, a negative target, which scrolls to
                    // the start.
                    if (tabTitle.length > 4) {
                        my_horscrollview.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content
                                .getChildAt(checkedId)).getLeft() : 1)
                                        - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(),
                                1);
                    }
                }
            }
        });
    }

    private void initNavigationHSV() {
        // Clears the group first, so a repeated call does not duplicate buttons.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {

            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id doubles as the index that the check listener uses for getChildAt and
            // setCurrentItem.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            // Using the indicator width keeps button left edges at exact multiples of it, which
            // the indicator animation relies on.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before handling any click.
        InputUtil.hideKeyboard(this);
        switch(v.getId()) {
            case R.id.title_back	:
                // Finishes the activity, and onDestroy then does the cleanup.
                super.onBackPressed();
                break;

        }
    }

    /**
     * Builds 21 ValueBean1 criteria, indexed by the trailing comments. It serialises them with
     * JsonDataUtils and sends them with a sort order. The branches differ only in that PLCX with
     * IS_CUSTOMS "0" puts the user's trade code into entry 10, while all others leave it blank. A
     * menuType other than PDZY, PLYS, PLSP or PLCX leaves the list empty, and the request is still
     * sent.
     */
    public void initIntentData1(String value){
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean1> mListValueBean1 = new ArrayList<ValueBean1>();
        String jsonData = "";
        String serviceId = "disclosureApplyHeadSearch";
        // Read for every call but used only in the PLCX / IS_CUSTOMS "0" branch. Config.userBean
        // and its user config must be non-null here.
        String trade_code = Config.userBean.getUserConfig().getTRADE_CODE();
        // PDZY and PLYS share one identical criteria list.
        if ("PDZY".equals(menuType) || "PLYS".equals(menuType)) {
            mListValueBean1.add(new ValueBean1("GATEJOB_NO",value,1));//0
            mListValueBean1.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME","",2));//1
            mListValueBean1.add(new ValueBean1("REGIST_ADDRESS","",1));//2
            mListValueBean1.add(new ValueBean1("CREDIT_RATING","",1));//3
            mListValueBean1.add(new ValueBean1("CONTACT_PERSON","", 1));//4
            mListValueBean1.add(new ValueBean1("CONTACT_PHONE","", 1));//5
            mListValueBean1.add(new ValueBean1("CARD_NAME","", 1));//6
            mListValueBean1.add(new ValueBean1("CARD_NO","", 1));//7
            mListValueBean1.add(new ValueBean1("DISCLOSURE_CONTENT","",1));//8
            mListValueBean1.add(new ValueBean1("PROMISE","",1));//9
            mListValueBean1.add(new ValueBean1(true,"TRADE_CODE","","string","=",1));//10
            mListValueBean1.add(new ValueBean1("TRADE_NAME","",1));//11
            mListValueBean1.add(new ValueBean1("DECLARE_CODE","",1));//12
            mListValueBean1.add(new ValueBean1("DECLARE_NAME","",1));//13
            mListValueBean1.add(new ValueBean1("STEP_ID","", 1));//14
            mListValueBean1.add(new ValueBean1("DECLARE_PERSON","",1));//15
            mListValueBean1.add(new ValueBean1(false,"CREATE_DATE","","Date","",4));//16
            mListValueBean1.add(new ValueBean1(false,"DECLARE_DATE","","Date","",5));//17
            mListValueBean1.add(new ValueBean1(false,"APPROVE_DATE","","Date","",4));//18
            mListValueBean1.add(new ValueBean1("APPROVE_PERSON","",1));//19
            mListValueBean1.add(new ValueBean1("APPROVE_COMMENT","",1));//20
        } else if ("PLSP".equals(menuType)) {
            mListValueBean1.add(new ValueBean1("GATEJOB_NO",value, 1));//0
            mListValueBean1.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME","", 2));//1
            mListValueBean1.add(new ValueBean1("REGIST_ADDRESS","", 1));//2
            mListValueBean1.add(new ValueBean1("CREDIT_RATING","", 1));//3
            mListValueBean1.add(new ValueBean1("CONTACT_PERSON","",1));//4
            mListValueBean1.add(new ValueBean1("CONTACT_PHONE","", 1));//5
            mListValueBean1.add(new ValueBean1("CARD_NAME","",1));//6
            mListValueBean1.add(new ValueBean1("CARD_NO","", 1));//7
            mListValueBean1.add(new ValueBean1("DISCLOSURE_CONTENT","", 1));//8
            mListValueBean1.add(new ValueBean1("PROMISE","", 1));//9
            mListValueBean1.add(new ValueBean1(true,"TRADE_CODE","","string","=", 1));//10
            mListValueBean1.add(new ValueBean1("TRADE_NAME","", 1));//11
            mListValueBean1.add(new ValueBean1("DECLARE_CODE","", 1));//12
            mListValueBean1.add(new ValueBean1("DECLARE_NAME","", 1));//13
            mListValueBean1.add(new ValueBean1("STEP_ID","", 1));//14
            mListValueBean1.add(new ValueBean1("DECLARE_PERSON","", 1));//15
            mListValueBean1.add(new ValueBean1(false,"CREATE_DATE","","Date","",4));//16
            mListValueBean1.add(new ValueBean1(false,"DECLARE_DATE","","Date","",5));//17
            mListValueBean1.add(new ValueBean1(false,"APPROVE_DATE","","Date","",4));//18
            mListValueBean1.add(new ValueBean1("APPROVE_PERSON","", 1));//19
            mListValueBean1.add(new ValueBean1("APPROVE_COMMENT","", 1));//20
        } else if ("PLCX".equals(menuType)) {
            //委托非报关非代理
            if ("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())) {
                mListValueBean1.add(new ValueBean1("GATEJOB_NO",value, 1));//0
                mListValueBean1.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME","", 2));//1
                mListValueBean1.add(new ValueBean1("REGIST_ADDRESS","", 1));//2
                mListValueBean1.add(new ValueBean1("CREDIT_RATING","", 1));//3
                mListValueBean1.add(new ValueBean1("CONTACT_PERSON","",1));//4
                mListValueBean1.add(new ValueBean1("CONTACT_PHONE","", 1));//5
                mListValueBean1.add(new ValueBean1("CARD_NAME","",1));//6
                mListValueBean1.add(new ValueBean1("CARD_NO","", 1));//7
                mListValueBean1.add(new ValueBean1("DISCLOSURE_CONTENT","", 1));//8
                mListValueBean1.add(new ValueBean1("PROMISE","", 1));//9
                mListValueBean1.add(new ValueBean1(true,"TRADE_CODE",trade_code,"string","=", 1));//10
                mListValueBean1.add(new ValueBean1("TRADE_NAME","", 1));//11
                mListValueBean1.add(new ValueBean1("DECLARE_CODE","", 1));//12
                mListValueBean1.add(new ValueBean1("DECLARE_NAME","", 1));//13
                mListValueBean1.add(new ValueBean1("STEP_ID","", 1));//14
                mListValueBean1.add(new ValueBean1("DECLARE_PERSON","", 1));//15
                mListValueBean1.add(new ValueBean1(false,"CREATE_DATE","","Date","",4));//16
                mListValueBean1.add(new ValueBean1(false,"DECLARE_DATE","","Date","",5));//17
                mListValueBean1.add(new ValueBean1(false,"APPROVE_DATE","","Date","",4));//18
                mListValueBean1.add(new ValueBean1("APPROVE_PERSON","", 1));//19
                mListValueBean1.add(new ValueBean1("APPROVE_COMMENT","", 1));//20
            } else if ("1".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){
                mListValueBean1.add(new ValueBean1("GATEJOB_NO",value, 1));//0
                mListValueBean1.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME","", 2));//1
                mListValueBean1.add(new ValueBean1("REGIST_ADDRESS","", 1));//2
                mListValueBean1.add(new ValueBean1("CREDIT_RATING","", 1));//3
                mListValueBean1.add(new ValueBean1("CONTACT_PERSON","",1));//4
                mListValueBean1.add(new ValueBean1("CONTACT_PHONE","", 1));//5
                mListValueBean1.add(new ValueBean1("CARD_NAME","",1));//6
                mListValueBean1.add(new ValueBean1("CARD_NO","", 1));//7
                mListValueBean1.add(new ValueBean1("DISCLOSURE_CONTENT","", 1));//8
                mListValueBean1.add(new ValueBean1("PROMISE","", 1));//9
                mListValueBean1.add(new ValueBean1(true,"TRADE_CODE","","string","=", 1));//10
                mListValueBean1.add(new ValueBean1("TRADE_NAME","", 1));//11
                mListValueBean1.add(new ValueBean1("DECLARE_CODE","", 1));//12
                mListValueBean1.add(new ValueBean1("DECLARE_NAME","", 1));//13
                mListValueBean1.add(new ValueBean1("STEP_ID","", 1));//14
                mListValueBean1.add(new ValueBean1("DECLARE_PERSON","", 1));//15
                mListValueBean1.add(new ValueBean1(false,"CREATE_DATE","","Date","",4));//16
                mListValueBean1.add(new ValueBean1(false,"DECLARE_DATE","","Date","",5));//17
                mListValueBean1.add(new ValueBean1(false,"APPROVE_DATE","","Date","",4));//18
                mListValueBean1.add(new ValueBean1("APPROVE_PERSON","", 1));//19
                mListValueBean1.add(new ValueBean1("APPROVE_COMMENT","", 1));//20
            } else {
                mListValueBean1.add(new ValueBean1("GATEJOB_NO",value, 1));//0
                mListValueBean1.add(new ValueBean1(false,"GATEJOBNO_DECLARENAME","", 2));//1
                mListValueBean1.add(new ValueBean1("REGIST_ADDRESS","", 1));//2
                mListValueBean1.add(new ValueBean1("CREDIT_RATING","", 1));//3
                mListValueBean1.add(new ValueBean1("CONTACT_PERSON","",1));//4
                mListValueBean1.add(new ValueBean1("CONTACT_PHONE","", 1));//5
                mListValueBean1.add(new ValueBean1("CARD_NAME","",1));//6
                mListValueBean1.add(new ValueBean1("CARD_NO","", 1));//7
                mListValueBean1.add(new ValueBean1("DISCLOSURE_CONTENT","", 1));//8
                mListValueBean1.add(new ValueBean1("PROMISE","", 1));//9
                mListValueBean1.add(new ValueBean1(true,"TRADE_CODE","","string","=", 1));//10
                mListValueBean1.add(new ValueBean1("TRADE_NAME","", 1));//11
                mListValueBean1.add(new ValueBean1("DECLARE_CODE","", 1));//12
                mListValueBean1.add(new ValueBean1("DECLARE_NAME","", 1));//13
                mListValueBean1.add(new ValueBean1("STEP_ID","", 1));//14
                mListValueBean1.add(new ValueBean1("DECLARE_PERSON","", 1));//15
                mListValueBean1.add(new ValueBean1(false,"CREATE_DATE","","Date","",4));//16
                mListValueBean1.add(new ValueBean1(false,"DECLARE_DATE","","Date","",5));//17
                mListValueBean1.add(new ValueBean1(false,"APPROVE_DATE","","Date","",4));//18
                mListValueBean1.add(new ValueBean1("APPROVE_PERSON","", 1));//19
                mListValueBean1.add(new ValueBean1("APPROVE_COMMENT","", 1));//20
            }

        }
        jsonData = JsonDataUtils.analysisYuYueData1(mListValueBean1);
        pa.put("JsonData", jsonData);// 搜索条件
        // Results are sorted by declare date, newest first, although only a single-row result is
        // accepted below.
        pa.put("SortExpression", "DECLARE_DATE DESC");// 排序
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result){
                Boolean dt = false;
                // A null dialog means onDestroy already ran, so the callback stops before touching
                // views or creating fragments.
                if(pd == null){return;}
                if(pd.isShowing()){pd.dismiss();}
                Gson gson = new Gson();
                // Gson parses the result string into a list. Zero or several rows (or a null
                // parse) fall to the else branch: an empty head and a "not found" toast.
                List<DisclosureApplyHead> newData = gson.fromJson(result.getResult(), new TypeToken<List<DisclosureApplyHead>>(){}.getType());
                if(newData != null && newData.size() == 1){
                    head = newData.get(0);
                    dt = true;
                }else{
                    head = new DisclosureApplyHead();
                    Toast.makeText(PaiDanZYDetailActivity.this, "没查到此条数据",Toast.LENGTH_LONG).show();
                }
                // The adapter is created only now, so getItem(0) sees the head assigned just
                // above.
                mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), PaiDanZYDetailActivity.this);
                mViewPager.setAdapter(mAdapter);
            }

            @Override
            public void OnDataUserFailure(String errMsg){
                if(pd == null){return;}
                if(pd.isShowing()){pd.dismiss();}
                Toast.makeText(PaiDanZYDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                // The adapter is attached even on failure, so the attachment and operation tabs
                // still load. The header fragment then receives a null head.
                mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), PaiDanZYDetailActivity.this);
                mViewPager.setAdapter(mAdapter);
            }

        }).execute();
    }

    /**
     * An inner class, so it reads the activity's head, gatejobNo and menuType at the moment each
     * fragment is created.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private Context context;

        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment ft = null;
            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
                    // position, so the head captured here is not refreshed later.
                    ft = new PaiDanZYHeadFragment(context,head,menuType);
                    break;
                case 1:
                    // The attachment tab always gets "PDZY", whatever the menuType.
                    ft = new AttachmentFragment(context,gatejobNo,"PDZY");
                    break;
                case 2:
                    ft = new OperationFragment(context,gatejobNo,menuType);
                    break;
            }
            // Any position above 2 returns null. getCount keeps positions within the three titles.
            return ft;
        }

        @Override
        public int getCount() {
            // Reads the shared static titles, so the page count matches the number of buttons.
            return PaiDanZYDetailActivity.tabTitle.length;
        }
    }
    //销毁时隐藏软键盘
    @Override
    protected void onDestroy() {
        // The dialog is dismissed and cleared, so a request that finishes after destruction
        // returns at its null check.
        InputUtil.hideKeyboard(this);
        if(pd != null && pd.isShowing()){pd.dismiss();}
        pd = null;
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
