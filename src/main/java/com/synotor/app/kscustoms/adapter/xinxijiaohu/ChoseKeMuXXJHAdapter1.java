/*
 * Shows ChooseKeMuYCBean items as checkbox rows from choose_item1, labelled by getPROJECT_NAME,
 * and reports selections to a host listener. Each bind restores the stored checked flag with the
 * change listener detached, then reattaches it. A checkbox toggle stores the new state on the bean
 * before notifying, so the tick is kept when the row is rebound. A row tap only reports true. The
 * listener field sits near the end of the class but is shared by both click paths.
 */
package com.synotor.app.kscustoms.adapter.xinxijiaohu;

import android.content.Context;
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

public class ChoseKeMuXXJHAdapter1 extends RecyclerView.Adapter<ChoseKeMuXXJHAdapter1.MultiListOrderViewHolder> {

    private List<ChooseKeMuYCBean> dataList = new ArrayList<>();

    private boolean isOpen = false;
    private Context mContext;
    /**
     * The list is kept by reference, so the checked flags set here can be read back from the
     * caller's list.
     */
    public ChoseKeMuXXJHAdapter1(List<ChooseKeMuYCBean> dataLis, Context context) {
        dataList = dataLis;
        mContext=context;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MultiListOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_item1, parent, false);

        return new MultiListOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MultiListOrderViewHolder holder, final int position) {
        // Needed because setChecked on a reused holder would otherwise call the listener from its
        // previous row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.tvName.setText(dataList.get(position).getPROJECT_NAME());
        holder.checkBox.setChecked(dataList.get(position).isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemClickListener!=null) {
                    // Only runs when a listener is set. The bean at the bind-time position is
                    // updated, while the callback gets the current layout position.
                    dataList.get(position).setChecked(isChecked);
                    onItemClickListener.onItemClick(holder.getLayoutPosition(),isChecked);
                }
            }
        });

        holder.rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) {
                    // Reports true even for a ticked row, without changing the checkbox or the
                    // bean.
                    onItemClickListener.onItemClick(holder.getLayoutPosition(), true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return dataList == null ? 0 : dataList.size();
    }

    public  class MultiListOrderViewHolder extends RecyclerView.ViewHolder {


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
     * Null until setMyOnItemClickListener is called. Both callbacks skip their work while it is
     * null.
     */
    protected MyOnItemClickListener onItemClickListener;


    public interface MyOnItemClickListener {
        public void onItemClick(int position, boolean isChecked);
    }

}
