/*
 * Builds the home screen fragment for a signed-in user. It inflates one layout once and keeps it,
 * shows or hides whole sections by the login type from Config.getLoginJS() and the user's role
 * code, and routes each tile tap through onClick to a target activity. Most tiles pass two gates
 * before launching: a fixed list of refused login types, then getCanitans, which searches the menu
 * string saved in shared preferences under "userFunAllString". The MenuAdapter grid has its own
 * click routing by string id. A background AsyncTask fetches the weather and fills the temperature
 * text and icon if the fragment is still added.
 */
package com.synotor.app.kscustoms.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synotor.app.kscustoms.MyApplication;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.chayan.BLRActivity;
import com.synotor.app.kscustoms.activity.chayan.MyCheckMainActivity;
import com.synotor.app.kscustoms.activity.chayan.PDZYListActivity;
import com.synotor.app.kscustoms.activity.chayan.ZHCYBHQRorQXActivity;
import com.synotor.app.kscustoms.activity.chayan.ZHCYGQHDctivity;
import com.synotor.app.kscustoms.activity.content.AddressBookActivity;
import com.synotor.app.kscustoms.activity.dingcan.DingcanMainActivity;
import com.synotor.app.kscustoms.activity.dingcan.OrderApplyActivity;
import com.synotor.app.kscustoms.activity.g2check.G2CheckOrderActivity;
import com.synotor.app.kscustoms.activity.home.KSIntroductionActivity;
import com.synotor.app.kscustoms.activity.home.TaxCalculationActivity;
import com.synotor.app.kscustoms.activity.login.SelectAccountLoginActivity;
import com.synotor.app.kscustoms.activity.message.DirectionalPushActivity;
import com.synotor.app.kscustoms.activity.message.MessageActivity;
import com.synotor.app.kscustoms.activity.message.ReadingFeedbackActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuHistoryActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuListActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuYuYueSLActivity;
import com.synotor.app.kscustoms.activity.yuanchen.YuanChenPaiDanActivity;
import com.synotor.app.kscustoms.activity.yuanchen.YuanChenWoDePaiDanActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueCXActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSQActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuyueGLActivity;
import com.synotor.app.kscustoms.activity.zhangce.ZhangCeGLActivity;
import com.synotor.app.kscustoms.activity.zhangce.ZhangCeYJActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PiLuCXActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.ZhuDongPLActivity;
import com.synotor.app.kscustoms.adapter.home.MenuAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.utils.ConfigUtils;
import com.synotor.app.kscustoms.domain.ApplyTable;
import com.synotor.app.kscustoms.domain.CityData;
import com.synotor.app.kscustoms.domain.FunctionBean;
import com.synotor.app.kscustoms.domain.WeatherData;
import com.synotor.app.kscustoms.domain.WeatherInfor;
import com.synotor.app.kscustoms.utils.ACache;
import com.synotor.app.kscustoms.utils.ApplyTableManager;
import com.synotor.app.kscustoms.utils.ContextUtil;
import com.synotor.app.kscustoms.utils.DeviceUtil;
import com.synotor.app.kscustoms.utils.HttpPostJson;
import com.synotor.app.kscustoms.utils.LogUtil;
import com.synotor.app.kscustoms.utils.SharedPreUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.banner.SlideShowView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 可折叠的ServiceFragment    新样式主页的展示
 */
@SuppressLint("ValidFragment")
public class ServiceFragment extends Fragment implements View.OnClickListener {


	/**
	 * Inflated on the first onCreateView and kept afterwards; later calls reuse it instead of
	 * inflating again, so every view field below stays bound to this one tree.
	 */
	private View rootView;
	/**
	 * Set in onAttach and used for the preference read in getCanitans and for the toast shown for
	 * unknown grid ids.
	 */
	private Context mContext;

	/**
	 * Section containers whose visibility initView decides from the fetched menu groups and the
	 * login type; setVisible runs last and overrides some of those choices.
	 */
	private LinearLayout ll_shfw;
	private LinearLayout ll_shfw_st;
	private LinearLayout ll_yygl_cykkz;
	private LinearLayout ll_yygl_qy;
	private LinearLayout ll_yygl_cykky;
	private LinearLayout ll_msg_hg;
	private LinearLayout ll_msg_gl_qy;
	private LinearLayout ll_msg_cz;
	private LinearLayout ll_zcbh;
	private LinearLayout ll_zdpl_jckky;
	private LinearLayout PLSH_KY;
	private LinearLayout ll_zdpl_jckkz;
	private LinearLayout TXL_CZ;
	//获取当前的天气的 imageView 的区分
	private ImageView iv_weather_pic;
	// 外网的 我的消息
	private LinearLayout WDXX_ST;
	// 外网的 调查管理 学习关键字// 调查审批
	private LinearLayout LL_DCGL_ST;
	// 外网的 预约申请 学习关键字// 预约受理
	private LinearLayout YYSL;
	// 可知的受理统计
	private LinearLayout YYCX_KZ;
	// 预约申请
	private LinearLayout YYSQ;
	// 企业的预约查询
	private LinearLayout YYCX_QY;
	// 可知预约受理
	private LinearLayout YYSL_KY;
	// 可以预约查询
	private LinearLayout YYCX_KY;
	// 我的消息
	private LinearLayout WDXX;
	//城市的这个人消息
	private LinearLayout WDXX_SJ;
	// 意见反馈
	private LinearLayout YDFK;
	// 通讯录
	private LinearLayout TXL;
	// 企业的消息
	private LinearLayout WDXX_QY;
	// 城市的消息
	private LinearLayout WDXX_CZ;
	// 在册预警
	private LinearLayout ZCYJ;
	// 在册预警 的文本
	private TextView BT_ZCYJ;
	// 批量赏成果
	private LinearLayout PLSK;
	// 批量查询的 可以查询
	private LinearLayout PLCX_KY;
	// 派单指引
	private LinearLayout PDZY;
	// 批量查询 可知查询
	private LinearLayout PLCX_KZ;
	// 批量查询 企业
	private LinearLayout PLCX_QY;
	// 批量预览
	private LinearLayout PLYS;
	// 企业账号的这个 展示
	private LinearLayout ZHCY_QY;
	// 企业登记的布鲁人
	private LinearLayout QYBLR;
	// 企业的登记分析
	private LinearLayout QYCYDJ;
	// 企业的人口申请
	private LinearLayout QYRKSQ;
	// 企业人口审核
	private LinearLayout QYRKSP;
	// 企业的特性指引
	private LinearLayout QYTXZY;
	// 海关的账号  的认证
	private LinearLayout ZHCY_HG;
	// 海关的派单指引
	private LinearLayout HGCYPDZY;
	// 海关的派单历史
	private LinearLayout HGPDLS;
	// 海关的抽样归纳
	private LinearLayout HGCYGJ;
	// 海关的协作指引
	private LinearLayout HGXZZY;
	// 海关的关系互动
	private LinearLayout HGGQHD;
	// 海关的人口审批
	private LinearLayout HGRKSP;
	// 海关的 特性预警
	private LinearLayout HGTXSP;
	// 城市账号的显示
	private LinearLayout ZHCY_CZ;
	// 城市 边远图查
	private LinearLayout CZBYJD;
	// 城市 边远确认
	private LinearLayout CZBHQR;
	// 城指我的稽查城市
	private LinearLayout CZWDCY;
	// 城市人口管理
	private LinearLayout CZRKGL;
	// 城市账号的显示.须
	private LinearLayout ZHCY_SJ;
	// 如进人口审核所有城 报送人口
	private LinearLayout SJRKSQ;


