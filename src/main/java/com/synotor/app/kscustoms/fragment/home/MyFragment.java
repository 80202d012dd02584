/*
 * Builds the profile ("我的") screen. On the first onCreateView it inflates the layout, fills the
 * name, company and role from Config.userBean, and routes every clickable row to this fragment's
 * onClick. onClick starts one activity per view id. The root view is cached, so later view
 * creations reuse it instead of rebuilding it. The car row appears only when Config.getLoginJS()
 * returns 4.
 */
package com.synotor.app.kscustoms.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.car.CarInfoActivity;
import com.synotor.app.kscustoms.activity.content.ContentDetailActivity;
import com.synotor.app.kscustoms.activity.home.TaxCalculationActivity;
import com.synotor.app.kscustoms.activity.message.MessageActivity;
import com.synotor.app.kscustoms.activity.my.AboutActivity;
import com.synotor.app.kscustoms.activity.my.MySafetyActivity;
import com.synotor.app.kscustoms.activity.tuijian.YingyongActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.utils.LogUtil;

@SuppressLint("ValidFragment")
public class MyFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached across view re-creation: while it is non-null, initView has already run, so the texts
     * and click listeners are set only once per fragment instance.
     */
    private View rootView;

    private Context mContext;
    private LayoutInflater inflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The attached Bundle is empty and this class never reads an argument from it.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.e("MyFragment   onCreateView");
        // The first call inflates with attachToRoot false so the container adds the view itself;
        // later calls return the same cached view.
        if (rootView == null) {
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.my, container, false);
            // initView reads Config.userBean and its user and userConfig without null checks, so
            // login data must be in place before this view is first created or it throws
            // NullPointerException.
            initView();
        } else {
            // A View can have only one parent, so the cached view is detached from its previous
            // container before being returned; otherwise adding it to the new container throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    //	初始化
    private void initView() {
        ((ImageButton) rootView.findViewById(R.id.title_back)).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.title)).setText("我的");

        ((TextView) rootView.findViewById(R.id.tv_name))
                .setText(Config.userBean.getUser().getUserName());

        ((TextView) rootView.findViewById(R.id.tv_company))
                .setText(Config.userBean.getUserConfig().getTRADE_NAME());

        ((TextView) rootView.findViewById(R.id.tv_role_name))
                .setText(Config.userBean.getUserConfig().getROLENAME());

        //应用
        RelativeLayout rl_yingyong = (RelativeLayout) rootView.findViewById(R.id.rl_yingyong);
        // Every clickable view registers this fragment as its listener, and onClick tells them
        // apart by view id.
        rl_yingyong.setOnClickListener(this);
        //二维码
        ImageView iv_erweima = (ImageView) rootView.findViewById(R.id.iv_erweima);
        iv_erweima.setOnClickListener(this);

        //账号与安全
        RelativeLayout rl_zhanghao = (RelativeLayout) rootView.findViewById(R.id.rl_zhanghao);
        rl_zhanghao.setOnClickListener(this);
//        密码信息
        RelativeLayout rl_passwordinfo = (RelativeLayout) rootView.findViewById(R.id.rl_passwordinfo);
        rl_passwordinfo.setOnClickListener(this);
//        消息
        RelativeLayout rl_message = (RelativeLayout) rootView.findViewById(R.id.rl_message);
        rl_message.setOnClickListener(this);
//        单位信息
        RelativeLayout rl_userinfo = (RelativeLayout) rootView.findViewById(R.id.rl_userinfo);
        rl_userinfo.setOnClickListener(this);
//         税费计算
        RelativeLayout rl_suifei = (RelativeLayout) rootView.findViewById(R.id.rl_suifei);
        rl_suifei.setOnClickListener(this);
//        个人信息
        LinearLayout ll_userinfor = (LinearLayout) rootView.findViewById(R.id.ll_userinfor);
        ll_userinfor.setOnClickListener(this);

        // The car row and its divider line are toggled together so no stray line is left behind
        // when the row is hidden.
        View view_mycar_line = rootView.findViewById(R.id.view_mycar_line);
        RelativeLayout rl_carinfo = (RelativeLayout) rootView.findViewById(R.id.rl_carinfo);
        rl_carinfo.setOnClickListener(this);

        // Only a return value of 4 shows both views; any other value, e.g. 3, sets both to GONE so
        // they take no space in the layout.
        if (4 == Config.getLoginJS()) {
            view_mycar_line.setVisibility(View.VISIBLE);
            rl_carinfo.setVisibility(View.VISIBLE);
        } else {
            view_mycar_line.setVisibility(View.GONE);
            rl_carinfo.setVisibility(View.GONE);
        }

    }

    /**
     * Nothing is refreshed here, so the name, company and role stay as they were read at first
     * inflation, even if Config.userBean changes later.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    //	点击事件
    @Override
    public void onClick(View v) {
        // A fresh Intent is built per click with only the target class set and no extras.
        Intent intent = new Intent();
        // Ids not matched below fall to default, and the unused intent is dropped without starting
        // anything.
        switch (v.getId()) {
            case R.id.rl_message://消息
                intent.setClass(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_suifei://税费
                intent.setClass(getActivity(), TaxCalculationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_yingyong://应用
                intent.setClass(getActivity(), YingyongActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_zhanghao://账号与安全
                intent.setClass(getActivity(), MySafetyActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_passwordinfo://密码信息
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            // Three entries (iv_erweima, rl_userinfo, ll_userinfor) start ContentDetailActivity
            // with identical extra-less intents, so the started activity cannot tell which entry
            // opened it.
            case R.id.iv_erweima://二维码
                intent.setClass(getActivity(), ContentDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_carinfo://我的车辆
                intent.setClass(getActivity(), CarInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_userinfo://单位信息
                intent.setClass(getActivity(), ContentDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_userinfor://个人信息
                intent.setClass(getActivity(), ContentDetailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
