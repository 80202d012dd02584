/*
 * Shows one paged, searchable list of inspection records, and the menuType intent extra chooses
 * the screen title, the query filters, the header button and where that button leads. Every load
 * goes through initData, which builds a filter list for the current menuType, sends it with paging
 * fields through GetAllJson, then merges the parsed ZHCYPDHead rows into mData, the list handed to
 * the adapter. Pull-down refresh, the keyboard search action, clearing the search box, onRestart
 * and refresh() all restart at page 1, while scroll loading appends the next page of 10 rows. The
 * fields mIsStart, mCurIndex, total and hasMoreData are shared between the request side and the
 * callbacks, so each caller sets mIsStart before calling initData.
 */
package com.synotor.app.kscustoms.activity.chayan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.chayan.PDZYListAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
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
 * Serves as its own click handler for the back arrow and the header button. It is also an
 * IListener registered with ListenerManager from onCreate until onDestroy, and refresh() is the
 * override that resets paging and reloads.
 */
public class PDZYListActivity  extends BaseActivity implements View.OnClickListener,IListener{
    private PullToRefreshListView mPullListView;
    private PDZYListAdapter adapter;
    private ListView mListView;
    /**
     * ZHCYPDHeadData holds the rows parsed from the latest response before they are merged into
     * mData.
     */
    private List<ZHCYPDHead> ZHCYPDHeadData,newData;
    /**
     * Rows currently on screen; this same instance is passed to the adapter in onCreate. Loads
     * change it in place with clear/addAll and then call notifyDataSetChanged, rather than
     * assigning a new list to the field.
     */
    private List<ZHCYPDHead> mData = new ArrayList<>();
    private Boolean isSuccess;
    private String msg = "";
    /**
     * Search text used for the BGHZ_NO like filter. Pull-down and refresh() take it from the box;
     * a pull-up reuses the stored value, so later pages keep the filter of the first page even if
     * the box was edited since.
     */
    private String param = "";
    /**
     * True when the next initData call starts at page 1 and replaces the rows; false when it
     * fetches the next page and appends.
     */
    private boolean mIsStart = true;
    /**
     * Number of rows requested so far, in steps of 10, from which PageIndex is derived: page 1
     * sets it to 10, the next pull-up raises it to 20 and asks for page 2. When it reaches the
     * server total it is capped to that total.
     */
    private int mCurIndex = 0;
    /**
     * Server TotalCount from the last non-empty response. It is reset to 0 when a first-page load
     * returns no rows and is shown in the title.
     */
    private int total = 0;
    /**
     * Passed to the list's setHasMoreData after every load; set false once mCurIndex reaches total
     * or a next-page load returns nothing.
     */
    private boolean hasMoreData = true;

    private TextView title,tv_bianji;
    private EditText mi_decl_search;

