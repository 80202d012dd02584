/*
 * Presents person beans as checkable RecyclerView rows with the contact name, in the same layout
 * as the other choice adapters. Each check change or row tap goes to the registered listener
 * through onXiePersionItemClick. The adapter keeps the caller's list reference and only reads the
 * beans' checked flag, so a selection appears in the rows once the owner updates the bean and the
 * row is bound again. Each callback checks for a listener when it fires, so the listener can be
 * registered before or after binding.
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

public class ChoosPanDanXiePersionAdapter2 extends RecyclerView.Adapter<ChoosPanDanXiePersionAdapter2.MultiListOrderViewHolder> {

    private List<YuChenZhiFaChoosePersionBean> dataList = new ArrayList<>();
    protected ChoosPanDanXiePersionAdapter2.MyXiePersionOnItemClickListener onItemClickListener;//暴露接口

    public ChoosPanDanXiePersionAdapter2(List<YuChenZhiFaChoosePersionBean> dataLis)
    {
        // The given list replaces the empty default; passing null leaves zero rows.
        dataList = dataLis;
    }
    /**
     * 事件回调监听
     */
    public void setMyOnItemClickListener(ChoosPanDanXiePersionAdapter2.MyXiePersionOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Item点击 事件
     */
    public interface MyXiePersionOnItemClickListener {
        void onXiePersionItemClick(int position, boolean isCheck);
    }

    @Override
    public ChoosPanDanXiePersionAdapter2.MultiListOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_item_yuanchen, parent, false);
        ChoosPanDanXiePersionAdapter2.MultiListOrderViewHolder multiListOrderViewHolder = new ChoosPanDanXiePersionAdapter2.MultiListOrderViewHolder(view);
        return multiListOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(final ChoosPanDanXiePersionAdapter2.MultiListOrderViewHolder holder, int position) {
        // Must run before setChecked: a recycled holder still carries the listener of the row it
        // showed, which would otherwise report this row's restored state as a user change.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.tvName.setText(dataList.get(position).getCONTACT_PERSON());
        holder.checkBox.setChecked(dataList.get(position).isChecked());
        // For a bean already checked, a tap on the box checks it again, so it stays selected; the
        // change listener is still called for the toggle and for the re-check.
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
                    // The position comes from getLayoutPosition at event time, not from the
                    // bind-time argument, which can be stale after the list changes.
                    onItemClickListener.onXiePersionItemClick(holder.getLayoutPosition(),isChecked);
                }
            }
        });
        holder.rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // A tap on the row area always reports a checked state of true.
                    onItemClickListener.onXiePersionItemClick(holder.getLayoutPosition(),true);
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
