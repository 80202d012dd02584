/*
 * Binds each JgHfdGldsList row into a reused item view, writing its type name and number into two
 * TitleContentView rows, and passes taps on the root layout to the inherited item click listener
 * with the row position.
 */
package com.synotor.app.kscustoms.adapter.g2check;

import android.view.View;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseViewHolder;
import com.synotor.app.kscustoms.activity.base.WrapBaseAdapter;
import com.synotor.app.kscustoms.domain.JgHfdGldsList;
import com.synotor.app.kscustoms.view.TitleContentView;

import java.util.List;

public class G2BodyListAdapter extends WrapBaseAdapter<JgHfdGldsList> {

    public G2BodyListAdapter(int layoutId, List<JgHfdGldsList> dataList) {
        super(dataList, layoutId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, JgHfdGldsList item, final int position) {
        viewHolder.get(R.id.v_rtl_tb_typecd, TitleContentView.class).setRightText(item.getRTL_TB_TYPECD_NAME());
        viewHolder.get(R.id.v_rtl_no, TitleContentView.class).setRightText(item.getRTL_NO());
        viewHolder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, not when the row is bound, so a
                // listener set after binding still receives taps; with none set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }
}
