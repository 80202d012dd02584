/*
 * Shows the app-recommendation screen, with a title bar and back button, the installed version
 * name and a QR code image whose URL depends on the package name. Tapping the version text starts
 * an update check. The activity is added to ActivityControlUtils in onCreate and removed in
 * onDestroy.
 */
package com.synotor.app.kscustoms.activity.tuijian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.PuGongYingCheckUpdate;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;

/**
 * 应用推荐
 */

public class YingyongActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_image;
    private TextView tv_version;
    private ImageView iv_tuiijanCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuijian);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("应用推荐");
        ImageButton title_back;
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // The label combines a fixed prefix with the version name that ToolUtils.getVersionName
        // reads for this context.
        tv_version.setText("版本信息:"+ToolUtils.getVersionName(this));
        tv_version.setOnClickListener(this);

        iv_tuiijanCode = (ImageView) findViewById(R.id.iv_tuiijanCode);
        String pack = this.getPackageName();
        // Keeps only the last dot-separated segment, so "com.example.app.debug" becomes "debug". A
        // name with no dot gives lastIndexOf -1, so substring(0) keeps the whole name.
        pack = pack.substring(pack.lastIndexOf(".") + 1);
        // Only an exact "debug" segment selects the test QR code URL. Any other segment, such as
        // "app", loads the production URL.
        if ("debug".equals(pack)){
            // Both branches skip the memory cache and use DiskCacheStrategy.NONE, so the image is
            // fetched again each time the screen is created.
            System.out.println("测试环境二维码！");
            // 测试环境
            Glide.with(this).load(Config.ewmURL_CS).
                centerCrop().crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_tuiijanCode);
        }else {
            System.out.println("正式环境二维码！");
            // 正式环境
            Glide.with(this).load(Config.ewmURL_ZS).
                centerCrop().crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_tuiijanCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.tv_version:
                // Each tap builds a new PuGongYingCheckUpdate bound to this activity and runs its
                // checkUpdate.
                new PuGongYingCheckUpdate(this).checkUpdate();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the activity registered in onCreate before the framework's own teardown runs.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
