/*
 * Fills a read-only form with the header of one DisclosureApplyHead handed in through the
 * constructor, without any network request. The head is stored as a Serializable in the saved
 * instance state and read back in onCreate, so a fragment rebuilt through the no-argument
 * constructor can still fill its views. onCreateView inflates the layout and calls initView.
 * initView copies each head field into its TextView, then sets the assignment label from the
 * user's IS_CUSTOMS setting and the head's ASSIGN_STATUS.
 */
package com.synotor.app.kscustoms.fragment.zhudongpl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.DisclosureApplyHead;

/**
 * 主动披露申报信息
 */
@SuppressLint("ValidFragment")
public class PaiDanZYHeadFragment extends Fragment {
    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;
    private DisclosureApplyHead head;
    private String type;
    /**
     * Depending on initView, this label is hidden or shows /已派单 in green or /未派单 in red.
     */
    private TextView tv_paidanStatus;          //是否派单

    public PaiDanZYHeadFragment() {

    }

    public PaiDanZYHeadFragment(Context mContext, DisclosureApplyHead head, String type) {
        this.mContext = mContext;
        this.head = head;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only head is restored here; the context is recovered from the activity in initView
            // instead.
            head = (DisclosureApplyHead) savedInstanceState.getSerializable("head");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("head", head);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.paidanzy_head, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        // The context is needed below for the colour resources, so it falls back to the host
        // activity when the fragment was recreated.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Without a head every view keeps its layout defaults, including the visibility of the
        // status label.
        if (head == null) {
            return;
        }
        TextView tv_gatejobNo = (TextView) rootView.findViewById(R.id.tv_gatejobNo);
        tv_gatejobNo.setText(head.getGATEJOB_NO());
        TextView tv_tradeCode = (TextView) rootView.findViewById(R.id.tv_tradeCode);
        tv_tradeCode.setText(head.getTRADE_CODE());
        TextView tv_tradeName = (TextView) rootView.findViewById(R.id.tv_tradeName);
        tv_tradeName.setText(head.getTRADE_NAME());
        TextView tv_createDate = (TextView) rootView.findViewById(R.id.tv_createDate);
        tv_createDate.setText(head.getCREATE_DATE());
        TextView tv_stepName = (TextView) rootView.findViewById(R.id.tv_stepName);
        tv_stepName.setText(head.getSTEP_ID_NAME());
        TextView tv_registAddress = (TextView) rootView.findViewById(R.id.tv_registAddress);
        tv_registAddress.setText(head.getREGIST_ADDRESS());
        TextView tv_creditRating = (TextView) rootView.findViewById(R.id.tv_creditRating);
        tv_creditRating.setText(head.getCREDIT_RATING_NAME());
        TextView tv_contactPerson = (TextView) rootView.findViewById(R.id.tv_contactPerson);
        tv_contactPerson.setText(head.getCONTACT_PERSON());
        TextView tv_contactPhone = (TextView) rootView.findViewById(R.id.tv_contactPhone);
        tv_contactPhone.setText(head.getCONTACT_PHONE());
        TextView tv_cardName = (TextView) rootView.findViewById(R.id.tv_cardName);
        tv_cardName.setText(head.getCARD_NAME());
        TextView tv_cardNo = (TextView) rootView.findViewById(R.id.tv_cardNo);
        tv_cardNo.setText(head.getCARD_NO());
        TextView tv_disclosureContent = (TextView) rootView.findViewById(R.id.tv_disclosureContent);
        tv_disclosureContent.setText(head.getDISCLOSURE_CONTENT());
        TextView tv_promise = (TextView) rootView.findViewById(R.id.tv_promise);
        tv_promise.setText(head.getPROMISE());
        //派单
        tv_paidanStatus = (TextView) rootView.findViewById(R.id.tv_paidanStatus);
        //Y已派单（绿色） N未派单（红色）
        int greenDark = mContext.getResources().getColor(R.color.green);
        int color_red = mContext.getResources().getColor(R.color.color_red);
        // Users whose IS_CUSTOMS is "0" get the label hidden. For other users, ASSIGN_STATUS Y
        // gives green /已派单 and N gives red /未派单. Any other value, null included, leaves the label
        // as the layout defines it, because equals is called on the literal.
        if ("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())) {
            tv_paidanStatus.setVisibility(View.GONE);
        } else if ("Y".equals(head.getASSIGN_STATUS())) {
            tv_paidanStatus.setVisibility(View.VISIBLE);
            tv_paidanStatus.setTextColor(greenDark);
            tv_paidanStatus.setText("/已派单");
        } else if ("N".equals(head.getASSIGN_STATUS())) {
            tv_paidanStatus.setVisibility(View.VISIBLE);
            tv_paidanStatus.setTextColor(color_red);
            tv_paidanStatus.setText("/未派单");
        }
    }

    /**
     * Only defers to the superclass; the views are filled once, in onCreateView, and not refreshed
     * on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
