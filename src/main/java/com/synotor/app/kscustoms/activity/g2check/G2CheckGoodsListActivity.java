/*
 * Lists the goods lines of one document, chosen by the rtl_tb_typecd and rtl_no extras, in a
 * searchable pull-to-refresh list. Pulling down, the search action and clearing the box all
 * restart at page 1, while scrolling to the end asks for the next page. Each path goes through
 * getDataList, which picks one of two paged server queries by document type. Both success
 * callbacks pass the parsed rows to appendPageData. It replaces or appends rows in dataList,
 * shared with the adapter, and compares mCurIndex with the server total to decide whether more
 * pages remain. currentPage and mCurIndex move together, one page and pageSize rows at a time.
 */
package com.synotor.app.kscustoms.activity.g2check;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.g2check.G2GoodDetailAdapter;
import com.synotor.app.kscustoms.domain.JgCrkdList;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonParseUtil;
import com.synotor.app.kscustoms.utils.LogUtil;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class G2CheckGoodsListActivity extends BaseActivity implements View.OnClickListener {
     private EditText mi_decl_search;
     private ListView listView;
    //分页的listview
    private PullToRefreshListView ptvGoods;
    private G2GoodDetailAdapter adapter;
    /**
     * Shared with the adapter. It holds either ZHCYHZQDBody or JgCrkdList rows, depending on the
     * document type, so its element type is Object.
     */
    private List<Object> dataList = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Rows covered by the pages requested so far, kept equal to currentPage * pageSize and
     * compared with the server total.
     */
    private int mCurIndex = 0;
    private int pageSize = 10;
    private String rtlTbTypecd;
    private String rtlNo;
    private TextView titlevView;
    /**
     * Search text, set from the box before each page-1 query and reused for later pages.
     */
    private String param;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g2_check_goods_list);
        // Registers with ActivityControlUtils; onDestroy removes it.
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this,false,"");
        initView();
    }


    protected void initView() {
        titlevView = (TextView) findViewById(R.id.title);
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索商品名称");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action restarts at page 1 with the current text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    param = mi_decl_search.getText().toString().trim();
                    currentPage = 1;
                    mCurIndex = pageSize;
                    getDataList(currentPage);
                    return true;
                }
                return false;
            }
        });
        // 文本变化监听
        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads page 1 without a filter.
                if (s.toString().length() == 0){
                    currentPage = 1;
                    mCurIndex = pageSize;
                    param = mi_decl_search.getText().toString().trim();
                    getDataList(currentPage);
                }
            }
        });
        // "1" selects a checklist and "2" a stock document, as the javadoc on getDataList
        // describes.
        rtlTbTypecd = getIntent().getStringExtra("rtl_tb_typecd");
        // 入库单号或核注号
        rtlNo = getIntent().getStringExtra("rtl_no");
        titlevView.setText("商品明细");
        findViewById(R.id.title_back).setOnClickListener(this);
        ptvGoods = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // The pull-up gesture is off, so more rows load on scrolling to the end.
        ptvGoods.setPullLoadEnabled(false);
        ptvGoods.setScrollLoadEnabled(true);
        ptvGoods.setPullRefreshEnabled(true);
        listView = ptvGoods.getRefreshableView();
        adapter = new G2GoodDetailAdapter(R.layout.g2_goods_item, dataList);
        listView = ptvGoods.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(-1);
        listView.setVerticalScrollBarEnabled(false);
        ptvGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                mCurIndex = pageSize;
                param = mi_decl_search.getText().toString().trim();
                getDataList(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more advances the page and the row count together; for example, page 2
                // gives mCurIndex 20.
                currentPage = currentPage + 1;
                mCurIndex = mCurIndex + pageSize;
                getDataList(currentPage);
            }
        });
        setLastUpdateTime();
        // The first load goes through the pull-down path, which sets param and page 1.
        ptvGoods.doPullRefreshing(false, 500);
    }


    @Override
    public void onClick(View v) {
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    private void setLastUpdateTime() {
        ptvGoods.setLastUpdatedLabel(ToolUtils.getCurrentTime());
    }

    /**
     * rtltbTypecd 1 核注清单 2入库单
     */
    private void getDataList(int currentPage) {
        // Any other type value, including null when the extra is missing, sends no request. It
        // shows a count of 0 and stops loading.
        if ("1".equals(rtlTbTypecd)) {
            getHzList(currentPage);
        } else if ("2".equals(rtlTbTypecd)) {
            getCrkList(currentPage);
        } else {
            titlevView.setText("商品明细(0)");
            ptvGoods.onPullDownRefreshComplete();
            ptvGoods.onPullUpRefreshComplete();
            ptvGoods.setHasMoreData(false);
        }

    }

    /**
     * 核注单
     * @param pageIndex
     */
    private void getHzList(int pageIndex) {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId = "ZhcyJdBodySearch";
        // 搜索词转义后再放入JSON
        String jsonData = ("{\"BOND_INVT_NO\":\"" + rtlNo + "\",\"GDS_NM\":" + JSONObject.quote(param) + ",\"__QUERY\":\"BOND_INVT_NO@BOND_INVT_NO|string|=,GDS_NM@GDS_NM|string|like\"}");
        pa.put("JsonData", jsonData);
        pa.put("PageIndex", "" + pageIndex);
        pa.put("PageSize", "" + pageSize);
        pa.put("NeedPage", "true");
        // Sorted by goods sequence number so appended pages continue in order.
        pa.put("SortExpression", "GDS_SEQNO ASC");
        new GetAllJson(this, pa, serviceId)
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        InputUtil.hideKeyboard(G2CheckGoodsListActivity.this);
                        if (result != null) {
                            String str = result.getTotalCount();
                            LogUtil.e("核注清单总记录数==" + result.getResult());
                            List<ZHCYHZQDBody>  jgHzqdBodies = JsonParseUtil.getInstance().parseList(result.getResult(), ZHCYHZQDBody.class);
                            titlevView.setText("商品明细" + "(" + str + ")");
                            // The total count must be numeric text, or Integer.parseInt throws.
                            appendPageData(pageIndex, jgHzqdBodies, Integer.parseInt(result.getTotalCount()));

                        }
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        // On failure both indicators stop and scroll loading is disabled until the
                        // next page-1 load.
                        showErrorMsg(errMsg);
                        ptvGoods.onPullDownRefreshComplete();
                        ptvGoods.onPullUpRefreshComplete();
                        ptvGoods.setHasMoreData(false);
                        setLastUpdateTime();
                    }
                }).execute();
    }

    /**
     * 出入库单明细
     * @param pageIndex
     */
    private void getCrkList(int pageIndex) {
        HashMap<String, String> pa = new HashMap<>();
        String serviceId = "ZhcyCrkdBodySearch";
        // 搜索词转义后再放入JSON
        String jsonData = ("{\"SAS_STOCK_NO\":\"" + rtlNo + "\",\"GDS_NM\":" + JSONObject.quote(param) + ",\"__QUERY\":\"SAS_STOCK_NO@SAS_STOCK_NO|string|=,GDS_NM@GDS_NM|string|like\"}");
        pa.put("JsonData", jsonData);
        pa.put("PageIndex", "" + pageIndex);
        pa.put("PageSize", "" + pageSize);
        pa.put("NeedPage", "true");
        pa.put("SortExpression", "A.SAS_STOCK_SEQNO ASC");
        new GetAllJson(this, pa, serviceId)
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        InputUtil.hideKeyboard(G2CheckGoodsListActivity.this);
                        if (result == null) {
                            showWarmMsg("获取数据失败");
                        } else {
                            String str = result.getTotalCount();
                            LogUtil.e("出入库单总记录数==" + result.getResult());
                            List<JgCrkdList> jgCrkListList = JsonParseUtil.getInstance().parseList(result.getResult(), JgCrkdList.class);
                            titlevView.setText("商品明细" + "(" + str + ")");
                            appendPageData(pageIndex, jgCrkListList, Integer.parseInt(result.getTotalCount()));

                        }
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        showErrorMsg(errMsg);
                        ptvGoods.onPullDownRefreshComplete();
                        ptvGoods.onPullUpRefreshComplete();
                        ptvGoods.setHasMoreData(false);
                        setLastUpdateTime();
                    }
                }).execute();
    }

    private void appendPageData(int pageIndex, List objectList, int count) {
        // Page 1 replaces the rows; later pages append.
        if (pageIndex == 1) {
            dataList.clear();
        }
        dataList.addAll(objectList);
        adapter.notifyDataSetChanged();
        ptvGoods.onPullDownRefreshComplete();
        ptvGoods.onPullUpRefreshComplete();
        // Example: count 23 with pageSize 10. Page 2 has mCurIndex 20 < 23, so loading continues;
        // page 3 has 30 >= 23, so it stops. A count of 0 stops after page 1.
        if (mCurIndex >= count) {
            // 总共可显示list对象小于初始指定长度，分页线修改为不可获取数据
            ptvGoods.setHasMoreData(false);
        } else {
            ptvGoods.setHasMoreData(true);
        }
        setLastUpdateTime();
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(G2CheckGoodsListActivity.this);
        // Pairs with addActivity in onCreate.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }

}
