/*
 * Binds a list of ZHCYPDHead job rows to the paidan_item layout and turns each row into the
 * controls of one workflow screen, chosen by the menuType string passed at construction. getView
 * shows or hides button groups by menuType, by the login role from Config and by the row's status
 * fields. It then wires click listeners that either open a detail activity or call showDialog,
 * showOtherDialog, showWindow or showRKWHDialog. Those dialogs share the one mPopupWindow field,
 * so at most one is open at a time, and their confirm buttons build a JsonData string and send it
 * through GetAllJson to a named service. On success the popup is closed, the server message is
 * toasted and the hosting PDZYListActivity is told to refresh; listenData fills the cheweiArr and
 * kuweiArr picker arrays from a parameter search.
 */
package com.synotor.app.kscustoms.adapter.chayan;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.chayan.CheckToolsDetailActivity;
import com.synotor.app.kscustoms.activity.chayan.ChoosPersionPDActivity;
import com.synotor.app.kscustoms.activity.chayan.PDZYListActivity;
import com.synotor.app.kscustoms.activity.chayan.ZHCYPDHeadDetailActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.BaseData;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.wheelPicker.picker.OptionPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description :  配单作业列表适配器
 */
public class PDZYListAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and reused by getView to inflate every row.
     */
    private LayoutInflater mInflater;
    /**
     * Backing rows; a row's position indexes this list, and every click listener reads
     * mData.get(position) when it fires, not when it was bound.
     */
    private List<ZHCYPDHead> mData;
    private Context context;
    /**
     * The single popup shared by every dialog method. A new dialog is built only while this is
     * null or not showing, and closePopwindow dismisses it and sets it back to null.
     */
    private MyPopupWindow mPopupWindow = null;
    /**
     * Assigned by showRKWHDialog when its layout is inflated; initListeren1 and the ZHCY-RKQR-RKWH
     * branch of initListeren read the car-park text from it, so they rely on that dialog having
     * been opened first.
     */
    private EditText ed_chewei;
    /**
     * Warehouse-number field of the showRKWHDialog layout, filled from the row's WH_NO and read
     * when the maintenance is submitted and when the confirm button state is recomputed after
     * success.
     */
    private EditText ed_kuwei;
    private String msg = "";
    /**
     * Sent as the HZ_NO extra to each detail activity; nothing in this class assigns it after the
     * initial empty string.
     */
    private String HZ_NO = "";
    /**
     * Holds the latest SysParameterSearch result; each listenData callback overwrites it before
     * copying codes into cheweiArr or kuweiArr.
     */
    private List<BaseData> dataList;
    /**
     * PARA_CODE values for the car-park picker, filled by both the "chewei" and "txchewei" loads,
     * so whichever returns last wins. It stays null until the first load returns.
     */
    private String[] cheweiArr = null;
    /**
     * PARA_CODE values for the warehouse-number picker, filled only by the "kuwei" load.
     */
    private String[] kuweiArr = null;
    /**
     * Content view of the most recently built popup, reassigned by every dialog method.
     */
    private View view;
    /**
     * Screen key such as "ZHCY-PDXQ" or "ZHCY-TXZY"; it decides which controls each row shows,
     * what a button tap does and which JsonData initListeren and initData build.
     */
    private String menuType;

    /**
     * 执行PDZYListAdapter配单作业的之类构造
     *
     * @param context
     */
    public PDZYListAdapter(Context context) {
        // Sets only the inflater and context; mData and menuType stay null here.
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 执行PDZYListAdapter配单作业的构造方法
     *
     * @param context
     * @param data
     */
    public PDZYListAdapter(Context context, List<ZHCYPDHead> data, String menuType) {
        // The data list is kept by reference, so changes the caller makes to it show up on the
        // next notify or redraw.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.menuType = menuType;
    }

    @Override
    public int getCount() {
        // Row count is the size of the list given to the constructor.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across changes to the list
        // order.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Binds one row: reuse or inflate the view, fill the text fields from mData, set control
        // visibility for the current menuType and row status, then attach fresh click listeners
        // that capture this position.
        ViewHolder holder = null;
        // Standard holder pattern: a new row view is inflated and its child views looked up once,
        // and the holder is stored as the view's tag so recycled views skip the findViewById
        // calls.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row's root layout params from the XML are not
            // applied by the parent.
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
            holder.ll_xitong_qingdnaz_bianhao = convertView.findViewById(R.id.ll_xitong_qingdnaz_bianhao);
            holder.view_xitong_qingdnaz_bianhao_line = convertView.findViewById(R.id.view_xitong_qingdnaz_bianhao_line);
            holder.ll_job = convertView.findViewById(R.id.ll_job);
            holder.btn_start = convertView.findViewById(R.id.btn_start);
            holder.btn_end = convertView.findViewById(R.id.btn_end);
            holder.ll_shenpi = convertView.findViewById(R.id.ll_shenpi);
            holder.bt_tongguo = (Button) convertView.findViewById(R.id.bt_tongguo);
            holder.bt_rktuidan = (Button) convertView.findViewById(R.id.bt_rktuidan);
            holder.ll_check = convertView.findViewById(R.id.ll_check);
            holder.btn_checkstart = (Button) convertView.findViewById(R.id.btn_checkstart);
            holder.btn_checkend = (Button) convertView.findViewById(R.id.btn_checkend);
            holder.ll_check_hg = convertView.findViewById(R.id.ll_check_hg);
            holder.btn_tg = convertView.findViewById(R.id.btn_tg);
            holder.btn_th = convertView.findViewById(R.id.btn_th);
            holder.btn_txqy = convertView.findViewById(R.id.btn_txqy);
            holder.ll_rkqr = convertView.findViewById(R.id.ll_rkqr);
            holder.bt_rkwh = (Button) convertView.findViewById(R.id.bt_rkwh);
            holder.bt_rkqr = (Button) convertView.findViewById(R.id.bt_rkqr);
            // The tag is what the else branch reads back when the list hands this view in again as
            // convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // tv_qdxtbh and tv_hzqdh both show BOND_INVT_NO; tv_bgdbh shows BG_NO.
        holder.tv_qdxtbh.setText(mData.get(position).getBOND_INVT_NO());
        holder.tv_bgdbh.setText(mData.get(position).getBG_NO());
        // tv_ylrtybh and tv_lrqybh are cleared on every bind so a recycled view never keeps text
        // from another row.
        holder.tv_ylrtybh.setText("");
        holder.tv_hzqdh.setText(mData.get(position).getBOND_INVT_NO());
        holder.tv_jyqybh.setText(mData.get(position).getDECL_ETPS_CODE());
        holder.tv_jyqymc.setText(mData.get(position).getDECL_ETPS_NAME());
        holder.tv_lrqybh.setText("");
        // Default label before the menuType branches; the branches that show the button overwrite
        // it, for example "取消派单" for ZHCY-PDBG.
        holder.bt_buluru.setText("派    单");
        // One branch per menuType decides which of bt_buluru, ll_check, ll_check_hg, ll_job,
        // ll_shenpi and ll_rkqr are visible. Branches set only the views they care about, so
        // anything not touched keeps whatever state the XML or an earlier bind of this recycled
        // view left.
        if ("ZHCY-PDXQ".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.VISIBLE);
            holder.ll_xitong_qingdnaz_bianhao.setVisibility(View.GONE);
            holder.view_xitong_qingdnaz_bianhao_line.setVisibility(View.GONE);
            holder.bt_buluru.setText("派    单");
        } else if ("ZHCY-PDLS".equals(menuType)) {
            holder.view_line_show.setVisibility(View.GONE);
            holder.bt_buluru.setVisibility(View.GONE);
        } else if ("ZHCY-PDBG".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.VISIBLE);
            holder.bt_buluru.setText("取消派单");
        } else if ("ZHCY-CYGJ".equals(menuType)) {
            holder.view_line_show.setVisibility(View.GONE);
            holder.bt_buluru.setVisibility(View.GONE);
        } else if ("ZHCY-TXZY".equals(menuType)) {
            // In ZHCY-TXZY the login role from Config.getLoginJS picks the layout: 0 shows the
            // self-service ll_check buttons, 1 shows the ll_check_hg approve/return/area panel, 2
            // uses IS_TX_TYPE; any other value changes nothing here.
            if (0 == Config.getLoginJS()) {
                holder.bt_buluru.setVisibility(View.GONE);
                holder.ll_check.setVisibility(View.VISIBLE);
                holder.ll_check_hg.setVisibility(View.GONE);
                // IS_TX_SELF_TYPE "0" offers the request button; "2" offers start or end depending
                // on IS_TX_STATUS "1" or "3". Any other combination hides ll_check, for example
                // self type "2" with status "2".
                if ("0".equals(mData.get(position).getIS_TX_SELF_TYPE())) {
                    holder.btn_checkstart.setText("申请掏箱");
                    holder.btn_checkend.setText("掏箱区域");
                    holder.view_line_show.setVisibility(View.VISIBLE);
                } else if ("2".equals(mData.get(position).getIS_TX_SELF_TYPE())) {
                    if ("1".equals(mData.get(position).getIS_TX_STATUS())) {
                        holder.btn_checkstart.setText("掏箱开始");
                        holder.btn_checkend.setText("掏箱区域");
                        holder.view_line_show.setVisibility(View.GONE);
                        holder.view_line_show.setVisibility(View.GONE);
                    } else if ("3".equals(mData.get(position).getIS_TX_STATUS())) {
                        holder.btn_checkstart.setText("掏箱结束");
                        holder.btn_checkend.setText("掏箱区域");
                        holder.view_line_show.setVisibility(View.VISIBLE);
                    } else {
                        holder.ll_check.setVisibility(View.GONE);
                        holder.view_line_show.setVisibility(View.GONE);
                    }
                } else {
                    holder.ll_check.setVisibility(View.GONE);
                    holder.view_line_show.setVisibility(View.GONE);
                }
            } else if (1 == Config.getLoginJS()) {
                holder.bt_buluru.setVisibility(View.GONE);
                holder.ll_check_hg.setVisibility(View.VISIBLE);
            } else if (2 == Config.getLoginJS()) {
                holder.bt_buluru.setVisibility(View.GONE);
                holder.ll_check_hg.setVisibility(View.GONE);
                // For IS_TX_TYPE "1" the bt_buluru label follows IS_TX_STATUS: "1" car-park
                // maintenance, "2" start, "3" end. A different status leaves bt_buluru hidden by
                // the line above.
                if ("1".equals(mData.get(position).getIS_TX_TYPE())) {
                    if ("1".equals(mData.get(position).getIS_TX_STATUS())) {
                        holder.bt_buluru.setVisibility(View.VISIBLE);
                        holder.ll_check.setVisibility(View.GONE);
                        holder.bt_buluru.setText("维护车位");
                    } else if ("2".equals(mData.get(position).getIS_TX_STATUS())) {
                        holder.bt_buluru.setVisibility(View.VISIBLE);
                        holder.ll_check.setVisibility(View.GONE);
                        holder.bt_buluru.setText("掏箱开始");
                    } else if ("3".equals(mData.get(position).getIS_TX_STATUS())) {
                        holder.bt_buluru.setVisibility(View.VISIBLE);
                        holder.ll_check.setVisibility(View.GONE);
                        holder.bt_buluru.setText("掏箱结束");
                    }
                } else if ("2".equals(mData.get(position).getIS_TX_TYPE())) {
                    holder.bt_buluru.setVisibility(View.GONE);
                    if ("0".equals(mData.get(position).getIS_TX_SELF_TYPE()) || "3".equals(mData.get(position).getIS_TX_SELF_TYPE())) {
                        holder.ll_check.setVisibility(View.VISIBLE);
                        if ("1".equals(mData.get(position).getIS_TX_STATUS())) {
                            holder.btn_checkstart.setText("掏箱开始");
                            holder.btn_checkend.setText("掏箱区域");
                            holder.view_line_show.setVisibility(View.VISIBLE);
                        } else if ("3".equals(mData.get(position).getIS_TX_STATUS())) {
                            holder.btn_checkstart.setText("掏箱结束");
                            holder.btn_checkend.setText("掏箱区域");
                            holder.view_line_show.setVisibility(View.VISIBLE);
                        } else {
                            holder.ll_check.setVisibility(View.GONE);
                            holder.view_line_show.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ll_check.setVisibility(View.GONE);
                        holder.view_line_show.setVisibility(View.GONE);
                    }
                }
            }
        } else if ("ZHCY-TXZY-LSJL".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.GONE);
            holder.ll_check.setVisibility(View.GONE);
            holder.view_line_show.setVisibility(View.GONE);
        } else if ("ZHCY-XZZY-CZ".equals(menuType)) {
            // Only rows with IS_XZ_STATUS "1" get the seal-number entry button; other rows hide
            // both the button and the separator line.
            if ("1".equals(mData.get(position).getIS_XZ_STATUS())) {/*录入封志号*/
                holder.bt_buluru.setVisibility(View.VISIBLE);
                holder.bt_buluru.setText("录入封志号");
            } else {
                holder.bt_buluru.setVisibility(View.GONE);
                holder.view_line_show.setVisibility(View.GONE);
            }
        } else if ("ZHCY-XZZY-CZ-LSJL".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.GONE);
            holder.ll_check.setVisibility(View.GONE);
            holder.view_line_show.setVisibility(View.GONE);
        } else if ("ZHCY-XZZY-XZD-LSJL".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.GONE);
            holder.ll_check.setVisibility(View.GONE);
            holder.view_line_show.setVisibility(View.GONE);
        } else if ("ZHCY-XZZY-XZD".equals(menuType)) {
            // The separator is first forced visible, then hidden again with the button when
            // IS_XZ_STATUS is not "2", "3" or "4". Each of those three statuses gives the button a
            // different label, and the same status later picks the service in showDialog.
            holder.view_line_show.setVisibility(View.VISIBLE);
            if ("2".equals(mData.get(position).getIS_XZ_STATUS())) {
                holder.bt_buluru.setVisibility(View.VISIBLE);
                holder.bt_buluru.setText("车到确认");
            } else if ("3".equals(mData.get(position).getIS_XZ_STATUS())) {
                holder.bt_buluru.setVisibility(View.VISIBLE);
                holder.bt_buluru.setText("熏蒸确认");
            } else if ("4".equals(mData.get(position).getIS_XZ_STATUS())) {
                holder.bt_buluru.setVisibility(View.VISIBLE);
                holder.bt_buluru.setText("录入封志号");
            } else {
                holder.bt_buluru.setVisibility(View.GONE);
                holder.view_line_show.setVisibility(View.GONE);
            }
        } else if ("ZHCY-BHJD".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.VISIBLE);
            holder.bt_buluru.setText("备货接单");
        } else if ("ZHCY-BHQR".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.VISIBLE);
            holder.bt_buluru.setText("备货确认");
        } else if ("ZHCY-BHLS".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.GONE);
            holder.view_line_show.setVisibility(View.GONE);
        } else if ("ZHCY-CYDJ".equals(menuType)) {
            // ZHCY-CYDJ uses the ll_job start/end pair instead of bt_buluru.
            holder.bt_buluru.setVisibility(View.GONE);
            holder.ll_job.setVisibility(View.VISIBLE);
            // STATUS "40" allows only start and "50" allows only end. For any other status both
            // buttons are disabled at 0.3 alpha.
            if ("40".equals(mData.get(position).getSTATUS())) {
                holder.btn_start.setEnabled(true);
                holder.btn_start.setAlpha(1.0f);
                holder.btn_end.setEnabled(false);
                holder.btn_end.setAlpha(0.3f);
            } else if ("50".equals(mData.get(position).getSTATUS())) {
                holder.btn_start.setEnabled(false);
                holder.btn_start.setAlpha(0.3f);
                holder.btn_end.setEnabled(true);
                holder.btn_end.setAlpha(1.0f);
            } else {
                holder.btn_start.setEnabled(false);
                holder.btn_start.setAlpha(0.3f);
                holder.btn_end.setEnabled(false);
                holder.btn_end.setAlpha(0.3f);
            }
        } else if ("ZHCY-CYLS".equals(menuType)) {
            holder.view_line_show.setVisibility(View.GONE);
            holder.bt_buluru.setVisibility(View.GONE);
        } else if ("ZHCY-RKSQ-SJ".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.VISIBLE);
            holder.bt_buluru.setText("入库申请");
        } else if ("ZHCY-RKSQ-QY".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.VISIBLE);
            holder.bt_buluru.setText("入库申请");
        } else if ("ZHCY-RKSP-HG".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.GONE);
            holder.ll_shenpi.setVisibility(View.VISIBLE);
        } else if ("ZHCY-RKSP-QY".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.GONE);
            holder.ll_shenpi.setVisibility(View.VISIBLE);
        } else if ("ZHCY-RKSP-HG-LSJL".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.GONE);
            holder.view_line_show.setVisibility(View.GONE);
        } else if ("ZHCY-RKSP-QY-LSJL".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.GONE);
            holder.view_line_show.setVisibility(View.GONE);
        } else if ("ZHCY-RKQR".equals(menuType)) {
            // ZHCY-RKQR shows the maintain/confirm pair; confirm stays dimmed to 0.3 alpha and
            // disabled until the row has a WH_NO. For example a row with WH_NO "" gets a disabled
            // button, one with WH_NO "A01" an enabled one.
            holder.bt_buluru.setVisibility(View.GONE);
            holder.ll_rkqr.setVisibility(View.VISIBLE);
            if (ToolUtils.isNullOrEmpty(mData.get(position).getWH_NO())) {
                holder.bt_rkqr.setEnabled(false);
                holder.bt_rkqr.setAlpha(0.3f);
            } else {
                holder.bt_rkqr.setEnabled(true);
                holder.bt_rkqr.setAlpha(1.0f);
            }
        } else if ("ZHCY-BHJD-LSJL".equals(menuType)) {
            holder.bt_buluru.setVisibility(View.GONE);
            holder.view_line_show.setVisibility(View.GONE);
        } else {
            holder.view_line_show.setVisibility(View.GONE);
            holder.bt_buluru.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a recycled view always acts on the position it
        // now shows. The action is chosen by menuType and, for ZHCY-TXZY, by the row's
        // IS_TX_STATUS at tap time.
        holder.bt_buluru.setOnClickListener(new View.OnClickListener() {/*根据不同的模块进行按钮事件的封装*/
            @Override
            public void onClick(View v) {
                // hideKeyboard receives the context cast to Activity, so the adapter must be built
                // with an Activity context.
                InputUtil.hideKeyboard((Activity) context);
                if ("ZHCY-PDXQ".equals(menuType)) {
                    // Dispatch opens the person-selection screen with the row's GATEJOB_NO and the
                    // current menuType.
                    Intent intent = new Intent(context, ChoosPersionPDActivity.class);
                    intent.putExtra("gatejob_no", mData.get(position).getGATEJOB_NO());
                    intent.putExtra("menuType", menuType);
                    context.startActivity(intent);
                } else if ("ZHCY-PDLS".equals(menuType)) {
                } else if ("ZHCY-PDBG".equals(menuType)) {
                    // Each of these menus passes its own menuType as the operator so that
                    // showDialog and initListeren pick matching layout and service.
                    showDialog("ZHCY-PDBG", mData.get(position).getGATEJOB_NO(), position);
                } else if ("ZHCY-BHJD".equals(menuType)) {
                    showDialog("ZHCY-BHJD", mData.get(position).getGATEJOB_NO(), position);
                } else if ("ZHCY-BHQR".equals(menuType)) {
                    showDialog("ZHCY-BHQR", mData.get(position).getGATEJOB_NO(), position);
                } else if ("ZHCY-BHLS".equals(menuType)) {
                    showDialog("ZHCY-BHLS", mData.get(position).getGATEJOB_NO(), position);
                } else if ("ZHCY-CYGJ".equals(menuType)) {
                } else if ("ZHCY-TXZY".equals(menuType)) {/*设置为弹出框*/
                    // Status "1" opens car-park maintenance, "2" the start confirmation and "3"
                    // the end confirmation; any other status does nothing.
                    if ("1".equals(mData.get(position).getIS_TX_STATUS())) {
                        showDialog("ZHCY-TXZY-CARWH", mData.get(position).getGATEJOB_NO(), position);
                    } else if ("2".equals(mData.get(position).getIS_TX_STATUS())) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                        map.put("OPERATION", "ZHCY-TXZY-STARTCHECK");
                        showDialog("ZHCY-TXZY-STARTCHECK", mData.get(position).getGATEJOB_NO(), position);
                    } else if ("3".equals(mData.get(position).getIS_TX_STATUS())) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                        map.put("OPERATION", "ZHCY-TXZY-ENDCHECK");
                        showDialog("ZHCY-TXZY-ENDCHECK", mData.get(position).getGATEJOB_NO(), position);
                    }
                } else if ("ZHCY-XZZY-CZ".equals(menuType)) {
                    showDialog("ZHCY-XZZY-CZ", mData.get(position).getGATEJOB_NO(), position);
                } else if ("ZHCY-XZZY-XZD".equals(menuType)) {
                    showDialog("ZHCY-XZZY-XZD", mData.get(position).getGATEJOB_NO(), position);
                } else if ("ZHCY-GQHD".equals(menuType)) {
                } else if ("ZHCY-BLR".equals(menuType)) {
                } else if ("ZHCY-CYDJ".equals(menuType)) {
                } else if ("ZHCY-CYLS".equals(menuType)) {
                } else if ("ZHCY-RKSQ-SJ".equals(menuType)) {
                    showDialog("ZHCY-RKSQ-SJ", mData.get(position).getGATEJOB_NO(), position);
                } else if ("ZHCY-RKSQ-QY".equals(menuType)) {
                    showDialog("ZHCY-RKSQ-QY", mData.get(position).getGATEJOB_NO(), position);
                } else if ("ZHCY-RKQR".equals(menuType)) {
                    // Passes the row's current WH_NO and WH_CAR_PARK_NO, which initData then sends
                    // unchanged with the job number.
                    showOtherDialog("ZHCY-RKQR", mData.get(position).getGATEJOB_NO(), mData.get(position).getWH_NO(), mData.get(position).getWH_CAR_PARK_NO());
                }
            }
        });
        // The start and end buttons are only shown for ZHCY-CYDJ; their enabled state was set from
        // STATUS above, so a disabled one never reaches this listener.
        holder.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                // Operator "ZHCY-CYDJ-start" maps to the ZhcyPdCheckReceive service on confirm;
                // initListeren builds its payload because menuType contains "ZHCY-CYDJ".
                showDialog("ZHCY-CYDJ-start", mData.get(position).getGATEJOB_NO(), position);
            }
        });

        holder.btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                // Operator "ZHCY-CYDJ-end" maps to the ZhcyPdCheckComplete service on confirm.
                showDialog("ZHCY-CYDJ-end", mData.get(position).getGATEJOB_NO(), position);
            }
        });
        // Approve and return are bound only for the two RKSP menus; the HG and QY variants differ
        // in the operator, which selects ZhcyWhAppr/ZhcyWhRtrn or ZhcyWhEntConfirm/ZhcyWhEntRtrn.
        if ("ZHCY-RKSP-HG".equals(menuType)) {
            holder.bt_tongguo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputUtil.hideKeyboard((Activity) context);
                    showDialog("ZHCY-RKSP-HG-TG", mData.get(position).getGATEJOB_NO(), position);
                }
            });
            holder.bt_rktuidan.setOnClickListener(new View.OnClickListener() {/*入库退单*/
                @Override
                public void onClick(View v) {
                    InputUtil.hideKeyboard((Activity) context);
                    showDialog("ZHCY-RKSP-HG-TD", mData.get(position).getGATEJOB_NO(), position);
                }
            });
        } else if ("ZHCY-RKSP-QY".equals(menuType)) {
            holder.bt_tongguo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputUtil.hideKeyboard((Activity) context);
                    showDialog("ZHCY-RKSP-QY-TG", mData.get(position).getGATEJOB_NO(), position);
                }
            });
            holder.bt_rktuidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputUtil.hideKeyboard((Activity) context);
                    showDialog("ZHCY-RKSP-QY-TD", mData.get(position).getGATEJOB_NO(), position);
                }
            });
        }
        // The branch is chosen by the logged-in user's IS_CUSTOMS flag. With "0" the row's
        // IS_TX_SELF_TYPE picks a request ("0") or a start/end confirmation ("2"); otherwise only
        // IS_TX_TYPE "2" rows with status "1" or "3" get a start or end confirmation.
        holder.btn_checkstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputUtil.hideKeyboard((Activity) context);
                if ("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())) {
                    if ("0".equals(mData.get(position).getIS_TX_SELF_TYPE())) {
                        showDialog("ZHCY-TXZY-TXSQ", mData.get(position).getGATEJOB_NO(), position);
                    } else if ("2".equals(mData.get(position).getIS_TX_SELF_TYPE())) {
                        // For self type "2", status "1" means start; every other status is sent as
                        // the end operation.
                        showDialog("1".equals(mData.get(position).getIS_TX_STATUS()) ? "ZHCY-TXZY-STARTCHECK" : "ZHCY-TXZY-ENDCHECK", mData.get(position).getGATEJOB_NO(), position);
                    }
                } else {
                    if ("2".equals(mData.get(position).getIS_TX_TYPE())) {
                        if ("1".equals(mData.get(position).getIS_TX_STATUS())) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                            map.put("OPERATION", "ZHCY-TXZY-STARTCHECK");
                            showDialog("ZHCY-TXZY-STARTCHECK", mData.get(position).getGATEJOB_NO(), position);
                        } else if ("3".equals(mData.get(position).getIS_TX_STATUS())) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                            map.put("OPERATION", "ZHCY-TXZY-ENDCHECK");
                            showDialog("ZHCY-TXZY-ENDCHECK", mData.get(position).getGATEJOB_NO(), position);
                        }
                    }
                }
            }
        });
        // The area popup opens from this button only for IS_TX_TYPE "2" rows; showWindow reads
        // IS_TX_QY from the same row.
        holder.btn_checkend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputUtil.hideKeyboard((Activity) context);
                if ("2".equals(mData.get(position).getIS_TX_TYPE())) {
                    showWindow("TXQYCK", new HashMap<>(), position);
                }
            }
        });
        // Approval and return both go through showDialog; on confirm they call TxBySelfAppr with
        // IS_TX_SELF_TYPE "2" or "3".
        holder.btn_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputUtil.hideKeyboard((Activity) context);
                showDialog("ZHCY-TXZY-TG", mData.get(position).getGATEJOB_NO(), position);
            }
        });
        // Unlike the other listeners this one does not hide the keyboard before opening the
        // dialog.
        holder.btn_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("ZHCY-TXZY-TH", mData.get(position).getGATEJOB_NO(), position);
            }
        });/*掏箱区域*/
        // Opens the same area popup as btn_checkend but without the IS_TX_TYPE check.
        holder.btn_txqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputUtil.hideKeyboard((Activity) context);
                showWindow("TXQYCK", new HashMap<>(), position);
            }
        });
        // Tapping the row body opens a detail screen; every branch sends GATEJOB_NO, HZ_NO and
        // BOND_INVT_NO, and only the target class and menuType extra differ.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*跳转至对应的详情页面*/
                if ("ZHCY-PDXQ".equals(menuType)) {
                    Intent intent = new Intent(context, ZHCYPDHeadDetailActivity.class);
                    intent.putExtra("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                    intent.putExtra("HZ_NO", HZ_NO);
                    intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());
                    intent.putExtra("menuType", menuType);
                    context.startActivity(intent);
                } else if ("ZHCY-PDLS".equals(menuType) || "ZHCY-BHJD".equals(menuType) || "ZHCY-BHQR".equals(menuType) || "ZHCY-BHLS".equals(menuType) || "ZHCY-RKSQ".equals(menuType) || "ZHCY-RKSP".equals(menuType) || "ZHCY-RKQR".equals(menuType) || "ZHCY-PDBG".equals(menuType) || "ZHCY-CYDJ".equals(menuType)) {
                    Intent intent = new Intent(context, ZHCYPDHeadDetailActivity.class);
                    intent.putExtra("HZ_NO", HZ_NO);
                    intent.putExtra("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                    intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());
                    intent.putExtra("menuType", menuType);
                    context.startActivity(intent);
                } else if ("ZHCY-CYGJ".equals(menuType)) {
                    // The check-tools screen always receives "ZHCY-CYGJ" here, while the history
                    // branch below passes its own "ZHCY-CYGJ-LSJL".
                    Intent intent = new Intent(context, CheckToolsDetailActivity.class);
                    intent.putExtra("HZ_NO", HZ_NO);
                    intent.putExtra("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                    intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());
                    intent.putExtra("menuType", "ZHCY-CYGJ");
                    context.startActivity(intent);
                } else if ("ZHCY-TXZY".equals(menuType)) {
                    Intent intent = new Intent(context, ZHCYPDHeadDetailActivity.class);
                    intent.putExtra("HZ_NO", HZ_NO);
                    intent.putExtra("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                    intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());
                    intent.putExtra("menuType", menuType);
                    context.startActivity(intent);
                } else if ("ZHCY-XZZY-XZD".equals(menuType)) {
                    Intent intent = new Intent(context, ZHCYPDHeadDetailActivity.class);
                    intent.putExtra("HZ_NO", HZ_NO);
                    intent.putExtra("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                    intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());
                    intent.putExtra("menuType", menuType);
                    context.startActivity(intent);
                } else if ("ZHCY-BLR".equals(menuType)) {
                } else if ("ZHCY-CYGJ-LSJL".equals(menuType)) {
                    Intent intent = new Intent(context, CheckToolsDetailActivity.class);
                    intent.putExtra("HZ_NO", HZ_NO);
                    intent.putExtra("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                    intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());
                    intent.putExtra("menuType", menuType);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ZHCYPDHeadDetailActivity.class);
                    intent.putExtra("HZ_NO", HZ_NO);
                    intent.putExtra("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                    intent.putExtra("BOND_INVT_NO", mData.get(position).getBOND_INVT_NO());
                    intent.putExtra("menuType", menuType);
                    context.startActivity(intent);
                }
            }
        });
        /*弹框进行入库维护*/
        final ViewHolder finalHolder = holder;
        // The holder captured as finalHolder lets the maintenance dialog re-enable or dim this
        // row's confirm button once the save succeeds.
        holder.bt_rkwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                showRKWHDialog(mData.get(position), position, finalHolder);
            }
        });
        // Confirm submits the row's stored WH_NO and WH_CAR_PARK_NO through showOtherDialog
        // without opening the edit dialog.
        holder.bt_rkqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                showOtherDialog("ZHCY-RKQR", mData.get(position).getGATEJOB_NO(), mData.get(position).getWH_NO(), mData.get(position).getWH_CAR_PARK_NO());
            }
        });
        // The returned view carries its holder as tag for reuse by the list.
        return convertView;
    }

    /**
     * 弹出确认框，确认后按操作类型提交数据
     *
     * @param oprator   操作类型（如ZHCY-PDBG、ZHCY-RKSQ-SJ等）
     * @param gatejobNo 作业单号
     * @param position  列表位置
     */
    public void showDialog(final String oprator, final String gatejobNo, final int position) {
        // The dialog is built only while no popup is showing, so a second tap while one is open is
        // ignored. The isShowing check also lets a popup dismissed some other way be replaced.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every operator shares the confirm_dialog layout; the switch below only toggles which
            // of its sections are visible.
            view = inflater.inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = view.findViewById(R.id.ll_opinion);
            ImageView img_chewei = view.findViewById(R.id.img_chewei);
            LinearLayout ll_WH_CAR_PARK_NO = view.findViewById(R.id.ll_WH_CAR_PARK_NO);/*车位*/
            LinearLayout layout = view.findViewById(R.id.ll_PARK_NO);
            EditText tv_WH_CAR_PARK_NO = view.findViewById(R.id.tv_WH_CAR_PARK_NO);
            TextView tishi = view.findViewById(R.id.tishi);
            View line = view.findViewById(R.id.line);
            TextView et_opinion = view.findViewById(R.id.et_opinion);
            // ll_tips shows a plain confirmation, ll_opinion a text entry, ll_WH_CAR_PARK_NO the
            // car-park field. Operators not listed keep the layout's default visibility.
            switch (oprator) {
                case "ZHCY-PDLS":
                case "ZHCY-BHJD":
                case "ZHCY-PDBG":
                case "ZHCY-BHQR":
                case "ZHCY-BHLS":
                case "ZHCY-RKSQ-SJ":
                case "ZHCY-RKSQ-QY":
                case "ZHCY-RKQR":/*入库确认*/
                case "ZHCY-CYDJ-start":/*开始查验*/
                case "ZHCY-CYDJ-end":/*结束查验*/
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                case "ZHCY-RKSP":
                    ll_tips.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.VISIBLE);
                    // "ZHCY-RKSP" only changes the prompt text; the confirm switch below has no
                    // case for it, so confirming does nothing.
                    tishi.setText("确定要取消受理吗？");
                    break;
                case "ZHCY-RKSP-HG-TG":
                case "ZHCY-RKSP-HG-TD":
                case "ZHCY-RKSP-QY-TG":
                case "ZHCY-RKSP-QY-TD":
                    ll_tips.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.VISIBLE);
                    break;
                case "ZHCY-TXZY-STARTCHECK":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                case "ZHCY-TXZY-ENDCHECK":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                // Starts an asynchronous load of the "txchewei" codes into cheweiArr and prefills
                // the field with the row's TX_CAR_PARK_NO, so it can be confirmed unchanged.
                case "ZHCY-TXZY-CARWH":/*车位维护打开*/
                    listenData("txchewei");
                    tv_WH_CAR_PARK_NO.setText(mData.get(position).getTX_CAR_PARK_NO());
                    ll_tips.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.GONE);
                    ll_WH_CAR_PARK_NO.setVisibility(View.VISIBLE);
                    img_chewei.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // cheweiArr is read at tap time, so if the parameter load has not
                            // returned yet it is null and popData shows nothing.
                            popData(cheweiArr, tv_WH_CAR_PARK_NO);
                        }
                    });
                    break;
                // Reuses the opinion field as a seal-number input by changing its prompt and hint.
                case "ZHCY-XZZY-CZ":
                    ll_tips.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.VISIBLE);
                    tishi.setText("录入封志号");
                    et_opinion.setHint("请输入封志号");
                    break;
                case "ZHCY-XZZY-XZD":
                {
                    // The XZD layout depends on IS_XZ_STATUS: "4" asks for a seal number, any
                    // other status shows a plain confirmation. The confirm handler checks the same
                    // status to choose the service.
                    if ("4".equals(mData.get(position).getIS_XZ_STATUS())) {
                        ll_tips.setVisibility(View.GONE);
                        ll_opinion.setVisibility(View.VISIBLE);
                        tishi.setText("录入封志号");
                        et_opinion.setHint("请输入封志号");
                    } else {
                        ll_tips.setVisibility(View.VISIBLE);
                        ll_opinion.setVisibility(View.GONE);
                    }
                }
                break;
                case "ZHCY-TXZY-TXSQ":
                case "ZHCY-TXZY-TG":
                case "ZHCY-TXZY-TH":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
            }
            Button btn_qr = view.findViewById(R.id.btn_qr);
            Button btn_tc = view.findViewById(R.id.btn_tc);
            // Width is 80 less than the screen width from ScreenUtils, height wraps the content.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置弹框获取焦点
            mPopupWindow.setFocusable(true);
            // A background drawable is given together with the focusable flag set just above.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);/*设置进退场动画*/
            mPopupWindow.setDarkStyle(-1);
            // "#a0000000" is black with alpha 0xA0 (160 of 255), the dimming colour passed to
            // MyPopupWindow.
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            // Shown centred, anchored to its own content view's window token.
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            // Cancel only closes the popup; no request is sent.
            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });
            // Operator is mapped to a service name. List operators go through initListeren, which
            // builds JsonData from menuType or operator. TXZY, XZZY and self-service operators
            // fill pa and use initData, which builds JsonData from the OPERATION entry.
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the branches that call initData(Map, …) fill pa; initListeren builds
                    // its own map.
                    HashMap<String, String> pa = new HashMap<>();
                    switch (oprator) {
                        case "ZHCY-PDBG":
                            initListeren(gatejobNo, "ZhcyPdCancelDisp", "ZHCY-PDBG");
                            break;
                        case "ZHCY-BHJD":
                            initListeren(gatejobNo, "BhReceive", "ZHCY-BHJD");
                            break;
                        case "ZHCY-BHQR":
                            initListeren(gatejobNo, "BhComplete", "ZHCY-BHQR");
                            break;
                        case "ZHCY-BHLS":/*备货取消*/
                            initListeren(gatejobNo, "CancelBh", "ZHCY-BHLS");
                            break;
                        case "ZHCY-CYDJ-start":
                            initListeren(gatejobNo, "ZhcyPdCheckReceive", "ZHCY-CYDJ-start");
                            break;
                        case "ZHCY-CYDJ-end":
                            initListeren(gatejobNo, "ZhcyPdCheckComplete", "ZHCY-CYDJ-end");
                            break;
                        case "ZHCY-RKSQ-SJ":
                            // Both RKSQ operators call ZhcyWhDecl; initListeren tells them apart
                            // by the ENTER_WH_TYPE it adds, "1" for SJ and "2" for QY.
                            initListeren(gatejobNo, "ZhcyWhDecl", "ZHCY-RKSQ-SJ");
                            break;
                        case "ZHCY-RKSQ-QY":
                            initListeren(gatejobNo, "ZhcyWhDecl", "ZHCY-RKSQ-QY");
                            break;
                        case "ZHCY-RKQR":
                            initListeren(gatejobNo, "ZhcyWhNoCzConfirm", "ZHCY-RKQR");
                            break;
                        case "ZHCY-RKSP-HG-TG":
                            initListeren(gatejobNo, "ZhcyWhAppr", "ZHCY-RKSP-HG-TG");
                            break;
                        case "ZHCY-RKSP-HG-TD":
                            initListeren(gatejobNo, "ZhcyWhRtrn", "ZHCY-RKSP-HG-TD");
                            break;
                        case "ZHCY-RKSP-QY-TG":
                            initListeren(gatejobNo, "ZhcyWhEntConfirm", "ZHCY-RKSP-QY-TG");
                            break;
                        case "ZHCY-RKSP-QY-TD":
                            initListeren(gatejobNo, "ZhcyWhEntRtrn", "ZHCY-RKSP-QY-TD");
                            break;
                        case "ZHCY-TXZY-CARWH":
                            // An empty car-park field only toasts and leaves the popup open for
                            // another try; nothing is sent.
                            if (ToolUtils.isNullOrEmpty(tv_WH_CAR_PARK_NO.getText().toString())) {
                                Toast.makeText(context, "请填写车位", Toast.LENGTH_SHORT).show();
                            } else {
                                pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                                pa.put("TX_CAR_PARK_NO", tv_WH_CAR_PARK_NO.getText().toString());
                                pa.put("OPERATION", oprator);
                                initData(pa, "TxInfoMaintain");
                            }
                            break;
                        // Start and end use the same TxInfoMaintain service and differ only in the
                        // FLAG value, "TxStart" or "TxEnd".
                        case "ZHCY-TXZY-STARTCHECK":
                            pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                            pa.put("FLAG", "TxStart");
                            pa.put("OPERATION", oprator);
                            initData(pa, "TxInfoMaintain");
                            break;
                        case "ZHCY-TXZY-ENDCHECK":
                            pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                            pa.put("FLAG", "TxEnd");
                            pa.put("OPERATION", oprator);
                            initData(pa, "TxInfoMaintain");
                            break;
                        case "ZHCY-XZZY-CZ":
                            // Same empty-input rule as the car-park case: the popup stays open
                            // until a seal number is entered.
                            if (ToolUtils.isNullOrEmpty(et_opinion.getText().toString())) {
                                Toast.makeText(context, "请填写封志号", Toast.LENGTH_SHORT).show();
                            } else {
                                pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                                pa.put("XZ_FZH", et_opinion.getText().toString());
                                pa.put("OPERATION", oprator);
                                initData(pa, "XzFzFrist");
                            }
                            break;
                        // Status "2" confirms car arrival via XzCarEnter, "3" confirms fumigation
                        // via XzEnter, "4" sends the seal number via XzFzSecond; any other status
                        // does nothing on confirm.
                        case "ZHCY-XZZY-XZD":
                            if ("2".equals(mData.get(position).getIS_XZ_STATUS())) {
                                pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                                pa.put("OPERATION", "ZHCY-XZZY-XZD-CDQR");
                                initData(pa, "XzCarEnter");/*确认车到操作*/
                            } else if ("3".equals(mData.get(position).getIS_XZ_STATUS())) {
                                pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                                pa.put("OPERATION", "ZHCY-XZZY-XZD-XZQR");
                                initData(pa, "XzEnter");/*确认熏蒸操作*/
                            } else if ("4".equals(mData.get(position).getIS_XZ_STATUS())) {
                                if (ToolUtils.isNullOrEmpty(et_opinion.getText().toString())) {
                                    Toast.makeText(context, "请填写封志号", Toast.LENGTH_SHORT).show();
                                } else {
                                    pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                                    pa.put("XZ_FZH", et_opinion.getText().toString());
                                    pa.put("OPERATION", "ZHCY-XZZY-XZD-FZH");
                                    initData(pa, "XzFzSecond");
                                }
                            }
                            break;
                        // The self-service request sends only GATEJOB_NO to TxBySelfDecl.
                        case "ZHCY-TXZY-TXSQ":/*申请掏箱操作*/
                            pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                            pa.put("OPERATION", oprator);
                            initData(pa, "TxBySelfDecl");
                            break;
                        // Approve and return share TxBySelfAppr; the IS_TX_SELF_TYPE value "2" or
                        // "3" is what the request carries to tell them apart.
                        case "ZHCY-TXZY-TG":
                            pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                            pa.put("OPERATION", oprator);
                            pa.put("IS_TX_SELF_TYPE", "2");
                            initData(pa, "TxBySelfAppr");
                            break;
                        case "ZHCY-TXZY-TH":
                            pa.put("GATEJOB_NO", mData.get(position).getGATEJOB_NO());
                            pa.put("OPERATION", oprator);
                            pa.put("IS_TX_SELF_TYPE", "3");
                            initData(pa, "TxBySelfAppr");
                            break;
                    }
                }
            });
        }
    }

    /**
     * 根据菜单类型组装参数并调用服务
     *
     * @param gatejobNo 作业单号
     * @param serviceId 服务名
     * @param oprator   操作类型
     */
    private void initListeren(String gatejobNo, final String serviceId, final String oprator) {
        // Each matching if writes the same "JsonData" key, so a later match replaces an earlier
        // one; with no match pa stays empty and the service is called without JsonData. Example:
        // menuType "ZHCY-PDBG", job "G1" gives
        // {"GATEJOB_NO":"G1","__QUERY":"GATEJOB_NO@GATEJOB_NO|string|like"}.
        HashMap<String, String> pa = new HashMap<>();
        if ("ZHCY-PDBG".equals(menuType) || "ZHCY-BHJD".equals(menuType) || "ZHCY-BHQR".equals(menuType) || "ZHCY-BHLS".equals(menuType)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\"" + ",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like\"}");
        }
        // contains() rather than equals(), so any menuType holding "ZHCY-CYDJ" sends just the job
        // number.
        if (menuType.contains("ZHCY-CYDJ")) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\"}");
        }
        // Example for job "G1":
        // {"GATEJOB_NO":"G1","ENTER_WH_TYPE":"1","__QUERY":"GATEJOB_NO@GATEJOB_NO|string|like,ENTER_WH_TYPE@ENTER_WH_TYPE|string|like"};
        // the QY variant below sends ENTER_WH_TYPE "2".
        if ("ZHCY-RKSQ-SJ".equals(menuType)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\"" + ",\"ENTER_WH_TYPE\":\"1\",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like,ENTER_WH_TYPE@ENTER_WH_TYPE|string|like\"}");
        }
        if ("ZHCY-RKSQ-QY".equals(menuType)) {
            pa.put("JsonData", "{\"ENTER_WH_TYPE\":\"2\",\"GATEJOB_NO\":\"" + gatejobNo + "\"" + ",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like,ENTER_WH_TYPE@ENTER_WH_TYPE|string|like\"}");
        }
        // The approval cases are matched on the operator rather than menuType and send only the
        // job number.
        if ("ZHCY-RKSP-HG-TG".equals(oprator) || "ZHCY-RKSP-HG-TD".equals(oprator)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\"" + "}");
        }
        // For ZHCY-RKQR the payload carries a fixed WH_NO of "4" in the query, independent of the
        // row's own WH_NO.
        if ("ZHCY-RKQR".equals(menuType)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\"" + ",\"WH_NO\":\"4\",\"__QUERY\":\"GATEJOB_NO@GATEJOB_NO|string|like,WH_NO@WH_NO|string|like\"}");
        }
        // Reads ed_kuwei and ed_chewei, which exist only after showRKWHDialog has inflated its
        // layout.
        if ("ZHCY-RKQR-RKWH".equals(oprator)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\"" + ",\"WH_NO\":\"" + ed_kuwei.getText() + "\",\"WH_CAR_PARK_NO\":\"" + ed_chewei.getText() + "\"" + "}");
        }
        if ("ZHCY-RKSP-QY-TG".equals(oprator) || "ZHCY-RKSP-QY-TD".equals(oprator)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\"" + "}");
        }
        System.out.println("取消派单" + pa.toString());
        // GetAllJson runs the request and reports through the listener. Success closes the popup,
        // toasts the server message and refreshes the list; failure closes it and toasts the
        // error.
        new GetAllJson(context, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String message = result.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                ((PDZYListActivity) context).refresh();/*进行页面刷新*/
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // The popup is closed on failure too, so the user starts again from the row
                // button.
                closePopwindow();
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * 创建方法closePopwindow，可以进行弹框的关闭处理
     */
    public void closePopwindow() {
        // Safe to call when nothing is open; nulling the field lets the next show method build a
        // new popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 弹出确认框，确认后提交库位和车位
     *
     * @param oprator        操作类型（如ZHCY-RKQR）
     * @param gatejobNo      作业单号
     * @param wh_no          库位
     * @param wh_car_park_no 车位
     */
    public void showOtherDialog(final String oprator, final String gatejobNo, final String wh_no, final String wh_car_park_no) {
        // Follows the same single-popup guard and popup setup as showDialog. The confirm handler
        // passes the car-park and warehouse values received here to initData instead of reading
        // input fields.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = view.findViewById(R.id.ll_opinion);
            TextView tishi = view.findViewById(R.id.tishi);
            View line = view.findViewById(R.id.line);
            TextView et_opinion = view.findViewById(R.id.et_opinion);
            // Only "ZHCY-RKSP" and "ZHCY-RKQR" change the layout; other operators keep its default
            // sections.
            switch (oprator) {
                case "ZHCY-RKSP":
                    ll_tips.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.VISIBLE);
                    tishi.setText("确定要取消受理吗？");
                    break;
                case "ZHCY-RKQR":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
            }
            Button btn_qr = view.findViewById(R.id.btn_qr);
            Button btn_tc = view.findViewById(R.id.btn_tc);
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置弹框获取焦点
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);/*设置进退场动画*/
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> pa = new HashMap<>();
                    switch (oprator) {
                        case "ZHCY-RKQR":
                            // Sends the job with the WH_NO and WH_CAR_PARK_NO captured when the
                            // dialog was opened to ZhcyWhNoCzConfirm.
                            initData(gatejobNo, "ZhcyWhNoCzConfirm", "ZHCY-RKQR", wh_no, wh_car_park_no);
                            break;
                        case "ZHCY-RKSP-HG-TG":
                            // There is no break after this call, so execution continues into the
                            // next case and initListeren is called again for ZhcyWhRtrn.
                            initListeren(gatejobNo, "ZhcyWhAppr", "ZHCY-RKSP-HG-TG");
                        case "ZHCY-RKSP-HG-TD":
                            initListeren(gatejobNo, "ZhcyWhRtrn", "ZHCY-RKSP-HG-TD");
                            break;
                    }
                }
            });
        }
    }

    /*访问服务进行请求处理*/
    private void initData(String gatejobNo, final String serviceId, final String oprator, String wh_no, String wh_car_park_no) {
        // The JsonData is built only when menuType is "ZHCY-RKQR"; for any other menu the request
        // goes out with an empty map. Example: job "G1", WH_NO "A01", park "P2" gives
        // {"GATEJOB_NO":"G1","WH_NO":"A01","WH_CAR_PARK_NO":"P2"}.
        HashMap<String, String> pa = new HashMap<>();
        if ("ZHCY-RKQR".equals(menuType)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\"" + ",\"WH_NO\":\"" + wh_no + "\",\"WH_CAR_PARK_NO\":\"" + wh_car_park_no + "\"" + "}");
        }
        // Same outcome handling as initListeren: close, toast, refresh on success; close and toast
        // on failure.
        new GetAllJson(context, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String message = result.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                ((PDZYListActivity) context).refresh();/*进行页面刷新*/
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                closePopwindow();
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /*按OPERATION组装参数并调用服务*/
    private void initData(Map<String, String> map, String serviceId) {
        // OPERATION is set by the showDialog confirm handler; it picks the payload shape, while
        // serviceId picks the endpoint. An OPERATION not listed leaves pa empty.
        String operation = map.get("OPERATION");
        HashMap<String, String> pa = new HashMap<>();
        if ("ZHCY-TXZY-STARTCHECK".equals(operation)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"FLAG\":\"" + map.get("FLAG") + "\"}");
        }
        if ("ZHCY-TXZY-ENDCHECK".equals(operation)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"FLAG\":\"" + map.get("FLAG") + "\"}");
        }
        if ("ZHCY-TXZY-CARWH".equals(operation)) {
            // Free-text values go through JSONObject.quote, which adds the surrounding quotes and
            // escapes quotes and backslashes, so a typed value like A"1 becomes "A\"1". GATEJOB_NO
            // is concatenated between literal quotes as it is.
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"TX_CAR_PARK_NO\":" + JSONObject.quote(map.get("TX_CAR_PARK_NO")) + "}");
        }/*录入封志号*/
        if ("ZHCY-XZZY-CZ".equals(operation)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"XZ_FZH\":" + JSONObject.quote(map.get("XZ_FZH")) + "}");
        }
        // The arrival and fumigation confirmations send only the job number; the service name
        // alone tells them apart.
        if ("ZHCY-XZZY-XZD-CDQR".equals(operation)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\"}");
        }
        if ("ZHCY-XZZY-XZD-XZQR".equals(operation)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\"}");
        }
        if ("ZHCY-XZZY-XZD-FZH".equals(operation)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"XZ_FZH\":" + JSONObject.quote(map.get("XZ_FZH")) + "}");
        }
        if ("ZHCY-TXZY-TXSQ".equals(operation)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\"}");
        }
        // TG and TH build the same JSON shape; the IS_TX_SELF_TYPE placed in the map ("2" or "3")
        // differs.
        if ("ZHCY-TXZY-TG".equals(operation)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"IS_TX_SELF_TYPE\":\"" + map.get("IS_TX_SELF_TYPE") + "\"}");
        }
        if ("ZHCY-TXZY-TH".equals(operation)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + map.get("GATEJOB_NO") + "\",\"IS_TX_SELF_TYPE\":\"" + map.get("IS_TX_SELF_TYPE") + "\"}");
        }
        new GetAllJson(context, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String message = result.getMessage();
                // Unlike the other request methods, an empty server message is replaced with
                // "操作成功" before it is toasted.
                if (ToolUtils.isNullOrEmpty(message)) {
                    message = "操作成功";
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                ((PDZYListActivity) context).refresh();/*进行页面刷新*/
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                closePopwindow();
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * 创建方法showWindow，显示掏箱区域
     *
     * @param oprator
     * @param map
     * @param position
     */
    public void showWindow(final String oprator, HashMap<String, String> map, final int position) {
        // Display-only popup: it has no confirm or cancel buttons wired, and the shared guard
        // still stops it opening over another popup.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.taoxiangquyu, null);
            TextView tv_left = view.findViewById(R.id.tv_left);
            TextView tv_right = view.findViewById(R.id.tv_right);
            TextView tv_percentAll = view.findViewById(R.id.tv_percentAll);
            TextView tv_percent2 = view.findViewById(R.id.tv_percent2);
            TextView tv_percent1 = view.findViewById(R.id.tv_percent1);
            // The row's IS_TX_QY picks which cells get the taoxiang02 background: "1" tv_left, "2"
            // tv_right, "3" all three percent cells, "4" tv_percent2 and tv_percent1, "5"
            // tv_percent1 alone; other values leave the layout's default backgrounds.
            if ("1".equals(mData.get(position).getIS_TX_QY())) {
                tv_left.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
            } else if ("2".equals(mData.get(position).getIS_TX_QY())) {
                tv_right.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
            } else if ("3".equals(mData.get(position).getIS_TX_QY())) {
                tv_percentAll.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
                tv_percent2.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
                tv_percent1.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
            } else if ("4".equals(mData.get(position).getIS_TX_QY())) {
                tv_percent2.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
                tv_percent1.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
            } else if ("5".equals(mData.get(position).getIS_TX_QY())) {
                tv_percent1.setBackground(context.getResources().getDrawable(R.drawable.taoxiang02));
            }
            // Same sizing and dimming setup as the confirm dialogs.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置弹框获取焦点
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);/*设置进退场动画*/
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 定义showRKWHDialog（弹框维护车位和库位信息）
     *
     * @param head        当前数据
     * @param position    列表位置
     * @param finalHolder 当前行的ViewHolder
     */
    public void showRKWHDialog(final ZHCYPDHead head, int position, final ViewHolder finalHolder) {
        // The car-park codes are requested before the guard, so a tap while another popup is open
        // still triggers the load even though no dialog appears.
        listenData("chewei");
        // Builds the maintenance dialog once per open; its ed_chewei and ed_kuwei become the
        // shared fields that the submit path reads.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.chayan_rkwh_dialog, null);
            ImageView img_chewei = view.findViewById(R.id.img_chewei);/*车位*/
            ImageView img_kuwei = view.findViewById(R.id.img_kuwei);/*库位*/
            ed_chewei = view.findViewById(R.id.ed_chewei);/*设置车位信息*/
            ed_kuwei = view.findViewById(R.id.ed_kuwei);/*库位*/
            // Prefills both fields from the row so confirming without changes resubmits the
            // current values.
            ed_chewei.setText(head.getWH_CAR_PARK_NO());
            ed_kuwei.setText(head.getWH_NO());
            // Places the cursor after the prefilled car-park text.
            ed_chewei.setSelection(ed_chewei.getText().length());
            img_chewei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker arrays are read at tap time, so they must have been filled by the
                    // asynchronous loads started in this method.
                    popData(cheweiArr, ed_chewei);
                }
            });
            img_kuwei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popData(kuweiArr, ed_kuwei);
                }
            });
            Button btn_qr = view.findViewById(R.id.btn_qr);
            Button btn_tc = view.findViewById(R.id.btn_tc);
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置弹框获取焦点
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);/*设置进退场动画*/
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submits to ZhcyWhNoMaintain with the row holder, so the confirm button of
                    // that row can be updated after success.
                    initListeren1(head.getGATEJOB_NO(), "ZhcyWhNoMaintain", finalHolder);
                }
            });/*重新进行库位数据的获取*/
            // The warehouse-number codes are requested after the popup is shown; until they
            // return, kuweiArr keeps its previous value or null.
            listenData("kuwei");
        }
    }

    /**
     * 执行创建方法popData的处理方法
     *
     * @param dataStr
     * @param tivew
     */
    public void popData(final String[] dataStr, final EditText tivew) {
        // Shows a single-choice picker over dataStr and writes the chosen option back into the
        // given field; a null array shows nothing.
        String text = "";
        if (tivew.getText().toString() == null) {
            text = "";
        } else {
            text = tivew.getText().toString();
        }
        // A null array means the parameter list has not arrived yet; the tap is then ignored
        // without a message.
        if (dataStr != null) {
            OptionPicker optionPicker = new OptionPicker((Activity) context, dataStr);
            // When the device's smallest width from ScreenUtils is 600 or more, the picker gets
            // wider padding and larger text sizes.
            if (ScreenUtils.getDeviceSmallWidth(context) >= 600) {/*尺寸处理*/
                optionPicker.setMyPadding(50, 8, 50, 8);
                optionPicker.setTextSize(17);
                optionPicker.setTextOptionSize(19);
            }
            // The field's current text is passed as the preselected option, so reopening the
            // picker starts at the value already entered.
            if (!ToolUtils.isNullOrEmpty(text)) {
                optionPicker.setSelectedItem(text);
            }
            optionPicker.setOffset(2);
            optionPicker.setCancelText("关闭");
            optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int position, String option) {
                    // The chosen option replaces the field text and the cursor moves to its end.
                    tivew.setText(option);
                    tivew.setSelection(option.length());
                }
            });
            optionPicker.show();
        }
    }

    /**
     * 定义listenData进行系统参数业务的处理操作方法
     */
    private void listenData(final String flag) {
        // Loads one system parameter list through SysParameterSearch; the flag selects PARA_TYPE
        // and which array the result fills. An unknown flag sends no JsonData.
        HashMap<String, String> pa = new HashMap<>();
        if ("chewei".equals(flag)) {
            // Filters with an exact match on A.PARA_TYPE, unlike the "like" matches used for job
            // numbers elsewhere.
            pa.put("JsonData", "{\"PARA_TYPE\":\"ZHCY_WH_CAR_PARK_NO\",\"__QUERY\":\"PARA_TYPE@A.PARA_TYPE|string|=\"}");
        } else if ("kuwei".equals(flag)) {
            pa.put("JsonData", "{\"PARA_TYPE\":\"ZHCY_WH_NO\",\"__QUERY\":\"PARA_TYPE@A.PARA_TYPE|string|=\"}");
        } else if ("txchewei".equals(flag)) {
            pa.put("JsonData", "{\"PARA_TYPE\":\"ZHCY_TX_CAR_PARK_NO\",\"__QUERY\":\"PARA_TYPE@A.PARA_TYPE|string|=\"}");
        }
        // NeedPage "false" is sent along with page 1 and size 10.
        pa.put("PageIndex", "1");
        pa.put("PageSize", String.valueOf(10));
        pa.put("NeedPage", "false");
        pa.put("SortExpression", "");
        new GetAllJson(context, pa, "SysParameterSearch").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                Gson gson = new Gson();
                // The result string is parsed by Gson into BaseData objects; only their PARA_CODE
                // values are kept.
                dataList = gson.fromJson(result.getResult(), new TypeToken<List<BaseData>>() {
                }.getType());
                int count = dataList.size();
                // "chewei" and "txchewei" both fill cheweiArr, so opening one dialog's car-park
                // picker after the other's load shows whichever list arrived last.
                if ("chewei".equals(flag) || "txchewei".equals(flag)) {
                    cheweiArr = new String[count];/*在数据中进行循环处理*/
                    for (int i = 0; i < count; i++) {
                        cheweiArr[i] = dataList.get(i).getPARA_CODE();
                    }
                } else if ("kuwei".equals(flag)) {
                    kuweiArr = new String[count];
                    for (int i = 0; i < count; i++) {
                        kuweiArr[i] = dataList.get(i).getPARA_CODE();
                    }
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // A failed load only toasts; the previous array contents remain in place.
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * 创建方法initListeren1，可以进行入库维护界面的数据处理
     *
     * @param gatejobNo 作业单号
     * @param serviceId 服务名
     * @param holder    当前行的ViewHolder
     */
    private void initListeren1(String gatejobNo, final String serviceId, final ViewHolder holder) {
        // Saves the warehouse number and car park typed in the maintenance dialog for one job,
        // then updates the row's confirm button to match.
        HashMap<String, String> pa = new HashMap<>();
        // Both typed values go through JSONObject.quote. Example: job "G1", kuwei "A01", chewei
        // "P2" gives {"GATEJOB_NO":"G1","WH_NO":"A01","WH_CAR_PARK_NO":"P2"}.
        pa.put("JsonData", "{\"GATEJOB_NO\":\"" + gatejobNo + "\"" + ",\"WH_NO\":" + JSONObject.quote(ed_kuwei.getText().toString()) + ",\"WH_CAR_PARK_NO\":" + JSONObject.quote(ed_chewei.getText().toString()) + "}");
        new GetAllJson(context, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String message = result.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                ((PDZYListActivity) context).refresh();/*进行页面刷新和入库确认按钮的状态设置*/
                // Applies the same rule as getView: confirm is enabled only when a warehouse
                // number is present. It reads ed_kuwei, which keeps the dialog's last text after
                // the popup has been closed.
                if (ToolUtils.isNullOrEmpty(ed_kuwei.getText().toString())) {
                    holder.bt_rkqr.setEnabled(false);
                    holder.bt_rkqr.setAlpha(0.3f);
                } else {
                    holder.bt_rkqr.setEnabled(true);
                    holder.bt_rkqr.setAlpha(1.0f);
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure the row's confirm button is left as it was.
                closePopwindow();
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /*创建内部类ViewHolder*/
    private class ViewHolder {
        /**
         * Holds the looked-up child views of one row so getView can rebind without repeated
         * findViewById calls.
         */
        public TextView tv_qdxtbh;
        public TextView tv_bgdbh;
        public TextView tv_ylrtybh;
        public TextView tv_hzqdh;
        public TextView tv_jyqybh;
        public TextView tv_jyqymc;
        public TextView tv_lrqybh;
        public LinearLayout ll_item;
        /**
         * Separator line that many menu branches hide together with bt_buluru.
         */
        public View view_line_show;
        public LinearLayout ll_xitong_qingdnaz_bianhao;
        public View view_xitong_qingdnaz_bianhao_line;
        /**
         * Start/end pair container used only for ZHCY-CYDJ.
         */
        public LinearLayout ll_job;
        public Button btn_start;
        public Button btn_end;
        /**
         * Approve/return container shown for the two RKSP menus.
         */
        public LinearLayout ll_shenpi;
        public Button bt_tongguo;
        public Button bt_rktuidan;
        /**
         * Two-button box used in ZHCY-TXZY; its labels change with role and status.
         */
        public LinearLayout ll_check;
        public Button btn_checkstart;
        public Button btn_checkend;
        /**
         * Approve, return and area panel shown for login role 1 in ZHCY-TXZY.
         */
        public LinearLayout ll_check_hg;
        public Button btn_tg;
        public Button btn_th;
        public Button btn_txqy;
        /**
         * Maintain/confirm pair shown only for ZHCY-RKQR.
         */
        public LinearLayout ll_rkqr;
        public Button bt_rkwh;
        public Button bt_rkqr;
        public Button bt_shenqin;
        /**
         * Multi-purpose action button whose label and tap action are chosen by menuType and, in
         * ZHCY-TXZY, by the row's IS_TX_STATUS.
         */
        public Button bt_buluru;
    }
}
