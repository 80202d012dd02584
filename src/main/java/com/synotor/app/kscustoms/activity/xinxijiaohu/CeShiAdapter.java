/*
 * Renders a list of YuChengBean records as swipeable rows and shows or hides each row's action
 * buttons by the adapter's menuType and the record's STATUS. Each button tap calls showDialog with
 * an action code. Confirming the popup calls initData, which sends a JsonData request through
 * GetAllJson. On success the popup closes, a toast appears and the hosting XinXiJiaoHuListActivity
 * refreshes. The swipe listener keeps open rows in mUnClosedLayouts, so opening one row first
 * closes the others.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.BaseData;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChengBean;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToastUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.swipe.FrontLayout;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CeShiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Backing records; getCount, getItem and every click handler index this list by adapter
	 * position at the time of the call.
	 */
	private List<YuChengBean> mData;
	/**
	 * Either null or the most recently built confirm popup; showDialog builds a new one only when
	 * this is null or not showing, and closePopwindow resets it to null.
	 */
	private MyPopupWindow mPopupWindow = null;
	private Context mContext;
	private List<BaseData> dataList;

	/**
	 * Root of the last inflated confirm_dialog layout; getView declares a local of the same name
	 * that hides this field.
	 */
	private View view;
	/**
	 * Expected to be "XXJH-YYZYD" or "XXJH-HJZYD"; it picks the row sections, the detail screen,
	 * the dialog layout and the FUN_TYPE sent to the server, and any other value leaves those
	 * parts untouched.
	 */
	private String menuType;

	public CeShiAdapter(Context context, List<YuChengBean> mData, String menuType) {
		mInflater = LayoutInflater.from(context);
		this.mData = mData;
		mContext = context;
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
		// Ids are plain positions, so they move when items are inserted or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The inflated root is cast to SwipeLayout, so app_ceshi_adapter must have a SwipeLayout
		// as its root element.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = (SwipeLayout) mInflater.inflate(R.layout.app_ceshi_adapter, null);

			holder.app_tv_shenqing_shijian = (TextView) convertView
					.findViewById(R.id.app_tv_shenqing_shijian);
			holder.app_tv_kemu = (TextView) convertView.findViewById(R.id.app_tv_kemu);
			holder.app_tv_yuyue_shijian = (TextView) convertView
					.findViewById(R.id.app_tv_yuyue_shijian);
			holder.app_view_yysj_line = (View) convertView.findViewById(R.id.app_view_yysj_line);
			holder.app_tv_wenti_leixing = (TextView) convertView
					.findViewById(R.id.app_tv_wenti_leixing);
			holder.app_tv_lianluoren = (TextView) convertView.findViewById(R.id.app_tv_lianluoren);
			holder.app_tv_danzheng_zhuangtai = (TextView) convertView
					.findViewById(R.id.app_tv_danzheng_zhuangtai);
			holder.app_tv_beizhu = (TextView) convertView.findViewById(R.id.app_tv_beizhu);
			holder.app_btn_shenqin = (Button) convertView.findViewById(R.id.app_btn_shenqin);
			holder.app_btn_shanchu = (Button) convertView.findViewById(R.id.app_btn_shanchu);
			holder.app_btn_xiugai = (Button) convertView.findViewById(R.id.app_btn_xiugai);
			holder.app_ll_send_or_jiean = (LinearLayout) convertView
					.findViewById(R.id.app_ll_send_or_jiean);
			holder.app_ll_yysj = (LinearLayout) convertView.findViewById(R.id.app_ll_yysj);
			holder.app_ll_shanchu_shenqing = (LinearLayout) convertView
					.findViewById(R.id.app_ll_shanchu_shenqing);
			holder.app_ll_shanchu_shenqing_line = (View) convertView
					.findViewById(R.id.app_ll_shanchu_shenqing_line);
			holder.app_btn_send = (Button) convertView.findViewById(R.id.app_btn_send);
			holder.app_btn_jiean = (Button) convertView.findViewById(R.id.app_btn_jiean);
			holder.app_btn_delete = (ImageButton) convertView.findViewById(R.id.app_btn_delete);
			holder.front = (FrontLayout) convertView.findViewById(R.id.front);
			// The holder is stored as the tag so recycled rows skip the findViewById lookups
			// below.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every text is set on every bind because a recycled row still shows the previous item's
		// values.
		holder.app_tv_wenti_leixing.setText(mData.get(position).getQUESTION_TYPE());
		holder.app_tv_shenqing_shijian.setText(mData.get(position).getCREAT_DATE());
		holder.app_tv_kemu.setText(mData.get(position).getPROJECT_NAME());
		holder.app_tv_lianluoren.setText(mData.get(position).getPERSON_NAME());
		final String status = mData.get(position).getSTATUS();

		holder.app_tv_beizhu.setText(mData.get(position).getREMARK());
		holder.app_tv_danzheng_zhuangtai.setText(mData.get(position).getSTATUS_NAME());

		final SwipeLayout view = (SwipeLayout) convertView;
		// Closing without animation keeps a row that was swiped open from looking open when it is
		// reused for another item.
		view.close(false, false);
		view.setSwipeListener(mSwipeListener);
		view.getFrontView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(menuType, mData.get(position).getSTATUS(), position, "dele");
			}
		});

		// The appointment-time section and the delete/apply row are shown only for the appointment
		// menu, and both are hidden for the other known menu.
		if ("XXJH-YYZYD".equals(menuType)) {
			holder.app_ll_yysj.setVisibility(View.VISIBLE);
			holder.app_view_yysj_line.setVisibility(View.VISIBLE);
			holder.app_tv_yuyue_shijian.setText(mData.get(position).getORDER_TIME());
			holder.app_ll_shanchu_shenqing.setVisibility(View.VISIBLE);
			holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);
		} else if ("XXJH-HJZYD".equals(menuType)) {
			holder.app_ll_yysj.setVisibility(View.GONE);
			holder.app_view_yysj_line.setVisibility(View.GONE);
			holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);
			holder.app_ll_shanchu_shenqing_line.setVisibility(View.GONE);
		}
		// Visibility is set again per status and overrides the menu-based settings above. For
		// example, status "1" with "XXJH-YYZYD" hides the delete/apply row, shows the send/close
		// row, and dims and disables both edit and send.
		if ("0".equals(status)) {
			if ("XXJH-YYZYD".equals(menuType)) {

				holder.app_ll_send_or_jiean.setVisibility(View.GONE);

				holder.app_ll_shanchu_shenqing.setVisibility(View.VISIBLE);
				view.close(false, false);
				holder.app_btn_xiugai.setAlpha(1.0f);
				holder.app_btn_xiugai.setEnabled((true));
			} else if ("XXJH-HJZYD".equals(menuType)) {
				holder.app_ll_send_or_jiean.setVisibility(View.VISIBLE);

				holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);
			}
			// Runs for both menus, so status "0" always ends with this separator visible.
			holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);
		} else if ("1".equals(status)) {
			holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);
			// Hidden here and shown again two lines later; the later call wins, so the separator
			// ends visible.
			holder.app_ll_shanchu_shenqing_line.setVisibility(View.GONE);
			holder.app_ll_send_or_jiean.setVisibility(View.VISIBLE);
			holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);
			holder.app_btn_xiugai.setAlpha(0.3f);
			holder.app_btn_xiugai.setEnabled(false);
			if ("XXJH-YYZYD".equals(menuType)) {

				holder.app_btn_send.setAlpha(0.3f);
				holder.app_btn_send.setEnabled(false);
			} else {
				holder.app_btn_send.setAlpha(1.0f);
				holder.app_btn_send.setEnabled(true);
			}
		} else if ("2".equals(status)) {
			holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);
			holder.app_ll_send_or_jiean.setVisibility(View.VISIBLE);
			holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);

			holder.app_btn_send.setAlpha(1.0f);
			holder.app_btn_send.setEnabled(true);

			holder.app_btn_xiugai.setAlpha(0.3f);
			holder.app_btn_xiugai.setEnabled(false);
		} else if ("9".equals(status)) {
			holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);
			holder.app_ll_shanchu_shenqing_line.setVisibility(View.GONE);
			holder.app_ll_send_or_jiean.setVisibility(View.GONE);
			holder.app_btn_xiugai.setAlpha(0.3f);
			holder.app_btn_xiugai.setEnabled(false);
		} else if ("-1".equals(status)) {
			holder.app_ll_shanchu_shenqing.setVisibility(View.VISIBLE);
			holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);
			holder.app_ll_send_or_jiean.setVisibility(View.GONE);
			holder.app_btn_xiugai.setAlpha(1.0f);
			holder.app_btn_xiugai.setEnabled(true);
		} else {
			holder.app_btn_xiugai.setAlpha(0.3f);
			holder.app_btn_xiugai.setEnabled(false);
			holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);
			holder.app_ll_shanchu_shenqing_line.setVisibility(View.GONE);
			holder.app_ll_send_or_jiean.setVisibility(View.GONE);
		}
		// Listeners are rebuilt on each bind and capture the current position, and they read
		// STATUS at click time rather than the value captured above.
		holder.app_btn_shenqin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showDialog(menuType, mData.get(position).getSTATUS(), position, "sq");
			}
		});
		holder.app_btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Repeats the disabled state of the send button as a click-time check; an
				// unapproved appointment (status "1") gets a toast instead of the dialog.
				if ("1".equals(mData.get(position).getSTATUS())
						&& "XXJH-YYZYD".equals(menuType)) {
					ToastUtil.getInstance().showToast(
							"未通过审核，暂无法操作");
				} else {
					showDialog(menuType, mData.get(position).getSTATUS(), position, "send");
				}

			}
		});
		holder.app_btn_jiean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(menuType, mData.get(position).getSTATUS(), position, "over");
			}
		});
		holder.app_btn_shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showDialog(menuType, mData.get(position).getSTATUS(), position, "dele");
			}
		});
		holder.app_btn_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the edit screen with the whole record as a Serializable extra, so
				// YuChengBean must implement Serializable or the cast throws.
				Intent intent = new Intent(mContext, FixYuYueXinXiActivity.class);
				intent.putExtra("yuchengbean", (Serializable) mData.get(position));
				intent.putExtra("menuType", "FIX");
				mContext.startActivity(intent);
			}
		});
		holder.front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen depends on the menu; for any other menuType the tap does
				// nothing.
				if ("XXJH-YYZYD".equals(menuType)) {
					Intent intent = new Intent(mContext, XinXiJiaoHuYuYueDetailActivity.class);
					intent.putExtra("yuchengbean", (Serializable) mData.get(position));
					intent.putExtra("kemu", (Serializable) mData.get(position));
					mContext.startActivity(intent);
				} else if ("XXJH-HJZYD".equals(menuType)) {
					Intent intent = new Intent(mContext, XinXiJiaoHuDetailActivity.class);
					intent.putExtra("yuchengbean", (Serializable) mData.get(position));
					intent.putExtra("kemu", (Serializable) mData.get(position));
					mContext.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {

		public TextView app_tv_shenqing_shijian;
		public TextView app_tv_kemu;
		public TextView app_tv_yuyue_shijian;
		public TextView app_tv_wenti_leixing;
		public TextView app_tv_lianluoren;
		public TextView app_tv_danzheng_zhuangtai;
		public TextView app_tv_beizhu;
		public Button app_btn_shenqin;
		public Button app_btn_shanchu;
		public Button app_btn_xiugai;
		public Button app_btn_send;
		public ImageButton app_btn_delete;
		public LinearLayout app_ll_send_or_jiean;
		public LinearLayout app_ll_shanchu_shenqing;
		public View app_ll_shanchu_shenqing_line;
		public LinearLayout app_ll_yysj;
		public Button app_btn_jiean;
		public View app_view_yysj_line;
		public FrontLayout front;
	}

	/**
	 * Rows that are open or opening; used so that no more than one row stays swiped open.
	 */
	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();
	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
		@Override
		public void onStartOpen(SwipeLayout layout) {
			// Other rows are closed before this one is added, so the clear inside closeAllLayout
			// cannot drop it.
			closeAllLayout();
			mUnClosedLayouts.add(layout);
		}

		@Override
		public void onOpen(SwipeLayout layout) {
			mUnClosedLayouts.add(layout);
		}

		@Override
		public void onStartClose(SwipeLayout layout) {

		}

		@Override
		public void onClose(SwipeLayout layout) {
			// Removing on close keeps getUnClosedCount in step with the rows that are really open.
			mUnClosedLayouts.remove(layout);
		}
	};

	/**
	 * Lets a caller check whether any row is open, for example to close rows instead of handling a
	 * tap or scroll.
	 */
	public int getUnClosedCount() {
		return mUnClosedLayouts.size();
	}

	/**
	 * Closes every tracked row with animation and then empties the set in one step.
	 */
	public void closeAllLayout() {
		if (mUnClosedLayouts.size() != 0) {
			for (SwipeLayout sl : mUnClosedLayouts) {
				sl.close(true, false);
			}
			mUnClosedLayouts.clear();
		}
	}

	/**
	 * Ignores the call while a popup is already showing, so a second tap cannot stack dialogs. The
	 * status argument is not read. For either known operator the popup shows the tips block and
	 * hides the opinion block. The confirm button then maps the action code to a service id.
	 */
	public void showDialog(final String oprator, String status, final int position,
			final String action) {

		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.confirm_dialog, null);
			LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
			LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
			ImageView imgChewei = (ImageView) view.findViewById(R.id.img_chewei);
			LinearLayout llWhCarParkNo = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
			LinearLayout llParkNo = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
			EditText etWhCarParkNo = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
			TextView tvTishi = (TextView) view.findViewById(R.id.tishi);
			View line = (View) view.findViewById(R.id.line);
			TextView etOpinion = (TextView) view.findViewById(R.id.et_opinion);

			switch (oprator) {
			case "XXJH-YYZYD":
			case "XXJH-HJZYD":
				ll_tips.setVisibility(View.VISIBLE);
				 ll_opinion.setVisibility(View.GONE);
				break;
			default:break;
			}
			Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
			Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
			// The width is the screen width minus 80 pixels, and the height wraps the content.
			mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(mContext) - 80,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			// PopupWindow needs a non-null background for outside touches to dismiss it on older
			// platform versions.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1);
			// A translucent black dim colour applied to the whole screen behind the centred popup.
			mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			btn_tc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closePopwindow();
				}
			});
			// An action with no match for the operator (for example "sq" under "XXJH-HJZYD") sends
			// nothing and leaves the popup open until cancel is pressed.
			btn_qr.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> pa = new HashMap<String, String>();
					switch (oprator) {

					// For the reply menu, "send", "over" and "dele" map to the send, close-case
					// and delete services.
					case "XXJH-HJZYD":
						if ("send".equals(action)) {
							initData(position, "CommandCenterSend");
						} else if ("over".equals(action)) {

							initData(position, "CommandCenterCloseACase");
						} else if ("dele".equals(action)) {

							initData(position, "CommandCenterDelete");

						}

						break;
					// For the appointment menu, "sq" additionally maps to CommandCenterApply.
					case "XXJH-YYZYD":
						if ("send".equals(action)) {
							initData(position, "CommandCenterSend");
						} else if ("sq".equals(action)) {

							initData(position, "CommandCenterApply");
						} else if ("over".equals(action)) {

							initData(position, "CommandCenterCloseACase");
						} else if ("dele".equals(action)) {

							initData(position, "CommandCenterDelete");
						}

						break;
					default:

						break;
					}
				}
			});

		}

	}

	/**
	 * Nulling the field makes the next showDialog build a fresh popup with the listeners for the
	 * new row and action.
	 */
	public void closePopwindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Builds the request JSON by string concatenation. For AUTO_ID "A1" under "XXJH-HJZYD" it
	 * produces
	 * {"AUTO_ID":"A1","FUN_TYPE":"1","__QUERY":"AUTO_ID@AUTO_ID|string|like,FUN_TYPE@FUN_TYPE|string|like"}.
	 * For any other menuType the map stays empty and the call runs without JsonData.
	 */
	private void initData(int position, String serviceId) {
		HashMap<String, String> pa = new HashMap<String, String>();
		if ("XXJH-HJZYD".equals(menuType)) {
			pa.put("JsonData",
					"{\"AUTO_ID\":\"" + mData.get(position).getAUTO_ID() + "\",\"FUN_TYPE\":\"1\"" +
							",\"__QUERY\":\"AUTO_ID@AUTO_ID|string|like,FUN_TYPE@FUN_TYPE|string|like\""+ "}");
		}
		if ("XXJH-YYZYD".equals(menuType)) {
			// The apply request carries only AUTO_ID in its query; every other appointment action
			// sends FUN_TYPE "2".
			if ("CommandCenterApply".equals(serviceId)) {
				pa.put("JsonData",
						"{\"AUTO_ID\":\"" + mData.get(position).getAUTO_ID() + "\"" +
								",\"__QUERY\":\"AUTO_ID@AUTO_ID|string|like\""+ "}");
			}else{
				pa.put("JsonData",
						"{\"AUTO_ID\":\"" + mData.get(position).getAUTO_ID() + "\",\"FUN_TYPE\":\"2\"" +
								",\"__QUERY\":\"AUTO_ID@AUTO_ID|string|like,FUN_TYPE@FUN_TYPE|string|like\""+ "}");
			}
			 
		}
		// Runs the request for the given service id; both callbacks close the popup so it never
		// stays on screen after a reply.
		new GetAllJson(mContext, pa, serviceId).setOnDataUserCallbackListener(

				new GetAllJson.OnDataUserCallbackListener() {

					@Override
					public void OnDataUserSuccess(Result result) {
						closePopwindow();
						String message = result.getMessage();
						// A null or empty server message is replaced with a default success text.
						if (ToolUtils.isNullOrEmpty(message)) {
							message = "操作成功";
						}
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
								.show();

						((XinXiJiaoHuListActivity)mContext).refresh();
					}

					@Override
					public void OnDataUserFailure(String errmsg) {
						// On failure the list is not refreshed; only the popup is closed and the
						// error text is shown.
						closePopwindow();

						Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();

					}

				}).execute();

	}
}
