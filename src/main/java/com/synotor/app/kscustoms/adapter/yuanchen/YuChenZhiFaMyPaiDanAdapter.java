/*
 * Renders dispatch records (YuChenPaiDanBean) into recycled row views and gives each row three
 * actions. Tapping the row opens a detail screen with the bean and menuType. The call and close
 * buttons both go through showDialog, which shows one shared confirmation popup. Confirming a call
 * hands the row's bean to the registered CallListener. Confirming a close sends the row's
 * GATEJOB_NO to the "RemoteLawJA" service through GetAllJson, shows the outcome and makes the
 * hosting YuanChenWoDePaiDanActivity refresh; closePopwindow clears the popup field so the next
 * showDialog builds a fresh popup.
 */
package com.synotor.app.kscustoms.adapter.yuanchen;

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
import com.synotor.app.kscustoms.activity.yuanchen.YuanChenWoDePaiDanActivity;
import com.synotor.app.kscustoms.activity.yuanchen.YuanChenZhiFaPaiDanListDetailActivity;
import com.synotor.app.kscustoms.domain.BaseData;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChenPaiDanBean;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Describe：我的派单列表界面
 */
public class YuChenZhiFaMyPaiDanAdapter extends BaseAdapter {
    private List<BaseData> dataList;
    private LayoutInflater mInflater;
    /**
     * Backing list read by getCount, getItem and every click handler; handlers use the position
     * captured at bind time, so the list must still hold that index when a click or confirm
     * arrives.
     */
    private List<YuChenPaiDanBean> mData;
    private Context mContext;
    /**
     * Compared with "YCZF-WDPD" and "YCZF-WDPD-LSJL" in getView to choose accept-area visibility,
     * and passed as an extra to the detail activity.
     */
    private String menuType;

