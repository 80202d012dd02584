/*
 * Shows a list of Department records as rows of paired label and value text views, recycling
 * inflated rows through a ViewHolder kept in the view's tag. Each bind copies text from the
 * record's getters into the views. Some labels come from the record, while others keep the text
 * set in the layout. Rows get no click handling here.
 */
package com.synotor.app.kscustoms.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.Department;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Department> mData;
    private Context context;

    public DepartmentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores the caller's list by reference, so count, items and bound text reflect its contents
     * at the time the views are drawn.
     */
    public DepartmentAdapter(Context context, List<Department> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.context = context;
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
        // Ids are row positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are found by id only when a row is first inflated; a recycled convertView brings
        // its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.department_list_item, null);
            holder.tv_1_value = (TextView) convertView.findViewById(R.id.tv_1_value);
            holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv_2_value = (TextView) convertView.findViewById(R.id.tv_2_value);
            holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            holder.tv_3_value = (TextView) convertView.findViewById(R.id.tv_3_value);
            holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            holder.tv_4_value = (TextView) convertView.findViewById(R.id.tv_4_value);
            holder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
            holder.tv_5_value = (TextView) convertView.findViewById(R.id.tv_5_value);
            holder.tv_7 = (TextView) convertView.findViewById(R.id.tv_7);
            holder.tv_7_value = (TextView) convertView.findViewById(R.id.tv_7_value);
            holder.tv_7_value2 = (TextView) convertView.findViewById(R.id.tv_7_value2);
            holder.tv_8 = (TextView) convertView.findViewById(R.id.tv_8);
            holder.tv_8_value = (TextView) convertView.findViewById(R.id.tv_8_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // tv_2, tv_7, tv_7_value, tv_7_value2 and tv_8 are never written by this adapter, so they
        // always keep the text the layout gives them.
        holder.tv_1_value.setText(mData.get(position).getTv_1_value());
        holder.tv_2_value.setText(mData.get(position).getTv_2_value());
        // The labels for rows 3 to 5 come from the record itself, so each department can name
        // those fields differently.
        holder.tv_3.setText(mData.get(position).getTv_3());
        holder.tv_3_value.setText(mData.get(position).getTv_3_value());
        holder.tv_4.setText(mData.get(position).getTv_4());
        holder.tv_4_value.setText(mData.get(position).getTv_4_value());
        holder.tv_5.setText(mData.get(position).getTv_5());
        holder.tv_5_value.setText(mData.get(position).getTv_5_value());
        holder.tv_8_value.setText(mData.get(position).getTv_8_value());
        return convertView;
    }

    /**
     * Caches one row's views so that binding avoids repeated findViewById calls.
     */
    private class ViewHolder {
        public TextView tv_1_value;
        public TextView tv_2;
        public TextView tv_2_value;
        public TextView tv_3;
        public TextView tv_3_value;
        public TextView tv_4;
        public TextView tv_4_value;
        public TextView tv_5;
        public TextView tv_5_value;
        public TextView tv_7;
        public TextView tv_7_value;
        public TextView tv_7_value2;
        public TextView tv_8;
        public TextView tv_8_value;
    }

}
