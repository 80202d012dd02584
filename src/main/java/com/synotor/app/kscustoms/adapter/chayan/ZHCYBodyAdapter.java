/*
 * Binds a list of ZHCYHZQDBody records to expandable rows. Each row shows a set of text fields
 * plus a detail section that starts collapsed and opens or closes on tap. getView inflates
 * zhcy_body_item only when no view is offered for reuse, caches its children in a ViewHolder
 * stored as the view's tag, and then fills every TextView from the record at the requested
 * position. The open or closed state lives only in the visibility of the row's views, not in the
 * data. So it is reset to closed on every bind, and a row that scrolls away and is reused for
 * another position comes back closed.
 */
package com.synotor.app.kscustoms.adapter.chayan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;

import java.util.List;

public class ZHCYBodyAdapter extends BaseAdapter {

    /**
     * Created once from the context and reused for every row that has to be inflated.
     */
    private LayoutInflater mInflater;
    /**
     * One record per row. It is assigned only by the two-argument constructor and holds the
     * caller's list by reference, so later changes to that list appear once the list view redraws.
     */
    private List<ZHCYHZQDBody> mData;
    /**
     * Kept so the click listeners can load the arrow drawables when a row is toggled.
     */
    private Context context;

    /**
     * Stores only the inflater and context, so the row list stays null.
     */
    public ZHCYBodyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }
    public ZHCYBodyAdapter(Context context, List<ZHCYHZQDBody> mData) {
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {

        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids shift whenever records are inserted or removed
        // ahead of a row.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means nothing is being reused. The row is inflated and each child is looked
        // up once here, so later binds of a reused view skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters on the item layout's root are
            // not resolved against the list.
            view = mInflater.inflate(R.layout.zhcy_body_item, null);
            holder.ll_whole = view.findViewById(R.id.ll_whole);//整个布局
            holder.ll_short = view.findViewById(R.id.ll_short);//简略信息可点击部分
            holder.ll_1 = view.findViewById(R.id.ll_1);

            holder.ll_detail = view.findViewById(R.id.ll_detail);
            holder.iv_detail = view.findViewById(R.id.iv_detail);

            holder.HZ_NO = view.findViewById(R.id.HZ_NO);
            holder.SEQ_NO = view.findViewById(R.id.SEQ_NO);
            holder.BOND_INVT_NO = view.findViewById(R.id.BOND_INVT_NO);
            holder.GDS_SEQNO = view.findViewById(R.id.GDS_SEQNO);
            holder.PUTREC_SEQNO = view.findViewById(R.id.PUTREC_SEQNO);
            holder.GDS_MTNO = view.findViewById(R.id.GDS_MTNO);
            holder.GDECD = view.findViewById(R.id.GDECD);
            holder.GDS_NM = view.findViewById(R.id.GDS_NM);
            holder.GDS_SPCF_MODEL_DESC = view.findViewById(R.id.GDS_SPCF_MODEL_DESC);
            holder.DCL_UNITCD = view.findViewById(R.id.DCL_UNITCD);
            holder.LAWF_UNITCD = view.findViewById(R.id.LAWF_UNITCD);
            holder.SECD_LAWF_UNITCD = view.findViewById(R.id.SECD_LAWF_UNITCD);
            holder.NATCD = view.findViewById(R.id.NATCD);
            holder.DCL_UPRC_AMT = view.findViewById(R.id.DCL_UPRC_AMT);
            holder.DCL_TOTAL_AMT = view.findViewById(R.id.DCL_TOTAL_AMT);
            holder.USD_STAT_TOTAL_AMT = view.findViewById(R.id.USD_STAT_TOTAL_AMT);
            holder.DCL_CURRCD = view.findViewById(R.id.DCL_CURRCD);
            holder.LAWF_QTY = view.findViewById(R.id.LAWF_QTY);
            holder.SECD_LAWF_QTY = view.findViewById(R.id.SECD_LAWF_QTY);
            holder.WT_SF_VAL = view.findViewById(R.id.WT_SF_VAL);
            holder.FST_SF_VAL = view.findViewById(R.id.FST_SF_VAL);
            holder.SECD_SF_VAL = view.findViewById(R.id.SECD_SF_VAL);
            holder.DCL_QTY = view.findViewById(R.id.DCL_QTY);
            holder.GROSS_WT = view.findViewById(R.id.GROSS_WT);
            holder.NET_WT = view.findViewById(R.id.NET_WT);
            holder.USE_CD = view.findViewById(R.id.USE_CD);
            holder.LVYRLF_MODECD = view.findViewById(R.id.LVYRLF_MODECD);
            holder.UCNS_VERNO = view.findViewById(R.id.UCNS_VERNO);
            holder.ENTRY_GDS_SEQNO = view.findViewById(R.id.ENTRY_GDS_SEQNO);
            holder.APPLY_TB_SEQNO = view.findViewById(R.id.APPLY_TB_SEQNO);
            holder.CLY_MARKCD = view.findViewById(R.id.CLY_MARKCD);
            holder.RMK = view.findViewById(R.id.RMK);
            holder.ACTL_PASS_QTY = view.findViewById(R.id.ACTL_PASS_QTY);
            holder.PASSPORT_USED_QTY = view.findViewById(R.id.PASSPORT_USED_QTY);

            // view_GDS_NM is shown and hidden together with ll_detail in every branch below.
            holder.view_GDS_NM = view.findViewById(R.id.view_GDS_NM);
            // The tag is how the else branch gets the cached children back when the view is
            // reused.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }

        // HZ_NO is the only field swapped for an empty string when null. The remaining fields are
        // passed to setText just as their getters return them.
        holder.HZ_NO.setText(mData.get(i).getHZ_NO() == null ? "" : mData.get(i).getHZ_NO());
        holder.SEQ_NO.setText(mData.get(i).getSEQ_NO());
        holder.BOND_INVT_NO.setText(mData.get(i).getBOND_INVT_NO());
        holder.GDS_SEQNO.setText(mData.get(i).getGDS_SEQNO());
        holder.PUTREC_SEQNO.setText(mData.get(i).getPUTREC_SEQNO());
        holder.GDS_MTNO.setText(mData.get(i).getGDS_MTNO());
        holder.GDECD.setText(mData.get(i).getGDECD());
        holder.GDS_NM.setText(mData.get(i).getGDS_NM());
        holder.GDS_SPCF_MODEL_DESC.setText(mData.get(i).getGDS_SPCF_MODEL_DESC());
        holder.DCL_UNITCD.setText(mData.get(i).getDCL_UNITCD());
        holder.LAWF_UNITCD.setText(mData.get(i).getLAWF_UNITCD());
        holder.SECD_LAWF_UNITCD.setText(mData.get(i).getSECD_LAWF_UNITCD());
        holder.NATCD.setText(mData.get(i).getNATCD());
        holder.DCL_UPRC_AMT.setText(mData.get(i).getDCL_UPRC_AMT());
        holder.DCL_TOTAL_AMT.setText(mData.get(i).getDCL_TOTAL_AMT());
        holder.USD_STAT_TOTAL_AMT.setText(mData.get(i).getUSD_STAT_TOTAL_AMT());
        holder.DCL_CURRCD.setText(mData.get(i).getDCL_CURRCD());
        holder.LAWF_QTY.setText(mData.get(i).getLAWF_QTY());
        holder.SECD_LAWF_QTY.setText(mData.get(i).getSECD_LAWF_QTY());
        holder.WT_SF_VAL.setText(mData.get(i).getWT_SF_VAL());
        holder.FST_SF_VAL.setText(mData.get(i).getFST_SF_VAL());
        holder.SECD_SF_VAL.setText(mData.get(i).getSECD_SF_VAL());
        holder.DCL_QTY.setText(mData.get(i).getDCL_QTY());
        holder.GROSS_WT.setText(mData.get(i).getGROSS_WT());
        holder.NET_WT.setText(mData.get(i).getNET_WT());
        holder.USE_CD.setText(mData.get(i).getUSE_CD());
        holder.LVYRLF_MODECD.setText(mData.get(i).getLVYRLF_MODECD());
        holder.UCNS_VERNO.setText(mData.get(i).getUCNS_VERNO());
        holder.ENTRY_GDS_SEQNO.setText(mData.get(i).getENTRY_GDS_SEQNO());
        holder.APPLY_TB_SEQNO.setText(mData.get(i).getAPPLY_TB_SEQNO());
        holder.CLY_MARKCD.setText(mData.get(i).getCLY_MARKCD());
        holder.RMK.setText(mData.get(i).getRMK());
        holder.ACTL_PASS_QTY.setText(mData.get(i).getACTL_PASS_QTY());
        holder.PASSPORT_USED_QTY.setText(mData.get(i).getPASSPORT_USED_QTY());

        // holder is assigned in two branches, so the anonymous listeners cannot capture it. This
        // effectively final copy lets them reach the same row's views.
        ViewHolder finalHolder = holder;
        // A recycled view may still be open from the row it last showed; each bind starts closed.
        holder.iv_detail.setBackground(context.getResources().getDrawable(R.mipmap.move_down));
        holder.ll_detail.setVisibility(View.GONE);
        holder.view_GDS_NM.setVisibility(View.GONE);
        // The listener is replaced on every bind, so a reused view's listener always acts on that
        // view's own holder. The direction of the toggle comes from the current visibility of
        // ll_detail. For example, a row just bound is GONE, so the first tap sets move_up and
        // shows the details, and a second tap sets move_down and hides them.
        holder.ll_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is the only record of whether this row is open, so there is no
                // per-position state to keep in step.
                if (finalHolder.ll_detail.getVisibility() == View.GONE) {
                    finalHolder.iv_detail.setBackground(context.getResources().getDrawable(R.mipmap.move_up));
                    finalHolder.ll_detail.setVisibility(View.VISIBLE);
                    finalHolder.view_GDS_NM.setVisibility(View.VISIBLE);

                } else {
                    finalHolder.iv_detail.setBackground(context.getResources().getDrawable(R.mipmap.move_down));
                    finalHolder.ll_detail.setVisibility(View.GONE);
                    finalHolder.view_GDS_NM.setVisibility(View.GONE);
                }

            }
        });
        // The whole row gets the same toggle as ll_short. Both listeners read the same visibility,
        // so taps on either area keep alternating open and closed consistently.
        holder.ll_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalHolder.ll_detail.getVisibility() == View.GONE) {
                    finalHolder.iv_detail.setBackground(context.getResources().getDrawable(R.mipmap.move_up));
                    finalHolder.ll_detail.setVisibility(View.VISIBLE);
                    finalHolder.view_GDS_NM.setVisibility(View.VISIBLE);

                } else {
                    finalHolder.iv_detail.setBackground(context.getResources().getDrawable(R.mipmap.move_down));
                    finalHolder.ll_detail.setVisibility(View.GONE);
                    finalHolder.view_GDS_NM.setVisibility(View.GONE);
                }
            }
        });
        return view;

    }

    /**
     * Caches a row's child views. One instance is created per inflated view and reused for as long
     * as that view is reused.
     */
    private class ViewHolder {

        public LinearLayout ll_whole;
        public LinearLayout ll_short;
        public LinearLayout ll_1;



        /**
         * Shows move_down while the details are hidden and move_up while they are shown.
         */
        public ImageView iv_detail;
        /**
         * Holds the detail fields hidden at each bind and revealed by a tap.
         */
        public LinearLayout ll_detail;

        public TextView HZ_NO;
        public TextView SEQ_NO;
        public TextView BOND_INVT_NO;
        public TextView GDS_SEQNO;
        public TextView PUTREC_SEQNO;
        public TextView GDS_MTNO;
        public TextView GDECD;
        public TextView GDS_NM;
        public TextView GDS_SPCF_MODEL_DESC;
        public TextView DCL_UNITCD;
        public TextView LAWF_UNITCD;
        public TextView SECD_LAWF_UNITCD;
        public TextView NATCD;
        public TextView DCL_UPRC_AMT;
        public TextView DCL_TOTAL_AMT;
        public TextView USD_STAT_TOTAL_AMT;
        public TextView DCL_CURRCD;
        public TextView LAWF_QTY;
        public TextView SECD_LAWF_QTY;
        public TextView WT_SF_VAL;
        public TextView FST_SF_VAL;
        public TextView SECD_SF_VAL;
        public TextView DCL_QTY;
        public TextView GROSS_WT;
        public TextView NET_WT;
        public TextView USE_CD;
        public TextView LVYRLF_MODECD;
        public TextView UCNS_VERNO;
        public TextView ENTRY_GDS_SEQNO;
        public TextView APPLY_TB_SEQNO;
        public TextView CLY_MARKCD;
        public TextView RMK;
        public TextView ACTL_PASS_QTY;
        public TextView PASSPORT_USED_QTY;

        public View view_GDS_NM;
    }
}
