/*
 * Binds a list of ZcbhHead records to list rows, each showing four text values taken from the
 * record at that position, and opens ZhangCeDetailActivity when a row is tapped. The tapped record
 * and the adapter's menuType string travel to that activity as Intent extras. Rows are recycled
 * through a ViewHolder kept in each row's tag, so lookups happen once per inflated row. The list
 * passed in is read directly on every call, so changes to it show after the view is refreshed; the
 * one-argument constructor sets only the inflater and context.
 */
package com.synotor.app.kscustoms.adapter.zhangce;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.zhangce.ZhangCeDetailActivity;
import com.synotor.app.kscustoms.domain.ZcbhHead;
import com.synotor.app.kscustoms.view.MyPopupWindow;

import java.io.Serializable;
import java.util.List;

public class ZhangCeYJAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	private View view;
	private MyPopupWindow mPopupWindow = null;
	private String msg = "";
	private List<ZcbhHead> mData;
	private String menuType;
	
	public ZhangCeYJAdapter( Context context){
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public ZhangCeYJAdapter( Context context,List<ZcbhHead> data,String menuType){
		this.mInflater = LayoutInflater.from(context);
		this.mData = data;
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
		// The position doubles as the id, so an id names a slot in the list rather than a
		// particular record once the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is available for reuse: inflate one and cache its child
		// views in a holder stored as the tag; otherwise the tag already holds that row's holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.zhangceyj_item,null);
			holder.tv_ems_no = (TextView) convertView.findViewById(R.id.tv_ems_no);
			holder.tv_yj_step = (TextView) convertView.findViewById(R.id.tv_yj_step);
			holder.tv_trade_name = (TextView) convertView.findViewById(R.id.tv_trade_name);
			holder.tv_ems_type = (TextView) convertView.findViewById(R.id.tv_ems_type);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_ems_no.setText(mData.get(position).getEMS_NO());
		holder.tv_trade_name.setText(mData.get(position).getTRADE_NAME());
		holder.tv_yj_step.setText(mData.get(position).getYJ_STEP());
		holder.tv_ems_type.setText(mData.get(position).getEmsTypeName());

		// The listener is replaced on every bind because a recycled row may now show a different
		// position; each new listener captures the current final position.
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ZhangCeDetailActivity.class);
				// The cast needs ZcbhHead to implement Serializable; if it does not, the click
				// throws ClassCastException rather than the bind.
				intent.putExtra("ZcbhHead",(Serializable)mData.get(position));
				intent.putExtra("menuType",menuType);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so that binding a recycled row avoids repeated findViewById
	 * calls.
	 */
	private class ViewHolder {
		public TextView tv_ems_no;
		public TextView tv_yj_step;
		public TextView tv_trade_name;
		public TextView tv_ems_type;
		public LinearLayout ll_item;
	}

}
