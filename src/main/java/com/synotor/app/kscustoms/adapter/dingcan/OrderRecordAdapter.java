/*
 * Read-only list adapter for meal-order records. Each row shows the food name with its quantity,
 * the spec, a pickup date and the order status, with the status colour chosen from the status
 * name. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.synotor.app.kscustoms.adapter.dingcan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.OrderApplyBean;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.List;

public class OrderRecordAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<OrderApplyBean> mData;
    private Context mContext;
    private String msg = "";

    /**
     * The list reference is kept, not copied; changes to it appear only after
     * notifyDataSetChanged.
     */
    public OrderRecordAdapter(Context mContext, List<OrderApplyBean> mData){
        this.mData = mData;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getItem and getView assume a non-null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    HashSet<Integer> mRemoved = new HashSet<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            vh = new ViewHolder();
            // Inflated without a parent, and the holder is kept in the view tag for later reuse.
            convertView = mInflater.inflate(R.layout.order_record_item, null);
            vh.tv_FOOD_NAME = (TextView) convertView.findViewById(R.id.tv_FOOD_NAME);
            vh.tv_ORDERING_NUMS = (TextView) convertView.findViewById(R.id.tv_ORDERING_NUMS);
            vh.tv_SPEC_NAME = (TextView) convertView.findViewById(R.id.tv_SPEC_NAME);
            vh.tv_GET_DATE = (TextView) convertView.findViewById(R.id.tv_GET_DATE);
            vh.tv_ORDERING_STATUS_NAME = (TextView) convertView.findViewById(R.id.tv_ORDERING_STATUS_NAME);
            convertView.setTag(vh);
        }
        // Shows the name and count together, for example "Rice  x  2".
        vh.tv_FOOD_NAME.setText(mData.get(position).getFOOD_NAME()+"  x  "+mData.get(position).getORDERING_NUMS());
        vh.tv_SPEC_NAME.setText("规格："+mData.get(position).getSPEC_NAME());

        // A null or empty confirm date shows "未领取" (not collected). Otherwise the first ten
        // characters are shown, and a shorter value throws StringIndexOutOfBoundsException.
        if(ToolUtils.isNullOrEmpty(mData.get(position).getCONFIRM_GET_DATE()) || mData.get(position).getCONFIRM_GET_DATE().length() <= 0){
            vh.tv_GET_DATE.setText("领取日期：未领取");

        }else{
            vh.tv_GET_DATE.setText("领取日期："+mData.get(position).getCONFIRM_GET_DATE().substring(0,10));
        }


        // Every bind hides the date view, so the text set above is not displayed.
        vh.tv_GET_DATE.setVisibility(View.GONE);

        String ORDERING_STATUS_NAME = mData.get(position).getORDERING_STATUS_NAME();
        // "待确认" (awaiting confirmation) and "已取消" (cancelled) use color_daiqueren. "已领取"
        // (collected), "已确认" (confirmed) and any other name use color_liqu. Putting the constant
        // first keeps a null status from throwing.
        if("待确认".equals(ORDERING_STATUS_NAME)){
            vh.tv_ORDERING_STATUS_NAME.setTextColor(mContext.getResources().getColor(R.color.color_daiqueren));
        }else if("已领取".equals(ORDERING_STATUS_NAME)){
            vh.tv_ORDERING_STATUS_NAME.setTextColor(mContext.getResources().getColor(R.color.color_liqu));
        }else if("已取消".equals(ORDERING_STATUS_NAME)){
            vh.tv_ORDERING_STATUS_NAME.setTextColor(mContext.getResources().getColor(R.color.color_daiqueren));
        }else if("已确认".equals(ORDERING_STATUS_NAME)){
            vh.tv_ORDERING_STATUS_NAME.setTextColor(mContext.getResources().getColor(R.color.color_liqu));
        }else{
            vh.tv_ORDERING_STATUS_NAME.setTextColor(mContext.getResources().getColor(R.color.color_liqu));
        }
        vh.tv_ORDERING_STATUS_NAME.setText(ORDERING_STATUS_NAME);

        return convertView;
    }

    static class ViewHolder {
        public TextView tv_FOOD_NAME;
        public TextView tv_ORDERING_NUMS;
        public TextView tv_SPEC_NAME;
        public TextView tv_GET_DATE;
        public TextView tv_ORDERING_STATUS_NAME;

    }

    HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();

}
