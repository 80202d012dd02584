/*
 * Lists the accounts stored in the local User table so the user can switch between them or delete
 * them. initView loads every User row into SelectAccountAdapter and wires the title bar, the edit
 * toggle and the add-account entries. Because the activity is registered with ListenerManager,
 * refresh() can re-run initView. The edit toggle flips isFrist and writes the mode to the shared
 * Config.deleUser flag before redrawing the list. Deleting the account that is signed in also
 * clears the saved credentials and push tags and restarts LoginActivity in a new task.
 */
package com.synotor.app.kscustoms.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.home.SelectAccountAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.db.DbMaster;
import com.synotor.app.kscustoms.domain.KeyValueInfo;
import com.synotor.app.kscustoms.domain.User;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.ControlUtils;
import com.synotor.app.kscustoms.utils.JPushUtil;
import com.synotor.app.kscustoms.utils.SharedPreUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectAccountLoginActivity extends BaseActivity implements View.OnClickListener, IListener {

    private List<User> userList = new ArrayList<>();
    private ListView list_item;
    private SelectAccountAdapter selectAccountAdapter;
    private TextView title;
    private ImageButton title_back;
    /**
     * false means normal mode and true means delete mode; each tap on tv_bianji flips it, and
     * deleAll applies the result.
     */
    private Boolean isFrist = false;
    private TextView tv_bianji;
    private RelativeLayout rl_wei_login;
    private KeyValueInfo info;
    private String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_account_login);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        // Registered here and unregistered in onDestroy, so refresh can reach initView only while
        // the activity exists.
        ListenerManager.getInstance().registerListtener(this);

        initView();

    }

    private void initView() {
        Config.deleUser=false;
        // Loads every saved user; LoginActivity keeps one row per login number, so each account
        // appears once.
        userList = DbMaster.getDaoSession().loadAll(User.class);
        ActivityControlUtils.addActivity(this);
        title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("账号切换");
        list_item = findViewById(R.id.list_item);
        selectAccountAdapter = new SelectAccountAdapter(this, userList);
        list_item.setAdapter(selectAccountAdapter);
        ImageButton title_back =  findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        rl_wei_login = findViewById(R.id.rl_wei_login);
        rl_wei_login.setOnClickListener(this);
        tv_bianji = findViewById(R.id.tv_bianji);
        tv_bianji.setVisibility(View.VISIBLE);
        tv_bianji.setOnClickListener(this);
        findViewById(R.id.bt_addAccount).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both entries open LoginActivity with flag "QHZH", which gives the title-bar layout
            // with a back button that returns here.
            case R.id.bt_addAccount:
            case R.id.rl_wei_login:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("flag","QHZH");
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_bianji:
                isFrist = !isFrist;
                deleAll();
                break;
        }

    }

    public void deleAll() {
        // Normal mode shows the row and the edit label; delete mode hides the row and swaps the
        // label. Either way the adapter is redrawn after Config.deleUser is set.
        if (isFrist == false) {
            tv_bianji.setText("编辑");
            rl_wei_login.setVisibility(View.VISIBLE);
            Config.deleUser=false;
            selectAccountAdapter.notifyDataSetChanged();
        } else {
            Config.deleUser=true;
            tv_bianji.setText("确定");
            rl_wei_login.setVisibility(View.GONE);
            selectAccountAdapter.notifyDataSetChanged();
        }
    }

    public void deleUser(int postion,String key) {
        // Requires Config.userBean to be set; key is compared with the signed-in login number, and
        // postion indexes ControlUtils.mList.
        if (key.equals(Config.userBean.getUser().getLoginNo())){
            ControlUtils.mList.remove(postion);
            Set<String> tags = new HashSet<String>();
            // Replaces the push tags with a single fixed tag, so the removed login number is no
            // longer used.
            tags.add("###");
            JPushUtil.setTags(this, tags, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            SharedPreUtils.removeShared(this, "username");
            SharedPreUtils.removeShared(this, "password");
            ActivityControlUtils.finishAll();
            Intent intent=new Intent();
            // NEW_TASK with CLEAR_TASK starts a fresh task in which LoginActivity is the only
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(this,LoginActivity.class);
            startActivity(intent);
            finish();
        }else {
            // Removing another account only changes the list and redraws it; saved credentials and
            // push tags stay as they are.
            ControlUtils.mList.remove(postion);
            selectAccountAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void refresh() {
        initView();
    }

    @Override
    public void onDestroy() {
        // Removed from ActivityControlUtils before super.onDestroy so that finishAll no longer
        // reaches this destroyed activity.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
        ListenerManager.getInstance().unRegisterListener(this);
    }

}
