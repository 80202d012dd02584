/*
 * Lists InfoReleaseHead entries as expandable rows. Each row shows a title and a summary, and
 * tapping it toggles a WebView holding the entry's HTML content along with an arrow icon. Rows are
 * recycled through a ViewHolder in the view's tag. Every bind resets the row to collapsed, so
 * expansion is not remembered per entry while scrolling.
 */
package com.synotor.app.kscustoms.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.InfoReleaseHead;

import java.util.List;

public class DepartmentAdapterNew extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<InfoReleaseHead> mData;
    private Context context;
    private boolean isShow = false;

    /**
     * 是否是第一次
     */
    private boolean isFisrt = false;

    public DepartmentAdapterNew(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public DepartmentAdapterNew(Context context, List<InfoReleaseHead> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.context = context;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Views are found by id once per inflated row; recycled views reuse the holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.department_list_item_adapter, null);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.tv_bgs = (TextView) convertView.findViewById(R.id.tv_bgs);
            holder.tv_bgs_persion = (TextView) convertView.findViewById(R.id.tv_bgs_persion);
            holder.tv_bgs_phone = (TextView) convertView.findViewById(R.id.tv_bgs_phone);
            holder.iv_add_webview = (ImageView) convertView.findViewById(R.id.iv_add_webview);
            holder.wv_webview = (WebView) convertView.findViewById(R.id.wv_webview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_bgs.setText(mData.get(position).getTITLE());
        // The summary goes into the tv_bgs_phone view.
        holder.tv_bgs_phone.setText(mData.get(position).getSUMMARY());
        String inforContent = mData.get(position).getINFO_CONTENT();
        // The HTML is loaded from the string itself on every bind, even while the WebView is
        // hidden; because the encoding argument is not "base64", WebView reads the data as
        // URL-style text, with the charset taken from the MIME type.
        holder.wv_webview.loadData(inforContent, "text/html; charset=UTF-8", "");
        // Runs on every bind, including for recycled rows whose WebView already has these
        // settings; applying them again changes nothing.
        setWebSettings(holder.wv_webview);
        // A recycled view may still be open from the row it last showed; each bind starts closed.
        holder.iv_add_webview.setBackground(context.getResources().getDrawable(R.mipmap.move_down));
        holder.wv_webview.setVisibility(View.GONE);
        // The listener checks the WebView's current visibility rather than stored state, so the
        // toggle works for whichever row the view now shows: GONE becomes VISIBLE with the up
        // arrow, and anything else becomes GONE with the down arrow.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.wv_webview.getVisibility() == View.GONE) {
                    holder.iv_add_webview.setBackground(context.getResources().getDrawable(R.mipmap.move_up));
                    holder.wv_webview.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_add_webview.setBackground(context.getResources().getDrawable(R.mipmap.move_down));
                    holder.wv_webview.setVisibility(View.GONE);
                }
            }
        });

        return convertView;
    }

    /**
     * 设置WebSettings
     *
     * @param webView
     */
    public void setWebSettings(final WebView webView) {
        // Overview mode makes wide content fit, cached resources are preferred over the network,
        // and file access, image loading, DOM storage and the app cache are enabled.
        WebSettings localWebSettings = webView.getSettings();
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setLoadsImagesAutomatically(true);
        localWebSettings.setDomStorageEnabled(true);//启用或禁用DOM存储API，让H5在WebView能够完成本地数据存储的操作
        localWebSettings.setAppCacheEnabled(true);//缓存

        // Pinch zoom works through the built-in controls, while their on-screen buttons stay
        // hidden.
        localWebSettings.setSupportZoom(true);
        localWebSettings.setBuiltInZoomControls(true);
        localWebSettings.setDisplayZoomControls(false);
    }

    private class ViewHolder {
        public RelativeLayout rl_item;
        public TextView tv_bgs;
        public TextView tv_bgs_persion;
        public TextView tv_bgs_phone;
        public ImageView iv_add_webview;
        public WebView wv_webview;
    }

}
