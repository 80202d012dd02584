/*
 * Binds a list of person beans to RecyclerView rows. Each row shows the contact name and a check
 * box. Check changes and row taps go to one registered listener as (position, checked) pairs. The
 * adapter keeps the caller's list and only reads each bean's checked flag, so a change the caller
 * makes to a bean shows once the row is bound again. Each callback looks up the listener when it
 * fires and does nothing while it is null.
 */
package com.synotor.app.kscustoms.adapter.yuanchen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.YuChenZhiFaChoosePersionBean;

import java.util.ArrayList;
import java.util.List;

public class ChoosPanDanPersionAdapter2 extends RecyclerView.Adapter<ChoosPanDanPersionAdapter2.MultiListOrderViewHolder> {

    private List<YuChenZhiFaChoosePersionBean> dataList = new ArrayList<>();
    protected ChoosPanDanPersionAdapter2.MyPersionOnItemClickListener onItemClickListener;//暴露接口

    public ChoosPanDanPersionAdapter2(List<YuChenZhiFaChoosePersionBean> dataLis)
    {
        // The caller's list itself is kept, not a copy; a null list is accepted and gives zero
        // rows.
        dataList = dataLis;
    }
    /**
     * 事件回调监听
     */
    public void setMyOnItemClickListener(ChoosPanDanPersionAdapter2.MyPersionOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Item点击 事件
     */
    public interface MyPersionOnItemClickListener {
        void onPersionItemClick(int position, boolean isCheck);
    }

    @Override
    public ChoosPanDanPersionAdapter2.MultiListOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_item_yuanchen, parent, false);
        ChoosPanDanPersionAdapter2.MultiListOrderViewHolder multiListOrderViewHolder = new ChoosPanDanPersionAdapter2.MultiListOrderViewHolder(view);
        return multiListOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(final ChoosPanDanPersionAdapter2.MultiListOrderViewHolder holder, int position) {
        // Detaching the listener first stops the setChecked below from firing the callback that a
        // recycled holder still carries from its previous row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.tvName.setText(dataList.get(position).getCONTACT_PERSON());
        holder.checkBox.setChecked(dataList.get(position).isChecked());
        // Once the bean is checked, a tap on the box sets it back to checked, so the box alone
        // cannot clear it; the change listener still sees each toggle.
        if (dataList.get(position).isChecked()){
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkBox.setChecked(true);
                }
            });
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemClickListener != null) {
                    // The layout position is read when the event fires rather than captured at
                    // bind, so the reported index follows later inserts or moves.
                    onItemClickListener.onPersionItemClick(holder.getLayoutPosition(),isChecked);
                }
            }
        });
        holder.rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // A tap on the row always reports true and leaves the box as it is; the
                    // listener decides what to change.
                    onItemClickListener.onPersionItemClick(holder.getLayoutPosition(),true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class MultiListOrderViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView tvName;
        RelativeLayout rl_choose_item;
        public MultiListOrderViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_choose);
            tvName = (TextView) itemView.findViewById(R.id.tv_persion_name);
            rl_choose_item = itemView.findViewById(R.id.rl_choose_item);
        }
    }

}
