/*
 * Shows and edits the weighing record of one inspection job, held in head, and sends its changes
 * to the server. onCreateView inflates the layout once, and initView shows or hides groups and
 * buttons by the head's weight type, weigh flag, weight status and the menu type, then requests
 * the job's images. Clicks on the slot row and the buttons pass a service id to initData, which
 * builds the request fields, runs GetAllJson and updates the views in its callback. The photo grid
 * carries a placeholder entry that opens the picker, and picker or preview results return through
 * onActivityResult into loadPictures. Two text watchers keep the gross weight equal to the heavy
 * weight minus the empty weight.
 */
package com.synotor.app.kscustoms.fragment.chayan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.FileInfo;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyScrollGridView;
import com.synotor.app.kscustoms.view.photopicker.GridAdapter;
import com.synotor.app.kscustoms.view.photopicker.SelectModel;
import com.synotor.app.kscustoms.view.photopicker.intent.PhotoPickerIntent;
import com.synotor.app.kscustoms.view.photopicker.intent.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppression covers the constructor with arguments; when Android re-creates the fragment it
 * uses the empty one, so head and menuType are also kept in the saved state.
 */
@SuppressLint("ValidFragment")
public class ChengZhongZYFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once and kept, so later onCreateView calls reuse it and initView with its image
     * request runs on the first creation of this instance.
     */
    private View rootView;
    private EditText HEAVY_CAR_WT;  //重车重量
    private EditText EMPTY_CAR_WT;  //空车重量
    private TextView GROSS_WT_AC;      //毛重
    private RelativeLayout rl_car;      //车位
    private TextView zanwu;
    private LinearLayout ll_uploadPic;
    private LinearLayout ll_upload;
    private View line;
    private RelativeLayout rl_weightType;  //标准、皮重小类型
    private View line_weightType;  //分组线
    private LinearLayout weight_button;
    private RelativeLayout rl_weightType2;  //重量确认、重量维护小类型
    private View line_weightType2;  //分组线
    private RelativeLayout rl_weightType3;  //重车重量、空车重量
    private View line_weightType3;  //分组线
    private MyScrollGridView pic;
    private LinearLayout ll_huowu;
    private LinearLayout cheliang;
    /**
     * Holds the chosen parking slot, filled from head or from the option popup after
     * SysParameterSearch, and read when WeighCar is sent.
     */
    private TextView WEIGHT_CAR_PARK_NO;
    private LayoutInflater inflater;

    /**
     * Request codes matched in onActivityResult: the picker returns its list under select_result,
     * the preview under preview_result.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private int REQUEST_CODE_CONTACT = 101;
    private Button bt_cwwh;
    private Button bt_zlqr;
    private Button bt_zlwh;
    private Context mContext;
    /**
     * Job record that the layout choices and request bodies read; it must be set before
     * onCreateView runs, from the constructor or from the saved state.
     */
    private ZHCYPDHead head;
    /**
     * When it equals ZHCY-CZZY-LSJL the screen is read-only: inputs disabled, weigh buttons
     * hidden, images opened in look-only preview and no placeholder added.
     */
    private String menuType;

    /**
     * The no-argument constructor leaves context, head and menu type null; on re-creation onCreate
     * takes them from the activity and the saved state, since initView reads head at once.
     */
    public ChengZhongZYFragment(Context mContext, ZHCYPDHead head, String menuType) {
        this.mContext = mContext;
        this.head = head;
        this.menuType = menuType;
    }

    public ChengZhongZYFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when the fragment was built with the empty constructor,
        // so toasts and requests still get a context.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Restores what onSaveInstanceState wrote; on a first creation the bundle is null and the
        // constructor values stay.
        if (savedInstanceState != null) {
            head = (ZHCYPDHead) savedInstanceState.getSerializable("head");
            menuType = savedInstanceState.getString("menuType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read back in onCreate, and head must be Serializable for
        // putSerializable.
        outState.putSerializable("head", head);
        outState.putString("menuType", menuType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a view re-creation, such as a return from the back stack, the old view comes back
        // with its entered text and no second image load.
        if (rootView != null) {
            return rootView;
        } else {
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.weightzy, container, false);
            initView();
            return rootView;
        }
    }

    //控件初始化
    private void initView() {
        TextView WEIGHT_TYPE = (TextView) rootView.findViewById(R.id.WEIGHT_TYPE);
        WEIGHT_TYPE.setText(head.getIS_WEIGHT_TYPE_NAME());

        HEAVY_CAR_WT = (EditText) rootView.findViewById(R.id.HEAVY_CAR_WT);
        EMPTY_CAR_WT = (EditText) rootView.findViewById(R.id.EMPTY_CAR_WT);
        GROSS_WT_AC = (TextView) rootView.findViewById(R.id.GROSS_WT_AC);
        rl_car = (RelativeLayout) rootView.findViewById(R.id.rl_car);
        rl_car.setOnClickListener(this);
        zanwu = (TextView) rootView.findViewById(R.id.zanwu);
        ll_uploadPic = (LinearLayout) rootView.findViewById(R.id.ll_uploadPic);
        ll_upload = (LinearLayout) rootView.findViewById(R.id.ll_upload);
        line = rootView.findViewById(R.id.line);
        rl_weightType = (RelativeLayout) rootView.findViewById(R.id.rl_weightType);
        line_weightType = rootView.findViewById(R.id.line_weightType);
        rl_weightType2 = (RelativeLayout) rootView.findViewById(R.id.rl_weightType2);
        line_weightType2 = rootView.findViewById(R.id.line_weightType2);
        rl_weightType3 = (RelativeLayout) rootView.findViewById(R.id.rl_weightType3);
        line_weightType3 = rootView.findViewById(R.id.line_weightType3);
        pic = (MyScrollGridView) rootView.findViewById(R.id.pic);
        pic.setNumColumns(1);  //设置gridView的列数
        // The grid starts with just the placeholder, or empty when status is "3"; the real images
        // replace it when LoadImgFile returns through loadPictures.
        ArrayList<String> sign1 = new ArrayList<>();
        if (!"3".equals(head.getIS_WEIGHT_STATUS())) {
            sign1.add("******");
        }
        // Built with the same ZL and 1 arguments as in loadPictures, so the grid behaves alike
        // before and after images arrive.
        GridAdapter gvAdapter1 = new GridAdapter(mContext, sign1, "ZL", 1);
        pic.setAdapter(gvAdapter1);
        pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPicture(parent, position);
            }
        });
        ll_huowu = (LinearLayout) rootView.findViewById(R.id.ll_huowu);
        cheliang = (LinearLayout) rootView.findViewById(R.id.cheliang);
        WEIGHT_CAR_PARK_NO = (TextView) rootView.findViewById(R.id.WEIGHT_CAR_PARK_NO);
        weight_button = (LinearLayout) rootView.findViewById(R.id.weight_button);

        //称车维护
        bt_cwwh = (Button) rootView.findViewById(R.id.bt_cwwh);
        bt_cwwh.setOnClickListener(this);

        //重量维护
        bt_zlwh = (Button) rootView.findViewById(R.id.bt_zlwh);
        bt_zlwh.setOnClickListener(this);

        //重量确认
        bt_zlqr = (Button) rootView.findViewById(R.id.bt_zlqr);
        bt_zlqr.setOnClickListener(this);

        // Type "2" weighs the car at a parking slot, type "1" takes heavy and empty car weights
        // and derives the gross, and any other type hides the weighing buttons.
        if (head != null) {
            if ("2".equals(head.getIS_WEIGHT_TYPE())) {  //称车重
                WEIGHT_CAR_PARK_NO.setText(head.getWEIGHT_CAR_PARK_NO());
                // Flag "0": only the slot choice and its maintenance button show; the weight rows,
                // weight buttons and photo upload stay hidden until the car has been weighed.
                if ("0".equals(head.getWEIGH_CAR_FLAG())) {  //未称
                    cheliang.setVisibility(View.GONE);
                    ll_huowu.setVisibility(View.VISIBLE);
                    bt_cwwh.setVisibility(View.VISIBLE);
                    weight_button.setVisibility(View.GONE);
                    rl_weightType3.setVisibility(View.GONE);
                    line_weightType3.setVisibility(View.GONE);
                    WEIGHT_CAR_PARK_NO.setText(head.getWEIGHT_CAR_PARK_NO());

                    ll_uploadPic.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {  //已称
                    // Once weighed, the slot row is disabled and the three weights from head are
                    // shown; the gross is typed here, hence the hint.
                    ll_huowu.setVisibility(View.VISIBLE);
                    rl_car.setEnabled(false);
                    cheliang.setVisibility(View.VISIBLE);
                    bt_cwwh.setVisibility(View.GONE);
                    rl_weightType.setVisibility(View.GONE);
                    line_weightType.setVisibility(View.GONE);
                    rl_weightType2.setVisibility(View.GONE);
                    line_weightType2.setVisibility(View.GONE);
                    GROSS_WT_AC.setHint("请输入货物重量");
                    weight_button.setVisibility(View.VISIBLE);
                    HEAVY_CAR_WT.setText(head.getHEAVY_CAR_WT());
                    EMPTY_CAR_WT.setText(head.getEMPTY_CAR_WT());
                    GROSS_WT_AC.setText(head.getGROSS_WT_AC());
                    // Status "1" hides only confirm; status "3", the value WeighEnter sets on
                    // success, also hides maintain and locks all three fields.
                    if ("1".equals(head.getIS_WEIGHT_STATUS())) {
                        bt_zlqr.setVisibility(View.GONE);
                    }
                    if ("3".equals(head.getIS_WEIGHT_STATUS())) {
                        bt_zlqr.setVisibility(View.GONE);
                        bt_zlwh.setVisibility(View.GONE);
                        GROSS_WT_AC.setEnabled(false);
                        HEAVY_CAR_WT.setEnabled(false);
                        EMPTY_CAR_WT.setEnabled(false);
                    }

                }
            } else if ("1".equals(head.getIS_WEIGHT_TYPE())) {  //皮重
                // The gross is derived by the watchers below rather than typed, so its field is
                // disabled from the start.
                GROSS_WT_AC.setEnabled(false);
                cheliang.setVisibility(View.VISIBLE);
                ll_huowu.setVisibility(View.GONE);
                bt_cwwh.setVisibility(View.GONE);
                weight_button.setVisibility(View.VISIBLE);
                HEAVY_CAR_WT.setText(head.getHEAVY_CAR_WT());
                EMPTY_CAR_WT.setText(head.getEMPTY_CAR_WT());
                GROSS_WT_AC.setText(head.getGROSS_WT_AC());
                if ("1".equals(head.getIS_WEIGHT_STATUS())) {
                    bt_zlqr.setVisibility(View.GONE);
                }
                if ("3".equals(head.getIS_WEIGHT_STATUS())) {
                    bt_zlqr.setVisibility(View.GONE);
                    bt_zlwh.setVisibility(View.GONE);
                    HEAVY_CAR_WT.setEnabled(false);
                    EMPTY_CAR_WT.setEnabled(false);
                }
            } else {  //标准
                bt_cwwh.setVisibility(View.GONE);
                weight_button.setVisibility(View.GONE);
            }
        }

        // Added after the head values are written above, so filling the fields from head does not
        // overwrite the gross weight that head supplied.
        HEAVY_CAR_WT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//编辑框变化后
                // Skips empty text and text ending in a dot, such as "12.", so a number being
                // typed is not parsed half-way; "12.5" passes.
                if (editable.length() > 0 && !".".equals(editable.toString().substring(editable.length() - 1))) {

                    double zc = Double.parseDouble(editable.toString());
                    // An empty or lone-dot empty weight counts as 0, so typing 12.5 with no empty
                    // weight shows a gross of 12.50.
                    double kc = 0;
                    if (!ToolUtils.isNullOrEmpty(EMPTY_CAR_WT.getText().toString()) && !".".equals(EMPTY_CAR_WT.getText().toString())) {
                        kc = Double.parseDouble(EMPTY_CAR_WT.getText().toString());
                    }
                    // Example: heavy 12.5 and empty 3.2 give 9.3, formatted with two decimals as
                    // 9.30; an empty weight above the heavy one gives a negative gross.
                    GROSS_WT_AC.setText("" + new DecimalFormat("0.00").format(zc - kc));
                }
            }
        });

        EMPTY_CAR_WT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//编辑框变化后
                // Unlike the heavy-weight watcher, nothing is written without a heavy weight: with
                // empty 3 and the heavy field blank, the gross shown is left as it was.
                if (editable.length() > 0 && !".".equals(editable.toString().substring(editable.length() - 1))) {

                    double kc = Double.parseDouble(editable.toString());
                    if (!ToolUtils.isNullOrEmpty(HEAVY_CAR_WT.getText().toString()) && !".".equals(HEAVY_CAR_WT.getText().toString())) {
                        double zc = Double.parseDouble(HEAVY_CAR_WT.getText().toString());
                        GROSS_WT_AC.setText("" + new DecimalFormat("0.00").format(zc - kc));
                    }
                }
            }
        });

        //历史记录
        if ("ZHCY-CZZY-LSJL".equals(menuType)) {
            // Runs after the type-based setup, so it overrides whatever that setup made visible or
            // editable.
            bt_cwwh.setVisibility(View.GONE);
            weight_button.setVisibility(View.GONE);
            rl_car.setEnabled(false);
            EMPTY_CAR_WT.setEnabled(false);
            HEAVY_CAR_WT.setEnabled(false);
            GROSS_WT_AC.setEnabled(false);
        }

        // Fetches the job's saved images; the callback fills the grid and shows the empty notice
        // when none exist in a read-only state.
        initData("LoadImgFile");
    }

    //监听点击事件
    @Override
    public void onClick(View view) {
        // Each branch checks the screen before sending a request; a failed check shows a toast and
        // sends nothing.
        switch (view.getId()) {
            case R.id.rl_car:  //选择车位
                // Fetches the slot options; the callback opens a popup that writes the choice into
                // WEIGHT_CAR_PARK_NO.
                initData("SysParameterSearch");
                break;
            case R.id.bt_cwwh:  //称车维护
                if (ToolUtils.isNullOrEmpty(WEIGHT_CAR_PARK_NO.getText().toString())) {
                    showToast("请选择车位");
                } else {
                    initData("WeighCar");
                }
                break;
            case R.id.bt_zlqr:  //重量确认
                // Type "2" needs only the gross weight, type "1" needs both car weights, and any
                // other type is sent without a check.
                if ("2".equals(head.getIS_WEIGHT_TYPE())) {
                    if (ToolUtils.isNullOrEmpty(GROSS_WT_AC.getText().toString())) {
                        showToast("请输入货物重量");
                        return;
                    }
                } else if ("1".equals(head.getIS_WEIGHT_TYPE())) {
                    if (ToolUtils.isNullOrEmpty(HEAVY_CAR_WT.getText().toString())) {
                        showToast("请输入重车重量");
                        return;
                    } else if (ToolUtils.isNullOrEmpty(EMPTY_CAR_WT.getText().toString())) {
                        showToast("请输入空车重量");
                        return;
                    }
                }
                // WeighEnter sends the job number alone, not the field values.
                initData("WeighEnter");
                break;
            case R.id.bt_zlwh:  //重量维护
                if ("2".equals(head.getIS_WEIGHT_TYPE())) {
                    if (ToolUtils.isNullOrEmpty(GROSS_WT_AC.getText().toString())) {
                        showToast("请输入货物重量");
                        return;
                    }
                } else if ("1".equals(head.getIS_WEIGHT_TYPE())) {
                    if (ToolUtils.isNullOrEmpty(HEAVY_CAR_WT.getText().toString())) {
                        showToast("请输入重车重量");
                        return;
                    } else if (ToolUtils.isNullOrEmpty(EMPTY_CAR_WT.getText().toString())) {
                        showToast("请输入空车重量");
                        return;
                    }
                }
                // WhWeigh sends the three field texts as typed; on success the callback shows the
                // confirm button again.
                initData("WhWeigh");
                break;
            default:
                break;
        }
    }

    //监听返回值，用于获取图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("看下选择图片后是否返回数据：" + requestCode + ";resultCode:" + resultCode + ";data:" + data);
        // -1 is Activity.RESULT_OK; a cancelled picker or preview leaves the grid unchanged.
        if (resultCode == -1) {
            data.getStringExtra("TAG");
            switch (requestCode) {
                case REQUEST_PREVIEW_CODE: // 预览结束
                    // Both results carry a full path list, which loadPictures turns into a new
                    // grid in place of the old one.
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadPictures(ListExtra);//过滤图片
                    break;
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadPictures(list);//过滤图片
                    break;

            }
        }
    }

    //选择图片
    public void selectPicture(AdapterView<?> parent, int position) {
        // paths is the adapter's own list, handed to the picker as the current selection and to
        // the preview as its pages.
        GridAdapter ga = (GridAdapter) parent.getAdapter();
        ArrayList<String> paths = ga.getData();
        String imgs = (String) parent.getItemAtPosition(position);
        // Tapping the placeholder opens the multi-select picker with camera; any other entry opens
        // the preview at that position.
        if ("******".equals(imgs)) {
            PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true); // 是否显示拍照
            if (Config.isCompressedPicture) {
                // The list size includes the placeholder, hence the minus one: with 2 images plus
                // placeholder and a Config.maxTotal of 9, the limit is 3 + 9 - 1 = 11.
                intent.setMaxTotal(ga.getData().size() + Config.maxTotal - 1); // 最多选择照片数量
            } else {
                // Without compression the limit is the current list size, placeholder included.
                intent.setMaxTotal(ga.getData().size()); // 最多选择照片数量
            }
            intent.setSelectedPaths(paths);  //已经选择的图片
            // getHash passes the adapter tag and the job number to the picker.
            intent.setTag(getHash(ga));

            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        } else if ("3".equals(head.getIS_WEIGHT_STATUS()) || ("ZHCY-CZZY-LSJL").equals(menuType)) {
            // 图片预览界面（只读）

            PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
            intent.setCurrentItem(position);
            intent.setPhotoPaths(paths);
            // The look-only menu is used when status is "3" or in history mode, the same cases in
            // which loadPictures leaves out the placeholder.
            intent.setMenu("menu_look");
            intent.setTag(getHash(ga));

            startActivityForResult(intent, REQUEST_PREVIEW_CODE);
        } else {
            // 图片预览界面

            PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
            intent.setCurrentItem(position);
            intent.setPhotoPaths(paths);
            intent.setTag(getHash(ga));

            startActivityForResult(intent, REQUEST_PREVIEW_CODE);
        }
    }


    //数据回显
    public void loadPictures(ArrayList<String> url) {
        // Drops a placeholder first so it never sits mid-list, then re-adds it at the end when
        // editing is allowed; remove deletes the first match only.
        if (url.contains("******")) {
            url.remove("******");
        }
        if (!"3".equals(head.getIS_WEIGHT_STATUS()) && !("ZHCY-CZZY-LSJL").equals(menuType)) {
            url.add("******");
        }
        // Replaces the adapter rather than updating it, so the grid is redrawn from the given
        // list.
        GridAdapter adapter = new GridAdapter(mContext, url, "ZL", 1);
        pic.setAdapter(adapter);
    }

    //图片页面所需的标记与单号
    private HashMap<String, String> getHash(GridAdapter ga) {
        // TAG comes from the adapter and CHECK_NO from the job number in head.
        HashMap<String, String> hash = new HashMap<>();
        hash.put("TAG", ga.getTag());
        hash.put("CHECK_NO", head.getGATEJOB_NO());
        return hash;
    }

    /**
     * Reused by each slot search and cleared before refilling, so repeated taps on the slot row do
     * not pile up options.
     */
    private ArrayList<String> carOptions = new ArrayList<>();

    //提醒、弹框
    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    //获取报文数据
    private JSONObject getFormData() {
        JSONObject json = new JSONObject();
        try {
            json.put("GATEJOB_NO", head.getGATEJOB_NO());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //请求数据
    public void initData(final String serviceId) {
        // Builds the request fields for the given service; an id not listed sends an empty map.
        // SysParameterSearch alone adds paging fields, asking for all rows at once with NeedPage
        // false.
        HashMap<String, String> pa = new HashMap<>();
        if ("SysParameterSearch".equals(serviceId)) {
            pa.put("JsonData", "{\"PARA_TYPE\":\"ZHCY_WEIGHT_CAR_PARK_NO\",\"PARA_CODE\":\"\",\"USED_FLAG\":\"\",\"PARA_NAME\":\"\",\"__QUERY\":\"PARA_NAME@A.PARA_NAME|string|like,USED_FLAG@A.USED_FLAG|string|=,PARA_TYPE@A.PARA_TYPE|string|=,PARA_CODE@A.PARA_CODE|string|like\"}");
            pa.put("NeedPage", "false");
            pa.put("PageIndex", "1");
            pa.put("PageSize", String.valueOf(10));
            pa.put("SortExpression", "");
        }
        if ("WeighCar".equals(serviceId)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + head.getGATEJOB_NO() + "\",\"WEIGHT_CAR_PARK_NO\":\"" + WEIGHT_CAR_PARK_NO.getText().toString() + "\"}");
        }
        if ("WhWeigh".equals(serviceId)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + head.getGATEJOB_NO() + "\",\"HEAVY_CAR_WT\":\"" + HEAVY_CAR_WT.getText().toString() + "\",\"EMPTY_CAR_WT\":\"" + EMPTY_CAR_WT.getText().toString() + "\",\"GROSS_WT_AC\":\"" + GROSS_WT_AC.getText().toString() + "\"}");
        }
        if ("WeighEnter".equals(serviceId)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + head.getGATEJOB_NO() + "\"}");
        }
        if ("LoadImgFile".equals(serviceId)) {
            pa.put("JsonData", "{\"GATEJOB_NO\":\"" + head.getGATEJOB_NO() + "\"}");
        }
        // The callback branches on the final serviceId captured here; a failure just shows the
        // server's message.
        new GetAllJson(mContext, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void OnDataUserSuccess(Result result) {
                if ("SysParameterSearch".equals(serviceId)) {
                    System.out.println(result.getResult());
                    JSONArray list;
                    try {
                        list = new JSONArray(result.getResult());
                        if (carOptions != null && carOptions.size() > 0) {
                            carOptions.clear();
                        }
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject json = list.getJSONObject(i);
                                // Each row's PARA_CODE becomes one option; the popup writes the
                                // picked value into WEIGHT_CAR_PARK_NO.
                                carOptions.add(json.get("PARA_CODE").toString());
                            }
                            ToolUtils.popOptionData(WEIGHT_CAR_PARK_NO, mContext, carOptions);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ("WhWeigh".equals(serviceId)) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                    // After maintaining weights the confirm button returns, even when status "1"
                    // hid it in initView.
                    bt_zlqr.setVisibility(View.VISIBLE);
                } else if ("WeighEnter".equals(serviceId)) {
                    // Notifies the registered listeners, then marks status "3" locally so later
                    // taps and picture loads act read-only without reloading head.
                    ListenerManager.getInstance().sendBroadCast();
                    head.setIS_WEIGHT_STATUS("3");
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                    weight_button.setVisibility(View.GONE);
                    HEAVY_CAR_WT.setEnabled(false);
                    EMPTY_CAR_WT.setEnabled(false);
                    GROSS_WT_AC.setEnabled(false);
                    // This is the adapter's own list, so removing the placeholder edits it in
                    // place; with no images left the upload area gives way to the empty notice,
                    // otherwise the grid is rebuilt without a placeholder because status is now
                    // "3".
                    ArrayList<String> url = ((GridAdapter) pic.getAdapter()).getData();//原来的图片列表

                    if (url.contains("******")) {
                        url.remove("******");
                        if (url != null && url.size() == 0) {//替换为暂无添加
                            zanwu.setVisibility(View.VISIBLE);
                            ll_upload.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        } else {
                            loadPictures(url);
                        }
                    }

                } else {
                    if ("LoadImgFile".equals(serviceId)) {//获取图片
                        // A false success or empty result shows no message and leaves the grid
                        // with its initial placeholder.
                        if (result == null) {
                            Toast.makeText(mContext, "获取图片失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Boolean success = result.getSuccess();
                            String jsonObject = result.getResult();
                            if (success && !ToolUtils.isNullOrEmpty(jsonObject)) {
                                List<FileInfo> files = new Gson().fromJson(jsonObject, new TypeToken<List<FileInfo>>() {
                                }.getType());
                                if (files == null) {
                                    Toast.makeText(mContext, "获取图片失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    ArrayList<String> filesPath = new ArrayList<>();
                                    for (FileInfo file : files) {
                                        // Each file's FILE_BYTE string becomes one grid entry.
                                        filesPath.add(file.getFILE_BYTE());
                                    }
                                    loadPictures(filesPath);//过滤图片
                                    // The empty notice replaces the upload area only when no file
                                    // came back in a read-only state; while editable the lone
                                    // placeholder stays.
                                    if (("3".equals(head.getIS_WEIGHT_STATUS()) && files.size() == 0) || ("ZHCY-CZZY-LSJL".equals(menuType) && files.size() == 0)) {
                                        zanwu.setVisibility(View.VISIBLE);
                                        ll_upload.setVisibility(View.GONE);
                                        line.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                    } else {
                        // WeighCar lands here, as does any other id not handled above, with no
                        // change to the views.
                        Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();

            }
        }).execute();
    }
}
