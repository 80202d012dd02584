package com.synotor.app.kscustoms.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.DetailMSGBean;

import java.util.List;

/**
 * Lists contact rows for one message. type picks the view: "YD" is read, "WD" is unread, and "ZJ"
 * shows every row.
 */
public class MsgStatisticalFragmentAdapter extends BaseAdapter {

	private  Context context;
	private List<DetailMSGBean> mData;
	private LayoutInflater mInflater;
	private String type;
	 
	public MsgStatisticalFragmentAdapter(Context context,List<DetailMSGBean> mData, String type) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.context = context;
		this.type = type;
	}

	public int getCount() {
		// mData must not be null; unlike MessageAdapter, there is no null guard.
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.msg_statistical_fragment_adapter, null);
			holder.tv_content_name = ((TextView) convertView.findViewById(R.id.tv_content_name));
			holder.tv_trade_name = ((TextView) convertView.findViewById(R.id.tv_trade_name));
			holder.tv_content_phone = ((TextView) convertView.findViewById(R.id.tv_content_phone));
			holder.tv_read_date = ((TextView) convertView.findViewById(R.id.tv_read_date));
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if (!mData.isEmpty()) {
			// Under YD and WD, fields are written only when the row's IS_READ matches ("Y" or
			// "N"). type and IS_READ must not be null.
			if (type.equals("YD") && mData.get(position).getIS_READ().equals("Y")) {
				holder.tv_content_name.setText(mData.get(position).getCONTACT_PERSON());
				holder.tv_trade_name.setText(mData.get(position).getTRADE_NAME());
				holder.tv_content_phone.setText(mData.get(position).getCONTACT_PHONEE());
				holder.tv_read_date.setText(mData.get(position).getREAD_DATE());
			}
			if (type.equals("WD") && mData.get(position).getIS_READ().equals("N")) {
				holder.tv_content_name.setText(mData.get(position).getCONTACT_PERSON());
				holder.tv_trade_name.setText(mData.get(position).getTRADE_NAME());
				holder.tv_content_phone.setText(mData.get(position).getCONTACT_PHONEE());
				// INVISIBLE keeps the date's space, so row height matches the other views.
				holder.tv_read_date.setVisibility(View.INVISIBLE);
			}
			if (type.equals("ZJ")) {
				holder.tv_content_name.setText(mData.get(position).getCONTACT_PERSON());
				holder.tv_trade_name.setText(mData.get(position).getTRADE_NAME());
				holder.tv_content_phone.setText(mData.get(position).getCONTACT_PHONEE());
				// Under ZJ, a row has a read date only once read, so a null date hides the field
				// instead of showing empty text.
				if (mData.get(position).getREAD_DATE()!=null) {
					holder.tv_read_date.setText(mData.get(position).getREAD_DATE());
				}else {
					holder.tv_read_date.setVisibility(View.INVISIBLE);
				}

			}
		}
		return convertView;
	}

	private class ViewHolder
	{

		public TextView tv_content_name;
		public TextView tv_trade_name;
		 public TextView tv_content_phone;
		 public TextView tv_read_date;
	}
}
