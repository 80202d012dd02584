/*
 * Lists selectable Experts, each with a checkbox that mirrors the object's own check flag, so
 * selection state lives in the shared Experts objects, not in the adapter. A tap flips that flag.
 * In single-choice modes, any other checked row is cleared first, then redrawn and reported, and
 * only then is the tapped row set, redrawn and reported. Every report passes isUser true. setData
 * keeps the given list itself rather than a copy of its contents.
 */
package com.elvenex.videoboxserver.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.bean.Experts;

import java.util.ArrayList;
import java.util.List;

/**
 * The users one can call. A tap toggles a row. checkType 0 (meeting) allows many rows; 1 (add one
 * person) and 2 (single call) allow one, so checking a row unchecks the previous one.
 */
public class UserListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final int checkType;
    private List<Experts> data = new ArrayList<>();
    private OnCheckListener onCheckListener;

    public UserListAdapter(int checkType) {
        this.checkType = checkType;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public void setData(List<Experts> data) {
        // A null list becomes an empty one, so getItemCount, indexOf and the click loop always
        // have a list to work on.
        this.data = data == null ? new ArrayList<Experts>() : data;
        notifyDataSetChanged();
    }

    /**
     * Redraws the row of user, e.g. after it was unchecked elsewhere.
     */
    public void notifyItemChanged(Experts user) {
        // Matches by identity, because Experts has no equals of its own; a user not in the current
        // data changes nothing.
        int position = data.indexOf(user);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_member, parent, false);
        return new BaseViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final Experts user = data.get(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText(user.getName() == null ? user.getUid() : user.getName());
        ((CheckBox) holder.findViewById(R.id.cb_member)).setChecked(user.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = !user.isCheck();
                // Runs only when a row is turned on in a single-choice mode; unchecking the tapped
                // row never touches others. Example: with checkType 2 and A checked, a tap on B
                // clears and reports A, then sets and reports B.
                if (check && checkType != 0) {
                    for (Experts other : data) {
                        // other != user skips the tapped row, whose flag is set after the loop.
                        if (other != user && other.isCheck()) {
                            other.setCheck(false);
                            notifyItemChanged(other);
                            if (onCheckListener != null) {
                                onCheckListener.onCheck(other, true);
                            }
                        }
                    }
                }
                user.setCheck(check);
                notifyItemChanged(user);
                if (onCheckListener != null) {
                    onCheckListener.onCheck(user, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnCheckListener {
        /**
         * @param isUser true when the change comes from a tap in this list
         */
        void onCheck(Experts user, boolean isUser);
    }
}
