/*
 * Shows a checkbox list of contact people, one row per AddressBookBean, labelled with the bean's
 * contact person. The checked flags live in a static position-to-Boolean map rather than in the
 * beans. The constructor resets that map to all false. getView only reads the map, so the host
 * must change it through getIsSelected() and then refresh the list.
 */
package com.synotor.app.kscustoms.adapter.chayan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.AddressBookBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查验-派单-选择人员 list: one checkbox row per contact person (CONTACT_PERSON). The checked state
 * of each position is kept in a static map that the host toggles on row clicks.
 */
public class ChoosePersionPDAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares one map. Building a new adapter replaces the map object, so
     * a caller should fetch it again through getIsSelected() instead of keeping an older
     * reference.
     */
    private static Map<Integer, Boolean> isSelected = new HashMap<>();
    private LayoutInflater mInflater;
    private List<AddressBookBean> mData;

    public ChoosePersionPDAdapter(Context context, List<AddressBookBean> mData) {
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
        // A new list starts with every row unchecked.
        isSelected = new HashMap<>();
        // Keys are filled only for the rows present at construction. Rows added to mData later
        // have no entry.
        for (int i = 0; i < getCount(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Returns the live map, not a copy. Writes made through it are what getView reads on the next
     * redraw.
     */
    public static Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.chayan_choose_persion_item, viewGroup, false);
            holder.cb_choose = view.findViewById(R.id.cb_choose);
            holder.tv_persion_name = view.findViewById(R.id.tv_persion_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Recycled rows must be refilled on every call, because a reused view still carries the
        // previous row's text and check state.
        holder.tv_persion_name.setText(mData.get(position).getCONTACT_PERSON());
        // A missing key, for example a row added after construction, reads as null and is shown
        // unchecked.
        Boolean checked = isSelected.get(position);
        holder.cb_choose.setChecked(checked != null && checked);
        return view;
    }

    public static class ViewHolder {
        public CheckBox cb_choose;
        public TextView tv_persion_name;
    }
}
