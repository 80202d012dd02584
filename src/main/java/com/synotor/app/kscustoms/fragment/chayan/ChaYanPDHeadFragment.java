/*
 * Displays one ZHCYPDHead record read-only. onCreateView inflates the detail layout and, when head
 * is non-null, initView copies the record's fields into the TextViews whose ids match the field
 * names; for some fields it shows a *_NAME getter instead, so STATUS shows getSTATUS_NAME(). On
 * first creation the record arrives through the three-argument constructor. After the framework
 * re-creates the fragment with the no-arg constructor, the record comes back from the saved-state
 * Bundle, so onSaveInstanceState and onCreate must keep using the same "head" key.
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
import com.synotor.app.kscustoms.domain.ZHCYPDHead;

/**
 * 查验判定界面
 */

@SuppressLint("ValidFragment")
public class ChaYanPDHeadFragment extends Fragment {

	/**
	 * mContext and head are set by the three-argument constructor, head also from the saved state;
	 * initView reads head without a null check, so onCreateView calls it only when head is set.
	 */
	private Context mContext;
	/**
	 * putSerializable only accepts a Serializable, so ZHCYPDHead must implement Serializable for
	 * onSaveInstanceState to compile.
	 */
	private ZHCYPDHead head;
	/**
	 * Set only by the three-argument constructor and never written to the saved state, so it is
	 * null after the fragment is re-created.
	 */
	private String menuType;
	/**
	 * Kept from the latest onCreateView call.
	 */
	private LayoutInflater inflater;
	/**
	 * Reassigned on every onCreateView call, so initView always fills the newly inflated view
	 * rather than one from an earlier view lifecycle.
	 */
	private View rootView;

