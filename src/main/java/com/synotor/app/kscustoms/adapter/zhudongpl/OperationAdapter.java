/*
 * Lists operation-history records in a ListView, one row per OperationHistory. Each row shows the
 * operation's name, status name, operator name, date and comments. Rows are recycled through a
 * ViewHolder that looks up its five TextViews once, in its constructor. getView reads the list by
 * position, so rows follow the list's order.
 */
package com.synotor.app.kscustoms.adapter.zhudongpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.OperationHistory;

import java.util.List;

/**
 * 操作记录列表: one row per OperationHistory, in the order the server sent them
 * (operationHistorySearch asks for OPERATION_DATE DESC). A null list shows no rows.
 */
public class OperationAdapter extends BaseAdapter {

	private List<OperationHistory> list;
	private LayoutInflater mInflater;

	public OperationAdapter(Context context, List<OperationHistory> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows. getItem and getView are then never called, so they need no
		// null check of their own.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.operation_item_xxjh, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OperationHistory item = list.get(position);
		holder.tv_operation_name.setText(item.getOPERATION_NAME());
		holder.tv_operation_status.setText(item.getOPERATION_STATUS_NAME());
		holder.tv_operation_man.setText(item.getOPERATION_MAN_NAME());
		holder.tv_operation_date.setText(item.getOPERATION_DATE());
		String comments = item.getOPERATION_COMMENTS();
		holder.tv_operation_comments.setText(comments);
		// The comments line collapses (GONE) when the text is null or empty, so the row takes no
		// blank space. It is set back to VISIBLE otherwise, because a recycled view may still be
		// GONE from an earlier row.
		holder.tv_operation_comments.setVisibility(comments == null || comments.length() == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	/**
	 * Static nested holder: it keeps no reference to the adapter, only to the row's views.
	 */
	private static class ViewHolder {
		TextView tv_operation_name;
		TextView tv_operation_status;
		TextView tv_operation_man;
		TextView tv_operation_date;
		TextView tv_operation_comments;

		ViewHolder(View view) {
			tv_operation_name = (TextView) view.findViewById(R.id.tv_operation_name);
			tv_operation_status = (TextView) view.findViewById(R.id.tv_operation_status);
			tv_operation_man = (TextView) view.findViewById(R.id.tv_operation_man);
			tv_operation_date = (TextView) view.findViewById(R.id.tv_operation_date);
			tv_operation_comments = (TextView) view.findViewById(R.id.tv_operation_comments);
		}
	}
}
