/*
 * Lists published order entries as swipeable rows. Each row shows the release date and status, the
 * food and spec names, the ordering deadline date and the pickup dates, with the apply and delete
 * buttons hidden. Tapping a row's front view opens DingCanQueRenDetailActivity with the gate job
 * number, the raw pickup-date string and the constructor's flag. The shared swipe listener tracks
 * open rows in mUnClosedLayouts, and starting to open one row closes the others first.
 */
package com.synotor.app.kscustoms.adapter.dingcan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.dingcan.DingCanQueRenDetailActivity;
import com.synotor.app.kscustoms.domain.OrderPublicBean;
import com.synotor.app.kscustoms.view.swipe.FrontLayout;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.List;

public class DingcanQueRenAdapter extends BaseAdapter {
	
	private List<OrderPublicBean> mData;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Passed through unchanged as the flag extra of the detail screen. This adapter does not
	 * branch on it.
	 */
	private String flag;
	
	public DingcanQueRenAdapter(Context context,List<OrderPublicBean> list,String flag) {
		this.mData = list;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.flag = flag;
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
		// A recycled row already carries its holder. A new row is inflated with a SwipeLayout
		// root, so the later cast holds for both paths.
		if(convertView != null){
			viewHolder =  (ViewHolder)convertView.getTag();
		}else{
			 viewHolder = new ViewHolder();
			 convertView = (SwipeLayout) mInflater.inflate(R.layout.order_queren_item, null);
			 
			viewHolder.tv_public_datatime = (TextView) convertView.findViewById(R.id.tv_public_datatime);
			viewHolder.tv_public_success = (TextView) convertView.findViewById(R.id.tv_public_success);
			 
			viewHolder.tv_shipin_mingchen = (TextView) convertView.findViewById(R.id.tv_shipin_mingchen);
			viewHolder.tv_shipin_number = (TextView) convertView.findViewById(R.id.tv_shipin_number);
			viewHolder.tv_jiezhi_riqi = (TextView) convertView.findViewById(R.id.tv_jiezhi_riqi);
			viewHolder.tv_lingqu_riqi1 = (TextView) convertView.findViewById(R.id.tv_lingqu_riqi1);
			viewHolder.tv_lingqu_riqi2 = (TextView) convertView.findViewById(R.id.tv_lingqu_riqi2);
			viewHolder.tv_lingqu_riqi3 = (TextView) convertView.findViewById(R.id.tv_lingqu_riqi3);
			
			viewHolder.bt_delete_msg = (ImageButton) convertView.findViewById(R.id.bt_delete_msg);
			viewHolder.front = (FrontLayout) convertView.findViewById(R.id.front);
			viewHolder.bt_shenqin = (Button) convertView.findViewById(R.id.bt_shenqin);
			 
		    convertView.setTag(viewHolder);
		}
		
		final SwipeLayout view = (SwipeLayout)convertView;
		// A recycled row may still be swiped open from its previous position, so it is closed
		// without animation before rebinding.
		view.close(false,false);
        view.setSwipeListener(mSwipeListener);
		
		viewHolder.tv_public_datatime.setText(mData.get(position).getRELEASE_DATE());
		viewHolder.tv_public_success.setText(mData.get(position).getRELEASE_STATUS_NAME());
		viewHolder.tv_shipin_mingchen.setText(mData.get(position).getFOOD_NAME());
		viewHolder.tv_shipin_number.setText(mData.get(position).getSPEC_NAME());
		// Shows only the first ten characters of the deadline, so the value must be non-null and
		// at least ten characters long. For example, a string starting with a ten-character date
		// shows just that date.
		viewHolder.tv_jiezhi_riqi.setText(mData.get(position).getORDERING_DL_DATE().substring(0, 10));
		final String get_dl_date = mData.get(position).getGET_DL_DATE();//获取的取货时间
		// Semicolon-separated pickup dates are shown with two spaces between them, so "A;B"
		// displays as "A  B". Only the first date view is filled.
		if(get_dl_date != null && get_dl_date.contains(";")){
			String str = get_dl_date.replace(";", "  ");
			viewHolder.tv_lingqu_riqi1.setText(str);
		}else{
			viewHolder.tv_lingqu_riqi1.setText(get_dl_date);
		}
		
		// The listener goes on the swipe layout's front view, and the unmodified pickup string,
		// null included, is what reaches the detail screen.
		view.getFrontView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("gateJobNo", mData.get(position).getGATEJOB_NO());
				intent.putExtra("dateArr", get_dl_date);
				intent.putExtra("flag", flag);
				intent.setClass(mContext, DingCanQueRenDetailActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		//隐藏申请和删除
		viewHolder.bt_shenqin.setVisibility(View.GONE);
		viewHolder.bt_delete_msg.setVisibility(View.GONE);
		
		return view;
	}
	
	/**
	 * Holds the rows that are open or opening. The swipe listener adds and removes entries, and
	 * getUnClosedCount reports the size.
	 */
	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
	static class ViewHolder {
		public TextView tv_public_datatime;
		public TextView tv_public_success;
		public TextView tv_shipin_mingchen;
		public TextView tv_shipin_number;
		public TextView tv_jiezhi_riqi;
		public TextView tv_lingqu_riqi1;
		public TextView tv_lingqu_riqi2;
		public TextView tv_lingqu_riqi3;
		public ImageButton bt_delete_msg;
		public FrontLayout front;
		public Button bt_shenqin;
	}
	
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
	
}
