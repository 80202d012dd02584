/*
 * Screen that lists the user's linked vehicles in a paged pull-to-refresh list and lets them link
 * a new plate through a centered popup form. Loading goes through queryMyCar, which builds a
 * CarDriverSearch request whose page depends on mIsStart and mCurIndex. Its callback replaces or
 * appends to mData, which the CarAdapter shares, and updates the title count and the has-more
 * flag. Saving a plate sends CarDriverSave through initData and, on success, reloads from page
 * one. The activity registers with ListenerManager and ActivityControlUtils on creation and
 * removes itself from both in onDestroy.
 */
package com.synotor.app.kscustoms.activity.car;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.car.CarAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.CarBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.IListener;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshBase;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的车辆 查询、添加
 */

public class CarInfoActivity extends AppCompatActivity implements View.OnClickListener, IListener {
    /**
     * Holds only the items parsed from the latest response; the list on screen is mData.
     */
    private List<CarBean> newData;

    private ImageView im_fabu;
    private ListView mListView;
    private CarAdapter adapter;
    private Map<String, String> pa;
    private Boolean isSuccess;
    private TextView title;
    private String driver_org_code;

    private MyPopupWindow mPopupWindow = null;
    private EditText et_carno;
    private String carno;
    /**
     * Count of items requested so far. It is set to one page size on a fresh load, grows by a page
     * on each load-more, is capped at total on the last page and is rolled back when a load-more
     * fails.
     */
    private int mCurIndex = 0;
    private int total = 0;
    private ProgressDialog pd;
    private String msg = "";
    private PullToRefreshListView mPullListView;
    /**
     * True for a fresh load from page one, false for loading the next page; read by queryMyCar and
     * its callbacks.
     */
    private boolean mIsStart = true;
    private boolean hasMoreData = true;
    /**
     * This same list instance is handed to CarAdapter, so it is only cleared and refilled, never
     * reassigned, which keeps the adapter showing it.
     */
    private List<CarBean> mData = new ArrayList<>();
    private View view;
    /**
     * Page size, sent as PageSize and used to step mCurIndex.
     */
    private int CarLoadDataCount = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_car);
        initView();
    }

    private void initView() {
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        title = (TextView) findViewById(R.id.title);
        title.setText("车辆关联");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        im_fabu = (ImageView) findViewById(R.id.im_fabu);
        im_fabu.setOnClickListener(this);
        // Shown once here for the first query and dismissed by whichever callback finishes first;
        // later requests find it already hidden, so their dismiss checks do nothing.
        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        // Loading more happens when the list scrolls to the bottom rather than through a pull-up
        // gesture, while pull-down reloads from the start.
        mPullListView.setPullLoadEnabled(false);// 设置禁止上拉
        mPullListView.setScrollLoadEnabled(true); // 使用滚到底部自动刷新
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new CarAdapter(this, mData);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(-1);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsStart = true;
                queryMyCar();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsStart = false;
                queryMyCar();
            }
        });
        setLastUpdateTime();
        // initView makes no direct call to queryMyCar, so the first load depends on this call
        // reaching the refresh listener set above.
        mPullListView.doPullRefreshing(false, 500);
        // Registration lets refresh() be invoked from elsewhere; onDestroy undoes it.
        ListenerManager.getInstance().registerListtener(this);

    }

    private void setLastUpdateTime() {
        String text = ToolUtils.getCurrentTime();
        mPullListView.setLastUpdatedLabel(text);
    }

    @Override
    public void refresh() {
        // Reloads from page one and discards the pages already loaded.
        mIsStart = true;
        queryMyCar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel: // 取消
                closePopwindow();
                break;
            case R.id.btn_save:
                // et_carno belongs to the popup currently open, because showPopwindow rebuilds it
                // each time the popup opens.
                carno = et_carno.getText().toString();
                if (ToolUtils.isNullOrEmpty(carno)) {
                    Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                } else {
                    initData(carno);
                    closePopwindow();
                }
                break;
            case R.id.im_fabu:
                showPopwindow(this);
                break;
            case R.id.title_back://点击返回上一页面
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    public void queryMyCar() {
        HashMap<String, String> pa = new HashMap<String, String>();
        List<String> url = new ArrayList<String>();
        pa.put("JsonData", "");
        pa.put("PageSize", String.valueOf(CarLoadDataCount)); // 每页获取的条数
        pa.put("NeedPage", "true");
        pa.put("SortExpression", "CAR_NO DESC");
        // Example with 30 per page: a fresh load sends page 1 and sets mCurIndex to 30. The next
        // load-more raises it to 60 and sends ceil(60 / 30) = 2.
        if (mIsStart) {
            pa.put("PageIndex", "1");
            mCurIndex = CarLoadDataCount;
            hasMoreData = true;
        } else {
            mCurIndex += CarLoadDataCount;
            pa.put("PageIndex", String.valueOf((int) Math.ceil(mCurIndex / (double) CarLoadDataCount)));
        }
        // Copied so that the clear-or-append choice in the success callback follows the mode at
        // send time, even if mIsStart changes before the response arrives.
        final boolean isStart = mIsStart;
        new GetAllJson(this, pa, "CarDriverSearch")
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Gson gson = new Gson();
                        newData = gson.fromJson(result.getResult(),
                                new TypeToken<List<CarBean>>() {}.getType());

                        if (newData != null && newData.size() > 0) {
                            // TotalCount must parse as an integer or this throws. With a total of
                            // 45, page 2 leaves mCurIndex at 60, which is capped to 45 and stops
                            // further loading.
                            total = Integer.parseInt(result.getTotalCount());
                            if (mCurIndex >= total) {
                                mCurIndex = total;
                                hasMoreData = false;
                            }

                            // The organization code is taken from the first returned item and is
                            // only updated when the response has items.
                            driver_org_code = newData.get(0).getDRIVER_ORG_CODE();
                        }else {
                            // This branch reads the field, not the captured isStart. An empty
                            // first page zeroes total but leaves hasMoreData true, as set when the
                            // request started; an empty later page ends loading.
                            if (mIsStart) {
                                total = 0;
                            } else {
                                hasMoreData = false;
                            }
                            newData = new ArrayList<CarBean>();
                        }
                        isSuccess = true;
                        // The title shows the server-reported total, not the number of items
                        // loaded.
                        title.setText("我的车辆" + "(" + total + ")");

                        if (isStart) {
                            // 清空原来的数据
                            mData.clear();
                            mData.addAll(newData);
                        } else {
                            mData.addAll(newData);
                        }
                        adapter.notifyDataSetChanged();
                        // Both completion calls are made because either the pull-down or the
                        // scroll load may have started this request.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setScrollLoadEnabled(true);
                        mPullListView.setHasMoreData(hasMoreData);
                        setLastUpdateTime();
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        isSuccess = false;
                        // Undoes the page step taken before sending, so the next load-more asks
                        // for the same page again.
                        if (!mIsStart) {
                            mCurIndex -= CarLoadDataCount;
                        }
                        Toast.makeText(CarInfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                        setLastUpdateTime();
                    }
                }).execute();
    }

    // 添加车辆
    private void initData(String carCode) {

        HashMap<String, String> pa = new HashMap<String, String>();
        List<String> url = new ArrayList<String>();
        JsonObject json = new JsonObject();
        json.addProperty("CAR_NO", carCode);
        // Company code and user name come from Config.userBean's user, which must be non-null here
        // or the save throws before any request is sent.
        json.addProperty("DRIVER_ORG_CODE", Config.userBean.getUser().getCompanyCode());
        json.addProperty("DRIVER_NAME", Config.userBean.getUser().getUserName());
        json.addProperty("USED_FLAG", "1");
        json.addProperty("isAdd", "1");
        String arg = json.toString();
        pa.put("JsonData", arg);
        pa.put("NeedPage", "false");
        pa.put("PageIndex", "100");
        pa.put("NeedPage", "true");
        pa.put("SortExpression", "CAR_NO DESC");

        new GetAllJson(this, pa, "CarDriverSave")
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        String message = result.getMessage();
                        Toast.makeText(CarInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                        mIsStart = true;
                        // Reloads from page one so the newly linked car and the updated count
                        // appear.
                        queryMyCar();
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        isSuccess = false;
                        Toast.makeText(CarInfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    /**
     * 显示popupWindow
     *
     * @param context
     */

    public void showPopwindow(Context context) {
        // Builds a new form only when none is showing, so a second tap while the form is open does
        // nothing.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.my_car_form, null);
            Button btn_save = (Button) view.findViewById(R.id.btn_save);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            et_carno = (EditText) view.findViewById(R.id.et_carno);
            // Width is 80 less than the screen width reported by ScreenUtils; height wraps the
            // form.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(context) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置popwindow可抢占焦点
            mPopupWindow.setFocusable(true);
            // 设置popwindow背景
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置popwindow动画
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // 设置pop透明效果
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();

            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            // Both buttons route to this activity's onClick, which tells them apart by view id.
            btn_cancel.setOnClickListener(this);
            btn_save.setOnClickListener(this);
        }
    }

    /**
     * 关闭popupWindow
     */
    public void closePopwindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Cleared so that the next showPopwindow inflates a fresh form and a fresh et_carno.
            mPopupWindow = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView before the activity is destroyed.
        ListenerManager.getInstance().unRegisterListener(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
