/*
 * Shows one list row per ZHCYPDHead and, according to the menuType given at construction, turns
 * the row button into a stock-preparation confirm (ZHCY-BHQR) or cancel (ZHCY-BHLS) action.
 * Pressing the button opens a centered confirm popup through showDialog. Confirming calls
 * initListeren, which sends the row's GATEJOB_NO through GetAllJson as service BhComplete or
 * CancelBh, then closes the popup, toasts the result and broadcasts through ListenerManager.
 * Tapping the row body opens ZHCYPDHeadDetailActivity instead. All rows share the one popup held
 * in mPopupWindow, so a second popup cannot open while one is showing.
 */
package com.synotor.app.kscustoms.adapter.chayan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.chayan.ZHCYPDHeadDetailActivity;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;

import java.util.HashMap;
import java.util.List;

/**
 * Description : 备货完成列表及备货列表展示
 */
public class ZHCYBHQRorQXAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ZHCYPDHead> mData;
    private Context context;
    /**
     * Null when no popup has been built or after closePopwindow; showDialog builds a new popup
     * only when this is null or not showing.
     */
    private MyPopupWindow mPopupWindow = null;
    /**
     * Sent unchanged as the HZ_NO extra to the detail screen; this class never assigns it, so it
     * stays an empty string.
     */
    private String HZ_NO = "";
    /**
     * Decides the button label, what the button does and whether a row tap opens the detail
     * screen; only "ZHCY-BHQR" and "ZHCY-BHLS" are acted on.
     */
    private String menuType;

    /**
     * The list is kept by reference, so callers that change it must call notifyDataSetChanged.
     * context must be an Activity, because the button handler casts it to one.
     */
    public ZHCYBHQRorQXAdapter(Context context, List<ZHCYPDHead> data, String menuType) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.menuType = menuType;
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return this.mData.get(position);
    }

    /**
     * The row position doubles as the id, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses recycled rows through the ViewHolder stored in the view tag, so findViewById runs
     * only when a row is first inflated.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.paidan_item, null);
            holder.tv_qdxtbh = (TextView) convertView.findViewById(R.id.tv_qdxtbh);
            holder.tv_bgdbh = (TextView) convertView.findViewById(R.id.tv_bgdbh);
            holder.tv_ylrtybh = (TextView) convertView.findViewById(R.id.tv_ylrtybh);
            holder.tv_hzqdh = (TextView) convertView.findViewById(R.id.tv_hzqdh);
            holder.tv_jyqybh = (TextView) convertView.findViewById(R.id.tv_jyqybh);
            holder.tv_jyqymc = (TextView) convertView.findViewById(R.id.tv_jyqymc);
            holder.tv_lrqybh = (TextView) convertView.findViewById(R.id.tv_lrqybh);

            holder.bt_buluru = (Button) convertView.findViewById(R.id.bt_buluru);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.view_line_show = convertView.findViewById(R.id.view_line_show);

            holder.ll_job = (LinearLayout) convertView.findViewById(R.id.ll_job);
            holder.btn_start = (Button) convertView.findViewById(R.id.btn_start);
            holder.btn_end = (Button) convertView.findViewById(R.id.btn_end);

            holder.ll_shenpi = (LinearLayout) convertView.findViewById(R.id.ll_shenpi);
            holder.bt_tongguo = (Button) convertView.findViewById(R.id.bt_tongguo);
            holder.bt_rktuidan = (Button) convertView.findViewById(R.id.bt_rktuidan);

            holder.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
            holder.btn_checkstart = (Button) convertView.findViewById(R.id.btn_checkstart);
            holder.btn_checkend = (Button) convertView.findViewById(R.id.btn_checkend);

            holder.ll_check_hg = (LinearLayout) convertView.findViewById(R.id.ll_check_hg);
            holder.btn_tg = (Button) convertView.findViewById(R.id.btn_tg);
            holder.btn_th = (Button) convertView.findViewById(R.id.btn_th);
            holder.btn_txqy = (Button) convertView.findViewById(R.id.btn_txqy);

            holder.ll_rkqr = (LinearLayout) convertView.findViewById(R.id.ll_rkqr);
            holder.bt_rkwh = (Button) convertView.findViewById(R.id.bt_rkwh);
            holder.bt_rkqr = (Button) convertView.findViewById(R.id.bt_rkqr);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The three fields this adapter does not fill are cleared, so a recycled row cannot show
        // text left over from another adapter or an earlier bind.
        holder.tv_qdxtbh.setText("");
        holder.tv_bgdbh.setText(mData.get(position).getBG_NO());
        holder.tv_ylrtybh.setText("");
        holder.tv_hzqdh.setText(mData.get(position).getBOND_INVT_NO());
        holder.tv_jyqybh.setText(mData.get(position).getDECL_ETPS_CODE());
        holder.tv_jyqymc.setText(mData.get(position).getDECL_ETPS_NAME());
        holder.tv_lrqybh.setText("");
        // Any other menuType keeps the "派单" label with no action. Visibility is set only in the
        // two branches below, so in other cases the button keeps the visibility from its layout or
        // from the row's last bind.
        holder.bt_buluru.setText("派单");
        if("ZHCY-BHQR".equals(menuType)){
            holder.bt_buluru.setVisibility(View.VISIBLE);
            holder.bt_buluru.setText("备货确认");
        }else if("ZHCY-BHLS".equals(menuType)){
            holder.bt_buluru.setVisibility(View.VISIBLE);
            holder.bt_buluru.setText("备货取消");
        }

        // Listeners are attached again on every bind so the captured position matches the row now
        // shown, not the one the recycled view first held.
        holder.bt_buluru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                if("ZHCY-BHQR".equals(menuType)){
                    // Confirmation is allowed only when IS_IN_WAREHOUSE is exactly "1"; null or
                    // any other value shows the not-in-stock toast. Cancelling has no such check.
                    String isInWareHouse = mData.get(position).getIS_IN_WAREHOUSE();
                    if ("1".equals(isInWareHouse)) {
                        showDialog("ZHCY-BHQR",mData.get(position).getGATEJOB_NO(), position);
                    } else {
                        Toast.makeText(context, "未在库不能操作", Toast.LENGTH_SHORT).show();
                    }
                }else if("ZHCY-BHLS".equals(menuType)){
                    showDialog("ZHCY-BHLS", mData.get(position).getGATEJOB_NO(), position);
                }
            }
        });
        // The row tap opens details only for the two handled menu types, passing GATEJOB_NO and
        // BOND_INVT_NO from the tapped record along with menuType.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("ZHCY-BHQR".equals(menuType)||"ZHCY-BHLS".equals(menuType)){
                    Intent intent = new Intent(context, ZHCYPDHeadDetailActivity.class);
                    intent.putExtra("HZ_NO",HZ_NO);
                    intent.putExtra("GATEJOB_NO",mData.get(position).getGATEJOB_NO());
                    intent.putExtra("BOND_INVT_NO",mData.get(position).getBOND_INVT_NO());
                    intent.putExtra("menuType",menuType);
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * Holds every control in paidan_item, but getView binds only the text fields and bt_buluru;
     * the other panels keep whatever state their layout gives them.
     */
    private class ViewHolder {
        public LinearLayout ll_shenpi;
        public Button bt_tongguo;
        public Button bt_rktuidan;
        public Button bt_shenqin;
        public LinearLayout ll_job;                        //备货
        public Button btn_start;                            //备货开始
        public Button btn_end;                               //备货结束
        public Button btn_checkstart;                    //审核开始
        public Button btn_checkend;                        //审核结束
        public Button btn_tg;                                 //通过
        public Button btn_th;                               //退回
        public Button btn_txqy;                            //提醒企业
        public Button bt_buluru;
        public Button bt_rkwh;
        public Button bt_rkqr;
        public LinearLayout ll_item;
        public LinearLayout ll_check;
        public LinearLayout ll_check_hg;
        public LinearLayout ll_rkqr;
        public View view_line_show;
        public TextView tv_qdxtbh;
        public TextView tv_bgdbh;
        public TextView tv_ylrtybh;
        public TextView tv_hzqdh;
        public TextView tv_jyqybh;
        public TextView tv_jyqymc;
        public TextView tv_lrqybh;
    }

    /**
     * The content view of the popup most recently built; showDialog replaces it each time it
     * builds one.
     */
    private View view;

    /**
     * 弹出框（提交）
     */
    public void showDialog(String oprator, final String gatejobNo, int position) {

        // When a popup is already showing, the call does nothing, which stops a double tap from
        // stacking two dialogs.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.confirm_dialog, null);

            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
            LinearLayout llWhCarParkNo = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
            LinearLayout llParkNo = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
            TextView tvWhCarParkNo = (TextView) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
            TextView tishi = view.findViewById(R.id.tishi);
            View tiao = view.findViewById(R.id.line);
            TextView etOpinion = (TextView) view.findViewById(R.id.et_opinion);

            // 根据不同的类型,显示不同的布局
            switch (oprator) {
                // ZHCY-RKSP shows the opinion field and a cancel-acceptance question. The three
                // other types show the tips block and hide the opinion field. The calls in getView
                // pass only ZHCY-BHQR or ZHCY-BHLS.
                case "ZHCY-RKSP":
                    ll_tips.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.VISIBLE);
                    tishi.setText("确定要取消受理吗？");
                    break;
                case "ZHCY-PDBG":
                case "ZHCY-BHQR":
                case "ZHCY-BHLS":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
            // Width is the screen width minus 80 pixels, for example 1080 becomes 1000. -2 is
            // ViewGroup.LayoutParams.WRAP_CONTENT, so the height fits the content.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80, -2);
            mPopupWindow.setFocusable(true);// 获得焦点
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景图片   不设置就没有返回键功能
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);// 设置动画
            mPopupWindow.setDarkStyle(-1);
            // ARGB color with alpha 0xa0 (160 of 255), a dim black at about 63% opacity.
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();

            // Shows the popup centered in the window that the content view is given as anchor.
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            //取消按钮点击事件
            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });
            //确认按钮点击事件
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> pa = new HashMap<>();
                    switch (oprator) {
                        case "ZHCY-BHQR":
                            initListeren(gatejobNo,"BhComplete");
                            break;
                        case "ZHCY-BHLS":
                            initListeren(gatejobNo,"CancelBh");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds the request body by joining strings. For gatejobNo "G1" it gives
     * {"GATEJOB_NO":"G1","__QUERY":"GATEJOB_NO@GATEJOB_NO|string|like"}. For any other menuType
     * the map stays empty and the service is called with no JsonData.
     */
    private void initListeren(String gatejobNo,String serviceId) {
        HashMap<String, String> pa = new HashMap<>();
        if("ZHCY-BHQR".equals(menuType)||"ZHCY-BHLS".equals(menuType)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like\"}");
        }
        GetAllJson allJson = new GetAllJson(context, pa, serviceId);
        allJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String message = result.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                ListenerManager manager = ListenerManager.getInstance();
                manager.sendBroadCast();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                closePopwindow();
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        // Starts the request. The callbacks above run later, so the popup can still be open while
        // the request is under way.
        allJson.execute();
    }

    // 关闭弹出框
    public void closePopwindow() {
        // Dismisses only a showing popup and clears the reference so the next showDialog builds a
        // fresh one. If the popup was dismissed another way, for example by the back key, the
        // reference remains, but showDialog still rebuilds because isShowing is false.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