	private View app_ll_yysl_zhuanjia_line;
	/**
	 * Only the IME search action is handled, and search() hides the keyboard without reading the
	 * entered text.
	 */
	private EditText et_search;// 搜索
	private ImageView iv_search;
	private LinearLayout ll_search;
	private TextView tv_whfw;
	private AppBarLayout app_bar;
	private FrameLayout fl;

	private Toolbar toolbar;
	private LinearLayout ll_menu;
	// 热线查询 企业展示页面
	private LinearLayout app_ll_hujiao_zhongxin;
	private LinearLayout app_ll_xinxi_jiaohu;
	private LinearLayout app_ll_hujiao_zhongxin_lishi_jilu;
	private LinearLayout app_ll_xinxi_jiaohu_lishi_jilu;
	private LinearLayout app_ll_yuanchen_paidan;
	private LinearLayout app_ll_yysl_zhuanjia;
	private LinearLayout app_yczf_zjjs_yysl;
	private LinearLayout app_yuanchen_my_paidan;
	private LinearLayout app_yuanchen_paidan_lsjl;
	private LinearLayout APP_LL_XXJH_HG;
	private LinearLayout APP_LL_YCZF_HG;
	private RecyclerView recycler_menu;
	/**
	 * Created in initView from getMenus(). The red-point methods and onResume refresh it, and
	 * getMenuAdapter hands it to the host, returning null before the view is first created.
	 */
	private MenuAdapter menuAdapter;

	/**
	 * Host callback set through setOnButtonClick. Only the grid item "1008" calls it, and that
	 * item does nothing while it is null.
	 */
	private OnButtonClick onButtonClick;
	private LinearLayout LL_DCGL;// 调查管理 （普通企业用)
	private LinearLayout LL_DCSQ;// 调查申请 (海关用)
	//水滴图
	private RelativeLayout rl_weather;
	private FrameLayout.LayoutParams params;
	private TextView tv_wendu;
	private TextView tv_name;
	private LayoutInflater inflater;
    /**
     * Keeps the context the fragment is attached to in mContext, for getCanitans and toasts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


	/**
	 * Public no-argument constructor, which the framework needs to recreate the fragment; callers
	 * use newInstance.
	 */
	public ServiceFragment() {
	}

	// 定位地图
	private TextView tv_location;

	/**
	 * Creates the fragment with an empty argument bundle; nothing in this class reads arguments
	 * back.
	 */
	public static ServiceFragment newInstance() {
		ServiceFragment applyFragment = new ServiceFragment();
		Bundle args = new Bundle();
		applyFragment.setArguments(args);
		return applyFragment;
	}

	public MenuAdapter getMenuAdapter() {
		return this.menuAdapter;
	}

