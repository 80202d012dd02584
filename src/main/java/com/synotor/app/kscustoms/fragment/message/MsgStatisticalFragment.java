/*
 * Shows the read statistics of one message: three radio buttons labelled with read, unread and
 * total counts, and a list below them filtered by the checked button. onCreateView wires the radio
 * group, writes the counts from the passed statistics rows, checks the read button and then
 * requests the message's recipient records. When the records arrive they replace allData, the
 * counts are recounted from them if no statistics rows were given, and showList rebuilds the list
 * from allData and the current type. type and allData are the state shared by the radio listener,
 * the request callback and showList.
 */
package com.synotor.app.kscustoms.fragment.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.message.MsgStatisticalFragmentAdapter;
import com.synotor.app.kscustoms.domain.CountMsgBean;
import com.synotor.app.kscustoms.domain.DetailMSGBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "消息统计" tab of StatisticalDetailActivity. The counts come from the statistics rows passed in;
 * the recipients of the message (one read record each) are loaded by MESSAGE_ID and shown as read
 * ("YD"), unread ("WD") or all ("ZJ").
 */
@SuppressLint("ValidFragment")
public class MsgStatisticalFragment extends Fragment {

    private Context mContext;
    private List<CountMsgBean> countList;
    private String msgID;

    private RadioButton rb_read;
    private RadioButton rb_unread;
    private RadioButton rb_all;
    private ListView lv_statistical;
    /**
     * Every record of the last successful load; showList only ever filters a copy, so switching
     * buttons needs no new request.
     */
    private List<DetailMSGBean> allData = new ArrayList<>();
    /**
     * One of "YD", "WD" or "ZJ"; it starts as "YD" to match the read button checked in
     * onCreateView, and it is also handed to the adapter.
     */
    private String type = "YD";

    /**
     * With this constructor context, countList and msgID stay null, so the counts show 0 and the
     * request is sent with an empty MESSAGE_ID.
     */
    public MsgStatisticalFragment() {
    }

    public MsgStatisticalFragment(Context mContext, List<CountMsgBean> countList, String msgID) {
        this.mContext = mContext;
        this.countList = countList;
        this.msgID = msgID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.msg_statistical_fragment, container, false);
        rb_read = (RadioButton) rootView.findViewById(R.id.rb_read);
        rb_unread = (RadioButton) rootView.findViewById(R.id.rb_unread);
        rb_all = (RadioButton) rootView.findViewById(R.id.rb_all);
        lv_statistical = (ListView) rootView.findViewById(R.id.lv_statistical);
        RadioGroup rg_statistical = (RadioGroup) rootView.findViewById(R.id.rg_statistical);
        rg_statistical.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_read) {
                    type = "YD";
                } else if (checkedId == R.id.rb_unread) {
                    type = "WD";
                } else {
                    type = "ZJ";
                }
                showList();
            }
        });
        // Only the first statistics row is read; further rows never change the labels.
        setCounts(readCount(), unreadCount());
        // If the button was not already checked, this fires the listener above, and showList runs
        // on the still empty allData until the request returns.
        rb_read.setChecked(true);
        initListeren();
        return rootView;
    }

    private int readCount() {
        // Null or empty countList gives 0; a first row with READ_COUNT 3 gives 3.
        return countList != null && countList.size() > 0 ? countList.get(0).getREAD_COUNT() : 0;
    }

    private int unreadCount() {
        return countList != null && countList.size() > 0 ? countList.get(0).getUNREAD_COUNT() : 0;
    }

    private void setCounts(int read, int unread) {
        rb_read.setText("已读(" + read + ")");
        rb_unread.setText("未读(" + unread + ")");
        // The total is the sum of the two, e.g. 3 read and 5 unread label the third button
        // "总计(8)".
        rb_all.setText("总计(" + (read + unread) + ")");
    }

    /**
     * The adapter fills only the rows matching its type, so the list is filtered here first.
     */
    private void showList() {
        // A record whose IS_READ is neither "Y" nor "N" appears only under "ZJ".
        List<DetailMSGBean> shown = new ArrayList<>();
        for (DetailMSGBean bean : allData) {
            if ("ZJ".equals(type)
                    || ("YD".equals(type) && "Y".equals(bean.getIS_READ()))
                    || ("WD".equals(type) && "N".equals(bean.getIS_READ()))) {
                shown.add(bean);
            }
        }
        lv_statistical.setAdapter(new MsgStatisticalFragmentAdapter(getActivity(), shown, type));
    }

    /**
     * 查询该消息的阅读记录
     */
    private void initListeren() {
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean> list = new ArrayList<>();
        // A null msgID is sent as an empty value rather than left out.
        list.add(new ValueBean("MESSAGE_ID", msgID == null ? "" : msgID));
        pa.put("JsonData", JsonDataUtils.analysisString(list));
        pa.put("SortExpression", "TRADE_NAME");
        new GetAllJson(getActivity(), pa, "itfAppMessageStatisticsListSearch").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                List<DetailMSGBean> data = new Gson().fromJson(result.getResult(), new TypeToken<List<DetailMSGBean>>() {
                }.getType());
                // Clearing first makes a reload replace the earlier records instead of appending;
                // a null parse result leaves the list empty.
                allData.clear();
                if (data != null) {
                    allData.addAll(data);
                }
                // Only without statistics rows are the counts taken from the records, e.g. 10
                // records with 4 marked "Y" give 4 read and 10 - 4 = 6 unread.
                if (countList == null || countList.isEmpty()) {
                    int read = 0;
                    for (DetailMSGBean bean : allData) {
                        if ("Y".equals(bean.getIS_READ())) {
                            read++;
                        }
                    }
                    setCounts(read, allData.size() - read);
                }
                showList();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // A failure keeps the previous list and counts; the toast is skipped once the
                // fragment is detached, when getActivity() returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }
}
