/*
 * Provides the sign-in screen, which reuses two labelled inputs and one button for modes held in
 * curType: login, register, and editing the server address and port. updateLoginRegisterUI
 * relabels and refills the inputs for the current mode, and each text change or mode switch
 * re-runs isRegisterLoginBtEnable, so the button is enabled only when the visible inputs are
 * filled. In login mode the button validates the input, stores the credentials, encodes a JSON
 * user record and sends it through ApiRequestManager. A successful reply is decoded, its fields
 * are written to SharedPref, and ActivityMain is started before this screen finishes. In server
 * mode the button instead saves the address and port, resets the request manager and returns to
 * login mode.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.VideoBoxCore;
import com.elvenex.videoboxserver.base.BaseActivity;
import com.elvenex.videoboxserver.bean.ResponseItem;
import com.elvenex.videoboxserver.bean.UserItem;
import com.elvenex.videoboxserver.net.ApiRequestManager;
import com.elvenex.videoboxserver.ui.view.LoadingDialog;
import com.elvenex.videoboxserver.utils.CHLoginUtil;
import com.elvenex.videoboxserver.utils.SecurityUtil;
import com.zalbevo.core.CoreMain;
import com.zalbevo.core.utils.ActivityHelper;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.utils.NetUtil;
import com.zalbevo.core.utils.SharedPref;

import java.lang.ref.WeakReference;

/**
 * The activity is both the click listener for the four clickable views and the text watcher for
 * the three inputs, so one onClick and one afterTextChanged serve the whole screen.
 */
public class ActivityRegisterLogin extends BaseActivity implements View.OnClickListener , TextWatcher {
    // 用户账号
    private TextView userAccountTV;
    private EditText userAccountEt;
    // 用户密码
    private TextView userPasswordTV;
    private EditText userPasswordET;
    // 确认用户密码
    private TextView userPasswordRetryTV;
    private EditText userPasswordRetryET;
    // 登录或注册按钮
    private Button loginRegisterServerBT;
    // 忘记密码
    private TextView forgetPassword;
    // 跳转到注册或登录
    private TextView switchLoginRegisterTV;
    // 设置服务器地址
    private TextView serverSetTV;
    /**
     * Mode values for curType; TYPE_SERVER turns the account and password fields into address and
     * port fields.
     */
    private static final int TYPE_LOGIN = 1;
    private static final int TYPE_REG = 2;
    private static final int TYPE_SERVER = 3;
    /**
     * onClick moves this between TYPE_LOGIN and TYPE_SERVER, and isRegisterLoginBtEnable and
     * doLoginCheck read it to decide whether the confirmation field counts.
     */
    private int curType = TYPE_LOGIN;
    // 登录帐号
    private String account = "";
    //登录密码
    private String password = "";
    // 记录上次点击的时间
    private long lastClickTime;
    /**
     * With a limit of 1, the length check in doLoginCheck rejects only an empty password or an
     * empty confirmation.
     */
    private static final int PASSWORD_LENGTH_LIMIT = 1;
    // 是否开启注册功能
    private static final boolean OPEN_REGISTER = false;
    /**
     * A new dialog is created for each login request, and both response callbacks dismiss it.
     */
    private LoadingDialog progressDialog;
    /**
     * Request code matched by onActivityResult; only a RESULT_OK reply with this code opens the
     * main screen.
     */
    private static final int REQ_REGISTER_MORE_CODE = 200;
    /**
     * Static, but it reaches the activity only through a WeakReference, so a pending message does
     * not keep a finished screen alive.
     */
    private static WeakRefHandler mUiHandler;
    /**
     * Message code that makes WeakRefHandler open ActivityMain.
     */
    private static final int MSG_HANDLER_FAIL = 100;

    @Override
    public int getRoot() {
        return R.layout.activity_register_login;
    }

