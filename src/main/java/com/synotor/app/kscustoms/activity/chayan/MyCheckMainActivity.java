/*
 * Shows the inspection menu as a one-column list of three entries parsed from embedded JSON, and
 * opens a list screen for the chosen entry. Each tapped menu code selects the target activity and
 * a menuType extra. One entry is refused for a particular role code, and unrecognised codes show a
 * toast. The activity joins the ActivityControlUtils registry while building its views and leaves
 * it in onDestroy.
 */
package com.synotor.app.kscustoms.activity.chayan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.home.MenuAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.ApplyTable;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.RecycleViewDivider;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 查验主界面 -我的查验
 */

public class MyCheckMainActivity extends BaseActivity implements View.OnClickListener {

    private MenuAdapter menuAdapter;
    private RecyclerView recycler_menu;
    private ImageButton title_back;
    private LinearLayout ll_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycheck_main);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        initView();
    }

    private void initView() {
        // Paired with removeActivity in onDestroy.
        ActivityControlUtils.addActivity(this);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("我的查验");
        recycler_menu = (RecyclerView) findViewById(R.id.recycler_menu);
        final RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(this, GridLayoutManager.VERTICAL, R.drawable.recyclerview_divider);
        recycler_menu.addItemDecoration(dividerItemDecoration);
        menuAdapter = new MenuAdapter(this, getMenus());
        // A grid with a single span lays the items out as a vertical list.
        recycler_menu.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        recycler_menu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String menuCode) {
                Intent intent = new Intent();
                switch (menuCode) {
                    case "5001":  //称重作业
                        intent.setClass(MyCheckMainActivity.this, ChaYanGuanLiListActivity.class);
                        // The opened screen receives the job kind as a string extra named
                        // menuType.
                        intent.putExtra("menuType", "ZHCY-CZZY");
                        startActivity(intent);
                        break;
                    case "5002":  //掏箱作业
                        // Calling equals on the literal makes a null role code count as allowed;
                        // only the exact code RL_ZH_REST is refused, with a toast.
                        if ("RL_ZH_REST".equals(Config.userBean.getUserConfig().getROLECODE())) {
                            Toast.makeText(MyCheckMainActivity.this, "您无权限查看", Toast.LENGTH_SHORT).show();
                        } else {
                            intent.setClass(MyCheckMainActivity.this, PDZYListActivity.class);
                            intent.putExtra("menuType", "ZHCY-TXZY");
                            startActivity(intent);
                        }
                        break;
                    case "5003":  //熏蒸作业
                        intent.setClass(MyCheckMainActivity.this, PDZYListActivity.class);
                        intent.putExtra("menuType", "ZHCY-XZZY-CZ");
                        startActivity(intent);
                        break;
                    default:
                        // Any other code, including one added to the menu JSON without a case
                        // here, only shows a long toast.
                        Toast.makeText(MyCheckMainActivity.this, "该菜单正在开发中...", Toast.LENGTH_LONG).show();
                        break;
                }

            }

        });
    }

    private List<ApplyTable> getMenus() {
        // Three entries, each with a display name, an id that serves as the menu code, a type, an
        // index and an imgRes value.
        String resString ="[{\"name\":\"称重作业\",\"id\":\"5001\",\"type\":\"dcfb\",\"fixed\":false,\"index\":1,\"parentBackground\":2131165455,\"imgRes\":\"czzy_zhcy\",\"state\":\"0\"},\n" +
                "{\"name\":\"掏箱作业\",\"id\":\"5002\",\"type\":\"dcsq\",\"fixed\":false,\"index\":2,\"parentBackground\":2131165455,\"imgRes\":\"txzy_zhcy\",\"state\":\"0\"},\n" +
                "{\"name\":\"熏蒸作业\",\"id\":\"5003\",\"type\":\"dcqr\",\"fixed\":false,\"index\":3,\"parentBackground\":2131165455,\"imgRes\":\"xzzy_zhcy\",\"state\":\"0\"}]";
        // The TypeToken subclass carries the generic list type past erasure, so Gson builds
        // ApplyTable objects instead of maps.
        ArrayList<ApplyTable> menus = new Gson().fromJson(resString, new TypeToken<ArrayList<ApplyTable>>() {
        }.getType());
        return menus;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back: //返回键
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the registry joined in initView before the base class tears down.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
