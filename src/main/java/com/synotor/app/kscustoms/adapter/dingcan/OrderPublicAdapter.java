/*
 * List adapter for published meal-order releases, where each row shows the release date, status,
 * food, spec, ordering deadline and pickup dates, and has a cancel button. Tapping cancel opens a
 * single centred confirm popup with a remark field. Confirming sends the row's GATEJOB_NO and the
 * remark as JSON through GetAllJson. On success the row is marked cancelled in the shared list and
 * the list is redrawn. The popup is closed on both success and failure. A swipe listener records
 * which SwipeLayout rows are open so that opening one first closes the others.
 */
package com.synotor.app.kscustoms.adapter.dingcan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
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
import com.synotor.app.kscustoms.domain.OrderPublicBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.swipe.FrontLayout;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class OrderPublicAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<OrderPublicBean> mData;
    private Context mContext;
    /**
     * Only one confirm popup exists at a time; null or not showing means showDialog may build a
     * new one, and closePopwindow sets it back to null.
     */
    private MyPopupWindow mPopupWindow = null;
    private String msg = "";
    /**
     * Holds the dialog content inflated by the latest showDialog call.
     */
    private View view;
    private String click ="";

    /**
     * The list reference is kept, not copied, so later changes to it show only after
     * notifyDataSetChanged.
     */
    public  OrderPublicAdapter(Context mContext, List<OrderPublicBean> mData, String CLICK){
        this.mData = mData;
        this.mContext = mContext;
        this.click = CLICK;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView still assume a non-null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move when rows are inserted or removed.
        return position;
    }

    HashSet<Integer> mRemoved = new HashSet<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView != null) {
            // A recycled row brings back the holder stored with setTag when it was first inflated.
            vh = (ViewHolder) convertView.getTag();
        } else {
            vh = new ViewHolder();
            // The cast requires order_public_item's root view to be a SwipeLayout; any other root
            // throws ClassCastException.
            convertView = (SwipeLayout)mInflater.inflate(R.layout.order_public_item, null);
            vh.tv_public_datatime = (TextView) convertView.findViewById(R.id.tv_public_datatime);
            vh.tv_public_success = (TextView) convertView.findViewById(R.id.tv_public_success);
            vh.tv_shipin_mingchen = (TextView) convertView.findViewById(R.id.tv_shipin_mingchen);
            vh.tv_shipin_number = (TextView) convertView.findViewById(R.id.tv_shipin_number);
            vh.tv_jiezhi_riqi = (TextView) convertView.findViewById(R.id.tv_jiezhi_riqi);
            vh.tv_lingqu_riqi1 = (TextView) convertView.findViewById(R.id.tv_lingqu_riqi1);
            vh.tv_lingqu_riqi2 = (TextView) convertView.findViewById(R.id.tv_lingqu_riqi2);
            vh.tv_lingqu_riqi3 = (TextView) convertView.findViewById(R.id.tv_lingqu_riqi3);
            vh.view_line_show = convertView.findViewById(R.id.view_line_show);
            vh.bt_cancelOrdering = (Button) convertView.findViewById(R.id.bt_cancelOrdering);
            vh.front = (FrontLayout) convertView.findViewById(R.id.front);
            convertView.setTag(vh);
        }

        vh.tv_public_datatime.setText(mData.get(position).getRELEASE_DATE());
        vh.tv_public_success.setText(mData.get(position).getRELEASE_STATUS_NAME());
        vh.tv_shipin_mingchen.setText(mData.get(position).getFOOD_NAME());
        vh.tv_shipin_number.setText(mData.get(position).getSPEC_NAME());
        // Keeps the first ten characters of the deadline, for example the date part of a date-time
        // string; a shorter value throws StringIndexOutOfBoundsException and null throws
        // NullPointerException.
        vh.tv_jiezhi_riqi.setText(mData.get(position).getORDERING_DL_DATE().substring(0, 10));

        String RELEASE_STATUS_CODE = mData.get(position).getRELEASE_STATUS_CODE();
        String getdate = mData.get(position).getGET_DL_DATE();
        // Several pickup dates arrive joined by semicolons, and every semicolon becomes two
        // spaces, so "A;B" shows as "A  B".
        if (getdate.contains(";")) {
            String str1 = getdate.replace(";", "  ");
            vh.tv_lingqu_riqi1.setText(str1);
        } else{
            vh.tv_lingqu_riqi1.setText(getdate);
        }
        // The button is dimmed to 0.3 for the status name "已取消" (cancelled). Both branches set
        // alpha because a recycled row would otherwise keep the previous row's alpha.
        if(mData.get(position).getRELEASE_STATUS_NAME().equals("已取消")){
            vh.bt_cancelOrdering.setAlpha(0.3f);
        }else{
            vh.bt_cancelOrdering.setAlpha(1);
        }

        // The listener is replaced on every bind so that it captures this row's position and not a
        // recycled row's.
        vh.bt_cancelOrdering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputUtil.hideKeyboard((Activity)mContext);
                // The status is read again at click time, because a successful cancel changes the
                // name after the row was bound.
                if(mData.get(position).getRELEASE_STATUS_NAME().equals("已取消")){
                    Toast.makeText(mContext,"已经取消，不能再操作",Toast.LENGTH_SHORT).show();
                }else{
                    showDialog(position,"");
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_public_datatime;
        public TextView tv_public_success;
        public TextView tv_shipin_mingchen;
        public TextView tv_shipin_number;
        public TextView tv_jiezhi_riqi;
        public TextView tv_lingqu_riqi1;
        public TextView tv_lingqu_riqi2;
        public TextView tv_lingqu_riqi3;
        public View view_line_show;
        public Button bt_cancelOrdering;
        public ImageButton bt_delete_msg;
        public FrontLayout front;
    }
    /**
     * A popup is built only when none is showing, so repeated taps do not stack dialogs. Confirm
     * reads the GATEJOB_NO at the given position and the remark typed into et_opinion.
     */
    public void showDialog(final int position,String gatejobNo){
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.confirm_dialog, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.ll_opinion);
            TextView tishi = (TextView) view.findViewById(R.id.tishi);
            final TextView et_opinion = (TextView) view.findViewById(R.id.et_opinion);
            tishi.setText("确定要取消发布吗？");
            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
            // The popup width is the value from ScreenUtils.getScreenWidth minus 80, and its
            // height wraps the content.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(mContext) - 80,ViewGroup.LayoutParams.WRAP_CONTENT);//初始化PopuWindow
            mPopupWindow.setFocusable(true);// 取得焦点
            //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置  弹框的 进入退出 动画
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            // The popup is shown before the button listeners are attached, which is fine because
            // taps can only come after it appears.
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });
            // Confirm does not close the popup itself; the initListeren callbacks close it when
            // the request succeeds or fails.
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                    hm.put("CANCEL_REMARK", et_opinion.getText().toString());
                    initListeren(position,hm, "OrderingReleaseCancel");

                }
            });
        }
    }
    /**
     * 关闭popwindow
     */
    public void closePopwindow() {
        // Resetting to null lets the next showDialog call build a fresh popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view must carry an Integer tag, or the unboxing cast fails.
            int index = (Integer) v.getTag();

            if(v.getId() == R.id.bt_delete_msg) {
                new AlertDialog.Builder(mContext, 3).setTitle("提示").setMessage("您确定要删除吗？")
                        .setNegativeButton("确定",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("取消",
                                new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The button labelled "取消" (cancel) just dismisses the
                                        // dialog.
                                        dialog.cancel();
                                    }
                                }).show();
            }
        }
    };

    /**
     * Keeps mUnClosedLayouts filled with rows that are opening or open, and removes them when
     * closed.
     */
    SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onOpen(SwipeLayout swipeLayout) {
            mUnClosedLayouts.add(swipeLayout);
        }

        @Override
        public void onClose(SwipeLayout swipeLayout) {
            mUnClosedLayouts.remove(swipeLayout);
        }

        @Override
        public void onStartClose(SwipeLayout swipeLayout) {
        }

        @Override
        public void onStartOpen(SwipeLayout swipeLayout) {
            // Every other open row is closed before this one is added, so at most one row stays
            // swiped open.
            closeAllLayout();
            mUnClosedLayouts.add(swipeLayout);
        }
    };

    /**
     * A set, so adding the same layout in both onStartOpen and onOpen keeps a single entry.
     */
    HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();

    public int getUnClosedCount() {
        return mUnClosedLayouts.size();
    }

    public void closeAllLayout() {
        if (mUnClosedLayouts.size() != 0) {
            for (SwipeLayout s : mUnClosedLayouts) {
                s.close(true, false);
            }
            // The set is emptied after each open layout has been asked to close.
            mUnClosedLayouts.clear();
        }
    }


    /**
     * 请求服务器
     * @param hm
     */
    public void initListeren(final int position,HashMap<String,String> hm,final String serviceId) {
        HashMap<String, String> pa = new HashMap<String, String>();
        pa.put("JsonData", "{" + "\"GATEJOB_NO\": " + JSONObject.quote(String.valueOf(hm.get("GATEJOB_NO"))) + "," + "\"CANCEL_REMARK\": " + JSONObject.quote(String.valueOf(hm.get("CANCEL_REMARK"))) + "}");

        new GetAllJson(mContext, pa,serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                // Only the status name is updated, not RELEASE_STATUS_CODE; both getView and the
                // click handler check the name.
                mData.get(position).setRELEASE_STATUS_NAME("已取消");
                notifyDataSetChanged();
            }
            @Override
            public void OnDataUserFailure(String errMsg) {
                closePopwindow();
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
}
