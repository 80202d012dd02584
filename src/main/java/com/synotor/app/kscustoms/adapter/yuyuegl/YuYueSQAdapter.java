/*
 * Fills a ListView with booking-application heads and, based on menuType (YYSQ apply, YYSL accept,
 * YYCX query) and each row's STEP_ID, shows only the action buttons that row allows. Tapping a row
 * opens YuYueSQDetailActivity. Modify buttons open YuYueModifyActivity, and the other action
 * buttons call showDialog, which builds one confirm popup at a time. The popup's confirm button
 * calls initListeren with a service id chosen from the operator code, and GetAllJson posts the
 * fields. Either callback closes the popup through closePopwindow and shows a toast; success also
 * calls refresh on the host, so context must be a YuYueSQActivity.
 */
package com.synotor.app.kscustoms.adapter.yuyuegl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueModifyActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSQActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSQDetailActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.BookingApplyHead;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToastUtil;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.synotor.app.kscustoms.view.MyPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约申请列表
 */
public class YuYueSQAdapter extends BaseAdapter {
    /**
     * Created from the constructor's context and used to inflate every row.
     */
    private LayoutInflater mInflater;
    /**
     * Backing list that getCount and getView read directly; the context-only constructor leaves it
     * null, so it must be set before the list asks for a count.
     */
    private List<BookingApplyHead> mData;
    /**
     * Used for inflation, for starting activities, and cast to Activity for keyboard hiding and to
     * YuYueSQActivity for refresh.
     */
    private Context context;
    /**
     * The single confirm popup; null or not showing means showDialog may build a new one, and
     * closePopwindow resets it to null.
     */
    private MyPopupWindow mPopupWindow = null;
    /**
     * Content view of the most recently built popup, also passed as the anchor to showAtLocation.
     */
    private View view;
    /**
     * Chooses which button groups each row shows and is forwarded unchanged to the detail screen.
     */
    private String menuType;
    /**
     * Written by GetInfor on its background thread and read in onPostExecute to show the toast.
     */
    private String msg = "";

    /**
     * Leaves mData and menuType null; only the three-argument constructor makes the adapter usable
     * by a list.
     */
    public YuYueSQAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public YuYueSQAdapter(Context context, List<BookingApplyHead> data, String menuType) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.context = context;
        this.menuType = menuType;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes order.
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the root layout params from the item XML.
            convertView = mInflater.inflate(R.layout.yuyuesq_item, null);
            holder.tv_dzbh = (TextView) convertView.findViewById(R.id.tv_dzbh);
            holder.tv_goodsOwner = (TextView) convertView.findViewById(R.id.tv_goodsOwner);
            holder.tv_bookingPeriod = (TextView) convertView.findViewById(R.id.tv_bookingPeriod);
            holder.tv_agencyCompanyName = (TextView) convertView.findViewById(R.id.tv_agencyCompanyName);
            holder.tv_bookingDate = (TextView) convertView.findViewById(R.id.tv_bookingDate);
            holder.tv_createDate = (TextView) convertView.findViewById(R.id.tv_createDate);
            holder.tv_stepName = (TextView) convertView.findViewById(R.id.tv_stepName);
            holder.bt_shenqin = (Button) convertView.findViewById(R.id.bt_shenqin);
            holder.bt_shouli = (Button) convertView.findViewById(R.id.bt_shouli);
            holder.bt_quxiao = (Button) convertView.findViewById(R.id.bt_quxiao);
            holder.ll_shouli = (LinearLayout) convertView.findViewById(R.id.ll_shouli);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.line1 = (View) convertView.findViewById(R.id.line1);
            holder.ll_shanchu_shenqing = (LinearLayout) convertView.findViewById(R.id.ll_shanchu_shenqing);
            holder.btn_xiugai = (Button) convertView.findViewById(R.id.btn_xiugai);
            holder.btn_shanchu = (Button) convertView.findViewById(R.id.btn_shanchu);
            holder.app_btn_shenqin = (Button) convertView.findViewById(R.id.app_btn_shenqin);
            holder.ll_xiugai_shenqing = (LinearLayout) convertView.findViewById(R.id.ll_xiugai_shenqing);
            holder.bt_xiugai = (Button) convertView.findViewById(R.id.bt_xiugai);
            holder.bt_shenqing = (Button) convertView.findViewById(R.id.bt_shenqing);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_bookingPeriod.setVisibility(View.VISIBLE);
        holder.tv_dzbh.setText(mData.get(position).getGATEJOB_NO());
        holder.tv_goodsOwner.setText(mData.get(position).getGOODS_OWNER());
        holder.tv_agencyCompanyName.setText(mData.get(position).getAGENCY_COMPANY_NAME());
        holder.tv_bookingPeriod.setText(mData.get(position).getBOOKING_PERIOD());
        holder.tv_bookingDate.setText(mData.get(position).getBOOKING_DATE());
        holder.tv_createDate.setText(mData.get(position).getCREATE_DATE());
        holder.tv_stepName.setText(mData.get(position).getSTEP_NAME());

