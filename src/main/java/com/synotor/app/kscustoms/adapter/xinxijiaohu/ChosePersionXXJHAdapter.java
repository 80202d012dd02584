/*
 * Lists ChoosePresionYCBean.ListBean people as checkbox rows named by getPERSON_NAME, and forwards
 * choices to one host listener. Binding detaches the change listener, restores the bean's checked
 * flag, then reattaches it, so restoring state raises no callback. Toggling reports the new state
 * and tapping the row reports true. The beans are never written here, so the host keeps them in
 * step.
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
import com.synotor.app.kscustoms.domain.ChoosePresionYCBean;

import java.util.ArrayList;
import java.util.List;

public class ChosePersionXXJHAdapter extends RecyclerView.Adapter<ChosePersionXXJHAdapter.MultiListOrderViewHolder> {

    private List<ChoosePresionYCBean.ListBean> dataList = new ArrayList<>();

    public ChosePersionXXJHAdapter(List<ChoosePresionYCBean.ListBean> dataLis) {
        // Keeps the passed list itself. Null is allowed and shows as empty.
        dataList = dataLis;
    }


    /**
     * Checked before each callback, so events that arrive before the host sets it are lost.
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
        // A reused holder still carries the previous row's listener. Clearing it keeps the next
        // setChecked silent.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.tvName.setText(dataList.get(position).getPERSON_NAME());
        holder.checkBox.setChecked(dataList.get(position).isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemClickListener!=null) {

                    // getLayoutPosition is taken at event time and may differ from the bound
                    // position after the list shifts.
                    onItemClickListener.onItemClick(holder.getLayoutPosition(),isChecked);
                }
            }
        });

        holder.rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) {
                    // Always reports true and does not toggle the checkbox.
                    onItemClickListener.onItemClick(holder.getLayoutPosition(), true);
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
            checkBox = itemView.findViewById(R.id.cb_choose);
            tvName = itemView.findViewById(R.id.tv_persion_name);
            rl_choose_item=itemView.findViewById(R.id.rl_choose_item);

        }
    }


    /**
     * position indexes the list given to the constructor.
     */
    public interface MyOnItemClickListener {
        public void onItemClick(int position, boolean isChecked);
    }

}