    /**
     * The caller's list is stored by reference, so later changes the caller makes to it are what
     * this adapter reads.
     */
    public YuChenZhiFaMyPaiDanAdapter(Context context, List<YuChenPaiDanBean> data,String menuType) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        this.menuType = menuType;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available: inflate one and cache its child
        // views in a ViewHolder stored as the tag, so reuse skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.app_yuanchen_paidan_my_item, null);
            holder.app_ll_yuancehn_adapter_item = convertView.findViewById(R.id.app_ll_yuancehn_adapter_item);
            holder.app_tv_hezhu_danhao = convertView.findViewById(R.id.app_tv_hezhu_danhao);
            holder.app_tv_baodan_danhao = convertView.findViewById(R.id.app_tv_baodan_danhao);
            holder.app_tv_zhuangtai = convertView.findViewById(R.id.app_tv_zhuangtai);
            holder.app_tv_faqiren = convertView.findViewById(R.id.app_tv_faqiren);
            holder.app_tv_huowu_mingcheng = convertView.findViewById(R.id.app_tv_huowu_mingcheng);
            holder.app_tv_shijian = convertView.findViewById(R.id.app_tv_shijian);
            holder.app_tv_qiye_mingchen = convertView.findViewById(R.id.app_tv_qiye_mingchen);
            holder.app_tv_jine = convertView.findViewById(R.id.app_tv_jine);
            holder.app_tv_zhuban_renyuan = convertView.findViewById(R.id.app_tv_zhuban_renyuan);
            holder.app_tv_xieban_renyuan = convertView.findViewById(R.id.app_tv_xieban_renyuan);
            holder.bt_shenqin = convertView.findViewById(R.id.bt_shenqin);
            holder.bt_hujiao = convertView.findViewById(R.id.bt_hujiao);
            holder.bt_jiean = convertView.findViewById(R.id.bt_jiean);
            holder.app_view_paidan_line = convertView.findViewById(R.id.app_view_paidan_line);
            holder.ll_shouli = convertView.findViewById(R.id.ll_shouli);
            holder.app_tv_zhifa_danhao = convertView.findViewById(R.id.app_tv_zhifa_danhao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text field is set on each bind because a recycled row still shows the previous
        // item's values.
        holder.app_tv_hezhu_danhao.setText(mData.get(position).getBOND_INVT_NO()); //合主单号
        holder.app_tv_baodan_danhao.setText(mData.get(position).getBG_NO());  //报单号

        holder.app_tv_faqiren.setText(mData.get(position).getOPER_PERSON_NAME());  //发起人
        holder.app_tv_huowu_mingcheng.setText(mData.get(position).getGDS_NM());  //货物名称
        holder.app_tv_shijian.setText(mData.get(position).getPD_DATE());  //时间
        holder.app_tv_qiye_mingchen.setText(mData.get(position).getRECV_SEND_EPTS_NM());  //企业名称
        holder.app_tv_jine.setText(mData.get(position).getUSD_STAT_TOTAL_AMT());  //金额
        holder.app_tv_zhuban_renyuan.setText(mData.get(position).getMAIN_LAW_PERSON_NAME());  //主办人员
        holder.app_tv_xieban_renyuan.setText(mData.get(position).getSEC_LAW_PERSON_NAME());  //协办人员
        holder.app_tv_zhuangtai.setText(mData.get(position).getSTATUS_NAME());  //状态
        holder.app_tv_zhifa_danhao.setText(mData.get(position).getGATEJOB_NO());  //执法单号

        //只有我的派单才包含受理按钮，
        if ("YCZF-WDPD".equals(menuType)){
            // Visibility is set only for these two menu types; for any other value a recycled row
            // keeps whatever visibility its last binding left.
            holder.ll_shouli.setVisibility(View.VISIBLE);
            holder.app_view_paidan_line.setVisibility(View.VISIBLE);
        }else if ("YCZF-WDPD-LSJL".equals(menuType)){
            holder.ll_shouli.setVisibility(View.GONE);
            holder.app_view_paidan_line.setVisibility(View.GONE);
        }
        //呼叫
        holder.bt_hujiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with an Activity context.
                InputUtil.hideKeyboard((Activity) mContext);
                showDialog("call",position);
            }
        });
        //结案
        holder.bt_jiean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) mContext);
                showDialog("over",position);
            }
        });
        holder.app_ll_yuancehn_adapter_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is sent as a Serializable extra, so its class must implement
                // Serializable or the cast throws ClassCastException.
                Intent intent = new Intent(mContext, YuanChenZhiFaPaiDanListDetailActivity.class);
                intent.putExtra("menuType", menuType);
                intent.putExtra("yuchenpaidanbean", (Serializable) mData.get(position));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row is rebound without looking them up again.
     */
    private class ViewHolder {
        public LinearLayout app_ll_yuancehn_adapter_item;
        public TextView app_tv_hezhu_danhao;
        public TextView app_tv_baodan_danhao;
        public TextView app_tv_zhuangtai;
        public TextView app_tv_faqiren;
        public TextView app_tv_huowu_mingcheng;
        public TextView app_tv_shijian;
        public TextView app_tv_qiye_mingchen;
        public TextView app_tv_jine;
        public TextView app_tv_zhuban_renyuan;
        public TextView app_tv_xieban_renyuan;

        public TextView bt_shenqin;
        public TextView bt_hujiao;
        public TextView bt_jiean;
        public View app_view_paidan_line;
        public LinearLayout ll_shouli;
        public TextView app_tv_zhifa_danhao;//执法单号

    }

    /**
     * Describe：接口回调，点击呼叫调用
     */
    public interface CallListener {
        /**
         * Receives the bean of the row whose call was confirmed in the popup.
         */
        void call(YuChenPaiDanBean bean);
    }
    /**
     * At most one popup at a time; it is rebuilt only when this field is null or its popup is no
     * longer showing.
     */
    private  MyPopupWindow mPopupWindow = null;// 弹窗

    private View view;

    /**
     * Describe:弹框
     */
    public void showDialog(String type,int position) {
        // While a popup is showing, further taps are ignored, so tapping call or close twice does
        // not stack dialogs. If the popup went away without closePopwindow, the field is non-null
        // but isShowing is false, so a new popup is still built.
        if (null == mPopupWindow || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
            ImageView imgChewei = view.findViewById(R.id.img_chewei);
            LinearLayout llWhCarParkNo = view.findViewById(R.id.ll_WH_CAR_PARK_NO); // 货车停靠库位
            LinearLayout llParkNo = view.findViewById(R.id.ll_PARK_NO); // 车厢位置
            EditText etWhCarParkNo = view.findViewById(R.id.tv_WH_CAR_PARK_NO); // 货车停靠库位 编辑框
            TextView tvTishi = (TextView) view.findViewById(R.id.tishi);
            View line = view.findViewById(R.id.line);
            TextView tvOpinion = (TextView) view.findViewById(R.id.et_opinion);
            // The shared confirm_dialog layout has several sections; only the tips area is shown
            // and the opinion area hidden, and the other views looked up here are left as the
            // layout defines them.
            ll_tips.setVisibility(View.VISIBLE);
            ll_opinion.setVisibility(View.GONE);

            final Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            final Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
            // Width is screen width minus 80 pixels, e.g. a 1080 px screen gives a 1000 px popup;
            // height wraps the content.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(mContext) - 80, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            //设置暗色背景
            mPopupWindow.setDarkStyle(-1);
            // ARGB colour with alpha 0xa0 (160 of 255), a partly transparent black behind the
            // popup.
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopwindow();
                }
            });

            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // For "over" the popup stays open until the request finishes, because initData
                   // closes it in both callbacks. For "call" it closes first, and with no listener
                   // set nothing else happens.
                   if ("over".equals(type)){
                       initData(position, "RemoteLawJA");
                   }else if ("call".equals(type)){
                       closePopwindow();
                       //调用接口
                       if (callListener != null){
                           callListener.call(mData.get(position));
                       }
                   }
                }
            });
        }

    }
    /**
     * Describe：给adapter 设置接口
     */
    public void setOnCallListener(CallListener callListener) {
        // Replaces any earlier listener; passing null stops confirmed calls from being reported.
        this.callListener = callListener;
    }
    private CallListener callListener;
    /**
     * Describe:关闭弹框
     */
    public void closePopwindow() {
        // Dismissing and then nulling the field makes the next showDialog inflate a new popup;
        // with no popup showing this does nothing.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
    /**
     * Describe:结案申请接口
     */
    private void initData(int position,String serviceId) {
        // Request parameters handed to GetAllJson together with the service id.
        HashMap<String, String> pa = new HashMap<String, String>();
        if ("CommandCenterSend".equals(serviceId)) {

        }
        if ("RemoteLawJA".equals(serviceId)) {
            // Built by string concatenation; a GATEJOB_NO of A1 gives {"GATEJOB_NO":"A1"}.
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" +
                    mData.get(position).getGATEJOB_NO() + "\"}");
        }
        // GetAllJson runs the request for serviceId and reports through one of the two callbacks;
        // both close the popup and show a toast.
        new GetAllJson(mContext, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String msg = result.getMessage();
                // An empty or null server message falls back to a fixed success text.
                if (ToolUtils.isNullOrEmpty(msg)){
                    msg = "操作成功";
                }
                // After the toast the context is cast to YuanChenWoDePaiDanActivity and refreshed
                // so the list reloads, which only works when that activity hosts this adapter.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                ((YuanChenWoDePaiDanActivity)mContext).refresh();
            }
            @Override
            public void OnDataUserFailure(String resultMsg) {
                closePopwindow();
                // On failure the server's message is shown and the list is not reloaded.
                Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
}
