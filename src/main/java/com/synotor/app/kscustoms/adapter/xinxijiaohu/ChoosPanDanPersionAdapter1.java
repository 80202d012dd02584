/*
 * Lists ChoosePresionYCBean1.ListBean people as checkbox rows from layout choose_item1, and
 * forwards choices to a MyPersionOnItemClickListener. Binding restores each row's checked flag
 * with the change listener detached, then reattaches it. A checkbox click on a row whose PERSON_ID
 * equals the logged-in user's login number is undone, and a toast is shown. Row taps report true
 * without touching the box, and the adapter never writes to the beans.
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
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.ChoosePresionYCBean1;
import com.synotor.app.kscustoms.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoosPanDanPersionAdapter1 extends RecyclerView.Adapter<ChoosPanDanPersionAdapter1.MultiListOrderViewHolder> {


    private List<ChoosePresionYCBean1.ListBean> dataList = new ArrayList<>();

    public ChoosPanDanPersionAdapter1(List<ChoosePresionYCBean1.ListBean> dataLis) {
        dataList = dataLis;
    }


    protected MyPersionOnItemClickListener onItemClickListener;

    public void setMyOnItemClickListener(MyPersionOnItemClickListener onItemClickListener) {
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
        // Clearing first keeps the setChecked below from reaching the listener left over from the
        // holder's previous row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.tvName.setText(dataList.get(position).getPERSON_NAME());

        // CompoundButton toggles before it calls the click listener, so by now the change listener
        // has already reported true. The setChecked(false) below goes through that same listener
        // and reports false for this row.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads Config.userBean at click time, so it compares against whoever is logged in
                // when the box is clicked.
                if (dataList.get(position).getPERSON_ID().equals(Config.userBean.getUser().getLoginNo())){
                    holder.checkBox.setChecked(false);
                    ToastUtil.getInstance().showToast("不能预约自己");
                }
            }
        });
        holder.checkBox.setChecked(dataList.get(position).isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemClickListener!=null) {

                    // Layout position is read at event time, so it matches the row as currently
                    // shown.
                    onItemClickListener.onPersionItemClick(holder.getLayoutPosition(),isChecked);
                }
            }
        });

        holder.rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) {
                    // Reports true without toggling the checkbox.
                    onItemClickListener.onPersionItemClick(holder.getLayoutPosition(), true);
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
     * Its method name differs from onItemClick, so one class can implement this and a
     * MyOnItemClickListener at the same time.
     */
    public interface MyPersionOnItemClickListener {
        public void onPersionItemClick(int position, boolean isChecked);
    }

}
