/*
 * Menu screen that shows one or both groups of entries depending on the "flag" extra it was
 * started with, and opens another screen for each clickable entry. onCreate reads the flag, then
 * findViewById sets the title, wires click listeners and sets each group's visibility. onClick
 * opens DepartmentActivity for the first entry of group one. The other clickable entries open
 * NewsListActivity with a flag extra of news, honor, government or businessGuide, and the title
 * back button finishes the activity. The activity registers with ActivityControlUtils during setup
 * and removes itself in onDestroy.
 */
package com.synotor.app.kscustoms.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;

/**
 * 昆关介绍
 */
public class KSIntroductionActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton title_back;
    private TextView title;
    /**
     * Mode taken from the launching intent, such as "All", "ZWDT" or "KSFC", or empty when the
     * extra is absent.
     */
    private String flag;
    private LinearLayout ll_parent_1;
    private LinearLayout ll_parent_2;
    private LinearLayout rl_p1_son1;
    private LinearLayout rl_p1_son2;
    private LinearLayout rl_p1_son3;
    private LinearLayout rl_p2_son1;
    private LinearLayout rl_p2_son2;
    private LinearLayout rl_p2_son3;
    private LinearLayout rl_p2_son4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksintroduction_new);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        Intent intent = getIntent();
        // A missing extra becomes the empty string. The switch on flag in findViewById then gets a
        // non-null value, because a switch on a null String throws NullPointerException, and it
        // falls to the default case.
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        findViewById();
    }

    public void findViewById() {
        ActivityControlUtils.addActivity(this);
        title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        title = findViewById(R.id.title);
        // Only KSFC gets its own title; every other flag, including All and empty, uses the second
        // title.
        if ("KSFC".equals(flag)) {
            title.setText("昆关风采");
        } else {
            title.setText("政务大厅");
        }

        ll_parent_1 = findViewById(R.id.ll_parent_1);
        rl_p1_son1 = findViewById(R.id.rl_p1_son1);
        rl_p1_son2 = findViewById(R.id.rl_p1_son2);
        rl_p1_son3 = findViewById(R.id.rl_p1_son3);
        rl_p1_son1.setOnClickListener(this);
        rl_p1_son2.setOnClickListener(this);
        rl_p1_son3.setOnClickListener(this);

        ll_parent_2 = findViewById(R.id.ll_parent_2);
        rl_p2_son1 = findViewById(R.id.rl_p2_son1);
        rl_p2_son2 = findViewById(R.id.rl_p2_son2);
        rl_p2_son3 = findViewById(R.id.rl_p2_son3);
        rl_p2_son4 = findViewById(R.id.rl_p2_son4);
        rl_p2_son1.setOnClickListener(this);
        rl_p2_son4.setOnClickListener(this);

        // Group one is hidden only for ZWDT and group two only for KSFC; All and any other or
        // empty flag show both groups.
        switch (flag) {
            case "All":
                ll_parent_1.setVisibility(View.VISIBLE);
                ll_parent_2.setVisibility(View.VISIBLE);
                break;
            case "ZWDT":
                ll_parent_1.setVisibility(View.GONE);
                ll_parent_2.setVisibility(View.VISIBLE);
                break;
            case "KSFC":
                ll_parent_1.setVisibility(View.VISIBLE);
                ll_parent_2.setVisibility(View.GONE);
                break;
            default:
                ll_parent_1.setVisibility(View.VISIBLE);
                ll_parent_2.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click but gets a target class only in the NewsListActivity
        // cases; the first entry of group one starts its own intent instead.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_p1_son1:
                startActivity(new Intent(KSIntroductionActivity.this,
                        DepartmentActivity.class));
                break;

            case R.id.rl_p1_son2:
                intent.setClass(KSIntroductionActivity.this, NewsListActivity.class);
                intent.putExtra("flag", "news");
                startActivity(intent);
                break;

            case R.id.rl_p1_son3:
                intent.setClass(KSIntroductionActivity.this, NewsListActivity.class);
                intent.putExtra("flag", "honor");
                startActivity(intent);
                break;

            case R.id.rl_p2_son1:
                intent.setClass(KSIntroductionActivity.this, NewsListActivity.class);
                intent.putExtra("flag", "government");
                startActivity(intent);
                break;

            case R.id.rl_p2_son4:
                intent.setClass(KSIntroductionActivity.this, NewsListActivity.class);
                intent.putExtra("flag", "businessGuide");
                startActivity(intent);
                break;

            // The title back button shares this listener, set in findViewById.
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in findViewById.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
