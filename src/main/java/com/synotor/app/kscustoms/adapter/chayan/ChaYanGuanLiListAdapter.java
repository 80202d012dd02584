/*
 * Binds a list of ZHCYPDHead rows to a recycled row layout and decides which row controls show
 * from the fixed menuType. It also wires row taps and buttons to popups, to a detail screen, or to
 * a server request. A click calls showDialog or showWindow, which builds one MyPopupWindow and
 * keeps it in the shared mPopupWindow field. Confirming a dialog calls initData, which builds a
 * JsonData parameter and runs GetAllJson. Both callbacks close the popup through closePopwindow,
 * and on success the hosting PDZYListActivity is refreshed. The context must be an Activity, and
 * for the success path it must be a PDZYListActivity, because click handlers and callbacks cast
 * it.
 */
package com.synotor.app.kscustoms.adapter.chayan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.chayan.ChaYanGuanLiDetailActivity;
import com.synotor.app.kscustoms.activity.chayan.PDZYListActivity;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter whose rows read from mData, and whose menuType string chooses both what each row
 * shows and what its clicks do.
 */
public class ChaYanGuanLiListAdapter extends BaseAdapter {
	/**
	 * Rows shown by the list. Only the three-argument constructor sets it, and getCount, getItem
	 * and getView read it without a null check.
	 */
	private List<ZHCYPDHead> mData;
	private LayoutInflater mInflater;
	/**
	 * The single popup this adapter may show. showDialog and showWindow build a new one only when
	 * it is null or not showing, and closePopwindow sets it back to null after dismissing it.
	 */
	private MyPopupWindow mPopupWindow = null;
	private Context context;
	/**
	 * Content view of the most recently built popup, replaced each time a popup is built.
	 */
	private View view;
	/**
	 * Menu code compared against literals such as "ZHCY-CZZY" to pick row visibility, click
	 * behaviour and which popup opens.
	 */
	private String menuType;
	private String msg = "";
	/**
	 * Sent as the HZ_NO extra when a row opens ChaYanGuanLiDetailActivity.
	 */
	private String HZ_NO = "";
	private Boolean start_Clicked = false;
	private int count_start;
	private int count_end;