	/**
	 * The framework re-creates fragments through this no-arg constructor, for example after a
	 * configuration change or process restart. Nothing is written to an arguments Bundle, so in
	 * that case mContext and menuType stay null, and head comes from the saved state.
	 */
	public ChaYanPDHeadFragment() {
		super();
	}
	/**
	 * Values live in these fields, head also in the saved state; the ValidFragment suppression lets
	 * lint accept a constructor with parameters.
	 */
	public ChaYanPDHeadFragment(Context mContext, ZHCYPDHead head, String menuType) {
		this.mContext = mContext;
		this.head = head;
		this.menuType = menuType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The superclass call must come first, since the fragment framework requires every
		// onCreate override to call through.
		super.onCreate(savedInstanceState);
		// A non-null Bundle means the fragment is being restored. The saved value replaces head,
		// even when the saved value is null, in which case the view shows only the layout's
		// default text.
		if (savedInstanceState != null) {
			head = (ZHCYPDHead) savedInstanceState.getSerializable("head");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written unconditionally, so a null head is stored and restored as null; the
		// getSerializable cast in onCreate relies on this key holding a ZHCYPDHead.
		outState.putSerializable("head", head);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		this.inflater = inflater;
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; attaching it here as well would add it twice.
		rootView = inflater.inflate(R.layout.activity_zhcy_pdzy_head_detail_head, container, false);
		// Without this check, initView would dereference a null head on its first getter call, for
		// example when the fragment is restored without a saved head.
		if (head != null) {
			initView();
		}
		return rootView;
	}

	/**
	 * Each line finds a view by id, casts it to TextView and sets the text from the matching
	 * getter. An id missing from activity_zhcy_pdzy_head_detail_head makes findViewById return
	 * null and throws; an id bound to a non-TextView view throws ClassCastException. Adding a
	 * displayed field therefore needs both a layout view and a line here.
	 */
	private void initView() {
		((TextView)rootView.findViewById(R.id.GATEJOB_NO)).setText(head.getGATEJOB_NO());
		((TextView)rootView.findViewById(R.id.BG_NO)).setText(head.getBG_NO());
		((TextView)rootView.findViewById(R.id.BOND_INVT_NO)).setText(head.getBOND_INVT_NO());
		((TextView)rootView.findViewById(R.id.HF_NO)).setText(head.getHF_NO());
		((TextView)rootView.findViewById(R.id.RECV_SEND_EPTS_CD)).setText(head.getRECV_SEND_EPTS_CD());
		((TextView)rootView.findViewById(R.id.RECV_SEND_EPTS_NM)).setText(head.getRECV_SEND_EPTS_NM());
		((TextView)rootView.findViewById(R.id.TRSP_MODE_NM)).setText(head.getTRSP_MODE_NM());
		((TextView)rootView.findViewById(R.id.SUPV_MODE_NM)).setText(head.getSUPV_MODE_NM());
		((TextView)rootView.findViewById(R.id.CHECK_PERSON)).setText(head.getCHECK_PERSON());
		((TextView)rootView.findViewById(R.id.CAR_NO)).setText(head.getCAR_NO());
		((TextView)rootView.findViewById(R.id.CAR_PARK_NO)).setText(head.getCAR_PARK_NO());
		((TextView)rootView.findViewById(R.id.IS_STOP_CHECK)).setText(head.getIS_STOP_CHECK_NAME());
		((TextView)rootView.findViewById(R.id.IS_IN_WAREHOUSE)).setText(head.getIS_IN_WAREHOUSE_NAME());
		((TextView)rootView.findViewById(R.id.STATUS)).setText(head.getSTATUS_NAME());
		((TextView)rootView.findViewById(R.id.EXCEPTION_STATUS)).setText(head.getEXCEPTION_STATUS_NAME());
		((TextView)rootView.findViewById(R.id.DECL_ETPS_CODE)).setText(head.getDECL_ETPS_CODE());
		((TextView)rootView.findViewById(R.id.DECL_ETPS_NAME)).setText(head.getDECL_ETPS_NAME());
		((TextView)rootView.findViewById(R.id.IS_WEIGHT)).setText(head.getIS_WEIGHT_NAME());
		((TextView)rootView.findViewById(R.id.GROSS_WT_AC)).setText(head.getGROSS_WT_AC());
		((TextView)rootView.findViewById(R.id.IS_TX)).setText(head.getIS_TX_NAME());
		((TextView)rootView.findViewById(R.id.IS_XZ)).setText(head.getIS_XZ_NAME());
		((TextView)rootView.findViewById(R.id.XZ_FZH)).setText(head.getXZ_FZH());
		((TextView)rootView.findViewById(R.id.JD_PERSON_CODE)).setText(head.getJD_PERSON_CODE());
		((TextView)rootView.findViewById(R.id.JD_PERSON_NAME)).setText(head.getJD_PERSON_NAME());
		((TextView)rootView.findViewById(R.id.JD_TIME)).setText(head.getJD_TIME());
		((TextView)rootView.findViewById(R.id.PD_PERSON_CODE)).setText(head.getPD_PERSON_CODE());
		((TextView)rootView.findViewById(R.id.PD_PERSON_NAME)).setText(head.getPD_PERSON_NAME());
		((TextView)rootView.findViewById(R.id.PD_TIME)).setText(head.getPD_TIME());
		((TextView)rootView.findViewById(R.id.BHJD_PERSON_CODE)).setText(head.getBHJD_PERSON_CODE());
		((TextView)rootView.findViewById(R.id.BHJD_PERSON_NAME)).setText(head.getBHJD_PERSON_NAME());
		((TextView)rootView.findViewById(R.id.BHJD_TIME)).setText(head.getBHJD_TIME());
		((TextView)rootView.findViewById(R.id.BHWC_PERSON_CODE)).setText(head.getBHWC_PERSON_CODE());
		((TextView)rootView.findViewById(R.id.BHWC_PERSON_NAME)).setText(head.getBHWC_PERSON_NAME());
		((TextView)rootView.findViewById(R.id.BHWC_TIME)).setText(head.getBHWC_TIME());
		((TextView)rootView.findViewById(R.id.CYJD_PERSON_CODE)).setText(head.getCYJD_PERSON_CODE());
		((TextView)rootView.findViewById(R.id.CYJD_PERSON_NAME)).setText(head.getCYJD_PERSON_NAME());
		((TextView)rootView.findViewById(R.id.CYJD_TIME)).setText(head.getCYJD_TIME());
		((TextView)rootView.findViewById(R.id.CYWC_PERSON_CODE)).setText(head.getCYWC_PERSON_CODE());
		((TextView)rootView.findViewById(R.id.CYWC_PERSON_NAME)).setText(head.getCYWC_PERSON_NAME());
		((TextView)rootView.findViewById(R.id.CYWC_TIME)).setText(head.getCYWC_TIME());
		((TextView)rootView.findViewById(R.id.CREATE_DATE)).setText(head.getCREATE_DATE());
		((TextView)rootView.findViewById(R.id.TX_LOCATION)).setText(head.getTX_LOCATION());
		((TextView)rootView.findViewById(R.id.CHECK_PERSON_NAME)).setText(head.getCHECK_PERSON_NAME());
		((TextView)rootView.findViewById(R.id.HEAVY_CAR_WT)).setText(head.getHEAVY_CAR_WT());
		((TextView)rootView.findViewById(R.id.EMPTY_CAR_WT)).setText(head.getEMPTY_CAR_WT());
		((TextView)rootView.findViewById(R.id.ENTER_WH_DECL_STATUS)).setText(head.getENTER_WH_DECL_STATUS_NAME());
		((TextView)rootView.findViewById(R.id.ENTER_WH_DECL_PERSONNAME)).setText(head.getENTER_WH_DECL_PERSONNAME());
		((TextView)rootView.findViewById(R.id.ENTER_WH_TYPE)).setText(head.getENTER_WH_TYPE_NAME());
		((TextView)rootView.findViewById(R.id.ENTER_WH_DECL_TIME)).setText(head.getENTER_WH_DECL_TIME());
		((TextView)rootView.findViewById(R.id.ENTER_WH_APP_PERSONNAME)).setText(head.getENTER_WH_APP_PERSONNAME());
		((TextView)rootView.findViewById(R.id.ENTER_WH_APP_TIME)).setText(head.getENTER_WH_APP_TIME());
		((TextView)rootView.findViewById(R.id.WH_NO)).setText(head.getWH_NO());
		((TextView)rootView.findViewById(R.id.WH_CAR_PARK_NO)).setText(head.getWH_CAR_PARK_NO());
		((TextView)rootView.findViewById(R.id.IS_WEIGHT_TYPE)).setText(head.getIS_WEIGHT_TYPE_NAME());
		((TextView)rootView.findViewById(R.id.WEIGH_CAR_FLAG)).setText(head.getWEIGH_CAR_FLAG_NAME());
		((TextView)rootView.findViewById(R.id.IS_WEIGHT_STATUS)).setText(head.getIS_WEIGHT_STATUS_NAME());
		((TextView)rootView.findViewById(R.id.IS_XZ_STATUS)).setText(head.getIS_XZ_STATUS_NAME());
		((TextView)rootView.findViewById(R.id.IS_TX_STATUS)).setText(head.getIS_TX_STATUS_NAME());
		((TextView)rootView.findViewById(R.id.TX_CAR_FLAG)).setText(head.getTX_CAR_FLAG_NAME());
		((TextView)rootView.findViewById(R.id.IS_TX_TYPE)).setText(head.getIS_TX_TYPE_NAME());
		((TextView)rootView.findViewById(R.id.IS_TX_SELF_TYPE)).setText(head.getIS_TX_SELF_TYPE_NAME());
		((TextView)rootView.findViewById(R.id.IS_TX_YD_TYPE)).setText(head.getIS_TX_YD_TYPE_NAME());
		((TextView)rootView.findViewById(R.id.IS_TX_QY)).setText(head.getIS_TX_QY_NAME());
		((TextView)rootView.findViewById(R.id.TX_CAR_PARK_NO)).setText(head.getTX_CAR_PARK_NO());
		((TextView)rootView.findViewById(R.id.TX_START_TIME)).setText(head.getTX_START_TIME());
		((TextView)rootView.findViewById(R.id.TX_END_TIME)).setText(head.getTX_END_TIME());
		((TextView)rootView.findViewById(R.id.WEIGHT_CAR_PARK_NO)).setText(head.getWEIGHT_CAR_PARK_NO());
		((TextView)rootView.findViewById(R.id.CAR_TYPE)).setText(head.getCAR_TYPE());

	}

	/**
	 * Only delegates to the superclass; the view is filled once in onCreateView, not refreshed on
	 * resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

}
