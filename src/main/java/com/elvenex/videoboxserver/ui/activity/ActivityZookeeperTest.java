/*
 * Shows the activity_zookeeper_test layout and wires its enter, leave and create buttons; the
 * create button builds a local list of three member ids.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityZookeeperTest extends BaseActivity {

    private Button mEnterRoom;
    private Button mLeaveRoom;
    private Button mCreateRoom;

    @Override
    public int getRoot() {
        return R.layout.activity_zookeeper_test;
    }

    @Override
    public void initView() {
        // findViewById returns null if an id is missing from activity_zookeeper_test, and the
        // setOnClickListener calls below would then throw.
        mEnterRoom = (Button) findViewById(R.id.btn_enter_room);
        mLeaveRoom = (Button) findViewById(R.id.btn_leave_room);
        mCreateRoom = (Button) findViewById(R.id.btn_create_room);

        mEnterRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mLeaveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mCreateRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list lives only inside this click, so each tap builds a fresh one.
                List<String> list = new ArrayList<>();
                list.add("007");
                list.add("008");
                list.add("009");
            }
        });
    }

    @Override
    public void restoreView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

}