	/**
	 * Writes "2" under the "isred" preference key, then rebinds the grid. Before onCreateView has
	 * run, menuAdapter is null, so only the preference changes. Grid item "1004" overwrites the
	 * same key with "3" when tapped.
	 */
	public void addRedPoint(){
		SharedPreUtils.setSharedString(MyApplication.getAppContext(),"isred","2");
		if(null != menuAdapter){
			menuAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Removes the "isred" key rather than writing a value, then rebinds the grid if it already
	 * exists.
	 */
	public void deleteRedPoiint(){
		SharedPreUtils.removeShared(MyApplication.getAppContext(),"isred");
		if(null != menuAdapter){
			menuAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.e("ServiceFragment   onCreateView");
		// First call: inflate, bind all views and start the weather request. Later calls reuse the
		// cached tree, so the weather is fetched once per fragment instance rather than once per
		// view recreation.
		if (rootView == null) {
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.service_fold_new1, container, false);
			initView();
			//请求天气
			new getWeather().execute();

		} else {
			// A reused view may still sit in the container from the previous pass. Android throws
			// IllegalStateException when a view that already has a parent is added again, so it is
			// detached first.
			ViewGroup parent = (ViewGroup) rootView
					.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private float totalHeight;
	private float offSetHeight;
	private float toolBarHeight;
	private float llHeight;
	private float llOffDistance;
	private float llHeightOffScale;
	private float llOffDistanceScale;

	/**
	 * Binds the views and registers this fragment as listener on the tiles that onClick handles.
	 * It then sets section visibility from the fetched menu groups, builds the banner and the menu
	 * grid, and ends with setVisible. It must run after rootView is inflated and after
	 * Config.userBean is filled, because the user name and the role code are read from it
	 * directly.
	 */
	private void initView() {
 	    // The status bar height becomes the top margin of the weather block so the block sits
 	    // below the bar; each side gets 10 dp.
 	    int navigationHeight = MyApplication.getStatusBarHeight(ContextUtil.get());
		//这个是适布局的问题
		rl_weather = (RelativeLayout) rootView.findViewById(R.id.rl_weather);
		// The cast requires rl_weather's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_weather.getLayoutParams();

		layoutParams.setMargins(DeviceUtil.dp2px(10), navigationHeight, DeviceUtil.dp2px(10), 0);
		rl_weather.setLayoutParams(layoutParams);

		ll_shfw = (LinearLayout) rootView.findViewById(R.id.ll_shfw);
		ll_shfw_st = (LinearLayout) rootView.findViewById(R.id.ll_shfw_st) ;
		ll_yygl_cykkz = (LinearLayout) rootView.findViewById(R.id.ll_yygl_cykkz);
		ll_yygl_qy = (LinearLayout) rootView.findViewById(R.id.ll_yygl_qy);
		ll_yygl_cykky = (LinearLayout) rootView.findViewById(R.id.ll_yygl_cykky);
		ll_msg_hg = (LinearLayout) rootView.findViewById(R.id.ll_msg_hg);
		ll_msg_gl_qy = (LinearLayout) rootView.findViewById(R.id.ll_msg_gl_qy);
		ll_msg_cz = (LinearLayout) rootView.findViewById(R.id.ll_msg_cz);
		ll_zcbh = (LinearLayout) rootView.findViewById(R.id.ll_zcbh);
		ll_zdpl_jckky = (LinearLayout) rootView.findViewById(R.id.ll_zdpl_jckky);
		PLSH_KY = (LinearLayout) rootView.findViewById(R.id.PLSH_KY);
		PLSH_KY.setOnClickListener(this);
		ll_zdpl_jckkz = (LinearLayout) rootView.findViewById(R.id.ll_zdpl_jckkz);
		TXL_CZ = (LinearLayout) rootView .findViewById(R.id.TXL_CZ);
		TXL_CZ.setOnClickListener(this);
		iv_weather_pic = (ImageView) rootView.findViewById(R.id.iv_weather_pic);

		WDXX_ST = (LinearLayout) rootView.findViewById(R.id.WDXX_ST);
		WDXX_ST.setOnClickListener(this);
		//调查管理意见 调查申请
		LL_DCGL_ST = (LinearLayout) rootView .findViewById(R.id.LL_DCGL_ST);
		LL_DCGL_ST.setOnClickListener(this);
		// 预约受理
		YYSL = (LinearLayout) rootView.findViewById(R.id.YYSL);
		YYSL.setOnClickListener(this);
		//可知的预约查询
		YYCX_KZ = (LinearLayout) rootView.findViewById(R.id.YYCX_KZ);
		YYCX_KZ.setOnClickListener(this);

		// 预约申请 企业的
		YYSQ = (LinearLayout) rootView.findViewById(R.id.YYSQ);
		YYSQ.setOnClickListener(this);
		// 预约查询 企业展示
		YYCX_QY = (LinearLayout) rootView.findViewById(R.id.YYCX_QY);
		YYCX_QY.setOnClickListener(this);
		// 可知预约受理
		YYSL_KY = (LinearLayout) rootView.findViewById(R.id.YYSL_KY);
		YYSL_KY.setOnClickListener(this);
		// 可知预约查询
		YYCX_KY = (LinearLayout) rootView.findViewById(R.id.YYCX_KY);
		YYCX_KY.setOnClickListener(this);
		// 我的消息
		WDXX = (LinearLayout) rootView.findViewById(R.id.WDXX);
		WDXX.setOnClickListener(this);
		// 海关公司的这个我的消息
		WDXX_SJ = (LinearLayout) rootView.findViewById(R.id.WDXX_SJ);
		WDXX_SJ.setOnClickListener(this);
		// 意见反馈
		YDFK = (LinearLayout) rootView.findViewById(R.id.YDFK);
		YDFK.setOnClickListener(this);
		// 通讯录
		TXL = (LinearLayout) rootView.findViewById(R.id.TXL);
		TXL.setOnClickListener(this);
		// 企业的消息
		WDXX_QY = (LinearLayout) rootView.findViewById(R.id.WDXX_QY);
		WDXX_QY.setOnClickListener(this);
		// 城的消息
		WDXX_CZ = (LinearLayout) rootView.findViewById(R.id.WDXX_CZ);
		WDXX_CZ.setOnClickListener(this);

		// 在册预警
		ZCYJ = (LinearLayout) rootView.findViewById(R.id.ZCYJ);
		ZCYJ.setOnClickListener(this);
		BT_ZCYJ = (TextView) rootView.findViewById(R.id.BT_ZCYJ);
		BT_ZCYJ.setOnClickListener(this);
		// 批量赏赐
		PLSK = (LinearLayout) rootView.findViewById(R.id.PLSK);
		PLSK.setOnClickListener(this);
		PLCX_KY = (LinearLayout) rootView.findViewById(R.id.PLCX_KY);
		PLCX_KY.setOnClickListener(this);

		// 派单指引
		PDZY = (LinearLayout) rootView.findViewById(R.id.PDZY);
		PDZY.setOnClickListener(this);
		// 批量查询 可知预约
		PLCX_KZ = (LinearLayout) rootView.findViewById(R.id.PLCX_KZ);
		PLCX_KZ.setOnClickListener(this);
		// 批量查询 企业的展示
		PLCX_QY = (LinearLayout) rootView.findViewById(R.id.PLCX_QY);
		PLCX_QY.setOnClickListener(this);

		// 企业展示的批量预览
		PLYS = (LinearLayout) rootView.findViewById(R.id.PLYS);
		PLYS.setOnClickListener(this);

		// 市海关的这个显示
		ZHCY_QY = (LinearLayout) rootView.findViewById(R.id.ZHCY_QY);
		// 布鲁人
		QYBLR = (LinearLayout) rootView.findViewById(R.id.QYBLR);
		// 企业登记分析
		QYCYDJ = (LinearLayout) rootView.findViewById(R.id.QYCYDJ);
		// 企业的人口申请申请
		QYRKSQ = (LinearLayout) rootView.findViewById(R.id.QYRKSQ);
		// 企业的人口审核
		QYRKSP = (LinearLayout) rootView.findViewById(R.id.QYRKSP);
		// 企业的特殊指引
		QYTXZY = (LinearLayout) rootView.findViewById(R.id.QYTXZY);
		QYBLR.setOnClickListener(this);
		QYCYDJ.setOnClickListener(this);
		QYRKSQ.setOnClickListener(this);
		QYRKSP.setOnClickListener(this);
		QYTXZY.setOnClickListener(this);



		// 海关账号的这个展示
		ZHCY_HG = (LinearLayout) rootView.findViewById(R.id.ZHCY_HG);
		// 待审结的的 派单指引
		HGCYPDZY = (LinearLayout) rootView.findViewById(R.id.HGCYPDZY);
		// 海关的 派单流失
		HGPDLS = (LinearLayout) rootView.findViewById(R.id.HGPDLS);
		// 海关的抽样归纳
		HGCYGJ = (LinearLayout) rootView.findViewById(R.id.HGCYGJ);
		// 海关的协作指引
		HGXZZY = (LinearLayout) rootView.findViewById(R.id.HGXZZY);
		// 海关的关系互动
		HGGQHD = (LinearLayout) rootView.findViewById(R.id.HGGQHD);
		// 海关的人口审批
		HGRKSP = (LinearLayout) rootView.findViewById(R.id.HGRKSP);
		HGTXSP = (LinearLayout) rootView.findViewById(R.id.HGTXSP);
		
		HGCYPDZY.setOnClickListener(this);
		HGPDLS.setOnClickListener(this);
		HGCYGJ.setOnClickListener(this);
		HGXZZY.setOnClickListener(this);
		HGGQHD.setOnClickListener(this);
		HGRKSP.setOnClickListener(this);
		HGTXSP.setOnClickListener(this);
		

		// 城市账号的展示
		ZHCY_CZ = (LinearLayout) rootView.findViewById(R.id.ZHCY_CZ);
		// 城市的边远图查
		CZBYJD = (LinearLayout) rootView.findViewById(R.id.CZBYJD);
		// 城市的边远图查
		CZBHQR = (LinearLayout) rootView.findViewById(R.id.CZBHQR);
		// 城市的我的稽查人员
		CZWDCY = (LinearLayout) rootView.findViewById(R.id.CZWDCY);
		// 城市的人口管理
		CZRKGL = (LinearLayout) rootView.findViewById(R.id.CZRKGL);

		CZBYJD.setOnClickListener(this);
		CZBHQR.setOnClickListener(this);
		CZWDCY.setOnClickListener(this);
		CZRKGL.setOnClickListener(this);

		// 是不是须布鲁
		ZHCY_SJ = (LinearLayout) rootView.findViewById(R.id.ZHCY_SJ);
		SJRKSQ = (LinearLayout) rootView.findViewById(R.id.SJRKSQ);
		SJRKSQ.setOnClickListener(this);

		// 热线中心 进入人员绑定 和信息绑定
		app_ll_hujiao_zhongxin = (LinearLayout) rootView
				.findViewById(R.id.app_ll_hujiao_zhongxin);
		app_ll_xinxi_jiaohu = (LinearLayout) rootView
				.findViewById(R.id.app_ll_xinxi_jiaohu);

		//行邮的loginJS 为4 的信息
		app_ll_hujiao_zhongxin_lishi_jilu = (LinearLayout) rootView.findViewById(R.id.app_ll_hujiao_zhongxin_lishi_jilu);
		app_ll_xinxi_jiaohu_lishi_jilu = (LinearLayout) rootView.findViewById(R.id.app_ll_xinxi_jiaohu_lishi_jilu);

 		app_yczf_zjjs_yysl = (LinearLayout) rootView.findViewById(R.id.app_yczf_zjjs_yysl);
		app_ll_yuanchen_paidan = (LinearLayout) rootView
				.findViewById(R.id.app_ll_yuanchen_paidan);
		app_yuanchen_my_paidan = (LinearLayout) rootView
				.findViewById(R.id.app_yuanchen_my_paidan);
		app_yuanchen_paidan_lsjl = (LinearLayout) rootView .findViewById(R.id.app_yuanchen_paidan_lsjl);
		app_ll_yysl_zhuanjia_line = (View) rootView .findViewById(R.id.app_ll_yysl_zhuanjia_line);
		app_ll_yysl_zhuanjia = (LinearLayout) rootView .findViewById(R.id.app_ll_yysl_zhuanjia);
		APP_LL_XXJH_HG = (LinearLayout) rootView .findViewById(R.id.APP_LL_XXJH_HG);
		APP_LL_YCZF_HG = (LinearLayout) rootView .findViewById(R.id.APP_LL_YCZF_HG);


		app_ll_yuanchen_paidan.setOnClickListener(this);
		app_yuanchen_paidan_lsjl.setOnClickListener(this);
		app_yuanchen_my_paidan.setOnClickListener(this);
		app_yczf_zjjs_yysl.setOnClickListener(this);
		app_ll_hujiao_zhongxin.setOnClickListener(this);
		app_ll_xinxi_jiaohu.setOnClickListener(this);
		app_ll_hujiao_zhongxin_lishi_jilu.setOnClickListener(this);
		app_ll_xinxi_jiaohu_lishi_jilu.setOnClickListener(this);
		// ll_YHJLD is not kept in a field; it only needs its click listener.
		rootView.findViewById(R.id.ll_YHJLD).setOnClickListener(this);
        tv_wendu = (TextView) rootView.findViewById(R.id.tv_wendu);
		tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		// The user name comes straight from Config.userBean; tapping it opens the account
		// selection screen through onClick.
		tv_name.setText(Config.userBean.getUser().getUserName());
		tv_name.setOnClickListener(this);
		//获取调查管理调查申请  判断显示情况
		LL_DCGL = (LinearLayout) rootView.findViewById(R.id.LL_DCGL);
		LL_DCSQ = (LinearLayout) rootView.findViewById(R.id.LL_DCSQ);
		LL_DCGL.setOnClickListener(this);
		LL_DCSQ.setOnClickListener(this);
		// Each ToolUtils.getMenu block below acts only when its group is non-null. For a null
		// group the sections keep their layout default unless setVisible changes them afterwards.
		List<FunctionBean> menuYYGL = ToolUtils.getMenu("YYGL");
		if (menuYYGL != null) {
			// Example: login type 1 with role code "RL_ZH_CYKZ" shows ll_yygl_cykkz, and any other
			// role code shows ll_yygl_cykky. Types other than 0 and 1 hide ll_yygl_qy.
			if (Config.getLoginJS() == 0) {
				ll_yygl_qy.setVisibility(View.VISIBLE);
			} else if (1 == Config.getLoginJS()) {
				if ("RL_ZH_CYKZ".equals(Config.userBean.getUserConfig().getROLECODE())) {
					ll_yygl_cykkz.setVisibility(View.VISIBLE);
				} else {
					ll_yygl_cykky.setVisibility(View.VISIBLE);
				}
			} else {
				ll_yygl_qy.setVisibility(View.GONE);
			}
		}
		List<FunctionBean> menuXXGL = ToolUtils.getMenu("XXGL");
		if (menuXXGL != null) {
			// Login types map to separate message sections: 0 shows ll_msg_gl_qy, 1 shows
			// ll_msg_hg, 2 shows ll_msg_cz, and 4 hides all three.
			if (Config.getLoginJS() == 0) {
				ll_msg_gl_qy.setVisibility(View.VISIBLE);
			} else if (1 == Config.getLoginJS()) {
				ll_msg_hg.setVisibility(View.VISIBLE);
			} else if(4 == Config.getLoginJS()){
				ll_msg_cz.setVisibility(View.GONE);
				ll_msg_hg.setVisibility(View.GONE);
				ll_msg_gl_qy.setVisibility(View.GONE);
			}else if(2 == Config.getLoginJS()){
				ll_msg_cz.setVisibility(View.VISIBLE);
			}else if(3 == Config.getLoginJS()){
				ll_msg_hg.setVisibility(View.GONE);
				ll_msg_gl_qy.setVisibility(View.GONE);
			}else if(4 == Config.getLoginJS()){
				ll_msg_hg.setVisibility(View.GONE);
				ll_msg_gl_qy.setVisibility(View.GONE);
			}else {
				ll_msg_hg.setVisibility(View.GONE);
			}
		}
		List<FunctionBean> menuZDPL = ToolUtils.getMenu("ZDPL");

		// This group writes ll_msg_gl_qy too, the same view as the message block above, so for any
		// type other than 1 this later write decides. Type 1 shows ll_zdpl_jckkz for role
		// "ZHHGJCKKZ" and ll_zdpl_jckky for any other role.
		if (menuZDPL != null) {
			if (Config.getLoginJS() == 0) {
				ll_msg_gl_qy.setVisibility(View.VISIBLE);
			} else if (1 == Config.getLoginJS()) {
				if ("ZHHGJCKKZ".equals(Config.userBean.getUserConfig().getROLECODE())) {
					ll_zdpl_jckkz.setVisibility(View.VISIBLE);
				} else {
					ll_zdpl_jckky.setVisibility(View.VISIBLE);
				}
			} else {
				ll_msg_gl_qy.setVisibility(View.GONE);
			}
		}

		/*
		 * 针对en_ZHCY
		 * */
		List<FunctionBean> menuZHCY = ToolUtils.getMenu("ZHCY");
		List<String> mlist = new ArrayList<>();
		if (menuZHCY != null && menuZHCY.size() > 0) {
			for (FunctionBean functionBean : menuZHCY) {
				String url = functionBean.getURL();
				mlist.add(url);
			}
			SharedPreUtils.getSharedString(mContext, "userFunAllString", "");
			if (Config.getLoginJS() == 0) {
				// 企业账号
			} else if (1 == Config.getLoginJS()) {
				// 是海关
			} else if (2 == Config.getLoginJS()) {
				// 城市
			} else if (3 == Config.getLoginJS()) {
				//须布鲁人员
			} else if (4 == Config.getLoginJS()) {
				//行邮管理员
			}
		}
		//行邮信息交互的
		List<FunctionBean> menuXXJH = ToolUtils.getMenu("XXJH");
		// Type 1 shows APP_LL_XXJH_HG whatever the role code, because both role branches do the
		// same; every other type hides it. setVisible shows it again for type 1.
		if (null != menuXXJH) {
			if (Config.getLoginJS() == 0) {
				// 企业账号
				APP_LL_XXJH_HG.setVisibility(View.GONE);
			} else if (1 == Config.getLoginJS()) {
				if ("RL_ZH_CYKZ".equals(Config.userBean.getUserConfig().getROLECODE())) {
					APP_LL_XXJH_HG.setVisibility(View.VISIBLE);
				} else {
					APP_LL_XXJH_HG.setVisibility(View.VISIBLE);
				}
			} else {
				APP_LL_XXJH_HG.setVisibility(View.GONE);
			}
		}
		//行邮战场复盘
		List<FunctionBean> menuYCZF = ToolUtils.getMenu("YCZF");
		// Same rule as the block above, applied to APP_LL_YCZF_HG.
		if (null != menuYCZF) {
			if (Config.getLoginJS() == 0) {
				// 企业账号
				APP_LL_YCZF_HG.setVisibility(View.GONE);
			} else if (1 == Config.getLoginJS()) {
				//海关的字眼
				if ("RL_ZH_CYKZ".equals(Config.userBean.getUserConfig().getROLECODE())) {
					APP_LL_YCZF_HG.setVisibility(View.VISIBLE);
				} else {
					APP_LL_YCZF_HG.setVisibility(View.VISIBLE);
				}
			} else {
				//订单的复盘信息
				APP_LL_YCZF_HG.setVisibility(View.GONE);
			}
		}

		tv_location = (TextView) rootView.findViewById(R.id.tv_location);
		et_search = (EditText) rootView.findViewById(R.id.et_search);
		// Only the IME search action is consumed, returning true. Other editor actions return
		// false, so their default handling still runs.
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击了搜索
					search();
					flag = true;
				}
				return flag;
			}
		});

		iv_search = (ImageView) rootView.findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);

