/*
 * Shows history records as list rows, filling each row with the question type, creation date,
 * contact, project, applicant, remark, status and job number. menuType selects between two modes.
 * With "XXJH-YYZYD-LSJL" the appointment-time section and its divider are shown and filled, and a
 * tap opens XinXiJiaoHuYuYueDetailActivity. With "XXJH-HJZYD-LSJL" that section is hidden and a
 * tap opens XinXiJiaoHuDetailActivity. Rows are recycled, with a holder of child views kept in
 * each row's tag.
 */
package com.synotor.app.kscustoms.adapter.xinxijiaohu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuDetailActivity;
import com.synotor.app.kscustoms.activity.xinxijiaohu.XinXiJiaoHuYuYueDetailActivity;
import com.synotor.app.kscustoms.domain.YuChengBean;

import java.io.Serializable;
import java.util.List;

public class XinXiJiaoHuHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<YuChengBean> mData;
	private Context mContext;
	private String menuType;

	/**
	 * menuType stays fixed for the adapter's life; any value other than the two checked in getView
	 * leaves the appointment section as the row already had it, and taps then start nothing.
	 */
	public XinXiJiaoHuHistoryAdapter(Context context,
			 List<YuChengBean> mData,String menuType) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.mContext = context;
		this.menuType=menuType;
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
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row gets a holder; the tag must be set here, or the else branch
		// would read no holder on the row's next reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.app_xinxi_jiaohu_history_adapter, null);
			holder.app_ll_xinxi_jiaohu_lishi_item = (LinearLayout) convertView
					.findViewById(R.id.app_ll_xinxi_jiaohu_lishi_item);
			holder.app_ll_yysj_show = (LinearLayout) convertView
					.findViewById(R.id.app_ll_yysj_show);
			holder.app_tv_shenqing_shijian = (TextView) convertView
					.findViewById(R.id.app_tv_shenqing_shijian);
			holder.app_tv_kemu = (TextView) convertView
					.findViewById(R.id.app_tv_kemu);
			holder.app_tv_shenqing_ren = (TextView) convertView
					.findViewById(R.id.app_tv_shenqing_ren);
			holder.app_tv_yuyue_shijian = (TextView) convertView
					.findViewById(R.id.app_tv_yuyue_shijian);
			holder.app_view_yysj_line = (View) convertView
					.findViewById(R.id.app_view_yysj_line);
			holder.app_tv_wenti_leixing = (TextView) convertView
					.findViewById(R.id.app_tv_wenti_leixing);
			holder.app_tv_lianluoren = (TextView) convertView
					.findViewById(R.id.app_tv_lianluoren);
			holder.app_tv_danzheng_zhuangtai = (TextView) convertView
					.findViewById(R.id.app_tv_danzheng_zhuangtai);
			holder.app_tv_beizhu = (TextView) convertView
					.findViewById(R.id.app_tv_beizhu);
			holder.app_tv_zhifa_danhao = (TextView) convertView
					.findViewById(R.id.app_tv_zhifa_danhao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.app_tv_wenti_leixing.setText(mData.get(position)
				.getQUESTION_TYPE());
		holder.app_tv_shenqing_shijian.setText(mData.get(position)
				.getCREAT_DATE());
		holder.app_tv_lianluoren.setText(mData.get(position)
				.getPERSON_NAME());
		holder.app_tv_kemu.setText(mData.get(position).getPROJECT_NAME());
		// Visibility is set explicitly in both modes because a recycled row keeps the state of its
		// last bind. The appointment time is written only in the mode that shows it; in the other
		// mode the section is gone, so old text in it is never seen.
		if ("XXJH-YYZYD-LSJL".equals(menuType)) {
			holder.app_ll_yysj_show.setVisibility(View.VISIBLE);
			holder.app_view_yysj_line.setVisibility(View.VISIBLE);
			holder.app_tv_yuyue_shijian.setText(mData.get(position)
					.getORDER_TIME());
		}else if("XXJH-HJZYD-LSJL".equals(menuType)){
			holder.app_ll_yysj_show.setVisibility(View.GONE);
			holder.app_view_yysj_line.setVisibility(View.GONE);
		}
		holder.app_tv_shenqing_ren.setText(mData.get(position).getAPPLY_NAME());
		holder.app_tv_beizhu.setText(mData.get(position).getREMARK());
		holder.app_tv_danzheng_zhuangtai.setText(mData.get(position).getSTATUS_NAME());
		// The listener is replaced on each bind and reads mData at the captured position when the
		// tap happens, so it gets whatever record sits at that index at that time.
		holder.app_ll_xinxi_jiaohu_lishi_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("XXJH-YYZYD-LSJL".equals(menuType)) {
					Intent intent =new Intent(mContext,XinXiJiaoHuYuYueDetailActivity.class);
					// The cast selects the Serializable overload of putExtra, so YuChengBean must
					// implement Serializable or the tap throws ClassCastException; the same record
					// is sent under both "yuchengbean" and "kemu".
					intent.putExtra("yuchengbean", (Serializable) mData.get(position));
					intent.putExtra("kemu", (Serializable) mData.get(position));
					mContext.startActivity(intent);
				}else if("XXJH-HJZYD-LSJL".equals(menuType)){
					Intent intent =new Intent(mContext,XinXiJiaoHuDetailActivity.class);
					intent.putExtra("yuchengbean", (Serializable) mData.get(position));
					intent.putExtra("kemu", (Serializable) mData.get(position));
					mContext.startActivity(intent);
				}
			}
		});
		holder.app_tv_zhifa_danhao.setText(mData.get(position).getJOB_NO());
		return convertView;
	}

	/**
	 * Holds the child views found once in getView for a new row, so rebinding a recycled row needs
	 * no further lookups.
	 */
	private class ViewHolder {
		public TextView app_tv_wenti_leixing;
		public TextView app_tv_shenqing_shijian;
		public LinearLayout app_ll_xinxi_jiaohu_lishi_item;
		public LinearLayout app_ll_yysj_show;
		public TextView app_tv_shenqing_ren;
		public TextView app_tv_zhifa_danhao;
		public TextView app_tv_kemu;
		public TextView app_tv_beizhu;
		public TextView app_tv_lianluoren;
		public TextView app_tv_danzheng_zhuangtai;
		public TextView app_tv_yuyue_shijian;
		public View app_view_yysj_line;
	}

}
