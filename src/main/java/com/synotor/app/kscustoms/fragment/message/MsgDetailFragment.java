/*
 * Shows the details of one message from a CountMsgBean: its title, date, content, and its read and
 * unread counts. The bean arrives through a constructor argument, not fragment arguments.
 */
package com.synotor.app.kscustoms.fragment.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.CountMsgBean;

/**
 * "消息详情" tab of StatisticalDetailActivity: the message's title, date, content and its read and
 * unread counts, taken from the CountMsgBean passed in.
 */
@SuppressLint("ValidFragment")
public class MsgDetailFragment extends Fragment {

    private Context mContext;
    private CountMsgBean head;

    /**
     * Needed so the system can recreate the fragment. After such a recreation head is null and the
     * text views keep their layout defaults.
     */
    public MsgDetailFragment() {
    }

    public MsgDetailFragment(Context mContext, CountMsgBean head) {
        this.mContext = mContext;
        this.head = head;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.msg_detail_fragment, container, false);
        // Skips all binding when no bean was given, for example after the system recreated the
        // fragment through the empty constructor.
        if (head != null) {
            ((TextView) rootView.findViewById(R.id.tv_push_title)).setText(head.getPUSH_TITLE());
            ((TextView) rootView.findViewById(R.id.tv_time)).setText(head.getYJ_DATE());
            ((TextView) rootView.findViewById(R.id.tv_content)).setText(head.getPUSH_CONTENT());
            ((TextView) rootView.findViewById(R.id.tv_read)).setText(String.valueOf(head.getREAD_COUNT()));
            ((TextView) rootView.findViewById(R.id.tv_unread)).setText(String.valueOf(head.getUNREAD_COUNT()));
        }
        return rootView;
    }
}
