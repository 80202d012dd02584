/*
 * Binds a list of YuChengBean records to list rows and drives the accept and return actions on
 * each record. getView fills each row's text fields and shows or hides the action strip depending
 * on menuType. Tapping the row opens the detail activity with the bean. Either action button opens
 * a centred popup whose confirm button calls initData, which posts the record's AUTO_ID through
 * GetAllJson under a service id. A successful reply closes the popup, shows a toast and refreshes
 * the host activity, so mContext must be an XinXiJiaoHuYuYueSLActivity. A delete listener and a
 * swipe listener also record which SwipeLayout rows are open.
 */
package com.synotor.app.kscustoms.adapter.xinxijiaohu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuYuYueDetailActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuYuYueSLActivity;
import com.synotor.app.kscustoms.domain.BaseData;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChengBean;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class XinXiJiaoHuYuYueSLdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<YuChengBean> mData;
	private Context mContext;
	/**
	 * Null when no popup exists; showDialog builds a new window only when this is null or not
	 * showing, and closePopwindow sets it back to null after dismissing.
	 */
	private MyPopupWindow mPopupWindow = null;
	private List<BaseData> dataList;
	/**
	 * Holds the content view of the most recently built popup.
	 */
	private View view;
	/**
	 * "XXJH-YYSL" shows the accept/return strip and "XXJH-YYSL-LSJL" hides it; any other value
	 * leaves whatever visibility the recycled row already had.
	 */
	private String menuType;
	/**
	 * Reason field of the current popup, read when confirm is pressed so the text typed at that
	 * moment is sent.
	 */
	private TextView et_opinion;
	public XinXiJiaoHuYuYueSLdapter(Context context, List<YuChengBean> mData,
			String menuType) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.mContext = context;
		this.menuType = menuType;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}
	
	/**
	 * Rows that are open or opening; being a set, adding the same row twice keeps one entry.
	 */
	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();

	// 删除确认
	View.OnClickListener onActionClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view's tag must hold the row position as an Integer, or the cast or
			// unboxing throws.
			final int position = (Integer) v.getTag();
			if (v.getId() == R.id.app_btn_delete) {
				// The button labelled 确定 sends CommandCenterDelete with an empty reason, and the
				// one labelled 取消 only cancels the dialog.
				new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
						.setMessage("您确定要删除吗？")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								initData(position, "CommandCenterDelete", "");
							}
						}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
			}
		}
	};

	// 记录处于打开状态的侧滑条目
	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
		@Override
		public void onOpen(SwipeLayout swipeLayout) {
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onClose(SwipeLayout swipeLayout) {
			mUnClosedLayouts.remove(swipeLayout);
		}

		@Override
		public void onStartClose(SwipeLayout swipeLayout) {
		}

		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			// Every other tracked row is closed before this one is recorded, so starting to open a
			// second row collapses the first.
			closeAllLayout();
			mUnClosedLayouts.add(swipeLayout);
		}
	};

	@ SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row layout is inflated only when there is no recycled view, and its holder is
		// stored in the tag so later binds skip the findViewById calls.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = (LinearLayout)mInflater.inflate(R.layout.app_xinxi_jiaohu_sl_adapter, null);
			
			//ListView的条目的布局控件
			holder.app_tv_shenqing_shijian = (TextView)convertView.findViewById(R.id.app_tv_shenqing_shijian);
			holder.app_tv_zhifa_danhao = (TextView)convertView.findViewById(R.id.app_tv_zhifa_danhao);
			holder.app_tv_yuyue_shijian = (TextView)convertView.findViewById(R.id.app_tv_yuyue_shijian);
			holder.app_tv_wenti_leixing = (TextView)convertView.findViewById(R.id.app_tv_wenti_leixing);
			holder.app_tv_shenqing_ren = (TextView)convertView.findViewById(R.id.app_tv_shenqing_ren);
			holder.app_tv_danzheng_zhuangtai = (TextView)convertView.findViewById(R.id.app_tv_danzheng_zhuangtai);
			holder.app_tv_beizhu = (TextView)convertView.findViewById(R.id.app_tv_beizhu);
			holder.app_btn_shenqin = (Button)convertView.findViewById(R.id.app_btn_shenqin);
			holder.app_ll_send_or_jiean = (LinearLayout)convertView.findViewById(R.id.app_ll_send_or_jiean);
			holder.app_btn_send = (Button)convertView.findViewById(R.id.app_btn_send);
			holder.app_btn_jiean = (Button)convertView.findViewById(R.id.app_btn_jiean);
			holder.app_ll_send_or_jiean_line = (View)convertView.findViewById(R.id.app_ll_send_or_jiean_line);
			holder.app_btn_delete = (ImageButton)convertView.findViewById(R.id.app_btn_delete);
			holder.front = (LinearLayout)convertView.findViewById(R.id.front);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		//对控件赋值
		holder.app_tv_shenqing_shijian.setText(mData.get(position).getAPPLY_DATE());
		holder.app_tv_yuyue_shijian.setText(mData.get(position).getORDER_TIME());
		holder.app_tv_shenqing_ren.setText(mData.get(position).getAPPLY_NAME());
		holder.app_tv_wenti_leixing.setText(mData.get(position).getQUESTION_TYPE());
		holder.app_tv_danzheng_zhuangtai.setText(mData.get(position).getSTATUS_NAME());
		holder.app_tv_beizhu.setText(mData.get(position).getREMARK());
		// Both visibilities are set on every bind because a recycled row keeps the state left by
		// its previous position.
		if("XXJH-YYSL".equals(menuType)){
			holder.app_ll_send_or_jiean.setVisibility(View.VISIBLE);
			holder.app_ll_send_or_jiean_line.setVisibility(View.VISIBLE);
		}else if("XXJH-YYSL-LSJL".equals(menuType)){
			holder.app_ll_send_or_jiean.setVisibility(View.GONE);
			holder.app_ll_send_or_jiean_line.setVisibility(View.GONE);
		}
		//回退
		holder.app_btn_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//隐藏输入法
				InputUtil.hideKeyboard((Activity)mContext);
				showDialog(menuType, mData.get(position).getSTATUS(),position,"tui");
			}
		});
		//接单
		holder.app_btn_jiean.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//隐藏输入法
				InputUtil.hideKeyboard((Activity)mContext);
				showDialog(menuType, mData.get(position).getSTATUS(),position,"ok");
			}
		});
		//点击条目
		holder.front.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, XinXiJiaoHuYuYueDetailActivity.class);
				// The bean goes into the intent as Serializable; a YuChengBean that does not
				// implement it would throw here.
				intent.putExtra("yuchengbean", (Serializable)mData.get(position));
				mContext.startActivity(intent);
			}
		});
		holder.app_tv_zhifa_danhao.setText(mData.get(position).getJOB_NO());
		
		return convertView;
	}
	
	/**
	 * Caches the child views of one inflated row so rebinding does not search the layout again.
	 */
	private class ViewHolder {
		public Button  app_btn_shenqin;
		public TextView app_tv_yuyue_shijian;
		public TextView app_tv_shenqing_shijian;
		public TextView app_tv_zhifa_danhao;
		public TextView app_tv_wenti_leixing;
		public TextView app_tv_shenqing_ren;
		public TextView app_tv_danzheng_zhuangtai;
		public TextView app_tv_beizhu;
		public LinearLayout app_ll_send_or_jiean;
		public Button app_btn_send;
		public Button app_btn_jiean;
		public View app_ll_send_or_jiean_line;
		public LinearLayout front;
		public ImageButton app_btn_delete;
	}
	
	/**
	 * For example, after one row starts opening and is recorded, this returns 1 until the row
	 * closes or closeAllLayout runs.
	 */
	public int getUnClosedCount()
    {
        return mUnClosedLayouts.size();
    }
 
    public void closeAllLayout()
    {
        if (mUnClosedLayouts.size() != 0)
        {
            for (SwipeLayout l : mUnClosedLayouts)
            {
                l.close(true, false);
            }
            // The set is cleared after the loop, not during it, so the iteration is not disturbed.
            mUnClosedLayouts.clear();
        }
    }
    
    // 接单或回退确认弹窗
    public void showDialog(final String oprator,String status,final int position,final String type) {
    	
        // 判断mPopupWindow是否被显示
		if (mPopupWindow == null || (!mPopupWindow.isShowing())) {
			// While a popup is showing, a further tap does nothing, so at most one confirm popup
			// is open at once.
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 加载confirm_dialog布局
			view = inflater.inflate(R.layout.confirm_dialog, null);
			LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
			LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
			ImageView cheweiImage = (ImageView) view.findViewById(R.id.img_chewei);
			// 加载车位
			LinearLayout whCarParkLayout = (LinearLayout) view
					.findViewById(R.id.ll_WH_CAR_PARK_NO);
			LinearLayout parkNoLayout = (LinearLayout) view
					.findViewById(R.id.ll_PARK_NO);
			EditText whCarParkNo = (EditText) view
					.findViewById(R.id.tv_WH_CAR_PARK_NO);
			TextView tipsText =(TextView)view.findViewById(R.id.tishi);
			View line =(View)view.findViewById(R.id.line);
			et_opinion =(TextView)view.findViewById(R.id.et_opinion);
			// "ok" shows only the tip text and "tui" shows only the reason input; any other type
			// shows the layout's default visibility.
			if("ok".equals(type)){
				ll_tips.setVisibility(View.VISIBLE);
				ll_opinion.setVisibility(View.GONE);
			}else if("tui".equals(type)){
				ll_tips.setVisibility(View.GONE);
				ll_opinion.setVisibility(View.VISIBLE);
			}
			// 加载取消按钮以及确定按钮
			Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
			Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
			// 设置器大小
			mPopupWindow = new MyPopupWindow(view,
					ScreenUtils.getScreenWidth(mContext) - 80,
					WindowManager.LayoutParams.WRAP_CONTENT);
			// The window is the screen width minus 80 pixels wide and as tall as its content, and
			// it is focusable so the reason field can take typing.
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			
			// 设置动画效果
			 mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			mPopupWindow.setDarkStyle(-1);
			// The dim colour is black with alpha 0xa0, about 63 percent opaque.
			mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
			mPopupWindow.resetDarkPosition();
			mPopupWindow.darkFillScreen();
			// 设置所在位置
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			// 取消
			btn_tc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					closePopwindow();
				}
			});
			// 确定
			btn_qr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The popup stays open while the request runs and is closed by either
					// callback; a type other than "ok" or "tui" sends nothing.
					if("ok".equals(type)){
						initData(position, "CommandCenterOrder","");
					}else if("tui".equals(type)){						
						initData(position, "CommandCenterOrderReturn",et_opinion.getText().toString().trim());
					}
				}
			});
		}
    }
	/**
	 * Dismisses and clears the reference only when the window is showing; a window that exists but
	 * is hidden keeps its reference.
	 */
	public void closePopwindow(){
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow=null;
			
		}
	}
	//接单或者回退
	private void initData(final int position,String serviceId,String reason) {
		// 拼装参数
		HashMap<String, String> pa = new HashMap<String, String>();
		// The request body is built by string concatenation, and only the reason passes through
		// JSONObject.quote, which escapes it and adds quotes. For AUTO_ID 17 and reason late the
		// result is
		// {"AUTO_ID":"17","RETURN_REASONS":"late","FUN_TYPE":"2","__QUERY":"AUTO_ID@AUTO_ID|string|like,FUN_TYPE@FUN_TYPE|string|like"},
		// and an empty reason gives "".
		pa.put("JsonData", "{\"AUTO_ID\"" + ":\"" + mData.get(position).getAUTO_ID()+ "\",\"RETURN_REASONS\""+":"+JSONObject.quote(reason)+",\"FUN_TYPE\":\"2\"," + "\"__QUERY\":\""
				+ "AUTO_ID@AUTO_ID|string|like,"
				+ "FUN_TYPE@FUN_TYPE|string|like" + "\"" + "}");
		// The service id chosen by the caller decides the operation: CommandCenterOrder,
		// CommandCenterOrderReturn or CommandCenterDelete.
		GetAllJson httpDone = new GetAllJson(
				mContext, pa, serviceId);
		// The listener is set before execute so that both outcomes are handled.
		httpDone.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
			@Override
			public void OnDataUserSuccess(Result result) {
				// On success the popup closes and the server message is shown, or 操作成功 when it is
				// null or empty. The host activity then reloads its list, so mContext must be that
				// activity class.
				closePopwindow();
				String msg = result.getMessage();
				if(ToolUtils.isNullOrEmpty(msg)){
					msg = "操作成功";
				}
				Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
				((XinXiJiaoHuYuYueSLActivity)mContext).refresh();
			}
			@Override
			public void OnDataUserFailure(String errMsg) {
				// On failure the popup closes and the error text is shown, but no refresh runs, so
				// the list keeps its current data.
				closePopwindow();
				Toast.makeText(mContext,errMsg,Toast.LENGTH_SHORT).show();
			}
		});
		httpDone.execute();
	}
	
	}
