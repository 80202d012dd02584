/*
 * Keeps the chosen Experts in a list without repeats and shows each by name, or by uid when the
 * name is null. add appends at the end and remove deletes by position; each sends the matching
 * item-level notice rather than redrawing everything. A row tap clears that user's check flag
 * before removing the row, so the shared Experts object already reads unchecked when onDelete
 * runs.
 */
package com.elvenex.videoboxserver.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.bean.Experts;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen users, in the order chosen. Tapping one unchecks and removes it and reports it through
 * OnCheckChangeListener.onDelete.
 */
public class CheckListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<Experts> list = new ArrayList<>();
    private OnCheckChangeListener onCheckChangeListener;

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public List<Experts> getList() {
        return list;
    }

    public void add(Experts user) {
        // contains and indexOf use equals, which Experts does not override here, so repeats are
        // caught by identity: the same object added twice is ignored.
        if (!list.contains(user)) {
            list.add(user);
            notifyItemInserted(list.size() - 1);
        }
    }

    public void remove(Experts user) {
        int position = list.indexOf(user);
        if (position >= 0) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_checked, parent, false);
        return new BaseViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The click acts on this captured object, not on a position that can shift after other
        // rows are removed.
        final Experts user = list.get(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText(user.getName() == null ? user.getUid() : user.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user.setCheck(false);
                remove(user);
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onDelete(user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnCheckChangeListener {
        void onDelete(Experts user);
    }
}
