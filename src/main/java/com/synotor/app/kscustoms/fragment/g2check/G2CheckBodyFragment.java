/*
 * Lists the body rows that belong to one passport number, with paging, pull-down refresh and a
 * search on the related document number. Every load goes through getBodyList, which builds a JSON
 * filter from passportNo and the search text and requests one page. The result is parsed and
 * either replaces the list (page 1) or is appended to it. Search, clearing the search box and
 * pull-down all reset to page 1 first. Scrolling to the bottom asks for the next page. mCurIndex
 * counts the rows requested so far and is compared with the server's total to decide whether more
 * pages exist. Tapping a row opens the goods list for that document.
 */
package com.synotor.app.kscustoms.fragment.g2check;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseFragment;
import com.synotor.app.kscustoms.activity.g2check.G2CheckGoodsListActivity;
import com.synotor.app.kscustoms.adapter.g2check.G2BodyListAdapter;
import com.synotor.app.kscustoms.domain.JgHfdGldsList;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.MyOnItemClickListener;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonParseUtil;
import com.synotor.app.kscustoms.utils.LogUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class G2CheckBodyFragment extends BaseFragment implements View.OnClickListener,MyOnItemClickListener{

    private PullToRefreshListView ptvBody;
    private ListView listView;

    private EditText mi_decl_search;
    private G2BodyListAdapter adapter;
    private List<JgHfdGldsList> bodyList = new ArrayList<>();// 展示的表体信息list
    private String passportNo;
    /**
     * Search text sent as RTL_NO. A pull-up keeps the value from the last reset, so the next pages
     * use the same filter.
     */
    private String param;
    private int currentPage = 1;// 当前页码
    /**
     * Starts at 0 and becomes pageSize on every reset, then grows by pageSize with each extra
     * page, so it equals currentPage * pageSize.
     */
    private int mCurIndex = 0; // 数据偏移量
    private int pageSize = 10; // 每页显示的数据量
    public G2CheckBodyFragment() {
    }

    /**
     * Only passportNo is stored in the arguments; onCreate reads it back and it filters every body
     * query.
     */
    public static G2CheckBodyFragment newInstance(String passportNo, String menuType) {
        G2CheckBodyFragment fragment = new G2CheckBodyFragment();
        Bundle args = new Bundle();
        args.putString("passportNo", passportNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passportNo = getArguments() != null ? getArguments().getString("passportNo") : null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g2_body_list;
    }

    @Override
    protected void initView() {
        mi_decl_search = (EditText) rootView.findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索关联单证编号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // The keyboard's search key runs a new filtered query from page 1 and returns true
                // to consume the action; other editor actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    param = mi_decl_search.getText().toString().trim();
                    currentPage=1;
                    mCurIndex =pageSize;
                    getBodyList(currentPage);
                    flag = true;
                }
                return flag;
            }
        });
        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does not query. Only emptying the box reloads the unfiltered list, since
                // param then becomes the empty text.
                if(s.toString().length()==0){
                    currentPage=1;
                    mCurIndex=pageSize;
                    param = mi_decl_search.getText().toString().trim();
                    getBodyList(currentPage);
                }
            }
        });
    /*
     * 初始化表体列表
     */
        ptvBody = (PullToRefreshListView) rootView.findViewById(R.id.lv_body);
        // Loading more is driven by scrolling to the end rather than by a pull-up gesture, while
        // pull-down still refreshes.
        ptvBody.setPullLoadEnabled(false);
        ptvBody.setScrollLoadEnabled(true);
        ptvBody.setPullRefreshEnabled(true);
        listView = ptvBody.getRefreshableView();
        adapter = new G2BodyListAdapter(R.layout.g2_body_item,bodyList);
        listView = ptvBody.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(-1);
        listView.setVerticalScrollBarEnabled(false);
        ptvBody.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Same reset as a search, using whatever text is currently in the box.
                currentPage=1;
                mCurIndex=pageSize;
                param = mi_decl_search.getText().toString().trim();
                getBodyList(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances both counters together. After the first page mCurIndex is 10, and the
                // next pull-up requests page 2 with mCurIndex 20.
                currentPage++;
                mCurIndex+=pageSize;
                getBodyList(currentPage);
            }
        });
        adapter.setMyOnItemClickListener(this);
        setLastUpdateTime();
        // Starts the first load through the pull-down path, so it uses the same reset to page 1 as
        // a manual refresh.
        ptvBody.doPullRefreshing(false, 500);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {

    }

    //设置列表更新时间
    private void setLastUpdateTime() {
        ptvBody.setLastUpdatedLabel(ToolUtils.getCurrentTime());
    }

    //点击表体列表项，查看商品列表
    @Override
    public void onItemClick(int position) {
        // position indexes bodyList, the same list the adapter displays, so the tapped row and the
        // data match.
        JgHfdGldsList body = bodyList.get(position);
        Intent intent = new Intent(activity, G2CheckGoodsListActivity.class);
        intent.putExtra("rtl_tb_typecd",body.getRTL_TB_TYPECD());//单据类型
        intent.putExtra("rtl_no",body.getRTL_NO());//关联单证编号
        startActivity(intent);
    }

    //转义JSON字符串中的反斜杠和双引号
    private static String jsonEscape(String value) {
        // Null is returned unchanged instead of being escaped.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes are not doubled
        // again. For example, a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /*
     * 获取表体列表
     */
    private void getBodyList(int pageIndex) {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId="ZhcyHfdGldzBodySearch";
        // __QUERY pairs PASSPORT_NO with an exact = match and RTL_NO with like, so the search text
        // matches part of the document number.
        String jsonData="{\"PASSPORT_NO\":\""+jsonEscape(passportNo)+"\",\"RTL_NO\":\""+jsonEscape(param)+"\",\"__QUERY\":\"PASSPORT_NO@PASSPORT_NO|string|=,RTL_NO@RTL_NO|string|like\"}";
        pa.put("JsonData",jsonData);
        pa.put("PageIndex",pageIndex+"");
        pa.put("SortExpression","RTL_NO DESC");
        pa.put("PageSize", pageSize+"");
        pa.put("NeedPage","true");
        // Same key as the earlier put, so this value replaces RTL_NO DESC and the request sorts by
        // A.PASSPORT_NO DESC.
        pa.put("SortExpression", "A.PASSPORT_NO DESC");
        new GetAllJson(activity, pa, serviceId)
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {

                        // Hides the keyboard left open by a search once the response arrives.
                        InputUtil.hideKeyboard(getActivity());
                        if (result == null) {
                            showWarmMsg("获取数据失败");
                            ptvBody.onPullDownRefreshComplete();
                            ptvBody.onPullUpRefreshComplete();
                        }else {
                            String totalCount = result.getTotalCount();
                            LogUtil.e("总记录数=="+totalCount);
                            LogUtil.e("总记录数=="+result.getResult());

                            List<JgHfdGldsList> resultList = JsonParseUtil.getInstance().parseList(result.getResult(),JgHfdGldsList.class);
                            // Page 1 replaces the list, and any later page is appended to it.
                            if (pageIndex == 1) {
                                LogUtil.e("第一页");
                                bodyList.clear();
                            }
                            bodyList.addAll(resultList);
                            adapter.notifyDataSetChanged();

                            // Both completions are signalled because either a pull-down or a
                            // scroll load may have started this request.
                            ptvBody.onPullDownRefreshComplete();
                            ptvBody.onPullUpRefreshComplete();
                            LogUtil.e("bodyList.size()="+bodyList.size());
                            // With a total of 15, page 1 gives mCurIndex 10, which is below 15, so
                            // more data is offered. Page 2 gives 20 ≥ 15, so loading stops.
                            if (mCurIndex >= Integer.parseInt(result.getTotalCount())) {
                                LogUtil.e("没有更多");
                                ptvBody.setHasMoreData(false);
                            } else {
                                LogUtil.e("有更多");
                                ptvBody.setHasMoreData(true);
                            }
                            setLastUpdateTime();

                        }
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        // After a failure, scroll loading is switched off until the next reset
                        // re-enables it through a successful response.
                        showErrorMsg(errMsg);
                        ptvBody.onPullDownRefreshComplete();
                        ptvBody.onPullUpRefreshComplete();
                        ptvBody.setHasMoreData(false);
                        setLastUpdateTime();
                    }
                }).execute();
    }


    @Override
    public void onDestroy() {
        // Closes a keyboard still open from the search box before the fragment is torn down.
        InputUtil.hideKeyboard(getActivity());
        super.onDestroy();
    }
}
