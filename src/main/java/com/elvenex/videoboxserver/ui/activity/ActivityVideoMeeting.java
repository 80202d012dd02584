/*
 * Runs a video meeting screen with a local camera in the left-top container and one slot per
 * remote member inside MultiVideoChatLayout. On start it reads the type, uid and roomId extras. It
 * then places either the phone-camera fragment or the glasses fragment, depending on whether
 * ALGlassSDK reports the glasses open, and appends a playing slot for each passed-in uid. keyMap
 * records each uid's slot index, container id and whether a player is attached ("1") or the slot
 * is an invited placeholder ("0"). EventBus EnterEvent and OutEvent handlers add or remove slots
 * after a 2000 ms delay. Back presses and CloseEvent both leave the room through onBackPressed.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.valvivia.ar.s1.sdk.ALGlassSDK;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.base.BaseActivity;
import com.elvenex.videoboxserver.bean.CloseEvent;
import com.elvenex.videoboxserver.bean.EnterEvent;
import com.elvenex.videoboxserver.bean.ItemBean;
import com.elvenex.videoboxserver.bean.OutEvent;
import com.elvenex.videoboxserver.ui.fragment.AflEncodeFragment;
import com.elvenex.videoboxserver.ui.fragment.PlayVideoFragment;
import com.elvenex.videoboxserver.ui.fragment.VideoEncodeFragment;
import com.elvenex.videoboxserver.utils.FlashlightUtils;
import com.elvenex.videoboxserver.view.MultiVideoChatLayout;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.SharedPref;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频会议主页面，左上角为自己的摄像头小窗口，点击加人按钮跳转到选人界面，点击切换按钮切换前后摄。
 * 点击结束会议退出会议室！
 * 页面加载后，需要先绑定视频服务！然后去加载这次会议的人员！
 */
