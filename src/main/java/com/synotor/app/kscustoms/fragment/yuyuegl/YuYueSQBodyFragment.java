/*
 * Shows a fixed list of BookingApplyBody rows inside a PullToRefreshListView. The rows are passed
 * to the constructor and handed to YuYueSQBodyAdapter when the view is created. Pull-to-refresh
 * and pull-to-load are turned off, so the list shows exactly the rows it was given.
 */
package com.synotor.app.kscustoms.fragment.yuyuegl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.yuyuegl.YuYueSQBodyAdapter;
import com.synotor.app.kscustoms.domain.BookingApplyBody;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;

import java.util.List;

@SuppressLint("ValidFragment")
public class YuYueSQBodyFragment extends Fragment {
    
    private YuYueSQBodyAdapter adapter;
    private LayoutInflater inflater;
    private View rootView;
    /**
     * Passed to the adapter as given; it is not written to saved state, so it is set only through
     * the two-argument constructor.
     */
    private List<BookingApplyBody> body;
    private Context mContext;
    private PullToRefreshListView mPullListView; // 下拉刷新和上拉刷新
    private ListView listView;
  
    
    public YuYueSQBodyFragment() {
    }
    
    public YuYueSQBodyFragment(Context mContext,List<BookingApplyBody> body) {
        this.mContext=mContext;
        this.body=body;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.yuyuesq_body, container, false);
        initView();
        return rootView;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // The adapter gets its context from getContext(), the context of the attached fragment,
        // rather than from the stored mContext.
        adapter = new YuYueSQBodyAdapter(getContext(),body);
        // 禁用下拉刷新
        mPullListView.setPullRefreshEnabled(false);

        // 禁用上拉加载更多功能
        mPullListView.setPullLoadEnabled(false);

        // 启用滚动加载，并标记没有更多数据
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setHasMoreData(false);
        
        // The adapter is set on the ListView wrapped by the pull-to-refresh view, not on the
        // wrapper itself.
        listView = mPullListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(-1);
    }

    @Override
    public void onResume() {
        super.onResume();
       
    }

}