        //申请
        if ("YYSQ".equals(menuType)) {
            //填报，显示删除申请
            if ("100100".equals(mData.get(position).getSTEP_ID())) {
                // Each YYSQ branch sets all four containers explicitly because a recycled row
                // still has the visibility from the position it showed last. For example, a row
                // that showed step 100105 and is reused for step 100100 would otherwise keep the
                // modify/apply group visible.
                holder.ll_shanchu_shenqing.setVisibility(View.VISIBLE);
                holder.ll_xiugai_shenqing.setVisibility(View.GONE);
                holder.bt_shenqin.setVisibility(View.GONE);
                holder.ll_shouli.setVisibility(View.GONE);
            }
            //退回，显示修改,申请
            else if ("100105".equals(mData.get(position).getSTEP_ID())) {
                holder.ll_xiugai_shenqing.setVisibility(View.VISIBLE);
                holder.ll_shanchu_shenqing.setVisibility(View.GONE);
                holder.bt_shenqin.setVisibility(View.GONE);
                holder.ll_shouli.setVisibility(View.GONE);
            } else {
                holder.ll_shanchu_shenqing.setVisibility(View.GONE);
                holder.ll_xiugai_shenqing.setVisibility(View.GONE);
                holder.bt_shenqin.setVisibility(View.VISIBLE);
                holder.ll_shouli.setVisibility(View.GONE);
            }
        } else if ("YYSL".equals(menuType)) {
            //受理
            holder.ll_shanchu_shenqing.setVisibility(View.GONE);
            // In accept mode the two buttons are relabelled pass and return; bt_shouli opens a
            // YYSL dialog and bt_quxiao opens a YYQX dialog.
            holder.bt_shenqin.setVisibility(View.GONE);
            holder.ll_shouli.setVisibility(View.VISIBLE);
            holder.bt_shouli.setText("通过");
            holder.bt_quxiao.setText("退回");
        } else if ("YYCX".equals(menuType)) {
            //查询
            holder.ll_shanchu_shenqing.setVisibility(View.GONE);
            // Query mode hides every action group and the divider.
            holder.bt_shenqin.setVisibility(View.GONE);
            holder.ll_shouli.setVisibility(View.GONE);
            holder.line1.setVisibility(View.GONE);
            // getDimension returns pixels, cast to int, and the same value is applied to the left,
            // right and bottom margins.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.line1.getLayoutParams();
            int margin = (int) context.getResources().getDimension(R.dimen.dp10);
            p.setMargins(margin, 0, margin, margin);
        }

