/*
 * Lets the user pick members from an expert list fetched by the SearchMemberImpl presenter.
 * Depending on checkType from the launching intent, the selection returns a single uid, starts a
 * group video meeting, or places a single call. Tapping an entry in the vertical user list toggles
 * it into or out of the horizontal selection list, and the complete button reads that selection.
 * Meeting and call modes first create a room through mZookeeperService, with the current time in
 * milliseconds as the room id, and pass that id to the next screen. When the single-call screen
 * returns, the room is left and this screen closes.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.base.BaseActivity;
import com.elvenex.videoboxserver.bean.Experts;
import com.elvenex.videoboxserver.control.SearchMemberControl;
import com.elvenex.videoboxserver.present.SearchMemberImpl;
import com.elvenex.videoboxserver.ui.adapter.CheckListAdapter;
import com.elvenex.videoboxserver.ui.adapter.UserListAdapter;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class ActivitySearchMember extends BaseActivity<SearchMemberControl.Present> implements SearchMemberControl.View, UserListAdapter.OnCheckListener, CheckListAdapter.OnCheckChangeListener {
    private RecyclerView choose;
    private RecyclerView member;
    private Button complete;
    private UserListAdapter userListAdapter;
    private CheckListAdapter checkListAdapter;
    /**
     * Holds checkType from the intent: 0 creates a group meeting, 1 returns one selected uid, 2
     * places a single call.
     */
    private int type = 0;
    /**
     * Uids passed in by the caller; only single-select mode uses them, to hide those members from
     * the list.
     */
    private ArrayList<String> uidList;
    /**
     * Id of the room most recently created here; onActivityResult leaves this room.
     */
    private String roomId = "";

    @Override
    public int getRoot() {
        return R.layout.activity_search_member;
    }

    @Override
    public void initView() {
        // Binds the video service that provides the mZookeeperService used by the complete button.
        bindVideoService();
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the launching intent must carry extras;
        // checkType defaults to 0.
        type = bundle.getInt("checkType", 0);
        uidList = bundle.getStringArrayList("uidList");
        present = new SearchMemberImpl(this);
        choose = (RecyclerView) findViewById(R.id.rv_choose);
        member = (RecyclerView) findViewById(R.id.rv_member);
        complete = (Button) findViewById(R.id.team_action);
        complete.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.member_choose_title);
        addListener(ActivitySearchMember.this, member, choose);

    }

    /**
     * Sets up the vertical member list and the horizontal selection list, links each adapter's
     * callback back to this activity, and installs the complete button handler. type must already
     * be set, because UserListAdapter is built with it.
     */
    public void addListener(Context context, RecyclerView userList, RecyclerView checkList) {
        userList.setLayoutManager(new LinearLayoutManager(context));
        userList.setItemAnimator(null);
        userList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        userListAdapter = new UserListAdapter(type);
        userList.setAdapter(userListAdapter);
        checkList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        checkList.setItemAnimator(null);
        checkListAdapter = new CheckListAdapter();
        checkList.setAdapter(checkListAdapter);
        userListAdapter.setOnCheckListener(this);
        checkListAdapter.setOnCheckChangeListener(this);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty selection only shows a toast.
                if (checkListAdapter.getItemCount() > 0) {
                    // Single-select mode returns only the first selected entry's uid to the
                    // caller.
                    if (type == 1) {
                        List<Experts> list = checkListAdapter.getList();
                        Experts experts = list.get(0);
                        Intent intent = new Intent();
                        intent.putExtra("uid", experts.getUid());
                        setResult(RESULT_OK, intent);

                        LogUtil.e("单选的时候，选中的uid==" + experts.getUid());
                        finish();
                    } else if (type == 0) {
                        List<Experts> list = checkListAdapter.getList();
                        ArrayList<String> uids = new ArrayList<>();
                        for (Experts experts : list) {
                            uids.add(experts.getUid());
                        }
                        // The room id is the current time in milliseconds written as a decimal
                        // string.
                        roomId = System.currentTimeMillis() + "";
                        // The room is created with all selected uids, and the same uids and room
                        // id go to ActivityVideoMeeting.
                        mZookeeperService.createRoom(roomId, uids);
                        Intent intent = new Intent(view.getContext(), ActivityVideoMeeting.class);
                        intent.putExtra("type", "createType");
                        intent.putStringArrayListExtra("uid", uids);
                        intent.putExtra("roomId", roomId);

                        LogUtil.e("多选的时候，roomId==" + roomId);
                        LogUtil.e("多选的时候，uids==" + uids);
                        startActivity(intent);
                        finish();
                    } else if (type == 2) {
                        List<Experts> expertsListlist = checkListAdapter.getList();
                        Experts experts = expertsListlist.get(0);
                        roomId = System.currentTimeMillis() + "";
                        ArrayList<String> uids = new ArrayList<>();
                        uids.add(experts.getUid());
                        mZookeeperService.createRoom(roomId, uids, "singleCall");
                        LogUtil.e("ActivitySearchMember  ZookeeperService  hasCode==" + mZookeeperService.hashCode());
                        LogUtil.e("ActivitySearchMember  ZookeeperService  toString==" + mZookeeperService.toString());
                        List<String> list = new ArrayList<>();
                        list.add(experts.getUid());
                        mZookeeperService.inviteMembers(roomId, list);
                        Intent intent = new Intent(view.getContext(), SingleCallActivity.class);
                        intent.putExtra("type", "createType");
                        intent.putExtra("uid", experts.getUid());
                        intent.putExtra("name", experts.getName());
                        intent.putExtra("roomId", roomId);

                        LogUtil.e("单呼叫的时候，选中的uid==" + experts.getUid());
                        // onActivityResult matches request code 10 to leave the room once the call
                        // screen returns.
                        startActivityForResult(intent, 10);
                    }
                } else {
                    Toast.makeText(context, "请选择成员", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the call screen, whatever its result code, leaves the current room and
        // closes this screen.
        if (requestCode == 10) {
            mZookeeperService.leaveRoom(roomId);
            finish();
        }
    }

    @Override
    public void restoreView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // Asks the presenter for the expert list, which arrives through updateZJList.
        present.getZJList();
    }

    @Override
    public void updateZJList(List<Experts> list) {
        // A null list leaves the adapter unchanged.
        if (list != null) {
            // 从列表中移除自己
            for (Experts experts : list) {
                // Removes the entry whose uid equals the stored key_uid; the break right after the
                // remove ends the loop before its iterator advances over the modified list.
                if (SharedPref.get().getString("key_uid", "").equals(experts.getUid())) {
                    list.remove(experts);
                    break;
                }
            }
            // 单选模式下排除已传入的成员
            if (type == 1 && uidList != null) {
                List<Experts> deleteList = new ArrayList<Experts>();
                for (Experts experts : list) {
                    if (experts.getUid() != null && uidList.contains(experts.getUid())) {
                        deleteList.add(experts);
                    }
                }
                list.removeAll(deleteList);
            }
            userListAdapter.setData(list);
        }
    }

    @Override
    public void onDelete(Experts user) {
        // A removal from the selection bar is passed on to the user list so that row refreshes.
        userListAdapter.notifyItemChanged(user);
    }

    @Override
    public void onCheck(Experts user, boolean isUser) {
        // Only callbacks with isUser set change the selection, and the entry's current check state
        // decides whether it is added or removed.
        if (isUser) {
            if (user.isCheck())
                checkListAdapter.add(user);
            else
                checkListAdapter.remove(user);
        }
    }
}
