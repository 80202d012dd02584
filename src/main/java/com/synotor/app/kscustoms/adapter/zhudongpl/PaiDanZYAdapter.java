/*
 * Shows customs disclosure application rows in a list and runs the dispatch, approval and return
 * actions on them. getView binds each row and shows one button group chosen by the adapter's type
 * code. Each action button opens a single shared confirm popup through showDialog. Its confirm
 * button calls initIntentData, which posts a JSON payload to a named service and then either shows
 * a result popup or toasts and asks the hosting PaiDanZYActivity to refresh. For dispatch, tapping
 * the person field runs GetCheckPerson, which fills personList and offers "PERSON_ID|USER_NAME"
 * options to pick from.
 */
package com.synotor.app.kscustoms.adapter.zhudongpl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYDetailActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.CheckPerson;
import com.synotor.app.kscustoms.domain.DisclosureApplyHead;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.utils.AttachmentUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.GetAllJson.OnDataUserCallbackListener;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Assumes the Context passed in is an Activity, and for the refresh calls a PaiDanZYActivity,
 * because click handlers and callbacks cast it to those types.
 */
public class PaiDanZYAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Row source; getCount, getItem and getView all read it directly, so it must be non-null
     * before the adapter is attached to a list.
     */
    private List<DisclosureApplyHead> mData;
    private Context context;
    private String type;//用来控制显示哪一页，从哪个页面跳来的
    /**
     * Replaced by GetCheckPerson on every successful fetch, so it holds the most recently
     * downloaded person list, or the list given to the constructor if no fetch has succeeded yet.
     */
    private List<CheckPerson> personList;//验核人员组
    /**
     * The only popup slot. showDialog and showResultDialog open nothing while it is showing, and
     * closePopwindow resets it to null so the next open can go ahead.
     */
    private MyPopupWindow mPopupWindow = null;
    /**
     * Static and reassigned on each person-field tap, so only the most recent progress dialog is
     * referenced; GetCheckPerson dismisses whatever this points to when it finishes.
     */
    public static ProgressDialog pd;
    /**
     * Root view of whichever popup was inflated most recently; showDialog and showResultDialog
     * each overwrite it.
     */
    private View view;
    /**
     * Written on the background thread by GetInfor.doInBackground and read in its onPostExecute to
     * fill the toast.
     */
    private String msg = "";

    /**
     * Leaves mData, type and personList null, so getCount would fail until a list is supplied by
     * another route.
     */
    public PaiDanZYAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * personList stays null here; it is set once GetCheckPerson succeeds.
     */
    public PaiDanZYAdapter(Context context, List<DisclosureApplyHead> mData,
                           String type) {
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.context = context;
        this.type = type;
    }

    /**
     * Takes a starting person list, which a later GetCheckPerson fetch replaces.
     */
    public PaiDanZYAdapter(Context context, List<DisclosureApplyHead> mData, List<CheckPerson> personList,
                           String type) {
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.personList = personList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // One row per application head; an empty list gives an empty list view.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across changes to mData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View-holder pattern: the lookups happen only when a row view is first inflated, and the
        // holder is stored as the view's tag. Recycled views reuse the holder, so every field set
        // below must be set again for each position.
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated with no parent, so the list view supplies the layout params when it adds
            // the row.
            convertView = mInflater.inflate(R.layout.paidanzy_item, null);
            holder.tv_gatejobNo = (TextView) convertView.findViewById(R.id.tv_gatejobNo);
            holder.tv_contactPerson = (TextView) convertView.findViewById(R.id.tv_contactPerson);
            holder.tv_tradeName = (TextView) convertView.findViewById(R.id.tv_tradeName);
            holder.tv_createDate = (TextView) convertView.findViewById(R.id.tv_createDate);
            holder.tv_stepName = (TextView) convertView.findViewById(R.id.tv_stepName);
            holder.tv_paidanStatus = (TextView) convertView.findViewById(R.id.tv_paidanStatus);
            holder.tv_contactPhone = (TextView) convertView.findViewById(R.id.tv_contactPhone);


            holder.bt_shenqin = (Button) convertView.findViewById(R.id.bt_shenqin);
            holder.bt_paidan = (Button) convertView.findViewById(R.id.bt_paidan);
            holder.bt_shenpi = (Button) convertView.findViewById(R.id.bt_shenpi);
            holder.bt_tuidan = (Button) convertView.findViewById(R.id.bt_tuidan);

            holder.ll_paidan = (LinearLayout) convertView.findViewById(R.id.ll_paidan);
            holder.ll_shenpi = (LinearLayout) convertView.findViewById(R.id.ll_shenpi);
            holder.bt_tongguo = (Button) convertView.findViewById(R.id.bt_tongguo);
            holder.bt_sptuidan = (Button) convertView.findViewById(R.id.bt_sptuidan);

            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);

            holder.line1 = (View) convertView.findViewById(R.id.line1);

            holder.ll_yushen = (LinearLayout) convertView.findViewById(R.id.ll_yushen);
            holder.bt_ystongguo = (Button) convertView.findViewById(R.id.bt_ystongguo);
            holder.bt_ystuidan = (Button) convertView.findViewById(R.id.bt_ystuidan);
            holder.tv_creditRatingName = (TextView) convertView.findViewById(R.id.tv_creditRatingName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_gatejobNo.setText(mData.get(position).getGATEJOB_NO());
        holder.tv_tradeName.setText(mData.get(position).getTRADE_NAME());
        holder.tv_createDate.setText(mData.get(position).getCREATE_DATE());

        // Status text rules: users whose IS_CUSTOMS is "0" never see it. Otherwise ASSIGN_STATUS
        // "Y" shows green "/已派单", "N" shows red "/未派单", and any other value hides it. Every branch
        // sets visibility because the view may be recycled from a row in a different state.
        int green = context.getResources().getColor(R.color.green);
        int color_red = context.getResources().getColor(R.color.color_red);
        // 非海关用户不显示派单状态
        if ("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())) {
            holder.tv_paidanStatus.setVisibility(View.GONE);
        } else if ("Y".equals(mData.get(position).getASSIGN_STATUS())) {
            holder.tv_paidanStatus.setVisibility(View.VISIBLE);
            holder.tv_paidanStatus.setTextColor(green);
            holder.tv_paidanStatus.setText("/已派单");
        } else if ("N".equals(mData.get(position).getASSIGN_STATUS())) {
            holder.tv_paidanStatus.setVisibility(View.VISIBLE);
            holder.tv_paidanStatus.setTextColor(color_red);
            holder.tv_paidanStatus.setText("/未派单");
        } else {
            holder.tv_paidanStatus.setVisibility(View.GONE);
        }
        holder.tv_creditRatingName.setText(mData.get(position).getCREDIT_RATING_NAME());
        holder.tv_stepName.setText(mData.get(position).getSTEP_ID_NAME());
        holder.tv_contactPerson.setText(mData.get(position).getCONTACT_PERSON());
        holder.tv_contactPhone.setText(mData.get(position).getCONTACT_PHONE());
        // The type code fixes which action group is visible. PLSQ shows the apply button, PDZY the
        // dispatch group, PLYS the pre-review group, PLSP the batch-approval group, and PLCX none
        // of them. A code outside these five leaves the buttons as inflated or recycled.
        if ("PLSQ".equals(type)) {
            // 批量申请
            holder.bt_shenqin.setVisibility(View.VISIBLE);
            holder.ll_paidan.setVisibility(View.GONE);
            holder.ll_shenpi.setVisibility(View.GONE);
            holder.ll_yushen.setVisibility(View.GONE);
        } else if ("PDZY".equals(type)) {
            // 拍单验核
            holder.bt_shenqin.setVisibility(View.GONE);
            holder.ll_paidan.setVisibility(View.VISIBLE);
            holder.ll_shenpi.setVisibility(View.GONE);
            // bt_shenpi is hidden only in this branch, so in the other modes it keeps its layout
            // or recycled visibility.
            holder.bt_shenpi.setVisibility(View.GONE);
            holder.ll_yushen.setVisibility(View.GONE);
        } else if ("PLYS".equals(type)) {
            //预审
            holder.bt_shenqin.setVisibility(View.GONE);
            holder.ll_paidan.setVisibility(View.GONE);
            holder.ll_shenpi.setVisibility(View.GONE);
            holder.ll_yushen.setVisibility(View.VISIBLE);
        } else if ("PLSP".equals(type)) {
            // 批量审批
            holder.bt_shenqin.setVisibility(View.GONE);
            holder.ll_paidan.setVisibility(View.GONE);
            holder.ll_shenpi.setVisibility(View.VISIBLE);
            holder.ll_yushen.setVisibility(View.GONE);
        } else if ("PLCX".equals(type)) {
            // 任务查询
            holder.line1.setVisibility(View.GONE);
            holder.bt_shenqin.setVisibility(View.GONE);
            holder.ll_paidan.setVisibility(View.GONE);
            holder.ll_shenpi.setVisibility(View.GONE);
            holder.ll_yushen.setVisibility(View.GONE);
            // The divider gets a 10dp margin on the left, right and bottom, with no top margin. It
            // changes the layout params object in place without calling setLayoutParams again.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line1.getLayoutParams();
            int margin = (int)context.getResources().getDimension(R.dimen.dp10);
            params.setMargins(margin, 0, margin, margin);
        }
        // Listeners are re-attached on every bind so that each closure captures the row's current
        // position rather than the one the recycled view last showed.
        holder.ll_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PaiDanZYDetailActivity.class);

                // The detail screen gets the row's GATEJOB_NO under the key ORDER_NO, plus the
                // list's type code as menuType.
                intent.putExtra("ORDER_NO", mData.get(position).getGATEJOB_NO());
                intent.putExtra("menuType", type);
                context.startActivity(intent);
            }
        });

        // 派单
        holder.bt_paidan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the popup opens; the cast fails unless the
                // context is an Activity.
                InputUtil.hideKeyboard((Activity) context);
                // Each button passes a code of the form "<mode>-<action>" (PD dispatch, TG pass,
                // TD return). showDialog and the confirm handler both switch on this code.
                showDialog(position, "PDZY-PD", mData.get(position).getGATEJOB_NO());
            }
        });
        // 拍单审批通过
        holder.bt_shenpi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                showDialog(position, "PDZY-TG", mData.get(position).getGATEJOB_NO());
            }
        });

        // 拍单审批退单
        holder.bt_tuidan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                showDialog(position, "PDZY-TD", mData.get(position).getGATEJOB_NO());
            }
        });

        // 批量审批通过
        holder.bt_tongguo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                showDialog(position, "PLSP-TG", mData.get(position).getGATEJOB_NO());
            }
        });

        // Batch-approval return; the code PLSP-TD is sent to disclosureApplyHeadRtrn when
        // confirmed.
        holder.bt_sptuidan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                showDialog(position, "PLSP-TD", mData.get(position).getGATEJOB_NO());
            }
        });

        // 预审审批通过
        holder.bt_ystongguo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                showDialog(position, "PLYS-TG", mData.get(position).getGATEJOB_NO());
            }
        });

        // Pre-review return; the code PLYS-TD sends no IS_KZ field.
        holder.bt_ystuidan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard((Activity) context);
                showDialog(position, "PLYS-TD", mData.get(position).getGATEJOB_NO());
            }
        });
        // The same view object comes back on each call for a recycled row, now bound to the new
        // position.
        return convertView;
    }

    /**
     * Builds and shows the confirm popup for one row and one operation code. It is ignored while
     * any popup from this adapter is showing, so a double tap cannot stack two dialogs. The
     * gatejobNo passed in is the number the confirm button submits.
     */
    public void showDialog(final int position, final String oprator, final String gatejobNo) {

        if (mPopupWindow == null || !mPopupWindow.isShowing()) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh layout is inflated for each dialog, so the chosen person tag and opinion
            // text start empty every time.
            view = layoutInflater.inflate(R.layout.zdpl_confirm_dialog, null);


            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            final TextView tv_paidanperson = (TextView) view.findViewById(R.id.tv_paidanperson);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);

            final LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            View line = (View) view.findViewById(R.id.line);

            final TextView et_opinion = (TextView) view.findViewById(R.id.et_opinion);
            // PDZY-PD shows the title section, which holds the person picker, and hides the
            // opinion box. All pass and return codes hide the title and show the opinion box
            // instead. An unknown code matches no case and leaves the layout's default visibility.
            switch (oprator) {
                case "PDZY-PD":
                    //验核派单
                    ll_title.setVisibility(View.VISIBLE);
                    ll_tips.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.GONE);
                    break;
                case "PDZY-TG":
                    //验核审批通过
                case "PDZY-TD":
                    //验核审批退单
                case "PLSP-TG":
                    //批量审批通过
                case "PLSP-TD":
                    //批量审批退单
                case "PLYS-TG":
                    //预审审批通过
                case "PLYS-TD":
                    //预审审批退单
                    ll_title.setVisibility(View.GONE);
                    ll_tips.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    ll_opinion.setVisibility(View.VISIBLE);
                    break;
            }

            // Tapping the person field blocks input with a non-cancelable progress dialog and then
            // downloads the selectable persons. GetCheckPerson dismisses the dialog in
            // onPostExecute whether or not the download worked.
            tv_paidanperson.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开进度框
                    pd = new ProgressDialog(context, 3);
                    pd.setMessage("正在下载,请稍候......");//设置描述
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    new GetCheckPerson(tv_paidanperson).execute();

                }
            });
            final Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            final Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
            // The popup is 80 pixels narrower than the screen and as tall as its content.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            // A background drawable is set so the focusable PopupWindow can react to outside
            // touches and the back key.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            // The popup's own root view is passed as the anchor; with Gravity.CENTER and zero
            // offsets the popup is centred in the window.
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            btn_tc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    closePopwindow();
                }
            });
            // personId is the picked person's PERSON_ID for PDZY-PD and "" for the other codes. IS_KZ is "1" for PDZY codes, "0" for PLSP
            // codes and "" for PLYS codes. PDZY-TG and PLSP-TG call the same service and differ
            // only in IS_KZ.
            btn_qr.setOnClickListener(new View.OnClickListener() {
                // The confirm button maps the operation code to a service id and an IS_KZ value,
                // then hands off to initIntentData; a code outside the seven cases sends nothing.
                // The popup stays open until the request callback closes it.
                @Override
                public void onClick(View view) {
                    HashMap<String, String> pam = new HashMap<String, String>();
                    switch (oprator) {
                        // If no person was picked, the tag is null and an empty PERSON_ID is sent.
                        // The opinion text is read even though its box is hidden for this code.
                        case "PDZY-PD":
                            //验核派单
                            initIntentData(position, gatejobNo, tv_paidanperson.getTag() == null ? "" : tv_paidanperson.getTag().toString(), et_opinion.getText().toString(),
                                    "disclosureApplyHeadReAppr", oprator, "1");
                            break;
                        case "PDZY-TG":
                            //验核审批通过
                            initIntentData(position, gatejobNo, "", et_opinion.getText().toString(),
                                    "disclosureApplyHeadAppr", oprator, "1");
                            break;
                        case "PDZY-TD":
                            //验核审批退单
                            initIntentData(position, gatejobNo, "", et_opinion.getText().toString(),
                                    "disclosureApplyHeadReRtrn", oprator, "1");
                            break;
                        case "PLYS-TG":
                            //预审审批通过
                            initIntentData(position, gatejobNo, "", et_opinion.getText().toString(),
                                    "disclosureApplyHeadPreAppr", oprator, "");
                            break;
                        case "PLYS-TD":
                            //预审审批退单
                            initIntentData(position, gatejobNo, "", et_opinion.getText().toString(),
                                    "disclosureApplyHeadPreRtrn", oprator, "");
                            break;
                        case "PLSP-TG":
                            //批量审批通过
                            initIntentData(position, gatejobNo, "", et_opinion.getText().toString(),
                                    "disclosureApplyHeadAppr", oprator, "0");
                            break;
                        case "PLSP-TD":
                            //批量审批退单
                            initIntentData(position, gatejobNo, "", et_opinion.getText().toString(),
                                    "disclosureApplyHeadRtrn", oprator, "0");
                            break;
                    }

                }
            });
        }
    }

    /**
     * 关闭当前dialog
     */
    public void closePopwindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Posts a JSON list with an empty GATEJOB_NO to the given service through GetAllJson. On
     * success it takes its picker options from the personList field the adapter already holds, not
     * from the returned result, and it shows the same failure toast when that field is null or the
     * call fails.
     */
    @SuppressWarnings("static-access")
    public void initListeren(final TextView pam, final String serviceId) {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean> list = new ArrayList<ValueBean>();
        list.add(new ValueBean(false, false, "GATEJOB_NO", "", "", ""));
        pa.put("JsonData", JsonDataUtils.analysisData(list));
        GetAllJson userForm = new GetAllJson(AttachmentUtils.mContext, pa, serviceId);
        userForm.setOnDataUserCallbackListener(new OnDataUserCallbackListener() {

            @Override
            public void OnDataUserSuccess(Result result) {
                if (personList == null) {
                    Toast.makeText(context, "获取派单人员失败", Toast.LENGTH_SHORT).show();
                } else {

                    ArrayList<String> options = new ArrayList<String>();
                    for (CheckPerson item : personList) {
                        // Each option is "PERSON_ID|USER_NAME", the key|value form handed to
                        // ToolUtils.popOptionDataKeyValue for the target TextView.
                        options.add(item.getPERSON_ID() + "|" + item.getUSER_NAME());
                    }
                    ToolUtils.popOptionDataKeyValue(pam, context, options);
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                Toast.makeText(context, "获取派单人员失败", Toast.LENGTH_SHORT).show();
            }
        });
        userForm.execute();
    }

    /**
     * Submits one approval-type request for a single application. The fields sent depend on
     * oprType. PDZY-PD sends GATEJOB_NO, IS_KZ, PERSON_ID and APPROVE_COMMENT. PLYS-TG and PLYS-TD
     * send only GATEJOB_NO and APPROVE_COMMENT. Every other code sends GATEJOB_NO, IS_KZ and
     * APPROVE_COMMENT. The position argument is accepted but not used.
     */
    @SuppressWarnings("static-access")
    public void initIntentData(int position, String param, String personId, String approveCommon,
                               String serviceId, final String oprType, final String IS_KZ) {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean> list = new ArrayList<ValueBean>();
        if ("PDZY-PD".equals(oprType)) {
            //验核拍单
            list.add(new ValueBean(false, false, "GATEJOB_NO", param, "", ""));
            list.add(new ValueBean(false, false, "IS_KZ", IS_KZ, "", ""));
            list.add(new ValueBean(false, false, "PERSON_ID", personId, "", ""));
            list.add(new ValueBean(false, false, "APPROVE_COMMENT", approveCommon, "", ""));
        } else if (("PLYS-TG".equals(oprType) || "PLYS-TD".equals(oprType))) {
            //预审通过和退单
            list.add(new ValueBean(false, false, "GATEJOB_NO", param, "", ""));
            list.add(new ValueBean(false, false, "APPROVE_COMMENT", approveCommon, "", ""));
        } else {
            // Example: PLSP-TD for job "A1" with comment "c" sends GATEJOB_NO "A1", IS_KZ "0" and
            // APPROVE_COMMENT "c" to disclosureApplyHeadRtrn.
            list.add(new ValueBean(false, false, "GATEJOB_NO", param, "", ""));
            list.add(new ValueBean(false, false, "IS_KZ", IS_KZ, "", ""));
            list.add(new ValueBean(false, false, "APPROVE_COMMENT", approveCommon, "", ""));
        }
        // The list is serialized with analysisYuYueData, whereas initListeren uses analysisData.
        String jsonData = JsonDataUtils.analysisYuYueData(list);
        pa.put("JsonData", jsonData);
        GetAllJson userForm = new GetAllJson(context, pa, serviceId);
        userForm.setOnDataUserCallbackListener(new OnDataUserCallbackListener() {

            @Override
            public void OnDataUserSuccess(Result result) {
                // The confirm popup must close first, because showResultDialog opens nothing while
                // the slot is still showing.
                closePopwindow();
                // A dispatch result goes to a popup whose close button triggers the refresh. Every
                // other success toasts the server message and refreshes at once, which casts the
                // context to PaiDanZYActivity.
                if ("PDZY-PD".equals(oprType)) {
                    showResultDialog(result.getMessage());
                } else {
                    Toast toast = Toast.makeText(context, result.getMessage(),
                            Toast.LENGTH_SHORT);
                    toast.show();
                    ((PaiDanZYActivity) context).refresh();
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure the popup closes, the list is not refreshed, and the error text from
                // GetAllJson is shown.
                closePopwindow();
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        userForm.execute();
    }

    // 提交资料
    public class GetInfor extends AsyncTask<Void, Void, Boolean> {

        /**
         * The GATEJOB_NO sent; position is stored but never read.
         */
        private int position;
        private String mparam;
        private String personId;
        private String approveCommon;
        private String serviceId;
        private String oprType;
        private String IS_KZ;

        /**
         * Leaves personId null; the payload only includes PERSON_ID for PDZY-PD, so this form
         * suits the other codes.
         */
        GetInfor(int position, String param,
                 String approveCommon, String serviceId, String iprType, String IS_KZ) {
            this.position = position;
            mparam = param;
            this.approveCommon = approveCommon;
            this.serviceId = serviceId;
            this.oprType = iprType;
            this.IS_KZ = IS_KZ;
        }

        GetInfor(int position, String param,
                 String personId, String approveCommon, String serviceId, String iprType, String IS_KZ) {
            this.position = position;
            mparam = param;
            this.personId = personId;
            this.approveCommon = approveCommon;
            this.serviceId = serviceId;
            this.oprType = iprType;
            this.IS_KZ = IS_KZ;
        }


        /**
         * Builds the JSON body by string concatenation and posts it synchronously through DataWare
         * with the current user's token. msg is set from the server message either way, or to a
         * fixed server-error text if anything throws. A failed result and an exception therefore
         * both return false.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess;
            try {
                Map<String, String> pa = new HashMap<String, String>();
                String jsonData;
                // PDZY-PD is the only code that adds PERSON_ID; every code here sends IS_KZ.
                if ("PDZY-PD".equals(oprType)) {
                    jsonData = "{" +
                            "\"GATEJOB_NO\":" + "\"" + mparam + "\"," +
                            "\"IS_KZ\":" + "\"" + IS_KZ + "\"," +
                            "\"PERSON_ID\":" + "\"" + personId + "\"," +
                            "\"APPROVE_COMMENT\":" + "\"" + approveCommon + "\"" +
                            "}";
                } else {
                    jsonData = "{" +
                            "\"GATEJOB_NO\":" + "\"" + mparam + "\"," +
                            "\"IS_KZ\":" + "\"" + IS_KZ + "\"," +
                            "\"APPROVE_COMMENT\":" + "\"" + approveCommon + "\"" +
                            "}";
                }

                pa.put("JsonData", jsonData);
                DataWare dataWare = new DataWare();
                // Runs on the background thread and needs Config.userBean to be non-null; a null
                // user or token ends up in the catch below.
                Result result = dataWare.GetData(context, pa, Config.userBean.getUser().getToken(), serviceId);
                isSuccess = result.getSuccess();
                if (isSuccess) {
                    msg = result.getMessage();
                } else {
                    msg = result.getMessage();
                }
            } catch (Exception e) {
                msg = "服务器异常！";
                isSuccess = false;
                e.printStackTrace();
            }
            return isSuccess;
        }

        /**
         * Runs on the UI thread: it closes the popup, toasts msg, and refreshes the hosting
         * activity only on success.
         */
        @Override
        protected void onPostExecute(final Boolean isSuccess) {
            closePopwindow();
            if (isSuccess) {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.show();
                ((PaiDanZYActivity) context).refresh();
            } else {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * 拍单人获取
     */
    public class GetCheckPerson extends AsyncTask<Void, Void, Boolean> {
        /**
         * The picker field from the confirm popup that opened this task; the chosen option is
         * written back to it.
         */
        private TextView tv_paidanperson;

        GetCheckPerson(TextView tv_paidanperson) {
            this.tv_paidanperson = tv_paidanperson;
        }

        /**
         * Requests disclosureApplyHeadAssignOp with an empty GATEJOB_NO and parses
         * result.getResult() into CheckPerson objects with Gson. The task reports success only
         * when the service succeeds and the list has at least one entry. An empty list, a failed
         * call or any exception returns false.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean ressuccess;
            boolean success = false;
            try {
                Map<String, String> pa = new HashMap<String, String>();
                pa.put("GATEJOB_NO", "");
                Gson gson = new Gson();
                DataWare dataWare = new DataWare();
                Result result = dataWare.GetData(context, pa, Config.userBean.getUser().getToken(),
                        "disclosureApplyHeadAssignOp");
                ressuccess = result.getSuccess();
                if (ressuccess) {
                    // personList is overwritten here, even with null or an empty list, before the
                    // size check. A later failure therefore still replaces the earlier list.
                    personList = gson.fromJson(result.getResult(), new TypeToken<List<CheckPerson>>() {
                    }.getType());
                    if (personList != null && personList.size() > 0)
                        success = true;
                }
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }
            return success;
        }

        /**
         * The progress dialog is dismissed before the result is checked, so it closes on both
         * paths.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
            //关闭进度框
            if (pd != null && pd.isShowing())
                pd.dismiss();
            // With at least one person, the options are offered as "PERSON_ID|USER_NAME" entries
            // for tv_paidanperson; the confirm button later reads that view's tag as PERSON_ID.
            if (success) {
                if (personList == null) {
                    Toast.makeText(context, "获取派单人员失败", Toast.LENGTH_SHORT).show();
                } else {

                    ArrayList<String> options = new ArrayList<String>();
                    for (CheckPerson item : personList) {
                        options.add(item.getPERSON_ID() + "|" + item.getUSER_NAME());
                    }
                    ToolUtils.popOptionDataKeyValue(tv_paidanperson, context, options);
                }
            } else {
                Toast.makeText(context, "获取派单人员失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //提示窗口
    public void showResultDialog(String message) {

        // Shows the server message after a dispatch in the shared popup slot. It opens only when
        // that slot is free, which initIntentData ensures by closing the confirm popup first.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.plfh_paidan_dialog, null);


            TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            Button bt_close = (Button) view.findViewById(R.id.bt_close);

            tv_tips.setText(message);

            // Same size, dimming and centring as the confirm popup in showDialog.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            // Closing the result popup both frees the slot and reloads the list, so the refresh
            // after a dispatch waits for the user.
            bt_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    closePopwindow();
                    ((PaiDanZYActivity) context).refresh();
                }
            });
        }
    }

    /**
     * Caches one row's views; getView stores one instance per inflated row view as that view's
     * tag.
     */
    private class ViewHolder {
        public TextView tv_gatejobNo;
        public TextView tv_contactPerson;
        public TextView tv_tradeName;
        public TextView tv_createDate;
        public TextView tv_stepName;
        public TextView tv_paidanStatus;
        public TextView tv_contactPhone;
        /**
         * Filled from CREDIT_RATING_NAME in getView.
         */
        public TextView tv_creditRatingName;//预核结果

        public Button bt_shenqin;//申请

        public Button bt_paidan;//派单
        public Button bt_shenpi;//审批
        public Button bt_tuidan;//退单

        /**
         * Container for the dispatch and approve/return buttons, shown only for type PDZY.
         */
        public LinearLayout ll_paidan;
        /**
         * Holds bt_tongguo and bt_sptuidan; shown only for type PLSP.
         */
        public LinearLayout ll_shenpi;
        public Button bt_tongguo;//审批通过
        public Button bt_sptuidan;//审批退单

        /**
         * The whole row is clickable and opens the detail screen.
         */
        public LinearLayout ll_item;//底部行

        /**
         * Divider under the row; only type PLCX hides it and changes its margins.
         */
        public View line1;

        /**
         * Holds the pre-review pass and return buttons; shown only for type PLYS.
         */
        public LinearLayout ll_yushen;
        public Button bt_ystongguo;//预申批通过
        public Button bt_ystuidan;//预审退单

    }
}
