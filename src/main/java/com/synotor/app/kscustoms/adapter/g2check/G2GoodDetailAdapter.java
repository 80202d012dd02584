/*
 * Binds goods detail rows that may be either ZHCYHZQDBody or JgCrkdList records into one shared
 * layout, and picks where the fields come from by each item's runtime type. Both branches fill the
 * same eight TitleContentView rows, and the quantity and price rows join several fields with
 * slashes. Taps on the root layout go to the inherited item click listener with the row position.
 */
package com.synotor.app.kscustoms.adapter.g2check;

import android.view.View;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseViewHolder;
import com.synotor.app.kscustoms.activity.base.WrapBaseAdapter;
import com.synotor.app.kscustoms.domain.JgCrkdList;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.view.TitleContentView;

import java.util.List;

public class G2GoodDetailAdapter extends WrapBaseAdapter<Object> {

    public G2GoodDetailAdapter(int layoutId, List<Object> dataList) {
        super(dataList, layoutId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item, final int position) {
        // Only the first row differs by type: GDS_SEQNO for ZHCYHZQDBody and SAS_STOCK_SEQNO for
        // JgCrkdList; the other seven fields use getters with the same names.
        if(item instanceof ZHCYHZQDBody) {
            ZHCYHZQDBody body = (ZHCYHZQDBody) item;
            viewHolder.get(R.id.v_g_no, TitleContentView.class).setRightText(body.getGDS_SEQNO());
            viewHolder.get(R.id.v_code_ts, TitleContentView.class).setRightText(body.getGDECD());
            viewHolder.get(R.id.v_cop_g_no, TitleContentView.class).setRightText(body.getGDS_MTNO());
            viewHolder.get(R.id.v_g_name, TitleContentView.class).setRightText(body.getGDS_NM());
            viewHolder.get(R.id.v_g_model, TitleContentView.class).setRightText(body.getGDS_SPCF_MODEL_DESC());
            // Quantity and unit are joined by a slash, so a quantity of 10 with a unit name of kg
            // shows as "10/kg".
            viewHolder.get(R.id.v_num, TitleContentView.class).setRightText(body.getDCL_QTY() + "/" + body.getDCL_UNITCD_NAME());
            viewHolder.get(R.id.v_country, TitleContentView.class).setRightText(body.getNATCD_NAME());
            // Unit price, total and currency name appear in that order, so 2, 20 and a currency
            // name of USD show as "2/20/USD".
            viewHolder.get(R.id.v_price, TitleContentView.class).setRightText(body.getDCL_UPRC_AMT() + "/" + body.getDCL_TOTAL_AMT() + "/" + body.getDCL_CURRCD_NAME());
        }else if(item instanceof JgCrkdList){
            JgCrkdList body = (JgCrkdList) item;
            viewHolder.get(R.id.v_g_no, TitleContentView.class).setRightText(body.getSAS_STOCK_SEQNO());
            viewHolder.get(R.id.v_code_ts, TitleContentView.class).setRightText(body.getGDECD());
            viewHolder.get(R.id.v_cop_g_no, TitleContentView.class).setRightText(body.getGDS_MTNO());
            viewHolder.get(R.id.v_g_name, TitleContentView.class).setRightText(body.getGDS_NM());
            viewHolder.get(R.id.v_g_model, TitleContentView.class).setRightText(body.getGDS_SPCF_MODEL_DESC());
            viewHolder.get(R.id.v_num, TitleContentView.class).setRightText(body.getDCL_QTY() + "/" + body.getDCL_UNITCD_NAME());
            viewHolder.get(R.id.v_country, TitleContentView.class).setRightText(body.getNATCD_NAME());
            viewHolder.get(R.id.v_price, TitleContentView.class).setRightText(body.getDCL_UPRC_AMT() + "/" + body.getDCL_TOTAL_AMT() + "/" + body.getDCL_CURRCD_NAME());
        }
        viewHolder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }
}
