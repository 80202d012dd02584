/*
 * Shows the goods lines of one record, picked by BOND_INVT_NO, as a list fetched ten rows at a
 * time from the "ZhcyJdBodySearch" service through GetAllJson. The search text in the box filters
 * the rows by goods name. Pulling down, pressing the keyboard search key or emptying the box
 * resets paging and asks for page 1, while pulling up asks for the next page. Each reply is parsed
 * with Gson and either replaces or extends mDate, the list the adapter reads. mIsStart, mCurIndex,
 * hasMoreData and total carry the paging state from each request to its callback.
 */
package com.synotor.app.kscustoms.fragment.chayan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.chayan.ZHCYBodyAdapter;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint check is suppressed because the fragment has a constructor with arguments besides the
 * empty one.
 */
@SuppressLint("ValidFragment")
public class ChaYanPDBodyFragment extends Fragment{

    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;
    private ListView listView;
    private ZHCYBodyAdapter adapter;

    /**
     * Overwritten by every parsed reply, so after the first load it holds the last page fetched,
     * not the list given to the constructor.
     */
    private List<ZHCYHZQDBody> body;
    //底账备案号
    private String  HZ_NO;
    //底账编号
    private String  BOND_INVT_NO;

    private EditText mi_decl_search;//输入框

    private PullToRefreshListView mPullListView;
    /**
     * The adapter is built on this one list, which is cleared and refilled in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<ZHCYHZQDBody> mDate = new ArrayList<ZHCYHZQDBody>();
    /**
     * Search text of the current query; pull-up reuses it, so later pages keep the same filter
     * even if the box has been edited since.
     */
    private String param = "";
    private boolean mIsStart = true; // 第一次加载，或下啦刷新标志位
    /**
     * Rows expected once the current request finishes: 10 for page 1, raised by 10 on each
     * pull-up, and clamped to total when the end is reached.
     */
    private int mCurIndex = 0; // 当前已加载的记录数
    private boolean hasMoreData = true; // 是否还有更多数据的标志位
    private int total=0;
    private Boolean isSuccess;

    /**
     * Used when the system re-creates the page: onCreate then takes mContext from the activity and
     * BOND_INVT_NO from the saved state.
     */
    public ChaYanPDBodyFragment() {
    }

    /**
     * Values live in fields; of them only BOND_INVT_NO is kept in the saved state. mContext must be
     * an Activity, because it is cast to one to hide the keyboard.
     */
    public ChaYanPDBodyFragment(Context mContext,List<ZHCYHZQDBody> body,String HZ_NO,String BOND_INVT_NO) {
        this.mContext = mContext;
        this.body = body;
        this.HZ_NO = HZ_NO;
        this.BOND_INVT_NO = BOND_INVT_NO;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        if (savedInstanceState != null) {
            BOND_INVT_NO = savedInstanceState.getString("BOND_INVT_NO");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("BOND_INVT_NO", BOND_INVT_NO);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.zhcy_detail_body, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        mi_decl_search = (EditText) rootView.findViewById(R.id.mi_decl_search);//输入框
        mi_decl_search.setHint("搜索商品名称");
        //为输入框设置点击事件监听器-软件盘‘搜索’
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean result = false;
                // Only the search key is consumed; for other editor actions false is returned so
                // default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    //刷新界面数据
                    result = true;
                }
                return result;
            }
        });

        //添加输入删除监听
        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads the unfiltered list; any other edit waits for the
                // search key.
                if (s.toString().length() == 0) {
                    refresh();
                }
            }
        });

        mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);// listView
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        adapter = new ZHCYBodyAdapter(getContext(), mDate);
        //上拉加载，下拉刷新监听
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reads the box again, so text typed but not yet submitted applies here
                // too.
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initListeren(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The box is not read here, so the filter of the last pull-down or refresh is
                // kept.
                mIsStart = false;
                initListeren(param);
            }
        });
        setLastUpdateTime();
        mPullListView.doPullRefreshing(false, 500);
        listView = mPullListView.getRefreshableView();

        listView.setAdapter(adapter);
        listView.setDividerHeight(-1);
    }

    /**
     * Builds the query and sends it; both the page asked for and how the reply is merged depend on
     * mIsStart at the moment of the call.
     */
    public void initListeren( String param){
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        String jsonData = null;
        // Two filters: an exact match on BOND_INVT_NO and the search text on GDS_NM; with an empty
        // param the second filter carries an empty value.
        ValueBean1 valueBean = new ValueBean1(true, "BOND_INVT_NO", BOND_INVT_NO, "string", "=");
        list.add(valueBean);
        ValueBean1 valueBean1 = new ValueBean1("GDS_NM", param, 1);
        list.add(valueBean1);
        jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("NeedPage", "true");
        pa.put("PageSize", String.valueOf(10));
        pa.put("SortExpression", "SEQ_NO ASC");
        if (mIsStart) {
            // 下拉刷新
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true; // 重置
        } else {
            // 上拉刷新
            mCurIndex += 10;
            // mCurIndex is a multiple of ten here and integer division runs before Math.ceil, so
            // the page is mCurIndex / 10; for example 10 becomes 20, which asks for page 2.
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // Copied so the callback clears or appends according to this request even if a later
        // request changes mIsStart first.
        final boolean isStart = mIsStart;
        new GetAllJson(mContext, pa, "ZhcyJdBodySearch").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

            @Override
            public void OnDataUserSuccess(Result result) {

                InputUtil.hideKeyboard((Activity) mContext);

                Gson gson = new Gson();
                // The result text must be a JSON array of rows; a null parse is turned into an
                // empty list below.
                body = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZQDBody>>() {
                }.getType());

                if (body == null) {
                    body = new ArrayList<>();
                }
                // A non-empty page takes total from the reply's count; a count that is not a
                // decimal integer makes parseInt throw. With total 23, pages are asked at
                // mCurIndex 10, 20 and 30; on the third, 30 >= 23 clamps mCurIndex to 23 and sets
                // hasMoreData to false.
                if (body.size() > 0) {
                    // 更新总数
                    total = Integer.parseInt(result.getTotalCount());
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    // 下拉搜索，修正total
                    if (mIsStart) {
                        // Empty reply to a page-1 request: nothing matches, so total is zeroed and
                        // hasMoreData stays as reset.
                        total = 0;
                    } else {
                        // An empty page after the first ends paging.
                        hasMoreData = false;
                    }
                }
                isSuccess = true;
                // The copied flag, not the field, chooses between replacing and appending.
                if (isStart) {
                    // 下拉刷新
                    mDate.clear();
                    mDate.addAll(body);
                } else {
                    // 上拉刷新
                    mDate.addAll(body);
                }
                adapter.notifyDataSetChanged();
                // Both completion calls run whichever direction fired, so either indicator is
                // closed.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                isSuccess = false;
                if (!mIsStart) {
                    // Undoes the pull-up's step so the next pull-up asks for the same page again;
                    // pull-down needs none because it sets mCurIndex afresh.
                    mCurIndex -= 10;
                }
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                // hasMoreData keeps the value it had before the failed request.
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }
        }).execute();
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }


    /**
     * Sets the same paging state a pull-down does, plus the search text, then starts the list's
     * pull refresh.
     */
    public void refresh() {
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true; // 重置
        mPullListView.doPullRefreshing(false, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // mContext must still be an Activity here, or the cast throws ClassCastException.
        InputUtil.hideKeyboard((Activity) mContext);
        super.onDestroy();
    }

}