public class ActivityVideoMeeting extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private MultiVideoChatLayout vCl;
    /**
     * Remote members' uids in slot order. It is filled from the "uid" extra, grown by
     * onActivityResult and enterMeeting, shrunk by leaveMember, and passed to the member picker as
     * the current roster.
     */
    private List<String> uidList;
    /**
     * Maps each uid to its slot. index is its position among vCl's children, layoutId is the
     * container its fragment goes into, and type is "1" once a player is attached or "0" for an
     * invited slot still waiting. The local user sits under the "key_uid" preference with index 0
     * and R.id.left_top_id; remote entries use the same number for index and layoutId.
     */
    private Map<String, ItemBean> keyMap = new LinkedHashMap<>();
    private boolean cameraBefore = true;   //true表示前置
    private boolean isNowAr = false;  //true表示此时AR眼镜，false表示手机模式
    public static final String inviteType = "inviteType";
    public static final String createType = "createType";
    private String type;
    private String roomId;
    /**
     * Time of the last camera-source switch; switches closer than 2600 ms are refused. It is set
     * at the end of initView, so the first switch is refused for 2.6 s after opening.
     */
    private long lastSwitchTime = 0;
    private ImageView ivSwitchArCamera;
    private ImageView ivFlash;
    private FlashlightUtils flashlightUtils;

    @Override
    public int getRoot() {
        return R.layout.activity_video_meeting;
    }

    @Override
    public void initView() {
        // Registering first lets enterMeeting, leaveMember and finishAct receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        bindVideoService();
        flashlightUtils = new FlashlightUtils();

        type = getIntent().getStringExtra("type");
        uidList = getIntent().getStringArrayListExtra("uid");
        if (uidList == null) {
            uidList = new ArrayList<>();
        }
        roomId = getIntent().getStringExtra("roomId");
        // A room id with the "Platform_" prefix drops the passed-in uids, so no remote slots are
        // built from the intent.
        if (roomId != null && roomId.startsWith("Platform_")) {
            uidList.clear();
        }
        fragmentManager = getSupportFragmentManager();
        vCl = (MultiVideoChatLayout) findViewById(R.id.v_cl);
        LogUtil.e("ActivityVideoMeeting initView 当前已经有子控件个数==" + vCl.getChildCount());
        findViewById(R.id.iv_finish_huiyi).setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        findViewById(R.id.iv_select_people).setOnClickListener(this);
        ivSwitchArCamera = (ImageView) findViewById(R.id.iv_switch_camera_ar);
        ivSwitchArCamera.setOnClickListener(this);
        ivFlash = (ImageView) findViewById(R.id.iv_flash);
        ivFlash.setOnClickListener(this);

        //根据眼镜连接状态，加载AflEncodeFragment或者VideoEncodeFragment
        switchCameraAr();
        // Runs after the local camera is placed; each uid from the intent gets a playing slot
        // appended after vCl's current children.
        addFragmentAfterRecept();  //接收成功界面刷新！
        lastSwitchTime = System.currentTimeMillis();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // Only the select-people branch sets this to 10 and breaks out of the switch; every other
        // case returns. The picker launch below is therefore reached only from that button and
        // always with code 10, which onActivityResult checks.
        int startCode = 0;
        switch (view.getId()) {
            case R.id.iv_switch_camera_ar: {
                // Example: a tap 2000 ms after the last switch shows the toast and returns without
                // updating lastSwitchTime, so the 2600 ms window still counts from the last real
                // switch.
                if ((System.currentTimeMillis() - lastSwitchTime) < 2600) {
                    Toast.makeText(this, "请勿频繁切换镜头哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Phone mode moves to the glasses only if ALGlassSDK reports them open; glasses
                // mode always goes back to the phone camera, and both paths replace the left-top
                // fragment.
                if (!isNowAr) {
                    if (!ALGlassSDK.getInstance().isOpen()) {  //如果手机模式下，首先要判断是否有眼镜连接
                        Toast.makeText(this, "请先连接VR眼镜设备！", Toast.LENGTH_SHORT).show();
                    } else {
                        initAr();
                    }
                } else {  //说明开启了的AR眼镜！点击后切回手机摄像头
                    initCamera();
                }
                lastSwitchTime = System.currentTimeMillis();
            }
            return;
            case R.id.iv_select_people: {
                //单击跳转到选人界面
                //判断是否人员超限，如果现有子控件是4个就超限！否则需要再选人！
                if (vCl.getChildCount() >= 4) {
                    Toast.makeText(this, "会议室人员已满", Toast.LENGTH_SHORT).show();
                    return;
                }
                startCode = 10;
            }
            break;
            case R.id.iv_finish_huiyi: {
                onBackPressed();
                return;
            }
            case R.id.iv_flash: {
                if (flashlightUtils.hasFlashlight(this)) {
                    if (flashlightUtils.isOff()) {
                        flashlightUtils.lightsOn(this);
                        ivFlash.setBackgroundResource(R.drawable.lamp_before);
                    } else {
                        flashlightUtils.lightsOff();  //直接关闭闪光灯
                        ivFlash.setBackgroundResource(R.drawable.lamp_after);
                    }
                } else {
                    Toast.makeText(this, "不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case R.id.iv_switch_camera: {
                if (!isNowAr) {  //说明当前是手机模式，直接切换前后置摄像头，AR眼镜下不用切换前后置摄像头
                    // The tag lookup finds the fragment initCamera added; after a switch to the
                    // glasses that fragment is replaced, and the null check skips the call.
                    Fragment tempTag = getSupportFragmentManager().findFragmentByTag("VideoEncodeFragment");
                    if (tempTag != null) {
                        VideoEncodeFragment tempF = (VideoEncodeFragment) getSupportFragmentManager().findFragmentByTag("VideoEncodeFragment");
                        tempF.switchCamera();
                    }
                    // cameraBefore only tracks the icon state and flips even when no
                    // VideoEncodeFragment was found.
                    if (cameraBefore) {  //true,表示此时是前置摄像头
                        cameraBefore = false;
                        findViewById(R.id.iv_switch_camera).setBackgroundResource(R.drawable.camera_before);
                    } else {  //表示此时是后置摄像头
                        cameraBefore = true;
                        findViewById(R.id.iv_switch_camera).setBackgroundResource(R.drawable.camera_after);
                    }
                } else {
                    Toast.makeText(this, "当前ar眼镜，不可切换前后置摄像头", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }

        //跳转到AcitivitySearchMember选择人员
        Intent intent = new Intent(view.getContext(), ActivitySearchMember.class);
        Bundle bundle = new Bundle();
        bundle.putInt("checkType", 1);
        // The cast holds because uidList is either the ArrayList from getStringArrayListExtra or
        // the new ArrayList created in initView.
        bundle.putStringArrayList("uidList", (ArrayList<String>) uidList);  //现有人员列表
        intent.putExtras(bundle);
        startActivityForResult(intent, startCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the one onClick uses for the member picker.
        if (resultCode == RESULT_OK && requestCode == 10 && data != null) {
            String newUid = data.getStringExtra("uid");
            //这里需要自己发送信令告知person添加人员哦
            int index = vCl.getChildCount();
            addVideoFragment(index, newUid, "0");
            uidList.add(newUid);
            List<String> tempList = new ArrayList<>();
            tempList.add(newUid);
            // The invite goes out through the base class's mZookeeperService as a one-element
            // list.
            mZookeeperService.inviteMembers(roomId, tempList);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //根据AR眼镜连接状态，直接加载前置摄像头还是AR摄像头！初始化时需要判断，以及点击手机摄像头/AR摄像头切换图标时需要判断
    private void switchCameraAr() {
        // Called from initView; the glasses are used whenever ALGlassSDK reports them open,
        // otherwise the phone camera.
        if (ALGlassSDK.getInstance().isOpen()) {  //连接了眼镜阿法龙属性为开启！
            initAr();
        } else {
            initCamera();
        }
    }

    //加载编码摄像头
    private void initCamera() {
        isNowAr = false;
        LogUtil.e("ActivityVideoMeeting 直接打开左上角Fragment 当前已经有子控件个数==" + vCl.getChildCount());
        VideoEncodeFragment fragmentVideo = VideoEncodeFragment.newInstance();
        // Replacing the left-top container swaps out any glasses fragment; the tag is what the
        // front/back switch looks up.
        replaceFragment(fragmentVideo, R.id.left_top_id, "VideoEncodeFragment");

        // The local entry is created once; later camera-source switches find it present and leave
        // its index 0 and type "1" unchanged.
        if (!keyMap.containsKey(SharedPref.get().getString("key_uid", ""))) {
            ItemBean tempItemBean = new ItemBean();
            tempItemBean.setLayoutId(R.id.left_top_id);
            tempItemBean.setIndex(0);  //左上角属于Index=0
            tempItemBean.setType("1");
            keyMap.put(SharedPref.get().getString("key_uid", ""), tempItemBean);
        }
    }

    //加载阿法龙摄像头！
    private void initAr() {
        isNowAr = true;
        LogUtil.e("ActivityVideoMeeting 打开阿法龙");
        AflEncodeFragment fragmentVideo = AflEncodeFragment.newInstance();
        // Same left-top container as initCamera under a different tag, so a tag lookup for
        // VideoEncodeFragment then returns null.
        replaceFragment(fragmentVideo, R.id.left_top_id, "AflEncodeFragment");

        if (!keyMap.containsKey(SharedPref.get().getString("key_uid", ""))) {
            ItemBean tempItemBean = new ItemBean();
            tempItemBean.setLayoutId(R.id.left_top_id);
            tempItemBean.setIndex(0);  //左上角属于Index=0
            tempItemBean.setType("1");
            keyMap.put(SharedPref.get().getString("key_uid", ""), tempItemBean);
        }
    }

    //接收，展示前端页面的逻辑
    private void addFragmentAfterRecept() {
        if (uidList != null) {
            // Example: with 1 child already in vCl and uids [a, b], a gets index 1 and b index 2.
            int getChildCount = vCl.getChildCount();
            for (int i = 0; i < uidList.size(); i++) {
                int index = getChildCount + i;
                addVideoFragment(index, uidList.get(i), "1");
            }
        }
    }

    @Override
    public void restoreView(Bundle savedInstanceState) {

    }

    //加入会议，创建Fragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enterMeeting(EnterEvent enterEvent) {
        // The lock covers only posting the runnable. The work itself runs 2000 ms later on the
        // main looper, since ThreadMode.MAIN delivers here and the Handler binds to that thread.
        synchronized (ActivityVideoMeeting.class) {
            //延迟处理新加入的人员
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (enterEvent != null) {
                        List<String> newUidList = enterEvent.getNewlist();
                        LogUtil.e("ActivityVideoMeeting 后面加进去来的人员是newUidList==" + newUidList);
                        LogUtil.e("ActivityVideoMeeting 本来已经有的人员是uidList==" + uidList);
                        LogUtil.e("ActivityVideoMeeting keyMap==" + keyMap);
                        //找出新进来的有视频的人员id，加入
                        for (String key : newUidList) {
                            // First pass: members invited from this screen already have a type "0"
                            // slot. Their arrival flips it to "1" and attaches a player into the
                            // stored layoutId without adding a slot.
                            if (keyMap.containsKey(key) && "0".equals(keyMap.get(key).getType())) {
                                ItemBean tempBean = keyMap.get(key);
                                tempBean.setType("1");
                                int index = tempBean.getIndex();
                                int layoutId = tempBean.getLayoutId();
                                updateFragment(key, layoutId);
                            }
                        }
                        //加载原来没有的新人员
                        newUidList.removeAll(uidList);
                        int getChildCount = vCl.getChildCount();  //现在一共多少个布局了
                        for (int i = 0; i < newUidList.size(); i++) {
                            int index = getChildCount + i;
                            addVideoFragment(index, newUidList.get(i), "1");
                            // Without this, a later EnterEvent naming the same uid would append a
                            // second slot.
                            uidList.add(newUidList.get(i));  //必须更新这个列表
                        }
                        LogUtil.e("ActivityVideoMeeting 加进来之后的人员是keyMap==" + keyMap);
                    }
                }
            }, 2000);
        }
    }

    //uidList中不在给定列表里的人员，重新加载进来
    private void updateFragmentAfterAdd(List<String> uiDList) {
        // Each uid in uidList missing from the given list has its container refilled with a new
        // player, found through keyMap. Every uid in uidList needs a keyMap entry, or getLayoutId
        // throws a NullPointerException.
        Iterator iterator = uidList.iterator();
        while (iterator.hasNext()) {
            String tempStr = (String) iterator.next();
            if (!uiDList.contains(tempStr)) {
                ItemBean tempItemBean = keyMap.get(tempStr);
                int layoutId = tempItemBean.getLayoutId();
                LogUtil.e("ActivityVideoMeeting 没有包含，需要重新加载==" + tempStr);
                PlayVideoFragment fragment = PlayVideoFragment.newInstance(tempStr, layoutId);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(layoutId, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                LogUtil.e("ActivityVideoMeeting 包含了就不用重新加载==" + tempStr);
            }
        }
    }

    //离开会议，销毁
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void leaveMember(final OutEvent outEvent) {
        synchronized (ActivityVideoMeeting.class) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (outEvent != null) {
                        if (outEvent.leavelist != null) {
                            List<String> leavelist = outEvent.leavelist;
                            for (String key : leavelist) {
                                // Uids not in keyMap are ignored, so a repeated leave for the same
                                // member does nothing.
                                if (keyMap.containsKey(key)) {
                                    ItemBean itemBean = keyMap.get(key);
                                    int index = itemBean.getIndex();
                                    int layoutId = itemBean.getLayoutId();
                                    // The entry leaves keyMap before update runs, so only the
                                    // remaining slots behind it get shifted.
                                    keyMap.remove(key);
                                    uidList.remove(key);
                                    // The member's player fragment goes with its slot.
                                    for (Fragment fragment : fragmentManager.getFragments()) {
                                        if (fragment instanceof PlayVideoFragment && key.equals(fragment.getArguments().getString("uid"))) {
                                            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                                        }
                                    }
                                    // The slot's view is removed by its stored index, which must
                                    // still match its child position; update keeps that true for
                                    // the entries behind it.
                                    vCl.removeViewAt(index);
                                    update(index);
                                }
                            }

                            if (uidList.size() == 0) {
                            }
                        }
                    }
                }
            }, 2000);
        }
    }

    //删除元素后面元素下标更换
    private void update(int index) {
        // Example: removing index 2 of four slots moves the entry at index 3 to index 2 and its
        // layoutId from 3 to 2. Entries at 0 and 1, including the local one at index 0, are
        // untouched.
        Set<Map.Entry<String, ItemBean>> entry = keyMap.entrySet();  //返回与此映射中包含的映射关系对应的 Set 视图
        for (Map.Entry<String, ItemBean> aa : entry) {
            ItemBean tempbean = aa.getValue();
            if (tempbean.getIndex() > index) {
                tempbean.setIndex(tempbean.getIndex() - 1);
                tempbean.setLayoutId(tempbean.getLayoutId() - 1);
            }
        }

        //还需要重新设定layoutId，否则下次加入的时候会出现bug
        int countView = vCl.getChildCount();
        // Children from position 1 on get their position as view id, so ids again equal the
        // shifted layoutIds; position 0 keeps its id.
        for (int i = 1; i < countView; i++) {
            View tempView = vCl.getChildAt(i);
            tempView.setId(i);
        }
    }

    //第一个参数既是Index也是布局Id，第二个是uid
    public void addVideoFragment(int index, String uid) {
        // Shortcut that always attaches a player (type "1").
        addVideoFragment(index, uid, "1");
    }

    public void addVideoFragment(int index, String uid, String type) {
        // The index is passed to addSon and also stored as layoutId, then used as the container id
        // for the player, so the slot's view must carry that number as its id. Type "0" keeps the
        // slot empty, and a uid already in keyMap has its entry overwritten.
        ItemBean tempItemBean = new ItemBean();
        tempItemBean.setLayoutId(index);
        tempItemBean.setIndex(index);
        tempItemBean.setType(type);
        keyMap.put(uid, tempItemBean);

        vCl.addSon(index);
        if ("1".equals(type)) {
            updateFragment(uid, index);
        }
    }

    public void updateFragment(String uid, int layoutId) {
        PlayVideoFragment fragment = PlayVideoFragment.newInstance(uid, layoutId);
        // No tag is given, so leaveMember finds these fragments by their "uid" argument.
        replaceFragment(fragment, layoutId);
    }

    //收到关闭事件后退出会议
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishAct(CloseEvent closeEvent) {
        // Going through onBackPressed also leaves the room before the screen closes.
        onBackPressed();
    }

    /**
     * 替换掉自己完成动态加载fragment
     *
     * @param fragment
     * @param viewId
     * @param tag
     */
    public void replaceFragment(Fragment fragment, int viewId, String tag) {
        // commitAllowingStateLoss lets the delayed event handlers replace fragments even after the
        // activity state was saved; such a change can be lost if that state is restored.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(viewId, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, int viewId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(viewId, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (mZookeeperService != null) {
            // The room is left before the screen closes; the null check skips it when the service
            // is absent.
            mZookeeperService.leaveRoom(roomId);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call at the start of initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
