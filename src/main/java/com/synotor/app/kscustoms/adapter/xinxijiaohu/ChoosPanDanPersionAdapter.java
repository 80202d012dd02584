/*
 * Lists YuChenZhiFaChoosePersionBean contacts as checkbox rows labelled with getCONTACT_PERSON,
 * and forwards choices to a single host listener. Each bind silences the checkbox listener while
 * it restores the bean's checked flag, then reattaches it, so restoring state raises no event.
 * Checkbox toggles report the new state and row taps report true. Neither path writes back to the
 * bean; that is left to the host.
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
import com.synotor.app.kscustoms.domain.YuChenZhiFaChoosePersionBean;

import java.util.ArrayList;
import java.util.List;

public class ChoosPanDanPersionAdapter extends RecyclerView.Adapter<ChoosPanDanPersionAdapter.MultiListOrderViewHolder> {


    private List<YuChenZhiFaChoosePersionBean> dataList = new ArrayList<>();

    public ChoosPanDanPersionAdapter(List<YuChenZhiFaChoosePersionBean> dataLis) {
        // Stores the given list itself, not a copy. getItemCount treats null as empty.
        dataList = dataLis;
    }


    /**
     * Every callback checks this for null, so nothing is reported until the host sets it.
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
        // Without this, setChecked on a reused holder would fire the listener bound for its
        // previous row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.tvName.setText(dataList.get(position).getCONTACT_PERSON());
        holder.checkBox.setChecked(dataList.get(position).isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemClickListener!=null) {

                    // getLayoutPosition is read when the event happens, so it reflects where the
                    // row sits now.
                    onItemClickListener.onItemClick(holder.getLayoutPosition(),isChecked);
                }
            }
        });

        holder.rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) {
                    // Always passes true and leaves the checkbox as it is, so a tap on a ticked
                    // row still reports true.
                    onItemClickListener.onItemClick(holder.getLayoutPosition(), true);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Gives zero rows when the constructor got null.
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
