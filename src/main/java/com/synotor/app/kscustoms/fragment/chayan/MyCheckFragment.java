/*
 * Shows a check-mode form whose weighing, taoxiang and xunzeng sections are shown or hidden
 * according to the fields of a ZHCYPDHead. onCreateView inflates the layout once and caches it;
 * initView then binds the views and the photo grid, and calls setFormData, which builds a default
 * head when none exists and applies its flags to the views. The five area selectors share onClick,
 * which repaints their backgrounds and stores a numeric code in isTxQy; setFormData restores a
 * saved area by calling onClick itself. Photo grid taps open a picker or a preview tagged with the
 * head's gate job number, and initData posts the form JSON to the "Checksetting" service. head
 * survives re-creation through the saved instance state.
 */
package com.synotor.app.kscustoms.fragment.chayan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.view.MyScrollGridView;
import com.synotor.app.kscustoms.view.photopicker.GridAdapter;
import com.synotor.app.kscustoms.view.photopicker.SelectModel;
import com.synotor.app.kscustoms.view.photopicker.intent.PhotoPickerIntent;
import com.synotor.app.kscustoms.view.photopicker.intent.PhotoPreviewIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：检查方式
 */
@SuppressLint("ValidFragment")
public class MyCheckFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Cached after the first inflation, so later onCreateView calls return the same tree and
     * initView runs only once per fragment instance.
     */
    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout ll_weightType;
    private EditText HEAVY_CAR_WT;
    private EditText EMPTY_CAR_WT;
    private TextView GROSS_WT_AC;
    private MyScrollGridView pic;
    /**
     * Passed to startActivityForResult when the multi-select picker is opened;
     * REQUEST_PREVIEW_CODE is used for the preview screen, so the two results can be told apart.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private LinearLayout ll_boxbig;
    private View line_location;
    private RelativeLayout rl_moveBig;
    private View line_moveBig;
    private TextView CAR_PARK_NO;

    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_percentAll;
    private TextView tv_percent2;
    private TextView tv_percent1;
    /**
     * Holds the five area selectors in a fixed order; setBackground1 walks it to highlight one
     * entry and reset every other.
     */
    private List<TextView> tvList = new ArrayList<>();


    private LinearLayout ll_weightedit;
    private LinearLayout weight_button;
    private TextView tv_taoxiangleixing;
    private LinearLayout ll_taoxiang;
    private LinearLayout yikutaoxiang;
    private LinearLayout ll_xunzeng;
    private TextView XZ_FZH;
    private LinearLayout ll_huowu;
    private LinearLayout ll_button;

    /**
     * Used when the caller supplies the context, the head to display and the menu type directly.
     */
    public MyCheckFragment(Context mContext, ZHCYPDHead head, String menuType) {
        this.mContext = mContext;
        this.head = head;
        this.menuType = menuType;
    }

    /**
     * The system uses this empty constructor when it re-creates the fragment. In that case
     * onCreate takes mContext from the activity and head from the saved state; menuType stays null.
     */
    public MyCheckFragment() {
    }

    private Context mContext;

    private int REQUEST_CODE_CONTACT = 101;
    private ZHCYPDHead head;
    private String menuType;

    /**
     * mContext is filled from the activity only when it is still null, which covers the
     * empty-constructor path. The "head" key must match the one written in onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        if (savedInstanceState != null) {
            head = (ZHCYPDHead) savedInstanceState.getSerializable("head");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whichever head is current, including the default one that setFormData builds when
        // none was passed in.
        outState.putSerializable("head", head);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached tree keeps the state of its views and skips a second initView call.
        if (rootView != null) {
            return rootView;
        } else {
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.mycheck, container, false);
            initView();
        }
        return rootView;
    }

    private void initView() {
        ll_weightType = (LinearLayout) rootView.findViewById(R.id.ll_weightType);
        ll_weightedit = (LinearLayout) rootView.findViewById(R.id.ll_weightedit);
        HEAVY_CAR_WT = (EditText) rootView.findViewById(R.id.HEAVY_CAR_WT);
        EMPTY_CAR_WT = (EditText) rootView.findViewById(R.id.EMPTY_CAR_WT);
        GROSS_WT_AC = (TextView) rootView.findViewById(R.id.GROSS_WT_AC);
        pic = (MyScrollGridView) rootView.findViewById(R.id.pic);
        // One column, so each picture entry takes a full row.
        pic.setNumColumns(1);
        ArrayList<String> sign1 = new ArrayList<String>();
        sign1.add("******");
        // The adapter starts with a single "******" entry, which selectPicture treats as the
        // add-photo item rather than as a photo path.
        final GridAdapter gvAdapter1 = new GridAdapter(mContext, sign1, "5-0", 1);
        pic.setAdapter(gvAdapter1);
        pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPicture(parent, position);
            }
        });
        ll_huowu = (LinearLayout) rootView.findViewById(R.id.ll_huowu);
        tv_taoxiangleixing = (TextView) rootView.findViewById(R.id.tv_taoxiangleixing);
        ll_taoxiang = (LinearLayout) rootView.findViewById(R.id.ll_taoxiang);
        yikutaoxiang = (LinearLayout) rootView.findViewById(R.id.yikutaoxiang);
        CAR_PARK_NO = (TextView) rootView.findViewById(R.id.CAR_PARK_NO);
        ll_boxbig = (LinearLayout) rootView.findViewById(R.id.ll_boxbig);
        line_location = rootView.findViewById(R.id.line_location);
        rl_moveBig = (RelativeLayout) rootView.findViewById(R.id.rl_moveBig);
        line_moveBig = rootView.findViewById(R.id.line_moveBig);
        tv_left = (TextView) rootView.findViewById(R.id.tv_left);
        tv_right = (TextView) rootView.findViewById(R.id.tv_right);
        tv_percentAll = (TextView) rootView.findViewById(R.id.tv_percentAll);
        tv_percent2 = (TextView) rootView.findViewById(R.id.tv_percent2);
        tv_percent1 = (TextView) rootView.findViewById(R.id.tv_percent1);
        ll_xunzeng = (LinearLayout) rootView.findViewById(R.id.ll_xunzeng);
        XZ_FZH = (TextView) rootView.findViewById(R.id.XZ_FZH);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_percentAll.setOnClickListener(this);
        tv_percent2.setOnClickListener(this);
        tv_percent1.setOnClickListener(this);

        // The guard keeps the list at exactly five entries, even if initView were called again on
        // this instance.
        if (tvList.size() == 0) {
            tvList.add(tv_left);
            tvList.add(tv_right);
            tvList.add(tv_percentAll);
            tvList.add(tv_percent2);
            tvList.add(tv_percent1);
        }
        // Runs last, because it touches the views bound above and may call onClick on the area
        // selectors.
        setFormData();
    }

    /**
     * tv_left and tv_right highlight only themselves among the five. The percent buttons clear
     * left and right and then highlight cumulatively: tv_percent1 alone, tv_percent2 together with
     * tv_percent1, and tv_percentAll with both. The codes stored (left 1, right 2, all 3, percent2
     * 4, percent1 5) match the IS_TX_QY strings that setFormData checks.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                if (!checkForm()) {
                    System.out.println("表单数据为：" + getFormData().toString());
                }
                break;
            case R.id.tv_percent1:
                setBackground2();
                // getActivity() must be non-null here. When setFormData replays a click from
                // onCreateView, the fragment is already attached.
                tv_percentAll.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
                tv_percent2.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
                tv_percent1.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
                isTxQy = 5;
                break;
            case R.id.tv_percent2:
                setBackground2();
                tv_percentAll.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
                tv_percent2.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
                tv_percent1.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
                isTxQy = 4;
                break;
            case R.id.tv_percentAll:
                setBackground2();
                tv_percentAll.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
                tv_percent2.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
                tv_percent1.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
                isTxQy = 3;
                break;
            case R.id.tv_left:
                setBackground1(R.id.tv_left);
                isTxQy = 1;
                break;
            case R.id.tv_right:
                setBackground1(R.id.tv_right);
                isTxQy = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Gives the taoxiang02 drawable to the view whose id matches and taoxiang01 to all others,
     * percent buttons included.
     */
    private void setBackground1(int id) {
        for (TextView tv : tvList
                ) {
            if (id == tv.getId()) {
                tv.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
            } else {
                tv.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
            }
        }
    }

    /**
     * Resets only the left and right selectors; the percent cases set their own three backgrounds
     * afterwards.
     */
    private void setBackground2() {
        tv_left.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
        tv_right.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
    }

    /**
     * Tapping the "******" entry opens the picker with the current paths preselected. Every other
     * entry opens the preview at the tapped position.
     */
    public void selectPicture(AdapterView<?> parent, int position) {
        GridAdapter ga = (GridAdapter) parent.getAdapter();
        ArrayList<String> paths = ga.getData();
        String imgs = (String) parent.getItemAtPosition(position);
        if ("******".equals(imgs)) {
            PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true); // 是否显示拍照
            // With compression on, the limit is n + Config.maxTotal - 1 for an adapter holding n
            // entries; for example, n = 1 gives exactly Config.maxTotal. With compression off, the
            // limit is simply n.
            if (Config.isCompressedPicture) {
                intent.setMaxTotal(ga.getData().size() + Config.maxTotal - 1); // 最多选择照片数量
            } else {
                intent.setMaxTotal(ga.getData().size()); // 最多选择照片数量
            }
            intent.setSelectedPaths(paths);
            // The tag map carries the adapter's tag and the head's gate job number, so the
            // receiving screen knows which grid and which check the photos belong to.
            intent.setTag(getHash(ga));
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        } else if ("fuhe".equals("")) {
            PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
            intent.setCurrentItem(position);
            intent.setPhotoPaths(paths);
            intent.setMenu("menu_look");
            intent.setTag(getHash(ga));
            startActivityForResult(intent, REQUEST_PREVIEW_CODE);
        } else {
            PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
            intent.setCurrentItem(position);
            intent.setPhotoPaths(paths);
            intent.setTag(getHash(ga));
            startActivityForResult(intent, REQUEST_PREVIEW_CODE);
        }
    }

    /**
     * head must be non-null here. setFormData guarantees this by creating a default head before
     * the grid can be tapped.
     */
    private HashMap<String, String> getHash(GridAdapter ga) {
        HashMap<String, String> hash = new HashMap<String, String>();
        hash.put("TAG", ga.getTag());
        hash.put("CHECK_NO", head.getGATEJOB_NO());
        return hash;
    }

    // 表单验证
    private boolean checkForm() {
        return false;
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    // 表单数据获取
    private JSONObject getFormData() {
        JSONObject json = new JSONObject();
        return json;
    }

    // 表单数据设置
    private void setFormData() {
        // The defaults set every flag to "1" and the area to "3". Because IS_TX_TYPE is "1", the
        // area-restore branch below is not reached for this default head.
        if (head == null) {
            head = new ZHCYPDHead();
            head.setIS_WEIGHT("1");
            head.setIS_WEIGHT_TYPE("1");
            head.setIS_TX("1");
            head.setIS_TX_TYPE("1");
            head.setIS_TX_QY("3");
            head.setIS_XZ("1");
        }
        if (head != null) {
            // With IS_WEIGHT "1", both weighing rows show; type "1" shows the cheliang block and
            // hides ll_huowu, and type "2" does the reverse. Any other type value leaves the label
            // and both blocks as the layout defines them.
            if ("1".equals(head.getIS_WEIGHT())) {
                ll_weightType.setVisibility(View.VISIBLE);
                ll_weightedit.setVisibility(View.VISIBLE);
                if ("1".equals(head.getIS_WEIGHT_TYPE())) {
                    ((TextView) rootView.findViewById(R.id.WEIGHT_TYPE)).setText("车辆称重");
                    rootView.findViewById(R.id.cheliang).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_huowu).setVisibility(View.GONE);
                } else if ("2".equals(head.getIS_WEIGHT_TYPE())) {
                    ((TextView) rootView.findViewById(R.id.WEIGHT_TYPE)).setText("货物称重");
                    rootView.findViewById(R.id.cheliang).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_huowu).setVisibility(View.VISIBLE);
                }
            } else {
                ll_weightType.setVisibility(View.GONE);
                ll_weightedit.setVisibility(View.GONE);
            }

            // Type "1" shows rl_moveBig and hides the box section and its line; type "2" does the
            // opposite. line_moveBig is visible in both cases.
            if ("1".equals(head.getIS_TX())) {
                ll_taoxiang.setVisibility(View.VISIBLE);
                yikutaoxiang.setVisibility(View.VISIBLE);
                if ("1".equals(head.getIS_TX_TYPE())) {
                    tv_taoxiangleixing.setText("移库掏箱");
                    rl_moveBig.setVisibility(View.VISIBLE);
                    line_moveBig.setVisibility(View.VISIBLE);
                    ll_boxbig.setVisibility(View.GONE);
                    line_location.setVisibility(View.GONE);
                } else if ("2".equals(head.getIS_TX_TYPE())) {
                    tv_taoxiangleixing.setText("原地掏箱");
                    rl_moveBig.setVisibility(View.GONE);
                    line_moveBig.setVisibility(View.VISIBLE);
                    ll_boxbig.setVisibility(View.VISIBLE);
                    line_location.setVisibility(View.VISIBLE);
                    // Replays the matching click so that both the highlight and isTxQy reflect the
                    // saved value; for example, "4" calls onClick(tv_percent2), which highlights
                    // percent2 and percent1 and sets isTxQy to 4. A value outside "1" to "5"
                    // changes nothing and leaves isTxQy at 0.
                    if ("1".equals(head.getIS_TX_QY())) {
                        onClick(tv_left);
                    } else if ("2".equals(head.getIS_TX_QY())) {
                        onClick(tv_right);
                    } else if ("3".equals(head.getIS_TX_QY())) {
                        onClick(tv_percentAll);
                    } else if ("4".equals(head.getIS_TX_QY())) {
                        onClick(tv_percent2);
                    } else if ("5".equals(head.getIS_TX_QY())) {
                        onClick(tv_percent1);
                    }
                }
            } else {
                ll_taoxiang.setVisibility(View.GONE);
                yikutaoxiang.setVisibility(View.GONE);
            }
            // Only "1" shows the xunzeng section; null or any other value hides it.
            if ("1".equals(head.getIS_XZ())) {
                ll_xunzeng.setVisibility(View.VISIBLE);
            } else {
                ll_xunzeng.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holds 0 until a selector is clicked, then one of the codes 1 to 5 that onClick assigns.
     */
    private int isTxQy;//掏箱区域

    /**
     * rb_localBig shows the box section and its line, and rb_moveBig hides them, matching what
     * setFormData does for taoxiang types "2" and "1".
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_localBig:
                ll_boxbig.setVisibility(View.VISIBLE);
                line_location.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_moveBig:
                ll_boxbig.setVisibility(View.GONE);
                line_location.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the JSON text from getFormData under the key "JsonData" to the "Checksetting" service
     * through GetAllJson. On success it shows a fixed message; on failure it shows the error text
     * it receives.
     */
    public void initData() {
        HashMap<String, String> pa = new HashMap<String, String>();
        String serviceId = "Checksetting";
        pa.put("JsonData", getFormData().toString());
        new GetAllJson(mContext, pa, serviceId)
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        Toast.makeText(mContext,
                                "操作成功", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        Toast.makeText(mContext,
                                errMsg, Toast.LENGTH_SHORT)
                                .show();
                    }
                }).execute();
    }
}
