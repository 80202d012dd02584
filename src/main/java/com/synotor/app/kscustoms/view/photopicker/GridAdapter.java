package com.synotor.app.kscustoms.view.photopicker;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Thumbnail grid of a form's photos or signatures. Entries are local paths, URLs or stored pictures; the marker
 * "******" is the cell that opens the picker and shows an add icon. The tag names the grid, so a
 * picker or preview result can be routed back to it. maxNum is the grid's photo limit.
 */
public class GridAdapter extends BaseAdapter {

    public static final String ADD_MARK = "******";

    private Context context;
    private ArrayList<String> data;
    private String tag;
    private int maxNum;
    private int cellHeight;

    public GridAdapter(Context context, ArrayList<String> data, String tag, int maxNum) {
        this.context = context;
        this.data = data == null ? new ArrayList<String>() : data;
        this.tag = tag;
        this.maxNum = maxNum;
        this.cellHeight = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    public ArrayList<String> getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public int getMaxNum() {
        return maxNum;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
            imageView.setPadding(4, 4, 4, 4);
        }
        String path = data.get(position);
        if (ADD_MARK.equals(path)) {
            Glide.clear(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            load(Glide.with(context), path).centerCrop().into(imageView);
        }
        return imageView;
    }

    /**
     * Loads an entry: a picture stored on the server comes as "FILE_BYTE|FILE_NO" (FileInfo's
     * getFILE_BYTE, the bytes in Base64, which for a JPEG start with "/" as a path does); other entries are files or URLs.
     */
    public static DrawableRequestBuilder<?> load(RequestManager glide, String entry) {
        int bar = entry.lastIndexOf('|');
        if (bar > 0 && !entry.contains("://") && !new File(entry).exists()) {
            return glide.load(Base64.decode(entry.substring(0, bar), Base64.DEFAULT));
        }
        return glide.load(entry);
    }
}