    /**
     * Modal dialog shown once while the first query runs; it can't be dismissed by the user and is
     * closed by whichever callback arrives first.
     */
    private ProgressDialog pd;
    /**
     * Both extras are read in onCreate with null replaced by ""; only menuType drives behaviour in
     * the code shown.
     */
    private String keyCode,menuType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuesq);
        // Added to ActivityControlUtils here and removed in onDestroy, so the two calls stay
        // paired.
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false,"");

        // 监听软键盘”搜索“
        mi_decl_search = (EditText) findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索核注清单号/报关单号");
        // The keyboard's search action reloads from page 1 with the current text. Returning true
        // consumes the action, and every other action id is left to default handling.
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    refresh();
                    return true;
                }
                return false;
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
                // Emptying the box reloads at once, so the unfiltered list comes back without
                // pressing search; non-empty edits load nothing until the search action.
                if(s.toString().length()==0){
                    refresh();
                }
            }
        });
        Intent intent = getIntent();
        // Null extras become "", so the equals checks below and the adapter never see null.
        keyCode = intent.getStringExtra("keyCode")==null?"":intent.getStringExtra("keyCode");
        menuType = intent.getStringExtra("menuType")==null?"":intent.getStringExtra("menuType");

        title = (TextView) findViewById(R.id.title);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        // Default header button: visible, white, labelled 历史记录. Branches below hide or relabel it;
        // a menuType matching no branch keeps this state and the layout's own title.
        tv_bianji.setVisibility(View.VISIBLE);
        tv_bianji.setText("历史记录");
        tv_bianji.setTextColor(getResources().getColor(R.color.white));
        tv_bianji.setOnClickListener(this);

        // Sets the title without a count; the success callback later rewrites it with the total in
        // brackets, for example 派单作业(25).
        if("ZHCY-PDXQ".equals(menuType)){//派单需求
            title.setText("派单作业");
            tv_bianji.setText("派单变更");
        }else if("ZHCY-PDLS".equals(menuType)){//派单历史
            title.setText("派单历史");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-BHJD".equals(menuType)){//备货接单
            title.setText("备货接单");
            tv_bianji.setVisibility(View.VISIBLE);
        }else if("ZHCY-BHQR".equals(menuType)){//备货确认
            title.setText("备货确认");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-BHLS".equals(menuType)){//备货历史
            title.setText("备货历史");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-CYGJ".equals(menuType)){//查验工具
            title.setText("查验工具");
            tv_bianji.setVisibility(View.VISIBLE);
        }else if("ZHCY-TXZY".equals(menuType)){//掏箱作业
            // Config.getLoginJS() value 1 switches the title to the approval wording. The same
            // test runs again in the success callback so the counted title matches.
            if(1==Config.getLoginJS()){
                title.setText("掏箱审批");
                tv_bianji.setVisibility(View.VISIBLE);
            }else{
                title.setText("掏箱作业");
                tv_bianji.setVisibility(View.VISIBLE);
            }
        }else if("ZHCY-TXZY-LSJL".equals(menuType)){//掏箱作业 历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-XZZY-CZ".equals(menuType)){//熏蒸作业
            title.setText("熏蒸作业");
            tv_bianji.setVisibility(View.VISIBLE);
        }else if("ZHCY-XZZY-CZ-LSJL".equals(menuType)){//熏蒸作业 历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-XZZY-XZD".equals(menuType)){//熏蒸作业
            title.setText("熏蒸作业");
            tv_bianji.setVisibility(View.VISIBLE);
        }else if("ZHCY-XZZY-XZD-LSJL".equals(menuType)){//熏蒸作业 历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-GQHD".equals(menuType)){//关企互动
        }else if("ZHCY-BLR".equals(menuType)){//报联人
        }else if("ZHCY-CYDJ".equals(menuType)){//查验登记
            // Check registration keeps the button, relabelled 历史记录, and onClick opens the
            // ZHCY-CYLS list from it.
            title.setText("查验登记");
            tv_bianji.setText("历史记录");
        }else if("ZHCY-CYLS".equals(menuType)){//查验历史
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-RKSQ-SJ".equals(menuType)){//入库申请（私家）
            title.setText("入库申请");
        }else if("ZHCY-RKSQ-QY".equals(menuType)){//入库申请（企业）
            title.setText("入库申请");
        }else if("ZHCY-RKQR".equals(menuType)){//入库管理
            title.setText("入库管理");
        }else if("ZHCY-CYGJ-LSJL".equals(menuType)){//查验工具历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-PDBG".equals(menuType)){//派单变更
            title.setText("派单变更");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-RKSP-LSJL".equals(menuType)){//入库审批历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-RKSP-QY".equals(menuType)){//入库审批（企业）
            title.setText("入库审批");
        }else if("ZHCY-RKSP-HG".equals(menuType)){//入库审批
            title.setText("入库审批");
        }else if("ZHCY-RKSP-HG-LSJL".equals(menuType)){//入库审批 历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-RKSP-QY-LSJL".equals(menuType)){//入库审批（企业） 历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }
        else if("ZHCY-RKSQ-QY-LSJL".equals(menuType)){//入库申请（企业）历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }
        else if("ZHCY-RKSQ-SJ-LSJL".equals(menuType)){//入库申请（私家）历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }
        else if("ZHCY-RKQR-LSJL".equals(menuType)){//入库管理历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }else if("ZHCY-BHJD-LSJL".equals(menuType)){//备货接单 历史记录
            title.setText("历史记录");
            tv_bianji.setVisibility(View.GONE);
        }

        ImageButton title_back = (ImageButton)findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        // Holo light themed progress dialog shown before the list exists. refresh() does not show
        // it again, so later reloads rely on the pull-to-refresh indicator alone.
        pd = new ProgressDialog(PDZYListActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);// 不可以用"返回键"取消
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // Pull-down refresh and scroll loading are on and the pull-up gesture is off, so next
        // pages load on scrolling and arrive through onPullUpToRefresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        // Besides the shared row list, the adapter receives menuType.
        adapter = new PDZYListAdapter(this,mData ,menuType);
        //设置显示
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);// 去掉listView的分割线
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setOnRefreshListener(new com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The search text is read fresh on every pull-down, trimmed, so stray spaces don't
                // end up in the BGHZ_NO like filter; scroll loads reuse it.
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initData(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Next page with the stored param; mCurIndex advances inside initData, not here.
                mIsStart = false;
                initData(param);
            }
        });
        // Fills the last-updated label before the first load; each completed load updates it
        // again.
        setLastUpdateTime();
        // Starts the first query through the refresh listener, which reads the search box and
        // calls initData with mIsStart true.
        mPullListView.doPullRefreshing(false,500L);
        // Registration made here is undone in onDestroy.
        ListenerManager.getInstance().registerListtener(this);
    }

    /**
     * Labels the list header with the current time from ToolUtils.
     */
    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 初始化数据
     *
     * @param param 搜索关键字
     */
    public void initData(String param) {
        // pa carries the request fields, and list collects ValueBean1 filter entries that are
        // serialized into pa's JsonData field below.
        HashMap<String, String> pa = new HashMap<String, String>();
        List<ValueBean1> list = new ArrayList<ValueBean1>();
        // Stays "" for a menuType with no branch below, such as ZHCY-GQHD or ZHCY-BLR; the request
        // is still sent, with JsonData built from an empty filter list.
        String serviceId = "";
        // Every ZhcyPdSearch branch follows one pattern: a BG_NO entry with empty value, a STATUS
        // filter for the screen, any extra flags, the BGHZ_NO like filter with the search text
        // last, and sorting by CREATE_DATE DESC.
        if("ZHCY-PDXQ".equals(menuType)){//派单需求
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1("STATUS","10",1));
            // When the box is empty, param is "" after trimming and this entry still goes in with
            // an empty value.
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }else if("ZHCY-PDLS".equals(menuType)){//派单历史
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            // Comma-separated value lists such as 20,30,40,50,90 go with the "m" operator tag.
            // Single values use "=" or the three-argument form of ValueBean1.
            list.add(new ValueBean1(true, "STATUS","20,30,40,50,90","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }else if("ZHCY-BHJD".equals(menuType)){//备货接单
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1("STATUS","20",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        else if("ZHCY-BHQR".equals(menuType)){//备货确认
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1("STATUS","30",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        else if("ZHCY-BHLS".equals(menuType)){//备货历史
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "STATUS","40,50,90","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        else if("ZHCY-BHJD-LSJL".equals(menuType)){//备货接单 历史记录
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "STATUS","20,30,40,50,90","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        else if("ZHCY-CYGJ".equals(menuType)){//查验工具
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            // The inspection-tool screens add ISCHECKFLAG = 1 on top of the STATUS filter; its
            // history counterpart below does the same with 90 added to STATUS.
            list.add(new ValueBean1(false, "ISCHECKFLAG","1","string","=",2));
            list.add(new ValueBean1(true, "STATUS","20,30,40,50","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }else if("ZHCY-TXZY".equals(menuType)){//掏箱作业
            serviceId = "ZhcyPdSearch";
            // Container unpacking filters depend on Config.getLoginJS(): values 0, 1 and 2 each
            // get their own IS_TX flag set. For any other value this branch adds no filters,
            // though serviceId is set.
            if(Config.getLoginJS()==0){
                list.add(new ValueBean1("BG_NO","",1));
                list.add(new ValueBean1(true, "STATUS","20,30,40,50","string","m",1));
                list.add(new ValueBean1(true, "IS_TX","1","string","=",1));
                list.add(new ValueBean1(true, "IS_TX_TYPE","2","string","=",1));
                list.add(new ValueBean1(true, "IS_TX_STATUS","1,3","string","m",1));
                list.add(new ValueBean1(true, "IS_TX_SELF_TYPE","0,2","string","m",1));
                list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));
                pa.put("SortExpression","CREATE_DATE DESC");
            }else if(1==Config.getLoginJS()){
                list.add(new ValueBean1("BG_NO","",1));
                list.add(new ValueBean1(false, "ISCHECKFLAG","1","string","=",2));
                list.add(new ValueBean1(true, "STATUS","20,30,40,50","string","m",1));
                list.add(new ValueBean1(true, "IS_TX","1","string","=",1));
                list.add(new ValueBean1(true, "IS_TX_SELF_TYPE","1","string","=",1));
                list.add(new ValueBean1(true, "IS_TX_STATUS","1","string","=",1));
                list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

                pa.put("SortExpression","CREATE_DATE DESC");
            }else if(2==Config.getLoginJS()){
                list.add(new ValueBean1("BG_NO","",1));
                list.add(new ValueBean1(true, "STATUS","20,30,40,50","string","m",1));
                list.add(new ValueBean1(true, "IS_TX","1","string","=",1));
                list.add(new ValueBean1(true, "IS_TX_STATUS","1,2,3","string","m",1));
                list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

                pa.put("SortExpression","CREATE_DATE DESC");
            }
        }
        else if("ZHCY-TXZY-LSJL".equals(menuType)){//掏箱作业 历史记录
            serviceId = "ZhcyPdSearch";
            // The history variant of each role adds status 90 to STATUS and moves IS_TX_STATUS and
            // IS_TX_SELF_TYPE to later values. Role 1, for example, sees IS_TX_SELF_TYPE 2,3 here
            // against 1 on the work list.
            if(Config.getLoginJS()==0){
                list.add(new ValueBean1("BG_NO","",1));
                list.add(new ValueBean1(true, "STATUS","20,30,40,50,90","string","m",1));
                list.add(new ValueBean1(true, "IS_TX","1","string","=",1));
                list.add(new ValueBean1(true, "IS_TX_TYPE","2","string","=",1));
                list.add(new ValueBean1(true, "IS_TX_STATUS","1,2,3,4","string","m",1));
                list.add(new ValueBean1(true, "IS_TX_SELF_TYPE","1,2,3","string","m",1));
                list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

                pa.put("SortExpression","CREATE_DATE DESC");
            }else if(1==Config.getLoginJS()){

                list.add(new ValueBean1("BG_NO","",1));
                list.add(new ValueBean1(false, "ISCHECKFLAG","1","string","=",2));
                list.add(new ValueBean1(true, "STATUS","20,30,40,50,90","string","m",1));
                list.add(new ValueBean1(true, "IS_TX","1","string","=",1));
                list.add(new ValueBean1(true, "IS_TX_SELF_TYPE","2,3","string","m",1));
                list.add(new ValueBean1(true, "IS_TX_STATUS","1,2,3,4","string","m",1));
                list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));
                pa.put("SortExpression","CREATE_DATE DESC");
            }else if(2==Config.getLoginJS()){
                list.add(new ValueBean1("BG_NO","",1));
                list.add(new ValueBean1(true, "STATUS","20,30,40,50,90","string","m",1));
                list.add(new ValueBean1(true, "IS_TX","1","string","=",1));
                list.add(new ValueBean1(true, "IS_TX_STATUS","2,3,4","string","m",1));
                list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

                pa.put("SortExpression","CREATE_DATE DESC");
            }
        } else if("ZHCY-XZZY-CZ".equals(menuType)){//熏蒸作业
            // The two fumigation screens share STATUS and IS_XZ = 1 and differ in IS_XZ_STATUS: 1
            // for CZ and 2,3,4 for XZD, with their history lists at 2,3,4,5 and 4,5.
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "STATUS","20,30,40,50","string","m",1));
            list.add(new ValueBean1(true, "IS_XZ","1","string","=",1));
            list.add(new ValueBean1(true, "IS_XZ_STATUS","1","string","=",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        else if("ZHCY-XZZY-CZ-LSJL".equals(menuType)){//熏蒸作业 历史记录
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "STATUS","20,30,40,50,90","string","m",1));
            list.add(new ValueBean1(true, "IS_XZ","1","string","=",1));
            list.add(new ValueBean1(true, "IS_XZ_STATUS","2,3,4,5","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        else if("ZHCY-XZZY-XZD".equals(menuType)){//熏蒸作业
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "STATUS","20,30,40,50","string","m",1));
            list.add(new ValueBean1(true, "IS_XZ","1","string","=",1));
            list.add(new ValueBean1(true, "IS_XZ_STATUS","2,3,4","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        else if("ZHCY-XZZY-XZD-LSJL".equals(menuType)){//熏蒸作业 历史记录
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "STATUS","20,30,40,50,90","string","m",1));
            list.add(new ValueBean1(true, "IS_XZ","1","string","=",1));
            list.add(new ValueBean1(true, "IS_XZ_STATUS","4,5","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        else if("ZHCY-GQHD".equals(menuType)){//关企互动

        }
        else if("ZHCY-BLR".equals(menuType)){//报联人

        }
        else if("ZHCY-CYDJ".equals(menuType)){//查验登记
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "STATUS","40,50","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        else if("ZHCY-CYLS".equals(menuType)){//查验历史
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1("STATUS","90",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }else if("ZHCY-RKSQ-QY".equals(menuType)){//入库申请（企业）
            // Warehouse-entry screens query ZhcyWhSearch, filter on ENTER_WH_DECL_STATUS and put
            // no SortExpression, so ordering is left to the service. The enterprise and private
            // application branches use the same filters.
            serviceId = "ZhcyWhSearch";

            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1("IS_IN_WAREHOUSE","0",1));
            // INCHECK is matched with the like tag against the fixed value 1.
            list.add(new ValueBean1(false, "INCHECK","1","string","like",2));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","10,60","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

        }else if("ZHCY-RKSQ-SJ".equals(menuType)){//入库申请（私家）
            serviceId = "ZhcyWhSearch";

            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1("IS_IN_WAREHOUSE","0",1));
            list.add(new ValueBean1(false, "INCHECK","1","string","like",2));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","10,60","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));
        }
        else if("ZHCY-RKSQ-QY-LSJL".equals(menuType)){//入库申请（企业）历史记录
            serviceId = "ZhcyWhSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","30,60,90,100","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

        } else if("ZHCY-RKSQ-SJ-LSJL".equals(menuType)){//入库申请（私家）历史记录
            serviceId = "ZhcyWhSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","20,50,60","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

        } else if("ZHCY-RKSP-HG".equals(menuType)){//入库审批
            serviceId = "ZhcyWhSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","30,40,50","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

        } else if("ZHCY-RKSP-QY".equals(menuType)){//入库审批（企业）
            serviceId = "ZhcyWhSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","20","string","=",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

        } else if("ZHCY-RKSP-HG-LSJL".equals(menuType)){//入库审批 历史记录
            serviceId = "ZhcyWhSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","60,90,100","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

        } else if("ZHCY-RKSP-QY-LSJL".equals(menuType)){//入库审批（企业）历史记录
            serviceId = "ZhcyWhSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","50","string","=",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

        }else if("ZHCY-RKQR".equals(menuType)){//入库管理
            serviceId = "ZhcyWhSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","90","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

        }else if("ZHCY-RKQR-LSJL".equals(menuType)){//入库管理历史记录
            serviceId = "ZhcyWhSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "ENTER_WH_DECL_STATUS","100","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

        }else if("ZHCY-CYGJ-LSJL".equals(menuType)){//查验工具历史记录
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(false, "ISCHECKFLAG","1","string","=",2));
            list.add(new ValueBean1(true, "STATUS","20,30,40,50,90","string","m",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }else if("ZHCY-PDBG".equals(menuType)){//派单变更
            serviceId = "ZhcyPdSearch";
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1(true, "STATUS","20","string","=",1));
            list.add(new ValueBean1(false, "BGHZ_NO",param,"string","like",2));

            pa.put("SortExpression","CREATE_DATE DESC");
        }
        // JsonDataUtils turns the filter list into the JsonData string; the paging fields are
        // added next as plain entries.
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData",jsonData);
        // Page size 10 here must match the step of 10 used for mCurIndex, or the derived PageIndex
        // would point at the wrong rows.
        pa.put("PageSize", String.valueOf(10));
        pa.put("NeedPage", "true");
        // First page: PageIndex 1, mCurIndex 10, and hasMoreData reopened so scroll loading works
        // again after an earlier end of data.
        if (mIsStart) {
            pa.put("PageIndex", String.valueOf(1));
            mCurIndex = 10;
            hasMoreData = true;
        } else {
            // Trace: after page 1, mCurIndex is 10; the first pull-up makes it 20 and mCurIndex /
            // 10 gives PageIndex 2, and the next gives 30 and page 3. The division is between
            // ints, so Math.ceil receives a whole number.
            mCurIndex += 10;
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / 10)));
        }
        // Keeps the mode of this request for the callback, because mIsStart can be changed by a
        // newer refresh or pull before the response arrives.
        final boolean isStart = mIsStart;
        new GetAllJson(this,pa,serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                //取消对话框
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // Hides the keyboard once results arrive, so a search from the keyboard shows the
                // list unobstructed.
                InputUtil.hideKeyboard(PDZYListActivity.this);
                Gson gson = new Gson();
                // The result string is parsed as a JSON array of ZHCYPDHead. A null or empty parse
                // falls to the else branch, which substitutes an empty list so the merge below
                // never sees null.
                ZHCYPDHeadData = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYPDHead>>() {
                }.getType());
                if (ZHCYPDHeadData != null && ZHCYPDHeadData.size() > 0) {
                    // TotalCount is parsed only when rows came back; a non-numeric value there
                    // throws NumberFormatException out of this callback.
                    total = Integer.parseInt(result.getTotalCount());
                    // Trace with total 25: page 1 leaves mCurIndex 10 and page 2 leaves 20, both
                    // below 25; page 3 raises it to 30, which is capped to 25 and ends loading.
                    if (mCurIndex >= total) {
                        // 直到所有数据都加载完毕，不再加载更多数据
                        mCurIndex = total;
                        hasMoreData = false;
                    }

                } else {
                    // An empty first page means nothing matches, so the count drops to 0. An empty
                    // later page only stops further loading, and total keeps its earlier value.
                    if (mIsStart) {
                        total =0;
                    } else {
                        hasMoreData = false;
                    }
                    ZHCYPDHeadData = new ArrayList<>();
                }

                isSuccess = true;
                // merge data
                // 下拉刷新时替换数据，上拉加载时追加数据
                if (isStart) {
                    mData.clear();
                    mData.addAll(ZHCYPDHeadData);
                } else {
                    mData.addAll(ZHCYPDHeadData);
                }
                // Rewrites the title with the total in brackets, using the same text chosen in
                // onCreate for each menuType. ZHCY-BLR has no title text in either place.
                if ("ZHCY-PDXQ".equals(menuType)) {//派单需求
                    title.setText("派单作业(" + total + ")");
                } else if ("ZHCY-PDLS".equals(menuType)) {//派单历史
                    title.setText("派单历史(" + total + ")");
                } else if ("ZHCY-BHJD".equals(menuType)) {//备货接单
                    title.setText("备货接单(" + total + ")");
                } else if ("ZHCY-BHQR".equals(menuType)) {//备货确认
                    title.setText("备货确认(" + total + ")");
                } else if ("ZHCY-BHLS".equals(menuType)) {//备货历史
                    title.setText("备货历史(" + total + ")");
                } else if ("ZHCY-CYGJ".equals(menuType)) {//查验工具
                    title.setText("查验工具(" + total + ")");
                } else if ("ZHCY-TXZY".equals(menuType)) {//掏箱作业
                    if (Config.getLoginJS() == 1) {
                        title.setText("掏箱审批(" + total + ")");
                    } else {
                        title.setText("掏箱作业(" + total + ")");
                    }
                } else if ("ZHCY-TXZY-LSJL".equals(menuType)) {//掏箱作业 历史记录
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-XZZY-CZ".equals(menuType)) {//熏蒸作业
                    title.setText("熏蒸作业(" + total + ")");
                } else if ("ZHCY-XZZY-CZ-LSJL".equals(menuType)) {//熏蒸作业 历史记录
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-XZZY-XZD".equals(menuType)) {//熏蒸作业
                    title.setText("熏蒸作业(" + total + ")");
                } else if ("ZHCY-XZZY-XZD-LSJL".equals(menuType)) {//熏蒸作业 历史记录
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-GQHD".equals(menuType)) {//关企互动
                    title.setText("关企互动(" + total + ")");
                } else if ("ZHCY-BLR".equals(menuType)) {//报联人
                } else if ("ZHCY-CYDJ".equals(menuType)) {//查验登记
                    title.setText("查验登记(" + total + ")");
                } else if ("ZHCY-CYLS".equals(menuType)) {//查验历史
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-RKSQ-QY".equals(menuType)) {//入库申请
                    title.setText("入库申请(" + total + ")");
                } else if ("ZHCY-RKSQ-SJ".equals(menuType)) {//入库申请
                    title.setText("入库申请(" + total + ")");
                } else if ("ZHCY-RKSP-HG".equals(menuType)) {//入库审批
                    title.setText("入库审批(" + total + ")");
                } else if ("ZHCY-RKSP-QY".equals(menuType)) {//入库审批
                    title.setText("入库审批(" + total + ")");
                } else if ("ZHCY-RKQR".equals(menuType)) {//入库管理
                    title.setText("入库管理(" + total + ")");
                } else if ("ZHCY-CYGJ-LSJL".equals(menuType)) {//查验工具历史记录
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-PDBG".equals(menuType)) {//派单变更
                    title.setText("派单变更(" + total + ")");
                } else if ("ZHCY-RKSP-LSJL".equals(menuType)) {//入库审批历史记录
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-RKQR-LSJL".equals(menuType)) {//入库管理历史记录
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-RKSQ-QY-LSJL".equals(menuType)) {//入库申请（企业）历史记录
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-RKSQ-SJ-LSJL".equals(menuType)) {//入库申请（私家）历史记录
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-RKSP-HG-LSJL".equals(menuType) || "ZHCY-RKSP-QY-LSJL".equals(menuType)) {//入库审批历史记录
                    title.setText("历史记录(" + total + ")");
                } else if ("ZHCY-BHJD-LSJL".equals(menuType)) {//备货接单 历史记录
                    title.setText("历史记录(" + total + ")");
                }
                //刷新
                adapter.notifyDataSetChanged();
                // Both completion calls run because one callback serves pull-down and scroll loads
                // alike and does not check which one started it.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                // Tells the list whether more scroll loads may fire; false after the cap or an
                // empty next page.
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                //取消对话框
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // A failed next-page load steps mCurIndex back by 10, so a retry asks for the same
                // page again: 20 (page 2) fails, drops to 10, and the next pull-up returns to 20
                // and page 2.
                isSuccess = false;
                if (!mIsStart) {
                    mCurIndex -= 10;
                }
                // Shows the service's error text; rows already on screen stay, and
                // notifyDataSetChanged just redraws them.
                Toast.makeText(PDZYListActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }
        }).execute();
    }

    @Override
    public void refresh() {
        // Shared by the search action, clearing the box and onRestart. It stores the trimmed text
        // and resets paging to page-1 state before triggering the pull-down refresh, which reads
        // the box again and calls initData.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false,500L);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back, for example from a history list opened with the header
        // button, so changes made elsewhere show.
        refresh();
    }

    @Override
    public void onClick(View view) {
        // Any click hides the soft keyboard first, before the back or button handling.
        InputUtil.hideKeyboard(PDZYListActivity.this);
        switch (view.getId()) {
            case R.id.title_back:
                // ListenerManager is notified before leaving, then the screen closes as with the
                // system back key.
                ListenerManager.getInstance().sendBroadCast();
                super.onBackPressed();
                break;
            case R.id.tv_bianji:
                Intent intent = new Intent();
                // Each screen with a counterpart opens a new instance of this activity with that
                // menuType, mostly its history list; ZHCY-PDXQ opens the dispatch-change list
                // ZHCY-PDBG. Branches with an empty body start nothing.
                if ("ZHCY-PDXQ".equals(menuType)) {//派单变更
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-PDBG");
                    startActivity(intent);
                } else if ("ZHCY-PDLS".equals(menuType)) {

                } else if ("ZHCY-BHJD".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-BHJD-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-BHQR".equals(menuType)) {

                } else if ("ZHCY-CYGJ".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-CYGJ-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-TXZY".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-TXZY-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-XZZY-CZ".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-XZZY-CZ-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-XZZY-XZD".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-XZZY-XZD-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-GQHD".equals(menuType)) {

                } else if ("ZHCY-BLR".equals(menuType)) {

                } else if ("ZHCY-CYDJ".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-CYLS");
                    startActivity(intent);
                } else if ("ZHCY-CYLS".equals(menuType)) {
                } else if ("ZHCY-RKSQ-QY".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-RKSQ-QY-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-RKSQ-SJ".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-RKSQ-SJ-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-RKQR".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-RKQR-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-RKSP-LSJL".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-RKSP-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-RKSP-HG".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-RKSP-HG-LSJL");
                    startActivity(intent);
                } else if ("ZHCY-RKSP-QY".equals(menuType)) {
                    intent.setClass(PDZYListActivity.this, PDZYListActivity.class);
                    intent.putExtra("menuType", "ZHCY-RKSP-QY-LSJL");
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Teardown reverses onCreate: it unregisters from ListenerManager and removes the activity
        // from ActivityControlUtils before the base class destroys it.
        InputUtil.hideKeyboard(PDZYListActivity.this);
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
