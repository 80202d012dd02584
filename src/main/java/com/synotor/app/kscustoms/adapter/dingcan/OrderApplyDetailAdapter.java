/*
 * Binds a RecyclerView of per-date ordering rows, each showing a date, a status tinted by its
 * value, and a count that the user changes with minus and plus buttons. The status at each bind
 * decides whether that row's buttons work. Counts live in a SparseIntArray keyed by adapter
 * position, so they are kept apart from the views that RecyclerView reuses. The number of rows
 * comes from the string array passed in, while each bind reads the OrderApplyBean at the same
 * position, so that list must be at least as long as the array.
 */
package com.synotor.app.kscustoms.adapter.dingcan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.OrderApplyBean;

import java.util.ArrayList;
import java.util.List;

public class OrderApplyDetailAdapter extends RecyclerView.Adapter<OrderApplyDetailAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Only its length is read; it sets the row count.
     */
    private String[] str_array;
    private ViewHolder holder;
    private List<OrderApplyBean> mData = new ArrayList<>();
    /**
     * num and isCaoZuo are scratch values shared by the whole adapter. Each row's count is kept
     * in mNums by position, and click handlers read the isCaoZuo value of their own bind.
     */
    private int num = 0;
    private boolean isCaoZuo;
    /**
     * Per-row counts keyed by adapter position; a row with no entry reads as 0, so every row
     * starts from 0.
     */
    private final SparseIntArray mNums = new SparseIntArray();

    public OrderApplyDetailAdapter(Context context, List<OrderApplyBean> mData , String[] str_array) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mData = mData;
        this.str_array = str_array;
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ORDERING_STATUS_NAME;
        TextView tv_now_number;
        TextView tv_plus;
        TextView tv_reduce;
        TextView tv_time;
        ColorStateList defaultStatusColor;


        public ViewHolder(View view) {
            super(view);

            tv_time = (TextView) view.findViewById(R.id.tv_time);
            //状态
            tv_ORDERING_STATUS_NAME = (TextView) view.findViewById(R.id.tv_ORDERING_STATUS_NAME);
            // Saves the layout's status color when the holder is made, so the "已确认" branch can
            // restore it on a recycled holder.
            defaultStatusColor = tv_ORDERING_STATUS_NAME.getTextColors();
            //减
            tv_reduce = (TextView) view.findViewById(R.id.tv_reduce);
            //数字
            tv_now_number = (TextView) view.findViewById(R.id.tv_now_number);
            //加号
            tv_plus = (TextView) view.findViewById(R.id.tv_plus);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // params and leaves attaching the view to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.order_detail_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            String ordering_date = mData.get(position).getGET_DATE();
            holder.tv_time.setText(ordering_date);
            holder.tv_ORDERING_STATUS_NAME.setText(mData.get(position).getORDERING_STATUS_NAME());
            String ordering_status_name = mData.get(position).getORDERING_STATUS_NAME();//订单状态名称
            // Only statuses outside these three enable the plus and minus buttons. "已确认" uses
            // the layout's default text color.
            if ("待确定".equals(ordering_status_name)) {
                isCaoZuo = false;
                holder.tv_ORDERING_STATUS_NAME.setTextColor(mContext.getResources().getColor(R.color.color_daiqueren));
            } else if ("已取消".equals(ordering_status_name)) {
                isCaoZuo = false;
                holder.tv_ORDERING_STATUS_NAME.setTextColor(mContext.getResources().getColor(R.color.color_red));
            } else if ("已确认".equals(ordering_status_name)) {
                isCaoZuo = false;//不能操作
                holder.tv_ORDERING_STATUS_NAME.setTextColor(holder.defaultStatusColor);
            } else {
                holder.tv_ORDERING_STATUS_NAME.setTextColor(mContext.getResources().getColor(R.color.color_liqu));

                isCaoZuo = true;
                holder.tv_ORDERING_STATUS_NAME.setTextColor(mContext.getResources().getColor(R.color.color_weiliqu));
            }

            final ViewHolder finalHolder = holder;
            // Copies the status decision into a final local so each row's listeners keep the value
            // from their own bind instead of reading the shared field, which later binds
            // overwrite.
            final boolean caoZuo = isCaoZuo;
            holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String num_string = finalHolder.tv_now_number.getText().toString().trim();
                    if (caoZuo) {
                        // Reads the position at click time, not at bind time, so the count follows
                        // the row after items move.
                        int pos = finalHolder.getAdapterPosition();
                        num = mNums.get(pos);
                        // Lower bound 0: e.g. 1 becomes 0, then a further tap shows a toast and
                        // keeps 0; the value is stored back and shown either way.
                        if (num > 0) {
                            num--;
                        } else {
                            Toast.makeText(mContext, "已经没有了", Toast.LENGTH_SHORT).show();
                        }
                        mNums.put(pos, num);
                        finalHolder.tv_now_number.setText(num + "");
                    } else {
                        Toast.makeText(mContext, "无法操作", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            holder.tv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (caoZuo) {
                        int pos = finalHolder.getAdapterPosition();
                        num = mNums.get(pos);
                        // Upper bound 100: e.g. 99 becomes 100, then a further tap shows a toast
                        // and keeps 100.
                        if (num >= 100) {
                            Toast.makeText(mContext, "已经最大了", Toast.LENGTH_SHORT).show();
                        } else {
                            num++;
                        }
                        mNums.put(pos, num);
                        finalHolder.tv_now_number.setText(num + "");
                    } else {
                        Toast.makeText(mContext, "无法操作", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (NullPointerException ex) {
            // Only a NullPointerException is caught: binding stops where it occurs, the trace is
            // printed, and the views not yet set keep whatever the holder showed before.
            ex.printStackTrace();
        }
    }

    private void changeNumber(int plus) {
        holder.tv_now_number.setText(plus);
    }


    @Override
    public int getItemCount() {
        return str_array.length;
    }


}