        // Listeners are replaced on every bind so that each click reads the item at this row's
        // current position.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YuYueSQDetailActivity.class);
                // The cast requires BookingApplyHead to implement Serializable; otherwise the tap
                // throws ClassCastException.
                intent.putExtra("BookingApplyHead", (Serializable) mData.get(position));
                intent.putExtra("menuType", menuType);
                context.startActivity(intent);
            }
        });
        // bt_shenqin, app_btn_shenqin and bt_shenqing all lead to the same YYSQ confirm dialog for
        // this row's GATEJOB_NO.
        holder.bt_shenqin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //隐藏软键盘
                InputUtil.hideKeyboard((Activity) context);

                showDialog("YYSQ", mData.get(position).getGATEJOB_NO());
            }
        });

        holder.app_btn_shenqin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //隐藏软键盘
                InputUtil.hideKeyboard((Activity) context);

                showDialog("YYSQ", mData.get(position).getGATEJOB_NO());
            }
        });
        holder.btn_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputUtil.hideKeyboard((Activity) context);

                showDialog("YYSC", mData.get(position).getGATEJOB_NO());
            }
        });

        holder.btn_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputUtil.hideKeyboard((Activity) context);

                // Both modify buttons pass YYXG as menuType instead of the adapter's own menuType.
                Intent intent = new Intent(context, YuYueModifyActivity.class);
                intent.putExtra("BookingApplyHead", (Serializable) mData.get(position));
                intent.putExtra("menuType", "YYXG");
                context.startActivity(intent);
            }
        });

        holder.bt_shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputUtil.hideKeyboard((Activity) context);
                showDialog("YYSQ", mData.get(position).getGATEJOB_NO());
            }
        });

        holder.bt_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputUtil.hideKeyboard((Activity) context);

                Intent intent = new Intent(context, YuYueModifyActivity.class);
                intent.putExtra("BookingApplyHead", (Serializable) mData.get(position));
                intent.putExtra("menuType", "YYXG");
                context.startActivity(intent);
            }
        });

        holder.bt_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //隐藏软键盘
                InputUtil.hideKeyboard((Activity) context);

                showDialog("YYQX", mData.get(position).getGATEJOB_NO());
            }
        });
        holder.bt_shouli.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //隐藏软键盘
                InputUtil.hideKeyboard((Activity) context);

                showDialog("YYSL", mData.get(position).getGATEJOB_NO());
            }
        });
        return convertView;
    }

    //展示ＰｏｐｕＡｌｅｒｔ
    public void showDialog(final String oprator, final String gatejobNo) {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
            TextView tishi = (TextView) view.findViewById(R.id.tishi);
            final TextView et_opinion = (TextView) view.findViewById(R.id.et_opinion);
            switch (oprator) {
                case "YYSQ":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                case "YYSC":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                case "YYSL":
                    ll_tips.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.VISIBLE);
                    break;
                case "YYQX":
                    ll_tips.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.VISIBLE);
                    tishi.setText("确定要取消受理吗？");
                    break;
            }
            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);

            // The width is the screen width minus 80 pixels, and the height wraps the content.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            //处理popWindow的取消事件
            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes the popup; no request is sent.
                    closePopwindow();
                }
            });
            //处理popWindow的sure事件
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm maps the operator to a service: YYSQ to orderApplyDecl and YYSC to
                    // orderApplyDelete, both with no comment, while YYQX goes to orderApplyAppRet
                    // and YYSL to orderApplyAppr, both carrying the opinion text. The popup stays
                    // open until a request callback closes it.
                    HashMap<String,String> map = new HashMap<>();
                    switch (oprator){
                        case "YYSQ"://申请
                            initListeren(gatejobNo,"","orderApplyDecl",oprator);
                            break;
                        case "YYSC"://删除
                            initListeren(gatejobNo,"","orderApplyDelete",oprator);
                            break;
                        case "YYQX"://预约取消
                            initListeren(gatejobNo, et_opinion.getText().toString(),"orderApplyAppRet",oprator);
                            break;
                        case "YYSL"://受理
                            initListeren(gatejobNo, et_opinion.getText().toString() ,"orderApplyAppr",oprator);
                            break;
                    }
                }
            });
        }
    }

    //执行各种点击了确定时的事件
    private void initListeren(String gatejobNo,String approveCommon, String serviceId, String oprType) {
        // Fields depend on oprType: YYSQ and YYSC send only GATEJOB_NO; YYQX adds APPROVE_COMMENT
        // and MENU_TYPE orderManage; YYSL sends the gate job number as both GATEJOB_NO and
        // PRIMARY_KEY, plus the comment. Any other type sends an empty list.
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean> list = new ArrayList<ValueBean>();
        if ("YYSQ".equals(oprType) || "YYSC".equals(oprType)) {
            list.add(new ValueBean(false, false, "GATEJOB_NO", gatejobNo, "", ""));
        } else if ("YYQX".equals(oprType)) {
            list.add(new ValueBean(false, false, "GATEJOB_NO", gatejobNo, "", ""));
            list.add(new ValueBean(false, false, "APPROVE_COMMENT", approveCommon, "", ""));
            list.add(new ValueBean(false, false, "MENU_TYPE", "orderManage", "", ""));
        } else if ("YYSL".equals(oprType)) {
            list.add(new ValueBean(false, false, "GATEJOB_NO", gatejobNo, "", ""));
            list.add(new ValueBean(false, false, "PRIMARY_KEY", gatejobNo, "", ""));
            list.add(new ValueBean(false, false, "APPROVE_COMMENT", approveCommon, "", ""));
        }
        // The field list is serialized into the JsonData parameter, and the sort expression is
        // always SEQ_NO ASC.
        String jsonData = JsonDataUtils.analysisData(list);

        pa.put("JsonData", jsonData);
        pa.put("SortExpression", "SEQ_NO ASC");
        GetAllJson getAllJson = new GetAllJson(context, pa, serviceId);

        // The callback is registered on the GetAllJson instance and then execute is called on the
        // object that the setter returns.
        getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                // The popup is closed before the toast, so the guard in showDialog allows a new
                // dialog. The message comes from the server result.
                closePopwindow();
                ToastUtil.getInstance().showToast(result.getMessage());
                ((YuYueSQActivity) context).refresh();
            }

            @Override
            public void OnDataUserFailure(String string) {
                // On failure only the toast is shown and the list is not refreshed.
                closePopwindow();
                ToastUtil.getInstance().showToast(string);
            }
        }).execute();
    }

    //关闭ｐｏｐｕｗｉｎｄｏｗ
    public void closePopwindow() {
        // Does nothing when there is no popup or it is already hidden. Clearing the field is what
        // lets showDialog build the next popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Another request path that builds JSON by string concatenation and calls DataWare directly
     * with the token from Config.userBean. For example, YYSQ with param G001 yields
     * {"GATEJOB_NO":"G001"}. An oprType other than YYSQ or YYQX sends an empty JsonData.
     */
    public class GetInfor extends AsyncTask<Void, Void, Boolean> {
        private final String mparam;
        private final String approveCommon;
        private final String serviceId;
        private final String oprType;

        GetInfor(String param, String approveCommon, String serviceId, String iprType) {
            mparam = param;
            this.approveCommon = approveCommon;
            this.serviceId = serviceId;
            this.oprType = iprType;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Map<String, String> pa = new HashMap<>();
                String jsonData = "";
                if ("YYSQ".equals(oprType)) {
                    jsonData = "{\"GATEJOB_NO\":\"" + mparam + "\"}";
                } else if ("YYQX".equals(oprType)) {
                    jsonData = "{\"PRIMARY_KEY\":\"" + mparam + "\",\"APPROVE_COMMENT\":\"" + approveCommon + "\",\"MENU_TYPE\":\"orderManage\"}";
                }
                pa.put("JsonData", jsonData);
                pa.put("SortExpression", "SEQ_NO ASC");
                DataWare dataWare = new DataWare();
                //申请
                Result result = dataWare.GetData(context, pa, Config.userBean.getUser().getToken(), serviceId);
                // Both outcomes store the server message, so the toast in onPostExecute shows it
                // either way.
                boolean isSuccess = result.getSuccess();
                if (isSuccess) {
                    //处理数据
                    msg = result.getMessage();
                } else {
                    msg = result.getMessage();
                }
                return isSuccess;
            } catch (Exception e) {
                // Any exception, including one from a missing user or token, produces a generic
                // server error message and a false result.
                msg = "服务器异常！";
                return false;
            }
        }


        @Override
        protected void onPostExecute(final Boolean success) {
            //隐藏popwindow
            closePopwindow();

            ToastUtil.getInstance().showToast(msg);
            if (success) {
                //刷新Activity
                ((YuYueSQActivity) context).refresh();
            }
        }
    }

    /**
     * Holds the looked-up child views of one row so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView tv_dzbh;
        public TextView tv_goodsOwner;
        public TextView tv_bookingPeriod;
        public TextView tv_agencyCompanyName;
        public TextView tv_bookingDate;
        public TextView tv_createDate;
        public TextView tv_stepName;
        public Button bt_shenqin;
        public Button bt_shouli;
        public Button bt_quxiao;
        public LinearLayout ll_shouli;//隐藏申请按钮，显示受理和取消按钮
        public LinearLayout ll_item;
        public View line1;
        public LinearLayout ll_shanchu_shenqing;
        public Button btn_xiugai;
        public Button btn_shanchu;
        public Button app_btn_shenqin;
        public LinearLayout ll_xiugai_shenqing;
        public Button bt_xiugai;
        public Button bt_shenqing;
    }
}
