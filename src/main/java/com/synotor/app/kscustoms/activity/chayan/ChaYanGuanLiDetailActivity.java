/*
 * Shows the details of one record, keyed by the BOND_INVT_NO, HZ_NO and GATEJOB_NO intent extras,
 * as four swipeable tabs under a strip of radio buttons with a sliding indicator. onCreate builds
 * the strip and links the ViewPager and RadioGroup so that each one drives the other. It then asks
 * GetAllJson for the head record and, from that callback, for the body list. The pager adapter is
 * created only when the body request ends, on success or failure. Each fragment gets the head,
 * body and intent values that are current when the adapter first creates it.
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
import com.synotor.app.kscustoms.fragment.chayan.ChengZhongZYFragment;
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

public class ChaYanGuanLiDetailActivity extends FragmentActivity implements View.OnClickListener {

    private ProgressDialog pd;
    /**
     * The three key extras are set to "" when absent. menuType is passed through as is and may be
     * null.
     */
    private String BOND_INVT_NO,HZ_NO,GATEJOB_NO,menuType;
    /**
     * Filled by the body callback and read by getItem for tab 2. On success it is never null,
     * because an empty or unparsable result becomes an empty list.
     */
    private List<ZHCYHZQDBody> body;
    /**
     * Set by the head callback and read by getItem for tabs 0 and 1. If the head request fails it
     * is not assigned, so it is still null on the first load.
     */
    private ZHCYPDHead head;
    private TabFragmentPagerAdapter mAdapter;


    /**
     * This static array is replaced in each onCreate. Its length sets the indicator width, the
     * number of radio buttons and the adapter's page count, so it must match the four cases in
     * getItem.
     */
    public static String[] tabTitle;

    private SyncHorizontalScrollView my_horscrollview;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private ViewPager mViewPager;

    private LayoutInflater mInflater;

    /**
     * One tab's width in pixels. The buttons and the indicator image share it, so the indicator
     * lines up with a button.
     */
    private int indicatorWidth;
    /**
     * The x position of the last selected button, used as the start of the next indicator slide.
     * It begins at 0 because button 0 is checked first.
     */
    private int currentIndicatorLeft = 0;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq_details);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        Intent intent = getIntent();
        BOND_INVT_NO = intent.getStringExtra("BOND_INVT_NO")==null?"":intent.getStringExtra("BOND_INVT_NO");
        HZ_NO = intent.getStringExtra("HZ_NO")==null?"":intent.getStringExtra("HZ_NO");
        GATEJOB_NO = intent.getStringExtra("GATEJOB_NO")==null?"":intent.getStringExtra("GATEJOB_NO");
        menuType = intent.getStringExtra("menuType");
        tabTitle = new String[]{"称重作业","查验表头","查验表体","操作记录"};
        initView();
        setListener();
        // The head request (2) is issued first and the body list (1) only from its callback,
        // because the adapter, and with it every fragment, is built only in the body callback,
        // and tabs 0 and 1 read head at that moment.
        initData(BOND_INVT_NO,2);
    }
    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("详细信息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        RelativeLayout rl_nav= (RelativeLayout) findViewById(R.id.rl_nav);
        my_horscrollview= (SyncHorizontalScrollView) findViewById(R.id.my_horscrollview);
        rg_nav_content= (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator= (ImageView) findViewById(R.id.iv_nav_indicator);
        ImageView iv_nav_left= (ImageView) findViewById(R.id.iv_nav_left);
        ImageView iv_nav_right= (ImageView) findViewById(R.id.iv_nav_right);
        mViewPager= (ViewPager) findViewById(R.id.mViewPager);

        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With more than four titles, four tabs fill the screen and the right arrow is shown;
        // otherwise the screen is split evenly. For example, a width of 1080 px and the four
        // titles set in onCreate give 1080/4 = 270 px per tab.
        if(tabTitle.length>4){
            indicatorWidth=dm.widthPixels/4;
            iv_nav_right.setVisibility(View.VISIBLE);
        }else{
            indicatorWidth=dm.widthPixels/tabTitle.length;
        }

        ViewGroup.LayoutParams cursor_Params=iv_nav_indicator.getLayoutParams();
        cursor_Params.width=indicatorWidth;
        iv_nav_indicator.setLayoutParams(cursor_Params);
        my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right,this);

        mInflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();

    }
    private void setListener() {
        ((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
        // Keeps two pages on each side of the current one, so with four tabs every page stays
        // alive once it has been created.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // A swipe clicks the matching radio button. The check listener then moves the
                // indicator and calls setCurrentItem for the page that is already shown.
                if(rg_nav_content!=null&&rg_nav_content.getChildCount()>arg0)
                    ((RadioButton)rg_nav_content.getChildAt(arg0)).performClick();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });


        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId can be used as a child index because initNavigationHSV gives each
                // button its index as its id.
                if(rg_nav_content.getChildAt(checkedId)!=null){
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(),0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // fillAfter keeps the indicator at the end position after the 100 ms slide.
                    // currentIndicatorLeft then records that x value as the start of the next
                    // slide.
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation); //开始动画

                    mViewPager.setCurrentItem(checkedId);	//让mViewPager跟着改变
                    currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();
                    if(tabTitle.length>4){
                        // This is reached only with more than four tabs, so not with the titles
                        // set in onCreate. For a tab past index 1 it scrolls so that tab sits
                        // where tab 2 sits; with 270 px tabs, tab 3 gives 810 - 540 = 270 px.
                        my_horscrollview.smoothScrollTo((checkedId>1?((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft():1)-((RadioButton)rg_nav_content.getChildAt(2)).getLeft(), 1);
                    }
                }
            }
        });
    }



    /**
     * 初始化头部导航条
     */
    private void initNavigationHSV(){
        // The strip is cleared first, so repeated calls rebuild it instead of adding duplicate
        // buttons.
        rg_nav_content.removeAllViews();

        RadioButton rb;
        for(int i=0;i<tabTitle.length;i++){
            rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id equals the position, and onCheckedChanged depends on this when it looks up
            // children and pages by id.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }
    public DingcanQueRenFragment getCurrentFragment(){
        // Returns the fragment that the adapter last recorded as primary. It is null until the
        // body callback has created the adapter.
        return mAdapter!=null?(DingcanQueRenFragment)mAdapter.getCurrentFragment():null;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the view id is checked.
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // This undoes the addActivity call in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        public TabFragmentPagerAdapter(FragmentManager fm,Context context) {
            super(fm);
            this.context=context;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position builds a new fragment from the fields as they are at that moment. Any
            // position outside 0..3 returns null.
            Fragment ft = null;
            switch(position) {
                case 0:
                    ft = new ChengZhongZYFragment(context,head,menuType);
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
            }
            return ft;
        }

        @Override
        public int getCount() {
            // The page count comes from tabTitle, so it always agrees with the number of radio
            // buttons.
            return tabTitle.length;
        }

        private Fragment mCurrentFragment;


        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (getCurrentFragment() != object) {
                // The pager calls this whenever the primary page is settled, which keeps
                // mCurrentFragment set to the visible page.
                mCurrentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

    }
    /**
     * what selects the request: 1 gets the body list and then builds the adapter, and 2 gets the
     * head record and then calls this method again with 1. Any other value does nothing. The
     * BOND_INVT_NO parameter hides the field of the same name.
     */
    public void initData(String BOND_INVT_NO,int what){

        HashMap<String, String> HashMap=new HashMap<>();
        List<ValueBean1> list=new ArrayList<>();
        String JsonData;
        String serviceMethod;
        if(1==what){
            serviceMethod="ZhcyJdBodySearch";
            list.add(new ValueBean1(true,"BOND_INVT_NO",BOND_INVT_NO,"string","="));
            list.add(new ValueBean1("GDS_NM","",1));
            // The filter list is turned into the JsonData string that is sent with the paging and
            // sort parameters.
            JsonData=JsonDataUtils.analysisYuYueData1(list);
            HashMap.put("JsonData",JsonData);
            // Only page 1 is requested, with 10 rows sorted by SEQ_NO ascending, so tab 2 receives
            // at most those rows.
            HashMap.put("NeedPage","true");
            HashMap.put("PageIndex","1");
            HashMap.put("PageSize",String.valueOf(10));
            HashMap.put("SortExpression","SEQ_NO ASC");
            new GetAllJson(ChaYanGuanLiDetailActivity.this, HashMap, serviceMethod).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                @Override
                public void OnDataUserSuccess(Result result) {
                    if(pd!=null&&pd.isShowing()){
                        pd.dismiss();
                    }
                    Gson gson = new Gson();
                    body = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZQDBody>>(){}.getType());
                    if(body==null||body.size()<=0){
                        body = new ArrayList<>();
                    }
                    // The adapter is built only here and in the failure branch, after head has
                    // been settled. This gives tabs 0 and 1 their head value when getItem runs.
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),ChaYanGuanLiDetailActivity.this);
                    mViewPager.setAdapter(mAdapter);
                }

                @Override
                public void OnDataUserFailure(String errMsg) {
                    // The tabs are still built when the body request fails. body is not assigned
                    // here, so tab 2 gets whatever body held before, which is null on the first
                    // load.
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),ChaYanGuanLiDetailActivity.this);
                    mViewPager.setAdapter(mAdapter);
                    if(pd!=null&&pd.isShowing()){
                        pd.dismiss();
                    }
                    Toast.makeText(ChaYanGuanLiDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            }).execute();
        }else if(2==what){

            serviceMethod="ZhcyPdSearch";
            list.add(new ValueBean1(false,"BOND_INVT_NO",BOND_INVT_NO,"string","=",0));
            JsonData = JsonDataUtils.analysisYuYueData1(list);
            HashMap.put("JsonData",JsonData);
            // The head search is not paged, and only the first returned record is used.
            HashMap.put("NeedPage","false");
            new GetAllJson(ChaYanGuanLiDetailActivity.this, HashMap, serviceMethod).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                @Override
                public void OnDataUserSuccess(Result result) {
                    if(pd!=null&&pd.isShowing()){
                        pd.dismiss();
                    }
                    Gson gson = new Gson();
                    List<ZHCYPDHead> newData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYPDHead>>(){}.getType());
                    if(newData!=null&&newData.size()>0){
                        head = newData.get(0);
                        System.out.println("获取表头数据成功");
                    }else{
                        // An empty or null result becomes a blank head, so the head tabs get an
                        // object rather than null after a successful call.
                        head = new ZHCYPDHead();
                    }
                    initData(ChaYanGuanLiDetailActivity.this.BOND_INVT_NO,1);
                }

                @Override
                public void OnDataUserFailure(String errMsg) {
                    Toast.makeText(ChaYanGuanLiDetailActivity.this,errMsg,Toast.LENGTH_SHORT).show();
                    // A failed head request still starts the body request, so the adapter and tabs
                    // are created anyway.
                    initData(ChaYanGuanLiDetailActivity.this.BOND_INVT_NO,1);
                }
            }).execute();
        }
    }
}