    @Override
    public void initView() {
        // Each initView replaces the static handler with one bound to this instance.
        mUiHandler = new WeakRefHandler(this);
        // 用户账号
        userAccountTV = findViewById(R.id.user_account_tv);
        userAccountEt = findViewById(R.id.user_account_et);
        // All three inputs share this activity as their watcher, so typing in any of them
        // re-evaluates the button state.
        userAccountEt.addTextChangedListener(this);
        // 用户密码
        userPasswordTV = findViewById(R.id.user_password_tv);
        userPasswordET = findViewById(R.id.user_password_et);
        userPasswordET.addTextChangedListener(this);
        // 确认用户密码
        userPasswordRetryTV = findViewById(R.id.user_password_retry_tv);
        userPasswordRetryET = findViewById(R.id.user_password_retry_et);
        userPasswordRetryET.addTextChangedListener(this);
        // 登录或注册按钮
        loginRegisterServerBT = findViewById(R.id.login_register_bt);
        loginRegisterServerBT.setOnClickListener(this);
        // The button stays disabled until afterTextChanged or a mode switch finds the required
        // fields filled.
        loginRegisterServerBT.setEnabled(false);
        // 忘记密码
        forgetPassword = findViewById(R.id.forget_password);
        forgetPassword.setOnClickListener(this);
        // 跳转到注册或登录
        switchLoginRegisterTV = findViewById(R.id.switch_login_register);
        switchLoginRegisterTV.setOnClickListener(this);
        serverSetTV = findViewById(R.id.set_server_ip_port);
        serverSetTV.setOnClickListener(this);

    }

