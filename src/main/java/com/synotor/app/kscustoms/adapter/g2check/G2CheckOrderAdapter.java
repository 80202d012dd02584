/*
 * Supplies a ListView-style list of JgHfdHead records, one inflated row per record showing four of
 * its fields, and opens G2CheckOrderDetailActivity for a tapped row. Rows are recycled through a
 * ViewHolder stored as the view's tag, so id lookups happen only when a row is first inflated. The
 * detail screen receives two extras: the tapped record's passport number and the menu type given
 * at construction.
 */
package com.synotor.app.kscustoms.adapter.g2check;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.g2check.G2CheckOrderDetailActivity;
import com.synotor.app.kscustoms.domain.JgHfdHead;

import java.util.List;

public class G2CheckOrderAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<JgHfdHead> mData;
    private Context context;
    private String menuType;

    public G2CheckOrderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores the caller's list by reference, so after the adapter is notified, count and rows
     * follow the list's current contents; menuType is passed unchanged to every detail screen
     * opened from this list.
     */
    public G2CheckOrderAdapter(Context context, List<JgHfdHead> data, String menuType) {
        mInflater = LayoutInflater.from(context);
        mData = data;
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
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are found by id only for a newly inflated row; a recycled convertView gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.app_adapter_g2_check_item, null);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tv_PASSPORT_NO = (TextView) convertView.findViewById(R.id.tv_PASSPORT_NO);
            holder.tv_DCL_ETPS_NM = (TextView) convertView.findViewById(R.id.tv_DCL_ETPS_NM);
            holder.tv_INPUT_NAME = (TextView) convertView.findViewById(R.id.tv_INPUT_NAME);
            holder.tv_tv_BIND_TYPECD = (TextView) convertView.findViewById(R.id.tv_tv_BIND_TYPECD);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.tv_PASSPORT_NO.setText(mData.get(position).getPASSPORT_NO());
        holder.tv_DCL_ETPS_NM.setText(mData.get(position).getDCL_ETPS_NM());
        holder.tv_INPUT_NAME.setText(mData.get(position).getINPUT_NAME());
        holder.tv_tv_BIND_TYPECD.setText(mData.get(position).getBIND_TYPECD());

        // A new listener is attached on every bind, replacing the one left by the row that a
        // recycled view last showed, so a tap always uses this row's position.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, G2CheckOrderDetailActivity.class);
                // The record is fetched again by position when tapped, so the extra matches the
                // list contents at that moment.
                intent.putExtra("passportNo", mData.get(position).getPASSPORT_NO());
                intent.putExtra("menuType", menuType);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public LinearLayout ll_item;
        public TextView tv_PASSPORT_NO;
        public TextView tv_DCL_ETPS_NM;
        public TextView tv_INPUT_NAME;
        public TextView tv_tv_BIND_TYPECD;
    }

}
