/*
 * Edits an existing remote dispatch order: the screen is filled from a serialized bean passed in
 * the launch intent, the user can re-pick the bond inventory number, the goods and the main and
 * assisting officers through chooser activities, and the result is saved through a "RemoteLawSave"
 * request. All form state lives in fields, not just in the views. Each chooser is sent the current
 * values as extras and hands them back, onActivityResult copies them into the fields, and setData
 * repaints the views. Saving runs caoZuoMsg validation, then a confirmation popup from showDialog,
 * then KeepData, which on success broadcasts a refresh and closes the screen.
 */
package com.synotor.app.kscustoms.activity.yuanchen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.XinXiJiaoHuListAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.OrderPublicBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChenPaiDanBean;
import com.synotor.app.kscustoms.domain.YuChenZhiFaChoosePersionBean;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToastUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for changing a dispatch order that already exists; the button label is set to "修改" and
 * the publish icon is hidden, unlike a create screen using the same layout.
 */
public class FixYuanChenPaiDanActivity extends BaseActivity implements OnClickListener {

	private String bond_invt_no;
	private String app_tv_baodan_danhao_show;
	private String person_name1;
	private String person_name;
	private String app_faqi_ren;
	private ImageView im_fabu;
	private String usd_stat_total_amt;
	private String app_qiye_mingchen;
	private ListView mListView;
	private String huoWuMingcChenCode;
	private String huoWuMingcChen;
	private EditText mi_decl_search;
	/**
	 * Main officer's code, kept apart from the displayed name; it is compared with xieBanRenCode
	 * in caoZuoMsg and sent with the save request.
	 */
	private String zhuBanRenCode;
	private String xieBanRenCode;
	/**
	 * Company code that goes with the displayed company name; it is never shown, only carried into
	 * the save request, and it can be null when the launch bean or the returned head has none.
	 */
	private String qiYeMingChenCode;
	/**
	 * Order being edited, read once from the "yuchenpaidanbean" intent extra in initView.
	 */
	private YuChenPaiDanBean mYuChenPaiDanBean;
	private PullToRefreshListView mPullListView;
	private List<YuChenPaiDanBean> mData = new ArrayList<YuChenPaiDanBean>();
	private XinXiJiaoHuListAdapter adapter;
	private String msg = "";
	private List<YuChenPaiDanBean> YuChenPaiDanBeanData;
	private String menuType;
	private String gatejob_no;
	private boolean isSuccess;
	private String message;
	private String param = "";
	private String time;
	private TextView title;
	/**
	 * Paging state for initListeren: true asks for page 1 and resets mCurIndex and hasMoreData,
	 * false moves to the next page.
	 */
	private boolean mIsStart = true;
	/**
	 * Count of rows requested so far, in steps of 10; initListeren clamps it to total once the
	 * last page is reached.
	 */
	private int mCurIndex = 0;
	private int total = 0;
	private ProgressDialog pd;
	private boolean hasMoreData = true;
	private List<YuChenPaiDanBean> newData;
	// -------------------------------------新建派单页面空间字段---------------------------

	private EditText app_tv_baodan_danhao;
	private String keyCode;
	private TextView app_tv_hezhu_danhao;
	private TextView app_tv_faqiren;
	private TextView app_tv_huowu_mingcheng;
	private TextView app_tv_qiye_mingchen;
	private TextView app_tv_jine;
	private TextView app_tv_zhuban_renyuan;
	private TextView app_tv_xieban_renyuan;
	private String app_zhifa_danhao;
	private Button bt_shenqin;
	private LinearLayout app_ll_yysj;
	private View app_view_yysj_line;
	private EditText app_tv_beizhu;
	// -----------------------------------
	private LinearLayout ll_hezhu_danhao;
	private LinearLayout ll_huowu_mingcheng;
	private LinearLayout ll_zhuban_renyuan;
	private LinearLayout ll_xieban_renyuan;
	// ---------------------------------------------------------
	private ImageView iv_hezhu;
	private ImageView iv_shangpin;
	private ImageView iv_zhuban;
	private ImageView iv_xieban;

