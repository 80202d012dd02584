/*
 * Wraps one inflated item view and caches its child views by id so repeated lookups skip
 * findViewById, with chainable setters for text, text color and click listeners.
 */
package com.synotor.app.kscustoms.activity.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 一个支持泛型的viewHolder
 */
public class BaseViewHolder {
    private View rootView; //item 总布局的view

    public BaseViewHolder(View rootView) {
        this.rootView = rootView;
    }

    // 为了提高效率,我们将view缓存起来
    private SparseArray<View> views = new SparseArray<>();

    public View getView() {

        return rootView;
    }

    //通过view 的id 获取 对应的控件
    public <T extends View> T get(int viewId) {
        // A miss searches the root view once and stores the result. A null result is stored too,
        // but it reads back as null, so the search repeats next time.
        View childView = views.get(viewId);
        if (childView == null) {
            childView = rootView.findViewById(viewId);
            views.put(viewId, childView);
        }
        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) childView;
    }

    /**
     * viewClass only fixes the generic type for the caller; it is never checked against the view
     * found.
     */
    public <T extends View> T get(int viewId, Class<T> viewClass) {
        View childView = views.get(viewId);
        if (childView == null) {
            childView = rootView.findViewById(viewId);
            views.put(viewId, childView);
        }
        return (T) childView;
    }

    public  BaseViewHolder setText(int viewId, String text) {
        TextView tv = get(viewId);
        tv.setText(text);
        return this;
    }
    public  BaseViewHolder setTextColor(int viewId, int textColor){
        TextView view = get(viewId);
        view.setTextColor(textColor);
        return this;
    }
    public  BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener){
        View view = get(viewId);
        view.setOnClickListener(listener);
        return this;
    }

}
