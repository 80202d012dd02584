/*
 * Lists Project entries for a ListView, showing each entry's name above its introduction. Inflated
 * views are recycled through a ViewHolder kept in the view's tag.
 */
package com.synotor.app.kscustoms.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.Project;

import java.util.List;

/**
 * Rows of MainHonorActivity: each Project's name above its introduction text.
 */
public class ProjectAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Project> mData;

    public ProjectAdapter(Context context, List<Project> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called for it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view is inflated and looked up. A recycled view reuses the holder stored in
        // its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.project_list_item, parent, false);
            holder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.tv_project_introduction = (TextView) convertView.findViewById(R.id.tv_project_introduction);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are set on every call, so a recycled row never shows text left from the
        // position it held before.
        holder.tv_project_name.setText(mData.get(position).getProjectName());
        holder.tv_project_introduction.setText(mData.get(position).getProjectIntroduction());
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_project_name;
        public TextView tv_project_introduction;
    }
}
