/*
 * Shows the registration layout and closes itself when the close icon is tapped.
 */
package com.synotor.app.kscustoms.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(false);
        setContentView(R.layout.register);

        initView();

    }

    private void initView() {
        // Registers this screen with ActivityControlUtils; onDestroy removes it again, so the two
        // calls must stay paired.
        ActivityControlUtils.addActivity(this);
        ImageView iv_register_close = (ImageView)findViewById(R.id.iv_register_close);
        iv_register_close.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_register_close://关闭
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so ActivityControlUtils stops holding this activity once
        // it is torn down.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
