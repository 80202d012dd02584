/*
 * Shows order rows with a pickup date and a status name coloured by that name, and lets the user
 * change a per-row quantity with minus and plus controls. Quantities live in a SparseIntArray
 * keyed by list position rather than in the views, so they survive row recycling. Rows with any of
 * the three listed status names reject changes with a toast. Any other non-empty status allows
 * changes between 0 and 100.
 */
package com.synotor.app.kscustoms.adapter.dingcan;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.OrderApplyBean;

import java.util.List;

public class DingCanDetailAdapter1 extends BaseAdapter{

	private List<OrderApplyBean> mData;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Default quantity that nums returns for positions that have never been changed.
	 */
	private int num = 0;
	/**
	 * Keyed by adapter position, not by item, so a count follows the slot in the list.
	 */
	private SparseIntArray nums = new SparseIntArray();
	private List<OrderApplyBean> newData;
	private boolean isCaoZuo;

	public DingCanDetailAdapter1(Context context, List<OrderApplyBean> mData,
			List<OrderApplyBean> newData) {
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.newData = newData;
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

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_detail_item, null);
		}
		final ViewHolder finalHolder = getViewHolder(convertView);
		String ordering_date = mData.get(position).getGET_DATE();// 获取的取货时间
		finalHolder.tv_time.setText(ordering_date);
		finalHolder.tv_ORDERING_STATUS_NAME.setText(mData.get(position).getORDERING_STATUS_NAME());
		String SATUS_NAME= mData.get(position).getORDERING_STATUS_NAME();
		// Each of the three listed status names locks the quantity and gets its own colour. Any
		// other non-empty name unlocks it.
		if (!TextUtils.isEmpty(SATUS_NAME) && SATUS_NAME != null) {
			if ("待确定".equals(SATUS_NAME)) {
				isCaoZuo = false;
				finalHolder.tv_ORDERING_STATUS_NAME.setTextColor(mContext
						.getResources().getColor(R.color.color_daiqueren));
			} else if ("已取消".equals(SATUS_NAME)) {
				isCaoZuo = false;
				finalHolder.tv_ORDERING_STATUS_NAME.setTextColor(mContext
						.getResources().getColor(R.color.color_red));
			} else if ("已确认".equals(SATUS_NAME)) {
				isCaoZuo = false;
				finalHolder.tv_ORDERING_STATUS_NAME.setTextColor(mContext
						.getResources().getColor(R.color.color_liqu));
			} else {
				isCaoZuo = true;
				finalHolder.tv_ORDERING_STATUS_NAME.setTextColor(mContext
						.getResources().getColor(R.color.color_weiliqu));
			}
		}
		// isCaoZuo is one field shared by all rows, so this row's value is copied into a final
		// local for the click listeners to keep.
		final boolean caoZuo = isCaoZuo;
		// Falls back to num, which is 0, for a position that has never been changed.
		finalHolder.tv_now_number.setText("" + nums.get(position, num));
		finalHolder.tv_reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 当前数量
				String nowNumber = finalHolder.tv_now_number.getText()
						.toString().trim();
				// Decrements only while above zero, so the floor is 0. For example, 1 becomes 0,
				// and the next tap toasts and stores 0 again.
				if (caoZuo) {
					int num = nums.get(position, DingCanDetailAdapter1.this.num);
					if (num > 0) {
						num--;
					} else {
						Toast.makeText(mContext, "已经没有了", Toast.LENGTH_SHORT)
								.show();
					}
					nums.put(position, num);
					finalHolder.tv_now_number.setText("" + num);
				} else {
					Toast.makeText(mContext, "无法操作", Toast.LENGTH_SHORT).show();
				}
			}
		});
		finalHolder.tv_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (caoZuo) {
					int num = nums.get(position, DingCanDetailAdapter1.this.num);
					// The ceiling is 100. For example, 99 becomes 100, and further taps toast and
					// store 100 unchanged.
					if (num >= 100) {
						Toast.makeText(mContext, "已经最大了", Toast.LENGTH_SHORT)
								.show();
					} else {
						num++;
					}
					// The new value is written back before display, so a recycled view that
					// rebinds this position shows the updated count.
					nums.put(position, num);
					finalHolder.tv_now_number.setText("" + num);
				} else {
					Toast.makeText(mContext, "无法操作", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return convertView;
	}

	/**
	 * Creates and tags the holder only once per view, so later binds of a recycled view reuse its
	 * lookups.
	 */
	private ViewHolder getViewHolder(View convertView) {
		ViewHolder holder = (ViewHolder) convertView.getTag();

		if (holder == null) {
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		return holder;
	}

	private class ViewHolder {
		TextView tv_time;
		TextView tv_ORDERING_STATUS_NAME;
		TextView tv_reduce;
		TextView tv_now_number;
		TextView tv_plus;

		public ViewHolder(View convertView) {
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_ORDERING_STATUS_NAME = (TextView) convertView
					.findViewById(R.id.tv_ORDERING_STATUS_NAME);
			tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
			tv_now_number = (TextView) convertView
					.findViewById(R.id.tv_now_number);
			tv_plus = (TextView) convertView.findViewById(R.id.tv_plus);
		}
	}

}
