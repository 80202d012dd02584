/*
 * Binds a list of YuChengBean records to list rows and turns each row's buttons into confirmation
 * popups and server requests. A menu code given at construction, either "XXJH-YYZYD" or
 * "XXJH-HJZYD", works with each record's STATUS to decide which row sections and buttons show. The
 * same code picks the detail screen and the FUN_TYPE sent to the server. Button taps open a
 * centred popup through showDialog or isJieAn, and confirming either hands the record to the
 * CallListener or sends a request through initData or setJieAnData. All popups share the single
 * mPopupWindow field, which closePopwindow dismisses and clears; every request callback closes it,
 * shows a toast and, on success, asks the hosting XinXiJiaoHuListActivity to refresh.
 */
package com.synotor.app.kscustoms.adapter.xinxijiaohu;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.xinxijiaohu.AddCallCenterActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuDetailActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuListActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuYuYueDetailActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.BaseData;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChengBean;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToastUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Expects its Context to be an XinXiJiaoHuListActivity: click handlers cast it to Activity to hide
 * the keyboard, and success callbacks cast it to XinXiJiaoHuListActivity to call refresh, so any
 * other Context throws ClassCastException on the first tap or the first successful request.
 */
public class XinXiJiaoHuListAdapter extends BaseAdapter {
    private List<BaseData> dataList;
    private LayoutInflater mInflater;
    /**
     * The caller's list, held by reference, so changes the caller makes show after
     * notifyDataSetChanged; click handlers look up the record by the position captured when the
     * row was bound.
     */
    private List<YuChengBean> mData;
    private Context mContext;
    /**
     * The one popup this adapter tracks. showDialog and isJieAn build a new one only when this is
     * null or not showing, and closePopwindow sets it back to null.
     */
    private MyPopupWindow mPopupWindow = null;
    /**
     * Fixed at construction; the code compares it only against "XXJH-YYZYD" and "XXJH-HJZYD", and
     * any other value skips all of those branches.
     */
    private String menuType;
    /**
     * Root of the most recently inflated confirm_dialog layout, overwritten each time a popup is
     * built.
     */
    private View view;
    HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();
    /**
     * Receiver for confirmed "send" actions; it may stay null, in which case confirming a send
     * only closes the popup.
     */
    private CallListener callListener;
    public XinXiJiaoHuListAdapter(Context context,
                                  List<YuChengBean> data, String menuType) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
        this.menuType = menuType;
    }

    /**
     * A later call replaces the earlier listener; set it before a send is confirmed or that send
     * reaches no one.
     */
    public void setOnCallListener(CallListener callListener){
        this.callListener = callListener;
    }

    @Override
    public int getCount() {
        // An empty list shows no rows; the list passed to the constructor must not be null.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so a row's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored in the view's tag, so the findViewById lookups
        // run only when a fresh row is inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout params on the root element are not applied; the
            // cast requires the layout root to be a LinearLayout.
            convertView = (LinearLayout) mInflater.inflate(R.layout.app_yucheng_zhifa_adapter, null);
            holder.app_tv_shenqing_shijian = (TextView) convertView.findViewById(R.id.app_tv_shenqing_shijian);
            holder.app_tv_zhifa_danhao = (TextView) convertView.findViewById(R.id.app_tv_zhifa_danhao);
            holder.app_tv_kemu = (TextView) convertView.findViewById(R.id.app_tv_kemu);
            holder.app_tv_yuyue_shijian = (TextView) convertView.findViewById(R.id.app_tv_yuyue_shijian);
            holder.app_view_yysj_line = convertView.findViewById(R.id.app_view_yysj_line);
            holder.app_tv_wenti_leixing = (TextView) convertView.findViewById(R.id.app_tv_wenti_leixing);
            holder.app_tv_lianluoren = (TextView) convertView.findViewById(R.id.app_tv_lianluoren);
            holder.app_tv_danzheng_zhuangtai = (TextView) convertView.findViewById(R.id.app_tv_danzheng_zhuangtai);
            holder.app_tv_beizhu = (TextView) convertView.findViewById(R.id.app_tv_beizhu);
            holder.app_btn_shenqin = (Button) convertView.findViewById(R.id.app_btn_shenqin);
            holder.app_btn_shanchu = (Button) convertView.findViewById(R.id.app_btn_shanchu);
            holder.app_btn_xiugai = (Button) convertView.findViewById(R.id.app_btn_xiugai);
            holder.app_ll_send_or_jiean = (LinearLayout) convertView.findViewById(R.id.app_ll_send_or_jiean);
            holder.app_ll_yysj = (LinearLayout) convertView.findViewById(R.id.app_ll_yysj);
            holder.app_ll_shanchu_shenqing = (LinearLayout) convertView.findViewById(R.id.app_ll_shanchu_shenqing);
            holder.app_ll_shanchu_shenqing_line = convertView.findViewById(R.id.app_ll_shanchu_shenqing_line);
            holder.app_btn_send = (Button) convertView.findViewById(R.id.app_btn_send);
            holder.app_btn_jiean = (Button) convertView.findViewById(R.id.app_btn_jiean);
            holder.app_btn_delete = (ImageButton) convertView.findViewById(R.id.app_btn_delete);
            holder.front = (LinearLayout) convertView.findViewById(R.id.front);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * 设置数据
         */
        holder.app_tv_wenti_leixing.setText(mData.get(position).getQUESTION_TYPE());
        holder.app_tv_shenqing_shijian.setText(mData.get(position).getCREAT_DATE());
        holder.app_tv_kemu.setText(mData.get(position).getPROJECT_NAME());
        holder.app_tv_lianluoren.setText(mData.get(position).getPERSON_NAME());
        // Status is read once here for the layout switch below, while the click handlers reread it
        // from mData when tapped.
        final String status = mData.get(position).getSTATUS();
        holder.app_tv_beizhu.setText(mData.get(position).getREMARK());
        holder.app_tv_danzheng_zhuangtai.setText(mData.get(position).getSTATUS_NAME());

        // Reservation lists show the reservation-time row and the delete/apply row, and the other
        // menu hides both. Rows are recycled, so each branch sets visibility explicitly instead of
        // relying on the layout's defaults.
        if("XXJH-YYZYD".equals(menuType)){
            holder.app_ll_yysj.setVisibility(View.VISIBLE);
            holder.app_view_yysj_line.setVisibility(View.VISIBLE);
            holder.app_tv_yuyue_shijian.setText(mData.get(position).getORDER_TIME());
            holder.app_ll_shanchu_shenqing.setVisibility(View.VISIBLE);//申请
            holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);
        }else if("XXJH-HJZYD".equals(menuType)){
            holder.app_ll_yysj.setVisibility(View.GONE);
            holder.app_view_yysj_line.setVisibility(View.GONE);
            holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);//申请
            holder.app_ll_shanchu_shenqing_line.setVisibility(View.GONE);
        }

        // STATUS then overrides the menu defaults. For example, a YYZYD record with status "1"
        // ends with the delete/apply row hidden, the send/close row shown, and both edit and send
        // dimmed to 0.3 alpha and disabled; the same status under HJZYD leaves send enabled.
        if("0".equals(status)){
            // Under YYZYD only delete/apply is offered and edit is enabled; HJZYD instead shows
            // send/close and hides delete/apply.
            if("XXJH-YYZYD".equals(menuType)){
                holder.app_ll_send_or_jiean.setVisibility(View.GONE);
                holder.app_ll_shanchu_shenqing.setVisibility(View.VISIBLE);
                holder.app_btn_xiugai.setAlpha(1);
                holder.app_btn_xiugai.setEnabled(true);
            }else if("XXJH-HJZYD".equals(menuType)){
                holder.app_ll_send_or_jiean.setVisibility(View.VISIBLE);
                holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);
            }
            holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);
        }else if("1".equals(status)){
            holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);//申请
            holder.app_ll_shanchu_shenqing_line.setVisibility(View.GONE);
            holder.app_ll_send_or_jiean.setVisibility(View.VISIBLE);
            holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);
            holder.app_btn_xiugai.setAlpha(.3f);
            holder.app_btn_xiugai.setEnabled(false);
            if("XXJH-YYZYD".equals(menuType)){
                holder.app_btn_send.setAlpha(.3f);
                holder.app_btn_send.setEnabled(false);
            }else {
                holder.app_btn_send.setAlpha(1);
                holder.app_btn_send.setEnabled(true);
            }
        }else if("2".equals(status)){
            holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);//申请
            holder.app_ll_send_or_jiean.setVisibility(View.VISIBLE);
            holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);
            holder.app_btn_send.setAlpha(1);
            holder.app_btn_send.setEnabled(true);
            holder.app_btn_xiugai.setAlpha(.3f);
            holder.app_btn_xiugai.setEnabled(false);

        }else if("9".equals(status)){
            holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);
            holder.app_ll_shanchu_shenqing_line.setVisibility(View.GONE);
            holder.app_ll_send_or_jiean.setVisibility(View.GONE);
            holder.app_btn_xiugai.setAlpha(.3f);
            holder.app_btn_xiugai.setEnabled(false);

        }else if("-1".equals(status)){
            holder.app_ll_shanchu_shenqing.setVisibility(View.VISIBLE);//申请
            holder.app_ll_shanchu_shenqing_line.setVisibility(View.VISIBLE);
            holder.app_ll_send_or_jiean.setVisibility(View.GONE);
            holder.app_btn_xiugai.setAlpha(1);
            holder.app_btn_xiugai.setEnabled(true);
        }else {
            holder.app_btn_xiugai.setAlpha(.3f);
            holder.app_btn_xiugai.setEnabled(false);
            holder.app_ll_shanchu_shenqing.setVisibility(View.GONE);//申请
            holder.app_ll_shanchu_shenqing_line.setVisibility(View.GONE);
            holder.app_ll_send_or_jiean.setVisibility(View.GONE);

        }
        // Listeners are set on every bind rather than once per row, so a recycled row always acts
        // on the position it currently shows.
        holder.app_btn_shenqin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) mContext);
                showDialog(menuType,mData.get(position).getSTATUS(),position,"sq");
            }
        });
        holder.app_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) mContext);
                // Repeats the binding rule: an unapproved ("1") reservation record gets a toast
                // instead of a popup even if the button receives a tap.
                if("1".equals(mData.get(position).getSTATUS())&&"XXJH-YYZYD".equals(menuType)){
                    ToastUtil.getInstance().showToast("未通过审核，暂无法操作");
                }else {
                    showDialog(menuType,mData.get(position).getSTATUS(),position,"send");
                }
            }
        });

        // Closing a case goes through isJieAn, which asks whether the record is adopted instead of
        // showing a plain confirmation.
        holder.app_btn_jiean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) mContext);
                isJieAn(menuType,mData.get(position).getSTATUS(),position,"over");
            }
        });
        holder.app_btn_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) mContext);
                showDialog(menuType,mData.get(position).getSTATUS(),position,"dele");
            }
        });
        // Edit opens AddCallCenterActivity in "FIX" mode with the record and menu code; the cast
        // requires YuChengBean to be Serializable, or it throws at tap time.
        holder.app_btn_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) mContext);
                Intent intent = new Intent(mContext, AddCallCenterActivity.class);
                intent.putExtra("yuchengbean",(Serializable) mData.get(position));
                intent.putExtra("menuType",menuType);
                intent.putExtra("flag","FIX");
                mContext.startActivity(intent);
            }
        });

        // Tapping the row body opens the detail screen that matches the menu and passes the same
        // record under both "yuchengbean" and "kemu"; with any other menu code the tap does
        // nothing.
        holder.front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("XXJH-YYZYD".equals(menuType)){
                    Intent intent = new Intent(mContext, XinXiJiaoHuYuYueDetailActivity.class);
                    intent.putExtra("yuchengbean", (Serializable) mData.get(position));
                    intent.putExtra("kemu", (Serializable) mData.get(position));
                    mContext.startActivity(intent);
                    return ;
                }
                if("XXJH-HJZYD".equals(menuType)){
                    Intent intent = new Intent(mContext, XinXiJiaoHuDetailActivity.class);
                    intent.putExtra("yuchengbean", (Serializable) mData.get(position));
                    intent.putExtra("kemu", (Serializable) mData.get(position));
                    mContext.startActivity(intent);
                }
            }
        });
        holder.app_tv_zhifa_danhao.setText(mData.get(position).getJOB_NO());
        return convertView;
    }


    /**
     * Shows a confirmation popup for an action code ("sq", "send" or "dele" from the row buttons)
     * and wires its buttons; the status parameter is not read. If a popup is already showing, the
     * call returns without effect, so a double tap cannot stack popups.
     */
    public void showDialog(String oprator, String status, int position, String action) {


        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
            ImageView imgChewei = (ImageView) view.findViewById(R.id.img_chewei);
            LinearLayout llWhCarParkNo = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
            LinearLayout llParkNo = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
            EditText tvWhCarParkNo = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
            TextView tishi = (TextView) view.findViewById(R.id.tishi);
            View line = view.findViewById(R.id.line);
            TextView etOpinion = (TextView) view.findViewById(R.id.et_opinion);
            // Both known menus show the tips area and hide the opinion area; other menus keep the
            // layout as inflated.
            switch (oprator) {
                case "XXJH-HJZYD":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                case "XXJH-YYZYD":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
            // Width is the screen width less 80 pixels, for example 1000 on a 1080-pixel-wide
            // screen; height wraps the content.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(mContext) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // Sets up MyPopupWindow's dimmed backdrop in a semi-transparent black before the popup
            // is shown in the centre of the screen.
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            // Cancel only dismisses; no request is sent.
            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });

            // Confirm dispatches on menu and action. "send" closes the popup at once and hands the
            // record to the listener, while request actions leave the popup open until the request
            // callback closes it. Combinations not listed, such as "sq" under HJZYD, do nothing
            // and leave the popup open.
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> pa = new HashMap<>();
                    switch (oprator) {
                        case "XXJH-HJZYD":
                            if("send".equals(action)){
                                closePopwindow();
                                if(callListener != null){
                                    callListener.call(mData.get(position));
                                }
                            }else if("over".equals(action)){
                                initData(position,"CommandCenterCloseACase");
                            }else if("dele".equals(action)){
                                initData(position,"CommandCenterDelete");
                            }
                            break;
                        case "XXJH-YYZYD":
                            if("send".equals(action)){
                                closePopwindow();
                                if(callListener != null){
                                    callListener.call(mData.get(position));
                                }
                            }else if("sq".equals(action)){
                                initData(position,"CommandCenterApply");
                            }else if("over".equals(action)){
                                initData(position,"CommandCenterCloseACase");
                            }else if("dele".equals(action)){
                                initData(position,"CommandCenterDelete");
                            }
                            break;
                        default:
                            break;
                    }


                }
            });
        }
    }

    /**
     * Close-case popup that reuses confirm_dialog but relabels it as a yes/no adoption question.
     * Unlike showDialog, both buttons send the close request: "是" sends ISADOPT 1 and "否" sends
     * ISADOPT 0, so there is no plain cancel, and the popup closes when the request returns. The
     * status parameter is not read, and nothing happens while another popup is showing.
     */
    public void isJieAn(String oprator, String status, int position, String action) {


        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
            ImageView imgChewei = (ImageView) view.findViewById(R.id.img_chewei);
            LinearLayout llWhCarParkNo = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
            LinearLayout llParkNo = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
            EditText tvWhCarParkNo = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
            TextView tv_is_caina = (TextView) view.findViewById(R.id.tv_is_caina);
            View line = view.findViewById(R.id.line);
            TextView etOpinion = (TextView) view.findViewById(R.id.et_opinion);
                ll_tips.setVisibility(View.VISIBLE);
                ll_opinion.setVisibility(View.GONE);
            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
            tv_is_caina.setText("是否采纳？");
            btn_tc.setText("否");
            btn_qr.setText("是");
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(mContext) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (oprator) {
                        case "XXJH-HJZYD":
                            if ("over".equals(action)) {
                                setJieAnData(position, "CommandCenterCloseACase",0);
                            }
                            break;
                        case "XXJH-YYZYD":
                            if ("over".equals(action)) {
                                setJieAnData(position, "CommandCenterCloseACase",0);
                            }
                            break;
                        default:
                            break;
                    }

                }
            });

            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (oprator) {
                        case "XXJH-HJZYD":
                            if("over".equals(action)){
                                setJieAnData(position,"CommandCenterCloseACase",1);
                            }
                            break;
                        case "XXJH-YYZYD":
                            if("over".equals(action)){
                                setJieAnData(position,"CommandCenterCloseACase",1);
                            }
                            break;
                        default:
                            break;
                    }


                }
            });
        }
    }

    /**
     * Does nothing when no popup is showing; otherwise it dismisses the popup and clears the field
     * so the next showDialog or isJieAn builds a fresh one.
     */
    public void closePopwindow(){
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Sends a request to the named service for the record at position, with all parameters as one
     * JSON string under "JsonData". HJZYD sends FUN_TYPE "1" and YYZYD sends FUN_TYPE "2", except
     * CommandCenterApply, which sends the user's login number as APPLY_NO instead. Example:
     * AUTO_ID "A7" under HJZYD yields
     * {"AUTO_ID":"A7","FUN_TYPE":"1","__QUERY":"AUTO_ID@AUTO_ID|string|like,FUN_TYPE@FUN_TYPE|string|like"}.
     * With any other menu the map stays empty and the request is still sent.
     */
    private void initData(final int position, final String serviceId) {
        HashMap<String, String> pa = new HashMap<>();
        if("XXJH-HJZYD".equals(menuType)) {
            pa.put("JsonData", "{\"AUTO_ID\":\"" + mData.get(position).getAUTO_ID() + "\",\"FUN_TYPE\":\"1\",\"__QUERY\":\"AUTO_ID@AUTO_ID|string|like,FUN_TYPE@FUN_TYPE|string|like\"}");
        }
        if("XXJH-YYZYD".equals(menuType)){
            if("CommandCenterApply".equals(serviceId)){
                // Reads the login number through Config.userBean, so a user bean must already be
                // set or this line throws.
                pa.put("JsonData", "{\"AUTO_ID\":\"" + mData.get(position).getAUTO_ID() + "\",\"APPLY_NO\":\"" + Config.userBean.getUser().getLoginNo() + "\",\"__QUERY\":\"AUTO_ID@AUTO_ID|string|like,APPLY_NO@APPLY_NO|string|like\"}");
            }else {
                pa.put("JsonData", "{\"AUTO_ID\":\"" + mData.get(position).getAUTO_ID() + "\",\"FUN_TYPE\":\"2\",\"__QUERY\":\"AUTO_ID@AUTO_ID|string|like,FUN_TYPE@FUN_TYPE|string|like\"}");
            }
        }
        // Both callbacks close the popup first. On success a null or empty server message becomes
        // "操作成功" before the toast, and the list activity reloads its data.
        new GetAllJson(mContext, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String message = result.getMessage();
                if(ToolUtils.isNullOrEmpty(message)){
                    message = "操作成功";
                }
                Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                ((XinXiJiaoHuListActivity)mContext).refresh();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure the list is not refreshed; the error text is shown exactly as
                // received.
                closePopwindow();
                Toast.makeText(mContext,errMsg,Toast.LENGTH_SHORT).show();
            }
        }).execute();

    }

    /**
     * Same request flow as initData for closing a case, but it adds ISADOPT as "1" or "0" from
     * isCaiNa and lists it in __QUERY. FUN_TYPE follows the menu as in initData. Example: AUTO_ID
     * "A7" under YYZYD with the answer 是 sends FUN_TYPE "2" and ISADOPT "1".
     */
    private void setJieAnData(final int position,final String serviceId,int isCaiNa){
        HashMap<String, String> pa = new HashMap<>();
        if("XXJH-HJZYD".equals(menuType)) {
            pa.put("JsonData", "{\"AUTO_ID\":\"" + mData.get(position).getAUTO_ID() + "\",\"FUN_TYPE\":\"1\",\"ISADOPT\":\""+isCaiNa+"\",\"__QUERY\":\"AUTO_ID@AUTO_ID|string|like,FUN_TYPE@FUN_TYPE|string|like,ISADOPT@ISADOPT|string|like\"}");
        }
        if("XXJH-YYZYD".equals(menuType)){
            pa.put("JsonData", "{\"AUTO_ID\":\"" + mData.get(position).getAUTO_ID() + "\",\"FUN_TYPE\":\"2\",\"ISADOPT\":\""+isCaiNa+"\",\"__QUERY\":\"AUTO_ID@AUTO_ID|string|like,FUN_TYPE@FUN_TYPE|string|like,ISADOPT@ISADOPT|string|like\"}");
        }
        // As in initData, both outcomes close the popup; only success refreshes the list, after
        // replacing an empty message with "操作成功".
        new GetAllJson(mContext, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String message = result.getMessage();
                if(ToolUtils.isNullOrEmpty(message)){
                    message = "操作成功";
                }
                Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                ((XinXiJiaoHuListActivity)mContext).refresh();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                closePopwindow();
                Toast.makeText(mContext,errMsg,Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Implemented by the host to act on a confirmed send; it receives the row's record.
     */
    public interface CallListener{
        void call(YuChengBean bean);
    }
    /**
     * Caches a row's child views in the row tag so that rebinding skips the lookups; each field
     * maps to the layout id of the same name.
     */
    private class ViewHolder {
        public ImageButton app_btn_delete;
        public TextView app_tv_shenqing_shijian;
        public TextView app_tv_zhifa_danhao;
        public TextView app_tv_kemu;
        public TextView app_tv_yuyue_shijian;
        public TextView app_tv_wenti_leixing;
        public TextView app_tv_lianluoren;
        public TextView app_tv_danzheng_zhuangtai;
        public TextView app_tv_beizhu;
        public Button app_btn_shenqin;
        public Button app_btn_shanchu;
        public Button app_btn_xiugai;
        public Button app_btn_send;
        public Button app_btn_jiean;
        public LinearLayout app_ll_yysj;
        public LinearLayout app_ll_send_or_jiean;
        public LinearLayout app_ll_shanchu_shenqing;
        public View app_view_yysj_line;
        public View app_ll_shanchu_shenqing_line;
        public LinearLayout front;
    }
}
