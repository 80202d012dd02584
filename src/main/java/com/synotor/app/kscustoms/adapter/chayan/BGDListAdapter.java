/*
 * Binds a list of ZHCYHZHead records to rows showing seven text fields. Each row has a button to
 * re-enter the entry number, and a row tap opens ZHCYPDDetailActivity for some menu types. The
 * menuType string chosen at construction decides which rows hide the button and what the row tap
 * passes on. The button opens a centered popup prefilled with the record's ENTRY_NO. Confirming
 * sends HZ_NO and the edited number as JSON through GetAllJson under service "ZhcyJdSaveBgNo".
 * Success or failure closes the popup held in mPopupWindow, which showDialog and closePopwindow
 * share.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.chayan.ZHCYPDDetailActivity;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYHZHead;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.GetAllJson.OnDataUserCallbackListener;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class BGDListAdapter extends BaseAdapter {

	private Context context;
	private List<ZHCYHZHead> mData ;
	private LayoutInflater mInflater;
	private MyPopupWindow mPopupWindow = null;
	private String menuType ;//菜单类型
	private View view;
	private IListener listener;
	private String msg = "";
	
	public BGDListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public BGDListAdapter(Context context, List<ZHCYHZHead> mData , IListener listener ,String menuType) {
		mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.context = context;
		this.menuType = menuType;
		this.listener = listener;
	}

	public BGDListAdapter(Context context, List<ZHCYHZHead> mData , String menuType) {
		mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.context = context;
		this.menuType = menuType;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int pos) {
		return mData.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row position doubles as the item id.
		return pos;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a fresh row and cached in its tag. A recycled
		// row reuses them, so every field below is rebound on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.chayan_blr_item, null);
			holder.tv_qdxtbh = (TextView) convertView.findViewById(R.id.tv_qdxtbh);
			holder.tv_bgdbh = (TextView) convertView.findViewById(R.id.tv_bgdbh);
			holder.tv_ylrtybh = (TextView) convertView.findViewById(R.id.tv_ylrtybh);
			holder.tv_hzqdh = (TextView) convertView.findViewById(R.id.tv_hzqdh);
			holder.tv_jyqybh = (TextView) convertView.findViewById(R.id.tv_jyqybh);
			holder.tv_jyqymc = (TextView) convertView.findViewById(R.id.tv_jyqymc);
			holder.tv_lrqybh = (TextView) convertView.findViewById(R.id.tv_lrqybh);
			holder.bt_buluru = (Button) convertView.findViewById(R.id.bt_buluru);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.view_line_show = convertView.findViewById(R.id.view_line_show);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
			
		holder.tv_qdxtbh.setText(mData.get(position).getHZ_NO());
		holder.tv_bgdbh.setText(mData.get(position).getENTRY_NO());
		holder.tv_ylrtybh.setText(mData.get(position).getSEQ_NO());
		holder.tv_hzqdh.setText(mData.get(position).getBOND_INVT_NO());
		holder.tv_jyqybh.setText(mData.get(position).getBIZOP_ETPSNO());
		holder.tv_jyqymc.setText(mData.get(position).getBIZOP_ETPS_NM());
		holder.tv_lrqybh.setText(mData.get(position).getINPUT_CODE());
		
		//历史记录中隐藏补录入按钮
		if("ZHCY-BLR-LSJL".equals(menuType)){
			holder.view_line_show.setVisibility(View.GONE);
			holder.bt_buluru.setVisibility(View.GONE);
		}
		// The listener is set again on every bind so the captured position matches the row now
		// shown.
		holder.bt_buluru.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast requires the adapter's context to be an Activity; any other Context
				// throws ClassCastException on tap.
				InputUtil.hideKeyboard((Activity) context);
				showDialog(position);
			}
		});
		
		holder.ll_item.setOnClickListener(new OnClickListener() {  //进入详情
			
			@Override
			public void onClick(View v) {
				// Only ZHCY-PDXQ, ZHCY-BLR and ZHCY-BLR-LSJL start an activity; every other listed
				// or unknown menuType makes the tap do nothing.
				if ("ZHCY-PDXQ".equals(menuType)) { 
					Intent intent = new Intent(context, ZHCYPDDetailActivity.class);
					// The cast needs ZHCYHZHead to implement Serializable, or it throws at tap
					// time. The repeated put with the same key keeps a single extra.
					intent.putExtra("ZHCYHZHead", (Serializable)mData.get(position));
					intent.putExtra("ZHCYHZHead",  (Serializable)mData.get(position));
					intent.putExtra("menuType", menuType);
					context.startActivity(intent);
				} else if ("ZHCY-PDLS".equals(menuType)) {	
				} else if ("ZHCY-BHJD".equals(menuType)){
				} else if ("ZHCY-BHQR".equals(menuType)){
				} else if ("ZHCY-BHLS".equals(menuType)){
				} else if ("ZHCY-CYGJ".equals(menuType)){
				} else if ("ZHCY-WDCY".equals(menuType)){
				} else if ("ZHCY-XZZY".equals(menuType)){
				} else if ("ZHCY-GQHD".equals(menuType)){
				} else if ("ZHCY-BLR".equals(menuType)){
					// Unlike ZHCY-PDXQ, these two menu types pass only the two numbers, not the
					// whole record.
					Intent intent = new Intent(context, ZHCYPDDetailActivity.class);
					intent.putExtra("HZ_NO", mData.get(position).getHZ_NO());
					intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());//传递核注清单编号
					intent.putExtra("menuType", menuType);
					context.startActivity(intent);
				} else if ("ZHCY-BLR-LSJL".equals(menuType)){
					Intent intent = new Intent(context, ZHCYPDDetailActivity.class);
					intent.putExtra("HZ_NO", mData.get(position).getHZ_NO());
					intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());//传递核注清单编号
					intent.putExtra("menuType", menuType);
					context.startActivity(intent);
				} else if ("ZHCY-CYDJ".equals(menuType)){
				} else if ("ZHCY-CYLS".equals(menuType)){
				} else if ("ZHCY-RUSQ".equals(menuType)){
				}
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder { 
		public TextView  tv_qdxtbh;
		public TextView tv_bgdbh;
		public TextView tv_ylrtybh;
		public TextView tv_hzqdh;
		public TextView tv_jyqybh;
		public TextView tv_jyqymc;
		public TextView tv_lrqybh;
		public Button bt_buluru;
		public LinearLayout ll_item;
		public View view_line_show;
	}

	//展示pop
	public void showDialog(final int position) {
		// A new popup is built only when none exists or the old one is hidden, so a second tap
		// while it is open does nothing.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.chayan_blr_dialog, null);
		    final EditText et_bgdh = (EditText) view.findViewById(R.id.et_bgdh);
			et_bgdh.setText(mData.get(position).getENTRY_NO());
			// Puts the cursor after the prefilled entry number so typing continues at its end.
			et_bgdh.setSelection(et_bgdh.getText().length());
			Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
			Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
			//创建pop窗口   
			mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context)-80, -2);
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
				public void onClick(View v) {
					closePopwindow();
				}
			});
			btn_qr.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ENTRY_NO is read from the text field when confirm is pressed, so it holds
					// the user's edit, not the stored value.
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("HZ_NO", mData.get(position).getHZ_NO());
					hm.put("ENTRY_NO", et_bgdh.getText().toString());
					// The popup stays open until one of the request callbacks closes it.
					initListeren(position , hm);
				}
			});
		}
		
	}
	public void initListeren(final int position , HashMap<String, String> hm){
		HashMap<String, String> pa = new HashMap<String, String>();
		// The JSON is built by concatenation, so both values pass through escapeJson first. An
		// HZ_NO of A"1 becomes "A\"1". A null value is concatenated as the text null inside the
		// quotes.
		pa.put("JsonData", "{\"HZ_NO\": \""+escapeJson(hm.get("HZ_NO"))+"\",\"ENTRY_NO\": \""+escapeJson(hm.get("ENTRY_NO"))+"\"}");
		String serviceId = "ZhcyJdSaveBgNo";
		new GetAllJson(context, pa, serviceId).setOnDataUserCallbackListener(new OnDataUserCallbackListener() {

			@Override
			public void OnDataUserSuccess(Result data) {//上传成功
				// Closing first and then notifying redraws the rows from the current mData;
				// listener.refresh() hands control back to whoever supplied the listener.
				closePopwindow();
				notifyDataSetChanged();
				listener.refresh();
			}

			@Override
			public void OnDataUserFailure(String errorMsg) {
				closePopwindow();
				// The failure text from GetAllJson is shown as-is in a short toast.
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}
			
		}).execute();
	}

	//转义JSON字符串中的反斜杠和引号
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped; the reverse order would double the
		// backslashes just added for quotes. For example, a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	//关闭pop
	public void closePopwindow() {
		// Resetting the field to null lets the next showDialog build a fresh popup, and makes
		// repeated calls harmless.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
}
