/*
 * Second-level menu that lists four account-book categories and opens the warning list for the
 * chosen one. getMenus parses a fixed JSON array into ApplyTable items, and MenuAdapter shows them
 * in a single-column grid with a divider between rows. A tap passes the item's id to the listener,
 * which maps ids 4001 to 4004 onto ZhangCeYJActivity with a matching menuType extra. Any other id
 * only shows a toast. The activity registers with ActivityControlUtils in initView and unregisters
 * in onDestroy.
 */
package com.synotor.app.kscustoms.activity.zhangce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.home.MenuAdapter;
import com.synotor.app.kscustoms.domain.ApplyTable;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.RecycleViewDivider;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：账册管理二级主菜单 -> 分为区外账册，区外手册，区内账册，其他账册
 */
public class ZhangCeGLActivity extends BaseActivity implements View.OnClickListener {


    private ImageButton title_back;
    private LinearLayout ll_menu; // 账册预警主菜单主布局
    private ImageView iv_chaxun, iv_shenpi, iv_paidan; // 主菜单图标
    //装载主菜单
    private RecyclerView recycler_menu;
    /**
     * Built from getMenus; its listener receives the "id" string of the tapped entry.
     */
    private MenuAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhangcegl);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        initView();
    }

    private void initView() {
        // Registration happens here rather than in onCreate; onDestroy undoes it.
        ActivityControlUtils.addActivity(this);
        title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText("账册预警管理");
        recycler_menu = findViewById(R.id.recycler_menu);
        // Draws the recyclerview_divider drawable between the vertically stacked rows.
        RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, R.drawable.recyclerview_divider);
        recycler_menu.addItemDecoration(dividerItemDecoration);
        menuAdapter = new MenuAdapter(this, getMenus());
        // A span count of 1 with vertical orientation makes the grid act as a one-column list.
        recycler_menu.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        recycler_menu.setAdapter(menuAdapter);
        // 点击事件
        // 点击跳转，目前只接了4个菜单按钮
        menuAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String applyId) {
                Intent intent = new Intent();
                // applyId is the "id" field from getMenus. For example, tapping 区外账册 (id "4001")
                // starts ZhangCeYJActivity with menuType "QWZC". The four cases differ only in
                // that extra, so a new category needs an entry in getMenus plus a case here.
                switch (applyId) {
                    case "4001":
                        intent.setClass(ZhangCeGLActivity.this, ZhangCeYJActivity.class);
                        intent.putExtra("menuType", "QWZC");
                        startActivity(intent);
                        break;
                    case "4002":
                        intent.setClass(ZhangCeGLActivity.this, ZhangCeYJActivity.class);
                        intent.putExtra("menuType", "QWSC");
                        startActivity(intent);
                        break;
                    case "4003":
                        intent.setClass(ZhangCeGLActivity.this, ZhangCeYJActivity.class);
                        intent.putExtra("menuType", "QNZC");
                        startActivity(intent);
                        break;
                    case "4004":
                        intent.setClass(ZhangCeGLActivity.this, ZhangCeYJActivity.class);
                        intent.putExtra("menuType", "QTZC");
                        startActivity(intent);
                        break;
                    // Any id outside 4001 to 4004 opens nothing and shows a long toast saying the
                    // menu is still under development.
                    default:
                        Toast.makeText(ZhangCeGLActivity.this, "该菜单正在开发中...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 描述：菜单列表拿出来，写成json字符串
     */
    private List<ApplyTable> getMenus() {
        // Gson maps these keys onto ApplyTable by name, and the resulting list keeps the array
        // order. The "id" values must match the cases in the click switch, or a tap falls through
        // to the toast.
        String resString = "[{\"name\":\"区外账册\",\"id\":\"4001\",\"type\":\"qwzc\",\"fixed\":false,\"index\":1," +
                "\"parentBackground\":2131165450,\"imgRes\":\"qwzc\",\"state\":\"0\"},\n" +
                "{\"name\":\"区外手册\",\"id\":\"4002\",\"type\":\"qwsc\",\"fixed\":false,\"index\":2," +
                "\"parentBackground\":2131165451,\"imgRes\":\"qwsc\",\"state\":\"0\"},\n" +
                "{\"name\":\"区内账册\",\"id\":\"4003\",\"type\":\"qnzc\",\"fixed\":false,\"index\":3," +
                "\"parentBackground\":2131165454,\"imgRes\":\"qnzc\",\"state\":\"0\"},\n" +
                "{\"name\":\"其他账册\",\"id\":\"4004\",\"type\":\"qnzc\",\"fixed\":false,\"index\":3," +
                "\"parentBackground\":2131165455,\"imgRes\":\"qtzc\",\"state\":\"0\"}]";

        // The TypeToken supplies the full generic list type that Gson needs to build ApplyTable
        // elements rather than plain maps.
        ArrayList<ApplyTable> menus = new Gson().fromJson(resString, new
                TypeToken<ArrayList<ApplyTable>>() {
                }.getType());
        return menus;
    }

    /**
     * 页面中控件的点击事件跳转
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back: // 返回
                // Only the title back button is handled; it runs the base back behaviour and
                // closes this menu.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from the list it joined in initView before the base teardown runs.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
