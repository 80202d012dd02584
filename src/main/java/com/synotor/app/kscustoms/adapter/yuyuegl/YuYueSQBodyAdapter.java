/*
 * Shows booking-application body lines in a ListView, one row per BookingApplyBody with its
 * sequence number, gate job number, entry id, weight, amount and arrival time. A row is inflated
 * once and its child views are cached in a ViewHolder stored as the view's tag, so later binds
 * only rewrite the six texts.
 */
package com.synotor.app.kscustoms.adapter.yuyuegl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.BookingApplyBody;

import java.util.List;

/**
 * 预约申请列表
 */
public class YuYueSQBodyAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The context-only constructor leaves this null; getCount and getView read it directly, so a
     * list must not be bound until data is present.
     */
    private List<BookingApplyBody> mData;
    private Context context;

    public YuYueSQBodyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public YuYueSQBodyAdapter(Context context, List<BookingApplyBody> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the root layout params from yuyuesq_body_item.
            convertView = mInflater.inflate(R.layout.yuyuesq_body_item, null);
            holder.tv_seqNo = (TextView) convertView.findViewById(R.id.tv_seqNo);
            holder.tv_gatejobNo = (TextView) convertView.findViewById(R.id.tv_gatejobNo);
            holder.tv_entryId = (TextView) convertView.findViewById(R.id.tv_entryId);
            holder.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tv_arrivalDatetime = (TextView) convertView.findViewById(R.id.tv_arrivalDatetime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_seqNo.setText(mData.get(position).getSEQ_NO());
        holder.tv_gatejobNo.setText(mData.get(position).getGATEJOB_NO());
        holder.tv_entryId.setText(mData.get(position).getENTRY_ID());
        holder.tv_weight.setText(mData.get(position).getWEIGHT());
        holder.tv_amount.setText(mData.get(position).getAMOUNT());
        holder.tv_arrivalDatetime.setText(mData.get(position).getARRIVAL_DATETIME());
        return convertView;
    }

    /**
     * Caches the six TextViews of one row.
     */
    private class ViewHolder {
        public TextView tv_seqNo;
        public TextView tv_gatejobNo;
        public TextView tv_entryId;
        public TextView tv_weight;
        public TextView tv_amount;
        public TextView tv_arrivalDatetime;
    }
}
