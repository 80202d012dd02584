/*
 * Shows one YuChengBean record as read-only detail text, without an appointment-time field. The
 * record is written to the saved state and read back in onCreate, so a fragment rebuilt through
 * the no-argument constructor still has it. onCreateView calls initView only when head is present.
 */
package com.synotor.app.kscustoms.fragment.xinxi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.YuChengBean;

/**
 * Description:  通关信息交互  货检中心 详情 
 */
@SuppressLint("ValidFragment")
public class XinXiJiaoHuHJZXDetailFragment extends Fragment {
	private View rootView;
	private LayoutInflater inflater;
	private Context mContext;
	private YuChengBean head;

	public XinXiJiaoHuHJZXDetailFragment(){

	}

	/**
	 * head should be set before onCreateView, here or from the saved state; without it the detail
	 * fields stay empty.
	 */
	public XinXiJiaoHuHJZXDetailFragment(Context mContext,YuChengBean head){
		this.mContext=mContext;
		this.head=head;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the record saved under "head"; since putSerializable accepts it, YuChengBean is
		// Serializable and the cast matches what was stored.
		if (savedInstanceState != null) {
			head = (YuChengBean) savedInstanceState.getSerializable("head");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key that onCreate reads; a null head is saved as null and restored as null.
		outState.putSerializable("head", head);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater=inflater;
		rootView = inflater.inflate(R.layout.app_activity_xxjh_hjzx_detail, container, false);
		// This guard is the only null check before initView dereferences head, so any new caller
		// must keep it.
		if(head!=null){
			initView();
		}
		return rootView;
	}

	/**
	 * Precondition: head is non-null, because every field is read through its getters.
	 */
	private void initView() {
		((TextView)rootView.findViewById(R.id.app_tv_danhao_bianma)).setText(head.getAUTO_ID());		//单号编码
		((TextView)rootView.findViewById(R.id.app_tv_zhifa_danhao)).setText(head.getJOB_NO());				//指发单号
		((TextView)rootView.findViewById(R.id.app_tv_shenqing_shijian)).setText(head.getAPPLY_DATE());	//申请时间		
		((TextView)rootView.findViewById(R.id.app_tv_chuangjian_data)).setText(head.getCREAT_DATE());		//创建日期
		((TextView)rootView.findViewById(R.id.app_tv_shenqingren)).setText(head.getAPPLY_NAME());			//申请人
		((TextView)rootView.findViewById(R.id.app_tv_kemu)).setText(head.getPROJECT_NAME());				//科目
		((TextView)rootView.findViewById(R.id.app_tv_lianluoren)).setText(head.getPERSON_NAME());			//联络人
		((TextView)rootView.findViewById(R.id.app_tv_beizhu)).setText(head.getQUESTION_TYPE());				//备注
		((TextView)rootView.findViewById(R.id.app_tv_danzheng_zhuangtai)).setText(head.getSTATUS_NAME());	//单证状态
		((TextView)rootView.findViewById(R.id.app_tv_closing_date)).setText(head.getCLOSING_DATE());		//委托关闭日期
		// Only "1" shows 是; other values and null show 否.
		String isadopt = head.getISADOPT();
		if("1".equals(isadopt)){
			((TextView)rootView.findViewById(R.id.app_tv_is_caina)).setText("是");		//是否采纳
		}else{
			((TextView)rootView.findViewById(R.id.app_tv_is_caina)).setText("否");		//是否采纳
		}
	}
}
