/*
 * Shows a searchable, pull-to-refresh list of ZHCYPDHead records fetched from the ZhcyPdSearch
 * service, with filters chosen by the menuType given to the constructor. onCreateView builds the
 * views and registers the fragment with ListenerManager, so refresh() can be triggered from
 * outside; onDestroy unregisters it. The list view's pull-down and pull-up listeners read the
 * search text and call initListeren, which sends that text as a BGHZ_NO like-filter. Its callback
 * either replaces the contents of mDate or appends to it, and the adapter shares mDate, so
 * notifyDataSetChanged shows the result.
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
import com.synotor.app.kscustoms.adapter.chayan.ZHCYBHQRorQXAdapter;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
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

@SuppressLint("ValidFragment")
public class BHQRorQXFragment extends Fragment implements IListener {

    private LayoutInflater inflater;
    private View rootView;
    private EditText mi_decl_search;
    private PullToRefreshListView mPullListView;
    private ListView listView;
    private ZHCYBHQRorQXAdapter adapter;
    /**
     * This is the adapter's backing list: it is cleared and refilled in place and never
     * reassigned, so the adapter always sees the same instance.
     */
    private List<ZHCYPDHead> mDate = new ArrayList<ZHCYPDHead>();
    private String param = "";
    /**
     * True for a load that replaces mDate, false for a pull-up that appends. It is set just before
     * each request and read in the success callback.
     */
    private boolean mIsStart = true;
    private int mCurIndex = 0;
    /**
     * Set to true by refresh() and used only after a failed request, to restore the list view's
     * has-more state.
     */
    private boolean hasMoreData = true;
    private List<ZHCYPDHead> body;
    private Context mContext;
    private String menuType;

    /**
     * mContext is cast to Activity to hide the keyboard, so it must be an Activity. menuType must
     * be ZHCY-BHQR or ZHCY-BHLS for the request to carry any filters.
     */
    public BHQRorQXFragment(Context context,String menuType){
        this.mContext = context;
        this.menuType = menuType;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.zhcy_detail_body, container, false);
        initView();
        ListenerManager.getInstance().registerListtener(this);
        return rootView;
    }

    private void initView() {
        mi_decl_search = (EditText) rootView.findViewById(R.id.mi_decl_search);
        mi_decl_search.setHint("搜索核注清单号/报关单号");
        mi_decl_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
                // Emptying the search box reloads the unfiltered list at once, without the user
                // pressing the search key.
                if(s.toString().length() == 0){
                    refresh();
                }
            }
        });

        mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // The adapter receives mDate itself rather than a copy, so later changes to mDate appear
        // after notifyDataSetChanged.
        adapter = new ZHCYBHQRorQXAdapter(getContext(), mDate,menuType);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                param = mi_decl_search.getText().toString().trim();
                mIsStart = true;
                initListeren(param);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                param = mi_decl_search.getText().toString().trim();
                mIsStart = false;
                initListeren(param);
            }
        });
        setLastUpdateTime();
        //第一次刷新显示手动
        mPullListView.doPullRefreshing(false, 500);

        listView = mPullListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(-1);
    }

    /***
     * 请求网络
     */
    public void initListeren(String param) {
        // ZHCY-BHQR asks for STATUS 30 and ZHCY-BHLS for STATUS 40, both with IS_IN_WAREHOUSE 1,
        // an empty BG_NO and param like-matched on BGHZ_NO. Any other menuType sends no conditions
        // at all. Every request asks for page 1, 10 rows, newest CREATE_DATE first.
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        String serviceId = "ZhcyPdSearch";
        if("ZHCY-BHQR".equals(menuType)){
            list.add(new ValueBean1("BG_NO","",1));
            list.add(new ValueBean1("STATUS","30",1));
            list.add(new ValueBean1("IS_IN_WAREHOUSE","1",1));
            list.add(new ValueBean1(false, "BGHZ_NO", param, "string", "like", 2));

        }else if("ZHCY-BHLS".equals(menuType)) {
            list.add(new ValueBean1("BG_NO", "", 1));
            list.add(new ValueBean1("IS_IN_WAREHOUSE", "1", 1));
            list.add(new ValueBean1(true,"STATUS","40","string","=",1));
            list.add(new ValueBean1(false, "BGHZ_NO", param, "string", "like", 2));
        }
        String jsonData = JsonDataUtils.analysisYuYueData1(list);
        pa.put("JsonData", jsonData);
        pa.put("NeedPage", "true");
        pa.put("PageIndex", "1");
        pa.put("PageSize", String.valueOf(10));
        pa.put("SortExpression", "CREATE_DATE DESC");
        GetAllJson allJson = new GetAllJson(mContext, pa, serviceId);
        allJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                InputUtil.hideKeyboard((Activity)mContext);
                Gson gson = new Gson();
                body = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYPDHead>>() {
                }.getType());
                // Gson returns null for a null or empty result string. That case becomes an empty
                // list, so the code below still runs, and on a fresh load it empties the list on
                // screen.
                if (body == null) {
                    body = new ArrayList<>();
                }
                if (mIsStart) {
                    mDate.clear();
                    mDate.addAll(body);
                } else {
                    mDate.addAll(body);
                }
                adapter.notifyDataSetChanged();
                // Both completion calls are made because this one callback serves pull-down and
                // pull-up requests alike.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setScrollLoadEnabled(true);
                // After a successful load the list reports no further data, while scroll loading
                // stays switched on.
                mPullListView.setHasMoreData(false);
                setLastUpdateTime();
            }

            @Override
            public void OnDataUserFailure(String string) {
                // On failure mDate is left untouched, so the previous rows stay on screen while
                // GetAllJson's error text is shown as a Toast.
                Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                setLastUpdateTime();

            }

        });
        allJson.execute();
    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    @Override
    public void refresh() {
        // Called on an IME search, when the search text is cleared, and through IListener. It
        // stores the trimmed search text and marks the next load as a replacing one before asking
        // the list view to refresh.
        param = mi_decl_search.getText().toString().trim();
        mIsStart = true;
        mCurIndex = 10;
        hasMoreData = true;
        mPullListView.doPullRefreshing(false,500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        InputUtil.hideKeyboard((Activity)mContext);
        // Pairs with the registration made in onCreateView.
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroy();
    }
}
