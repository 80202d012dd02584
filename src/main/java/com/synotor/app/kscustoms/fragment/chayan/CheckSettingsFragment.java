/*
 * Edits the inspection settings of one ZHCYPDHead record: weighing, box (掏箱) and fumigation
 * switches, each with optional sub-choices. initView binds the views and allows editing only when
 * menuType is "ZHCY-CYGJ"; it then calls setFormData, which replays the record's stored values
 * through the same onClick and radio handlers a user tap would trigger. On save, checkForm
 * validates the form, getFormData turns the view state and isTxQy into a JSON object, and initData
 * sends it through GetAllJson with a toast on success or failure. isTxQy is shared state between
 * the area click handlers, checkForm and getFormData.
 */
package com.synotor.app.kscustoms.fragment.chayan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.utils.GetAllJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is both the click listener and the radio listener, so onClick and
 * onCheckedChanged dispatch on view and button ids.
 */
@SuppressLint("ValidFragment")
public class CheckSettingsFragment extends Fragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * The checked state of these three toggles decides the IS_WEIGHT, IS_TX and IS_XZ flags that
	 * getFormData sends.
	 */
	private ToggleButton iv_weightSwitch,iv_boxSwitch,iv_fumigationSwitch;//开关
	/**
	 * Holds the five area TextViews. It is filled only once, thanks to the size check in initView,
	 * and setBackground1 walks it so that exactly one of its views is highlighted.
	 */
	private List<TextView> tvList=new ArrayList<TextView>();
	private RadioGroup rg_carWeight,rg_moveBig;//单选框
	private RelativeLayout rl_moveBig,rl_weightType;//需要显示或隐藏的菜单 相对布局
	private LinearLayout ll_boxbig;//需要显示或隐藏的菜单 线性布局
	private View line_moveBig, line_weightType,line_location;//需要显示或隐藏的横线
	private TextView tv_left,tv_right,tv_percentAll,tv_percent1,tv_percent2;
	/**
	 * The selected box area: 0 means none chosen (the int default), 1 is tv_left, 2 tv_right, 3
	 * tv_percentAll, 4 tv_percent2 and 5 tv_percent1. It is not kept in the saved state;
	 * setFormData rebuilds it from head.
	 */
	private int isTxQy;


	private ZHCYPDHead head;
	/**
	 * Unlike head, the value is not read from arguments; it survives re-creation only through the
	 * "menuType" key in the saved state.
	 */
	private String menuType;

	/**
	 * Cached; onCreateView returns it unchanged while this fragment instance lives, so switch and
	 * radio state are kept across view re-creation.
	 */
	private View rootView;

	/**
	 * Used by the framework on re-creation; mContext then stays null until onCreate falls back to
	 * the activity.
	 */
	public CheckSettingsFragment() {
	}
	public CheckSettingsFragment(Context mContext, ZHCYPDHead head, String menuType) {
		this.mContext = mContext;
		this.head = head;
		this.menuType = menuType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showToast and GetAllJson both need a Context, which is missing after a no-arg
		// re-creation.
		if (mContext == null) {
			mContext = getActivity();
		}
		if (savedInstanceState != null) {
			head = (ZHCYPDHead) savedInstanceState.getSerializable("head");
			menuType = savedInstanceState.getString("menuType");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("head", head);
		outState.putString("menuType", menuType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view is reused, so initView and setFormData run once per fragment instance.
		if (rootView != null) {
			return rootView;
		}
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.check_settings, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		iv_weightSwitch = (ToggleButton) rootView.findViewById(R.id.iv_weightSwitch);
		iv_weightSwitch.setOnClickListener(this);
		//单选监听
		rg_carWeight = (RadioGroup) rootView.findViewById(R.id.rg_carWeight);
		rg_carWeight.setOnCheckedChangeListener(this);
		iv_boxSwitch = (ToggleButton) rootView.findViewById(R.id.iv_boxSwitch);
		iv_boxSwitch.setOnClickListener(this);
		rl_weightType = (RelativeLayout) rootView.findViewById(R.id.rl_weightType);
		//单选监听
		rg_moveBig = (RadioGroup) rootView.findViewById(R.id.rg_moveBig);
		rg_moveBig.setOnCheckedChangeListener(this);
		rl_moveBig = (RelativeLayout) rootView.findViewById(R.id.rl_moveBig);
		line_moveBig = rootView.findViewById(R.id.line_moveBig);
		ll_boxbig = (LinearLayout) rootView.findViewById(R.id.ll_boxbig);
		iv_fumigationSwitch = (ToggleButton) rootView.findViewById(R.id.iv_fumigationSwitch);
		iv_fumigationSwitch.setOnClickListener(this);
		line_location =  rootView.findViewById(R.id.line_location);
		line_weightType =  rootView.findViewById(R.id.line_weightType);
		// Looks up the same ids as above and yields the same objects, so the listeners set earlier
		// remain attached.
		rg_carWeight = (RadioGroup) rootView.findViewById(R.id.rg_carWeight);
		rg_moveBig = (RadioGroup) rootView.findViewById(R.id.rg_moveBig);
		tv_left= (TextView) rootView.findViewById(R.id.tv_left);
		tv_right= (TextView) rootView.findViewById(R.id.tv_right);
		tv_percentAll= (TextView) rootView.findViewById(R.id.tv_percentAll);
		tv_percent2= (TextView) rootView.findViewById(R.id.tv_percent2);
		tv_percent1= (TextView) rootView.findViewById(R.id.tv_percent1);

		// Editing is enabled only for this menu. Otherwise the save button is hidden, the switches
		// and radio buttons are disabled, and the area views get no listener. setFormData calls
		// onClick directly, so the stored selections are still shown.
		if("ZHCY-CYGJ".equals(menuType)){
			tv_left.setOnClickListener(this);
			tv_right.setOnClickListener(this);
			tv_percentAll.setOnClickListener(this);
			tv_percent2.setOnClickListener(this);
			tv_percent1.setOnClickListener(this);
		} else {
			rootView.findViewById(R.id.btn_save).setVisibility(View.GONE);
			iv_weightSwitch.setEnabled(false);
			iv_boxSwitch.setEnabled(false);
			iv_fumigationSwitch.setEnabled(false);
			disableRadioGroup(rg_carWeight);
			disableRadioGroup(rg_moveBig);
		}

		// In read-only mode the button is GONE, so this listener never fires there.
		rootView.findViewById(R.id.btn_save).setOnClickListener(this);

		if(tvList.size()==0){
			tvList.add(tv_left);
			tvList.add(tv_right);
			tvList.add(tv_percentAll);
			tvList.add(tv_percent2);
			tvList.add(tv_percent1);
		}

		// Must run last, because the onClick calls it replays touch rl_moveBig, ll_boxbig and the
		// area views found above.
		setFormData();
	}

	/**
	 * Disables each child button; disabling only the RadioGroup would not stop its buttons from
	 * being checked.
	 */
	public void disableRadioGroup(RadioGroup testRadioGroup) {
		for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
			testRadioGroup.getChildAt(i).setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.btn_save:
				// checkForm returns true on error, so this branch runs only for a valid form.
				if (!checkForm()) {
					initData();
					System.out.println("表单数据为："+getFormData().toString());
				}
				break;
			case R.id.iv_boxSwitch:// 掏箱
				if (iv_boxSwitch.isChecked()) {// 打开掏箱
					rl_moveBig.setVisibility(View.VISIBLE);
					line_moveBig.setVisibility(View.VISIBLE);
				} else {
					rl_moveBig.setVisibility(View.GONE);
					line_moveBig.setVisibility(View.GONE);
					//关闭的时候 清空点击的选项 并隐藏选项内容
					rg_moveBig.clearCheck();
					onCheckedChanged(rg_moveBig, R.id.rb_moveBig);
				}
				break;
			case R.id.iv_weightSwitch:// 称重
				if (iv_weightSwitch.isChecked()) {// 打开称重
					rl_weightType.setVisibility(View.VISIBLE);
					line_weightType.setVisibility(View.VISIBLE);
				} else {
					rl_weightType.setVisibility(View.GONE);
					line_weightType.setVisibility(View.GONE);
					// 将选中的选项清除掉
					rg_carWeight.clearCheck();
				}
				break;
			case R.id.tv_left:
				// Left and right are exclusive: only the tapped view is highlighted, and the other
				// four are reset.
				setBackground1(R.id.tv_left);
				isTxQy=1;//区域 当为 1 是左侧
				break;
			case R.id.tv_percent1:
				// The percent options highlight cumulatively after resetting left and right:
				// tv_percent1 lights only itself, tv_percent2 lights itself and tv_percent1, and
				// tv_percentAll lights all three.
				setBackground2();
				tv_percentAll.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
				tv_percent2.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
				tv_percent1.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
				isTxQy=5;
				break;
			case R.id.tv_percent2:
				setBackground2();
				tv_percentAll.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
				tv_percent2.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
				tv_percent1.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
				isTxQy=4;
				break;
			case R.id.tv_percentAll:
				setBackground2();
				tv_percentAll.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
				tv_percent2.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
				tv_percent1.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
				isTxQy=3;
				break;
			case R.id.tv_right:
				setBackground1(R.id.tv_right);
				isTxQy=2;
				break;
		}

	}
	private void setBackground1(int id) {
		for(TextView tv: tvList){
			if(id==tv.getId()){
				tv.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang02));
			}else{
				tv.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
			}
		}
	}
	private void setBackground2() {
		tv_left.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
		tv_right.setBackground(getActivity().getResources().getDrawable(R.drawable.taoxiang01));
	}

	/**
	 * Returns true when invalid and shows the first failing message, in this order: no switch on,
	 * weighing without a type, box without a type, on-site box (rb_localBig) with isTxQy still 0.
	 * For example, box on, rb_localBig checked and no area tapped gives the area prompt. An id of
	 * -1 means no button is checked.
	 */
	private boolean checkForm() {
		boolean isError = true;
		if (!iv_weightSwitch.isChecked() && !iv_boxSwitch.isChecked() && !iv_fumigationSwitch.isChecked()) {
			showToast("请选择查验内容");
		} else if (iv_weightSwitch.isChecked() && rg_carWeight.getCheckedRadioButtonId() == -1) {
			showToast("请选择称重类别");
		} else if (iv_boxSwitch.isChecked() && rg_moveBig.getCheckedRadioButtonId() == -1) {
			showToast("请选择掏箱类别");
		} else if (iv_boxSwitch.isChecked() && rg_moveBig.getCheckedRadioButtonId() == R.id.rb_localBig && isTxQy == 0) {
			showToast("请选择掏箱区域");
		} else {
			isError = false;
		}
		return isError;
	}

	private void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	private JSONObject getFormData() {
		JSONObject json = new JSONObject();
		try {
			json.put("GATEJOB_NO", head.getGATEJOB_NO());
			if (iv_weightSwitch.isChecked()) {//称重
				json.put("IS_WEIGHT", "1");
				json.put("IS_WEIGHT_STATUS", "1");
				// After checkForm passes, a button is checked, so "2" here means rb_goodsWeight;
				// an unchecked group (-1) would also map to "2".
				json.put("IS_WEIGHT_TYPE", rg_carWeight.getCheckedRadioButtonId() == R.id.rb_carWeight ? "1" : "2");
			} else {
				json.put("IS_WEIGHT", "0");
				json.put("IS_WEIGHT_STATUS", "0");
				json.put("IS_WEIGHT_TYPE", "");
			}

			if (iv_boxSwitch.isChecked()) {//掏箱
				json.put("IS_TX", "1");
				json.put("IS_TX_STATUS", "1");
				json.put("IS_TX_TYPE", rg_moveBig.getCheckedRadioButtonId() == R.id.rb_moveBig ? "1" : "2");
				// json.get returns the "1" or "2" just put. The area is sent only for type "2":
				// rb_localBig with tv_right gives IS_TX_TYPE "2" and IS_TX_QY "2".
				if("2".equals(json.get("IS_TX_TYPE"))){
					json.put("IS_TX_QY", ""+isTxQy);
				}else{
					json.put("IS_TX_QY", "");
				}
			} else {
				json.put("IS_TX", "0");
				json.put("IS_TX_STATUS", "0");
				json.put("IS_TX_TYPE", "");
				json.put("IS_TX_QY", "");
			}

			if (iv_fumigationSwitch.isChecked()) {//熏证
				json.put("IS_XZ", "1");
				json.put("IS_XZ_STATUS", "1");
			} else {
				json.put("IS_XZ", "0");
				json.put("IS_XZ_STATUS", "0");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
	/**
	 * Replays head into the form. Each toggle is checked before onClick because onClick reads
	 * isChecked. RadioGroup.check fires onCheckedChanged, and the area is restored by simulating a
	 * tap. Example: IS_TX "1", IS_TX_TYPE "2", IS_TX_QY "4" checks rb_localBig and runs
	 * onClick(tv_percent2), so isTxQy becomes 4. Values other than "1" leave the layout defaults.
	 */
	private void setFormData() {
		if(head!=null){
			if("1".equals(head.getIS_WEIGHT())){
				iv_weightSwitch.setChecked(true);
				onClick(iv_weightSwitch);
				if("1".equals(head.getIS_WEIGHT_TYPE())){
					rg_carWeight.check(R.id.rb_carWeight);
				}else{
					rg_carWeight.check(R.id.rb_goodsWeight);
				}
			}
			if("1".equals(head.getIS_TX())){
				iv_boxSwitch.setChecked(true);
				onClick(iv_boxSwitch);
				if("1".equals(head.getIS_TX_TYPE())){
					rg_moveBig.check(R.id.rb_moveBig);
				}else{
					rg_moveBig.check(R.id.rb_localBig);
					if("1".equals(head.getIS_TX_QY())){
						onClick(tv_left);
					}else if("2".equals(head.getIS_TX_QY())){
						onClick(tv_right);
					}else if("3".equals(head.getIS_TX_QY())){
						onClick(tv_percentAll);
					}else if("4".equals(head.getIS_TX_QY())){
						onClick(tv_percent2);
					}else if("5".equals(head.getIS_TX_QY())){
						onClick(tv_percent1);
					}
				}
			}
			if("1".equals(head.getIS_XZ())){
				// Fumigation has no dependent views, so no onClick replay is needed.
				iv_fumigationSwitch.setChecked(true);
			}

		}

	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Only the two box buttons have cases; weighing button ids and -1 from clearCheck change
		// nothing.
		switch (checkedId) {// 掏箱
			case R.id.rb_localBig://就地掏箱
				ll_boxbig.setVisibility(View.VISIBLE);
				line_location.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_moveBig:
				ll_boxbig.setVisibility(View.GONE);
				line_location.setVisibility(View.GONE);
				break;
		}

	}



	/**
	 * Sends the whole form as the single parameter "JsonData" to the service id "Checksetting".
	 * GetAllJson reports back through the listener, whose callbacks toast a fixed success text or
	 * the returned error message.
	 */
	public void initData(){

		// 设置参数类型
		HashMap<String, String> pa = new HashMap<String, String>();
		//设置参数名称
		pa.put("JsonData", getFormData().toString());
		//设置接口名称
		String serviceId = "Checksetting";

		GetAllJson getAllJson=new GetAllJson(mContext,pa,serviceId);
		getAllJson.setOnDataUserCallbackListener(
				new GetAllJson.OnDataUserCallbackListener() {

					@Override
					public void OnDataUserSuccess(Result mResult) {
						Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void OnDataUserFailure(String errMsg) {
						Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
					}
				}
		).execute();
	}



}