	/**
	 * Sets only the inflater and context, so mData and menuType stay unset with this constructor.
	 */
	public ChaYanGuanLiListAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;

	}

	/**
	 * Keeps the caller's list reference itself, so changes the caller makes to that list show
	 * after notifyDataSetChanged.
	 */
	public ChaYanGuanLiListAdapter(Context context, List<ZHCYPDHead> mData, String menuType) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.context = context;
		this.menuType = menuType;

	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its position, so ids shift whenever the list contents change.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Standard holder pattern: a new row view is inflated and its children looked up once, and
		// recycled views reuse the cached holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.paidan_item, null);
			holder.tv_qdxtbh = (TextView) convertView.findViewById(R.id.tv_qdxtbh);
			holder.tv_bgdbh = (TextView) convertView.findViewById(R.id.tv_bgdbh);
			holder.tv_ylrtybh = (TextView) convertView.findViewById(R.id.tv_ylrtybh);
			holder.tv_hzqdh = (TextView) convertView.findViewById(R.id.tv_hzqdh);
			holder.tv_jyqybh = (TextView) convertView.findViewById(R.id.tv_jyqybh);
			holder.tv_jyqymc = (TextView) convertView.findViewById(R.id.tv_jyqymc);
			holder.tv_lrqybh = (TextView) convertView.findViewById(R.id.tv_lrqybh);
			holder.bt_buluru = (Button) convertView.findViewById(R.id.bt_buluru);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.view_line_show = (View) convertView.findViewById(R.id.view_line_show);
			holder.ll_job = (LinearLayout) convertView.findViewById(R.id.ll_job);
			holder.btn_start = (Button) convertView.findViewById(R.id.btn_start);
			holder.btn_end = (Button) convertView.findViewById(R.id.btn_end);

			holder.ll_shenpi = (LinearLayout) convertView.findViewById(R.id.ll_shenpi);
			holder.bt_tongguo = (Button) convertView.findViewById(R.id.bt_tongguo);
			holder.bt_rktuidan = (Button) convertView.findViewById(R.id.bt_rktuidan);

			holder.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
			holder.btn_checkstart = (Button) convertView.findViewById(R.id.btn_checkstart);
			holder.btn_checkend = (Button) convertView.findViewById(R.id.btn_checkend);

			// Storing the holder in the tag lets the else branch below skip all findViewById calls
			// on recycled rows.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bound text is set again on each call, because a recycled row still carries the
		// previous row's values; three of the fields are always blank.
		holder.tv_qdxtbh.setText("");
		holder.tv_bgdbh.setText(mData.get(position).getBG_NO());
		holder.tv_ylrtybh.setText("");
		holder.tv_hzqdh.setText(mData.get(position).getBOND_INVT_NO());
		holder.tv_jyqybh.setText(mData.get(position).getDECL_ETPS_CODE());
		holder.tv_jyqymc.setText(mData.get(position).getDECL_ETPS_NAME());
		holder.tv_lrqybh.setText("");
		holder.bt_buluru.setText("派单");
		// Both CZZY menu types hide the dispatch button, its separator line and the check area.
		// Since menuType is fixed for the adapter, every row gets the same visibility.
		if ("ZHCY-CZZY".equals(menuType)) {
			holder.bt_buluru.setVisibility(View.GONE);
			holder.view_line_show.setVisibility(View.GONE);
			holder.ll_check.setVisibility(View.GONE);
		} else if ("ZHCY-CZZY-LSJL".equals(menuType)) {
			holder.bt_buluru.setVisibility(View.GONE);
			holder.view_line_show.setVisibility(View.GONE);
			holder.ll_check.setVisibility(View.GONE);
		}

		// Listeners are attached again on every bind, so each one captures the position the
		// recycled view is showing now.
		holder.bt_buluru.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// hideKeyboard receives the context cast to Activity, which is why this adapter
				// needs an Activity context.
				InputUtil.hideKeyboard((Activity) context);
				// Only the TXZY and XZZY-CZ menu types open a dialog, passing the row's
				// GATEJOB_NO. CYGJ, XZZY and other types do nothing on this click.
				if ("ZHCY-CYGJ".equals(menuType)) {

				} else if ("ZHCY-TXZY".equals(menuType)) {
					// 录入车位
					showDialog("ZHCY-TXZY-CARWH", mData.get(position).getGATEJOB_NO(), position);
				} else if ("ZHCY-XZZY-CZ".equals(menuType)) {
					// 录入封志
					showDialog("ZHCY-XZZY-CZ", mData.get(position).getGATEJOB_NO(), position);
				} else if ("ZHCY-XZZY".equals(menuType)) {

				}
			}
		});

		holder.btn_checkstart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputUtil.hideKeyboard((Activity) context);
				// Acts only when IS_TX_TYPE is "2". Status "1" opens the start confirmation and
				// "3" opens the end confirmation; for example type "2" with status "3" calls
				// showDialog("ZHCY-TXZY-ENDCHECK", ...). Any other status is ignored.
				if ("2".equals(mData.get(position).getIS_TX_TYPE())) {
					if ("1".equals(mData.get(position).getIS_TX_STATUS())) {
						// 开始
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
						map.put("OPERATION", "ZHCY-TXZY-STARTCHECK");

						showDialog("ZHCY-TXZY-STARTCHECK", mData.get(position).getGATEJOB_NO(), position);
					} else if ("3".equals(mData.get(position).getIS_TX_STATUS())) {
						// 结束
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
						map.put("OPERATION", "ZHCY-TXZY-ENDCHECK");
						showDialog("ZHCY-TXZY-ENDCHECK", mData.get(position).getGATEJOB_NO(), position);
					}
				}
			}
		});

		holder.btn_checkend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputUtil.hideKeyboard((Activity) context);
				// For IS_TX_TYPE "2" this opens the area popup built by showWindow. No request is
				// sent from it.
				if ("2".equals(mData.get(position).getIS_TX_TYPE())) {

					HashMap<String, String> map = new HashMap<String, String>();
					showWindow("TXQYCK", map, position);
				}
			}
		});

		holder.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both CZZY menu types open the detail screen with HZ_NO, the row's GATEJOB_NO and
				// BOND_INVT_NO, and menuType. A row tap under any other menu type does nothing.
				if ("ZHCY-CZZY".equals(menuType)) {// 查卸作业
					Intent intent = new Intent(context, ChaYanGuanLiDetailActivity.class);
					intent.putExtra("HZ_NO", HZ_NO);
					intent.putExtra("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
					intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());
					intent.putExtra("menuType", menuType);
					context.startActivity(intent);
				} else if ("ZHCY-CZZY-LSJL".equals(menuType)) {// 查卸作业
					Intent intent = new Intent(context, ChaYanGuanLiDetailActivity.class);
					intent.putExtra("HZ_NO", HZ_NO);
					intent.putExtra("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
					intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());
					intent.putExtra("menuType", menuType);
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views so rebinding a recycled row avoids repeated lookups.
	 */
	private class ViewHolder {
		public TextView tv_qdxtbh;
		public TextView tv_bgdbh;
		public TextView tv_ylrtybh;
		public TextView tv_hzqdh;
		public TextView tv_jyqybh;
		public TextView tv_jyqymc;
		public TextView tv_lrqybh;
		public Button bt_buluru;
		public LinearLayout ll_item;
		public View view_line_show;
		public LinearLayout ll_job;
		public Button btn_start;
		public Button btn_end;

		public LinearLayout ll_shenpi;
		public Button bt_tongguo;
		public Button bt_shenqin;
		public Button bt_rktuidan;

		public LinearLayout ll_check;
		public Button btn_checkstart;
		public Button btn_checkend;

	}

	/*
	 * 作业确认/录入弹出框
	 */
	public void showDialog(String oprator, String gatejobNo, int position) {
		// If a popup is already showing, the call returns without doing anything, so a second tap
		// cannot stack dialogs.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.confirm_dialog, null);
			final LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
			final LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
			final LinearLayout ll_WH_CAR_PARK_NO = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
			final LinearLayout ll_PARK_NO = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
			final TextView tv_WH_CAR_PARK_NO = (TextView) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
			final TextView tishi = (TextView) view.findViewById(R.id.tishi);
			final View line = (View) view.findViewById(R.id.line);
			final TextView et_opinion = (TextView) view.findViewById(R.id.et_opinion);
			// Start and end checks show only the tips area as a yes/no confirmation. CARWH and
			// XZZY-CZ show the input area with their own label and hint. An unlisted operator
			// leaves the layout's own visibility.
			switch (oprator) {
			case "ZHCY-TXZY-STARTCHECK":
				ll_tips.setVisibility(View.VISIBLE);
				ll_opinion.setVisibility(View.GONE);
				break;
			case "ZHCY-TXZY-ENDCHECK":
				ll_tips.setVisibility(View.VISIBLE);
				ll_opinion.setVisibility(View.GONE);
				break;
			case "ZHCY-TXZY-CARWH":
				ll_tips.setVisibility(View.GONE);
				ll_opinion.setVisibility(View.VISIBLE);
				tishi.setText("掏箱车位");
				et_opinion.setHint("请输入车位");
				break;
			case "ZHCY-XZZY-CZ":
				ll_tips.setVisibility(View.GONE);
				ll_opinion.setVisibility(View.VISIBLE);
				tishi.setText("录入封志号");
				et_opinion.setHint("请输入封志号");
				break;
			}

			Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
			Button btn_tc = (Button) view.findViewById(R.id.btn_tc);

			// Width is the screen width minus 80 pixels and the height wraps the content.
			mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// Focusable so the input field can take keyboard input and the back key reaches the
			// popup.
			mPopupWindow.setFocusable(true);

			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 背景为空,这样才能点击外面和BACK消失
			mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1);
			// Passes a half-transparent black, with alpha a0 (160 of 255), to the popup's darkened
			// surround.
			mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

			// Cancel only closes the popup; nothing is sent.
			btn_tc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closePopwindow();
				}
			});
			// Confirm reads the row through the position captured when the dialog opened and
			// builds the request fields for the operator. The two input cases return early with a
			// toast when the field is empty, leaving the popup open for correction.
			btn_qr.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> map = new HashMap<String, String>();
					switch (oprator) {
					case "ZHCY-TXZY-STARTCHECK":
						// 开始
						map = new HashMap<String, String>();
						map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
						map.put("FLAG", "TxStart");
						map.put("OPERATION", oprator);
						initData(map, "TxInfoMaintain");
						break;
					case "ZHCY-TXZY-ENDCHECK":
						// 结束
						map = new HashMap<String, String>();
						map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
						map.put("FLAG", "TxEnd");
						map.put("OPERATION", oprator);
						initData(map, "TxInfoMaintain");
						break;
					case "ZHCY-TXZY-CARWH":
						// 录入车位
						if (ToolUtils.isNullOrEmpty(et_opinion.getText().toString())) {
							Toast.makeText(context, "请填写车位", Toast.LENGTH_SHORT).show();
							return;
						}
						map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
						map.put("TX_CAR_PARK_NO", et_opinion.getText().toString());
						map.put("OPERATION", oprator);
						initData(map, "TxInfoMaintain");
						break;
					case "ZHCY-XZZY-CZ":
						// 录入封志号
						if (ToolUtils.isNullOrEmpty(et_opinion.getText().toString())) {
							Toast.makeText(context, "请填写封志号", Toast.LENGTH_SHORT).show();
							return;
						}
						map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
						map.put("XZ_FZH", et_opinion.getText().toString());
						map.put("OPERATION", oprator);
						// The seal number goes to service "XzFzFrist", while the other three
						// operations use "TxInfoMaintain".
						initData(map, "XzFzFrist");
						break;
					default:
						break;
					}

				}
			});
		}

	}

	/**
	 * Dismisses and clears the popup only while it is showing. A popup already closed by an
	 * outside tap keeps its reference, but the isShowing check in the show methods still lets a
	 * new one open.
	 */
	public void closePopwindow() {
		if (mPopupWindow != null) {
			/* 如果确实PopupWindow已经存在并处于显示状态 */
			/* 则关闭它并最终为空 */
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				mPopupWindow = null;
			}
		}
	}

	/* 转义 JSON 字符串值中的反斜杠和双引号 */
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/*
	 * 提交作业操作
	 */
	private void initData(Map<String, String> map, String serviceId) {

		// Builds the single JsonData parameter by hand according to OPERATION. For example CARWH
		// with GATEJOB_NO G1 and park A-3 gives {"GATEJOB_NO":"G1","TX_CAR_PARK_NO":"A-3"}. If the
		// operation matches none of the four, pa stays empty and the request is still sent.
		String operation = map.get("OPERATION");
		HashMap<String, String> pa = new HashMap<String, String>();

		if ("ZHCY-TXZY-STARTCHECK".equals(operation)) {
			// 掏箱核查开始
			pa.put("JsonData",
					"{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"FLAG\":\"" + map.get("FLAG") + "\"}");
		}
		if ("ZHCY-TXZY-ENDCHECK".equals(operation)) {
			// 掏箱核查结束
			pa.put("JsonData",
					"{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"FLAG\":\"" + map.get("FLAG") + "\"}");
		}
		if ("ZHCY-TXZY-CARWH".equals(operation)) {
			// 掏箱录入车位
			pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"TX_CAR_PARK_NO\":\""
					+ escapeJson(map.get("TX_CAR_PARK_NO")) + "\"}");
		}
		if ("ZHCY-XZZY-CZ".equals(operation)) {
			// 录入封志号
			pa.put("JsonData",
					"{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"XZ_FZH\":\"" + escapeJson(map.get("XZ_FZH"))
							+ "\"}");
			System.out.println("参数：" + pa.toString());
		}
		
		// The callback listener is registered before execute so the result of this request reaches
		// it.
		GetAllJson mGetAllJson = new GetAllJson(context, pa, serviceId);
		mGetAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

			@Override
			public void OnDataUserSuccess(Result result) {
				// On success the popup closes, the server message is shown, and the list reloads
				// through a cast of context to PDZYListActivity.
				closePopwindow();
				String message = result.getMessage();
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				((PDZYListActivity) context).refresh();
			}

			@Override
			public void OnDataUserFailure(String errMsg) {
				// On failure the popup also closes and the error text is shown, but the list is
				// not refreshed.
				closePopwindow();
				Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
			}
		});
		mGetAllJson.execute();
	}

	/**
	 * Read-only popup with no buttons that marks the row's unpacking area by giving the matching
	 * views the taoxiang02 background.
	 */
	public void showWindow(String oprator, HashMap<String, String> map, int position) {
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.taoxiangquyu, null);
			final TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
			final TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
			final TextView tv_percentAll = (TextView) view.findViewById(R.id.tv_percentAll);
			final TextView tv_percent2 = (TextView) view.findViewById(R.id.tv_percent2);
			final TextView tv_percent1 = (TextView) view.findViewById(R.id.tv_percent1);

			// IS_TX_QY picks the views to mark. "1" marks the left view and "2" the right view.
			// "3", "4" and "5" mark three, two and one of the percent views. Any other value marks
			// none.
			if ("1".equals(mData.get(position).getIS_TX_QY())) {
				tv_left.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
			} else if ("2".equals(mData.get(position).getIS_TX_QY())) {
				tv_right.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
			} else if ("3".equals(mData.get(position).getIS_TX_QY())) {
				tv_percentAll.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
				tv_percent2.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
				tv_percent1.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
			} else if ("4".equals(mData.get(position).getIS_TX_QY())) {
				tv_percent2.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
				tv_percent1.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
			} else if ("5".equals(mData.get(position).getIS_TX_QY())) {
				tv_percent1.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
			}

			// Uses the same window setup as showDialog, so per its comment the empty background
			// lets an outside tap or the back key dismiss it.
			mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			mPopupWindow.setFocusable(true);

			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 背景为空,这样才能点击外面和BACK消失
			mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1);
			mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		}
	}

}
