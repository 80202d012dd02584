/*
 * Shows the header of one record: each getter of a ZHCYHZHead is written into the TextView with
 * the matching id in the header layout. head comes from the constructor or, when the system
 * re-creates the fragment, from the saved state, where it is stored as a Serializable under
 * "head". onCreate restores it before onCreateView fills the views, and the views are filled only
 * when created, so a later change to head is not shown until the view is rebuilt.
 */
package com.synotor.app.kscustoms.fragment.chayan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.ZHCYHZHead;

/**
 * The lint rule on constructors with arguments is suppressed; re-creation goes through the empty
 * constructor, which is why head is also written to the bundle.
 */
@SuppressLint("ValidFragment")
public class ChaYanPDHZFragment extends Fragment{


    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;
    /**
     * The only field that outlives re-creation; mContext and menuType remain null after it.
     */
    private ZHCYHZHead head;
    private String menuType;

    /**
     * Used when the system re-creates the fragment; onCreate then takes head from the saved state.
     */
    public ChaYanPDHZFragment() {
    }

    /**
     * Values are kept in fields; head is also kept in the saved state.
     */
    public ChaYanPDHZFragment(Context mContext, ZHCYHZHead head, String menuType) {
        this.mContext = mContext;
        this.head = head;
        this.menuType = menuType;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so the head given to the constructor is kept.
        if (savedInstanceState != null) {
            // The cast holds because onSaveInstanceState stores a ZHCYHZHead under this key.
            head = (ZHCYHZHead) savedInstanceState.getSerializable("head");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ZHCYHZHead must implement Serializable for this to compile, and all its fields must
        // serialize for saving to succeed.
        outState.putSerializable("head", head);
    }


    /**
     * Every new view inflates a fresh layout and fills it from the current head, for example when
     * the fragment returns from the back stack.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.inflater = inflater;
        // attachToRoot is false because the container is only used for layout parameters; the
        // fragment manager attaches the view itself.
        rootView = inflater.inflate(R.layout.activity_zhcy_pdzy_detail_head, container, false);
        // Must run after inflating, since it looks up every view inside rootView; a layout id
        // missing from the header layout makes its setText throw NullPointerException.
        initView();
        return rootView;
    }

    /**
     * Does nothing when head is null. A getter returning null shows as empty text, since TextView treats a
     * null text as empty. A field added to ZHCYHZHead needs both a line here and a view with the
     * same id in the layout.
     */
    private void initView() {
        // Without a head the views keep whatever the layout sets.
        if (head == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.HZ_NO)).setText(head.getHZ_NO());//底账备案号
        ((TextView) rootView.findViewById(R.id.BOND_INVT_NO)).setText(head.getBOND_INVT_NO());//底账编号
        ((TextView) rootView.findViewById(R.id.INVT_PREENT_NO)).setText(head.getINVT_PREENT_NO());//底账预录入编号
        ((TextView) rootView.findViewById(R.id.PUTREC_NO)).setText(head.getPUTREC_NO());//备案号
        ((TextView) rootView.findViewById(R.id.ETPS_INNER_INVT_NO)).setText(head.getETPS_INNER_INVT_NO());//企业内部编号
        ((TextView) rootView.findViewById(R.id.BIZOP_ETPS_SCCD)).setText(head.getBIZOP_ETPS_SCCD());//经营单位社会信用代码
        ((TextView) rootView.findViewById(R.id.BIZOP_ETPSNO)).setText(head.getBIZOP_ETPSNO());//经营单位编号
        ((TextView) rootView.findViewById(R.id.BIZOP_ETPS_NM)).setText(head.getBIZOP_ETPS_NM());//经营单位名称
        ((TextView) rootView.findViewById(R.id.RVSNGD_ETPS_SCCD)).setText(head.getRVSNGD_ETPS_SCCD());//收发货单位社会信用代码
        ((TextView) rootView.findViewById(R.id.RCVGD_ETPSNO)).setText(head.getRCVGD_ETPSNO());//收货单位海关编码
        ((TextView) rootView.findViewById(R.id.RCVGD_ETPS_NM)).setText(head.getRCVGD_ETPS_NM());//收货单位名称
        ((TextView) rootView.findViewById(R.id.DCL_ETPS_SCCD)).setText(head.getDCL_ETPS_SCCD());//申报单位社会信用代码
        ((TextView) rootView.findViewById(R.id.DCL_ETPSNO)).setText(head.getDCL_ETPSNO());//申报单位编码
        ((TextView) rootView.findViewById(R.id.DCL_ETPS_NM)).setText(head.getDCL_ETPS_NM());//申报单位名称
        ((TextView) rootView.findViewById(R.id.INVT_DCL_TIME)).setText(head.getINVT_DCL_TIME());//底账申报日期
        ((TextView) rootView.findViewById(R.id.ENTRY_DCL_TIME)).setText(head.getENTRY_DCL_TIME());//报关单申报日期
        ((TextView) rootView.findViewById(R.id.ENTRY_NO)).setText(head.getENTRY_NO());//报关单号
        ((TextView) rootView.findViewById(R.id.RLT_INVT_NO)).setText(head.getRLT_INVT_NO());//底账编号
        ((TextView) rootView.findViewById(R.id.RLT_PUTREC_NO)).setText(head.getRLT_PUTREC_NO());//备案号
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_NO)).setText(head.getRLT_ENTRY_NO());//报关单号
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_BIZOP_ETPS_SCCD)).setText(head.getRLT_ENTRY_BIZOP_ETPS_SCCD());//经营单位社会信用代码
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_BIZOP_ETPSNO)).setText(head.getRLT_ENTRY_BIZOP_ETPSNO());//经营单位编码
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_BIZOP_ETPS_NM)).setText(head.getRLT_ENTRY_BIZOP_ETPS_NM());//经营单位名称
        ((TextView) rootView.findViewById(R.id.IMPEXP_PORTCD)).setText(head.getIMPEXP_PORTCD());//进出口岸
        ((TextView) rootView.findViewById(R.id.DCL_PLC_CUSCD)).setText(head.getDCL_PLC_CUSCD());//申报地海关代码
        ((TextView) rootView.findViewById(R.id.IMPEXP_MARKCD)).setText(head.getIMPEXP_MARKCD());//进出标记
        ((TextView) rootView.findViewById(R.id.MTPCK_ENDPRD_MARKCD)).setText(head.getMTPCK_ENDPRD_MARKCD());//料件成品标记
        ((TextView) rootView.findViewById(R.id.SUPV_MODECD)).setText(head.getSUPV_MODECD());//监管方式
        ((TextView) rootView.findViewById(R.id.TRSP_MODECD)).setText(head.getTRSP_MODECD());//运输方式代码
        ((TextView) rootView.findViewById(R.id.APPLY_NO)).setText(head.getAPPLY_NO());//申请单号
        ((TextView) rootView.findViewById(R.id.DCLCUS_FLAG)).setText(head.getDCLCUS_FLAG());//报关标志
        ((TextView) rootView.findViewById(R.id.DCLCUS_TYPECD)).setText(head.getDCLCUS_TYPECD());//申报类型代码
        ((TextView) rootView.findViewById(R.id.PREVD_TIME)).setText(head.getPREVD_TIME());//预审日期
        ((TextView) rootView.findViewById(R.id.FORMAL_VRFDED_TIME)).setText(head.getFORMAL_VRFDED_TIME());//正式核放日期
        ((TextView) rootView.findViewById(R.id.INVT_IOCHKPT_STUCD)).setText(head.getINVT_IOCHKPT_STUCD());//底账进出卡口状态
        ((TextView) rootView.findViewById(R.id.VRFDED_MARKCD)).setText(head.getVRFDED_MARKCD());//核放标记
        ((TextView) rootView.findViewById(R.id.INVT_STUCD)).setText(head.getINVT_STUCD());//底账状态代码
        ((TextView) rootView.findViewById(R.id.MASTER_CUSCD)).setText(head.getMASTER_CUSCD());//主管海关
        ((TextView) rootView.findViewById(R.id.RMK)).setText(head.getRMK());//备注
        ((TextView) rootView.findViewById(R.id.BOND_INVT_TYPECD)).setText(head.getBOND_INVT_TYPECD());//底账类型代码
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_DCL_ETPS_SCCD)).setText(head.getRLT_ENTRY_DCL_ETPS_SCCD());//报关单申报单位信用代码
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_DCL_ETPSNO)).setText(head.getRLT_ENTRY_DCL_ETPSNO());//报关单申报单位编码
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_DCL_ETPS_NM)).setText(head.getRLT_ENTRY_DCL_ETPS_NM());//报关单申报单位名称
        ((TextView) rootView.findViewById(R.id.LIST_TYPE)).setText(head.getLIST_TYPE());//清单类型
        ((TextView) rootView.findViewById(R.id.INPUT_CODE)).setText(head.getINPUT_CODE());//录入申报单位代码
        ((TextView) rootView.findViewById(R.id.INPUT_CREDIT_CODE)).setText(head.getINPUT_CREDIT_CODE());//录入申报单位社会信用代码
        ((TextView) rootView.findViewById(R.id.INPUT_NAME)).setText(head.getINPUT_NAME());//录入申报单位名称
        ((TextView) rootView.findViewById(R.id.IC_CARD_NO)).setText(head.getIC_CARD_NO());//IC卡号
        ((TextView) rootView.findViewById(R.id.INPUT_TIME)).setText(head.getINPUT_TIME());//录入时间
        ((TextView) rootView.findViewById(R.id.DEC_TYPE)).setText(head.getDEC_TYPE());//申报状态
        ((TextView) rootView.findViewById(R.id.STSHIP_TRSARV_NATCD)).setText(head.getSTSHIP_TRSARV_NATCD());//运抵国（地区）代码
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_RVSNGD_ETPS_SCCD)).setText(head.getRLT_ENTRY_RVSNGD_ETPS_SCCD());//报关单标记中收发货单位统一社会信用代码
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_RCVGD_ETPSNO)).setText(head.getRLT_ENTRY_RCVGD_ETPSNO());//报关单标记中收发货单位海关编码
        ((TextView) rootView.findViewById(R.id.RLT_ENTRY_RCVGD_ETPS_NM)).setText(head.getRLT_ENTRY_RCVGD_ETPS_NM());//报关单标记中收发货单位名称
        ((TextView) rootView.findViewById(R.id.ENTRY_SEQ_NO)).setText(head.getENTRY_SEQ_NO());//报关单顺序编号
    }

    @Override
    public void onResume() {
        // Only calls the superclass; nothing is reloaded on resume, so the text stays as set when
        // the view was created.
        super.onResume();
    }


}
