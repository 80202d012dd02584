/*
 * Builds the fragment's view in onCreateView: the subclass layout is inflated into rootView, then
 * initView and initData run in that order, so views are looked up before data fills them. The
 * activity is cached in onAttach, and both message helpers show the same toast.
 */
package com.synotor.app.kscustoms.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.app.kscustoms.utils.ToastUtil;

/**
 * 碎片基类: inflates getLayoutId() into rootView, then calls initView() and initData().
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    // 获取失败时提示
    protected void showErrorMsg(String error) {
        ToastUtil.getInstance().showToast(error);
    }

    // 获取警告时提示
    protected void showWarmMsg(String error) {
        ToastUtil.getInstance().showToast(error);
    }
}
