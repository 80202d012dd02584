/*
 * Fills list rows for ordering records: each row shows a one-based index, the ordering status
 * tinted by its value, the food name with quantity and spec, and the person and department.
 * getView reuses rows through a ViewHolder kept in the row's tag, so every bind must reset all the
 * view state it touches, including the status color.
 */
package com.synotor.app.kscustoms.adapter.dingcan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.OrderApplyBean;

import java.util.List;

/**
 * BaseAdapter over a list of OrderApplyBean that the caller supplies; the adapter keeps that list
 * by reference, so changes to it show after notifyDataSetChanged.
 */
public class DingcanTJItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderApplyBean> mData;

    public DingcanTJItemAdapter(Context context, List<OrderApplyBean> data) {
        this.mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView, which use mData without a check,
        // are not called for it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag; only a new row inflates the
        // layout and looks up its views once.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dingcantj_item, null);
            viewHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            viewHolder.tv_public_success = (TextView) convertView.findViewById(R.id.tv_public_success);
            // Captures the layout's own status text colors before any tint is applied, so a row
            // whose status matches neither known value can get them back after being recycled from
            // a tinted row.
            viewHolder.defaultStatusColors = viewHolder.tv_public_success.getTextColors();
            viewHolder.tv_FOOD_NAME = (TextView) convertView.findViewById(R.id.tv_FOOD_NAME);
            viewHolder.tv_ORDERING_PERSON_NAME = (TextView) convertView.findViewById(R.id.tv_ORDERING_PERSON_NAME);
            viewHolder.tv_ORDERING_PERSON_DEPT = (TextView) convertView.findViewById(R.id.tv_ORDERING_PERSON_DEPT);
            convertView.setTag(viewHolder);
        }
        // Positions are zero-based, so the first row shows "1/".
        viewHolder.tv_index.setText(String.valueOf(position + 1)+"/");
        String ordering_status_name = mData.get(position).getORDERING_STATUS_NAME();
        // Compares the status name literally: "待确认" and "已确认" get their own colors, and anything
        // else, including null, falls back to the saved default colors.
        if ("待确认".equals(ordering_status_name)) {
            viewHolder.tv_public_success.setTextColor(mContext.getResources().getColor(R.color.color_daiqueren));
        } else if ("已确认".equals(ordering_status_name)) {
            viewHolder.tv_public_success.setTextColor(mContext.getResources().getColor(R.color.color_liqu));
        } else {
            viewHolder.tv_public_success.setTextColor(viewHolder.defaultStatusColors);
        }
        viewHolder.tv_public_success.setText(ordering_status_name);
        viewHolder.tv_FOOD_NAME.setText(mData.get(position).getFOOD_NAME());
        viewHolder.tv_ORDERING_PERSON_NAME.setText(mData.get(position).getORDERING_PERSON_NAME());

        // Builds the text after " x" from the quantity and spec, skipping each one only when it
        // equals the empty string. Example: quantity "2" and spec "份" give "Rice x2 份"; with both
        // empty the text ends in " x".
        String numName ="";
        if (!"".equals(mData.get(position).getORDERING_NUMS())){
            numName = numName+mData.get(position).getORDERING_NUMS();
        }
        if (!"".equals(mData.get(position).getSPEC_NAME())){
            numName = numName+" "+mData.get(position).getSPEC_NAME();
        }
        viewHolder.tv_FOOD_NAME.setText(mData.get(position).getFOOD_NAME()+" x"+numName);

        viewHolder.tv_ORDERING_PERSON_DEPT.setText(mData.get(position).getORDERING_PERSON_DEPT());
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_index;
        //获得状态
        public TextView tv_public_success;
        public ColorStateList defaultStatusColors;
        //食品名称
        public TextView tv_FOOD_NAME;
        //点单人
        public TextView tv_ORDERING_PERSON_NAME;
        //点单人部门
        public TextView tv_ORDERING_PERSON_DEPT;
    }
}
