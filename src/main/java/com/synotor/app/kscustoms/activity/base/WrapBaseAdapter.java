/*
 * Base ListView adapter whose getView recycles rows by keeping a BaseViewHolder in each row's tag.
 * A holder is created only when the ListView has no view to reuse; holder, item and position then
 * go to the subclass's convert. A null list counts as empty.
 */
package com.synotor.app.kscustoms.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synotor.app.kscustoms.other.MyOnItemClickListener;

import java.util.List;

/**
 * ListView adapter over a list of T: each row is inflated from one layout and bound by convert
 * through a BaseViewHolder kept in the row's tag.
 */
public abstract class WrapBaseAdapter<T> extends BaseAdapter {

    protected List<T> dataList;
    protected int layoutId;
    protected MyOnItemClickListener onItemClickListener;

    public WrapBaseAdapter(List<T> dataList, int layoutId) {
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row carries the holder stored when it was first inflated.
            holder = (BaseViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    protected abstract void convert(BaseViewHolder viewHolder, T item, int position);
}
