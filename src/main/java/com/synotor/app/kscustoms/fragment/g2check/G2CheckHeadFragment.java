/*
 * Shows one inspection-record header (JgHfdHead) as a form, loads its lookup lists, photos and
 * signatures, and sends save, submit and approval requests for it. onCreate reads the header and
 * menuType from the arguments. onCreateView inflates the layout once, starts the two Datahelp
 * lookups, and calls initView, which binds the widgets, fills them from the header, sets
 * editability with setRoleEnable and requests the stored images. Every server call goes through
 * initData, whose callback acts on the service id: it fills the lookup lists, builds the photo and
 * signature grids, or updates LEADER_APPR_STATUS and locks widgets after a submit or approval. The
 * grids use a "******" entry as an add cell that opens the picker or signature screen, and
 * onActivityResult sends each result back to its grid by the returned TAG. What can be edited
 * depends on menuType, the header's LEADER_APPR_STATUS and the logged-in user's role code.
 */
package com.synotor.app.kscustoms.fragment.g2check;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.g2check.QianMinActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.FileInfo;
import com.synotor.app.kscustoms.domain.JgHfdHead;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.photopicker.GridAdapter;
import com.synotor.app.kscustoms.view.photopicker.SelectModel;
import com.synotor.app.kscustoms.view.photopicker.intent.PhotoPickerIntent;
import com.synotor.app.kscustoms.view.photopicker.intent.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验核记录表头信息Fragment
 */
