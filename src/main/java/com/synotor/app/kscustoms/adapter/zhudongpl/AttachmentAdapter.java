/*
 * Shows attachment records as rows, each with the file name and an icon chosen from the name's
 * extension. Tapping a row hands the file's download path and name to
 * AttachmentUtils.SeeAttachment. The flag passed to the constructor sets one mode for the whole
 * adapter: "GQHD" shows an extra section with EXTEND_FIELD_1 and a divider, and any other value
 * hides both. Row views are looked up once through getViewHolder and cached in the row's tag.
 */
package com.synotor.app.kscustoms.adapter.zhudongpl;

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

public class AttachmentAdapter extends BaseAdapter{

	private List<AttachmentFile> list;
	private Context context;
	private LayoutInflater mInflater;
	
	public static ProgressDialog pd;
	private String flag;
	
	

	public AttachmentAdapter(Context context,List<AttachmentFile> list,String flag) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.flag = flag;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.attachment_item,null);
		}
		// On the first bind of a freshly inflated row, the tag is empty and getViewHolder creates
		// and stores the holder; later binds reuse it.
		ViewHolder holder=getViewHolder(convertView);
		final AttachmentFile file = list.get(position);
		holder.tv_content.setText(file.getFILE_NAME());
		// Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the start is 0
		// and the whole name is used: "README" stays "README" and gets the fallback icon. For
		// "scan.final.pdf" it gives "pdf". A null file name throws here.
		String fileType = file.getFILE_NAME().substring(file.getFILE_NAME().lastIndexOf(".")+1); 
		// Upper-casing makes the checks below case-insensitive, so "photo.Jpeg" matches "JPEG".
		fileType = fileType.toUpperCase();
		if ("PDF".equals(fileType)) {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.pdf));
		}else if ("JPG".equals(fileType) || "PNG".equals(fileType) || "BMP".equals(fileType) || "JPEG".equals(fileType)) {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.picture));
		}else if ("DOC".equals(fileType) || "DOCX".equals(fileType)) {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.word));
		}else if ("XLS".equals(fileType) || "XLSX".equals(fileType)) {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.excel));
		}else {
			holder.iv_download.setBackground(context.getResources().getDrawable(R.drawable.othertype));
		}
		
		// The listener captures this bind's file, so a recycled row opens the record it currently
		// shows.
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getFILE_PATH builds a download address from the file number on each call; it
				// does not return a stored path.
				AttachmentUtils.SeeAttachment(context, file.getFILE_PATH(), file.getFILE_NAME());
			}
		});
		// Visibility is set in both branches because recycled rows keep whatever state the last
		// bind left them in.
		if ("GQHD".equals(flag)) {
			holder.ll_zhcy.setVisibility(View.VISIBLE);
			holder.view_line.setVisibility(View.VISIBLE);
			holder.EXTEND_FIELD_1.setText(list.get(position).getEXTEND_FIELD_1());
		} else {
			holder.ll_zhcy.setVisibility(View.GONE);
			holder.view_line.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Returns the holder cached in the view's tag, creating and attaching one when the tag is
	 * null.
	 */
	private ViewHolder getViewHolder(View view){
		ViewHolder holder=(ViewHolder) view.getTag();
		if (holder==null) {
			holder=new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
	

	private class ViewHolder{
		private LinearLayout ll_item;
		private TextView tv_content;
		private ImageView iv_download;
		private LinearLayout ll_zhcy;
		private TextView EXTEND_FIELD_1;
		private View view_line;
		
		ViewHolder(View view){
			ll_item=(LinearLayout) view.findViewById(R.id.ll_item);
			tv_content=(TextView) view.findViewById(R.id.tv_content);
			iv_download=(ImageView) view.findViewById(R.id.iv_download);
			ll_zhcy= (LinearLayout) view.findViewById(R.id.ll_zhcy);
			EXTEND_FIELD_1= (TextView) view.findViewById(R.id.EXTEND_FIELD_1);
			view_line = (View) view.findViewById(R.id.view_line);
		}
	}
	
}
