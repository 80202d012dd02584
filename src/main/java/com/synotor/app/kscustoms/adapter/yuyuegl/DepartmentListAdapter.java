/*
 * Binds each YuYueSQDepartment to a row showing its name, and passes taps on the row root to the
 * inherited onItemClickListener together with the row position, while list storage and view lookup
 * come from WrapBaseAdapter.
 */
package com.synotor.app.kscustoms.adapter.yuyuegl;

import android.view.View;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseViewHolder;
import com.synotor.app.kscustoms.activity.base.WrapBaseAdapter;
import com.synotor.app.kscustoms.domain.YuYueSQDepartment;

import java.util.List;

public class DepartmentListAdapter extends WrapBaseAdapter<YuYueSQDepartment> {

    public DepartmentListAdapter(int layoutResId, List<YuYueSQDepartment> data) {
        // The parent constructor takes the data first and the layout id second, the reverse of
        // this constructor's parameter order.
        super(data,layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, YuYueSQDepartment item, final int position) {

        helper.get(R.id.tv_department_name,TextView.class).setText(item.getName());
        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when none is set, a tap on the row does nothing.
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }
}
