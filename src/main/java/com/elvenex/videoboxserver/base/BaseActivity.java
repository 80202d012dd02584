/*
 * Base activity that registers itself with ActivityManager, inflates the layout named by getRoot
 * and then calls the IActivity hooks in a fixed order. restoreView runs only on recreation,
 * initView runs once per creation, and initData runs on every resume. Subclasses that call
 * bindVideoService get a bound ZookeeperService through work and mZookeeperService. onDestroy
 * unbinds it automatically.
 */
package com.elvenex.videoboxserver.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.mode.ActivityManager;
import com.elvenex.videoboxserver.zookeeper.ZookeeperService;
import com.zalbevo.core.utils.LogUtil;

public abstract class BaseActivity<T extends IPresent> extends AppCompatActivity implements IActivity {

    /**
     * Declared for subclasses and never assigned in this class.
     */
    protected T present;
    /**
     * True once bindService succeeds or a connection arrives; onDestroy unbinds only when it is
     * set.
     */
    private boolean bind = false;

    /**
     * Stays null until onServiceConnected runs, which happens asynchronously after bindService
     * returns.
     */
    public ZookeeperService.Work work;
    public ZookeeperService mZookeeperService;
    private ServiceConnection serviceConnection = new ServiceConnection() {//Activity与service绑定的桥梁Bridge
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only when ZookeeperService returns a Work binder, as it can within
            // the same process.
            work = (ZookeeperService.Work) service;
            mZookeeperService = work.getMyService();
            bind = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 绑定视频服务、音频服务
     */
    protected void bindVideoService() {
        LogUtil.e("BaseActivity ZookeeperService bindVideoService");
        Intent intent = new Intent(getApplicationContext(), ZookeeperService.class);
        // The flag is set as soon as bindService succeeds, so onDestroy unbinds even if
        // onServiceConnected never arrived.
        if (bindService(intent, serviceConnection, BIND_AUTO_CREATE)) bind = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.add(this);
        // The layout is set before restoreView and initView, so any findViewById calls in them see
        // the inflated views.
        setContentView(getRoot());
        // 判断是否是空 ?
        if (savedInstanceState != null) restoreView(savedInstanceState);
        // 初始化view
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 返回键
        View title_back = findViewById(R.id.title_back);
        // Layouts without a title_back view skip the back handler.
        if (title_back != null) {
            title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // 初始化数据
        initData();
    }


    @Override
    protected void onDestroy() {

        // 自动解绑音视频服务
        if (bind) {
            // Cleared before unbinding so a repeated destroy path cannot unbind twice.
            bind = false;
            unbindService(serviceConnection);
        }

        ActivityManager.remove(this);
        super.onDestroy();
    }
}