	/**
	 * Confirmation popup; it is null whenever no dialog is open, because closePopwindow clears it
	 * after dismissing.
	 */
	private MyPopupWindow mPopupWindow = null;
	private Calendar calendar = Calendar.getInstance();
	private Button appw_btn_cancel;
	private Button appw_btn_save;
	private int selectIndex = -1;
	/**
	 * Goods row returned by a chooser; it is forwarded to the officer choosers so it survives
	 * their round trip.
	 */
	private ZHCYHZQDBody zhcyhzqdbody;
	/**
	 * Bond inventory head returned by a chooser; it is forwarded to later choosers so it can come
	 * back with their results.
	 */
	private ZHCYPDHead zhcypdhead;
	private View view;
	private TextView tv_bianji;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_yuanchen_paidan_add_new_item);
		initView();
	}

	/**
	 * Copies the launch bean into fields, finds the views and binds the listeners, then paints the
	 * form through loadSetData. The intent must be read before loadSetData runs, because that
	 * method only copies fields into views. Only the two officer codes are turned from null into
	 * "" here, which keeps the equals call in caoZuoMsg from meeting a null code.
	 */
	private void initView() {
		Intent intent = getIntent();
		menuType = intent.getStringExtra("menuType") ==null ? "" :intent.getStringExtra("menuType");
		mYuChenPaiDanBean = (YuChenPaiDanBean) intent.getSerializableExtra("yuchenpaidanbean");
		// Without the bean, every field stays null and the form opens empty.
		if(mYuChenPaiDanBean != null){
			qiYeMingChenCode = mYuChenPaiDanBean.getRECV_SEND_EPTS_CD();
			zhuBanRenCode =mYuChenPaiDanBean.getMAIN_LAW_PERSON_CODE() == null ? "" : mYuChenPaiDanBean.getMAIN_LAW_PERSON_CODE();
			xieBanRenCode =mYuChenPaiDanBean.getSEC_LAW_PERSON_CODE() == null ? "" : mYuChenPaiDanBean.getSEC_LAW_PERSON_CODE();
			person_name =mYuChenPaiDanBean.getMAIN_LAW_PERSON_NAME();
			person_name1 =mYuChenPaiDanBean.getSEC_LAW_PERSON_NAME();
			app_qiye_mingchen = mYuChenPaiDanBean.getRECV_SEND_EPTS_NM();
			bond_invt_no = mYuChenPaiDanBean.getBOND_INVT_NO();
			app_tv_baodan_danhao_show =mYuChenPaiDanBean.getBG_NO();
			app_zhifa_danhao = mYuChenPaiDanBean.getGATEJOB_NO();
			huoWuMingcChen =mYuChenPaiDanBean.getGDS_NM();
			huoWuMingcChenCode =mYuChenPaiDanBean.getGUID_L();
			usd_stat_total_amt =mYuChenPaiDanBean.getUSD_STAT_TOTAL_AMT();
			app_faqi_ren = mYuChenPaiDanBean.getOPER_PERSON_NAME();
		}
		
		title = (TextView) findViewById(R.id.title);
		title.setText("修改远程派单");
		ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		// --------------------------------修改远程派单初始化方法------------------------------
		im_fabu = (ImageView) findViewById(R.id.im_fabu);
		im_fabu.setVisibility(View.GONE);
		app_tv_hezhu_danhao = (TextView) findViewById(R.id.app_tv_hezhu_danhao);
		app_tv_baodan_danhao = (EditText) findViewById(R.id.app_tv_baodan_danhao);
		app_tv_faqiren = (TextView) findViewById(R.id.app_tv_faqiren);
		app_tv_huowu_mingcheng = (TextView) findViewById(R.id.app_tv_huowu_mingcheng);
		app_tv_qiye_mingchen = (TextView) findViewById(R.id.app_tv_qiye_mingchen);
		app_tv_jine = (TextView) findViewById(R.id.app_tv_jine);

		app_tv_zhuban_renyuan = (TextView) findViewById(R.id.app_tv_zhuban_renyuan);
		app_tv_xieban_renyuan = (TextView) findViewById(R.id.app_tv_xieban_renyuan);
		bt_shenqin = (Button) findViewById(R.id.bt_shenqin);

		// 添加点击事件
		app_tv_hezhu_danhao.setOnClickListener(this);
		app_tv_huowu_mingcheng.setOnClickListener(this);
		// 添加文字监听器
		app_tv_baodan_danhao.addTextChangedListener(textWatcher);
		// ---
		app_tv_zhuban_renyuan.setOnClickListener(this);
		app_tv_xieban_renyuan.setOnClickListener(this);
		bt_shenqin.setOnClickListener(this);
		// ---------------------------------- 扩大点击区域----------------------------------
		ll_hezhu_danhao = (LinearLayout) findViewById(R.id.ll_hezhu_danhao);
		ll_huowu_mingcheng = (LinearLayout) findViewById(R.id.ll_huowu_mingcheng);
		ll_zhuban_renyuan = (LinearLayout) findViewById(R.id.ll_zhuban_renyuan);
		ll_xieban_renyuan = (LinearLayout) findViewById(R.id.ll_xieban_renyuan);
		// --
		iv_hezhu = (ImageView) findViewById(R.id.iv_hezhu);
		iv_shangpin = (ImageView) findViewById(R.id.iv_shangpin);
		iv_zhuban = (ImageView) findViewById(R.id.iv_zhuban);
		iv_xieban = (ImageView) findViewById(R.id.iv_xieban);

		// 添加点击事件
		ll_hezhu_danhao.setOnClickListener(this);
		ll_huowu_mingcheng.setOnClickListener(this);
		ll_zhuban_renyuan.setOnClickListener(this);
		ll_xieban_renyuan.setOnClickListener(this);
		iv_hezhu.setOnClickListener(this);
		iv_shangpin.setOnClickListener(this);
		iv_zhuban.setOnClickListener(this);
		iv_xieban.setOnClickListener(this);
		loadSetData();
	}


	/**
	 * First paint after launch: the same field-to-view copy as setData, plus the edit title and
	 * the "修改" button label.
	 */
	private void loadSetData() {
		title.setText("修改远程派单");
		bt_shenqin.setText("修改");
		app_tv_zhuban_renyuan.setText(person_name);
		app_tv_xieban_renyuan.setText(person_name1);
		app_tv_faqiren.setText(app_faqi_ren);
		app_tv_huowu_mingcheng.setText(huoWuMingcChen);
		app_tv_jine.setText(usd_stat_total_amt);
		app_tv_qiye_mingchen.setText(app_qiye_mingchen);
		app_tv_hezhu_danhao.setText(bond_invt_no);
		app_tv_baodan_danhao.setText(app_tv_baodan_danhao_show);
	}
	/**
	 * Repaints the form from the fields after a chooser returns. The title and button text are
	 * left as they are.
	 */
	private void setData() {
		app_tv_zhuban_renyuan.setText(person_name);
		app_tv_xieban_renyuan.setText(person_name1);
		app_tv_faqiren.setText(app_faqi_ren);
		app_tv_huowu_mingcheng.setText(huoWuMingcChen);
		app_tv_jine.setText(usd_stat_total_amt);
		app_tv_qiye_mingchen.setText(app_qiye_mingchen);
		app_tv_hezhu_danhao.setText(bond_invt_no);
		app_tv_baodan_danhao.setText(app_tv_baodan_danhao_show);
	}

	/**
	 * Runs a paged "OrderingReleaseSearch" query filtered by FOOD_NAME, sorted by release date
	 * descending, 10 rows per page. For example, a first call sends PageIndex 1 and sets mCurIndex
	 * to 10. A following call with mIsStart false raises it to 20 and sends PageIndex 20/10 = 2.
	 */
	public void initListeren(String param) {

		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		list.add(new ValueBean1("FOOD_NAME", param, 1));
		pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
		
		pa.put("NeedPage", "true");
		pa.put("PageSize", String.valueOf(10));
		pa.put("SortExpression", "RELEASE_DATE DESC");
		// 如果mIsStart=false,允许ListView加载更多
		if (mIsStart) {
			pa.put("PageIndex", 1 + "");
			mCurIndex = 10;
			hasMoreData = true;
		} else {
			mCurIndex += 10;
			pa.put("PageIndex", String.valueOf((int) (Math.ceil(mCurIndex / 10))));
		}
		GetAllJson asyn = new GetAllJson(this, pa, "OrderingReleaseSearch");
		asyn.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				// The progress dialog is dismissed only if one was created and is still showing;
				// this class never assigns pd itself.
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				InputUtil.hideKeyboard(FixYuanChenPaiDanActivity.this);
				Gson gson = new Gson();
				// The parsed rows land in newData; the list adapter is not updated here.
				newData = gson.fromJson(result.getResult(), new TypeToken<List<OrderPublicBean>>() {
				}.getType());
				if (newData != null && newData.size() > 0) {
					// Example: with TotalCount "15" and mCurIndex 20, 20 >= 15, so mCurIndex
					// becomes 15 and hasMoreData false, which stops further loading.
					total = Integer.parseInt(result.getTotalCount());
					if (mCurIndex >= total) {
						mCurIndex = total;
						hasMoreData = false;
					}
				} else {
					total = 0;
					newData = new ArrayList<YuChenPaiDanBean>();
				}
			}

			@Override
			public void OnDataUserFailure(String errMsg) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(FixYuanChenPaiDanActivity.this, errMsg, Toast.LENGTH_SHORT).show();
			}
		});
		asyn.execute();
	}

	/**
	 * Fetches the body rows ("ZhcyJdBodySearch") for the bond inventory number now shown, up to
	 * 100 rows without paging, and fills the goods name, goods code and USD amount from the first
	 * row. It is called after a new bond number is picked, so the goods always match that number.
	 */
	private void initGoodsData() {
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		String serviceId = "ZhcyJdBodySearch";
		// 核注清单号
		list.add(new ValueBean1("BOND_INVT_NO", app_tv_hezhu_danhao.getText().toString().trim(), 1));
		String jsonData = JsonDataUtils.analysisYuYueData1(list);
		pa.put("JsonData", jsonData);
		pa.put("NeedPage", "false");
		pa.put("PageSize", "100");
		pa.put("SortExpression", "");
		pa.put("PageIndex", "1");

		GetAllJson asyn = new GetAllJson(this, pa, serviceId);
		asyn.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				InputUtil.hideKeyboard(FixYuanChenPaiDanActivity.this);
				// A null result shows a failure toast and keeps the previous goods values.
				if (result == null) {
					ToastUtil.getInstance().showToast("获取数据失败");
					return;
				}
				Gson gson = new Gson();
				List<ZHCYHZQDBody> goodsData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZQDBody>>() {
				}.getType());
				if (goodsData != null && goodsData.size() > 0) {
					huoWuMingcChenCode = goodsData.get(0).getGUID_L();
					huoWuMingcChen = goodsData.get(0).getGDS_NM();
					app_tv_huowu_mingcheng.setText(goodsData.get(0).getGDS_NM());
					// A blank amount is stored and shown as "0", so the amount sent on save is
					// never empty.
					if (!ToolUtils.isNullOrEmpty(goodsData.get(0).getUSD_STAT_TOTAL_AMT())) {
						usd_stat_total_amt = goodsData.get(0).getUSD_STAT_TOTAL_AMT();
						app_tv_jine.setText(goodsData.get(0).getUSD_STAT_TOTAL_AMT());
					} else {
						usd_stat_total_amt = "0";
						app_tv_jine.setText("0");
					}
				} else {
					app_tv_huowu_mingcheng.setText("");
					huoWuMingcChen = "";
					huoWuMingcChenCode = "";
					usd_stat_total_amt = "0";
					app_tv_jine.setText("0");
				}
			}

			@Override
			public void OnDataUserFailure(String errMsg) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(FixYuanChenPaiDanActivity.this, errMsg, Toast.LENGTH_SHORT).show();
			}
		});
		asyn.execute();
	}

	//点击事件
	@Override
	public void onClick(View v) {
		// The keyboard is hidden before every action, so it does not cover the chooser screen or
		// the popup.
		InputUtil.hideKeyboard(FixYuanChenPaiDanActivity.this);
		switch (v.getId()) {
		case R.id.app_tv_hezhu_danhao:
		case R.id.iv_hezhu:
		case R.id.ll_hezhu_danhao:
			chooseHeZhuDanHao();
			break;
		case R.id.app_tv_huowu_mingcheng:
		case R.id.iv_shangpin:
		case R.id.ll_huowu_mingcheng:
			// Goods are looked up under a bond inventory number, so choosing goods requires one to
			// be shown first.
			if (TextUtils.isEmpty(app_tv_hezhu_danhao.getText().toString().trim())) {
				ToastUtil.getInstance().showToast("必须先选择核注清单号");
				return;
			}
			chooseShangPin();
			break;
		case R.id.app_tv_xieban_renyuan:
		case R.id.iv_xieban:
		case R.id.ll_xieban_renyuan:
			chooseXieBanPersion();
			break;
		case R.id.app_tv_zhuban_renyuan:
		case R.id.iv_zhuban:
		case R.id.ll_zhuban_renyuan:
			chooseZhuBanPersion();
			break;
		case R.id.bt_shenqin:
			caoZuoMsg();
			break;
		case R.id.title_back:
			super.onBackPressed();
			break;

		default:
			break;
		}
	}

	
	/**
	 * Opens the goods chooser with request code 11. It passes every current value, including the
	 * officers, the declaration number as typed and the current goods, so the chooser can return
	 * them unchanged with the picked goods.
	 */
	private void chooseShangPin() {
		Intent intent = new Intent(FixYuanChenPaiDanActivity.this, ChoosPanDanBodyActivity.class);
		intent.putExtra("GATEJOB_NO", app_zhifa_danhao);
		intent.putExtra("flag", "FIX");
			intent.putExtra("ZHCYPDHead", zhcypdhead);
			intent.putExtra("BOND_INVT_NO", app_tv_hezhu_danhao.getText().toString().trim());
			intent.putExtra("PERSON_NAME", person_name);
			intent.putExtra("PERSON_NAME1", person_name1);
			intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
			intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
			intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
		intent.putExtra("menuType", menuType);
			intent.putExtra("PERSON_NAME", person_name);
		intent.putExtra("GUID_L", huoWuMingcChenCode);
		intent.putExtra("GDS_NM", huoWuMingcChen);
		intent.putExtra("USD_STAT_TOTAL_AMT", usd_stat_total_amt);
		startActivityForResult(intent, 11);
	}

	// 选择核注清单号
	private void chooseHeZhuDanHao() {
		Intent intent = new Intent(FixYuanChenPaiDanActivity.this, YuChenChoosePaiDanHeardActivity.class);
		intent.putExtra("PERSON_NAME", person_name);
		intent.putExtra("PERSON_NAME1", person_name1);
		intent.putExtra("menuType", menuType);
			intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
			intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
			intent.putExtra("GATEJOB_NO", app_zhifa_danhao);
		intent.putExtra("flag", "FIX");		
		intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
		startActivityForResult(intent, 10);
	}
	
	// 选择派单对象后的返回结果
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			//远程派单选择核注单
			if (requestCode == 10 && resultCode == 10 && data != null) {
				zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
				zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("ZHCYHZQDBody");
				if (zhcypdhead != null) {
					app_qiye_mingchen = zhcypdhead.getRECV_SEND_EPTS_NM();
					bond_invt_no = zhcypdhead.getBOND_INVT_NO();
					// An empty declaration number takes the returned extra and a non-empty one
					// takes the head's BG_NO; either way it is overwritten again by the returned
					// extra further down.
					if(ToolUtils.isNullOrEmpty(app_tv_baodan_danhao_show)){
						app_tv_baodan_danhao_show = data.getStringExtra("APP_TV_BAODAN_DANHAO") ==null?"":data.getStringExtra("APP_TV_BAODAN_DANHAO");
					}else{
						app_tv_baodan_danhao_show = zhcypdhead.getBG_NO();
					}
					qiYeMingChenCode = zhcypdhead.getRECV_SEND_EPTS_CD();
				}else {
					bond_invt_no = data.getStringExtra("BOND_INVT_NO") ==null?"":data.getStringExtra("BOND_INVT_NO");
				}

				if (zhcyhzqdbody != null) {
					huoWuMingcChen = zhcyhzqdbody.getGDS_NM();
					huoWuMingcChenCode = zhcyhzqdbody.getGUID_L();
					usd_stat_total_amt = zhcyhzqdbody.getUSD_STAT_TOTAL_AMT();
				}
				menuType = data.getStringExtra("menuType") ==null ? "" :data.getStringExtra("menuType");
				zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") ==null ? "" :data.getStringExtra("MAIN_LAW_PERSON_CODE");
				xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") ==null ? "":data.getStringExtra("SEC_LAW_PERSON_CODE");
				person_name = data.getStringExtra("PERSON_NAME") ==null ? "":data.getStringExtra("PERSON_NAME");
				person_name1 = data.getStringExtra("PERSON_NAME1") ==null ? "":data.getStringExtra("PERSON_NAME1");
				// The returned declaration number replaces whatever was set above, with null
				// turned into "".
				app_tv_baodan_danhao_show = data.getStringExtra("APP_TV_BAODAN_DANHAO") ==null ? "":data.getStringExtra("APP_TV_BAODAN_DANHAO");
				app_faqi_ren = Config.userBean.getUser().getUserName();
				app_zhifa_danhao = data.getStringExtra("GATEJOB_NO") ==null ? "":data.getStringExtra("GATEJOB_NO");
				setData();
				// Loads the goods that belong to the newly chosen bond number; this runs after
				// setData, so it overwrites the goods and amount that setData just painted.
				initGoodsData();
			}
			// 远程选择商品
			if (requestCode == 11 && resultCode == 11 && data != null) {
				zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
				zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("selectedBean");
				if (zhcypdhead != null) {
					app_qiye_mingchen = zhcypdhead.getRECV_SEND_EPTS_NM();
					bond_invt_no = zhcypdhead.getBOND_INVT_NO();
					// Here a non-empty declaration number is replaced by the returned extra, while
					// an empty one takes the head's BG_NO.
					if(!ToolUtils.isNullOrEmpty(app_tv_baodan_danhao_show)){
						app_tv_baodan_danhao_show = data.getStringExtra("APP_TV_BAODAN_DANHAO") ==null?"":data.getStringExtra("APP_TV_BAODAN_DANHAO");
					}else{
						app_tv_baodan_danhao_show = zhcypdhead.getBG_NO();
					}
					qiYeMingChenCode = zhcypdhead.getRECV_SEND_EPTS_CD();
				}

				if (zhcyhzqdbody != null) {
					huoWuMingcChen = zhcyhzqdbody.getGDS_NM();
					huoWuMingcChenCode = zhcyhzqdbody.getGUID_L();
					usd_stat_total_amt = zhcyhzqdbody.getUSD_STAT_TOTAL_AMT();
				}
				// Officer names and codes come back as the chooser received them, so this pick
				// leaves the officers unchanged.
				zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") ==null ? "" :data.getStringExtra("MAIN_LAW_PERSON_CODE");
				xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") ==null ? "":data.getStringExtra("SEC_LAW_PERSON_CODE");
				person_name = data.getStringExtra("PERSON_NAME") ==null ? "":data.getStringExtra("PERSON_NAME");
				person_name1 = data.getStringExtra("PERSON_NAME1") ==null ? "":data.getStringExtra("PERSON_NAME1");
				app_zhifa_danhao = data.getStringExtra("GATEJOB_NO") ==null ? "":data.getStringExtra("GATEJOB_NO");
				app_faqi_ren = Config.userBean.getUser().getUserName();
				setData();
			}
			
			// 远程选择主、协办人员
			if (requestCode == 12 && resultCode == 12 && data != null) {
				YuChenZhiFaChoosePersionBean yuChenZhiFaChoosePersionBean = (YuChenZhiFaChoosePersionBean) data
						.getSerializableExtra("selectedBean");
				//判断主办人。
				menuType = data.getStringExtra("menuType") ==null ? "" :data.getStringExtra("menuType");
				if (yuChenZhiFaChoosePersionBean != null) {
					if ("YYZF-ZBGRY".equals(menuType)) {
						person_name = yuChenZhiFaChoosePersionBean.getCONTACT_PERSON();
						zhuBanRenCode = yuChenZhiFaChoosePersionBean.getEMPLOYEE_LOGINNO();
						xieBanRenCode = data.getStringExtra("SEC_LAW_PERSON_CODE") ==null ? "":data.getStringExtra("SEC_LAW_PERSON_CODE");
						person_name1 = data.getStringExtra("PERSON_NAME1") ==null ? "":data.getStringExtra("PERSON_NAME1");
					} else if ("YYZF-XBGRY".equals(menuType)) {
						person_name1 = yuChenZhiFaChoosePersionBean.getCONTACT_PERSON();
						xieBanRenCode = yuChenZhiFaChoosePersionBean.getEMPLOYEE_LOGINNO();
						person_name = data.getStringExtra("PERSON_NAME") ==null ? "" :data.getStringExtra("PERSON_NAME");
						zhuBanRenCode = data.getStringExtra("MAIN_LAW_PERSON_CODE") ==null ? "" :data.getStringExtra("MAIN_LAW_PERSON_CODE");
					}
				}
				
				// The head and goods row were forwarded to the person chooser and are read back
				// here, so the bond, company and goods fields come through the officer pick
				// unchanged.
				zhcypdhead = (ZHCYPDHead) data.getSerializableExtra("ZHCYPDHead");
				zhcyhzqdbody = (ZHCYHZQDBody) data.getSerializableExtra("ZHCYHZQDBody");
				app_zhifa_danhao = data.getStringExtra("GATEJOB_NO") ==null ? "":data.getStringExtra("GATEJOB_NO");
				app_faqi_ren = Config.userBean.getUser().getUserName();
				if (zhcypdhead != null) {
					app_qiye_mingchen = zhcypdhead.getRECV_SEND_EPTS_NM();
					bond_invt_no = zhcypdhead.getBOND_INVT_NO();
					if(!ToolUtils.isNullOrEmpty(app_tv_baodan_danhao_show)){
						app_tv_baodan_danhao_show = data.getStringExtra("APP_TV_BAODAN_DANHAO") ==null?"":data.getStringExtra("APP_TV_BAODAN_DANHAO");
					}else{
						app_tv_baodan_danhao_show = zhcypdhead.getBG_NO();
					}
					qiYeMingChenCode = zhcypdhead.getRECV_SEND_EPTS_CD();
				}

				if (zhcyhzqdbody != null) {
					huoWuMingcChen = zhcyhzqdbody.getGDS_NM();
					huoWuMingcChenCode = zhcyhzqdbody.getGUID_L();
					usd_stat_total_amt = zhcyhzqdbody.getUSD_STAT_TOTAL_AMT();
				}
				// 加载数据到显示框
				setData();
			}
		}

		// 选择人员
		private void chooseZhuBanPersion() {
			//远程选择主办人员
			Intent intent = new Intent(FixYuanChenPaiDanActivity.this, ChoosPanDanPersionActivity.class);
			intent.putExtra("menuType", "YYZF-ZBGRY");
			intent.putExtra("flag", "FIX");
			intent.putExtra("PERSON_NAME1", person_name1);
			intent.putExtra("PERSON_NAME", person_name);
			intent.putExtra("GATEJOB_NO", app_zhifa_danhao);
			intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
			intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
			intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
			intent.putExtra("ZHCYPDHead", zhcypdhead);
			intent.putExtra("ZHCYHZQDBody", zhcyhzqdbody);
			startActivityForResult(intent, 12);
		}
		/**
		 * Opens the person chooser in assisting-officer mode with request code 12. It passes the
		 * main officer's name and code, which onActivityResult restores for the role not being
		 * picked, along with the goods and head.
		 */
		private void chooseXieBanPersion() {
			Intent intent = new Intent(FixYuanChenPaiDanActivity.this, ChoosPanDanPersionActivity.class);
			intent.putExtra("menuType", "YYZF-XBGRY");
			intent.putExtra("flag", "FIX");
			intent.putExtra("PERSON_NAME", person_name);
			intent.putExtra("GATEJOB_NO", app_zhifa_danhao);
			intent.putExtra("PERSON_NAME", person_name);
			intent.putExtra("MAIN_LAW_PERSON_CODE", zhuBanRenCode);
			intent.putExtra("SEC_LAW_PERSON_CODE", xieBanRenCode);
			intent.putExtra("APP_TV_BAODAN_DANHAO", app_tv_baodan_danhao.getText().toString().trim());
			intent.putExtra("GUID_L", huoWuMingcChenCode);
			intent.putExtra("GDS_NM", huoWuMingcChen);
			intent.putExtra("USD_STAT_TOTAL_AMT", usd_stat_total_amt);
			intent.putExtra("ZHCYPDHead", zhcypdhead);
			intent.putExtra("ZHCYHZQDBody", zhcyhzqdbody);
			startActivityForResult(intent, 12);
		}
		/**
		 * Checks the fields in a fixed order and shows a toast for the first one that fails: bond
		 * number, goods, main officer, assisting officer, and different officer codes. It opens
		 * the confirmation only when all of them pass. The check looks at the text shown in the
		 * views, except the last, which compares the hidden codes.
		 */
		private void caoZuoMsg() {
		if (TextUtils.isEmpty(app_tv_hezhu_danhao.getText().toString().trim())) {//核注清单号
			ToastUtil.getInstance().showToast("必须选择核注清单号");
			return;
		} else if (TextUtils.isEmpty(app_tv_huowu_mingcheng.getText().toString().trim())) {
			ToastUtil.getInstance().showToast("必须选择商品");
			return;
		} else if (TextUtils.isEmpty(app_tv_zhuban_renyuan.getText().toString().trim())) {
			ToastUtil.getInstance().showToast("必须选择主办岗人员");
			return;
		} else if (TextUtils.isEmpty(app_tv_xieban_renyuan.getText().toString().trim())) {
			ToastUtil.getInstance().showToast("必须选择协办岗人员");
			return;
		} else if (zhuBanRenCode.equals(xieBanRenCode)) {
			ToastUtil.getInstance().showToast("主办岗人员与协办岗人员不能相同");
			return;
		} else {
			showDialog(menuType, "keep");
		}
	}
	/**
	 * Builds and shows a centred confirmation popup, 80 px narrower than the screen, over a dimmed
	 * background. It is only built when no popup is showing, so repeated taps do not stack
	 * windows. Confirming with status "keep" sends the save; any other status makes the confirm
	 * button do nothing, and cancel just closes the popup.
	 */
	public void showDialog(String oprator, String status) {
		if (mPopupWindow == null || (mPopupWindow != null && !mPopupWindow.isShowing())) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.confirm_dialog, null);
			LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
			LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
			ImageView imgChewei = (ImageView) view.findViewById(R.id.img_chewei);
			
			LinearLayout llWhCarParkNo = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
			LinearLayout llParkNo = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
			EditText etWhCarParkNo = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
			TextView tvTishi=(TextView)view.findViewById(R.id.tishi);
			View line=(View)view.findViewById(R.id.line);
			 TextView tvOpinion=(TextView)view.findViewById(R.id.et_opinion);
			ll_tips.setVisibility(View.VISIBLE);
			ll_opinion.setVisibility(View.GONE);
			
			Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
			Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
			mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(this) - 80, LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1);
			mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			btn_tc.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					closePopwindow();
				}
			});

			btn_qr.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("keep".equals(status)) {
						KeepData("RemoteLawSave");
					} 
				}
			});
		}
	}
	/**
	 * 关闭弹出窗口
	 */
	public void closePopwindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	
	//保存请求
	private void KeepData(String serviceId) {
		String heZhuQingDan = app_tv_hezhu_danhao.getText().toString().trim();
		String baoGuanDanHao =app_tv_baodan_danhao.getText().toString().trim();
		String huoWuMingcChen =app_tv_huowu_mingcheng.getText().toString().trim();
		String qiYeMingChen =app_tv_qiye_mingchen.getText().toString().trim();
		String money= app_tv_jine.getText().toString().trim();
		String zhuBanRen = app_tv_zhuban_renyuan.getText().toString().trim();
		String xieBanRen = app_tv_xieban_renyuan.getText().toString().trim();
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean1> list = new ArrayList<ValueBean1>();
		list.add(new ValueBean1(false,"GATEJOB_NO",app_zhifa_danhao, 2));
		//核注清单号
		list.add(new ValueBean1(false,"BOND_INVT_NO",heZhuQingDan, 2));
		//报关单号
		list.add(new ValueBean1(false,"BG_NO",baoGuanDanHao, 2));
		//货物名称
		list.add(new ValueBean1(false,"GDS_NM",huoWuMingcChen, 2));  
		//货物名称编码
		list.add(new ValueBean1(false,"GUID_L",huoWuMingcChenCode, 2));
		//美元申报金额
		list.add(new ValueBean1(false,"USD_STAT_TOTAL_AMT",money, 2));
		//企业名称
		list.add(new ValueBean1(false,"RECV_SEND_EPTS_NM",qiYeMingChen, 2));
		//企业名称编码
		list.add(new ValueBean1(false,"RECV_SEND_EPTS_CD",qiYeMingChenCode, 2));
		//主办岗人员
		list.add(new ValueBean1(false,"MAIN_LAW_PERSON_NAME",zhuBanRen, 2));
		//主办岗人员编码
		list.add(new ValueBean1(false,"MAIN_LAW_PERSON_CODE",zhuBanRenCode, 2));
		//协办岗人员
		list.add(new ValueBean1(false,"SEC_LAW_PERSON_NAME",xieBanRen, 2));
		//协办岗人员编码
		list.add(new ValueBean1(false,"SEC_LAW_PERSON_CODE",xieBanRenCode, 2));
		//变更字段
		list.add(new ValueBean1(false,"isAdd","0","string","like",2));
		String jsonData = JsonDataUtils.analysisYuYueData1(list);
		pa.put("JsonData", jsonData);
		GetAllJson asyn = new GetAllJson(this, pa, serviceId);
		asyn.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				// The popup is closed on both success and failure, so a new confirmation can be
				// opened after an error.
				closePopwindow();
				String message = result.getMessage();
				// An empty server message falls back to the default "操作成功" text.
				if (ToolUtils.isNullOrEmpty(message)) {
					message = "操作成功";
				}
				Toast.makeText(FixYuanChenPaiDanActivity.this, message, Toast.LENGTH_SHORT).show();
				// Notifies registered listeners before finishing, so screens listening through
				// ListenerManager can reload the changed order.
				ListenerManager.getInstance().sendBroadCast();
				finish();
			}
			@Override
			public void OnDataUserFailure(String errMsg) {
				closePopwindow();
				Toast.makeText(FixYuanChenPaiDanActivity.this, errMsg, Toast.LENGTH_SHORT).show();
			}
		});
		asyn.execute();
	}

	/**
	 * Registered on the declaration-number field in initView. All three callbacks are empty, so a
	 * typed number only takes effect where the field is read: in the chooser intents and in
	 * KeepData.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onDestroy() {
		// Hides the keyboard before the activity is torn down, so it does not stay open over the
		// previous screen.
		InputUtil.hideKeyboard(FixYuanChenPaiDanActivity.this);
		super.onDestroy();
	}
}
