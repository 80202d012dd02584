/*
 * Shows a paged, pull-to-refresh list of published items for one category, chosen by the "flag"
 * intent extra, which sets both the screen title and the query codes. The refresh and load-more
 * listeners both call initData, which builds the request and starts an "infoReleaseSearch" call
 * through GetAllJson. Its success callback parses the JSON rows and passes them to loadData.
 * mIsStart and mCurIndex are shared between a request and its callback: the callback reads
 * mIsStart to decide whether rows are replaced or appended and which refresh state to finish. A
 * blocking progress dialog opened in onCreate is closed by the first callback, whether it succeeds
 * or fails.
 */
package com.synotor.app.kscustoms.activity.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.home.NewsRecycleAdapter;
import com.synotor.app.kscustoms.domain.InfoReleaseHead;
import com.synotor.app.kscustoms.domain.NewsBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ImageButton title_back;
    private TextView title;
    private Boolean isSuccess;
    private String message;
    private ProgressDialog pd;
    private List<NewsBean> newsList;

    private List<InfoReleaseHead> inforHead;
    private String flag;
    private NewsRecycleAdapter newsRecycleAdapter;
    /**
     * Set from the server's total count on each successful response, and compared with the
     * adapter's item count to decide whether another page exists.
     */
    private int total = 0;//别处获得的数据的总条数
    /**
     * True for a pull-down refresh (page 1, rows replaced) and false for load-more (next page,
     * rows appended); the callback reads it again when the response arrives.
     */
    private boolean mIsStart = true;//刷新的标识
    /**
     * Advances in steps of 10 to match the PageSize sent with each request.
     */
    private int mCurIndex = 0;  //  已请求的数据条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_dongtai);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        Intent intent = getIntent();
        // A missing extra becomes "", so no title is set and the query carries only
        // CHILD_CATEGORY_CODE.
        flag = (intent.getStringExtra("flag") == null) ? "" : intent.getStringExtra("flag");

        findViewById();
        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, so the screen stays blocked until a success or failure
        // callback dismisses it.
        pd.show();
    }

    public void findViewById() {
        // Registers the activity with ActivityControlUtils; onDestroy removes it again.
        ActivityControlUtils.addActivity(this);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        if ("news".equals(flag)) {
            title.setText("最新新闻");
        } else if ("honor".equals(flag)) {
            title.setText("主要荣誉");
        } else if ("government".equals(flag)) {
            title.setText("政务公开");
        } else if ("businessGuide".equals(flag)) {
            title.setText("办事指南");
        }

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter also receives flag, so it can vary per category.
        newsRecycleAdapter = new NewsRecycleAdapter(this, flag);
        mRecyclerView.setAdapter(newsRecycleAdapter);


        // 设置下拉刷新
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marks the request as a refresh before initData reads the flag to choose page 1.
                mIsStart = true;
                initData();
            }
        });
        // 上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the request as load-more, so initData advances mCurIndex and the callback
                // appends rows.
                mIsStart = false;
                initData();
            }
        });
        newsRecycleAdapter.openLoadAnimation();
    }

    /**
     * 查询新闻等数据
     */
    public void initData() {
        // pa holds the top-level request fields, while list collects the query conditions that are
        // serialized into the single JsonData value.
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean> list = new ArrayList<ValueBean>();
        /**
         *  2:最新新闻
         *  3:主要荣誉
         *  4:政务公开
         *  5:办事指南
         */
        if ("news".equals(flag)) {
            list.add(new ValueBean("CATEGORY_CODE", "2"));
            list.add(new ValueBean("STEP_ID", "100980"));
        } else if ("honor".equals(flag)) {
            list.add(new ValueBean("CATEGORY_CODE", "3"));
            list.add(new ValueBean("STEP_ID", "100980"));
        } else if ("government".equals(flag)) {
            list.add(new ValueBean("CATEGORY_CODE", "4"));
            list.add(new ValueBean("STEP_ID", "100980"));
        } else if ("businessGuide".equals(flag)) {
            list.add(new ValueBean("CATEGORY_CODE", "5"));
            list.add(new ValueBean("STEP_ID", "100990"));
        }
        // Added for every flag, after any category-specific codes.
        list.add(new ValueBean("CHILD_CATEGORY_CODE", ""));

        pa.put("JsonData", JsonDataUtils.analysisString(list));
        pa.put("NeedPage", "true");
        // Must stay in step with the 10-row steps of mCurIndex below, or the computed PageIndex
        // would skip or repeat rows.
        pa.put("PageSize", String.valueOf(10));
        pa.put("SortExpression", "DECLARE_DATE DESC");

        //判断是否为下拉刷新,并且给PageIndex重新赋值
        if (mIsStart) {
            pa.put("PageIndex", "1");
            // A refresh restarts the count, so the next load-more asks for page 2.
            mCurIndex = 10;
        } else {
            mCurIndex += 10;
            // Example: after a refresh mCurIndex is 10, the first load-more raises it to 20 and
            // requests page 20/10 = 2, and the next one requests page 3. The integer division
            // already truncates, so Math.ceil leaves the value unchanged.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        new GetAllJson(this, pa, "infoReleaseSearch")
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Gson gson = new Gson();
                        inforHead = gson.fromJson(result.getResult(), new TypeToken<List<InfoReleaseHead>>() {
                        }.getType());
                        // The total count arrives as text and is parsed here before loadData
                        // compares against it.
                        total = Integer.parseInt(result.getTotalCount());
                        loadData(inforHead);
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        //判断结束刷新还是加载
                        if (mIsStart) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Takes back the advance made in initData, so the next load-more
                            // requests the same page again; a refresh needs no undo because it
                            // resets mCurIndex to 10.
                            mCurIndex -= 10;
                            mRefreshLayout.finishLoadmore();
                        }
                        Toast.makeText(NewsListActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    /**
     * Uses mIsStart as it stands when the response arrives, and ends the matching refresh or
     * load-more animation in every branch.
     */
    private void loadData(List<InfoReleaseHead> newData) {
        if (mIsStart) {
            //如果是刷新
            newsRecycleAdapter.replaceData(newData);
            // Example: if total is 8 and the first page returns 8 rows, the list is complete, so
            // load-more is switched off right after the refresh.
            if (newsRecycleAdapter.getItemCount() >= total) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmoreWithNoMoreData();
                //显示无更多数据
                mRefreshLayout.setNoMoreData(true);
            } else {
                //重置加载更多
                mRefreshLayout.resetNoMoreData();
                mRefreshLayout.finishRefresh();
            }
        } else {
            //如果是加载更多
            newsRecycleAdapter.addData(newData);
            // Counts every row shown so far, including earlier pages, against the server total.
            if (newsRecycleAdapter.getItemCount() >= total) {
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
