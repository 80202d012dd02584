/*
 * Shows ChooseKeMuYCBean items as checkbox rows named by getPROJECT_NAME, and reports selections
 * to a host listener. Binding restores the bean's checked flag with the change listener detached,
 * then reattaches it. A checkbox toggle writes the new state back into the bean before notifying,
 * so the tick survives rebinding. Row taps only report true. The holder is an inner class, so each
 * one keeps a reference to its adapter.
 */
package com.synotor.app.kscustoms.adapter.xinxijiaohu;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.ChooseKeMuYCBean;

import java.util.ArrayList;
import java.util.List;

public class ChoseKeMuXXJHAdapter extends RecyclerView.Adapter<ChoseKeMuXXJHAdapter.MultiListOrderViewHolder> {

    private List<ChooseKeMuYCBean> dataList = new ArrayList<>();

    public ChoseKeMuXXJHAdapter(List<ChooseKeMuYCBean> dataLis) {
        // Holds the caller's list by reference, so bean updates made here are visible to the host
        // through the same list.
        dataList = dataLis;
    }


    /**
     * Also gates the write-back below: with no listener set, toggles are neither stored nor
     * reported.
     */
    protected MyOnItemClickListener onItemClickListener;

    public void setMyOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MultiListOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_item, parent, false);

        return new MultiListOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MultiListOrderViewHolder holder, final int position) {
        // Prevents the setChecked below from firing the listener a recycled holder kept from its
        // earlier row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.tvName.setText(dataList.get(position).getPROJECT_NAME());
        holder.checkBox.setChecked(dataList.get(position).isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemClickListener!=null) {
                    // Writes to the bean at the position captured at bind, then reports the layout
                    // position read now.
                    dataList.get(position).setChecked(isChecked);
                    onItemClickListener.onItemClick(holder.getLayoutPosition(),isChecked);
                }
            }
        });

        holder.rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) {
                    // A row tap reports true and leaves both the checkbox and the bean unchanged.
                    onItemClickListener.onItemClick(holder.getLayoutPosition(), true);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public   class MultiListOrderViewHolder extends RecyclerView.ViewHolder {


        CheckBox checkBox;
        TextView tvName;
        RelativeLayout rl_choose_item;


        public MultiListOrderViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_choose);
            tvName = itemView.findViewById(R.id.tv_persion_name);
            rl_choose_item=itemView.findViewById(R.id.rl_choose_item);

        }
    }


    public interface MyOnItemClickListener {
        public void onItemClick(int position, boolean isChecked);
    }

}
