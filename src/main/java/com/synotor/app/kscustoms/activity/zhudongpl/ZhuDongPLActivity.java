/*
 * Builds the active-disclosure entry screen, whose content depends on the user config's IS_CUSTOMS
 * value. When it is "0", a single image opens the disclosure query list. Otherwise a two-column
 * grid shows only the menu tiles that match the user's functions, and each tile's id decides which
 * screen starts. The same IS_CUSTOMS test picks the layout in onCreate and the views in initView,
 * and the two tests must agree because each branch looks up different view ids.
 */
package com.synotor.app.kscustoms.activity.zhudongpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.ApplyTable;
import com.synotor.app.kscustoms.domain.FunctionBean;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ZhuDongPLActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_paidan;
    private ImageView iv_shenpi;
    private ImageView iv_chaxun;
    private RecyclerView recycler_menu;
    private MenuAdapter menuAdapter;
    private LinearLayout ll_menu;
    private ImageButton title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, since every findViewById there reads from
        // whichever layout was chosen.
        if("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){
            setContentView(R.layout.zhudongpl);
        }else{
            setContentView(R.layout.zhudongpl_hg);
        }
        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        initView();

    }

    private void initView() {
        // Pairs with removeActivity in onDestroy.
        ActivityControlUtils.addActivity(ZhuDongPLActivity.this);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("主动披露");
        // Only iv_chaxun or recycler_menu is set up, so the other field stays null in that mode.
        if("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){
            iv_chaxun = (ImageView) findViewById(R.id.iv_chaxun);
            iv_chaxun.setOnClickListener(this);
        }else{
            recycler_menu = (RecyclerView)findViewById(R.id.recycler_menu);
            menuAdapter = new MenuAdapter(this, getMenus());
            // Two tiles per row, laid out vertically.
            recycler_menu.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
            recycler_menu.setAdapter(menuAdapter);
            //菜单点击监听
            menuAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String applyId) {
                    // These ids match the ones given in getMenus. Both 1010 and 1011 open
                    // PaiDanZYActivity and differ only in the menuType extra, PDZY or PLSP.
                    switch (applyId) {
                        case "1010": //派单作业
                            Intent intent = new Intent(ZhuDongPLActivity.this, PaiDanZYActivity.class);
                            intent.putExtra("menuType","PDZY");
                            startActivity(intent);
                            break;
                        case "1011": //披露审核
                            Intent intent1 = new Intent(ZhuDongPLActivity.this, PaiDanZYActivity.class);
                            intent1.putExtra("menuType","PLSP");
                            startActivity(intent1);
                            break;
                        case "1012": //披露查询
                            // Opens the same query screen that iv_chaxun opens in the other mode.
                            startActivity(new Intent(ZhuDongPLActivity.this, PiLuCXActivity.class));
                            break;
                        // Any id not handled above shows a "still in development" toast.
                        default:
                            Toast.makeText(ZhuDongPLActivity.this, "该菜单正在开发中...", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            });
        }
    }
    /**
     * Turns the user's full function list into grid tiles. Each function whose name contains one
     * of three texts adds one tile with a fixed id, name, index, image and background. The checks
     * form an else-if chain, so a name matching several texts takes only the first branch. Tiles
     * are added in the order of the function list, and two matching functions give two tiles with
     * the same id. With no matches the list is empty and the grid shows nothing.
     */
    private List<ApplyTable> getMenus() {
        List<FunctionBean> menuList = Config.userBean.getUserFunAll(); //获取用户的全部功能
        List<ApplyTable> newsChannelTables = new ArrayList<>();
        for (FunctionBean menu : menuList) {
            //权限过滤
            if (menu.getNAME().contains("披露复核")) { //派单作业
                ApplyTable applyTable = new ApplyTable();
                applyTable.setId("1010");
                applyTable.setName("派单作业");
                applyTable.setType("pdzy");
                applyTable.setFixed(false);
                applyTable.setIndex(1);
                applyTable.setImgRes("pdzy_large");
                applyTable.setState(0);
                applyTable.setParentBackground(R.drawable.yuanjiaofangxing);
                newsChannelTables.add(applyTable);
            }else if (menu.getNAME().contains("披露审核")) { //披露审核
                ApplyTable applyTable = new ApplyTable();
                applyTable.setId("1011");
                applyTable.setName("披露审核");
                applyTable.setType("plsh");
                applyTable.setFixed(false);
                applyTable.setIndex(2);
                applyTable.setImgRes("plsh_large");
                applyTable.setState(0);
                applyTable.setParentBackground(R.drawable.yuanjiaofangxing02);
                newsChannelTables.add(applyTable);
            }else if (menu.getNAME().contains("披露查询")) { //披露查询
                ApplyTable applyTable = new ApplyTable();
                applyTable.setId("1012");
                applyTable.setName("披露查询");
                applyTable.setType("plcx");
                applyTable.setFixed(false);
                applyTable.setIndex(3);
                applyTable.setImgRes("plcx_large");
                applyTable.setState(0);
                applyTable.setParentBackground(R.drawable.yuanjiaofangxing05);
                newsChannelTables.add(applyTable);
            }
        }
        return newsChannelTables;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_chaxun gets this listener only when IS_CUSTOMS is "0".
            case R.id.iv_chaxun:
                startActivity(new Intent(ZhuDongPLActivity.this, PiLuCXActivity.class));
                break;
            case R.id.title_back:
                // Title back acts like the system back key in both modes.
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
