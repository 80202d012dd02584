/*
 * Binds a list of pushed messages to swipeable list rows, each showing an icon chosen by message
 * type, a title, a date and content, with the title color reflecting read state. Tapping a row's
 * front view starts a read request through initListeren and then opens a screen chosen by message
 * type. Swiping a row exposes a delete button; after confirmation it sends a delete request
 * through the same method. mSwipeListener tracks open rows in mUnClosedLayouts so that opening one
 * row closes the others. A successful reply updates the shared mData list in place and refreshes
 * the adapter, and a delete also calls countReduce on the host, which must be a MessageActivity.
 */
package com.synotor.app.kscustoms.adapter.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.dingcan.DingCanQueRenDetailActivity;
import com.synotor.app.kscustoms.activity.dingcan.HistoryRecordActivity;
import com.synotor.app.kscustoms.activity.dingcan.OrderApplyActivity;
import com.synotor.app.kscustoms.activity.message.MessageActivity;
import com.synotor.app.kscustoms.activity.message.MessageReadDetailActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSQDetailActivity;
import com.synotor.app.kscustoms.activity.zhangce.ZhangCeDetailActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYDetailActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.MessagePush;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.synotor.app.kscustoms.view.swipe.FrontLayout;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Error text from the last failed OpratorMessage request; doInBackground writes it and
	 * onPostExecute shows it in a toast.
	 */
	private String msg = "";
	/**
	 * Compared with "CLICK" in getView. When they are equal, every row gets the unread title color
	 * whatever its IS_READ value.
	 */
	private String click = "";
	/**
	 * The list passed in is stored by reference, so the read flags and removals made here also
	 * change the caller's list.
	 */
	private List<MessagePush> mData;
	HashSet<Integer> mRemoved = new HashSet<Integer>();
	/**
	 * Rows that are open or opening. mSwipeListener adds to it, onClose removes from it, and
	 * closeAllLayout empties it.
	 */
	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
	private LayoutInflater mInflater;
	private Context mContext;

	public MessageAdapter(Context context, List<MessagePush> mData, String CLICK) {
		this.mData = mData;
		this.mContext = context;
		this.click = CLICK;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list shows zero rows instead of failing.
		return (mData == null) ? 0 : mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so ids of later rows shift down by one after a delete.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only for newly inflated rows.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			// The item layout's root must be a SwipeLayout, because both this cast and the later
			// cast of convertView depend on it.
			SwipeLayout view = (SwipeLayout) mInflater.inflate(R.layout.messagelist_item, null);
			holder.mImage = ((ImageView) view.findViewById(R.id.iv_image));
			holder.tv_title = ((TextView) view.findViewById(R.id.tv_title));
			holder.tv_date = ((TextView) view.findViewById(R.id.tv_date));
			holder.tv_content = ((TextView) view.findViewById(R.id.tv_content));
			holder.tv_zaigang = ((TextView) view.findViewById(R.id.tv_zaigang));
			holder.bt_delete_msg = ((ImageButton) view.findViewById(R.id.bt_delete_msg));
			holder.im_red_dot = ((ImageView) view.findViewById(R.id.im_red_dot));
			holder.front = ((FrontLayout) view.findViewById(R.id.front));
			view.setTag(holder);
			convertView = view;
		}
		// Icon by type. For example "D03" gets dc_msg, while "Y03", "000"-less unknown types or a
		// null type fall through to the last branch. Calling equals on the literal keeps a null
		// type from throwing.
		if ("Y01".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.yy_msg);
		} else if ("X01".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.dx_msg);
		} else if ("P01".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.pl_msg);
		} else if ("Y02".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.yy_msg);
		} else if ("P02".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.pl_msg);
		} else if ("P03".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.pl_msg);
		} else if ("C01".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.yj_msg);
		} else if ("P04".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.pl_msg);
		} else if ("P05".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.pl_msg);
		} else if ("P06".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.pl_msg);
		} else if ("D01".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.dc_msg);
		} else if ("D02".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.dc_msg);
		} else if ("D03".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.dc_msg);
		} else if ("D04".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.dc_msg);
		} else if ("D05".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.dc_msg);
		} else if ("000".equals(mData.get(position).getMESSAGE_TYPE())) {
			holder.mImage.setImageResource(R.drawable.cy_msg);
		} else {
			holder.mImage.setImageResource(R.drawable.qt_msg);
		}
		// Example: IS_READ "Y" with click "" gives a black title, and the same row with click
		// "CLICK" gets color_weidu. Both branches set the content visibility because a recycled
		// row may still be hidden from an earlier X01 row.
		if (!(mData.get(position).getIS_READ().equals("N")) && !"CLICK".equals(click)) {
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.black));
			if ("X01".equals(mData.get(position).getMESSAGE_TYPE())) {
				holder.tv_content.setVisibility(View.GONE);
			} else {
				holder.tv_content.setVisibility(View.VISIBLE);
				holder.tv_content.setText(mData.get(position).getPUSH_CONTENT());
			}
		} else {
			if ("X01".equals(mData.get(position).getMESSAGE_TYPE())) {
				holder.tv_content.setVisibility(View.GONE);
			} else {
				holder.tv_content.setVisibility(View.VISIBLE);
				holder.tv_content.setText(mData.get(position).getPUSH_CONTENT());
			}
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_weidu));
		}

		SwipeLayout vg = (SwipeLayout) convertView;
		// Closes without animation, because a recycled view may still be swiped open from the row
		// it showed before.
		vg.close(false, false);
		vg.setSwipeListener(mSwipeListener);
		// A new listener is made on each bind and captures this row's final position.
		vg.getFrontView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The read request is started before navigating. The row is updated only when the
				// request's callback fires.
				initListeren(position, "itfAppMessageReadAndFeedback");
				Intent intent = new Intent();
				// Types with no branch here still send the read request but open no screen.
				if ("Y01".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, YuYueSQDetailActivity.class);
					intent.putExtra("menuType", "YYSL");
					intent.putExtra("ORDER_NO", mData.get(position).getORDER_NO());
					mContext.startActivity(intent);
				} else if ("X01".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, MessageReadDetailActivity.class);
					intent.putExtra("menuType", "MSGD");
					// The MessagePush itself must be Serializable.
					intent.putExtra("MessagePush", (Serializable) mData.get(position));
					intent.putExtra("MSG_ID", mData.get(position).getMESSAGE_ID());
					mContext.startActivity(intent);
				} else if ("P01".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, PaiDanZYActivity.class);
					intent.putExtra("menuType", "PLYS");
					mContext.startActivity(intent);
				} else if ("Y02".equals(mData.get(position).getMESSAGE_TYPE()) || "Y03".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, YuYueSQDetailActivity.class);
					intent.putExtra("menuType", "YYSL");
					intent.putExtra("ORDER_NO", mData.get(position).getORDER_NO());
					mContext.startActivity(intent);
				} else if ("P02".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, PaiDanZYDetailActivity.class);
					intent.putExtra("menuType", "PLSP");
					intent.putExtra("ORDER_NO", mData.get(position).getORDER_NO());
					mContext.startActivity(intent);
				} else if ("P03".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, PaiDanZYDetailActivity.class);
					intent.putExtra("menuType", "PLCX");
					intent.putExtra("ORDER_NO", mData.get(position).getORDER_NO());
					mContext.startActivity(intent);
				} else if ("C01".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, ZhangCeDetailActivity.class);
					intent.putExtra("menuType", "ZCYJ");
					intent.putExtra("ORDER_NO", mData.get(position).getORDER_NO());
					intent.putExtra("PUSH_CONTENT", mData.get(position).getPUSH_CONTENT());
					mContext.startActivity(intent);
				} else if ("P04".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, PaiDanZYActivity.class);
					intent.putExtra("menuType", "PDZY");
					mContext.startActivity(intent);
				} else if ("P05".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, PaiDanZYActivity.class);
					intent.putExtra("menuType", "PLSP");
					mContext.startActivity(intent);
				} else if ("P06".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, PaiDanZYDetailActivity.class);
					intent.putExtra("menuType", "PLCX");
					intent.putExtra("ORDER_NO", mData.get(position).getORDER_NO());
					mContext.startActivity(intent);
				} else if ("D01".equals(mData.get(position).getMESSAGE_TYPE())) {
					// D01 opens its screen without any extras, unlike D02, which passes ORDER_NO
					// and a flag.
					intent.setClass(mContext, OrderApplyActivity.class);
					mContext.startActivity(intent);
				} else if ("D02".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, DingCanQueRenDetailActivity.class);
					intent.putExtra("ORDER_NO", mData.get(position).getORDER_NO());
					intent.putExtra("flag", "DCQR");
					mContext.startActivity(intent);
				} else if ("D03".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, HistoryRecordActivity.class);
					mContext.startActivity(intent);
				} else if ("D04".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, HistoryRecordActivity.class);
					mContext.startActivity(intent);
				} else if ("D05".equals(mData.get(position).getMESSAGE_TYPE())) {
					intent.setClass(mContext, HistoryRecordActivity.class);
					mContext.startActivity(intent);
				}

			}
		});
		holder.tv_title.setText(mData.get(position).getPUSH_TITLE());
		holder.tv_date.setText(mData.get(position).getYJ_DATE());
		// The tag carries the position so that the single shared onActionClick knows which row's
		// button was pressed.
		holder.bt_delete_msg.setTag(Integer.valueOf(position));
		holder.bt_delete_msg.setOnClickListener(onActionClick);
		return convertView;
	}

	static class ViewHolder {
		public ImageView mImage;
		public TextView tv_title;
		public TextView tv_date;
		public TextView tv_content;
		public TextView tv_zaigang;
		public ImageView im_red_dot;
		public FrontLayout front;
		public ImageButton bt_delete_msg;

	}

	// 侧拉删除按钮
	View.OnClickListener onActionClick = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Reads the position stored in the tag by getView for the row whose delete button was
			// pressed.
			final int position = (Integer) v.getTag();
			if (v.getId() == R.id.bt_delete_msg) {
				// The confirm label sits on the negative button and the cancel label on the
				// positive one. The listener attached to each button decides its effect: the first
				// sends the delete request, the second only closes the dialog.
				new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setTitle("提示").setMessage("您确定要删除吗？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						initListeren(position, "itfAppMessageObjDelete");
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
			}
		}
	};

	/**
	 * 
	 *业务处理
	 */
	public class OpratorMessage extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Stays null if an exception is thrown before it is set. doInBackground then returns null,
		 * and onPostExecute treats that as failure.
		 */
		Boolean ressuccess;
		private int position;
		private String serviceId = "";

		OpratorMessage(int position, String serviceId) {
			this.position = position;
			this.serviceId = serviceId;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				final Map<String, String> pa = new HashMap<String, String>();
				// Builds the request body by joining MESSAGE_ID into a JSON string.
				pa.put("jsonData", "{\"MESSAGE_ID\":\"" + mData.get(position).getMESSAGE_ID() + "\"}");
				DataWare dataWare = new DataWare();
				// Needs a logged-in user in Config.userBean for the token. Without one, the
				// resulting exception is swallowed and the task reports failure.
				Result result = dataWare.GetData(mContext, pa, Config.userBean.getUser().getToken(), serviceId);
				ressuccess = result.getSuccess();
				if (ressuccess) {
					// Marks the message read for both services. For a delete, the item is removed
					// afterwards in onPostExecute.
					mData.get(position).setIS_READ("Y");
					mData.get(position).setIS_READ_NAME("已读");
				} else {
					msg = result.getMessage();
				}

			} catch (Exception e) {
			}

			return ressuccess;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Boolean.TRUE.equals treats both false and null as failure, so a request that throws
			// still shows the toast.
			if (Boolean.TRUE.equals(success)) {
				if ("itfAppMessageObjDelete".equals(serviceId)) {
					// Removes by index, so position must still point to the same message when the
					// task finishes.
					mData.remove(position);
					((MessageActivity) mContext).countReduce();
				}
				MessageAdapter.this.notifyDataSetChanged();
			} else {
				Toast toast = Toast.makeText(mContext, MessageAdapter.this.msg, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	/**
	 * Number of rows currently tracked as open or opening.
	 */
	public int getUnClosedCount() {
		return mUnClosedLayouts.size();
	}

	public void closeAllLayout() {
		// Each tracked row is closed with animation, and the set is cleared only after the loop so
		// it isn't changed while being iterated.
		if (mUnClosedLayouts.size() != 0) {
			for (SwipeLayout l : mUnClosedLayouts) {
				l.close(true, false);
			}
			mUnClosedLayouts.clear();
		}
	}

	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
		@Override
		public void onStartOpen(SwipeLayout layout) {
			// Closing every other tracked row before adding this one keeps at most this row
			// tracked as open.
			closeAllLayout();
			mUnClosedLayouts.add(layout);
		}

		@Override
		public void onStartClose(SwipeLayout layout) {
		}

		@Override
		public void onOpen(SwipeLayout layout) {
			// Adding again is harmless, because a HashSet ignores a layout that is already
			// present.
			mUnClosedLayouts.add(layout);
		}

		@Override
		public void onClose(SwipeLayout layout) {
			// A fully closed row stops being tracked, so getUnClosedCount drops.
			mUnClosedLayouts.remove(layout);
		}
	};

	/*
	 * 已读操作和删除操作
	 */
	public void initListeren(final int position,String service) {
		// Shared by the read and delete actions. service selects the server call, and position
		// must point to the message when the request starts.
		HashMap<String, String> pa = new HashMap<String, String>();

		// The body is built from a single ValueBean holding MESSAGE_ID and is sent under the
		// "JsonData" key.
		List<ValueBean> list = new ArrayList<ValueBean>();
		// The item is captured here so that the callback updates this object even if the list has
		// shifted by the time the reply arrives.
		final MessagePush item = mData.get(position);
		list.add(new ValueBean(false, false, "MESSAGE_ID", mData.get(position).getMESSAGE_ID(), "", "", 2));
		String jsonString = JsonDataUtils.analysisData(list);
		pa.put("JsonData", jsonString);
		final String serviceId = service;
		// serviceId is "itfAppMessageReadAndFeedback" for a row tap and "itfAppMessageObjDelete"
		// for a confirmed delete.
		GetAllJson test = new GetAllJson(mContext, pa, serviceId);
		test.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

			@Override
			public void OnDataUserSuccess(Result result) {

				// 已读
				item.setIS_READ("Y");
				item.setIS_READ_NAME("已读");
				// A deleted item is marked read first and then removed by the message captured when
				// the request started. mContext must be a MessageActivity for the count update.
				if ("itfAppMessageObjDelete".equals(serviceId)) {
					// Removes by object rather than by index, so an earlier removal that shifted
					// positions does not delete the wrong message.
					mData.remove(item);
					((MessageActivity) mContext).countReduce();
				}
				// Refreshes the rows so the read color or the removal appears.
				notifyDataSetChanged();
			}

			@Override
			public void OnDataUserFailure(String result) {
				// The failure text from GetAllJson is shown as is. The item keeps its read flag
				// and stays in the list.
				Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
			}
		});
		test.execute();
	}

}
