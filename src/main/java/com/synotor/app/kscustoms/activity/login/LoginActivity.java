/*
 * Shows the login screen and signs a user in through a background task. onCreate picks a layout
 * from a device check and the "flag" extra, then pre-fills the fields from the "username" and
 * "password" extras. attemptLogin validates the input and network, shows a blocking progress
 * dialog and starts UserLoginTask. While that task runs, mAuthTask stays non-null, so a second tap
 * cannot start another request. The background step stores the user and sets Config.userBean;
 * onPostExecute then either opens HomeActivity or shows the failure text passed through the shared
 * msg field.
 */
package com.synotor.app.kscustoms.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.elvenex.videoboxserver.utils.CHLoginUtil;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.tuijian.YingyongActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.db.DbMaster;
import com.synotor.app.kscustoms.db.gen.UserDao;
import com.synotor.app.kscustoms.domain.KeyValueInfo;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.UserBean;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.JPushUtil;
import com.synotor.app.kscustoms.utils.NetworkUtils;
import com.synotor.app.kscustoms.utils.SharedPreUtils;
import com.synotor.app.kscustoms.utils.SystemUtil;
import com.synotor.app.kscustoms.utils.ToastUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private String username;
    private String password;
    /**
     * Starts false, so the first eye tap applies PasswordTransformationMethod with eye_normal and
     * sets it true; the next tap shows plain text with eye_press, and the taps keep alternating.
     */
    private Boolean isHidden=false;
    private EditText account_et;
    private EditText password_et;
    private ImageButton acc_clear_ib;
    private ImageButton pwd_eye_ib;
    private Button login_button;
    private TextView tv_mima,tv_tuijian;
    private ProgressDialog pd;
    /**
     * Non-null only between attemptLogin starting a request and onPostExecute clearing it;
     * attemptLogin returns early while it is set.
     */
    private UserLoginTask mAuthTask = null;
    /**
     * Written by doInBackground only on failure and read by the failure toast in onPostExecute;
     * stays "" until the first failure.
     */
    private String msg = "";
    private KeyValueInfo info;
    private String flag;
    private ImageButton title_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so each value falls back to "": a
        // missing flag selects the default layout and a missing username leaves the account field
        // empty.
        flag=intent.getStringExtra("flag")==null?"":intent.getStringExtra("flag");
        username=intent.getStringExtra("username")==null?"":intent.getStringExtra("username");
        password=intent.getStringExtra("password")==null?"":intent.getStringExtra("password");
        // The device check is tested first, so on such a device the title-bar layout is not used
        // even when flag is "QHZH".
        if (SystemUtil.isZhiFaYi()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.zhifa_jilu_login);
        }else if ("QHZH".equals(flag)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.login_add_titlebar);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.login);
        }
        initView();
        setListener();
    }

    private void initView() {

        // The back button is looked up and wired only when flag is "QHZH".
        if ("QHZH".equals(flag)){
            title_back = (ImageButton) findViewById(R.id.title_back);
            title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.this.finish();
                }
            });
        }
        tv_mima=(TextView) findViewById(R.id.tv_mima);
        tv_tuijian=(TextView) findViewById(R.id.tv_tuijian);
        login_button = (Button) findViewById(R.id.login_button);
        account_et = (EditText) findViewById(R.id.account_et);
        account_et.setText(username);
        password_et = (EditText) findViewById(R.id.password_et);
        if (!ToolUtils.isNullOrEmpty(password)) {
            password_et.setText(password);
        }else {
            password_et.setText("");
        }
        acc_clear_ib = (ImageButton) findViewById(R.id.acc_clear_ib);
        // The clear button is made visible only for a non-empty pre-filled username; otherwise it
        // keeps the visibility set by the layout.
        if (!ToolUtils.isNullOrEmpty(username)) {
            acc_clear_ib.setVisibility(View.VISIBLE);
        }
        pwd_eye_ib = (ImageButton) findViewById(R.id.pwd_eye_ib);
    }

    private void setListener() {
        tv_mima.setOnClickListener(this);
        tv_tuijian.setOnClickListener(this);
        login_button.setOnClickListener(this);
        // One watcher serves both fields, so the button-enabling check below always looks at both
        // values together.
        this.account_et.addTextChangedListener(textWatcher);
        this.password_et.addTextChangedListener(textWatcher);
        this.acc_clear_ib.setOnClickListener(this);
        this.pwd_eye_ib.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acc_clear_ib:
                this.account_et.setText("");
                this.acc_clear_ib.setVisibility(View.INVISIBLE);
                break;
            case R.id.login_button:
                this.attemptLogin(); // 尝试登陆
                break;
            case R.id.pwd_eye_ib:
                // Taps are ignored while the trimmed password is empty, so isHidden changes only
                // when there is text to show or mask.
                if (!TextUtils.isEmpty(this.password_et.getText().toString().trim())) {
                    if (this.isHidden) {
                        this.password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        pwd_eye_ib.setBackground(getResources().getDrawable(R.mipmap.eye_press));
                    } else {
                        this.password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pwd_eye_ib.setBackground(getResources().getDrawable(R.mipmap.eye_normal));
                    }

                    this.isHidden = !this.isHidden;
                    // 把光标移到尾部
                    this.password_et.setSelection(this.password_et.getText().toString().trim().length());
                }
                break;
            case R.id.tv_tuijian:
                Intent intent=new Intent(this,YingyongActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 监听用户名、密码框并实现相应功能
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // The clear button is only ever shown here; when the field is emptied it is hidden
                // again only by the clear tap in onClick.
                if (LoginActivity.this.account_et.getText().toString().length() > 0) {
                    acc_clear_ib.setVisibility(View.VISIBLE);
                }
                if (LoginActivity.this.password_et.getText().toString().length() > 0) {
                    pwd_eye_ib.setVisibility(View.VISIBLE);
                } else {
                    pwd_eye_ib.setVisibility(View.INVISIBLE);
                }
                // The button is enabled only when both fields are non-empty; lengths are
                // untrimmed, so a field holding only spaces still counts as filled.
                if (LoginActivity.this.account_et.getText().toString().length() > 0
                        && LoginActivity.this.password_et.getText().toString().length() > 0) {
                    login_button.setEnabled(true);
                } else {
                    login_button.setEnabled(false);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private void attemptLogin() {
        if (mAuthTask != null) {
            return;
        }
        String username1 = this.account_et.getText().toString();
        String password1 = this.password_et.getText().toString();

        // The checks run in order, so with both fields empty only the username message appears and
        // no task starts.
        if (ToolUtils.isNullOrEmpty(username1)) {
            Toast.makeText(getApplicationContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (ToolUtils.isNullOrEmpty(password1)) {
            Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Without a network a toast appears and mAuthTask stays null, so the next tap can try
            // again.
            if (NetworkUtils.isNetworkAvailable(this)) {
                //loading对话框
                pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
                pd.setTitle("请稍候");
                pd.setMessage("正在连接服务器......");
                // The dialog cannot be dismissed by the user; only onPostExecute closes it, so the
                // screen stays blocked until the task finishes.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                mAuthTask = new UserLoginTask(username1, password1);
                mAuthTask.execute((Void) null);
            } else {
                ToastUtil.getInstance().showToast("没有网络");
            }
        }
    }

    /**
     * Returns null for an empty name or when the asset cannot be opened; otherwise it returns
     * whatever BitmapFactory decodes from the stream.
     */
    private Bitmap getBitmapFromAssets(String file) {
        Bitmap image = null;
        if (!TextUtils.isEmpty(file)) {
            AssetManager am = this.getAssets();
            try {
                InputStream is = am.open(file);
                image = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    /**
     * Runs the network request and database writes off the UI thread, then acts on the result on
     * the UI thread; it reports its outcome as a Boolean plus the outer msg field.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mAccount;
        private final String mPassword;

        UserLoginTask(String account, String password) {
            mAccount = account;
            mPassword = password;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Stays false unless the server reports success and the user data checks below pass.
            Boolean res = false;
            try {
                JSONObject pa = new JSONObject();
                pa.put("LoginNo", mAccount);
                pa.put("Password", mPassword);
                pa.put("IsApp", "1");

                // The request body holds the account, the password and IsApp "1", sent to the
                // "login" endpoint through DataWare.
                Result result = new DataWare().GetDataByJson(LoginActivity.this, pa, "login");

                Boolean success = result.getSuccess();

                if (success) {
                    res=true;
                    Gson gson = new Gson();
                    UserBean userInfor = gson.fromJson(result.getResult(), UserBean.class);
                    // The raw reply JSON is saved under "userFunAllString" before any field is
                    // checked, so it is stored even when the check below marks the login as
                    // failed.
                    SharedPreUtils.setSharedString(LoginActivity.this, "userFunAllString", result.getResult());

                    String loginNo = userInfor.getUser().getLoginNo();
                    userInfor.getUser().setPassword(mPassword);
                    // Deletes any stored row with the same login number before inserting, which
                    // leaves one row per login number; that row carries the password typed here.
                    DbMaster.getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.LoginNo.eq(loginNo)).buildDelete().executeDeleteWithoutDetachingEntities();
                    DbMaster.getDaoSession().insert(userInfor.getUser());
                    Config.userBean = userInfor;

                    String str=result.getResult();
                    // The flag is set by a plain text search of the whole raw reply for a fixed
                    // marker string, not by reading a parsed field.
                    if (str != null && str.contains("披露复核")) {
                        Config.userBean.setHasPaiDan(true);
                    }

                    // A null user would already have thrown at getUser above and been caught
                    // below, so in practice this catches a missing user config; Config.userBean
                    // remains assigned even then.
                    if(Config.userBean == null || Config.userBean.getUser() == null || Config.userBean.getUserConfig() == null){
                        res= false;
                        msg="获取用户信息失败！";
                    }
                } else {
                    msg=result.getMessage();
                }
            } catch (Exception e) {
                // Any exception, whether from the network, JSON, Gson or the database, ends as
                // false with a single generic server-error message.
                res=false;
                msg="服务器异常！";
            }
            return res;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so that a new login can be started whatever the outcome.
            mAuthTask = null;
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (success) {
                // All tracked activities are closed before HomeActivity starts, so that screen
                // becomes the only one open.
                ActivityControlUtils.finishAll();
                // Logging out first means the CHLoginUtil session always switches to the new
                // account.
                CHLoginUtil.logout();
                CHLoginUtil.loginCH(mAccount, mPassword);

                //设置极光标签

                Set<String> tags = new HashSet<String>();
                // The push tag is the signed-in user's login number; the callback below ignores
                // the result.
                tags.add(Config.userBean.getUser().getLoginNo());

                JPushUtil.setTags(LoginActivity.this, tags, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });

                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
                // finish does not stop this method, so the saved-credential writes below still
                // run.
                finish();
                SharedPreUtils.setSharedString(LoginActivity.this, "username", mAccount);
                SharedPreUtils.setSharedString(LoginActivity.this, "password", mPassword);
                SharedPreUtils.setSharedString(LoginActivity.this, "isred", "3");
            } else {

                // Shows msg with an ImageView that has no image inserted at position 0 of the
                // toast's layout.
                Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
                LinearLayout toastView = (LinearLayout) toast.getView();
                ImageView imageCodeProject = new ImageView(getApplicationContext());
                toastView.addView(imageCodeProject, 0);
                toast.show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
