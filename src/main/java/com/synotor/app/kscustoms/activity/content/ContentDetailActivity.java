/*
 * Shows one of two read-only detail screens, chosen by the launching intent. With no
 * "AddressBookBean" extra, it shows the signed-in user's profile from Config.userBean. With one,
 * it shows that entry's company and contact fields, a fixed avatar, and a button that opens the
 * phone dialer with the entry's number. Both layouts share view ids and a back button handled in
 * onClick.
 */
package com.synotor.app.kscustoms.activity.content;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.AddressBookBean;
import com.synotor.app.kscustoms.domain.UserBean;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageView imAvatar;
    private List<AddressBookBean> mDate = new ArrayList<>();
    private Button imPhone;

    private String msg = "";
    private String type;
    private List<AddressBookBean> newData;
    private Boolean isSuccess;

    private AddressBookBean head;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The entry arrives as a Serializable extra; whether it is present alone decides the
        // layout and which method fills it.
        head = (AddressBookBean) intent.getSerializableExtra("AddressBookBean");
        type = intent.getStringExtra("type");
        if(head==null){
            setContentView(R.layout.persion_detail_activity);
            // Config.userBean must be set before this screen opens, because initData reads its
            // user and config objects directly.
            userBean = Config.userBean;
            StatusBarUtil.setStatusBarTranslucent(this, false, "");
            initData();
        }else{
            setContentView(R.layout.content_detail_activity);
            StatusBarUtil.setStatusBarTranslucent(this, false, "");
            initView();
        }
    }

    //用户信息
    private void initData() {
        // Fills the profile layout; the contact-information and regions views are reused here to
        // show the login date and the previous login date.
        title = (TextView) findViewById(R.id.title);
        title.setText("个人信息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_name)).setText(userBean.getUser().getUserName());
        ((TextView) findViewById(R.id.tv_contact)).setText(userBean.getUser().getLoginNo());
        ((TextView) findViewById(R.id.tv_unifiedSocialCreditCode)).setText(userBean.getUser().getCompanyCode());
        ((TextView) findViewById(R.id.tv_tradeName)).setText(userBean.getUser().getCompanyName());
        ((TextView) findViewById(R.id.tv_contactInformation)).setText(userBean.getUserConfig().getLOGIN_DATE());
        ((TextView) findViewById(R.id.tv_administrativeRregions)).setText(userBean.getUserConfig().getPRE_LOGIN_DATE());
    }

    //通讯录
    private void initView() {
        // Tracks this activity in ActivityControlUtils; onDestroy removes it again.
        ActivityControlUtils.addActivity(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("通讯信息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        imAvatar = (ImageView) findViewById(R.id.im_avatar);
        imPhone = (Button) findViewById(R.id.im_phone);
        imPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is involved.
                if(!head.getCONTACT_PHONE().isEmpty()){//如果电话号码不为空，启动电话界面
                    Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+head.getCONTACT_PHONE()));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果在Activity之外启动Activity，则需要调用 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                }else {
                    Toast.makeText(ContentDetailActivity.this,"对不起！此人未登记电话号码!",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Fills the labels from the entry; both the contact field and the name field show
        // CONTACT_PERSON.
        initListener();
    }

    //通讯录
    private void initListener() {
        ((TextView) findViewById(R.id.tv_unifiedSocialCreditCode)).setText(head.getORG_CODE());
        ((TextView) findViewById(R.id.tv_tradeName)).setText(head.getTRADE_NAME());
        ((TextView) findViewById(R.id.tv_administrativeRregions)).setText(head.getLOCAL_NAME());
        ((TextView) findViewById(R.id.tv_typOfEnterprise)).setText(head.getENT_NAME());
        ((TextView) findViewById(R.id.tv_customsCreditRating)).setText(head.getHG_CREDIT_NAME());
        ((TextView) findViewById(R.id.tv_qiye_juese)).setText(head.getTRADE_ROLE_NAME());
        ((TextView) findViewById(R.id.tv_contact)).setText(head.getCONTACT_PERSON());
        ((TextView) findViewById(R.id.tv_name)).setText(head.getCONTACT_PERSON());
        ((TextView) findViewById(R.id.tv_contactInformation)).setText(head.getCONTACT_PHONE());
        // Every entry gets the same bundled avatar image, loaded through Glide with center-crop
        // and a cross-fade.
        int avatar = R.mipmap.my_touxiang;
        Glide.with(this).load(Integer.valueOf(avatar)).centerCrop().crossFade().into(imAvatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs for both layouts, pairing with the addActivity call in initView.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
