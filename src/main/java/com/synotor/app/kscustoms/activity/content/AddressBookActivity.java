/*
 * Shows a paged, searchable list of address-book entries from the "addressBookSearch" service, ten
 * rows per page. A pull-down or refresh() resets paging and replaces the list, and scrolling to
 * the end pulls up and appends the next page. Both paths go through initListeren, which builds the
 * query from the search text. Its callback then merges the rows into mDate, updates the paging
 * state and closes the list's refresh indicators. The activity registers itself with
 * ListenerManager as an IListener in onCreate and unregisters in onDestroy, so refresh() can also
 * be reached through that manager.
 */
package com.synotor.app.kscustoms.activity.content;

import android.app.AlertDialog;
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
import com.synotor.app.kscustoms.adapter.content.AddressBookAdapter;
import com.synotor.app.kscustoms.domain.AddressBookBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressBookActivity extends BaseActivity implements View.OnClickListener, IListener {
    private TextView title;
    private ListView mListView;
    private AddressBookAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only cleared and appended in place, never
     * replaced, so the adapter always sees the current rows.
     */
    private List<AddressBookBean> mDate = new ArrayList<>();
    private PullToRefreshListView mPullListView;

    /**
     * Search text of the current query; pull-down and refresh() set it, and pull-up pages reuse it
     * unchanged.
     */
    private String param = "";
    private boolean mIsStart = true;
    /**
     * Count of rows asked for so far, in steps of 10; it drives PageIndex and is clamped to total
     * when the last page arrives.
     */
    private int mCurIndex = 0;
    private int total = 0;
    /**
     * Passed to the list after every response to turn scroll-loading of further pages on or off.
     */
    private boolean hasMoreData = true;

    private String msg = "";

    private List<AddressBookBean> newData;
    private Boolean isSuccess;
    private ProgressDialog pd;

    private EditText mi_decl_search;
    private String keyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addressbook);
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");

        mi_decl_search = (EditText)findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索信用代码/名称/类型/信用等级");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other actions return false so
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    return true;
                }
                return false;
            }
        });

        mi_decl_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()==0){//当内容为空刷新列表数据
                    refresh();
                }
            }
        });

        Intent intent = getIntent();
        // A missing extra becomes an empty string, so keyCode is never null.
        keyCode = intent.getStringExtra("keyCode")==null?"":intent.getStringExtra("keyCode");

        title = (TextView) findViewById(R.id.title);
        title.setText("通讯录");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        pd = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);// 设置是否可以通过点击Back键取消
        pd.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        // The dialog is not cancelable, and it stays until the first response, success or failure,
        // dismisses it.
        pd.show();

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();

        //初始化数据
        adapter = new AddressBookAdapter(this, mDate);
        mListView = mPullListView.getRefreshableView();

        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The search text is read when the pull-down fires; later pages reuse it, so
                // they stay on the search of the rows shown.
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initListeren(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsStart = false;
                initListeren(param);
            }
        });
        setLastUpdateTime();
        // Starts the first load by asking the list to run its own pull-down refresh, so the same
        // path as a user pull fills the list.
        mPullListView.doPullRefreshing(false, 500);

        ListenerManager.getInstance().registerListtener(this);
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    @Override
    public void refresh() {
        // Resets paging like a pull-down and re-reads the search box; the search key action,
        // emptying the box and ListenerManager all lead here.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false, 500);
    }

    //查询数据的方法
    public void initListeren(String param){
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean> list = new ArrayList<>();
        list.add(new ValueBean("AUTO_ID", "", "string"));
        list.add(new ValueBean("ORG_CODE", "", "string"));
        list.add(new ValueBean("TRADE_NAME", "", "string"));
        list.add(new ValueBean("ENT_TYPE", "", "string"));
        list.add(new ValueBean("HG_CREDIT_GRADE", "", "string"));
        // The search text travels in the MIXCONDITION entry; the other entries name columns to
        // return with empty values, and FLAG limits rows to those equal to "1".
        list.add(new ValueBean(false, false, "MIXCONDITION", param));
        list.add(new ValueBean("CONTACT_PHONE", "", "string"));
        list.add(new ValueBean("LOCAL_ADDR", "", "string"));
        list.add(new ValueBean("TRADE_ROLE_CODE", "", "string"));
        list.add(new ValueBean("TRADE_ROLE_NAME", "", "string"));
        list.add(new ValueBean("CONTACT_PERSON", "", "string"));
        list.add(new ValueBean("FLAG", "1", "string","="));
        list.add(new ValueBean(false, true, "sort", "", "", ""));
        pa.put("JsonData", JsonDataUtils.analysisData(list));
        pa.put("NeedPage", "true");
        pa.put("PageSize", String.valueOf(10));
        pa.put("SortExpression", "TRADE_NAME");
        // First page: request PageIndex 1 and count 10 rows. Later page: add 10 first and derive
        // the page from that, so mCurIndex 10 becomes 20, giving PageIndex "2".
        if(mIsStart){
            //刷新数据
            pa.put("PageIndex", "1");
            mCurIndex = 10;
            hasMoreData = true;
        }else{
            mCurIndex += 10;
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex/10)));
        }
        // Captured before the async call, so the callback chooses replace or append by the kind of
        // request made, even if mIsStart changes meanwhile.
        final boolean isStart = mIsStart;
        new GetAllJson(AddressBookActivity.this, pa, "addressBookSearch").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(AddressBookActivity.this);
                Gson gson = new Gson();
                newData = gson.fromJson(result.getResult(), new TypeToken<List<AddressBookBean>>() { }.getType());
                if (newData != null && newData.size() > 0) {
                    // totalCount must be numeric text, or Integer.parseInt throws
                    // NumberFormatException. With a total of 25, the third page raises mCurIndex
                    // to 30, which is clamped to 25, and hasMoreData becomes false.
                    total = Integer.parseInt(result.getTotalCount());
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    // A null or empty result counts as zero rows; an empty later page stops
                    // further loading.
                    if (mIsStart) {
                        total = 0;
                    } else {
                        hasMoreData = false;
                    }
                    newData = new ArrayList<>();
                }

                isSuccess = true;
                if (isStart) {
                    mDate.clear();
                    mDate.addAll(newData);
                } else {
                    mDate.addAll(newData);
                }
                adapter.notifyDataSetChanged();
                // Both completion calls are made whichever direction was pulled, so the list's
                // loading indicator ends either way.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                isSuccess = false;
                // A failed pull-up takes back the 10 added before the request, so the next pull-up
                // asks for the same page again; mDate keeps its rows.
                if (!mIsStart) {
                    mCurIndex -= 10;
                }
                Toast.makeText(AddressBookActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including ones the switch ignores.
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Undoes the registration and activity tracking made in onCreate, so neither manager holds
        // this activity after it is destroyed.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
