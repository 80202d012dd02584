/*
 * Drives a list of food-ordering release entries: each row shows release date, status, food, spec,
 * ordering deadline and pick-up dates. Tapping the row body or its apply button opens
 * OrderApplyDetailActivity2 for that entry's GATEJOB_NO and dates. Rows are recycled through a
 * ViewHolder in the view tag, and click listeners are set again on each bind so they hold the
 * current position. The class also holds swipe support: a listener that tracks open SwipeLayout
 * rows so that opening one closes the others. It also holds a delete path that confirms in a
 * dialog, calls a remote service through GetAllJson and, on success, drops the row and lowers a
 * count on MessageActivity.
 */
package com.synotor.app.kscustoms.adapter.dingcan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.dingcan.OrderApplyDetailActivity2;
import com.synotor.app.kscustoms.activity.message.MessageActivity;
import com.synotor.app.kscustoms.domain.OrderPublicBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 订餐申请list适配
 */
public class OrderApplyAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderPublicBean> mData;
    private String msg = "";
    private String click = "";

    /**
     * Keeps the caller's list by reference, so the removals in initListeren change that same list.
     */
    public OrderApplyAdapter(Context context, List<OrderPublicBean> data) {
        this.mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            // The cast requires the root of order_apply_item to be a LinearLayout; inflating with
            // a null parent means the root's layout params from XML are not applied.
            convertView = (LinearLayout) mInflater.inflate(R.layout.order_apply_item, null);
            //消息日期
            viewHolder.tv_public_datatime = (TextView) convertView.findViewById(R.id.tv_public_datatime);
            //获得状态
            viewHolder.tv_public_success = (TextView) convertView.findViewById(R.id.tv_public_success);
            //食品名称
            viewHolder.tv_shipin_mingchen = (TextView) convertView.findViewById(R.id.tv_shipin_mingchen);
            //数量
            viewHolder.tv_shipin_number = (TextView) convertView.findViewById(R.id.tv_shipin_number);
            //截至日期
            viewHolder.tv_jiezhi_riqi = (TextView) convertView.findViewById(R.id.tv_jiezhi_riqi);

            viewHolder.tv_lingqu_riqi1 = (TextView) convertView.findViewById(R.id.tv_lingqu_riqi1);
            viewHolder.tv_lingqu_riqi2 = (TextView) convertView.findViewById(R.id.tv_lingqu_riqi2);
            viewHolder.tv_lingqu_riqi3 = (TextView) convertView.findViewById(R.id.tv_lingqu_riqi3);

            viewHolder.bt_delete_msg = (ImageButton) convertView.findViewById(R.id.bt_delete_msg);

            viewHolder.bt_shenqin = (Button) convertView.findViewById(R.id.bt_shenqin);
            viewHolder.ll_shenqing_zhenti = (LinearLayout) convertView.findViewById(R.id.ll_shenqing_zhenti);
            convertView.setTag(viewHolder);
        }
        // May be null; a null value shows an empty pick-up date.
        String get_dl_date = mData.get(position).getGET_DL_DATE();
        // Listeners are replaced on every bind because the row may be recycled; each one captures
        // this bind's final position, so a tap reads the entry at that index of mData when
        // clicked.
        viewHolder.ll_shenqing_zhenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // These three extras are what the detail screen receives; the apply button below
                // sends the same keys and values.
                intent.putExtra("gatejob_no",mData.get(position).getGATEJOB_NO());
                intent.putExtra("get_dl_date",mData.get(position).getGET_DL_DATE());
                intent.putExtra("ordering_dl_date",mData.get(position).getORDERING_DL_DATE());
                intent.setClass(mContext, OrderApplyDetailActivity2.class);
                mContext.startActivity(intent);
            }
        });
        viewHolder.bt_shenqin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity; the keyboard is
                // hidden before the detail screen starts.
                InputUtil.hideKeyboard((Activity) mContext);
                Intent intent = new Intent();
                intent.putExtra("gatejob_no",mData.get(position).getGATEJOB_NO());
                intent.putExtra("get_dl_date",mData.get(position).getGET_DL_DATE());
                intent.putExtra("ordering_dl_date",mData.get(position).getORDERING_DL_DATE());
                intent.setClass(mContext, OrderApplyDetailActivity2.class);
                mContext.startActivity(intent);
            }
        });

        viewHolder.tv_public_datatime.setText(mData.get(position).getRELEASE_DATE());
        viewHolder.tv_public_success.setText(mData.get(position).getRELEASE_STATUS_NAME());
        viewHolder.tv_shipin_mingchen.setText(mData.get(position).getFOOD_NAME());
        viewHolder.tv_shipin_number.setText(mData.get(position).getSPEC_NAME());
        // Shows only the first ten characters of the deadline, so the value must be non-null and
        // at least ten characters long, or substring throws.
        viewHolder.tv_jiezhi_riqi.setText(mData.get(position).getORDERING_DL_DATE().substring(0,10));
        String release_status_code = mData.get(position).getRELEASE_STATUS_CODE();
        viewHolder.tv_public_success.setText(mData.get(position).getRELEASE_STATUS_NAME());
        if ("30".equals(release_status_code)){
        }
        // Semicolon-separated pick-up dates are shown on one line with each separator turned into
        // two spaces, e.g. "A;B" becomes "A  B"; a value without a semicolon is shown unchanged.
        if(get_dl_date != null && get_dl_date.contains(";")){
            String str = get_dl_date.replace(";","  ");
            viewHolder.tv_lingqu_riqi1.setText(str);
        }else {
              viewHolder.tv_lingqu_riqi1.setText(get_dl_date);
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        //消息日期
        public TextView tv_public_datatime;
        //获得状态
        public TextView tv_public_success;
        //食品名称
        public TextView tv_shipin_mingchen;
        //数量
        public TextView tv_shipin_number;
        //截至日期
        public TextView tv_jiezhi_riqi;
        //领取日期
        public TextView tv_lingqu_riqi1;
        public TextView tv_lingqu_riqi2;
        public TextView tv_lingqu_riqi3;
        public ImageButton bt_delete_msg;
        //申请制帖
        public LinearLayout ll_shenqing_zhenti;
        public Button bt_shenqin;
    }




    /**
     * 左滑删除
     */
    HashSet<Integer> mRemoved = new HashSet<Integer>();
    /**
     * SwipeLayouts that are opening or open; being a set, repeated open callbacks for the same
     * layout keep a single entry.
     */
    HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();


    View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold the row position as an Integer; the cast unboxes it
            // and throws on a null or non-integer tag.
            final int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.bt_delete_msg:
                    // The confirming label is put on the negative button and the cancel label on
                    // the positive one, so confirming runs the delete call and cancelling only
                    // closes the dialog.
                    new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle("提示")
                            .setMessage("您确定要删除吗？")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {//确定按钮点击事件

                                    initListeren(position, "itfAppMessageObjDelete");
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {//取消按钮点击事件
                                    dialog.cancel();
                                }
                            })
                            .show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starting to open a row closes every tracked row first and then records the new one. onOpen
     * records it again, which the set ignores, and onClose drops it. onStartClose does nothing, so
     * a row stays tracked until it has fully closed.
     */
    SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {

        @Override
        public void onStartOpen(SwipeLayout layout) {
            closeAllLayout();
            mUnClosedLayouts.add(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            mUnClosedLayouts.add(layout);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        @Override
        public void onClose(SwipeLayout layout) {
            mUnClosedLayouts.remove(layout);

        }

    };

    /**
     * Counts the rows tracked as opening or open, so a caller can tell whether any swipe row still
     * needs closing.
     */
    public int getUnClosedCount() {
        return mUnClosedLayouts.size();
    }

    /**
     * Asks each tracked layout to close and then empties the set in one step after the loop,
     * instead of removing entries while iterating over it.
     */
    public void closeAllLayout() {
        if (mUnClosedLayouts.size() != 0) {
            for (SwipeLayout layout : mUnClosedLayouts) {
                layout.close(true, false);
            }
            mUnClosedLayouts.clear();
        }
    }

    /**
     * 删除消息
     *
     * @param position
     * @param serviceId
     */
    public void initListeren(final int position, String serviceId) {

        // Sends the service named by serviceId with a JsonData parameter built from an empty list,
        // so the request carries no row data; position only picks which local entry to drop once
        // the call succeeds.
        HashMap<String, String> pa = new HashMap<>();
        //将数组和选择的方法传递
        pa.put("JsonData", JsonDataUtils.analysisData(new ArrayList()));
        new GetAllJson(mContext, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

            @Override
            public void OnDataUserSuccess(Result data) {

                // Only the delete service removes the row and calls countReduce, which requires
                // the context to be a MessageActivity; any other successful service just refreshes
                // the list.
                if ("itfAppMessageObjDelete".equals(serviceId)) {

                    mData.remove(position);
                    ((MessageActivity) mContext).countReduce();
                }
                notifyDataSetChanged();
            }


            @Override
            public void OnDataUserFailure(String errorMessage) {
                // On failure the list is left unchanged and the service's error text is shown as a
                // short toast.
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

}