		SlideShowView mySlideShowView = (SlideShowView) rootView.findViewById(R.id.mySlideShowView);

		// The banner gets a single local drawable as its only slide.
		List<Integer> picList = new ArrayList<>();
		picList.add(R.mipmap.kg001);
		mySlideShowView.setLocalImgPath(picList);


		ll_menu = (LinearLayout) rootView.findViewById(R.id.ll_menu);
		recycler_menu = (RecyclerView) rootView.findViewById(R.id.recycler_menu);
		// getMenus() also stores the list in the cache under "APPLY_MINE"; the grid lays the items
		// out three per row.
		menuAdapter = new MenuAdapter(getContext(),getMenus());
		final GridLayoutManager mManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
		recycler_menu.setLayoutManager(mManager);
		recycler_menu.setAdapter(menuAdapter);

		menuAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, String id) {
				// Routes by the string id of the tapped grid item. Example: "1006" opens
				// ZhangCeYJActivity with menuType "ZCYJ" for login type 0 and ZhangCeGLActivity
				// for every other type. That is the same target as the ZCYJ tile in onClick, but
				// without its permission checks. Unknown ids show a long toast.
				switch (id) {
					case "1007":
						startActivity(new Intent(getActivity(),TaxCalculationActivity.class));
						break;
					case "1003":
						startActivity(new Intent(getActivity(),YuyueGLActivity.class));
						break;
					case "1005":
						startActivity(new Intent(getActivity(),ZhuDongPLActivity.class));
						break;
					case "1006":
						Intent intent = new Intent();
						if (Config.getLoginJS() == 0) {
							intent.setClass(getActivity(), ZhangCeYJActivity.class);
							intent.putExtra("menuType", "ZCYJ");
						} else {
							intent.setClass(getActivity(), ZhangCeGLActivity.class);
						}
						getActivity().startActivity(intent);
						break;
					case "1004":
						// Sets "isred" to "3" before opening the message list; addRedPoint writes
						// "2" and deleteRedPoiint removes the key.
						SharedPreUtils.setSharedString(getActivity(),"isred","3");
						startActivity(new Intent(getActivity(), MessageActivity.class));
						break;
					case "1001":
						Intent intent1 = new Intent();
						intent1.putExtra("flag", "ZWDT");
						intent1.setClass(getActivity(), KSIntroductionActivity.class);
						startActivity(intent1);
						break;
					case "1008":
						// Passes the fixed value 1008 to the host; with no callback registered,
						// the tap is ignored.
						if(null != onButtonClick){
							onButtonClick.onClick(view,1008);
						}
						break;
					default:
						Toast.makeText(mContext, "该菜单正在开发中...", Toast.LENGTH_LONG).show();
						break;
				}
			}
		});


		ImageView iv_kgfc = (ImageView) rootView.findViewById(R.id.iv_kgfc);
		iv_kgfc.setOnClickListener(this);

		ImageView iv_zwdt = (ImageView) rootView.findViewById(R.id.iv_zwdt);
		iv_zwdt.setOnClickListener(this);

		// Runs last so that its visibility choices override those made above for the same views.
		setVisible();
	}

	/**
	 * For each login type, shows at most one ZHCY_* account section and hides the others. Example:
	 * type 2 hides ll_shfw and shows only ZHCY_CZ; type 3 shows ll_shfw_st and hides all four
	 * ZHCY_* sections; an unknown type shows ll_shfw with all four hidden. Views a branch does not
	 * mention keep whatever initView set.
	 */
	private void setVisible() {
		//主要是各自样式的展示情况
		int loginJS = Config.getLoginJS();
		if (1 == loginJS) {
			//海关的显示
			ll_zcbh.setVisibility(View.VISIBLE);
			ll_shfw.setVisibility(View.VISIBLE);
			ZHCY_HG.setVisibility(View.VISIBLE);
			ZHCY_QY.setVisibility(View.GONE);
			ZHCY_CZ.setVisibility(View.GONE);
			ZHCY_SJ.setVisibility(View.GONE);
			APP_LL_XXJH_HG.setVisibility(View.VISIBLE);
			APP_LL_YCZF_HG.setVisibility(View.VISIBLE);
		} else if (0 == loginJS) {
			//普通公司的显示
			ll_zcbh.setVisibility(View.VISIBLE);
			ll_shfw.setVisibility(View.GONE);
			ll_yygl_qy.setVisibility(View.VISIBLE);
			ZHCY_QY.setVisibility(View.VISIBLE);
			ZHCY_HG.setVisibility(View.GONE);
			ZHCY_CZ.setVisibility(View.GONE);
			ZHCY_SJ.setVisibility(View.GONE);
		} else if (2 == loginJS) {
			//城市的显示
			ll_shfw.setVisibility(View.GONE);
			ZHCY_CZ.setVisibility(View.VISIBLE);
			ZHCY_HG.setVisibility(View.GONE);
			ZHCY_QY.setVisibility(View.GONE);
			ZHCY_SJ.setVisibility(View.GONE);
		} else if (3 == loginJS) {
			ll_shfw_st.setVisibility(View.VISIBLE);
			//须布鲁人员显示
			ZHCY_HG.setVisibility(View.GONE);
			ZHCY_QY.setVisibility(View.GONE);
			ZHCY_CZ.setVisibility(View.GONE);
			ZHCY_SJ.setVisibility(View.GONE);
		} else if(4 == loginJS){
			//行邮的区别
			ll_shfw.setVisibility(View.GONE);
			ZHCY_HG.setVisibility(View.GONE);
			ZHCY_QY.setVisibility(View.GONE);
			ZHCY_CZ.setVisibility(View.GONE);
			ZHCY_SJ.setVisibility(View.VISIBLE);
		}else {
			ll_shfw.setVisibility(View.VISIBLE);
			ZHCY_HG.setVisibility(View.GONE);
			ZHCY_QY.setVisibility(View.GONE);
			ZHCY_CZ.setVisibility(View.GONE);
			ZHCY_SJ.setVisibility(View.GONE);
		}
	}

	private void initStatus() {
	}

	/**
	 * 根据userFunAllString是否包含此菜单
	 * @return 不包含此菜单时为true
	 */
	private boolean getCanitans(String menuType) {
		boolean flag = false;
		// The pattern includes the quotes, so it matches one whole "URL" value. Example: menuType
		// "ZDPL-CX" searches for "URL":"ZDPL-CX", and "YYGL-S" does not match a stored
		// "URL":"YYGL-SL".
		String url = "\"URL\":\"" + menuType + "\"";
		//获取用户的所有的菜单
		String userFunAllString = SharedPreUtils.getSharedString(mContext, "userFunAllString", "");
		System.out.println("返回的菜单数据：" + userFunAllString);
		// When nothing is saved, the default is an empty string, every search fails, and every
		// tile guarded by this check is refused.
		if (!userFunAllString.contains(url)) {
			flag = true;
		}
		return flag;
	}

	private List<ApplyTable> getMenus() {
		ArrayList<ApplyTable> appayTableMine = null;
		// The cast requires ApplyTableManager.getInitApplys() to return an ArrayList. The same
		// reference is passed to the cache under "APPLY_MINE" and returned to the adapter.
		appayTableMine = (ArrayList<ApplyTable>) ApplyTableManager.getInitApplys();
		ACache.get(MyApplication.getAppContext()).put("APPLY_MINE", appayTableMine);
		return appayTableMine;
	}

	/**
	 * Replaces any earlier callback; passing null makes grid item "1008" do nothing.
	 */
	public void setOnButtonClick(OnButtonClick onButtonClick){
		this.onButtonClick = onButtonClick;
	}

	@Override
	public void onClick(View v) {
		// One Intent is filled per tap: each case sets its target class and extras. A refused case
		// breaks out before startActivity, so nothing is launched.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_YHJLD:
			// Only the menu-string check applies here. On success, G2CheckOrderActivity receives
			// menuType "YHJLD" while the permission key is "ZHCY-YHJLD".
			if(getCanitans("ZHCY-YHJLD")){
				Toast.makeText(getActivity(),"您未被管理平台设置操作此权限",Toast.LENGTH_SHORT).show();
				break;
			}
			intent.putExtra("menuType","YHJLD");
			intent.setClass(getActivity(),G2CheckOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_search:
			search();
			break;
		// Both image tiles open KSIntroductionActivity and differ only in the "flag" extra, "ZWDT"
		// or "KSFC".
		case R.id.iv_zwdt:
			intent.putExtra("flag", "ZWDT");
			intent.setClass(getActivity(), KSIntroductionActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_kgfc:
			intent.putExtra("flag", "KSFC");
			intent.setClass(getActivity(), KSIntroductionActivity.class);
			startActivity(intent);
			break;
		// 外网的调查管理/调查审批
		case R.id.LL_DCGL_ST:
		case R.id.LL_DCGL:
			// No permission-key check here. Login types 0, 1, 2 and 4 are refused, so only type 3
			// or a type outside 0 to 4 reaches DingcanMainActivity.
			if (2 == Config.getLoginJS()
					|| 1 == Config.getLoginJS()
					|| 0 == Config.getLoginJS()
					|| 4 == Config.getLoginJS()) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限",
						Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), DingcanMainActivity.class);
			startActivity(intent);
			break;
		// 调查申请
		case R.id.LL_DCSQ:
			//状态是海关城市和行邮人员显示未被管理平台设置操作此权限
			if (3 == Config.getLoginJS() || 2 == Config.getLoginJS()||
					0 == Config.getLoginJS()||4 == Config.getLoginJS()) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Only login type 1, or a type outside 0 to 4, gets past the refusal above; the saved
			// menu string then decides.
			if (getCanitans("SHFW-SQ")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), OrderApplyActivity.class);
			startActivity(intent);
			break;

		// 外网的预约受理

		case R.id.YYSL:
		case R.id.YYSL_KY:
			// Example: login type 1 whose saved string contains "URL":"YYGL-SL" passes both gates
			// and opens YuYueSQActivity with menuType "YYSL". YYSQ below opens the same activity
			// with "YYSQ".
			if (2 == Config.getLoginJS()
					|| 3 == Config.getLoginJS()
					|| 0 == Config.getLoginJS() ||
					4 == Config.getLoginJS()) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (getCanitans("YYGL-SL")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), YuYueSQActivity.class);
			intent.putExtra("menuType", "YYSL");
			startActivity(intent);
			break;
		// 预约申请


		case R.id.YYSQ:
			// Mirror of the YYSL gate: types 1 to 4 are refused, which leaves type 0 and unknown
			// types for the key check.
			if (2 == Config.getLoginJS()
					|| 3 == Config.getLoginJS()
					|| 1 == Config.getLoginJS()
					|| 4 == Config.getLoginJS()){
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (getCanitans("YYGL-SQ")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), YuYueSQActivity.class);
			intent.putExtra("menuType", "YYSQ");
			startActivity(intent);
			break;

		case R.id.YYCX_KZ:
		case R.id.YYCX_QY:
		case R.id.YYCX_KY:
			// The three query tiles share one key and have no login-type gate.
			if (getCanitans("YYGL-CX")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), YuYueCXActivity.class);
			startActivity(intent);
			break;
		// 我的消息
		case R.id.WDXX_ST:
		case R.id.WDXX_CZ:
		case R.id.WDXX_SJ:
		case R.id.WDXX_QY:
		case R.id.WDXX:
			// Every message tile opens the same list, with no permission check of either kind.
			intent.setClass(getActivity(), MessageActivity.class);
			startActivity(intent);
			break;

		//意见问题反馈 网的意见反馈
		case R.id.YDFK:
			// Types 2, 3 and 4 are refused. Of the rest, type 0 gets DirectionalPushActivity with
			// menuType "ZCYJ", and any other type gets ReadingFeedbackActivity with "YDFK".
			if (2 == Config.getLoginJS()
					|| 3 == Config.getLoginJS()
					|| 4 == Config.getLoginJS()) {
					Toast.makeText(getActivity(), "您未被管理平台设置操作此权限",
							Toast.LENGTH_SHORT).show();
					break;
			}
			if (getCanitans("XXGL-FK")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			if (Config.getLoginJS() == 0) {
				intent.setClass(getActivity(), DirectionalPushActivity.class);
				intent.putExtra("menuType", "ZCYJ");
			} else {
				intent.setClass(getActivity(), ReadingFeedbackActivity.class);
				intent.putExtra("menuType", "YDFK");
			}
			startActivity(intent);
			break;
		// 通讯录
		case R.id.TXL:
		case R.id.TXL_CZ:
			if (getCanitans("XXGL-TX")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), AddressBookActivity.class);
			startActivity(intent);
			break;
		// 在册预警
		case R.id.ZCYJ:
		case R.id.BT_ZCYJ:
			// Types 2, 3 and 4 are refused before the key check. Type 0 then gets
			// ZhangCeYJActivity with "ZCYJ", and any other type gets ZhangCeGLActivity with no
			// extra.
			if (2 == Config.getLoginJS()
					|| 3 == Config.getLoginJS()
					|| 4 == Config.getLoginJS()) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			if (getCanitans("ZCBH-YJ")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			if (Config.getLoginJS() == 0) {
				intent.setClass(getActivity(), ZhangCeYJActivity.class);
				intent.putExtra("menuType", "ZCYJ");
			} else {
				intent.setClass(getActivity(), ZhangCeGLActivity.class);
			}
			startActivity(intent);
			break;
		// 指引改为派单指引还放在首页展示中
		case R.id.PDZY:
			if (getCanitans("ZDPL-FH")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			// PDZY, PLSH_KY, PLYS and PLSK all open PaiDanZYActivity, told apart only by the
			// menuType extra.
			intent.setClass(getActivity(), PaiDanZYActivity.class);
			intent.putExtra("menuType", "PDZY");
			startActivity(intent);
			break;
		// 批量审核
		case R.id.PLSH_KY:
			if (getCanitans("ZDPL-SH")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PaiDanZYActivity.class);
			intent.putExtra("menuType", "PLSP");
			startActivity(intent);
			break;
		// 批量预审
		case R.id.PLYS:
			if (getCanitans("ZDPL-YS")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PaiDanZYActivity.class);
			intent.putExtra("menuType", "PLYS");
			startActivity(intent);
			break;
		// Uses the same key, target and menuType as PLYS, so both tiles lead to the same screen.
		case R.id.PLSK:
			if (getCanitans("ZDPL-YS")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PaiDanZYActivity.class);
			intent.putExtra("menuType", "PLYS");
			startActivity(intent);
			break;
		// 批量查询
		case R.id.PLCX_KY:
		case R.id.PLCX_KZ:
		case R.id.PLCX_QY:
			if (getCanitans("ZDPL-CX")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PiLuCXActivity.class);
			startActivity(intent);
			break;

		/*
		 * 进入到海关
		 * */
		// 待审结的 预览指引
		case R.id.HGCYPDZY:
			// The tiles below each check one key and open a screen with a menuType extra. Key and
			// extra are often equal but not always: this tile checks "ZHCY-PDZY" and sends
			// "ZHCY-PDXQ".
			if (getCanitans("ZHCY-PDZY")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-PDXQ");
			startActivity(intent);
			break;
		// 海关的 派单历史
		case R.id.HGPDLS:
			if (getCanitans("ZHCY-PDLS")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-PDLS");
			startActivity(intent);
			break;
		// 海关的抽样归纳树
		case R.id.HGCYGJ:
			if (getCanitans("ZHCY-CYGJ")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-CYGJ");
			startActivity(intent);
			break;
		// 海关的协作指引
		case R.id.HGXZZY:
			if (getCanitans("ZHCY-XZZY-XZD")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-XZZY-XZD");
			startActivity(intent);
			break;
		// 海关的关系互动
		case R.id.HGGQHD:
			if (getCanitans("ZHCY-GQHD")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), ZHCYGQHDctivity.class);//关系互动页面
			intent.putExtra("menuType", "ZHCY-GQHD");
			startActivity(intent);
			break;
		// 特殊预警`TXSP`
		case R.id.HGTXSP:
			// The key "TXSP" gates this tile, but the screen receives "ZHCY-TXZY", the same extra
			// QYTXZY sends after checking "TXZY-QY".
			if (getCanitans("TXSP")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-TXZY");
			startActivity(intent);
			break;

		case R.id.HGRKSP:
			if (getCanitans("ZHCY-RKSP-HG")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-RKSP-HG");
			startActivity(intent);
			break;

			
		// 进入到企业
		// 边送登记
		case R.id.QYBLR:
			if (getCanitans("ZHCY-BLR")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			// Opens BLRActivity instead of the shared PDZYListActivity used by the neighbouring
			// tiles.
			intent.setClass(getActivity(), BLRActivity.class);
			intent.putExtra("menuType", "ZHCY-BLR");
			startActivity(intent);
			break;
		// 企业登记分析
		case R.id.QYCYDJ:
			if (getCanitans("ZHCY-CYDJ")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-CYDJ");
			startActivity(intent);
			break;
		// 企业人口申请
		case R.id.QYRKSQ:
			if (getCanitans("ZHCY-RKSQ-QY")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-RKSQ-QY");
			startActivity(intent);
			break;
		// 企业人口审批
		case R.id.QYRKSP:
			if (getCanitans("ZHCY-RKSP-QY")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-RKSP-QY");
			startActivity(intent);
			break;
		// 企业特性指引
		case R.id.QYTXZY:
			if (getCanitans("TXZY-QY")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-TXZY");
			startActivity(intent);
			break;

		// 进入到城市
		// 布鲁人员信息审核
		case R.id.CZBYJD:
			if (getCanitans("ZHCY-BHJD")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(),PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-BHJD");
			startActivity(intent);
			break;
		// 布鲁确认
		case R.id.CZBHQR:
			if (getCanitans("ZHCY-BHQR")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			// The extra "ZHCY-BHQR" is the only value this activity receives from this fragment.
			intent.setClass(getActivity(),ZHCYBHQRorQXActivity.class);
			// 是布鲁确认
			intent.putExtra("menuType", "ZHCY-BHQR");
			startActivity(intent);
			break;
		// 稽查人员
		case R.id.CZWDCY:
			if (getCanitans("ZHCY-WDCY")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			// Opens MyCheckMainActivity with no menuType extra.
			intent.setClass(getActivity(), MyCheckMainActivity.class);
			startActivity(intent);
			break;
		// 我的人员管理
		case R.id.CZRKGL:
			// This tile has no permission check of either kind.
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-RKQR");
			startActivity(intent);
			break;
		// 点进入绑定人员信息
		case R.id.SJRKSQ:
			if (getCanitans("ZHCY-RKSQ-SJ")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), PDZYListActivity.class);
			intent.putExtra("menuType", "ZHCY-RKSQ-SJ");
			startActivity(intent);
			break;
		/*
		 * 海关的预约
		 */
		case R.id.app_ll_hujiao_zhongxin:
			//热线中心的呼叫调度人物绑定
			if (getCanitans("XXJH-HJZYD")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			// This tile and app_ll_xinxi_jiaohu open the same XinXiJiaoHuListActivity, told apart
			// only by menuType "XXJH-HJZYD" or "XXJH-YYZYD".
			intent.setClass(getActivity(), XinXiJiaoHuListActivity.class);
			intent.putExtra("menuType", "XXJH-HJZYD");
			startActivity(intent);
			break;

		case R.id.app_ll_hujiao_zhongxin_lishi_jilu:
			//呼叫记录 XXJH-HJJL
			if (getCanitans("XXJH-HJJL")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			// Checked with "XXJH-HJJL" but opened with menuType "XXJH-HJZYD-LSJL"; the key and the
			// extra differ.
			intent.setClass(getActivity(), XinXiJiaoHuHistoryActivity.class);
			intent.putExtra("menuType", "XXJH-HJZYD-LSJL");
			startActivity(intent);
			break;
		case R.id.app_ll_xinxi_jiaohu:
			//预约专家 XXJH-YYZYD
			if (getCanitans("XXJH-YYZYD")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), XinXiJiaoHuListActivity.class);
			intent.putExtra("menuType", "XXJH-YYZYD");
			startActivity(intent);
			break;
		case R.id.app_ll_xinxi_jiaohu_lishi_jilu:
			//行邮 预约专家 历史记录
			if (getCanitans("XXJH-YYLS")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), XinXiJiaoHuHistoryActivity.class);
			intent.putExtra("menuType", "XXJH-YYZYD-LSJL");
			startActivity(intent);
			break;
		case R.id.app_ll_yuanchen_paidan:
			if (getCanitans("YCZF-YCPD")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			// The two YuanChenPaiDanActivity tiles differ only in menuType, and neither permission
			// key ("YCZF-YCPD", "YCZF-PDLS") is the value passed as the extra.
			intent.setClass(getActivity(), YuanChenPaiDanActivity.class);
			intent.putExtra("menuType", "YCZF-PDZY");
			startActivity(intent);
			break;
		case R.id.app_yuanchen_paidan_lsjl:
			if (getCanitans("YCZF-PDLS")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), YuanChenPaiDanActivity.class);
			intent.putExtra("menuType", "YCZF-PDZY-LSJL");
			startActivity(intent);
			break;
		case R.id.app_yuanchen_my_paidan:
			if (getCanitans("YCZF-WDPD")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), YuanChenWoDePaiDanActivity.class);
			intent.putExtra("menuType", "YCZF-WDPD");
			startActivity(intent);
			break;

		case R.id.app_yczf_zjjs_yysl:
			//专家接收 和预约受理不同
			if (getCanitans("XXJH-YYSL")) {
				Toast.makeText(getActivity(), "您未被管理平台设置操作此权限", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(getActivity(), XinXiJiaoHuYuYueSLActivity.class);
			intent.putExtra("menuType", "XXJH-YYSL");
			startActivity(intent);
			break;
		case R.id.et_search:
			et_search.requestFocus();
			et_search.setCursorVisible(true);
			et_search.setSelection(et_search.getText().length());
			break;
			case R.id.tv_name:
				// Tapping the user name opens the account selection screen with no extras.
				intent.setClass(getActivity(), SelectAccountLoginActivity.class);
				startActivity(intent);
				break;

		default:
			break;
		}
	}

	/**
	 * Hides the soft keyboard using the root view's window token; the entered text is not read
	 * here. The fragment must be attached, since getActivity() supplies the system service.
	 */
	public void search() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}


	/**
	 * Written by the weather task's background step and read by setWeacher after the task
	 * finishes; stays null until a request picks a day.
	 */
	private WeatherData weather;
	// 修改UI
	public void setWeacher() {
		// Nothing changes unless weather is set and has a picture URL, so a failed or unmatched
		// lookup leaves the views as inflated.
		if(weather!=null){
			if (weather.getDayPictureUrl()!= null ) {
				// 设置温度
				tv_wendu.setText(weather.getTemperature());
                // Glide.with(this) ties the request to this fragment's lifecycle. The original
                // image is cached on disk, and R.mipmap.error replaces a failed load.
                Glide.with(this).load(weather.getDayPictureUrl())
                        .centerCrop()
// 淡入淡出的过渡效果
                        .crossFade()
//缓存SOURCE(原始)图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
// 加载失败时显示错误的图片
                        .error(R.mipmap.error)
// 到指定的ImageView
                        .into(iv_weather_pic);
			}

		}

	}

	/**
	 * Started once per inflated view. doInBackground requests the configured weather URL, picks
	 * today's entry into the weather field, and reports success only for a "success" status;
	 * onPostExecute then updates the UI on the main thread.
	 */
	private class getWeather extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... arg0) {
			Boolean res = false;
			// 请求
			try {
				Gson gson = new Gson();
				JSONObject pa = new JSONObject();
				// The URL comes from the "WeatherUrl" property in Config.propertyFile and is
				// posted with an empty JSON body.
				String url = ConfigUtils.getString(Config.propertyFile, "WeatherUrl");
				JSONObject result = HttpPostJson.getResponse(pa, url);
				String succ = result.getString("status");
				// 取今天是星期几，用于匹配当天的天气
				long time = System.currentTimeMillis();
				Date date=new Date(time);
				// Full weekday name in the default locale. The chain below maps each Chinese name
				// to its last character; any other output, including names in other locales,
				// becomes "日".
				SimpleDateFormat format=new SimpleDateFormat("EEEE");
				Log.e("time", "今天"+format.format(date));
				String mWay = String.valueOf(format.format(date));
				if ("星期一".equals(mWay)) {
					mWay = "一";
				} else if ("星期二".equals(mWay)) {
					mWay = "二";
				} else if ("星期三".equals(mWay)) {
					mWay = "三";
				} else if ("星期四".equals(mWay)) {
					mWay = "四";
				} else if ("星期五".equals(mWay)) {
					mWay = "五";
				} else if ("星期六".equals(mWay)) {
					mWay = "六";
				} else {
					mWay = "日";
				}
				// Only this status sets res to true. Any other status, or an exception, stores an
				// empty WeatherData and returns false, so onPostExecute leaves the UI alone.
				if ("success".equals(succ)) {
					res = true;
					WeatherInfor weatherInfor = gson.fromJson(result.toString(), WeatherInfor.class);
					List<CityData> Data = weatherInfor == null ? null : weatherInfor.getResults();
					// Only the first city in the results is used.
					CityData citydata = Data == null ? null : Data.get(0);
					// Scans every day entry, and when several dates contain the weekday character,
					// the last one wins. Example: on a Wednesday mWay is "三", and an entry whose
					// date contains "三" becomes weather. If none matches, weather keeps its
					// earlier value while res stays true.
					for (int i = 0; i < citydata.getWeatherData().size(); i++) {
						if (citydata.getWeatherData().get(i).getDate().contains(mWay)) {
							weather = citydata == null ? new WeatherData() : citydata.getWeatherData().get(i);
							Log.i("Today是几号？", citydata.getWeatherData().get(i).getDate());
						}
					}
				} else {
					weather = new WeatherData();
				}
			} catch (Exception e) {
				weather = new WeatherData();
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// 天气加载成功则更新天气信息
			if (success && isAdded()) {
				// isAdded() keeps the task from touching the views or Glide after the fragment was
				// detached while the request ran.
				setWeacher();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// menuAdapter exists by now because onCreateView runs before onResume; each resume rebinds
		// the grid, for example after "isred" was changed elsewhere.
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * Callback for the host. In this class the only call comes from grid item "1008", which passes
	 * the value 1008 as the second argument.
	 */
	public interface OnButtonClick{
		public void onClick(View view,int loginType);
	}

}
