/*
 * Shows ZHCYHZQDBody items as rows with a name and a checkbox, and passes selection events to one
 * host listener. Binding detaches the checkbox listener, writes the name and the stored checked
 * flag, then reattaches the listener, so only user toggles reach the host. The adapter never
 * writes to the beans, so the host must update isChecked itself for a choice to survive rebinding.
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
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;

import java.util.ArrayList;
import java.util.List;

public class ChoosPanDanBodyAdapter extends RecyclerView.Adapter<ChoosPanDanBodyAdapter.MultiListOrderViewHolder> {

    private List<ZHCYHZQDBody> dataList = new ArrayList<>();

    /**
     * Keeps the caller's list by reference. A null list gives zero rows.
     */
    public ChoosPanDanBodyAdapter(List<ZHCYHZQDBody> dataLis) {
        dataList = dataLis;
    }


    /**
     * Null until setMyOnItemClickListener is called. Events that arrive before then are dropped.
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
        // A recycled holder still has the old row's listener. Without clearing it, the setChecked
        // below would report a change nobody made.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.tvName.setText(dataList.get(position).getGDS_NM());
        holder.checkBox.setChecked(dataList.get(position).isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemClickListener!=null) {

                    // Reports the holder's layout position at tap time, not the position captured
                    // at bind.
                    onItemClickListener.onItemClick(holder.getLayoutPosition(),isChecked);
                }
            }
        });

        holder.rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) {
                    // A row tap always reports true and does not toggle the box, even when the row
                    // is already ticked.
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


    public interface MyOnItemClickListener {
        public void onItemClick(int position, boolean isChecked);
    }

}
