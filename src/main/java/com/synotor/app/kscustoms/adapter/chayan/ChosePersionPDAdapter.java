/*
 * Shows a RecyclerView checkbox list of name strings and lets at most MAX_CHECKED rows be checked
 * at once. setDataList replaces the names and resets the position-to-Boolean map to all false.
 * Each row click reads and writes that map and updates the checkbox directly. getMap exposes the
 * same map to the host, so the host sees the current selection.
 */
package com.synotor.app.kscustoms.adapter.chayan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查验-派单-选择人员: checkbox list of names. getMap() holds the checked state by position; at most
 * two persons can be checked at once ("只能勾选2位人员").
 */
public class ChosePersionPDAdapter extends RecyclerView.Adapter<ChosePersionPDAdapter.ViewHolder> {
    /**
     * Limit enforced only when a row goes from unchecked to checked. Unchecking is always allowed.
     */
    private static final int MAX_CHECKED = 2;
    private Context context;
    private List<String> dataList = new ArrayList<>();
    /**
     * Keyed by adapter position, so it stays valid only as long as dataList keeps the same order.
     * Any new list must come through setDataList, which rebuilds it.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public ChosePersionPDAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<String> list) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null
        // after this call.
        dataList = list == null ? new ArrayList<String>() : list;
        map.clear();
        for (int i = 0; i < dataList.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * Counts true entries by scanning the whole map on each check attempt. Null values do not
     * count.
     */
    private int checkedCount() {
        int n = 0;
        for (Boolean b : map.values()) {
            if (b != null && b) {
                n++;
            }
        }
        return n;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chayan_choose_persion_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tv_persion_name.setText(dataList.get(position));
        // A position with no map entry is treated as unchecked.
        Boolean checked = map.get(position);
        holder.cb_choose.setChecked(checked != null && checked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position can be stale after the list changes, so the current
                // adapter position is read at click time. NO_POSITION means the row is being
                // removed or not yet laid out, and the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Boolean was = map.get(pos);
                boolean now = !(was != null && was);
                // Example: rows 0 and 3 are checked and row 5 is tapped. now is true and the count
                // is 2, so the toast shows and nothing changes. Tapping row 3 instead unchecks it,
                // leaving a count of 1.
                if (now && checkedCount() >= MAX_CHECKED) {
                    Toast.makeText(context, "只能勾选2位人员", Toast.LENGTH_SHORT).show();
                    return;
                }
                map.put(pos, now);
                // The checkbox is set here directly, with no rebind, so the map and the visible
                // state are updated together.
                holder.cb_choose.setChecked(now);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_choose;
        TextView tv_persion_name;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_choose = itemView.findViewById(R.id.cb_choose);
            tv_persion_name = itemView.findViewById(R.id.tv_persion_name);
        }
    }
}