@SuppressLint("ValidFragment")
public class G2CheckHeadFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Inflated layout, kept across view recreation. onCreateView returns it as is when it is
     * already set, so bound widgets and their entered values are reused rather than rebuilt.
     */
    private View rootView;

    /**
     * Check boxes for the codes "1" to "8" of CHECK_POINT. setCheckPoint and getCheckPoint convert
     * between the boxes and the comma-separated string.
     */
    private CheckBox cb_check1, cb_check2, cb_check3, cb_check4, cb_check5, cb_check6, cb_check7, cb_check8;

    /**
     * tv_CHECK_ADDRESS and tv_CHECK_HANDLE_RESULT show a name as text and keep the matching code
     * as the view tag. getSaveData sends the tag, not the text.
     */
    private TextView tv_CHECK_POINT_OTHER, tv_CHECK_ADDRESS, tv_CHECK_HANDLE_RESULT, tv_LEADER_APPR_DATE,
            tv_RECV_ETPS_PHONE;

    /**
     * Date and time displays that the setters fill. They only get a click listener, which opens a
     * picker, when the record is in an editable status.
     */
    private TextView tv_RECV_ETPS_SIGN_DATE, rv_CHECK_TIME;

    /**
     * et_SPLIT_PERCENT_OTHER holds a free split value. onCheckedChanged enables it only while the
     * "other" radio button is checked.
     */
    private EditText et_SPLIT_PERCENT_OTHER, tv_CHECK_REMARK, et_CHECK_DETAIL, et_LEADER_SUGGEST;

    /**
     * Radio groups whose checked button id maps to a short string code in the get/set pairs below.
     */
    private RadioGroup rg_SPLIT_PERCENT, rg_CHECK_RESULT, rg_CHECK_SUGGEST;

    /**
     * pic holds up to PICTURENUM inspection photos. Each gv_sigin grid holds one signature image,
     * told apart by the SIGN1 to SIGN4 tags.
     */
    private GridView pic, gv_sigin1, gv_sigin2, gv_sigin3, gv_sigin4;

    /**
     * Lookup entries in "CODE|NAME" form, filled by the Datahelp responses. They stay null until a
     * response is parsed, and onClick checks for that before opening a chooser.
     */
    private ArrayList<String> checkAddress, checkHandle;

    /**
     * Record being shown. Its LEADER_APPR_STATUS drives every editability check, and it is updated
     * locally after a successful submit or approval.
     */
    private JgHfdHead head;

    /**
     * Only "YHJLD" allows any editing. Any other value, null included, locks the whole form in
     * setRoleEnable.
     */
    private String menuType;

    /**
     * Maximum number of photos. It is also passed as the adapter limit when signature grids are
     * rebuilt in loadSign and loadPictures.
     */
    private static final int PICTURENUM = 6;// 最多放6张照片

    /**
     * Request code for the photo picker. onActivityResult replaces the grid with the selection.
     */
    private static final int REQUEST_CAMERA_CODE = 10;// 选择照片

    /**
     * Request code for the preview screen. It can return a changed list of images.
     */
    private static final int REQUEST_PREVIEW_CODE = 20;// 预览照片

    /**
     * Request code for QianMinActivity. It returns the captured signature list.
     */
    private static final int REQUEST_SIGN = 30;// 签名

    /**
     * Tag of the photo grid. getHash sends the bare passport number as CHECK_NO for it, and
     * LoadImgFile matches photos by that same number.
     */
    private static final String IMG = "IMG";

    /**
     * Signature tags. Each is joined to the passport number with "_" to form the CHECK_NO and
     * BILL_NO of that signature.
     */
    private static final String SIGN1 = "CHECK_PERSON1_SIGN";

    private static final String SIGN2 = "CHECK_PERSON2_SIGN";

    private static final String SIGN3 = "LEADER_APPR_SIGN";

    private static final String SIGN4 = "RECV_ETPS_SIGN";

    /**
     * Confirmation popup, built on the first showDialog call and then reused.
     */
    private  MyPopupWindow mPopupWindow = null;

    private LayoutInflater inflater;

    /**
     * Content view of the popup, kept so later showDialog calls can rebind its confirm button.
     */
    private View view;

    /**
     * Approval area with the pass and return buttons, shown or hidden by setRoleEnable and
     * setAppEnable.
     */
    private LinearLayout ll_appr;

    /**
     * 防双击间隔时间
     */
    public static final long TIME_INTERVAL = 2000;

    /**
     * Time of the last save press that was sent. Presses within TIME_INTERVAL (2000 ms) of it are
     * dropped.
     */
    private long lastClickTime = 0;

    private int REQUEST_CODE_CONTACT = 101;

    /**
     * Stores the record as a Serializable argument and menuType as a string argument, so onCreate
     * can read both back when the system recreates the fragment.
     */
    public static G2CheckHeadFragment newInstance(JgHfdHead head, String menuType) {
        G2CheckHeadFragment fragment = new G2CheckHeadFragment();
        Bundle args = new Bundle();
        args.putSerializable("head", head);
        args.putString("menuType", menuType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no arguments both fields are null, and initView then returns without binding any
        // widget.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            head = (JgHfdHead) getArguments().getSerializable("head");
            menuType = getArguments().getString("menuType");
        } else {
            head = null;
            menuType = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A second onCreateView call, after the view was destroyed but the fragment kept, returns
        // the cached view. This skips the lookups and the image load.
        if (rootView != null) {
            // 说明Fragment被销毁过,但是页面数据不用变化所以直接返回rootView
            return rootView;
        }

        this.inflater = inflater;
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.app_fragment_g2_check_head, container, false);
        // Both lookups use the Datahelp service. The callback tells them apart by the QueryType in
        // the request JSON and applies the parsed list to widgets that initView binds.
        initData("Datahelp", getBaseParaCheckHandleResult());// 获取验核处置结果、验核地点数据
        initData("Datahelp", getBaseParaCheckAddress());
        // initView also sends the LoadImgFile request as its last step, after all widgets are
        // bound and locked.
        initView();

        return rootView;
    }

    private void initView() {

        // Without a record nothing is bound, so widget fields stay null and no image request is
        // sent.
        if (head == null) {
            return;
        }

        // 检验要素
        cb_check1 = (CheckBox) rootView.findViewById(R.id.cb_check1);
        cb_check2 = (CheckBox) rootView.findViewById(R.id.cb_check2);
        cb_check3 = (CheckBox) rootView.findViewById(R.id.cb_check3);
        cb_check4 = (CheckBox) rootView.findViewById(R.id.cb_check4);
        cb_check5 = (CheckBox) rootView.findViewById(R.id.cb_check5);
        cb_check6 = (CheckBox) rootView.findViewById(R.id.cb_check6);
        cb_check7 = (CheckBox) rootView.findViewById(R.id.cb_check7);
        cb_check8 = (CheckBox) rootView.findViewById(R.id.cb_check8);
        tv_CHECK_POINT_OTHER = (TextView) rootView.findViewById(R.id.tv_CHECK_POINT_OTHER);

        // 拆开比例
        rg_SPLIT_PERCENT = (RadioGroup) rootView.findViewById(R.id.rg_SPLIT_PERCENT);
        rg_SPLIT_PERCENT.setOnCheckedChangeListener(this);
        et_SPLIT_PERCENT_OTHER = (EditText) rootView.findViewById(R.id.et_SPLIT_PERCENT_OTHER);

        // 验核情况说明
        tv_CHECK_REMARK = (EditText) rootView.findViewById(R.id.tv_CHECK_REMARK);

        // 验核结果
        rg_CHECK_RESULT = (RadioGroup) rootView.findViewById(R.id.rg_CHECK_RESULT);
        // 处理意见
        rg_CHECK_SUGGEST = (RadioGroup) rootView.findViewById(R.id.rg_CHECK_SUGGEST);
        // 验核时间
        rv_CHECK_TIME = (TextView) rootView.findViewById(R.id.rv_CHECK_TIME);
        // 验核地点
        tv_CHECK_ADDRESS = (TextView) rootView.findViewById(R.id.tv_CHECK_ADDRESS);
        // 验核过程记录
        et_CHECK_DETAIL = (EditText) rootView.findViewById(R.id.et_CHECK_DETAIL);
        // 验核处置结果
        tv_CHECK_HANDLE_RESULT = (TextView) rootView.findViewById(R.id.tv_CHECK_HANDLE_RESULT);
        // 领导审批日期
        tv_LEADER_APPR_DATE = (TextView) rootView.findViewById(R.id.tv_LEADER_APPR_DATE);
        // 收发货人电话号码
        tv_RECV_ETPS_PHONE = (TextView) rootView.findViewById(R.id.tv_RECV_ETPS_PHONE);
        // 收发货人签名日期
        tv_RECV_ETPS_SIGN_DATE = (TextView) rootView.findViewById(R.id.tv_RECV_ETPS_SIGN_DATE);
        // 领导审批意见
        et_LEADER_SUGGEST = (EditText) rootView.findViewById(R.id.et_LEADER_SUGGEST);

        /************** (固定)验核过程中的相关图片 ***************/
        rootView.findViewById(R.id.btn_qx).setOnClickListener(this);
        rootView.findViewById(R.id.bt_qr).setOnClickListener(this);
        pic = (GridView) rootView.findViewById(R.id.pic);

        /************** (固定)关员、领导和收发货人签名相关图片 ***************/
        gv_sigin1 = (GridView) rootView.findViewById(R.id.gv_sigin1);
        gv_sigin2 = (GridView) rootView.findViewById(R.id.gv_sign2);
        gv_sigin3 = (GridView) rootView.findViewById(R.id.gv_sign3);

        gv_sigin4 = (GridView) rootView.findViewById(R.id.gv_sign4);

        ll_appr = (LinearLayout) rootView.findViewById(R.id.ll_appr);
        rootView.findViewById(R.id.btn_tg).setOnClickListener(this);
        rootView.findViewById(R.id.btn_th).setOnClickListener(this);

        // Names are comma-separated. For example, "A,B" gives labels "A签名" and "B签名". "A" gives
        // "A签名" and the default second label. An empty name splits to a single "" and gives the
        // default first label.
        String[] checkPersons = head.getCHECK_PERSON_NAME().split(",");
        ((TextView) rootView.findViewById(R.id.tv_checkPerson1))
                .setText(checkPersons[0].equals("") ? "关员1签名" : checkPersons[0] + "签名");
        ((TextView) rootView.findViewById(R.id.tv_checkPerson2))
                .setText(checkPersons.length > 1 ? checkPersons[1] + "签名" : "关员2签名");

        // Values are filled before setRoleEnable so locking applies to the loaded content. The
        // handle result is not set here; it is filled when its Datahelp response arrives.
        setCheckPoint(head.getCHECK_POINT());
        setSplitPercent(head.getSPLIT_PERCENT());
        tv_CHECK_POINT_OTHER.setText(head.getCHECK_POINT_OTHER());
        tv_CHECK_REMARK.setText(head.getCHECK_REMARK());
        setCheckResult(head.getCHECK_RESULT());
        setCheckSuggest(head.getCHECK_SUGGEST());
        setCheckTime(head.getCHECK_TIME());
        setCheckAddress(head.getCHECK_ADDRESS());
        et_CHECK_DETAIL.setText(head.getCHECK_DETAIL());
        et_LEADER_SUGGEST.setText(head.getLEADER_SUGGEST());

        setLeaderApprDate(head.getLEADER_APPR_DATE());
        tv_RECV_ETPS_PHONE.setText(head.getRECV_ETPS_PHONE());
        setRecvEtpsSignDate(head.getRECV_ETPS_SIGN_DATE());

        // Runs after every value is set, so the hint clearing and click locking act on the final
        // content.
        setRoleEnable();

        // UI显示后
        initData("LoadImgFile", getPictureDataPara());

    }

    /**
     * 设置验核要素数据 比如:1,2,3
     */
    private void setCheckPoint(String checkPoint) {
        // An empty or null value leaves every box unchecked.
        if (ToolUtils.isNullOrEmpty(checkPoint)) {
            return;
        }
        // Each comma-separated part is matched exactly. For example, "1,3,9" checks cb_check1 and
        // cb_check3 and ignores "9". A part with spaces such as " 2" matches nothing.
        String[] checkPointList = checkPoint.split(",");
        for (String point : checkPointList) {
            if ("1".equals(point)) {
                cb_check1.setChecked(true);
            } else if ("2".equals(point)) {
                cb_check2.setChecked(true);
            } else if ("3".equals(point)) {
                cb_check3.setChecked(true);
            } else if ("4".equals(point)) {
                cb_check4.setChecked(true);
            } else if ("5".equals(point)) {
                cb_check5.setChecked(true);
            } else if ("6".equals(point)) {
                cb_check6.setChecked(true);
            } else if ("7".equals(point)) {
                cb_check7.setChecked(true);
            } else if ("8".equals(point)) {
                cb_check8.setChecked(true);
            }
        }
    }

    /**
     * 得到选中的验核要素的字符串 比如1,2,3,4,5,6
     */
    private String getCheckPoint() {
        // Appends "n," for each checked box in order 1 to 8, then trims the last comma. For
        // example, boxes 2 and 5 give "2,5," and then "2,5". No checked box gives "".
        String checkPoint = "";
        if (cb_check1.isChecked()) {
            checkPoint += "1,";
        }
        if (cb_check2.isChecked()) {
            checkPoint += "2,";
        }
        if (cb_check3.isChecked()) {
            checkPoint += "3,";
        }
        if (cb_check4.isChecked()) {
            checkPoint += "4,";
        }
        if (cb_check5.isChecked()) {
            checkPoint += "5,";
        }
        if (cb_check6.isChecked()) {
            checkPoint += "6,";
        }
        if (cb_check7.isChecked()) {
            checkPoint += "7,";
        }
        if (cb_check8.isChecked()) {
            checkPoint += "8,";
        }
        // Guards the trim. An empty string has no comma, and substring(0, -1) would throw.
        if (checkPoint.contains(",")) {
            checkPoint = checkPoint.substring(0, checkPoint.lastIndexOf(","));
        }
        return checkPoint;
    }

    /**
     * 设置拆开比例
     */
    private void setSplitPercent(String splitPercent) {
        // Empty leaves the group unchecked, so getSplitPercent returns "" until the user picks a
        // value.
        if (ToolUtils.isNullOrEmpty(splitPercent)) {
            return;
        }
        // Only "3", "5" and "10" map to fixed buttons. Any other value, for example "7.5", checks
        // the other button and is shown in the edit box.
        if ("3".equals(splitPercent)) {
            rg_SPLIT_PERCENT.check(R.id.rb_SPLIT_PERCENT3);// 3%
        } else if ("5".equals(splitPercent)) {
            rg_SPLIT_PERCENT.check(R.id.rb_SPLIT_PERCENT5);// 5%
        } else if ("10".equals(splitPercent)) {
            rg_SPLIT_PERCENT.check(R.id.rb_SPLIT_PERCENT10);// 10%
        } else {
            // Checking this button fires onCheckedChanged, which enables the box before setText
            // fills it.
            rg_SPLIT_PERCENT.check(R.id.rb_SPLIT_PERCENT_OTHER);// 其他
            et_SPLIT_PERCENT_OTHER.setText(splitPercent);
        }
    }

    /**
     * 得到拆开比例
     */
    private String getSplitPercent() {
        String splitPecent = "";
        // Any checked id other than the three fixed ones falls back to the text box. An empty box
        // gives "", which checkSaveForm rejects.
        if (rg_SPLIT_PERCENT.getCheckedRadioButtonId() == R.id.rb_SPLIT_PERCENT3) {
            splitPecent = "3";// 3%
        } else if (rg_SPLIT_PERCENT.getCheckedRadioButtonId() == R.id.rb_SPLIT_PERCENT5) {
            splitPecent = "5";// 5%
        } else if (rg_SPLIT_PERCENT.getCheckedRadioButtonId() == R.id.rb_SPLIT_PERCENT10) {
            splitPecent = "10";// 10%
        } else if (!ToolUtils.isNullOrEmpty(et_SPLIT_PERCENT_OTHER.getText().toString())) {
            splitPecent = et_SPLIT_PERCENT_OTHER.getText().toString();// 其他
        }
        return splitPecent;
    }

    /**
     * 设置验核结果
     */
    private void setCheckResult(String checkResult) {
        // Values other than "1" and "0" leave the group unchecked, so getCheckResult returns ""
        // until the user picks.
        if (ToolUtils.isNullOrEmpty(checkResult)) {
            return;
        }
        if ("1".equals(checkResult)) {
            rg_CHECK_RESULT.check(R.id.rb_CHECK_RESULT_1);
        } else if ("0".equals(checkResult)) {
            rg_CHECK_RESULT.check(R.id.rb_CHECK_RESULT_0);
        }
    }


    /**
     * 得到验核结果
     */
    private String getCheckResult() {
        String checkResult = "";
        // Reverse of setCheckResult. Nothing checked gives "".
        if (rg_CHECK_RESULT.getCheckedRadioButtonId() == R.id.rb_CHECK_RESULT_0) {
            checkResult = "0";
        } else if (rg_CHECK_RESULT.getCheckedRadioButtonId() == R.id.rb_CHECK_RESULT_1) {
            checkResult = "1";
        }
        return checkResult;
    }

    /**
     * 设置处理意见
     */
    private void setCheckSuggest(String checkSuggest) {
        // Same mapping as setCheckResult, on the suggestion group.
        if (ToolUtils.isNullOrEmpty(checkSuggest)) {
            return;
        }
        if ("1".equals(checkSuggest)) {
            rg_CHECK_SUGGEST.check(R.id.rb_CHECK_SUGGEST_1);
        } else if ("0".equals(checkSuggest)) {
            rg_CHECK_SUGGEST.check(R.id.rb_CHECK_SUGGEST_0);
        }
    }

    /**
     * 得到处理意见
     */
    private String getCheckSuggest() {
        String checkSuggest = "";
        // Nothing checked gives "", which checkSaveForm reports as a missing suggestion.
        if (rg_CHECK_SUGGEST.getCheckedRadioButtonId() == R.id.rb_CHECK_SUGGEST_0) {
            checkSuggest = "0";
        } else if (rg_CHECK_SUGGEST.getCheckedRadioButtonId() == R.id.rb_CHECK_SUGGEST_1) {
            checkSuggest = "1";
        }
        return checkSuggest;
    }

    /**
     * 设置验核时间
     */
    private void setCheckTime(String checkTime) {
        // Statuses "10" and "30" are the editable ones for the form. Any other status, null
        // included, only shows the stored value.
        if (!"10".equals(head.getLEADER_APPR_STATUS()) && !"30".equals(head.getLEADER_APPR_STATUS())) {
            rv_CHECK_TIME.setText(checkTime);
        } else {
            // The click listener is attached only here, so in other statuses tapping the row does
            // nothing. An empty stored time defaults to ToolUtils.getDate().
            rootView.findViewById(R.id.ll_CHECK_TIME).setOnClickListener(this);
            if (ToolUtils.isNullOrEmpty(checkTime)) {
                rv_CHECK_TIME.setText(ToolUtils.getDate());
            } else {
                rv_CHECK_TIME.setText(checkTime);
            }
        }
    }

    /**
     * 设置验核地点
     */
    private void setCheckAddress(String checkAddress) {
        // The value is "CODE|NAME". For example, "03|X" shows "X" and tags "03", while a value
        // without "|" is used as both. The pipe is escaped because split takes a regex and a bare
        // "|" would split around empty matches.
        if (!"10".equals(head.getLEADER_APPR_STATUS()) && !"30".equals(head.getLEADER_APPR_STATUS())) {
            String[] result = checkAddress.split("\\|");
            tv_CHECK_ADDRESS.setText(result.length > 1 ? result[1] : result[0]);// 得到需要的数据
            tv_CHECK_ADDRESS.setTag(result[0]);// 得到需要的编码
        } else {
            rootView.findViewById(R.id.ll_CHECK_ADDRESS).setOnClickListener(this);
            // An empty value clears the text but leaves any earlier tag. This method runs first
            // with the header's raw code from initView, then with the matched "CODE|NAME" from the
            // address lookup, or "" when no entry matched.
            if (ToolUtils.isNullOrEmpty(checkAddress)) {
                tv_CHECK_ADDRESS.setText("");
            } else {
                String[] result = checkAddress.split("\\|");
                tv_CHECK_ADDRESS.setText(result.length > 1 ? result[1] : result[0]);// 得到需要的数据
                tv_CHECK_ADDRESS.setTag(result[0]);// 得到需要的编码
            }
        }
    }

    /**
     * 设置验核处置结果
     */
    private void setCheckHandleResult(String checkHandleResult) {
        // Called only from the handle-result lookup callback, with the matched "CODE|NAME" or "".
        // Outside the editable statuses, "" splits to a single "" and leaves both text and tag
        // empty.
        if (!"10".equals(head.getLEADER_APPR_STATUS()) && !"30".equals(head.getLEADER_APPR_STATUS())) {
            String[] result = checkHandleResult.split("\\|");
            tv_CHECK_HANDLE_RESULT.setText(result.length > 1 ? result[1] : result[0]);// 得到需要的数据
            tv_CHECK_HANDLE_RESULT.setTag(result[0]);// 得到需要的编码
        } else {
            rootView.findViewById(R.id.ll_CHECK_HANDLE_RESULT).setOnClickListener(this);
            // With no match in an editable status, the form defaults to "正常放行" with code "01", so
            // a new record gets a value that checkSaveForm accepts.
            if (ToolUtils.isNullOrEmpty(checkHandleResult)) {
                tv_CHECK_HANDLE_RESULT.setText("正常放行");
                tv_CHECK_HANDLE_RESULT.setTag("01");
            } else {
                String[] result = checkHandleResult.split("\\|");
                tv_CHECK_HANDLE_RESULT.setText(result.length > 1 ? result[1] : result[0]);// 得到需要的数据
                tv_CHECK_HANDLE_RESULT.setTag(result[0]);// 得到需要的编码
            }

        }
    }

    /**
     * 设置收发货人签名日期
     */
    private void setRecvEtpsSignDate(String recvEtpsSignDate) {
        // Same pattern as setCheckTime, but the row opens a date picker rather than a time picker
        // (see onClick).
        if (!"10".equals(head.getLEADER_APPR_STATUS()) && !"30".equals(head.getLEADER_APPR_STATUS())) {
            tv_RECV_ETPS_SIGN_DATE.setText(recvEtpsSignDate);
        } else {
            rootView.findViewById(R.id.ll_RECV_ETPS_SIGN_DATE).setOnClickListener(this);
            if (ToolUtils.isNullOrEmpty(recvEtpsSignDate)) {
                tv_RECV_ETPS_SIGN_DATE.setText(ToolUtils.getDate());
            } else {
                tv_RECV_ETPS_SIGN_DATE.setText(recvEtpsSignDate);
            }
        }
    }

    /**
     * 设置领导审批日期
     */
    private void setLeaderApprDate(String leaderApprDate) {
        // The leader date is editable only in status "20", the status where setRoleEnable shows
        // the approval area for menu "YHJLD". An empty date then defaults to today.
        if ("20".equals(head.getLEADER_APPR_STATUS())) {
            rootView.findViewById(R.id.ll_LEADER_APPR_DATE).setOnClickListener(this);
            if (ToolUtils.isNullOrEmpty(leaderApprDate)) {
                tv_LEADER_APPR_DATE.setText(ToolUtils.getDate());
            } else {
                tv_LEADER_APPR_DATE.setText(leaderApprDate);
            }
        } else {
            tv_LEADER_APPR_DATE.setText(leaderApprDate);
        }
    }

    /**
     * 设置验核图片
     */
    private void setPic(ArrayList<String> picList) {
        // Three columns, and the adapter limits the grid to PICTURENUM entries.
        pic.setNumColumns(3);
        if ("YHJLD".equals(menuType)) {
            // For menu "YHJLD", the add cell is appended when canSelectPicMore returns false, that
            // is, when the role is not RL_ZH_CYKZ and the status is not "20". Otherwise the grid
            // holds only the loaded images.
            if (!canSelectPicMore()) {
                picList.add("******");
            }
        }
        // The adapter keeps the list and the IMG tag. Later code reads both back through getData
        // and getTag.
        GridAdapter gvAdapter1 = new GridAdapter(getActivity(), picList, IMG, PICTURENUM);
        pic.setAdapter(gvAdapter1);
        pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap goes to selectPicture, which tells the add cell from a real image.
                selectPicture(parent, position);
            }
        });
    }

    /**
     * 签名数据
     */
    private void setSign(GridView gv, ArrayList<String> sign, String tag) {
        // Signature grids show one image per row, and the adapter limit is 1.
        gv.setNumColumns(1);
        if ("YHJLD".equals(menuType)) {
            // The add cell is appended when canSelectSignMore returns false for this tag. Loaded
            // signatures are kept as they are.
            if (!canSelectSignMore(tag)) {
                sign.add("******");
            }
        }

        GridAdapter signAdapter1 = new GridAdapter(getActivity(), sign, tag, 1);
        gv.setAdapter(signAdapter1);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The third argument is passed as false for every signature grid.
                selectSign(parent, position, false);
            }
        });
    }

    /**
     * 控制加载相片数量
     */
    public void loadPictures(ArrayList<String> url, GridView gv, String tag, boolean isEnable) {
        // ArrayList.remove(Object) drops only the first marker. Because this method and loadSign
        // never leave more than one, the list never ends up with a duplicate add cell.
        if (url.contains("******")) {// 先移除标识,会一起重新添加
            url.remove("******");
        }
        // Passing false appends the add cell whatever the count is. The picker and signature
        // results pass false or a size check, and the post-submit reload passes true to drop it.
        if (!isEnable) {
            url.add("******");// 还能继续添加
        }
        GridAdapter adapter = new GridAdapter(getActivity(), url, tag, PICTURENUM);
        gv.setAdapter(adapter);
    }

    /**
     * 控制加载签名数量
     */
    public void loadSign(ArrayList<String> url, GridView gv, String tag, boolean isEnable) {
        if (url.contains("******")) {// 先移除标识,会一起重新添加
            url.remove("******");
        }
        // A marker is added only to an empty list, so a signature grid shows either its image or
        // the add cell. For example, deleting the only signature in preview while
        // canSelectSignMore is false brings the add cell back.
        if (!isEnable && url.size() == 0) {
            url.add("******");// 还能继续添加
        }
        // Rebuilt with the PICTURENUM limit rather than the limit of 1 used by setSign.
        GridAdapter adapter = new GridAdapter(getActivity(), url, tag, PICTURENUM);
        gv.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Button and row ids registered in initView and the set* methods. Rows only reach this
        // method in the statuses where their listener was attached.
        switch (view.getId()) {
            case R.id.btn_qx:
                // Save skips checkSaveForm and sends at once, guarded only by the 2000 ms
                // double-tap check. lastClickTime moves only when a request is actually sent.
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastClickTime > TIME_INTERVAL) {
                    initData("ZhcyHfdHeadCheckSave", getSaveData());// 保存
                    lastClickTime = nowTime;
                }
                break;
            case R.id.bt_qr:

                // checkSaveForm returns true on the first error after showing its toast. So the
                // submit popup opens only for a complete form, and its confirm button sends
                // ZhcyHfdHeadCheckDecl.
                if (!checkSaveForm()) {
                    showDialog("ZhcyHfdHeadCheckDecl", getSaveData());
                }
                break;
            case R.id.btn_tg:
                // Pass sends status "90" with no opinion check. Return, below, sends "30" and
                // first requires a non-empty opinion.
                showDialog("ZhcyHfdHeadCheckAppr", getApprData("90"));
                break;
            case R.id.btn_th:
                if (!checkAppForm()) {
                    showDialog("ZhcyHfdHeadCheckAppr", getApprData("30"));
                }
                break;
            case R.id.ll_CHECK_ADDRESS:// 验核地点
                // The list stays null or empty when the address lookup failed or has not answered,
                // so the chooser is not opened on no data.
                if (checkAddress == null || checkAddress.size() == 0) {
                    showToast("获取数据失败");
                } else {
                    ToolUtils.popOptionDataKeyValue(tv_CHECK_ADDRESS, getActivity(), checkAddress);
                }
                break;
            case R.id.ll_CHECK_HANDLE_RESULT:// 验核处置结果
                // Same guard for the handle-result lookup list.
                if (checkHandle == null || checkHandle.size() == 0) {
                    showToast("获取数据失败");
                } else {
                    ToolUtils.popOptionDataKeyValue(tv_CHECK_HANDLE_RESULT, getActivity(), checkHandle);
                }
                break;
            case R.id.ll_CHECK_TIME:// 验核时间
                // Time picker for the check time. The signature date below uses the date picker.
                ToolUtils.popTime(rv_CHECK_TIME, getActivity());
                break;
            case R.id.ll_LEADER_APPR_DATE:// 领导审批日期
                ToolUtils.popTime(tv_LEADER_APPR_DATE, getActivity());
                break;
            case R.id.ll_RECV_ETPS_SIGN_DATE:// 收发货人签名日期
                ToolUtils.popDate(tv_RECV_ETPS_SIGN_DATE, getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result, before the resultCode check.
        System.out.println("看下选择图片后是否返回数据：" + requestCode + ";resultCode:" + resultCode + ";data:" + data);
        // Only RESULT_OK results are handled. A cancelled pick or signature leaves the grid
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = null;
            // The returned TAG names the grid that started the request. Any tag other than IMG,
            // SIGN1, SIGN2 or SIGN3 falls through to gv_sigin4.
            String viewTag = data.getStringExtra("TAG");// 得到带回的View的Tag
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker returns the whole selection, which replaces the grid content.
                    // false always appends the add cell after it.
                    paths = data.getStringArrayListExtra("select_result");
                    if (IMG.equals(viewTag)) {
                        loadPictures(paths, pic, viewTag, false);
                    } else if (SIGN1.equals(viewTag)) {
                        loadPictures(paths, gv_sigin1, viewTag, false);
                    } else if (SIGN2.equals(viewTag)) {
                        loadPictures(paths, gv_sigin2, viewTag, false);
                    } else if (SIGN3.equals(viewTag)) {// 领导审批
                        loadPictures(paths, gv_sigin3, viewTag, false);
                    } else {// 收发货人签名
                        loadPictures(paths, gv_sigin4, viewTag, false);
                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    // The preview can return a shortened list. Photos and signatures are rebuilt
                    // with the same permission checks setPic and setSign use, so the add cell
                    // comes back in the same cases.
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    if (IMG.equals(viewTag)) {
                        loadPictures(ListExtra, pic, viewTag, canSelectPicMore());
                    } else if (SIGN1.equals(viewTag)) {
                        loadSign(ListExtra, gv_sigin1, viewTag, canSelectSignMore(viewTag));
                    } else if (SIGN2.equals(viewTag)) {
                        loadSign(ListExtra, gv_sigin2, viewTag, canSelectSignMore(viewTag));
                    } else if (SIGN3.equals(viewTag)) {
                        loadSign(ListExtra, gv_sigin3, viewTag, canSelectSignMore(viewTag));
                    } else {
                        loadSign(ListExtra, gv_sigin4, viewTag, canSelectSignMore(viewTag));
                    }
                    break;
                case REQUEST_SIGN:// 签名后返回

                    // The signature screen returns its list under "preview_result". A non-empty
                    // list passes true, so no add cell is shown. An empty list passes false and
                    // keeps the add cell.
                    ArrayList<String> listSign = data.getStringArrayListExtra("preview_result");
                    if (SIGN1.equals(viewTag)) {
                        loadPictures(listSign, gv_sigin1, viewTag, listSign.size() != 0);
                    } else if (SIGN2.equals(viewTag)) {
                        loadPictures(listSign, gv_sigin2, viewTag, listSign.size() != 0);
                    } else if (SIGN3.equals(viewTag)) {
                        loadPictures(listSign, gv_sigin3, viewTag, listSign.size() != 0);
                    } else {
                        loadPictures(listSign, gv_sigin4, viewTag, listSign.size() != 0);
                    }
                    break;
            }
        }
    }

    public void selectPicture(AdapterView<?> parent, int position) {
        // The adapter's list is what the grid shows, marker included, and it is passed to the
        // picker or preview as the current paths.
        GridAdapter ga = (GridAdapter) parent.getAdapter();
        ArrayList<String> paths = ga.getData();
        String imgs = (String) parent.getItemAtPosition(position);

        // 判断是否是最后一个
        if ("******".equals(imgs)) {
            // 未压缩时只能传一张
            PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
            // The picker may select up to PICTURENUM images only when Config.isCompressedPicture
            // is set. Otherwise one image is picked per visit.
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true); // 是否显示拍照
            if (Config.isCompressedPicture) {
                intent.setMaxTotal(PICTURENUM);
            } else {
                intent.setMaxTotal(1); // 最多选择照片数量
            }
            intent.setSelectedPaths(paths); // 已选中的照片地址， 用于回显选中状态
            // The tag map built by getHash travels with the request so the result can be routed to
            // this grid.
            intent.setTag(getHash(ga));
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        } else {
            // The preview gets the "menu_look" menu when canSelectPicMore returns true, and no
            // menu otherwise.
            if (canSelectPicMore()) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(this.getActivity());
                intent.setCurrentItem(position);
                intent.setPhotoPaths(paths);
                intent.setMenu("menu_look");
                intent.setTag(getHash(ga));
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            } else {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(this.getActivity());
                intent.setCurrentItem(position);
                intent.setPhotoPaths(paths);
                intent.setTag(getHash(ga));
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        }
    }

    public void selectSign(AdapterView<?> parent, int position, boolean isKeZhang) {
        // Same split as selectPicture. The add cell opens QianMinActivity with the tag map as the
        // "TAG" extra, and an image opens the preview.
        GridAdapter ga = (GridAdapter) parent.getAdapter();
        ArrayList<String> paths = ga.getData();
        String imgs = (String) parent.getItemAtPosition(position);
        // 判断是否是最后一个
        if ("******".equals(imgs)) {
            Intent intent = new Intent();
            intent.putExtra("TAG", getHash(ga));// 要带回TAG标签
            intent.setClass(getActivity(), QianMinActivity.class);
            startActivityForResult(intent, REQUEST_SIGN);
        } else {
            PhotoPreviewIntent intent = new PhotoPreviewIntent(this.getActivity());
            intent.setCurrentItem(position);
            intent.setPhotoPaths(paths);
            // The "menu_look" menu is set only when canSelectSignMore returns true for this grid's
            // tag.
            if (canSelectSignMore(ga.getTag())) {
                intent.setMenu("menu_look");
            }
            intent.setTag(getHash(ga));
            startActivityForResult(intent, REQUEST_PREVIEW_CODE);
        }
    }

    /**
     * 判断关员还可不可以继续添加照片
     */
    private boolean canSelectPicMore() {
        // True for role code RL_ZH_CYKZ in any status, or for any role while the record is in
        // status "20". Config.userBean must already be loaded.
        return "RL_ZH_CYKZ".equals(Config.userBean.getUserConfig().getROLECODE())
                || ("20".equals(head.getLEADER_APPR_STATUS()));
    }

    /**
     * 判断关员还可不可以继续添加签名
     */
    private boolean canSelectSignMore(String tag) {
        // Leader signature (SIGN3): role RL_ZH_CYKZ gives true except in status "20", and other
        // roles always get true. Other tags: role RL_ZH_CYKZ gives true, other roles get true only
        // in status "20" or "90". For example, another role at status "10" with SIGN1 gets false,
        // so setSign adds the add cell.
        boolean result = false;
        if (SIGN3.equals(tag)) {// 领导审批人签名
            if ("RL_ZH_CYKZ".equals(Config.userBean.getUserConfig().getROLECODE())) {
                // 20待领导审批,30领导退回,90领导通过
                result = !"20".equals(head.getLEADER_APPR_STATUS());
            } else {
                result = true;
            }
        } else {
            if ("RL_ZH_CYKZ".equals(Config.userBean.getUserConfig().getROLECODE())) {
                result = true;
            } else if ("20".equals(head.getLEADER_APPR_STATUS()) || "90".equals(head.getLEADER_APPR_STATUS())) {
                result = true;
            }
        }
        return result;
    }

    // 产生Tag到photoTag里面
    private HashMap<String, String> getHash(GridAdapter ga) {
        // For passport number "P1" and tag SIGN1, CHECK_NO is "P1_CHECK_PERSON1_SIGN". LoadImgFile
        // matches BILL_NO against the same format.
        HashMap<String, String> hash = new HashMap<String, String>();
        hash.put("TAG", ga.getTag());
        if (IMG.equals(ga.getTag())) {
            hash.put("CHECK_NO", head.getPASSPORT_NO());
        } else {
            hash.put("CHECK_NO", head.getPASSPORT_NO() + "_" + ga.getTag());// 签名数据
        }
        return hash;
    }

    private void showToast(String msg) {
        // Uses getActivity(), so it is meant for calls while the fragment is attached.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化弹窗
     */
    public void showDialog(final String serviceId, final JSONObject json) {
        // The popup is built once and reused. Later calls reshow it if it is hidden, and their
        // confirm button sends their own service and data.
        if (mPopupWindow == null) {
            // The popup is built once and reused. Later calls reshow it if it is hidden, its
            // confirm button sending their own service and data.
            view = ((LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.confirm_dialog, null);
            // The opinion input is hidden and the tips area shown, so the dialog only asks for
            // confirmation.
            view.findViewById(R.id.et_opinion).setVisibility(View.GONE);
            view.findViewById(R.id.ll_tips).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_opinion).setVisibility(View.GONE);
            // 确认按钮
            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            // 退出按钮
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);

            // Width is the screen width minus 80 px, and height wraps the content.
            mPopupWindow = new MyPopupWindow(view,
                    ScreenUtils.getScreenWidth(getActivity()) - 80, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setDarkStyle(-1);
            // 设置背景变暗的颜色色值
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            // Only the first call shows the popup here. Later calls use the branch below.
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            btn_tc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel only hides the popup, which is kept for the next showDialog.
                    closePopwindow();

                }
            });
            btn_qr.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // initData closes the popup first, then sends the request.
                    initData(serviceId, json);
                }
            });
        } else {
            // The listener is replaced so confirm sends the service and JSON of this call. The
            // JSON was built when the dialog opened, so edits made while it is open are not sent.
            view.findViewById(R.id.btn_qr).setOnClickListener(v -> initData(serviceId, json));
            // Avoids showing a second time while the popup is already visible.
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * 关闭popwindow
     */
    public void closePopwindow() {
        // Safe to call before any popup exists. initData calls it on every request.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    // 设置RadioGroup内的选项不可点击
    private void setRadioGroupEnable(RadioGroup rp) {
        // ViewGroup.setEnabled does not reach the children, so each button is made unclickable one
        // by one.
        for (int i = 0; i < rp.getChildCount(); i++) {
            rp.getChildAt(i).setClickable(false);
        }
    }

    /**
     * 错误表单校验
     */
    private boolean checkSaveForm() {
        // Checks run in the form's order and stop at the first failure, which gets the only toast.
        if (ToolUtils.isNullOrEmpty(getCheckPoint())) {
            showToast("请选择查验要素");
            return true;
        }
        if (ToolUtils.isNullOrEmpty(getSplitPercent())) {
            showToast("请选择拆开比例");
            return true;
        }
        // The other value must parse as a number no greater than 100. For example, "150" is
        // rejected, "12.5" passes and "abc" gives the format message. After a fixed button is
        // chosen, onCheckedChanged has emptied this box, so the check is skipped.
        if (!ToolUtils.isNullOrEmpty(et_SPLIT_PERCENT_OTHER.getText().toString())) {
            try {
                if (Double.parseDouble(et_SPLIT_PERCENT_OTHER.getText().toString()) > 100) {
                    showToast("拆开比例不能大于100");
                    return true;
                }
            } catch (NumberFormatException e) {
                showToast("请输入正确的拆开比例");
                return true;
            }
        }
        if (ToolUtils.isNullOrEmpty(getCheckResult())) {
            showToast("请选择验核结果");
            return true;
        }
        if (ToolUtils.isNullOrEmpty(getCheckSuggest())) {
            showToast("请选择处理意见");
            return true;
        }
        // Checks the shown text, not the tag. Address and handle result below are checked the same
        // way.
        if (ToolUtils.isNullOrEmpty(rv_CHECK_TIME.getText().toString())) {
            showToast("请选择验核时间");
            return true;
        }
        if (ToolUtils.isNullOrEmpty(tv_CHECK_ADDRESS.getText().toString())) {
            showToast("请选择验核地点");
            return true;
        }
        if (ToolUtils.isNullOrEmpty(et_CHECK_DETAIL.getText().toString())) {
            showToast("请填写验核过程记录");
            return true;
        }
        if (ToolUtils.isNullOrEmpty(tv_CHECK_HANDLE_RESULT.getText().toString())) {
            showToast("请选择处置结果");
            return true;
        }
        if (ToolUtils.isNullOrEmpty(tv_RECV_ETPS_PHONE.getText().toString())) {
            showToast("请填写收发货人电话号码");
            return true;
        }
        if (ToolUtils.isNullOrEmpty(tv_RECV_ETPS_SIGN_DATE.getText().toString())) {
            showToast("请选择收发货人签名日期");
            return true;
        }

        // 查验图片
        ArrayList<String> picList = ((GridAdapter) pic.getAdapter()).getData();
        // A grid whose only entry is the add marker counts as having no image.
        if (picList.size() == 1 && picList.contains("******")) {
            showToast("请上传图片");
            return true;
        }

        // 关员1签名图片
        ArrayList<String> sign1 = ((GridAdapter) gv_sigin1.getAdapter()).getData();
        // The leader signature in gv_sigin3 is not checked here; it belongs to the approval step.
        if (sign1.size() == 1 && sign1.contains("******")) {
            showToast("请关员1签名");
            return true;
        }

        // 关员2签名图片
        ArrayList<String> sign2 = ((GridAdapter) gv_sigin2.getAdapter()).getData();
        if (sign2.size() == 1 && sign2.contains("******")) {
            showToast("请关员2签名");
            return true;
        }

        // 收发货人签名图片
        ArrayList<String> sign4 = ((GridAdapter) gv_sigin4.getAdapter()).getData();
        // The receiver's signature is the last required item. Reaching the end returns false,
        // meaning the form is complete.
        if (sign4.size() == 1 && sign4.contains("******")) {
            showToast("请收发货人签名");
            return true;
        }
        return false;
    }

    /**
     * 错误表单校验
     */
    private boolean checkAppForm() {
        // 审批意见不为空
        if (ToolUtils.isNullOrEmpty(et_LEADER_SUGGEST.getText().toString())) {
            // Only a return needs an opinion. Pass does not call this check.
            showToast("请填写审批意见");
            return true;
        }
        return false;
    }

    /**
     * 指定设置成不可编辑
     */
    private void setSaveEnable() {
        // Check boxes are locked by making them unclickable, so their checked state stays visible.
        cb_check1.setClickable(false);
        cb_check2.setClickable(false);
        cb_check3.setClickable(false);
        cb_check4.setClickable(false);
        cb_check5.setClickable(false);
        cb_check6.setClickable(false);
        cb_check7.setClickable(false);
        cb_check8.setClickable(false);

        // The group is disabled and each button is made unclickable, because the group state alone
        // does not reach the buttons.
        rg_SPLIT_PERCENT.setEnabled(false);
        setRadioGroupEnable(rg_SPLIT_PERCENT);
        et_SPLIT_PERCENT_OTHER.setEnabled(false);
        // Hints are cleared so locked empty fields show blank instead of a prompt.
        et_SPLIT_PERCENT_OTHER.setHint("");
        tv_CHECK_POINT_OTHER.setEnabled(false);
        tv_CHECK_POINT_OTHER.setHint("");
        tv_CHECK_REMARK.setEnabled(false);
        tv_CHECK_REMARK.setHint("");

        rg_CHECK_RESULT.setEnabled(false);
        setRadioGroupEnable(rg_CHECK_RESULT);
        rg_CHECK_SUGGEST.setEnabled(false);
        setRadioGroupEnable(rg_CHECK_SUGGEST);

        // The rows keep their listeners but stop taking clicks. This also covers rows made
        // clickable by setOnClickListener in the set* methods.
        rootView.findViewById(R.id.ll_CHECK_TIME).setClickable(false);
        rootView.findViewById(R.id.ll_CHECK_ADDRESS).setClickable(false);
        rootView.findViewById(R.id.ll_CHECK_HANDLE_RESULT).setClickable(false);
        et_CHECK_DETAIL.setEnabled(false);
        et_CHECK_DETAIL.setHint("");
        tv_RECV_ETPS_PHONE.setEnabled(false);
        // Hides the ll_btn container.
        rootView.findViewById(R.id.ll_btn).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_RECV_ETPS_SIGN_DATE).setClickable(false);
    }

    /**
     * 指定设置成不可编辑
     */
    private void setAppEnable() {
        // Hides the approval area and locks the opinion, clearing its hint.
        ll_appr.setVisibility(View.GONE);
        et_LEADER_SUGGEST.setHint("");
        et_LEADER_SUGGEST.setEnabled(false);
    }

    /**
     * 根据菜单类型和审批状态设置不可编辑
     */
    private void setRoleEnable() {
        // Menu "YHJLD": status "10" or "30" gives an editable form with no approval area. Status
        // "90" locks everything. Any other status, such as "20", locks the form, hides ll_btn and
        // shows the approval area. Other menus lock everything.
        if ("YHJLD".equals(menuType)) {
            if ("10".equals(head.getLEADER_APPR_STATUS()) || "30".equals(head.getLEADER_APPR_STATUS())) {
                // 可保存,不可审批
                setAppEnable();
            } else if ("90".equals(head.getLEADER_APPR_STATUS())) {
                // 领导已审批通过，整个页面不可编辑
                setSaveEnable();
                // Both locks together leave the page read-only.
                setAppEnable();
            } else {
                // 只显示审批区域
                rootView.findViewById(R.id.ll_btn).setVisibility(View.GONE);
                // Shown explicitly because the layout visibility is not relied on here.
                ll_appr.setVisibility(View.VISIBLE);
                setSaveEnable();
            }
        } else {
            // 不可编辑
            setSaveEnable();
            setAppEnable();
        }
    }

    /**
     * 获取保存的数据
     */
    private JSONObject getSaveData() {
        // Holds every form field. Address and handle result send their code tag, or "" when no tag
        // is set. A JSONException only prints a trace and returns the JSON built so far.
        JSONObject json = new JSONObject();
        try {
            json.put("PASSPORT_NO", head.getPASSPORT_NO());
            json.put("CHECK_POINT", getCheckPoint());// 验核要素
            json.put("CHECK_POINT_OTHER", tv_CHECK_POINT_OTHER.getText().toString());
            json.put("SPLIT_PERCENT", getSplitPercent());
            json.put("CHECK_REMARK", tv_CHECK_REMARK.getText().toString());
            json.put("CHECK_RESULT", getCheckResult());
            json.put("CHECK_SUGGEST", getCheckSuggest());
            // Puts the CharSequence from getText, not a String as the other fields do.
            json.put("CHECK_TIME", rv_CHECK_TIME.getText());
            json.put("CHECK_ADDRESS", tv_CHECK_ADDRESS.getTag() == null ? "" : (String) tv_CHECK_ADDRESS.getTag());
            json.put("CHECK_DETAIL", et_CHECK_DETAIL.getText().toString());
            json.put("CHECK_HANDLE_RESULT",
                    tv_CHECK_HANDLE_RESULT.getTag() == null ? "" : (String) tv_CHECK_HANDLE_RESULT.getTag());
            json.put("RECV_ETPS_PHONE", tv_RECV_ETPS_PHONE.getText().toString());
            json.put("RECV_ETPS_SIGN_DATE", tv_RECV_ETPS_SIGN_DATE.getText().toString());
            json.put("LEADER_SUGGEST", et_LEADER_SUGGEST.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取图片获取的地址
     */
    private JSONObject getPictureDataPara() {
        // Image query keyed by the passport number, with ISLIKE set to "1".
        JSONObject json = new JSONObject();
        try {
            json.put("GATEJOB_NO", head.getPASSPORT_NO());
            json.put("ISLIKE", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取审批的数据
     */
    private JSONObject getApprData(String status) {
        // status is "90" from the pass button or "30" from the return button. The success callback
        // copies it back into the header.
        JSONObject json = new JSONObject();
        try {
            json.put("PASSPORT_NO", head.getPASSPORT_NO());// 编号
            json.put("LEADER_APPR_STATUS", status);// 90审批通过,30审批不通过
            json.put("LEADER_SUGGEST", et_LEADER_SUGGEST.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // 获取验核处置结果的参数
    private JSONObject getBaseParaCheckHandleResult() {
        // The QueryType value is how the Datahelp callback knows which list it received.
        JSONObject json = new JSONObject();
        try {
            json.put("QueryType", "CHECK_HANDLE_RESULT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // 获取验核地点的参数
    private JSONObject getBaseParaCheckAddress() {
        // Address lookup, handled in the else branch of the Datahelp callback.
        JSONObject json = new JSONObject();
        try {
            json.put("QueryType", "CHECK_ADDRESS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // 请求后台接口
    public void initData(final String serviceId, final JSONObject json) {
        // 关闭popwindow
        closePopwindow();
        // 进行网络请求
        HashMap<String, String> pa = new HashMap<String, String>(3);
        // The server gets one parameter, JsonData, holding the JSON text.
        pa.put("JsonData", json.toString());
        // Results arrive through the listener. The callback chooses its action from the serviceId
        // and json captured here.
        new GetAllJson(getActivity(), pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void OnDataUserSuccess(Result result) {
                // A null result gets a generic failure toast. A result whose success flag is false
                // or null goes to the else branch at the end.
                if (result == null) {
                    showToast("操作失败");
                } else if (result.getSuccess() != null && result.getSuccess()) {
                    // Image load: an empty result string leaves the grids without adapters, and a
                    // JSON "null" becomes a null list and a toast.
                    if ("LoadImgFile".equals(serviceId)) {
                        Boolean ok = result.getSuccess();
                        String jsonObject = result.getResult();
                        if (ok && !ToolUtils.isNullOrEmpty(jsonObject)) {
                            List<FileInfo> fileInfoList = new Gson().fromJson(jsonObject,
                                    new TypeToken<List<FileInfo>>() {
                                    }.getType());
                            if (fileInfoList == null) {
                                showToast("获取图片失败");
                            } else{
                                ArrayList<String> pictureDataList = new ArrayList<String>(10);
                                ArrayList<String> sign1DataList = new ArrayList<String>(3);
                                ArrayList<String> sign2DataList = new ArrayList<String>(3);
                                ArrayList<String> sign3DataList = new ArrayList<String>(3);
                                ArrayList<String> sign4DataList = new ArrayList<String>(3);
                                // Each file goes to a grid by BILL_NO. The exact passport number
                                // means a photo, passport plus "_" plus a SIGN tag means that
                                // signature, and other entries are dropped. FILE_BYTE strings
                                // become the grid entries.
                                for (FileInfo fileInfo : fileInfoList) {
                                    if (head.getPASSPORT_NO().equals(fileInfo.getBILL_NO())) {
                                        pictureDataList.add(fileInfo.getFILE_BYTE());
                                    } else if ((head.getPASSPORT_NO() + "_" + SIGN1).equals(fileInfo.getBILL_NO())) {
                                        sign1DataList.add(fileInfo.getFILE_BYTE());
                                    } else if ((head.getPASSPORT_NO() + "_" + SIGN2).equals(fileInfo.getBILL_NO())) {
                                        sign2DataList.add(fileInfo.getFILE_BYTE());
                                    } else if ((head.getPASSPORT_NO() + "_" + SIGN3).equals(fileInfo.getBILL_NO())) {
                                        sign3DataList.add(fileInfo.getFILE_BYTE());
                                    } else if ((head.getPASSPORT_NO() + "_" + SIGN4).equals(fileInfo.getBILL_NO())) {
                                        sign4DataList.add(fileInfo.getFILE_BYTE());
                                    }
                                }
                                // setPic and setSign add the add cell where the permission checks
                                // call for it.
                                setPic(pictureDataList);
                                setSign(gv_sigin1, sign1DataList, SIGN1);
                                setSign(gv_sigin2, sign2DataList, SIGN2);
                                setSign(gv_sigin3, sign3DataList, SIGN3);
                                setSign(gv_sigin4, sign4DataList, SIGN4);
                            }
                        }
                    } else if ("ZhcyHfdHeadCheckDecl".equals(serviceId)) {
                        // The status is set to "20" locally before the grids are rebuilt, so the
                        // permission checks see the submitted state. The form is locked and the
                        // grids reload with true, which drops their add cells.
                        head.setLEADER_APPR_STATUS("20");// 待领导审批
                        showToast(result.getMessage());
                        setSaveEnable();
                        // 保存成功后不能继续添加图片和签名
                        loadPictures(((GridAdapter) pic.getAdapter()).getData(), pic, IMG, true);
                        loadSign(((GridAdapter) gv_sigin1.getAdapter()).getData(), gv_sigin1, SIGN1, true);
                        loadSign(((GridAdapter) gv_sigin2.getAdapter()).getData(), gv_sigin2, SIGN2, true);
                        loadSign(((GridAdapter) gv_sigin4.getAdapter()).getData(), gv_sigin4, SIGN4, true);
                        // 刷新首页
                        ListenerManager.getInstance().sendBroadCast();
                    } else if ("ZhcyHfdHeadCheckAppr".equals(serviceId)) {
                        // Takes the sent status, "90" or "30", from the request JSON.
                        head.setLEADER_APPR_STATUS(json.optString("LEADER_APPR_STATUS"));
                        showToast(result.getMessage());
                        setAppEnable();
                        // 审批成功后不能继续添加签名
                        loadSign(((GridAdapter) gv_sigin3.getAdapter()).getData(), gv_sigin3, SIGN3, true);
                        // 刷新首页
                        ListenerManager.getInstance().sendBroadCast();
                    } else if ("Datahelp".equals(serviceId)) {
                        // Entries are stored as "CODE|NAME". The entry whose code equals the
                        // header's stored code is passed to the setter, or "" when none matches. A
                        // malformed array only prints a trace.
                        if ("CHECK_HANDLE_RESULT".equals(json.optString("QueryType"))) {
                            if (checkHandle == null) {
                                checkHandle = new ArrayList<String>();
                            }
                            if (!ToolUtils.isNullOrEmpty(result.getResult())) {
                                try {
                                    JSONArray jsonList = new JSONArray(result.getResult());
                                    String handleResult = "";
                                    for (int i = 0; i < jsonList.length(); i++) {
                                        String code = ((JSONObject) jsonList.get(i)).optString("CODE");
                                        String name = ((JSONObject) jsonList.get(i)).optString("NAME");
                                        checkHandle.add(code + "|" + name);
                                        // code comes from optString, which gives "" rather than
                                        // null for a missing CODE, so equals cannot throw here.
                                        if (code.equals(head.getCHECK_HANDLE_RESULT())) {
                                            handleResult = code + "|" + name;
                                        }
                                    }
                                    // This is the only caller of setCheckHandleResult, so the
                                    // handle result appears only after this lookup succeeds.
                                    setCheckHandleResult(handleResult);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (checkAddress == null) {
                                checkAddress = new ArrayList<String>();
                            }
                            if (!ToolUtils.isNullOrEmpty(result.getResult())) {
                                try {
                                    JSONArray jsonList = new JSONArray(result.getResult());
                                    String check_address = "";
                                    for (int i = 0; i < jsonList.length(); i++) {
                                        String code = ((JSONObject) jsonList.get(i)).optString("CODE");
                                        String name = ((JSONObject) jsonList.get(i)).optString("NAME");
                                        checkAddress.add(code + "|" + name);
                                        // Matches the header's address code so the setter can swap
                                        // the raw code shown by initView for its name.
                                        if (code.equals(head.getCHECK_ADDRESS())) {
                                            check_address = code + "|" + name;
                                        }
                                    }
                                    setCheckAddress(check_address);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Plain save and any other service only show the server message.
                        showToast(result.getMessage());
                    }
                } else {
                    // A failed call with no message gets the generic failure text.
                    if (ToolUtils.isNullOrEmpty(result.getMessage())) {
                        result.setMessage("操作失败");
                    }
                    showToast(result.getMessage());
                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // Transport-level failure. Its message is shown as is.
                showToast(errMsg);
            }
        }).execute();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // A fixed choice disables and clears the other box, so getSplitPercent and the numeric
        // check in checkSaveForm see empty text. Choosing "other" only enables the box.
        switch (id) {
            case R.id.rb_SPLIT_PERCENT3:
            case R.id.rb_SPLIT_PERCENT5:
            case R.id.rb_SPLIT_PERCENT10:
                et_SPLIT_PERCENT_OTHER.setEnabled(false);
                et_SPLIT_PERCENT_OTHER.setText("");
                break;
            case R.id.rb_SPLIT_PERCENT_OTHER:
                et_SPLIT_PERCENT_OTHER.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
