/*
 * Binds message count beans to swipeable list rows that show the title, the date and the read,
 * unread and total counts. Tapping a row's front view starts the read/feedback request through
 * initListeren, then opens StatisticalDetailActivity with the bean passed as a Serializable extra.
 * All rows share one swipe listener that records open rows in mUnClosedLayouts, and starting to
 * open a row closes the others first. Server results refresh the list through
 * notifyDataSetChanged, and failure messages are shown in a short toast.
 */
package com.synotor.app.kscustoms.adapter.content;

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
import com.synotor.app.kscustoms.activity.message.StatisticalDetailActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.CountMsgBean;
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

public class ReadingFeedbackAdapter extends BaseAdapter {
	
	/**
	 * Kept by reference, not copied. getCount treats null as empty, but getItem, getView and the
	 * server callbacks index it directly.
	 */
	private List<CountMsgBean> mData;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public ReadingFeedbackAdapter(Context context,List<CountMsgBean> list) {
		this.mData = list;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position,View convertView,ViewGroup parent) {
		 ViewHolder viewHolder = null; // view lookup cache stored in tag
		// A recycled row already carries its holder as its tag. A new row is inflated with the
		// SwipeLayout as its root, so the cast to SwipeLayout below holds for both paths.
		if(convertView != null){
			viewHolder =  (ViewHolder)convertView.getTag();
		}else{
			 viewHolder = new ViewHolder();
			 convertView = (SwipeLayout) mInflater.inflate(R.layout.reading_feedback_item1, null);
			
			 viewHolder.mImage = (ImageView) convertView.findViewById(R.id.iv_image);
			 viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			
			 viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			 viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			 viewHolder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
			 viewHolder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
			 viewHolder.bt_delete = (ImageButton) convertView.findViewById(R.id.bt_delete);
			 viewHolder.front = (FrontLayout) convertView.findViewById(R.id.front);
			 
		    convertView.setTag(viewHolder);
		}
		
		final SwipeLayout view = (SwipeLayout)convertView;
		// A recycled row may have been left swiped open for another position, so it is snapped
		// shut without animation before it is rebound.
		view.close(false,false);
        view.setSwipeListener(mSwipeListener);
		
		viewHolder.tv_title.setText(mData.get(position).getPUSH_TITLE());
		viewHolder.tv_time.setText(mData.get(position).getYJ_DATE());
		int read_number = mData.get(position).getREAD_COUNT();//已读
		int un_read_number = mData.get(position).getUNREAD_COUNT();//未读
		// The total is the plain sum of the two counts. For example, 3 read and 5 unread shows 8.
		int all=read_number+un_read_number;
		viewHolder.tv_content.setText(all+"");
		viewHolder.tv_read.setText(read_number+ "");
		viewHolder.tv_unread.setText(un_read_number+ "");
		// The listener captures this bind's position, so it is replaced on every bind to keep a
		// recycled row pointing at its current item.
		viewHolder.front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The request runs asynchronously and is not awaited, so the detail screen opens
				// whatever its outcome.
				initListeren(position);
				Intent intent = new Intent(mContext,StatisticalDetailActivity.class);
				intent.putExtra("CountMsgBean", (Serializable)mData.get(position));
				mContext.startActivity(intent);
			}
		});
		
		viewHolder.bt_delete.setVisibility(View.GONE);
		
		return view;
	}

	/**
	 * Shared by every OpratorMessage task. The background step writes it and onPostExecute reads
	 * it for the failure toast.
	 */
	private String msg="";
	/**
	 * Posts the item's MESSAGE_ID to the given service through DataWare, using the logged-in
	 * user's token. The position is fixed at construction and indexes mData again in both the
	 * background step and the completion step.
	 */
	public class OpratorMessage extends AsyncTask<Void, Void, Boolean> {

		private int position;
		private String serviceId;
		Boolean ressuccess;

		OpratorMessage(int position, String serviceId) {
			this.position = position;
			this.serviceId = serviceId;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Map<String, String> pa = new HashMap<String, String>();
				// Builds the one-field JSON object by concatenation, so the id appears between the
				// quotes exactly as returned.
				String jsonData = "{\"MESSAGE_ID\":\"" + mData.get(position).getMESSAGE_ID()
						+ "\"}";
				pa.put("jsonData", jsonData);
				DataWare dataWare = new DataWare();
				Result result = dataWare.GetData(mContext, pa, Config.userBean.getUser()
						.getToken(), serviceId);
				ressuccess = result.getSuccess();
				msg = result.getMessage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the call throws, ressuccess was never assigned and null is returned.
			return ressuccess;
		}

		@Override
		protected void onPostExecute(final Boolean successFlag) {
			// Null, from the exception path, is handled the same as false. On success, only the
			// delete service removes the row before the redraw.
			if (successFlag != null && successFlag) {
				//加载成功
				if("itfAppMessageObjDelete".equals(serviceId)){
					mData.remove(position);
				}
				notifyDataSetChanged();
			} else {
				Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	
	
	HashSet<Integer> mRemoved = new HashSet<Integer>();
	/**
	 * Holds the rows that are open or opening. The swipe listener adds and removes entries, and
	 * getUnClosedCount reports the size.
	 */
	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
	static class ViewHolder {
		public ImageView mImage;
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_content;
		public TextView tv_read;
		public TextView tv_unread;
		public ImageButton bt_delete;
		public FrontLayout front;
	}
	
	View.OnClickListener onActionClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the row position from the clicked view's tag, so whoever attaches this
			// listener must first set an Integer tag.
			int position = (Integer) v.getTag();
			switch (v.getId()) {

			// Delete asks for confirmation in a dialog, and its cancel-labelled button dismisses
			// the dialog.
			case R.id.bt_delete:
				 new AlertDialog.Builder(mContext,3).setTitle("提示").setMessage("您确定要删除吗？")
			        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
			           
			        	public void onClick(DialogInterface dialog, int which) {
			            }
			        })
			        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				                // 取消  
				                dialog.cancel();
				            }
				        }).show();
				break;
			}
			
		}
	};
	 public int getUnClosedCount() {
			return mUnClosedLayouts.size();
		}
	 
	 SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
			@Override
			public void onOpen(SwipeLayout swipeLayout) {
				mUnClosedLayouts.add(swipeLayout);
			}
			@Override
			public void onClose(SwipeLayout swipeLayout) {
				mUnClosedLayouts.remove(swipeLayout);
			}
			@Override
			public void onStartClose(SwipeLayout swipeLayout) {}
			@Override
			public void onStartOpen(SwipeLayout swipeLayout) {
				// Closing every recorded row before this one is added keeps a single row open from
				// then on.
				closeAllLayout();
				mUnClosedLayouts.add(swipeLayout);
			}
		};
		 /**
		  * Animates each recorded row shut, then empties the set directly so the set is cleared
		  * regardless of the close callbacks.
		  */
		 public void closeAllLayout() {
				if (mUnClosedLayouts.size() != 0) {
					for (SwipeLayout l : mUnClosedLayouts) {
						l.close(true, false);
					}
					mUnClosedLayouts.clear();
				}
			}

	/**
	 * Wraps the item's MESSAGE_ID in a ValueBean list, serializes it with JsonDataUtils under
	 * JsonData, and runs GetAllJson against the itfAppMessageReadAndFeedback service. On success
	 * the list is redrawn; on failure the returned error text is toasted.
	 */
	public void initListeren(final int position) {
		// 获取返回数据
		HashMap<String, String> pa = new HashMap<String, String>();
		List<ValueBean> list = new ArrayList<ValueBean>();
		ValueBean user_code = new ValueBean("MESSAGE_ID",
				mData.get(position).getMESSAGE_ID(), "", "");
		list.add(user_code);
		pa.put("JsonData", JsonDataUtils.analysisData(list));
		GetAllJson getAllJson_user = new GetAllJson(mContext, pa,
				"itfAppMessageReadAndFeedback");
		getAllJson_user
				.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
					@Override
					public void OnDataUserSuccess(Result result) {
						if("itfAppMessageObjDelete".equals("itfAppMessageReadAndFeedback")){
							mData.remove(position);
						}
						notifyDataSetChanged();
					}

					@Override
					public void OnDataUserFailure(String errmsg) {
						Toast.makeText(mContext, errmsg,
								Toast.LENGTH_SHORT).show();
					}
				}).execute();
	}
}