    @Override
    public void restoreView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // Applies the initial login layout, since curType starts as TYPE_LOGIN.
        updateLoginRegisterUI();
    }

    /**
     * Reconfigures the shared label and input views for curType. Login restores the captured
     * account and password text, hides the confirmation row, and shows the switch link only when
     * OPEN_REGISTER is true. Register adds the confirmation row. Server mode turns the inputs into
     * address and port fields and the switch link into a back-to-login link.
     */
    private void updateLoginRegisterUI() {
        switch (curType){
            case TYPE_LOGIN:
                //隐藏注册的界面
                userPasswordRetryTV.setVisibility(View.GONE);
                userPasswordRetryET.setVisibility(View.GONE);
                //设置用户名
                userAccountTV.setText(R.string.user_account);
                userAccountEt.setHint(R.string.user_account_null);
                //设置密码
                userPasswordTV.setText(R.string.password);
                userPasswordET.setHint(R.string.pls_input_password);
                // The password field's input type is reset here because server mode changes it to
                // a numeric field.
                userPasswordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Refills the fields from the values captured when the screen left for server
                // mode; both are empty strings on first display, and each setText also fires
                // afterTextChanged.
                userAccountEt.setText(account);
                userPasswordET.setText(password);
                // 登录注册按钮
                loginRegisterServerBT.setText(R.string.login);
                // 切换按钮
                if(OPEN_REGISTER){
                    switchLoginRegisterTV.setVisibility(View.VISIBLE);
                }else{
                    switchLoginRegisterTV.setVisibility(View.GONE);
                }
                break;
            case TYPE_REG:
                switchLoginRegisterTV.setText(R.string.have_user_account);
                //显示注册的界面
                userPasswordRetryTV.setVisibility(View.VISIBLE);
                userPasswordRetryET.setVisibility(View.VISIBLE);
                //设置回登录
                loginRegisterServerBT.setText(R.string.register);
                break;
            case TYPE_SERVER:
                //隐藏注册的界面
                userPasswordRetryTV.setVisibility(View.GONE);
                userPasswordRetryET.setVisibility(View.GONE);
                //设置用户名
                userAccountTV.setText(R.string.ip_add);
                userAccountEt.setText(SharedPref.get().getString("key_ip", ApiRequestManager.IP_DEFAULT));
                userAccountEt.setHint(R.string.inpt_ip_add);
                userAccountEt.setInputType(InputType.TYPE_CLASS_TEXT);
                userAccountEt.setText(ApiRequestManager.IP_DEFAULT);
                //设置密码
                userPasswordTV.setText(R.string.port);
                userPasswordET.setText(SharedPref.get().getString("key_port", ApiRequestManager.PORT_DEFAULT));
                // In server mode the second field accepts digits only, for the port.
                userPasswordET.setInputType(InputType.TYPE_CLASS_NUMBER);
                userPasswordET.setHint(R.string.inpt_ip_port);
                userPasswordET.setText(ApiRequestManager.PORT_DEFAULT);
                // 登录注册按钮
                loginRegisterServerBT.setText(android.R.string.ok);
                // 切换按钮
                switchLoginRegisterTV.setVisibility(View.VISIBLE);
                switchLoginRegisterTV.setText(R.string.back_to_login);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Click debounce: a click less than 1000 ms after the last accepted click is ignored. For
        // example, clicks at 5000 ms and 5600 ms of elapsed time run only the first.
        // elapsedRealtime is monotonic, so wall-clock changes cannot skew the gap.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            // 若两次点击低于1秒则不执行
            return;
        }
        //更新点击时间
        lastClickTime = SystemClock.elapsedRealtime();
        int id = v.getId();
        if (id == R.id.login_register_bt) {
            // In login or register mode the button submits credentials; in server mode it saves
            // the server settings.
            if(curType == TYPE_LOGIN || curType == TYPE_REG){
                doLoginCheck();
            }else{
                serverSet();
            }
        } else if (id == R.id.switch_login_register) {
            // The switch link leaves server mode for login; in any other mode curType stays
            // unchanged and the layout is only refreshed.
            if(curType == TYPE_SERVER){
                curType = TYPE_LOGIN;
            }
            updateLoginRegisterUI();
            updateRegisterLoginBtEnableUI();
        } else if (id == R.id.forget_password) {
            Toast.makeText(this, R.string.contact_admin, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.set_server_ip_port) {
            // Entering server mode first copies the current login inputs into account and
            // password, before the fields are overwritten with address and port, so
            // updateLoginRegisterUI can restore them later.
            if(curType != TYPE_SERVER){
                curType = TYPE_SERVER;
                // 保存之前保存的登录账号
                account = userAccountEt.getText().toString();
                password = userPasswordET.getText().toString();
                updateLoginRegisterUI();
                updateRegisterLoginBtEnableUI();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The main screen opens and this one closes only for REQ_REGISTER_MORE_CODE returned with
        // RESULT_OK.
        if(requestCode == REQ_REGISTER_MORE_CODE && resultCode == RESULT_OK) {
            data.getExtras();
            // 跳转到主界面
            ActivityHelper.startActivity(this, getPackageName(), ActivityMain.class.getName());
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit of any of the three inputs, including the programmatic setText
        // calls in updateLoginRegisterUI.
        updateRegisterLoginBtEnableUI();
    }

    private void updateRegisterLoginBtEnableUI(){
        if(isRegisterLoginBtEnable()){
            loginRegisterServerBT.setEnabled(true);
        }else{
            loginRegisterServerBT.setEnabled(false);
        }
    }

    /**
     * Stores the two fields as key_ip and key_port with commit, which writes synchronously, so
     * both values are already written when resetApiRequest runs. It then returns to login mode and
     * refreshes the layout and button state.
     */
    private void serverSet(){
        // 服务器地址
        String ip = userAccountEt.getText().toString();
        SharedPref.get().edit().putString("key_ip",ip).commit();
        String port = userPasswordET.getText().toString();
        SharedPref.get().edit().putString("key_port", port).commit();
        ApiRequestManager.get().resetApiRequest();
        curType = TYPE_LOGIN;
        updateLoginRegisterUI();
        updateRegisterLoginBtEnableUI();
    }

    /**
     * Requires non-empty account and password fields, plus a non-empty confirmation in register
     * mode; in server mode the same two fields hold the address and port.
     */
    private boolean isRegisterLoginBtEnable(){
        if(TextUtils.isEmpty(userAccountEt.getText())
                || TextUtils.isEmpty(userPasswordET.getText())){
            return false;
        }
        if(curType == TYPE_REG){
            if(TextUtils.isEmpty(userPasswordRetryET.getText())){
                return false;
            }
        }
        return true;
    }

    /**
     * Checks in order: network availability, a non-empty account, the password length against
     * PASSWORD_LENGTH_LIMIT, and, in register mode, a matching confirmation. The first failure
     * shows a toast and stops. Input that passes is stored under user_account and user_password
     * before doLogin sends it.
     */
    private void doLoginCheck(){
        // 检查网络
        if (! NetUtil.isNetworkAvailable(VideoBoxCore.getInstance().get())) {
            Toast.makeText(VideoBoxCore.getInstance().get(), R.string.net_error_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        // 登录帐号
        String userAccount = userAccountEt.getText().toString();
        if (TextUtils.isEmpty(userAccount)) {
            Toast.makeText(this, R.string.user_account_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // 登录密码
        String userPassword = userPasswordET.getText().toString();
        // 重复密码
        String userPasswordRetry = userPasswordRetryET.getText().toString();
        // The confirmation length counts only in register mode, where its field is visible.
        if (userPassword.length() < PASSWORD_LENGTH_LIMIT
                || (curType == TYPE_REG && userPasswordRetry.length() < PASSWORD_LENGTH_LIMIT) ) {
            Toast.makeText(this, R.string.user_password_too_short, Toast.LENGTH_SHORT).show();
            return;
        }
        if(curType == TYPE_REG
                && !userPassword.equals(userPasswordRetry)){
            Toast.makeText(this, R.string.two_password_diffrent, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPref.get().edit().putString("user_account", userAccount).apply();
        SharedPref.get().edit().putString("user_password", userPassword).apply();

        // 登录
        doLogin(userAccount, userPassword);
    }

    private void gotoLoginMore(String token) {
    }

    /**
     * A static nested class keeps no implicit reference to the activity, and handleMessage does
     * nothing once the weakly held activity has been collected.
     */
    private static class WeakRefHandler extends Handler{
        private WeakReference<android.app.Activity> ref = null;
        public WeakRefHandler(Activity act){
            ref = new WeakReference<>(act);
        }
        @Override
        public void handleMessage(Message msg) {
            if(ref.get() != null){
                switch (msg.what){
                    // MSG_HANDLER_FAIL opens the main screen; every other message code is ignored.
                    case MSG_HANDLER_FAIL:
                        ActivityHelper.startActivity(ref.get(), ref.get().getPackageName(), ActivityMain.class.getName());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 登陆请求
     * @param account 登陆账号
     * @param password 登陆密码
     */

    private void doLogin(String account, String password) {
        // Serialises the account, the password and the device serial from CoreMain into JSON, then
        // encodes the JSON with SecurityUtil before it is sent.
        String data = JsonHelper.toJson(new UserItem(account, password, CoreMain.getSN()));
        data = SecurityUtil.encode(data);
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        LogUtil.e("登录");
        ApiRequestManager.get().login(data, new ApiRequestManager.ResponseCallback() {
            @Override
            public void onResponse(ResponseItem response) {
                progressDialog.dismiss();
                // Message code 100 is treated as wrong credentials: a toast is shown and the user
                // stays on this screen.
                if (response.getMsgCode() == 100) {
                    Toast.makeText(ActivityRegisterLogin.this, getString(R.string.accoutn_psd_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // When no address or port is stored yet, the defaults are written back, so both
                // keys are saved after a successful login.
                String ip = SharedPref.get().getString("key_ip", "");
                if (TextUtils.isEmpty(ip)) {
                    ip = ApiRequestManager.IP_DEFAULT;
                    SharedPref.get().edit().putString("key_ip",ip).apply();
                }
                String port = SharedPref.get().getString("key_port", "");
                if (TextUtils.isEmpty(port)) {
                    port = ApiRequestManager.PORT_DEFAULT;
                    SharedPref.get().edit().putString("key_port",port).apply();
                }
                // The reply payload is decoded with SecurityUtil and parsed into UserItem, and the
                // decoded JSON text is also passed to CHLoginUtil.
                String data = SecurityUtil.decode(response.getData());
                //登录成功保存用户信息
                UserItem userItem = JsonHelper.parse(data, UserItem.class);
                CHLoginUtil.saveLoginAnswer(data);

                SharedPref.get().edit().putString("key_department",userItem.getDepartment()).apply();
                CoreMain.setDKey(userItem.getDkey());// 设置dkey
                SharedPref.get().edit().putString("key_token",userItem.getToken()).apply();
                SharedPref.get().edit().putString("user_feature",userItem.getIconFeature()).apply();
                // The icon is stored as a full URL: the base URL from ApiRequestManager followed
                // by the icon path from the reply.
                String url = ApiRequestManager.get().getBaseUrl() + userItem.getIcon();
                SharedPref.get().edit().putString("user_icon",url).apply();
                SharedPref.get().edit().putString("user_name",userItem.getName()).apply();
                SharedPref.get().edit().putString("user_phone",userItem.getPhone()).apply();
                SharedPref.get().edit().putString("user_passport",userItem.getPassport()).apply();

                // 跳转到主界面
                ActivityHelper.startActivity(ActivityRegisterLogin.this, getPackageName(), ActivityMain.class.getName());
                // Finishing right after starting the main screen removes the login screen from the
                // back stack.
                finish();

            }

            @Override
            public void onFailure(Exception e) {
                // On failure the error is logged and the dialog is closed, and the form keeps its
                // contents for another attempt.
                Loger.e(e);
                progressDialog.dismiss();
            }
        });
    }
}
