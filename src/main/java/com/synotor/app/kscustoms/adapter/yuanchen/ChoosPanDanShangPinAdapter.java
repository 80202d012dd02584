/*
 * Binds a list of goods bodies to RecyclerView rows, showing each body's GDS_NM in the shared
 * choice layout next to a check box. Check changes and row taps go to one optional listener as
 * (position, checked). The list passed in is used as is, so the box shows each bean's isChecked at
 * the moment the row binds. Updating that flag is left to the listener's owner.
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
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;

import java.util.ArrayList;
import java.util.List;

public class ChoosPanDanShangPinAdapter extends RecyclerView.Adapter<ChoosPanDanShangPinAdapter.MultiListOrderViewHolder> {

    private List<ZHCYHZQDBody> dataList = new ArrayList<>();
    protected ChoosPanDanShangPinAdapter.MyShangPinOnItemClickListener onItemClickListener;//暴露接口

    public ChoosPanDanShangPinAdapter(List<ZHCYHZQDBody> dataLis)
    {
        // A null list is accepted; getItemCount then reports no rows.
        dataList = dataLis;
    }
    /**
     * 事件回调监听
     */
    public void setMyOnItemClickListener(ChoosPanDanShangPinAdapter.MyShangPinOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Item点击 事件
     */
    public interface MyShangPinOnItemClickListener {
        void onShangPinItemClick(int position, boolean isCheck);
    }

    @Override
    public ChoosPanDanShangPinAdapter.MultiListOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_item_yuanchen, parent, false);
        ChoosPanDanShangPinAdapter.MultiListOrderViewHolder multiListOrderViewHolder = new ChoosPanDanShangPinAdapter.MultiListOrderViewHolder(view);
        return multiListOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(final ChoosPanDanShangPinAdapter.MultiListOrderViewHolder holder, int position) {
        // Cleared before the box's state is set, so that binding a reused holder does not fire its
        // old listener with the new row's flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.tvName.setText(dataList.get(position).getGDS_NM());
        holder.checkBox.setChecked(dataList.get(position).isChecked());
        // Unlike the person adapters, no click handler forces a checked box to stay checked, so a
        // tap toggles it both ways.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemClickListener != null) {
                    // getLayoutPosition is read when the event fires, so the index matches the
                    // row's current place even after the data set shifts.
                    onItemClickListener.onShangPinItemClick(holder.getLayoutPosition(),isChecked);
                }
            }
        });
        holder.rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // A row tap reports true whatever the box shows.
                    onItemClickListener.onShangPinItemClick(holder.getLayoutPosition(),true);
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
