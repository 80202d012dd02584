/*
 * Main screen with three bottom tabs (service, news, mine) sharing one container, plus a home-key
 * watcher and a press-twice-to-exit back button. onCreate wires the radio group. initTabs then
 * checks the service tab, which runs onCheckedChanged and switchFragment to create and add the
 * service fragment before its button callback is attached. switchFragment creates one fragment per
 * tab on first use, adds it the first time, then only hides and shows fragments, and resets the
 * status bar on each switch. The HomeWatcher is started in onCreate and onResume and stopped in
 * onPause, and its listener only logs.
 */
package com.synotor.app.kscustoms.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elvenex.videoboxserver.utils.CHLoginUtil;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.fragment.home.MyFragment;
import com.synotor.app.kscustoms.fragment.home.NewsFragment;
import com.synotor.app.kscustoms.fragment.home.ServiceFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.HomeWatcher;
import com.synotor.app.kscustoms.utils.StatusBarUtil;

/**
 * 主界面
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "HomeActivity";
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private RadioGroup mRadGrp;
    /**
     * Fragment currently in bottom_view_nav; it stays null until the first tab is checked, which
     * selects the initial add path in switchFragment.
     */
    private Fragment mContent;
    private Fragment mFragment;
    private int mIndex = -1;
    private ServiceFragment service;
    private NewsFragment classification;
    private MyFragment mine;
    private HomeWatcher mHomeWatcher;
    /**
     * Back presses since the last reset; zero means the next press only shows the exit hint.
     */
    private int goback = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        initView();
        initTabs();
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.e(TAG, "onHomePressed");
            }

            @Override
            public void onHomeLongPressed() {
                Log.e(TAG, "onHomeLongPressed");
            }
        });
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //         复位
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the startWatch call in onResume.
        mHomeWatcher.stopWatch();
    }

    private void initView() {
        ActivityControlUtils.addActivity(this);
        mRadGrp = findViewById(R.id.tab_rg_menu);
        mRadGrp.setOnCheckedChangeListener(this);
    }

    /**
     * Returns the service tab fragment, which is assigned when the service tab is first selected;
     * initTabs does that during onCreate.
     */
    public ServiceFragment getHomeFragment(){
        return service;
    }
    private void initTabs() {
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        // This check must come before setOnButtonClick below: it runs onCheckedChanged, which
        // creates service through switchFragment(1), and service would still be null without it.
        // It also relies on initView having already set the listener.
        mRadGrp.check(R.id.tab_rb_service);

        service.setOnButtonClick(new ServiceFragment.OnButtonClick() {
            @Override
            public void onClick(View view, int id) {
                switch (id){
                    // A button id of 1008 from the service fragment moves to the news tab by
                    // checking its radio button, which in turn runs onCheckedChanged and
                    // switchFragment(2); other ids do nothing.
                    case 1008:
                        mRadGrp.check(R.id.tab_rb_classification);
                        break;
                }
            }
        });

    }

    private void switchFragment(int index) {

        if (index != mIndex) {
            switch (index) {
                case 1:
                    if (service == null) {
                        service = ServiceFragment.newInstance();
                    }
                    StatusBarUtil.setStatusBarTranslucent(this, false,"");
                    mFragment = service;
                    break;
                case 2:
                    if (classification == null) {
                        classification = NewsFragment.newInstance();
                    }
                    StatusBarUtil.setStatusBarTranslucent(this, false,"");
                    mFragment = classification;
                    break;
                case 3:
                    if (mine == null) {
                        mine = MyFragment.newInstance();
                    }
                    StatusBarUtil.setStatusBarTranslucent(this, false,"");
                    mFragment = mine;
                    break;
            }
            // The first add uses the transaction opened in initTabs; every later switch needs a
            // fresh transaction because that one has already been committed.
            if (mContent == null) {
                mTransaction.add(R.id.bottom_view_nav, mFragment).commit();
                mContent = mFragment;
            } else if (mContent != mFragment) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                if (!mFragment.isAdded()) { // 先判断是否被add过
                    transaction.hide(mContent).add(R.id.bottom_view_nav, mFragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(mContent).show(mFragment).commit(); // 隐藏当前的fragment，显示下一个
                }
                // Both fragments stay attached after hide and show, so the visibility hint is
                // moved from the old fragment to the new one.
                mContent.setUserVisibleHint(false);
                mContent = mFragment;
                mContent.setUserVisibleHint(true);
            }

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Tab ids map to indexes: service to 1, classification (news) to 2, mine to 3.
        switch (checkId) {
            case R.id.tab_rb_classification:
                switchFragment(2);
                break;
            case R.id.tab_rb_mine:
                switchFragment(3);
                break;
            case R.id.tab_rb_service:
                switchFragment(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the hint and raises goback to 1. A second press before 2 s
        // logs out through CHLoginUtil and finishes. A press after the reset has run shows the
        // hint again.
        if (goback == 0) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        } else {
            CHLoginUtil.logout();
            finish();
        }
        goback++;

        // Each press posts its own reset, and each one clears goback 2000 ms after the press that
        // posted it. The earliest pending reset therefore ends the exit window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goback = 0;
            }
        }, 2000);

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void onDestroy() {
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
