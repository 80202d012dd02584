/*
 * Shows the ordering centre menu as a one-column list of three entries parsed from a built-in JSON
 * string, and opens the matching screen when one is tapped. The click handler switches on the id
 * of each JSON entry, so the ids there and the cases must stay in step; any unhandled id shows a
 * "still in development" toast. The activity registers itself with ActivityControlUtils while
 * setting up its views and removes itself in onDestroy.
 */
package com.synotor.app.kscustoms.activity.dingcan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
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

public class DingcanMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton title_back;
    private RecyclerView recycler_menu;
    private LinearLayout ll_menu;
    private MenuAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dingcanmain);
        StatusBarUtil.setStatusBarTranslucent(DingcanMainActivity.this,false,"");
        initView();
    }

    private void initView() {
        // Registered here rather than directly in onCreate; onDestroy does the matching removal.
        ActivityControlUtils.addActivity(this);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("订餐中心");
        recycler_menu = (RecyclerView) this.findViewById(R.id.recycler_menu);

        RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, R.drawable.recyclerview_divider);
        recycler_menu.addItemDecoration(dividerItemDecoration );

        menuAdapter=new MenuAdapter(DingcanMainActivity.this, getMenus());
        // A GridLayoutManager with a span count of 1 lays items out as a vertical list, with the
        // divider added above drawn between rows.
        recycler_menu.setLayoutManager(new GridLayoutManager(DingcanMainActivity.this,1, GridLayoutManager.VERTICAL,false));
        recycler_menu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String applyId) {
                Intent intent = new Intent();
                // Switches on the id string the adapter reports. "5001", "5003" and "5005" match
                // the three JSON entries and open the publish, confirm and statistics screens.
                switch (applyId){
                    case "5001":
                        intent.setClass(DingcanMainActivity.this,OrderPublicActivity.class);
                        DingcanMainActivity.this.startActivity(intent);
                        break;
                    case "5003":
                        intent.setClass(DingcanMainActivity.this,DingcanQueRenActivity.class);
                        DingcanMainActivity.this.startActivity(intent);
                        break;
                    case "5005":
                        intent.setClass(DingcanMainActivity.this,DingcanTJListActivity.class);
                        DingcanMainActivity.this.startActivity(intent);
                        break;
                    default:
                        Toast.makeText(DingcanMainActivity.this,"该菜单正在开发中...",Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**添加菜单*/
    private List<ApplyTable> getMenus() {

        // Each entry supplies a name, an id, an icon resource name and an index. The ids must
        // match the cases in the click listener above.
        String resString = "[{\"name\":\"订餐发布\",\"id\":\"5001\",\"type\":\"dcfb\",\"fixed\":false,\"index\":1,\"parentBackground\":2131165455,\"imgRes\":\"dcfb\",\"state\":\"0\"},\n" +
                "{\"name\":\"订餐确认\",\"id\":\"5003\",\"type\":\"dcqr\",\"fixed\":false,\"index\":3,\"parentBackground\":2131165455,\"imgRes\":\"dcqr\",\"state\":\"0\"},\n" +
                "{\"name\":\"订餐统计\",\"id\":\"5005\",\"type\":\"dctj\",\"fixed\":false,\"index\":5,\"parentBackground\":2131165455,\"imgRes\":\"dctj\",\"state\":\"0\"}]";
        // The TypeToken gives Gson the full generic list type, which erasure would otherwise hide,
        // so each element becomes an ApplyTable.
        ArrayList<ApplyTable> menus = new Gson()
                .fromJson(resString, new TypeToken<ArrayList<ApplyTable>>(){}.getType());
        return  menus;

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                // The title bar's back button behaves like the system back key.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
