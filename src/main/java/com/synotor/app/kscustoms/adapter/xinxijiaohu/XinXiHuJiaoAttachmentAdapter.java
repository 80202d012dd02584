/*
 * Binds a list of attachment records to list rows, showing each file's name and remark with an
 * icon chosen from the file extension; tapping a row passes that file's path and name to
 * AttachmentUtils.SeeAttachment. Rows are recycled: getView inflates a row only when none is
 * offered, and getViewHolder caches the row's child views in the row's tag so that later binds
 * skip the view lookups.
 */
package com.synotor.app.kscustoms.adapter.xinxijiaohu;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.AttachmentFile;
import com.synotor.app.kscustoms.utils.AttachmentUtils;

import java.util.List;

//获取附件
public class XinXiHuJiaoAttachmentAdapter extends BaseAdapter {
	public static ProgressDialog pd;
	private List<AttachmentFile> list;
	private LayoutInflater mInflater;
	private Context context;
	private String JOB_NO;
	
	/**
	 * The list is kept by reference, so later changes to it appear in the rows only after the
	 * adapter is told the data changed; flag is stored as JOB_NO.
	 */
	public XinXiHuJiaoAttachmentAdapter(Context context, List<AttachmentFile> list, String flag) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.JOB_NO = flag;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids follow list order rather than the record itself.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row still carries the previous record's text, icon and listener, so every
		// value below must be set again on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.xinxijiaohu_attachment_item, null);
		}
		ViewHolder holder = getViewHolder(convertView);
		final AttachmentFile file = list.get(position);
		holder.tv_content.setText(file.getFILE_NAME());  //列标
		// The type is the text after the last dot; with no dot, lastIndexOf gives -1, so +1 gives
		// 0 and the whole name is used, e.g. "a.b.pdf" gives "pdf", while "readme" gives "readme"
		// and gets the othertype icon.
		String fileType = file.getFILE_NAME().substring(file.getFILE_NAME().lastIndexOf(".") + 1);//文件类型
		// Uppercasing makes the match ignore case, so "x.jpg" and "x.JPG" both get the picture
		// icon.
		fileType = fileType.toUpperCase();
		//根据文件后缀设置图片
		if ("PDF".equals(fileType)) {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.pdf));
		} else if ("JPG".equals(fileType) || "PNG".equals(fileType) || "BMP".equals(fileType) || "JPEG".equals(fileType)) {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.picture));
		} else if ("DOC".equals(fileType) || "DOCX".equals(fileType)) {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.word));
		} else if ("XLS".equals(fileType) || "XLSX".equals(fileType)) {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.excel));
		} else {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.othertype));
		}
		// The listener is set again on every bind so that a recycled row opens the file of its
		// current position; it uses the final file captured above.
		holder.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AttachmentUtils.SeeAttachment(context,file.getFILE_PATH(),file.getFILE_NAME());
			}
		});
		holder.tv_xinxi_hujiao_beizhu.setText(list.get(position).getREMARK());
		return convertView;
	}

	private ViewHolder getViewHolder(View view) {
		// On a row's first bind the tag holds no holder yet, so one is built and stored; later
		// binds of the same row reuse it.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
	
	/**
	 * Looks up the row's child views once per inflated row.
	 */
	private class ViewHolder {
		private LinearLayout ll_item;
		private TextView tv_content;
		private ImageView iv_download;
		private LinearLayout ll_xinxi_hujiao_beizhu;
		private TextView tv_xinxi_hujiao_beizhu;
		private View view_line;

		ViewHolder(View view) {
			this.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			this.tv_content = (TextView) view.findViewById(R.id.tv_content);
			this.iv_download = (ImageView) view.findViewById(R.id.iv_download);
			this.ll_xinxi_hujiao_beizhu = (LinearLayout) view.findViewById(R.id.ll_xinxi_hujiao_beizhu);
			this.tv_xinxi_hujiao_beizhu = (TextView) view.findViewById(R.id.tv_xinxi_hujiao_beizhu);
			this.view_line = view.findViewById(R.id.view_line);
		}
	}

}
