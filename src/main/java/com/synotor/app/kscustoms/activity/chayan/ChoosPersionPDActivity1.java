/*
 * Loads the address-book staff list into a ListView through ChoosePersionPDAdapter and tracks
 * ticked rows with the adapter's selection map plus checkList and checkNum. onCreate shows a
 * blocking progress dialog, starts initLister and installs the row click handler. Each request
 * callback rebuilds the adapter from mDate. The submit button calls initData, which posts
 * ZhcyPdDisp with an empty parameter map and parses the reply as a staff list, replacing mDate and
 * the adapter.
 */
package com.synotor.app.kscustoms.activity.chayan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.chayan.ChoosePersionPDAdapter;
import com.synotor.app.kscustoms.domain.AddressBookBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：查验-派单-选择人员
 */

public class ChoosPersionPDActivity1 extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private PullToRefreshListView mPullListView;
    private ChoosePersionPDAdapter adapter;
    private List<AddressBookBean> mDate = new ArrayList<>();
    private List<AddressBookBean> newData;
    private EditText mi_decl_search;
    private String param = "";
    private boolean mIsStart = true;//刷新标识
    private int mCurIndex = 0;//分页页码
    private int total = 0;//数据总条数
    private boolean hasMoreData = true;//是否有更多数据
    private String menuType;
    private String gatejob_no;
    private Button bt_shenqin;
    private ProgressDialog pd;
    private String message;
    private Boolean isSuccess;
    private ListView mListView;
    /**
     * Updated together with checkList in the row click handler: checkNum counts ticked rows and
     * checkList holds their positions.
     */
    private int checkNum;//记录复选框选中的个数
    private List<Integer> checkList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_persion);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        ActivityControlUtils.addActivity(this);
        Intent intent = getIntent();
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        gatejob_no = intent.getStringExtra("gatejob_no") == null ? "" : intent.getStringExtra("gatejob_no");
        title = (TextView) findViewById(R.id.title);
        title.setText("派单人员");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        bt_shenqin = (Button) findViewById(R.id.bt_shenqin);
        // Routed to onClick, which calls initData.
        bt_shenqin.setOnClickListener(this);

        // Rows appear only after a callback from initLister sets the adapter.
        mListView = (ListView) findViewById(R.id.lv_goods);

        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        initLister();

        // Reads the ViewHolder stored as the row view's tag and toggles its checkbox, then records
        // the state in the adapter's selection map, keyed by position.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChoosePersionPDAdapter.ViewHolder holder = (ChoosePersionPDAdapter.ViewHolder) view.getTag();
                holder.cb_choose.toggle();
                ChoosePersionPDAdapter.getIsSelected().put(position, holder.cb_choose.isChecked());
                if (holder.cb_choose.isChecked() == true) {
                    checkList.add(position);
                    checkNum++;
                } else {
                    checkList.remove(Integer.valueOf(position));
                    checkNum--;
                }
                // Trace: tick A gives checkNum 1, and A stays ticked. Tick B gives checkNum 2, so
                // B is unticked, removed from checkList and checkNum returns to 1. Unticking A
                // gives 0. Through this handler, at most one row stays ticked.
                if (checkNum == 2) {
                    holder.cb_choose.setChecked(false);//选中数达到2个时，将CheckBox显示为非选中
                    ChoosePersionPDAdapter.getIsSelected().put(position, false);
                    checkList.remove(Integer.valueOf(position));
                    checkNum--;
                }
            }
        });

    }

    /**
     * Requests the first page of up to 100 entries for the fixed ORG_CODE and FLAG filters, sorted
     * by TRADE_NAME.
     */
    private void initLister() {
        HashMap<String, String> pa = new HashMap<>();
        List<AddressBookBean> mList = new ArrayList<>();
        pa.put("JsonData", "{\"ORG_CODE\":\"ZHKGHGKZ\",\"FLAG\":\"0\",\"__QUERY\":\"ORG_CODE@ORG_CODE|string|=,FLAG@FLAG|string|=\"}");
        pa.put("NeedPage", "true");
        pa.put("PageSize", "100");
        pa.put("SortExpression", "TRADE_NAME");
        pa.put("PageIndex", "1");

        //获取JSON数据
        new GetAllJson(this, pa, "addressBookSearch").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Gson gson = new Gson();
                newData = gson.fromJson(result.getResult(), new TypeToken<List<AddressBookBean>>() {
                }.getType());
                if (newData != null && newData.size() > 0) {
                    total = Integer.parseInt(result.getTotalCount());
                    title.setText("派单人员(" + total + ")");
                    // mCurIndex is 0, so this runs only when total is 0 or negative.
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    total = 0;
                    newData = new ArrayList<>();
                }
                isSuccess = true;
                // mIsStart stays true in this class, so each successful load replaces mDate.
                if (mIsStart) {
                    mDate.clear();
                    mDate.addAll(newData);
                } else {
                    mDate.addAll(newData);
                }


                // A new adapter is created for each load; previous row checkbox state lives only
                // in the selection map, keyed by position.
                adapter = new ChoosePersionPDAdapter(ChoosPersionPDActivity1.this, mDate);
                mListView.setAdapter(adapter);

            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                // Failure still attaches an adapter over the current mDate, so the list shows
                // previous or empty data instead of nothing.
                adapter = new ChoosePersionPDAdapter(ChoosPersionPDActivity1.this, mDate);
                mListView.setAdapter(adapter);

                isSuccess = false;
                Toast.makeText(ChoosPersionPDActivity1.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Requires adapter to be non-null, i.e. called only after an initLister callback. For
     * checkList [3,7], ed becomes "3,7,".
     */
    private void dataChanged() {
        //通知listView刷新
        adapter.notifyDataSetChanged();

        String ed = "";

        //获取选中list
        for (int i = 0; i < checkList.size(); i++) {
            Integer checkedNum = checkList.get(i);
            ed = ed + checkedNum+",";
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_shenqin:
                initData();
                break;
            case R.id.title_back:
                super.onBackPressed();
                break;
        }
    }


    /**
     * Sends an empty parameter map to ZhcyPdDisp and treats the reply as an address-book list. On
     * success it replaces mDate, the adapter and the title count, just as initLister does.
     */
    private void initData() {
        HashMap<String, String> pa = new HashMap<>();

        //获取JSON数据
        new GetAllJson(this, pa, "ZhcyPdDisp").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Gson gson = new Gson();
                newData = gson.fromJson(result.getResult(), new TypeToken<List<AddressBookBean>>() {
                }.getType());
                if (newData != null && newData.size() > 0) {
                    total = Integer.parseInt(result.getTotalCount());
                    title.setText("派单人员(" + total + ")");
                    if (mCurIndex >= total) {
                        mCurIndex = total;
                        hasMoreData = false;
                    }
                } else {
                    total = 0;
                    newData = new ArrayList<>();
                }
                isSuccess = true;
                // mIsStart is still true, so the reply replaces the displayed list rather than
                // adding to it.
                if (mIsStart) {
                    mDate.clear();
                    mDate.addAll(newData);
                } else {
                    mDate.addAll(newData);
                }


                adapter = new ChoosePersionPDAdapter(ChoosPersionPDActivity1.this, mDate);
                mListView.setAdapter(adapter);

            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                adapter = new ChoosePersionPDAdapter(ChoosPersionPDActivity1.this, mDate);
                mListView.setAdapter(adapter);

                isSuccess = false;
                Toast.makeText(ChoosPersionPDActivity1.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        // Paired with addActivity in onCreate, so the registry drops this instance when it is
        // destroyed.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
