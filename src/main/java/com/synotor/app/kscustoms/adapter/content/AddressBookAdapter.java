/*
 * Lists address-book entries, one row per AddressBookBean. Each row shows the company name,
 * contact person, phone, and a line made from the role and credit names. getView binds the row
 * text. It also installs two click handlers on each call: tapping the row opens the detail screen
 * with the bean, and tapping the phone icon opens the dialer or shows a toast when no phone is
 * recorded.
 */
package com.synotor.app.kscustoms.adapter.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.content.ContentDetailActivity;
import com.synotor.app.kscustoms.domain.AddressBookBean;

import java.util.List;

/**
 * Address book rows: company name, contact person, role and credit grade. Tapping a row opens
 * ContentDetailActivity for that entry; the phone icon opens the dialer with CONTACT_PHONE.
 */
public class AddressBookAdapter extends BaseAdapter {

	private List<AddressBookBean> mData;
	private Context mContext;
	private LayoutInflater mInflater;

	public AddressBookAdapter(Context context, List<AddressBookBean> list) {
		this.mData = list;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.addressbook_item, parent, false);
			viewHolder.tv_trade_name = (TextView) convertView.findViewById(R.id.tv_trade_name);
			viewHolder.tv_content_name = (TextView) convertView.findViewById(R.id.tv_content_name);
			viewHolder.tv_content_phone = (TextView) convertView.findViewById(R.id.tv_content_phone);
			viewHolder.tv_qiye_juese = (TextView) convertView.findViewById(R.id.tv_qiye_juese);
			viewHolder.im_phone = (ImageView) convertView.findViewById(R.id.im_phone);
			convertView.setTag(viewHolder);
		}
		// The bean is captured as final so that both click handlers below act on this row's entry.
		// They are reinstalled on every call, so a recycled view never keeps an old row's
		// handlers.
		final AddressBookBean bean = mData.get(position);
		viewHolder.tv_trade_name.setText(bean.getTRADE_NAME());
		viewHolder.tv_content_name.setText(bean.getCONTACT_PERSON());
		viewHolder.tv_content_phone.setText(bean.getCONTACT_PHONE());
		// Joins the role and credit names. Both present gives "A / B". Only the credit name gives
		// "B". A null or empty credit name leaves the role alone. Both missing gives "".
		String role = bean.getTRADE_ROLE_NAME() == null ? "" : bean.getTRADE_ROLE_NAME();
		if (bean.getHG_CREDIT_NAME() != null && bean.getHG_CREDIT_NAME().length() > 0) {
			role = role.length() > 0 ? role + " / " + bean.getHG_CREDIT_NAME() : bean.getHG_CREDIT_NAME();
		}
		viewHolder.tv_qiye_juese.setText(role);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ContentDetailActivity.class);
				// The whole bean is passed as an extra, so the receiving screen gets it without
				// another lookup.
				intent.putExtra("AddressBookBean", bean);
				mContext.startActivity(intent);
			}
		});
		viewHolder.im_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = bean.getCONTACT_PHONE();
				// Null and empty numbers both go to the toast branch, so a bare "tel:" URI is
				// never dialled.
				if (phone != null && !phone.isEmpty()) {
					// ACTION_DIAL only fills in the dialer and does not place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					// NEW_TASK lets the dialer start even when mContext is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "对不起！此人未登记电话号码!", Toast.LENGTH_LONG).show();
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tv_trade_name;
		TextView tv_content_name;
		TextView tv_content_phone;
		TextView tv_qiye_juese;
		ImageView im_phone;
	}
}
