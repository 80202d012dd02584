/*
 * Shows one message in two tabs, its details and its statistics rows, under a tab bar whose
 * indicator slides to the checked tab. onCreate reads the CountMsgBean from the "CountMsgBean"
 * extra, builds the tab bar, wires it to the ViewPager and requests the statistics rows for that
 * message's MESSAGE_ID. The ViewPager gets its adapter only when that request ends, whether it
 * succeeds or fails, so the statistics fragment is created after mData is set; a progress dialog
 * covers the wait. Tab selection works both ways: swiping a page clicks the matching RadioButton,
 * and checking a RadioButton moves the indicator and the page.
 */
package com.synotor.app.kscustoms.activity.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.CountMsgBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.fragment.message.MsgDetailFragment;
import com.synotor.app.kscustoms.fragment.message.MsgStatisticalFragment;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticalDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab labels, static and so shared by every instance. onCreate sets them before initView,
     * which sizes and builds the tabs from their count, and the pager adapter takes its page count
     * from them.
     */
    public static String[] tabTitle;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    /**
     * Width in pixels of each tab and of the indicator, computed in initView from the screen
     * width.
     */
    private int indicatorWidth;
    private SyncHorizontalScrollView my_horscrollview;
    private ViewPager mViewPager;
    private TabFragmentPagerAdapter mAdapter;
    /**
     * Left edge of the tab the indicator currently sits under, used as the start of the next slide
     * animation.
     */
    private int currentIndicatorLeft = 0;
    private LayoutInflater mInflater;
    /**
     * The message passed in by the caller; it is shown on the details tab and is the source of
     * msgID.
     */
    private CountMsgBean head;
    private ProgressDialog pd;
    private String type;
    private String msgID;
    /**
     * Statistics rows from the latest request, handed to the statistics fragment when the adapter
     * creates it.
     */
    private List<CountMsgBean> mData;
    private CountMsgBean body;
    /**
     * Error text set by GetInfoTask and shown when it fails.
     */
    private String msg="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistical_details_activity);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        Intent intent =getIntent();
        // getSerializableExtra gives null when the extra is missing, and msgID is read from head
        // right after, so callers must pass it.
        head = (CountMsgBean) intent.getSerializableExtra("CountMsgBean");
        type=intent.getStringExtra("type");
        msgID=head.getMESSAGE_ID();
        // Set before initView because the indicator width and the tab buttons depend on the number
        // of titles.
        tabTitle=new String[]{"消息详情","消息统计"};
        initView();
        // Runs after initView because it checks the first RadioButton, which initNavigationHSV
        // creates.
        setListener();
        initIntentData(msgID, "itfAppMessageStatisticsListSearch");
    }
    private void initView() {
        ActivityControlUtils.addActivity(this);
        ((TextView) findViewById(R.id.title)).setText("消息统计详情");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        RelativeLayout rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        my_horscrollview = (SyncHorizontalScrollView) findViewById(R.id.my_horscrollview);
        rg_nav_content = (RadioGroup) this.findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        ImageView iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
        ImageView iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        /**
         * 获取屏幕的宽度
         */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        /**
         *
         * 如果标签多于4个时，指示器宽度为屏幕宽度/4，否则，指示器宽度为屏幕的宽度/标签个数
         */
        if (tabTitle.length > 4) {
            indicatorWidth = dm.widthPixels / 4;
            iv_nav_right.setVisibility(View.VISIBLE);
        } else {
            // With the two titles set in onCreate on a screen 1080 pixels wide, each tab and the
            // indicator are 540 pixels wide.
            indicatorWidth = dm.widthPixels / (tabTitle.length);
        }
        /**
         * 顶部指示器
         */
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        iv_nav_indicator.setLayoutParams(cursor_Params);
        my_horscrollview.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * 初始化顶部可滑动的标签
         */
        initNavigationHSV();
        /**
         * 数据加载
         */
        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setTitle("请稍候");
        pd.setMessage("正在连接服务器......");
        // The dialog stays up and can't be dismissed by the user until a request callback closes
        // it.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }
    /**
     *viewpager切换监听方法
     */
    private void setListener() {
        /**
         * 默认显示第一个
         */
        ((RadioButton) rg_nav_content.getChildAt(0)).setChecked(true);
        // A limit of two off-screen pages keeps both fragments alive, so swiping between the tabs
        // doesn't recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * arg0 :当前页面，及你点击滑动的页面 arg1:当前页面偏移的百分比 arg2:当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping a page clicks the matching button, which runs onCheckedChanged below;
                // the count check skips positions that have no button.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This works because initNavigationHSV gives each button its index as id, so
                // checkedId is also the child position and the page number.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    /**
                     * 指示器
                     */
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId))
                                    .getLeft(), 0f, 0f);
                    // The slide runs from the previous tab's left edge to the new one's: with
                    // 540-pixel tabs, going from tab 0 to tab 1 moves it from 0 to 540.
                    // setFillAfter keeps it at the end point, and currentIndicatorLeft is updated
                    // below so the next slide starts there.
                    animation.setInterpolator(new LinearInterpolator());
                    /**
                     * 耗时，毫秒为单位
                     */
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    /**
                     * 执行位移动画
                     */
                    iv_nav_indicator.startAnimation(animation);
                    /**
                     *ViewPager 切换
                     */
                    mViewPager.setCurrentItem(checkedId);
                    /**
                     * 记录当前 前进的距离
                     */
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    if (tabTitle.length > 4) {
                        // With more than four tabs the bar scrolls so the checked tab sits where
                        // the third tab starts. With 270-pixel tabs, checking tab 5 (left 1350)
                        // scrolls to 1350 - 540 = 810. Tabs 0 and 1 use 1, which gives a target
                        // before the start of the bar.
                        int part = (checkedId > 1) ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 1;
                        my_horscrollview
                                .smoothScrollTo(
                                        part - ((RadioButton) rg_nav_content
                                                .getChildAt(2)).getLeft(), 1);
                    }
                }
            }
        });
    }
    /**
     * 初始化顶部可滑动的标签
     */
    private void initNavigationHSV() {
        // Clearing first means a repeat call rebuilds the buttons instead of adding a second set.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id is the tab index, which the checked-change listener relies on.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            // The button is inflated without a parent, so its width is set here to match the
            // indicator.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * 获取消息统计数据
     * @param param
     * @param serviceId
     */
    public void initIntentData(String param,String serviceId){
        // This request has no paging keys. It filters only by MESSAGE_ID with an empty PUSH_TITLE
        // and sorts by TRADE_NAME.
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean> list =new ArrayList<>();
        list.add(new ValueBean("PUSH_TITLE", "", "string"));
        list.add(new ValueBean("MESSAGE_ID",param));
        pa.put("JsonData", JsonDataUtils.analysisString(list));
        pa.put("SortExpression", "TRADE_NAME");
        new GetAllJson(StatisticalDetailActivity.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                Gson gson = new Gson();
                mData = gson.fromJson(result.getResult(), new TypeToken<List<CountMsgBean>>() {
                }.getType());
                // A null or empty reply becomes an empty list, so on this path the statistics
                // fragment gets a list.
                if (mData != null && mData.size() > 0) {
                }else{
                    mData =new ArrayList<>();
                }
                // The adapter is created only now, so the statistics fragment built by getItem
                // receives the rows just parsed.
                mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), StatisticalDetailActivity.this);
                mViewPager.setAdapter(mAdapter);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
            @Override
            public void OnDataUserFailure(String errMsg) {
                // The pager is filled on failure too, so the details tab still shows the message;
                // mData keeps whatever it held before the request.
                mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), StatisticalDetailActivity.this);
                mViewPager.setAdapter(mAdapter);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(StatisticalDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
    /**
     * 声明ViewPager适配器
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;

        @Override
        public Fragment getItem(int arg0) {
            // The FragmentManager calls this for a position only when it holds no fragment for it
            // yet, so each fragment is built once with the data current at that moment. Position 0
            // gets the passed-in message, position 1 the statistics rows and msgID; any other
            // position returns null.
            Fragment ft = null;
            switch (arg0) {
                case 0:
                    ft = new MsgDetailFragment(context, head);
                    break;
                case 1:
                    ft = new MsgStatisticalFragment(context, mData,msgID);
                    break;
            }
            return ft;

        }
        public TabFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;

        }

        @Override
        public int getCount() {
            // Two pages, matching the two tab buttons.
            return tabTitle.length;
        }
    }
    /**
     * Fetches the same statistics as initIntentData, but synchronously through DataWare on a
     * background thread. The query JSON is written out by hand and the user token comes from
     * Config.userBean.
     */
    private class GetInfoTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean res = false;
            try {
                Gson gson = new Gson();
                DataWare dataWare = new DataWare();
                Map<String, String> pa = new HashMap<String, String>();
                String serviceId="itfAppMessageStatisticsListSearch";
                String jsonData="{\"PUSH_TITLE\":\"\",\"MESSAGE_ID\":\""+msgID+"\",\"__QUERY\":\"PUSH_TITLE@A.PUSH_TITLE|string|like,MESSAGE_ID@A.MESSAGE_ID|string|=\"}";
                pa.put("JsonData", jsonData);
                pa.put("SortExpression", "TRADE_NAME");
                Result result = dataWare.GetData(StatisticalDetailActivity.this, pa, Config.userBean.getUser().getToken(), serviceId);
                // The result's success flag decides between parsing rows and taking its message
                // for the toast.
                res = result.getSuccess();
                if(res){
                    mData  = gson.fromJson(result.getResult(), new TypeToken<List<CountMsgBean>>() {
                    }.getType());
                    if (mData != null && mData.size() > 0) {
                    }else{
                        mData =new ArrayList<>();
                    }
                } else {
                    /**
                     * 查询失败
                     */
                    msg = result.getMessage();
                    mData = new ArrayList<>();
                }
            } catch (Exception e) {
                // Any exception leaves res false so onPostExecute shows this text, and mData keeps
                // its previous value.
                msg = "服务器异常！";
            }
            return res;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
                // Runs on the main thread after the fetch, setting up the pager and closing the
                // dialog whether or not the fetch succeeded, as initIntentData's callbacks do.
                mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), StatisticalDetailActivity.this);
                mViewPager.setAdapter(mAdapter);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (!success) {
                    Toast toast = Toast.makeText(StatisticalDetailActivity.this, msg, Toast.LENGTH_SHORT);
                    toast.show();
                }

        }

    }

    @Override
    protected void onDestroy() {
        // Paired with addActivity in initView.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
