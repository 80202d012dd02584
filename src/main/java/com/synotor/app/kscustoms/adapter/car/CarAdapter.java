/*
 * Shows a list of CarBean records as swipeable rows, each with the car number, a toggle for its
 * used flag and a delete button. Flipping the toggle shows a progress dialog and sends a
 * CarDriverSave request through GetAllJson; on success the hosting CarInfoActivity is asked to
 * refresh. Delete asks for confirmation, sends CarDriverDelete, then removes the car and redraws
 * the list. mUnClosedLayouts is shared by the swipe listener and closeAllLayout so that opening
 * one row first closes the others. A separate popup offers to dial a phone number and is kept in
 * mPopupWindow while shown.
 */
package com.synotor.app.kscustoms.adapter.car;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.car.CarInfoActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.CarBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.swipe.FrontLayout;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CarAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	/**
	 * Rows are read from this list by position; getCount reports zero rows when it is null.
	 */
	private List<CarBean> mData;
	private Context mContext;
	/**
	 * Holds the message of the latest toggle reply from the server.
	 */
	private String msg="";
	/**
	 * Shared by the toggle click handler, both reply callbacks and closeProgerss; each toggle
	 * click replaces it with a new dialog.
	 */
	private ProgressDialog pd;
	private Boolean isSuccess;
	
	public CarAdapter(Context context,List<CarBean> data)
	{
		mData=data;
		mContext=context;
		mInflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	HashSet<Integer> mRemoved = new HashSet<Integer>();
	/**
	 * Rows that are open or opening; the swipe listener adds and removes them, and closeAllLayout
	 * closes and empties the set.
	 */
	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag; a new row is inflated as a
		// SwipeLayout and its child views are looked up once.
		if(convertView!=null)
		{
			holder=(ViewHolder)convertView.getTag();
		}else
		{
			holder=new ViewHolder();
			convertView=(SwipeLayout)mInflater.inflate(R.layout.carlist_item,null);
			holder.carnumber=(TextView)convertView.findViewById(R.id.tv_carnumber);
			holder.switchValue=(ToggleButton)convertView.findViewById(R.id.iv_switch);
			holder.bt_delete_msg=(ImageButton)convertView.findViewById(R.id.bt_delete_msg);
			holder.front=(FrontLayout)convertView.findViewById(R.id.front);
			convertView.setTag(holder);
		}

		holder.carnumber.setText(mData.get(position).getCAR_NO());
        // A USED_FLAG of "1" checks the toggle; any other value leaves it unchecked.
        if(mData.get(position).getUSED_FLAG().toString().equals("1"))
		{
			holder.switchValue.setChecked(true);
		}else{
			holder.switchValue.setChecked(false);
		}
		SwipeLayout view=(SwipeLayout)convertView;
		// A recycled row may still be swiped open from the position it showed before, so it is
		// closed before it is bound again.
		view.close(false,false);
        view.setSwipeListener(mSwipeListener);

		final ViewHolder finalHolder = holder;
        holder.switchValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pd = new ProgressDialog(mContext,ProgressDialog.THEME_HOLO_LIGHT);
				pd.setMessage("正在切换车辆,请稍候......");
				pd.setCancelable(false);// 设置是否可以通过点击Back键取消
				pd.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
				pd.show();
				// The ToggleButton has already flipped when onClick runs, so this is the requested
				// state: turning it on sends "1", turning it off sends "0".
				boolean flag = finalHolder.switchValue.isChecked();
				stopOrStarCar(mData.get(position).getAUTO_ID(),flag?"1":"0",finalHolder,"CarDriverSave");
				// closeProgerss only acts while count is 2.
				count=2;
			}
		});
          // The position rides in the tag because one shared listener serves the delete button of
          // every row.
          holder.bt_delete_msg.setTag(position);
          holder.bt_delete_msg.setOnClickListener(onActionClick);
		return view;
	}

	/**
	 * Builds JsonData for the given service: CarDriverSave sends the car id, the logged-in user's
	 * company code and name, isAdd "0" and the new flag; CarDriverDelete sends only the car id;
	 * any other service sends an empty map.
	 */
	public void stopOrStarCar(String num, final String  status,final ViewHolder holder,final String serviceId)
	{
		final HashMap<String, String> pa = new HashMap<String, String>();
		if(serviceId.equals("CarDriverSave")) {
			pa.put("JsonData", "{\"AUTO_ID\":\"" + num + "\",\"DRIVER_ORG_CODE\":\"" + Config.userBean.getUser().getCompanyCode() + "\",\"DRIVER_NAME\":\"" + Config.userBean.getUser().getUserName() + "\",\"isAdd\":\"0\",\"USED_FLAG\":\"" + status + "\"}");
   	 	}else if(serviceId.equals("CarDriverDelete")){
			pa.put("JsonData","{\"AUTO_ID\":\""+num+"\"}");
		}

		GetAllJson getAllJson = new GetAllJson(mContext,pa,serviceId);
		getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

			@Override
			public void OnDataUserSuccess(Result result) {
				// The dialog is dismissed before the reply is read, whatever the outcome.
				if(pd!=null && pd.isShowing()){
					pd.dismiss();
				}
				try {

					boolean success = result.getSuccess();
					isSuccess = success;
					msg = result.getMessage();
					if(!isSuccess){
						Toast.makeText(mContext, "切换失败", Toast.LENGTH_SHORT).show();
						closeProgerss(0);
						// A reply containing this phrase unchecks the toggle; any other failure
						// message is shown as a toast.
						if(msg.contains("请联系该用户")){
							// This needs a message of at least 17 characters; a shorter one
							// throws, and the throw is caught below.
							String s = msg.substring(6, 17);
							holder.switchValue.setChecked(false);
						}else{
							Toast.makeText(mContext,msg, Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						((CarInfoActivity)mContext).refresh();
						if(status.equals("1")){
						}

					}

				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void OnDataUserFailure(String errMsg) {
				if(pd!=null && pd.isShowing()){
					pd.dismiss();
				}
				// The toggle goes back to the state the server kept; a caller may pass no row.
				if(holder!=null){
					// Example: a click that turned the toggle on sent "1", so a failure sets it
					// back to unchecked.
					holder.switchValue.setChecked(!"1".equals(status));
				}
				Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();

			}
		});
		getAllJson.execute();



	}
	/**
	 * Opening a row first closes every recorded row, which leaves at most the new one open.
	 */
	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {

		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			closeAllLayout();
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onStartClose(SwipeLayout swipeLayout) {
		}

		@Override
		public void onOpen(SwipeLayout swipeLayout) {
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onClose(SwipeLayout swipeLayout) {
			mUnClosedLayouts.remove(swipeLayout);
		}
	};

	/**
	 * Each recorded row is closed and the set is then emptied; an empty set is left as it is.
	 */
	public void closeAllLayout() {
		if (mUnClosedLayouts.size() != 0) {
			for (SwipeLayout s : mUnClosedLayouts) {
				s.close(true, false);
			}
			mUnClosedLayouts.clear();
		}
	}
	private int count = 0;
	/**
	 * Runs only when count is 2; it waits time milliseconds on a new thread and then dismisses the
	 * dialog if it is still showing, so 0 means no wait.
	 */
	private void closeProgerss( final int time ){
		if(count==2){
			new Thread() {
				public void run() {
					try {
						sleep(time);
						if(pd!=null && pd.isShowing()){
							pd.dismiss();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}

	}

	View.OnClickListener onActionClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int position = (Integer)v.getTag();
			if(v.getId()==R.id.bt_delete_msg){
				AlertDialog builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setTitle("提示").setMessage("您确定要删除吗？")
						.setNegativeButton( "确定",new AlertDialog.OnClickListener(){
							public void onClick( DialogInterface dialog, int which){
								initListeren(position, "CarDriverDelete");
							}
						}).setPositiveButton("取消",new AlertDialog.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
			}

		}
	};
	/**
	 * Sends CarDriverSearch, a search for used cars by car number, or CarDriverDelete with the car
	 * id; the row is read at the given position when the call is made.
	 */
	public void initListeren(final int position, final String serviceId) {

		final HashMap<String, String> pa = new HashMap<String, String>();
		List<String> force = new ArrayList<String>();
		if(serviceId.equals("CarDriverSearch")){
			  pa.put("JsonData","{\"OPER_ETPS_CD\":\"\",\"DRIVER_NAME\":\"\",\"USED_FLAG\":\"1\",\"CAR_NO\":\""+mData.get(position).getCAR_NO()+"\",\"__QUERY\":\"DRIVER_NAME@A.DRIVER_NAME|string|like,USED_FLAG@A.USED_FLAG|string|=,CAR_NO@A.CAR_NO|string|like,OPER_ETPS_CD@A.OPER_ETPS_CD|string|=\"}");
        }else if(serviceId.equals("CarDriverDelete")){
			    pa.put("JsonData","{\"AUTO_ID\":\""+mData.get(position).getAUTO_ID()+"\"}");
       }
		final CarBean item = mData.get(position);
		GetAllJson getAllJson = new GetAllJson(mContext,pa,serviceId);
		getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

			@Override
			public void OnDataUserSuccess(Result result) {
				if("CarDriverDelete".equals(serviceId)){
					// The car captured when the request started is removed, wherever it now sits.
					mData.remove(item);
				}
				// The list is redrawn after either service succeeds, and the server's message is
				// shown.
				notifyDataSetChanged();
				Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void OnDataUserFailure(String errMsg) {
				Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
			}
		});
		getAllJson.execute();
	}
	 /**
	  * Caches a row's child views so that getView does not look them up again on a recycled row.
	  */
	 static class ViewHolder{
		 public TextView carnumber;
		 public ToggleButton switchValue;
		 public ImageButton bt_delete_msg;
		 public FrontLayout front;
	}
	private MyPopupWindow mPopupWindow = null;
	private View view;
	/**
	 * A new popup is built only when none is showing; a call while one is showing does nothing.
	 */
	public void showPopwindow(final String phoneNumber) {
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.my_car_phone, null);
			final TextView tv_phone = (TextView)view.findViewById(R.id.tv_phone);
			final Button btn_tc = (Button)view.findViewById(R.id.btn_tc);
			tv_phone.setText(phoneNumber);
			tv_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 调用系统方式打电话
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNumber));
					// NEW_TASK lets the dial screen start even when the context is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});

			// The popup is 80 narrower than ScreenUtils.getScreenWidth reports, and its height
			// wraps its content.
			mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(mContext)-80, ViewGroup.LayoutParams.WRAP_CONTENT);


			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1); // 设置pop窗体显示时的样式

			mPopupWindow.setDarkColor(Color.parseColor("#a0000000")); // 设置pop窗体显示时的方式

			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();

			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			btn_tc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					closePopwindow();
				}
			});
		}

	}
	/**
	 * 隐藏popwindow
	 */
	public void closePopwindow() {
		// Setting the field to null after dismissing means the next showPopwindow call builds a
		// fresh popup.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
}
