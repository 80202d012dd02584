/*
 * Binds published meal-order entries to list rows showing release date and status, food and spec,
 * a deadline and the collection dates, and opens a detail activity when a row body is tapped. The
 * apply button, its divider line and the delete button are hidden on every bind, so rows offer
 * only that tap. A separate swipe listener tracks open SwipeLayout rows in a set and closes all
 * tracked ones before another starts opening, so at most one of the rows it handles stays open.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.dingcan.DingcanTJDetailActivity;
import com.synotor.app.kscustoms.domain.OrderPublicBean;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.List;

public class DingcanTJAdapter extends BaseAdapter {
	private List<OrderPublicBean> mData;
	private Context mContext;
	private LayoutInflater mInflater;

	public DingcanTJAdapter(Context context, List<OrderPublicBean> list) {
		super();
		this.mData = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list counts as empty.
		return mData == null ? 0 : mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row reuses its tagged holder, and each call rewrites the text and the click
	 * listener for the current position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = (LinearLayout) mInflater.inflate(
					R.layout.order_apply_item, null);
			holder.tv_public_datatime = (TextView) convertView
					.findViewById(R.id.tv_public_datatime);
			holder.tv_public_success = (TextView) convertView
					.findViewById(R.id.tv_public_success);
			holder.tv_shipin_mingchen = (TextView) convertView
					.findViewById(R.id.tv_shipin_mingchen);
			holder.tv_shipin_number = (TextView) convertView
					.findViewById(R.id.tv_shipin_number);
			holder.tv_jiezhi_riqi = (TextView) convertView
					.findViewById(R.id.tv_jiezhi_riqi);
			holder.tv_lingqu_riqi1 = (TextView) convertView
					.findViewById(R.id.tv_lingqu_riqi1);
			holder.tv_lingqu_riqi2 = (TextView) convertView
					.findViewById(R.id.tv_lingqu_riqi2);
			holder.tv_lingqu_riqi3 = (TextView) convertView
					.findViewById(R.id.tv_lingqu_riqi3);

			holder.bt_delete_msg = (ImageButton) convertView
					.findViewById(R.id.bt_delete_msg);
			holder.bt_shenqin = (Button) convertView
					.findViewById(R.id.bt_shenqin);
			holder.view_line = convertView.findViewById(R.id.view_line);
			
			holder.ll_shenqing_zhenti = (LinearLayout) convertView
			.findViewById(R.id.ll_shenqing_zhenti);

			convertView.setTag(holder);
		}

		holder.tv_public_datatime.setText(mData.get(position).getRELEASE_DATE());
		holder.tv_public_success.setText(mData.get(position)
				.getRELEASE_STATUS_NAME());
		holder.tv_shipin_mingchen.setText(mData.get(position).getFOOD_NAME());
		holder.tv_shipin_number.setText(mData.get(position).getSPEC_NAME());

		// Only the first ten characters of the deadline value are shown.
		holder.tv_jiezhi_riqi.setText(mData.get(position).getORDERING_DL_DATE()
				.substring(0, 10));
		// Semicolon-separated dates appear on one line with two spaces between them, e.g. "a;b"
		// becomes "a  b"; the raw string, semicolons included, goes to the detail activity.
		final String get_dl_date = mData.get(position).getGET_DL_DATE();
		if (null != get_dl_date && get_dl_date.contains(";")) {
			String str = get_dl_date.replace(";", "  ");
			holder.tv_lingqu_riqi1.setText(str);
		} else {
			holder.tv_lingqu_riqi1.setText(get_dl_date);
		}

		// Starts the detail activity with this row's job number and the raw date string.
		holder.ll_shenqing_zhenti.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("gateJobNo", mData.get(position).getGATEJOB_NO());
				intent.putExtra("dateArr", get_dl_date);
				intent.setClass(mContext,DingcanTJDetailActivity.class);
				mContext.startActivity(intent);
			}
		});

		// Hidden on every bind, so recycled rows never show them either.
		holder.bt_shenqin.setVisibility(View.GONE);
		holder.view_line.setVisibility(View.GONE); 
		holder.bt_delete_msg.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Swipe rows currently open or opening; closeAllLayout empties it.
	 */
	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();

	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {

		// Closing all tracked rows before adding this one leaves only one open.
		public void onStartOpen(SwipeLayout layout) {
			closeAllLayout();
			mUnClosedLayouts.add(layout);

		}

		public void onStartClose(SwipeLayout layout) {
		}

		// Adding a layout that onStartOpen already added changes nothing, since the set holds each
		// once.
		public void onOpen(SwipeLayout layout) {
			mUnClosedLayouts.add(layout);
		}

		public void onClose(SwipeLayout layout) {
			mUnClosedLayouts.remove(layout);
		}
	};

	public int getUnClosedCount() {
		return mUnClosedLayouts.size();
	}

	/**
	 * Closes every tracked layout, then clears the set so the next call does not close them again.
	 */
	public void closeAllLayout() {
		if (mUnClosedLayouts.size() != 0) {
			for (SwipeLayout layout : mUnClosedLayouts) {
				layout.close(true, false);
			}
			mUnClosedLayouts.clear();
		}
	}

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

		public Button bt_shenqin;

		public View view_line;
		
		public LinearLayout ll_shenqing_zhenti;
		

	}
}
