/*
 * Hosts a two-tab screen whose radio group swaps fragments in the fl_content container, with a
 * title-bar back button that finishes the activity. findViewById wires the listeners and then
 * checks the first tab, which fires onCheckedChanged and reaches switchFragment to add the first
 * fragment. switchFragment keeps one instance per tab, adds a fragment the first time it is shown
 * and afterwards only hides and shows fragments. The activity registers itself with
 * ActivityControlUtils during setup and removes itself in onDestroy.
 */
package com.synotor.app.kscustoms.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.fragment.introduction.DepartmentFragment;
import com.synotor.app.kscustoms.fragment.introduction.DepartmentFragmentNew;
import com.synotor.app.kscustoms.fragment.introduction.OtherFragment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;

public class DepartmentActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * 顶部导航栏后退按钮
     */
    private ImageButton title_back;
    /**
     * 顶部导航栏标题
     */
    private TextView title;

    private FragmentManager mFragmentManager;
    /**
     * Opened once in findViewById; switchFragment commits it only for the very first add and opens
     * a new transaction for every later switch.
     */
    private FragmentTransaction mTransaction;
    private RadioGroup mRadGrp;
    /**
     * Fragment currently shown in fl_content; it stays null until the first tab selection, which
     * is what sends switchFragment down its initial add path.
     */
    private Fragment mContent;
    private DepartmentFragment departmentFragment;
    private DepartmentFragmentNew departmentFragmentNew;
    private OtherFragment otherFragment;
    /**
     * Fragment picked by the latest switchFragment call, compared with mContent to decide whether
     * a transaction is needed at all.
     */
    private Fragment mFragment;
    private int mIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        StatusBarUtil.setStatusBarTranslucent(this, false,"");
        findViewById();
    }

    public void findViewById() {
        // Registered here and removed again in onDestroy.
        ActivityControlUtils.addActivity(this);
        title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        title = findViewById(R.id.title);
        title.setText("昆关介绍");

        mRadGrp = findViewById(R.id.tab_rg_menu);
        mRadGrp.setOnCheckedChangeListener(this);

        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        // The listener and the transaction must be ready before this check, because checking
        // tab_rb_1 calls onCheckedChanged, and switchFragment(1) then commits mTransaction to add
        // the first fragment.
        mRadGrp.check(R.id.tab_rb_1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {

        switch (checkId) {
            case R.id.tab_rb_1:
                // Tab ids map to switchFragment indexes: tab_rb_1 to 1 and tab_rb_2 to 2; any
                // other id is ignored.
                switchFragment(1);
                break;
            case R.id.tab_rb_2:
                switchFragment(2);
                break;
            default:
                break;
        }
    }

    private void switchFragment(int index) {
        if (index != mIndex) {
            switch (index) {
                case 1:
                    // Instances are built on the first selection only; later selections reuse them
                    // and take the show branch below.
                    if (departmentFragmentNew == null) {
                        departmentFragment = new DepartmentFragment();
                        departmentFragmentNew = new DepartmentFragmentNew();
                    }

                    mFragment = departmentFragmentNew;
                    break;

                case 2:
                    if (otherFragment == null) {
                        // Built once with the application context and its title string, then
                        // reused on every later selection of tab 2.
                        otherFragment = new OtherFragment(getApplicationContext(),"组织架构");
                    }
                    mFragment = otherFragment;
                    break;
            }
            // On the first selection nothing is shown yet, so the fragment is added with the
            // initial transaction and becomes current.
            if (mContent == null) {
                mTransaction.add(R.id.fl_content, mFragment).commit();
                mContent = mFragment;
            } else if (mContent != mFragment) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                if (!mFragment.isAdded()) { // 先判断是否被add过
                    transaction.hide(mContent).add(R.id.fl_content, mFragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(mContent).show(mFragment).commit(); // 隐藏当前的fragment，显示下一个
                }
                // Hide and show leave both fragments attached, so the visibility hint is moved
                // from the old fragment to the new one.
                mContent.setUserVisibleHint(false);
                mContent = mFragment;
                mContent.setUserVisibleHint(true);
            }

        }
    }

    @Override
    protected void onDestroy() {
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
