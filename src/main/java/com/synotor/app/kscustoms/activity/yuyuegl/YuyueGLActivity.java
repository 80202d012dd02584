/*
 * Entry screen for booking management whose layout and controls depend on the user's IS_CUSTOMS
 * flag. With "0" it shows two image buttons, apply and query, plus a time-slot tip. With "1" it
 * shows the tip and a grid menu built from the user's permitted functions. Any other value loads
 * the "1" layout but wires only the title bar. Entries open YuYueSQActivity or YuYueCXActivity,
 * passing a menuType extra of YYSQ, YYSL or YYCX, except the query button, which passes none.
 */
package com.synotor.app.kscustoms.activity.yuyuegl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class YuyueGLActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_shenqing,iv_chaxun;
    private ImageButton title_back;

    private RecyclerView recycler_menu;
    private MenuAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than "0", including "1" and null, loads the same yuyuegl_hg layout.
        if("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){
            setContentView(R.layout.yuyuegl);
        }else if("1".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){
            setContentView(R.layout.yuyuegl_hg);
        }else{
            setContentView(R.layout.yuyuegl_hg);
        }
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        initView();
    }

    private void initView(){
        // Registered here and removed again in onDestroy.
        ActivityControlUtils.addActivity(this);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("预约管理");

        // The flag is read again here, so the view lookups in each branch must match the layout
        // chosen in onCreate for the same value.
        if("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){
            iv_shenqing = (ImageView) findViewById(R.id.iv_shenqing);
            iv_shenqing.setOnClickListener(this);
            iv_chaxun = (ImageView) findViewById(R.id.iv_chaxun);
            iv_chaxun.setOnClickListener(this);

            TextView iv_tixing = (TextView) findViewById(R.id.iv_tixing);
            // Html.fromHtml turns the br tags into line breaks and the font tags into blue labels
            // for the weekday and holiday slot lists.
            String tipHtml="2、预约时段：分平时和节假日两个选项，<br/><font color='#0000FF'>平时</font>：16：45—17：45、17：46—18：45、18：46—19：45、19：46—20：45；<br/>" +
                    "<font color='#0000FF'>节假日</font>：09：00—10：00、10：00—11：00、11：00—12：00、12：00—13：00、13：00—14：00、" +
                    "14：00—15：00、15：00—16：00、16：00—17：00；";
            iv_tixing.setText(Html.fromHtml(tipHtml));

        }else if("1".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){
            TextView iv_tixing = (TextView) findViewById(R.id.iv_tixing);

            String tipHtml="2、受理时段：分平时和节假日两个选项，<br/><font color='#0000FF'>平时</font>：16：45—17：45、17：46—18：45、18：46—19：45、19：46—20：45；<br/>" +
                    "<font color='#0000FF'>节假日</font>：09：00—10：00、10：00—11：00、11：00—12：00、12：00—13：00、13：00—14：00、" +
                    "14：00—15：00、15：00—16：00、16：00—17：00；";
            iv_tixing.setText(Html.fromHtml(tipHtml));


            recycler_menu = (RecyclerView) findViewById(R.id.recycler_menu);
            // getMenus builds a fresh list on each call; the second call here is only used for its
            // size.
            menuAdapter = new MenuAdapter(this,getMenus());
            // A single entry gets one full-width column; two or more, e.g. when both functions are
            // granted, get two columns.
            if(getMenus().size()<2) {
                recycler_menu.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
            }else{
                recycler_menu.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
            }
            recycler_menu.setAdapter(menuAdapter);
            menuAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String applyId) {
                    // The ids come from getMenus: 2010 opens the query screen and 2011 the
                    // acceptance screen; any other id only shows a toast.
                    switch(applyId){
                        case "2010":
                            //预约查询
                            Intent intent = new Intent(YuyueGLActivity.this,YuYueCXActivity.class);
                            intent.putExtra("menuType", "YYCX");
                            startActivity(intent);
                            break;
                        case "2011":
                            //预约受理
                            Intent intent2 = new Intent(YuyueGLActivity.this,YuYueSQActivity.class);
                            intent2.putExtra("menuType", "YYSL");
                            startActivity(intent2);
                            break;
                        default:
                            Toast.makeText(YuyueGLActivity.this, "该菜单正在开发中...", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            });
        }

    }

    /**
     * 查询权限下的菜单列表
     */
    private List<ApplyTable> getMenus(){
        List<FunctionBean> menuList = Config.userBean.getUserFunAll();
        ArrayList<ApplyTable> newsChannelTables = new ArrayList<ApplyTable>();
        // Each permitted function whose name contains one of the two labels adds one tile. A name
        // matching both counts only as acceptance because of the else-if, and repeated matching
        // names add repeated tiles.
        for(FunctionBean menu:menuList){
            if(menu.getNAME().contains("预约受理")){
                ApplyTable table = new ApplyTable();
                table.setId("2011");
                table.setName("预约受理");
                table.setType("yysl");
                table.setFixed(false);
                table.setIndex(1);
                table.setImgRes("yysq_large");
                table.setState(0);
                table.setParentBackground(R.drawable.yuanjiaofangxing);
                newsChannelTables.add(table);
            }else if(menu.getNAME().contains("预约查询")) {
                ApplyTable table = new ApplyTable();
                table.setId("2010");
                table.setName("预约查询");
                table.setType("yycx");
                table.setFixed(false);
                table.setIndex(2);
                table.setImgRes("yysl_large");
                table.setState(0);
                table.setParentBackground(R.drawable.yuanjiaofangxing02);
                newsChannelTables.add(table);
            }
        }

        // An empty permission list yields an empty menu, which the caller lays out in one column.
        return newsChannelTables;
    }

    @Override
    public void onClick(View view) {
        // iv_shenqing and iv_chaxun receive this listener only when IS_CUSTOMS is "0".
        switch(view.getId()){
            case R.id.iv_shenqing:
                //预约申请
                Intent intent=new Intent(this, YuYueSQActivity.class);
                intent.putExtra("menuType", "YYSQ");
                startActivity(intent);
                break;
            case R.id.iv_chaxun:
                //预约查询
                startActivity(new Intent(this,YuYueCXActivity.class));
                break;
            case R.id.title_back:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addActivity call in initView.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
