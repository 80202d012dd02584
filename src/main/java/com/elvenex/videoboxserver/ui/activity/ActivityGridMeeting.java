/*
 * Shows one grid cell per uid from the "uid" intent extra, with GridMeetingAdapter using the
 * activity's fragment manager.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.base.BaseActivity;
import com.elvenex.videoboxserver.ui.adapter.GridMeetingAdapter;

import java.util.ArrayList;

public class ActivityGridMeeting extends BaseActivity {
    private RecyclerView recyclerView;
    @Override
    public int getRoot() {
        return  R.layout.activity_grid_meeting;
    }

    @Override
    public void initView() {
       // getStringArrayListExtra returns null if the extra is absent, and the adapter receives
       // that value unchanged.
       ArrayList<String> uids = getIntent().getStringArrayListExtra("uid");
        recyclerView = (RecyclerView) findViewById(R.id.rv_videos);
        // Two columns, vertical, with reverseLayout set to true, so items are laid out starting
        // from the bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2, GridLayoutManager.VERTICAL,true));
        GridMeetingAdapter adapter = new GridMeetingAdapter(getSupportFragmentManager(),uids);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void restoreView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }
}
