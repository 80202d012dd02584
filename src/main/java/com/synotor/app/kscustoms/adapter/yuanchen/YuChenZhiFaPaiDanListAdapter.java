/*
 * Binds each YuChenPaiDanBean in the list to a recycled row of app_yuanchen_paidan_item, filling
 * its text fields and choosing which controls show from the row's status code and the adapter's
 * menuType. The delete and pai dan buttons open a shared confirmation popup; confirming sends a
 * request carrying the row's GATEJOB_NO through GetAllJson, and the result closes the popup, shows
 * a toast and, on success, asks the hosting YuanChenPaiDanActivity to refresh. The edit button and
 * a tap on the row start other activities, passing the bean as a Serializable extra. The popup is
 * held in one field, so at most one confirmation is open at a time.
 */
package com.synotor.app.kscustoms.adapter.yuanchen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.yuanchen.FixYuanChenPaiDanActivity1;
import com.synotor.app.kscustoms.activity.yuanchen.YuanChenPaiDanActivity;
import com.synotor.app.kscustoms.activity.yuanchen.YuanChenZhiFaPaiDanListDetailActivity;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChenPaiDanBean;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.GetAllJson.OnDataUserCallbackListener;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuChenZhiFaPaiDanListAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied; getCount and getView read it on each call, so the caller's
	 * list must hold the rows for the positions the list view asks for.
	 */
	private List<YuChenPaiDanBean> mData;
	private LayoutInflater mInflater;
	/**
	 * Used as an Activity for hiding the keyboard and as YuanChenPaiDanActivity for the refresh
	 * after a successful request, so the adapter must be created with such an activity.
	 */
	private Context mContext;
	/**
	 * Null when no confirmation is open; closePopwindow resets it to null so the next showDialog
	 * builds a fresh popup.
	 */
	private MyPopupWindow mPopupWindow = null;
	/**
	 * Chooses the divider visibility for status 90 and is passed on to the detail screen.
	 */
	private String menuType;
	/**
	 * Content of the most recently built popup, replaced each time showDialog builds one.
	 */
	private View view;

	public YuChenZhiFaPaiDanListAdapter(Context context,
			List<YuChenPaiDanBean> mdata, String menuType) {
		mInflater = LayoutInflater.from(context);
		this.mData = mdata;
		this.mContext = context;
		this.menuType = menuType;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row id.
		return arg0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and its views looked up once; the holder stored as the tag lets
		// reused rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.app_yuanchen_paidan_item,
					null);
			holder.app_ll_yuancehn_adapter_item = (LinearLayout) convertView.findViewById(R.id.app_ll_yuancehn_adapter_item);
			holder.app_tv_hezhu_danhao = (TextView) convertView.findViewById(R.id.app_tv_hezhu_danhao);
			holder.app_tv_zhifa_danhao = (TextView) convertView.findViewById(R.id.app_tv_zhifa_danhao);
			holder.app_tv_baodan_danhao = (TextView) convertView.findViewById(R.id.app_tv_baodan_danhao);
			holder.app_tv_zhuangtai = (TextView) convertView.findViewById(R.id.app_tv_zhuangtai);
			holder.app_tv_faqiren = (TextView) convertView.findViewById(R.id.app_tv_faqiren);
			holder.app_tv_huowu_mingcheng = (TextView) convertView.findViewById(R.id.app_tv_huowu_mingcheng);
			holder.app_tv_shijian = (TextView) convertView.findViewById(R.id.app_tv_shijian);
			holder.app_tv_qiye_mingchen = (TextView) convertView.findViewById(R.id.app_tv_qiye_mingchen);
			holder.app_tv_jine = (TextView) convertView.findViewById(R.id.app_tv_jine);
			holder.app_tv_zhuban_renyuan = (TextView) convertView.findViewById(R.id.app_tv_zhuban_renyuan);
			holder.app_tv_xieban_renyuan = (TextView) convertView.findViewById(R.id.app_tv_xieban_renyuan);
			holder.app_view_paidan_line = convertView.findViewById(R.id.app_view_paidan_line);
			holder.bt_shenqin = (Button) convertView.findViewById(R.id.bt_shenqin);
			holder.bt_xiugai = (Button) convertView.findViewById(R.id.bt_xiugai);
			holder.bt_shanchu = (Button) convertView.findViewById(R.id.bt_shanchu);
			holder.bt_paidan = (Button) convertView.findViewById(R.id.bt_paidan);
			holder.ll_shouli = (LinearLayout) convertView.findViewById(R.id.ll_shouli);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.app_tv_hezhu_danhao.setText(mData.get(position).getBOND_INVT_NO());
		holder.app_tv_zhifa_danhao.setText(mData.get(position).getGATEJOB_NO());
		holder.app_tv_baodan_danhao.setText(mData.get(position).getBG_NO());
		holder.app_tv_zhuangtai.setText(mData.get(position).getSTATUS_NAME());
		holder.app_tv_faqiren.setText(mData.get(position).getOPER_PERSON_NAME());
		holder.app_tv_huowu_mingcheng.setText(mData.get(position).getGDS_NM());
		holder.app_tv_shijian.setText(mData.get(position).getPD_DATE());
		holder.app_tv_qiye_mingchen.setText(mData.get(position).getRECV_SEND_EPTS_NM());
		// A missing or empty amount shows a plain 0 with no $ prefix.
		if (!ToolUtils.isNullOrEmpty(mData.get(position).getUSD_STAT_TOTAL_AMT())) {
			holder.app_tv_jine.setText("$:" + mData.get(position).getUSD_STAT_TOTAL_AMT());
		}else {
			holder.app_tv_jine.setText("0");
		}
		holder.app_tv_zhuban_renyuan.setText(mData.get(position).getMAIN_LAW_PERSON_NAME());
		holder.app_tv_xieban_renyuan.setText(mData.get(position).getSEC_LAW_PERSON_NAME());

		// Only codes 10, 90 and 100 change visibility; for any other code the acceptance area,
		// divider and apply button keep whatever state the reused row already had.
		String status_code = mData.get(position).getSTATUS_CODE(); // 	什么状态
		if("10".equals(status_code)){
			holder.ll_shouli.setVisibility(View.VISIBLE);
			holder.app_view_paidan_line.setVisibility(View.VISIBLE);
			holder.bt_shenqin.setVisibility(View.VISIBLE);
		}else if ("90".equals(status_code)) {
			holder.ll_shouli.setVisibility(View.GONE);
			holder.bt_shenqin.setVisibility(View.GONE);
			// With status 90 and a menuType other than these two, the divider is left as it was.
			if("YCZF-PDZY".equals(menuType)){
				holder.app_view_paidan_line.setVisibility(View.VISIBLE);	//拍单执业执业 需要显示
			}else if ("YCZF-PDZY-LSJL".equals(menuType)) {
				holder.app_view_paidan_line.setVisibility(View.GONE);	//拍单历史记录不显示
			}
		}else if ("100".equals(status_code)) {
			
			holder.ll_shouli.setVisibility(View.GONE);
			holder.app_view_paidan_line.setVisibility(View.GONE);	//隐藏底部分割线
			holder.bt_shenqin.setVisibility(View.GONE);
		}
		
		holder.bt_shanchu.setOnClickListener(new OnClickListener() {	//删除远程拍单
			@Override
			public void onClick(View arg0) {
				// Casts the context to Activity, which throws if the adapter was built from
				// another kind of context.
				InputUtil.hideKeyboard((Activity) mContext);
				showDialog(position, "RemoteLawDelete");
			}
		});
		holder.bt_paidan.setOnClickListener(new OnClickListener() {   //远程拍单

			@Override
			public void onClick(View v) {
				InputUtil.hideKeyboard((Activity) mContext);
				showDialog(position, "RemoteLawPd");
			}
		});
		
		holder.bt_xiugai.setOnClickListener(new OnClickListener() {  //修改
			
			@Override
			public void onClick(View arg0) {
				InputUtil.hideKeyboard((Activity) mContext);
				
				// Opens the edit screen in FIX mode with the whole bean.
				Intent intent = new Intent(mContext, FixYuanChenPaiDanActivity1.class);
				intent.putExtra("menuType", "FIX");
				intent.putExtra("flag", "FIX");
				intent.putExtra("yuchenpaidanbean", (Serializable)mData.get(position));
				mContext.startActivity(intent);
			}
		});

		holder.app_ll_yuancehn_adapter_item.setOnClickListener(new OnClickListener() {	//跳转到详情界面
			@Override
			public void onClick(View v) {
				// Forwards this adapter's menuType, so the detail screen gets the same menu
				// context as the list.
				Intent intent = new Intent(mContext, YuanChenZhiFaPaiDanListDetailActivity.class);
				intent.putExtra("menuType", menuType);
				intent.putExtra("yuchenpaidanbean", (Serializable)mData.get(position));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * serviceId is RemoteLawDelete or RemoteLawPd and is later used as the service name of the
	 * request; for any other value the confirm button does nothing.
	 */
	public void showDialog(final int position, final String serviceId) {     //远程拍单弹出框

		// While a popup is showing, the call returns without building another, so a second tap on
		// a row button is ignored until the first popup closes.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.confirm_dialog, null);
			LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
			LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
			 ImageView imgChewei = (ImageView) view.findViewById(R.id.img_chewei);
			 LinearLayout llWhCarParkNo = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
			    LinearLayout llParkNo = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
			    EditText tvWhCarParkNo2 = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
			    TextView tvTishi = (TextView) view.findViewById(R.id.tishi);
			    View v = (View) view.findViewById(R.id.line);
			    TextView tvTips = (TextView) view.findViewById(R.id.et_opinion);
			// Shows the tip area and hides the opinion input, so the dialog serves as a plain
			// confirmation.
			ll_tips.setVisibility(View.VISIBLE);
			ll_opinion.setVisibility(View.GONE);
			Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
			Button btn_tc = (Button) view.findViewById(R.id.btn_tc);

			// Width is the screen width less 80 pixels; height wraps the content.
			mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(mContext) - 80, LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			// A background drawable is set together with setFocusable so the popup can take focus
			// and be dismissed by outside touches.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1);
			mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

			btn_tc.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					closePopwindow();
				}
			});

			btn_qr.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The popup stays open while the request runs; initData's callbacks close it
					// when the result comes back.
					if ("RemoteLawPd".equals(serviceId)) {		//弹框点击确定 开始执行远程拍单
						initData(position, "RemoteLawPd");
					}else if ("RemoteLawDelete".equals(serviceId)) { 
						initData(position, "RemoteLawDelete");
					}
				}
			});
		}
	}

	/**
	 * Safe to call when nothing is open; dismisses only a showing popup and clears the field so
	 * showDialog builds a new one next time.
	 */
	public void closePopwindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Both request types send the same body, a JSON object with the row's GATEJOB_NO: a row with
	 * GATEJOB_NO A1 gives {"GATEJOB_NO":"A1"}. The serviceType then selects the service in
	 * GetAllJson; any other value sends no JsonData.
	 */
	private void initData(int position, String serviceType) {
		Map<String, String> params = new HashMap<String, String>();

		if ("RemoteLawPd".equals(serviceType)) {
			params.put("JsonData", "{\"GATEJOB_NO\":\"" + mData.get(position).getGATEJOB_NO() + "\"}");
		}
		if ("RemoteLawDelete".equals(serviceType)) {
			params.put("JsonData", "{\"GATEJOB_NO\":\"" + mData.get(position).getGATEJOB_NO() + "\"}");
		}

		GetAllJson mService = new GetAllJson(mContext, params, serviceType);
		mService.setOnDataUserCallbackListener(new OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				closePopwindow();
				String msg = result.getMessage();
				if (ToolUtils.isNullOrEmpty(msg)) {
					msg = "操作成功";
				}
				
				//弹出提示框
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				
				((YuanChenPaiDanActivity)mContext).refresh();//刷新数据
			}
			@Override
			public void OnDataUserFailure(final String errMsg) {
				// On failure the list is not refreshed; only the error text is shown.
				closePopwindow();
				Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
			}
		});
		// The listener must be set before execute so both outcomes reach the callbacks above.
		mService.execute();
	}

	/**
	 * Holds the views of one inflated row so getView can rebind them without repeated findViewById
	 * calls.
	 */
	private class ViewHolder {

		public LinearLayout app_ll_yuancehn_adapter_item;
		public TextView app_tv_hezhu_danhao;
		public TextView app_tv_zhifa_danhao;
		public TextView app_tv_baodan_danhao;
		public TextView app_tv_zhuangtai;
		public TextView app_tv_faqiren;
		public TextView app_tv_huowu_mingcheng;
		public TextView app_tv_shijian;
		public TextView app_tv_qiye_mingchen;
		public TextView app_tv_jine;
		public TextView app_tv_zhuban_renyuan;
		public TextView app_tv_xieban_renyuan;
		public View app_view_paidan_line;
		public Button bt_shenqin;
		public Button bt_xiugai;
		public Button bt_shanchu;
		public Button bt_paidan;
		public LinearLayout ll_shouli;
	}

}
