/*
 * Binds order-application rows to a list in one of two modes chosen by flag: with "DCQR" each row
 * offers cancel and confirm buttons and a long press switches every row into checkbox selection,
 * while any other flag shows only a collect-confirm button. Selected rows are kept in map as
 * position-to-position entries, filled by the checkboxes or setSelectAll and read by batchOprator.
 * Every action first opens a confirmation popup held in mPopupWindow, whose confirm button builds
 * a JSON body and passes it to GetAllJson under a service ID picked from the operation type. A
 * successful reply removes the row, re-indexes the selection and redraws the list, and the
 * long-press and empty-list paths cast the context to DingCanQueRenDetailActivity.
 */
package com.synotor.app.kscustoms.adapter.dingcan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.dingcan.DingCanQueRenDetailActivity;
import com.synotor.app.kscustoms.domain.OrderApplyBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.fragment.dingcan.DingcanQueRenFragment;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DingcanQueRenItemAdapter extends BaseAdapter {
	private List<OrderApplyBean> mData;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds at most one popup: both show methods do nothing while it is showing, and
	 * closePopwindow dismisses it and resets it to null so the next show builds a fresh one.
	 */
	private MyPopupWindow mPopupWindow = null;
	/**
	 * Only records the last value given to setSelectAll for getSelectAll; getView never reads it.
	 */
	private boolean selectAll;
	/**
	 * In "DCQR" mode, true hides every row's button bar and shows its checkbox; flipped by a long
	 * press or setHiddenAll.
	 */
	private boolean hiddenAll;
	/**
	 * Selected positions, each stored as both key and value; they index mData, so the success
	 * callback shifts them when a row before them is removed.
	 */
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	private OnItemLongClickListener onItemLongClickListener;
	private View view;
	/**
	 * "DCQR" selects the confirm mode in getView; every other value, including null, gets the
	 * collect button.
	 */
	private String flag;

	public DingcanQueRenItemAdapter(Context context,
			List<OrderApplyBean> mData, String flag) {
		super();
		this.mData = mData;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.flag = flag;
	}

	/**
	 * Rebuilds the selection from scratch, e.g. three rows give {0=0, 1=1, 2=2} and false gives an
	 * empty map; rows show the change only after the caller redraws the list, since nothing is
	 * redrawn here.
	 */
	public void setSelectAll(boolean selectAll) {
		System.out.println("Map里的数据为：" + map.toString());
		if (selectAll) {
			map.clear();
			for (int i = 0; i < mData.size(); i++) {
				map.put(i, i);
			}
		} else {
			map.clear();
		}
		this.selectAll = selectAll;
	}

	public boolean getSelectAll() {
		return selectAll;
	}

	/**
	 * Takes effect on the next getView pass; no redraw is triggered here.
	 */
	public void setHiddenAll(boolean hiddenAll) {
		this.hiddenAll = hiddenAll;
	}

	public void setOnItemLongClickListener(
			OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	public List<OrderApplyBean> getData() {
		return mData;
	}

	public int getCount() {
		// A null list counts as empty.
		return mData == null ? 0 : mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever a row is removed.
		return position;
	}

	/**
	 * A recycled view still carries the previous row's text, visibility and listeners, so every
	 * call rebinds all of them for this position after taking the holder from the view tag.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.dingcanqr_item, null);
			holder.item = (LinearLayout) convertView.findViewById(R.id.item);
			holder.tv_FOOD_NAME = (TextView) convertView
					.findViewById(R.id.tv_FOOD_NAME);
			holder.tv_ORDERING_PERSON_NAME = (TextView) convertView
					.findViewById(R.id.tv_ORDERING_PERSON_NAME);
			holder.tv_ORDERING_PERSON_DEPT = (TextView) convertView
					.findViewById(R.id.tv_ORDERING_PERSON_DEPT);
			holder.ll_ddqr = (LinearLayout) convertView
					.findViewById(R.id.ll_ddqr);
			holder.btn_qx = (Button) convertView.findViewById(R.id.btn_qx);
			holder.bt_qr = (Button) convertView.findViewById(R.id.bt_qr);
			holder.bt_qrlq = (Button) convertView.findViewById(R.id.bt_qrlq);
			holder.ck_select = (CheckBox) convertView
					.findViewById(R.id.ck_select);
			convertView.setTag(holder);
		}
		// The checked state follows the entries in map; the recycled listener is detached first.
		holder.ck_select.setOnCheckedChangeListener(null);
		if (map.containsKey(position)) {
			holder.ck_select.setChecked(true);
		} else {
			holder.ck_select.setChecked(false);
		}
		holder.tv_ORDERING_PERSON_NAME.setText(mData.get(position)
				.getORDERING_PERSON_NAME());
		// Builds the quantity suffix from the count and spec name, leaving out any part
		// ToolUtils.isNullOrEmpty flags, e.g. count 2 and spec "large" give "rice  x2  large", and
		// neither gives "rice  x".
		String numName = "";
		if (!ToolUtils.isNullOrEmpty(mData.get(position).getORDERING_NUMS())) {
			numName = numName + mData.get(position).getORDERING_NUMS();
		}
		if (!ToolUtils.isNullOrEmpty(mData.get(position).getSPEC_NAME())) {
			numName = numName + "  " + mData.get(position).getSPEC_NAME();
		}
		holder.tv_FOOD_NAME.setText(mData.get(position).getFOOD_NAME() + "  x"
				+ numName);
		holder.tv_ORDERING_PERSON_DEPT.setText(mData.get(position)
				.getORDERING_PERSON_DEPT());
		if ("DCQR".equals(flag)) {
			holder.ll_ddqr.setVisibility(View.VISIBLE);
			holder.bt_qrlq.setVisibility(View.GONE);
			// 订餐确认操作按钮
			final LinearLayout oprateButton = holder.ll_ddqr;
			final CheckBox select = holder.ck_select;
			// hiddenAll swaps the button bar and the checkbox, so a row shows either its own
			// actions or its selection box, never both.
			if (hiddenAll) {
				holder.ll_ddqr.setVisibility(View.GONE);
				holder.ck_select.setVisibility(View.VISIBLE);
				holder.ck_select.setVisibility(View.VISIBLE);
			} else {
				holder.ll_ddqr.setVisibility(View.VISIBLE);
				holder.ck_select.setVisibility(View.GONE);
			}
			// Vibrates, then, when a listener is set and the activity has a current fragment, uses
			// this row's bar visibility to flip hiddenAll for all rows, shows or hides the
			// fragment's buttons to match, and redraws; returning false leaves the press
			// unconsumed.
			holder.item.setOnLongClickListener(new View.OnLongClickListener() {

				public boolean onLongClick(View arg0) {
					InputUtil.hideKeyboard((Activity) mContext);
					Vibrator mVibrator;
					mVibrator = (Vibrator) mContext
							.getSystemService(Context.VIBRATOR_SERVICE);
					mVibrator.vibrate(30);
					if (onItemLongClickListener != null) {
						DingCanQueRenDetailActivity activity = (DingCanQueRenDetailActivity) mContext;
						DingcanQueRenFragment currentFragment = activity
								.getCurrentFragment();
						if (currentFragment != null) {
							if (oprateButton.getVisibility() == View.GONE) {
								currentFragment.setButtonVisibility(true);
								hiddenAll = false;
								notifyDataSetChanged();
							} else {
								currentFragment.setButtonVisibility(false);
								hiddenAll = true;
								notifyDataSetChanged();
							}
							// Unchecking goes through the checkbox listener attached below, which
							// drops this position from map.
							if (select.isChecked()) {
								select.setChecked(false);
							}
						}
					}
					return false;
				}
			});
			// Attached only after the checked state is set above, so binding never writes map;
			// only toggles made after binding add or remove this position.
			holder.ck_select
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							InputUtil.hideKeyboard((Activity) mContext);
							if (isChecked) {
								map.put(position, position);

							} else {
								map.remove(position);
							}
						}
					});
		} else {
			// No checkbox listener is attached in this branch, so map is left untouched here.
			holder.ll_ddqr.setVisibility(View.GONE);
			holder.bt_qrlq.setVisibility(View.VISIBLE);
		}
		// 取消点击事件
		holder.btn_qx.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				InputUtil.hideKeyboard((Activity) mContext);
				// Each button sends its own operation type; showDialog maps it to a service ID.
				showDialog(position, "DCQR-QX");
			}
		});
		// 确认点击事件
		holder.bt_qr.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				InputUtil.hideKeyboard((Activity) mContext);
				showDialog(position, "DCQR-QR");
			}
		});
		// 确认领取点击事件
		holder.bt_qrlq.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				InputUtil.hideKeyboard((Activity) mContext);
				showDialog(position, "DCLQ");
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_index;

		public TextView tv_ORDERING_NUMS;

		public TextView tv_FOOD_NAME;

		public TextView tv_ORDERING_PERSON_NAME;

		public TextView tv_ORDERING_PERSON_DEPT;

		public LinearLayout item;

		public LinearLayout ll_ddqr;

		public Button btn_qx;

		public Button bt_qr;

		public Button bt_qrlq;

		public CheckBox ck_select;
	}

	public interface OnItemLongClickListener {
		public void onLongClick(View view);
	}

	/**
	 * 显示弹出窗口
	 */
	public void showDialog(final int position, final String oprType) {

		// A tap while the popup is already showing is ignored, so dialogs never stack.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.confirm_dialog, null);
			LinearLayout ll_tips = (LinearLayout) view
					.findViewById(R.id.ll_tips);
			LinearLayout ll_opinion = (LinearLayout) view
					.findViewById(R.id.ll_opinion);
			TextView tishi = (TextView) view.findViewById(R.id.tishi);
			final TextView et_opinion = (TextView) view
					.findViewById(R.id.et_opinion);
			et_opinion.setHint("请输入取消原因");
			String serviceID;
			// "DCQR-QX" cancels and shows the reason field, "DCQR-QR" confirms, and any other
			// type, such as "DCLQ", confirms collection.
			if ("DCQR-QX".equals(oprType)) {
				ll_tips.setVisibility(View.GONE);
				ll_opinion.setVisibility(View.VISIBLE);
				et_opinion.setVisibility(View.VISIBLE);
				serviceID = "OrderingApplyCancel";
			} else {
				ll_tips.setVisibility(View.VISIBLE);
				ll_opinion.setVisibility(View.GONE);
				if ("DCQR-QR".equals(oprType)) {
					serviceID = "OrderingApplyConfirm";
				} else {
					serviceID = "OrderingApplyConfirmGet";
				}
			}
			tishi.setText("确定要执行该操作吗？");
			final String s = serviceID;
			Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
			Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
			// Width is the screen width from ScreenUtils minus 80; height wraps the content.
			mPopupWindow = new MyPopupWindow(view,
					ScreenUtils.getScreenWidth(mContext) - 80,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Focusable so the reason field can take keyboard input.
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1);
			mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			btn_tc.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					closePopwindow();
				}
			});
			// Sends one request for this row; the popup stays open until the callback closes it,
			// and for non-cancel types the hidden reason field normally supplies an empty remark.
			btn_qr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
					hm.put("CANCEL_REMARK", et_opinion.getText().toString());
					initListeren(position, hm, s);
				}
			});
		}
	}

	/**
	 * 显示弹出窗口
	 */
	public void showDialogForAll(String oprType) {
		// Builds the same popup as showDialog; only the confirm action differs.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.confirm_dialog, null);
			LinearLayout ll_tips = (LinearLayout) view
					.findViewById(R.id.ll_tips);
			LinearLayout ll_opinion = (LinearLayout) view
					.findViewById(R.id.ll_opinion);
			TextView tishi = (TextView) view.findViewById(R.id.tishi);
			final TextView et_opinion = (TextView) view
					.findViewById(R.id.et_opinion);
			et_opinion.setHint("请输入取消原因");
			String serviceID;
			if ("DCQR-QX".equals(oprType)) {
				ll_tips.setVisibility(View.GONE);
				ll_opinion.setVisibility(View.VISIBLE);
				et_opinion.setVisibility(View.VISIBLE);
				serviceID = "OrderingApplyCancel";
			} else {
				ll_tips.setVisibility(View.VISIBLE);
				ll_opinion.setVisibility(View.GONE);
				if ("DCQR-QR".equals(oprType)) {
					serviceID = "OrderingApplyConfirm";
				} else {
					serviceID = "OrderingApplyConfirmGet";
				}
			}
			tishi.setText("确定要执行该操作吗？");
			final String s = serviceID;
			Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
			Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
			mPopupWindow = new MyPopupWindow(view,
					ScreenUtils.getScreenWidth(mContext) - 80,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1);
			mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			btn_tc.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					closePopwindow();
				}
			});
			btn_qr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Every selected position gets its own request with the shared remark. The
					// success callback assigns a new HashMap to map instead of editing it, so this
					// loop keeps walking the entries it started with.
					Iterator<Map.Entry<Integer, Integer>> iterator = map.entrySet()
							.iterator();
					while (iterator.hasNext()) {
						Map.Entry<Integer, Integer> item = iterator.next();
						HashMap<String, String> hm = new HashMap<String, String>();
						hm.put("GATEJOB_NO",
								mData.get(item.getValue()).getGATEJOB_NO());
						hm.put("CANCEL_REMARK", et_opinion.getText().toString());
						initListeren(item.getValue(), hm, s);
					}
				}
			});
		}
	}

	/**
	 * 关闭弹出窗口
	 */
	public void closePopwindow() {
		// Closing an absent or hidden popup does nothing.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * 批量操作
	 */
	public void batchOprator(String oprType) {
		// With nothing selected only a toast appears; otherwise the batch popup opens for the
		// selected positions.
		if (map == null || map.isEmpty()) {
			Toast.makeText(mContext, "请选择", Toast.LENGTH_SHORT).show();
		} else {
			showDialogForAll(oprType);
		}
	}

	public void initListeren(final int position, HashMap<String, String> hm,
			String serviceId) {
		// 记住条目本身，批量操作时前面的删除会使下标移位
		final OrderApplyBean bean = mData.get(position);
		HashMap<String, String> pa = new HashMap<String, String>();
		// The body is one JsonData entry whose values JSONObject.quote escapes, so quotes in the
		// remark keep the JSON valid, e.g. job A1 with an empty remark gives {"GATEJOB_NO":
		// "A1","CANCEL_REMARK": ""}.
		pa.put("JsonData", "{\"GATEJOB_NO\": " + JSONObject.quote(hm.get("GATEJOB_NO"))
				+ ","
				+ "\"CANCEL_REMARK\": " + JSONObject.quote(hm.get("CANCEL_REMARK")) + "}");
		// execute starts the request for serviceId, and its outcome comes back through the
		// listener registered here.
		new GetAllJson(mContext, pa, serviceId)
				.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

					
					// On success the popup closes, the row is removed by identity, its position
					// leaves the selection and higher selected positions shift down by one. An
					// emptied list shows the fragment's buttons again.
					public void OnDataUserSuccess(Result result) {
						closePopwindow();
						// E.g. with selection {0, 2, 5} and the removed row at index 2, the new
						// selection is {0, 4}: 0 stays, 2 is dropped and 5 becomes 4.
						int index = mData.indexOf(bean);
						mData.remove(bean);
						// An index of -1 means the row was already gone, and the selection is then
						// left as it was.
						if (map != null && index >= 0) {
							HashMap<Integer, Integer> shifted = new HashMap<Integer, Integer>();
							for (Integer key : map.keySet()) {
								if (key < index) {
									shifted.put(key, key);
								} else if (key > index) {
									shifted.put(key - 1, key - 1);
								}
							}
							map = shifted;
						}
						if (mData == null || mData.size() == 0) {
							DingCanQueRenDetailActivity activity = (DingCanQueRenDetailActivity) mContext;
							DingcanQueRenFragment currentFragment = activity
									.getCurrentFragment();
							if (currentFragment != null) {
								currentFragment.setButtonVisibility(true);
							}
						}
						notifyDataSetChanged();
					}

					
					// The popup closes and the error text is shown; the row and the selection stay
					// as they were.
					public void OnDataUserFailure(String errMsg) {
						closePopwindow();
						Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT)
								.show();
					}
				}).execute();
	}
}
