/*
 * Lists ZHCYQKSM records as tappable rows of six text fields, and tapping a row opens
 * ZHCYGQHDDetailActivity for that row's record. getView reuses row views through a tagged
 * ViewHolder and fills the text from the record at the position. It also sets a click listener
 * that looks up that same position when tapped and passes the record to the detail screen.
 */
package com.synotor.app.kscustoms.adapter.chayan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.chayan.ZHCYGQHDDetailActivity;
import com.synotor.app.kscustoms.domain.ZHCYQKSM;

import java.io.Serializable;
import java.util.List;

public class ZHCYGQHDAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * One record per row. It is assigned only by the two-argument constructor and is read again by
     * the click listeners at tap time.
     */
    private List<ZHCYQKSM> mData;
    private Context context;

    public ZHCYGQHDAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }
    public ZHCYGQHDAdapter(Context context, List<ZHCYQKSM> mData) {
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ZHCYGQHDAdapter.ViewHolder holder;
        if (view == null) {
            holder = new ZHCYGQHDAdapter.ViewHolder();
            // Inflated only when no view is offered for reuse. The null parent means the item
            // layout's root parameters are not resolved against the list.
            view = mInflater.inflate(R.layout.chayan_gqhd_item, null);

            holder.GATEJOB_NO = view.findViewById(R.id.GATEJOB_NO);
            holder.BOND_INVT_NO = view.findViewById(R.id.BOND_INVT_NO);
            holder.DECL_ETPS_CODE = view.findViewById(R.id.DECL_ETPS_CODE);
            holder.DECL_ETPS_NAME = view.findViewById(R.id.DECL_ETPS_NAME);
            holder.QYBC_ETPS_NAME = view.findViewById(R.id.QYBC_ETPS_NAME);
            holder.QKSM_STATUS_NAME = view.findViewById(R.id.QKSM_STATUS_NAME);
            holder.ll_item = view.findViewById(R.id.ll_item);

            view.setTag(holder);

        } else {
            holder = (ZHCYGQHDAdapter.ViewHolder) view.getTag();

        }

        holder.GATEJOB_NO.setText(mData.get(position).getGATEJOB_NO());
        holder.BOND_INVT_NO.setText(mData.get(position).getBOND_INVT_NO());
        holder.DECL_ETPS_CODE.setText(mData.get(position).getDECL_ETPS_CODE());
        holder.DECL_ETPS_NAME.setText(mData.get(position).getDECL_ETPS_NAME());
        holder.QYBC_ETPS_NAME.setText(mData.get(position).getQYBC_ETPS_NAME());
        holder.QKSM_STATUS_NAME.setText(mData.get(position).getQKSM_STATUS_NAME());
        // The listener is rebuilt on every bind and closes over the final position, so a reused
        // view opens the record it currently shows.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ZHCYGQHDDetailActivity.class);
                Bundle mBundle = new Bundle();
                // The cast matches the parameter type of putSerializable. The record goes under
                // "GQHDHead" and its GATEJOB_NO under "gatejobNo", and these are the keys the
                // detail activity has to read.
                mBundle.putSerializable("GQHDHead", (Serializable) mData.get(position));
                intent.putExtras(mBundle);
                intent.putExtra("gatejobNo", mData.get(position).getGATEJOB_NO());
                // No new-task flag is added, so the context passed in is expected to be an
                // Activity.
                context.startActivity(intent);
            }
        });

        return view;

    }

    private class ViewHolder {
        public TextView GATEJOB_NO;
        public TextView BOND_INVT_NO;
        public TextView DECL_ETPS_CODE;
        public TextView DECL_ETPS_NAME;
        public TextView QYBC_ETPS_NAME;
        public TextView QKSM_STATUS_NAME;
        public LinearLayout ll_item;
    }
}
