/*
 * Keeps a ZooKeeper session for the stored user as an Android service, publishes a node tree under
 * "/" + uid, and turns watch events into screens and EventBus events. onCreate builds the manager
 * and player, starts the connection on a pooled thread with this service as the Watcher, and
 * derives node paths; the first SyncConnected event rebuilds the node tree and Expired reconnects.
 * Child changes under video/audio open the meeting screen or post a CloseEvent, and child changes
 * under /room/ are compared against memberList to post join, leave or single-call events. Room
 * methods and process share isWatchMeetingId, isCanAccept, memberList and type, and messages
 * travel as space-separated key=value text written into each user's message node.
 */
package com.elvenex.videoboxserver.zookeeper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.elvenex.videoboxserver.bean.CloseEvent;
import com.elvenex.videoboxserver.bean.EnterEvent;
import com.elvenex.videoboxserver.bean.OutEvent;
import com.elvenex.videoboxserver.bean.SingleCallEvent;
import com.elvenex.videoboxserver.ui.activity.ActivityVideoMeeting;
import com.elvenex.videoboxserver.ui.activity.MeetingWarnActivity;
import com.zalbevo.core.Zookeeper.ZooKeeperManager;
import com.zalbevo.core.utils.AppUtil;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.utils.SharedPref;
import com.zalbevo.core.utils.ThreadPoolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import m2.szvideo.RtmpPlayer;

import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.greenrobot.eventbus.EventBus;

public class ZookeeperService extends Service implements Watcher {
    private static final String TAG = "ZookeeperService";
    private Handler mHandler = new Handler();
    private Work work;
    /**
     * Handed out by Work.getMyService so bound clients can reach this instance.
     */
    private WeakReference<ZookeeperService> mZookeeperService = new WeakReference<>(this);
    /**
     * Cached pool used only to run the connect call off the caller's thread.
     */
    private ExecutorService threadPool = ThreadPoolUtil.getCachedPool();

    private ZooKeeperManager keeperManager;
    /**
     * Guards initNodes so the tree is rebuilt once per session; reset on Expired so the next
     * SyncConnected rebuilds it.
     */
    private boolean isNodesInitialled = false;

    /**
     * Filled by initPaths: persistent nodes are wiped and recreated on connect, ephemeral ones
     * exist only while the session lives.
     */
    private List<String> persistentNodes, ephemeralNodes;

    /**
     * Read once when the instance is constructed, with empty-string defaults; later SharedPref
     * changes are not seen by this instance.
     */
    private String uid = SharedPref.get().getString("key_uid", "");
    private String zookeeperIp = SharedPref.get().getString("key_zookeeper_ip", "");
    private String zookeeperPort = SharedPref.get().getString("key_zookeeper_port", "");

    private String rootPath;
    private String videoPath;
    private String audioPath;
    private String ptzPath;
    private String cruisePath;
    private String gpsPath;
    private String addressPath;
    private String batteryPath;
    private String sdcardPath;
    private String msgPath;
    private String onlinePath;
    private String statPath;

    /**
     * True while this device is in a room; gates /room/ handling, blocks incoming room invites and
     * suppresses the CloseEvent.
     */
    private boolean isWatchMeetingId = false;

    /**
     * Cleared when the invite screen is shown and set again only by leaveRoom, so at most one
     * invite screen is raised per room session.
     */
    private boolean isCanAccept = true;     //是否可以接收其它的邀请加入房间


    /**
     * Last known children of the watched room node, own uid included; each new child list is
     * compared to it to find who joined or left.
     */
    private List<String> memberList = new ArrayList<>();     //会议成员
    /**
     * Uid of the talk_begin sender; only a talk_end from this same uid stops the player.
     */
    private String requestUid = null;

    private RtmpPlayer mRtmpPlayer=null;

    /**
     * Set by the typed enterRoom/createRoom variants; "singleCall" routes join events to
     * SingleCallEvent instead of EnterEvent.
     */
    private String type;

    /**
     * The manager must exist before initZooKeeper, because the submitted task calls it.
     */
    @Override
    public void onCreate() {
        Loger.d();
        keeperManager = new ZooKeeperManager();
        mRtmpPlayer=new RtmpPlayer();
        initZooKeeper();
        initReceiver();
        initPaths();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same lazily created Work binder.
        return getWork();
    }

    private Work getWork() {
        if (work == null) {
            work = new Work();
        }
        return work;
    }

    public class Work extends Binder {
        public ZookeeperService getMyService() {
            return mZookeeperService.get();
        }
    }


    /**
     * Starting (not just binding) keeps the service alive independent of bound clients.
     */
    public static void startVideoService(Context context) {
        Loger.d(TAG, "startVideoService");
        Intent i = new Intent();
        i.setClass(context, ZookeeperService.class);
        context.startService(i);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after it is killed, which runs
        // onCreate and reconnects.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Deletes the whole "/" + uid subtree before closing, since deletion needs the open
        // session; nulling the manager afterwards makes process ignore late events.
        Loger.d();
        mRtmpPlayer.stop();
        keeperManager.deleteNodes(rootPath, true);
        keeperManager.close();
        keeperManager = null;
        super.onDestroy();
    }

    public void initZooKeeper() {
        // Runs on a pool thread and registers this service as the Watcher, so every session event
        // reaches process.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                keeperManager.initZooKeeper(zookeeperIp, zookeeperPort, ZookeeperService.this);
            }
        });
    }

    public void initReceiver() {

    }

    /**
     * Example: uid "u1" gives "/u1/video", "/u1/message", "/u1/online"; nine persistent paths and
     * two ephemeral ones, the latter vanishing when the session ends.
     */
    public void initPaths() {
        rootPath = "/" + uid;
        videoPath = rootPath + "/video";
        audioPath = rootPath + "/audio";
        ptzPath = rootPath + "/ptz";
        cruisePath = rootPath + "/cruise";
        gpsPath = rootPath + "/gps";
        addressPath = rootPath + "/address";
        batteryPath = rootPath + "/battery";
        sdcardPath = rootPath + "/sdcard";
        msgPath = rootPath + "/message";
        onlinePath = rootPath + "/online";
        statPath = rootPath + "/stat";
        persistentNodes = new ArrayList<>(Arrays.asList(videoPath, audioPath, ptzPath, cruisePath, gpsPath, addressPath, batteryPath, sdcardPath, msgPath));
        ephemeralNodes = new ArrayList<>(Arrays.asList(onlinePath, statPath));
    }

    @Override
    public void process(WatchedEvent event) {
        // once destroyed (null), its closed client still hands over its last events (Closed); read once, as
        // onDestroy may clear it meanwhile
        ZooKeeperManager keeperManager = this.keeperManager;
        if (keeperManager == null) {
            return;
        }
        // Both lists are read without a watch (false) before any branch, for the video/audio
        // decision below; either may be null.
        List<String> videoChildren = keeperManager.getNodeChildren(videoPath, false);
        List<String> audioChildren = keeperManager.getNodeChildren(audioPath, false);
        LogUtil.e(TAG + " process  aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        if (Event.KeeperState.SyncConnected == event.getState()) {
            // Only the first SyncConnected of a session builds the tree; reconnects within the
            // same session leave it alone.
            if (!isNodesInitialled) {
                initNodes();
                isNodesInitialled = true;
            }
        } else if (Event.KeeperState.Disconnected == event.getState()) {
        } else if (Event.KeeperState.Expired == event.getState()) {
            // An expired session has lost its ephemeral nodes and watches, so the flag is reset,
            // the client is closed and reconnected, and room membership is dropped.
            isNodesInitialled = false;
            keeperManager.close();
            initZooKeeper();
            memberList.clear();
        }
        LogUtil.e(TAG + " process event.getType()=" + event.getType());
        LogUtil.e(TAG + " process event.getPath()=" + event.getPath());
        // ZooKeeper watches fire once, so each branch below reads again with watch=true to keep
        // receiving changes.
        if (Event.EventType.NodeChildrenChanged == event.getType()) {
            LogUtil.e(TAG + " process     777777777777777777777777");
            // Substring match on the path; any path containing "video" or "audio" takes this
            // branch.
            if (event.getPath().contains("video") || event.getPath().contains("audio")) {
                if (videoChildren != null && audioChildren != null) {
                    LogUtil.e(TAG + " process 包含video audio");
                    LogUtil.e(TAG + " process videoChildren.size()=" + videoChildren.size());
                    LogUtil.e(TAG + " process audioChildren.size()=" + audioChildren.size());
                    // The three cases with at least one non-empty list each open the meeting
                    // screen, but only while the app is in the foreground.
                    if (AppUtil.isAppOnForeground(getApplicationContext()) && videoChildren.size() > 0 && audioChildren.size() > 0) {
                        LogUtil.e(TAG + " process     11111111111111111111111111111111");
                        startVideoMeetingActivity();
                    } else if (AppUtil.isAppOnForeground(getApplicationContext()) && videoChildren.size() > 0 && audioChildren.size() <= 0) {
                        LogUtil.e(TAG + " process     22222222222222222222222222  服务器主动拉取摄像头"+"type=="+type);
                        startVideoMeetingActivity();
                    } else if (AppUtil.isAppOnForeground(getApplicationContext()) && videoChildren.size() <= 0 && audioChildren.size() > 0) {
                        LogUtil.e(TAG + " process     333333333333333333333333");
                        startVideoMeetingActivity();
                    } else if (videoChildren.size() <= 0 && audioChildren.size() <= 0) {
                        LogUtil.e(TAG + " process     4444444444444444444444444444  服务器主动关闭摄像头");
                        if (!isWatchMeetingId) {
                            EventBus.getDefault().post(new CloseEvent());
                        }
                    }
                }
                // Re-arms the child watch on the changed path, even when either list above came
                // back null.
                keeperManager.getNodeChildren(event.getPath(), true);
            }
            if (event.getPath().startsWith("/room/")) {
                LogUtil.e(TAG + " process     55555555555555555555555555");
                LogUtil.e(TAG + " process     55555555555555555555555555      memberList=" + memberList);
                LogUtil.e(TAG + " process     55555555555555555555555555      isWatchMeetingId=" + isWatchMeetingId);
                // Room changes are ignored unless enterRoom or createRoom set the watching flag.
                if (isWatchMeetingId) {
                    // Reading with watch=true both fetches the current members and re-arms the
                    // watch for the next change.
                    List<String> id = keeperManager.getNodeChildren(event.getPath(), true);
                    LogUtil.e(TAG + " process     55555555555555555555555555      id=" + id);
                    // Copy of the full current list, kept because id is trimmed below; it becomes
                    // memberList in the leave branch.
                    List<String> leftList = new ArrayList<>(id);
                    LogUtil.e(TAG + " process     55555555555555555555555555      leftList=" + leftList);
                    // Only list sizes decide the branch; equal sizes, such as one member joining
                    // while another leaves, take neither branch.
                    if (id.size() > memberList.size()) {        //多人加入
                        LogUtil.e(TAG + " process     55555555555555555555555555      人员加进去");
                        // Example: memberList [a, b], id [a, b, c] leaves id [c] and memberList
                        // [a, b, c]; own uid is then removed from id so self is never reported as
                        // joining.
                        id.removeAll(memberList);
                        LogUtil.e(TAG + " process     55555555555555555555555555      去重之后id=" + id);
                        memberList.addAll(id);
                        id.remove(SharedPref.get().getString("key_uid", ""));
                        LogUtil.e(TAG + " process     55555555555555555555555555     加完之后memberList=" + memberList);
                        LogUtil.e(TAG + " process     55555555555555555555555555    type=="+type);
                        LogUtil.e("ActivitySearchMember 55555555555555555555555555  ZookeeperService  hasCode==" + hashCode());
                        LogUtil.e("ActivitySearchMember 55555555555555555555555555  ZookeeperService  toString==" + toString());

                        if ("singleCall".equals(type)){
                            LogUtil.e("ActivitySearchMember 55555555555555555555555555  单呼叫");
                            // Keeps type only while memberList is exactly the own uid; e.g.
                            // memberList [me, x] clears it, so later joins in the same room go to
                            // EnterEvent.
                            if (memberList == null || !(memberList.size() == 1 && SharedPref.get().getString("key_uid", "").equals(memberList.get(0)))) {
                                type = "";
                            }
                            SingleCallEvent singleCallEvent = new SingleCallEvent();
                            singleCallEvent.newlist = id;
                            EventBus.getDefault().post(singleCallEvent);
                        }else {
                            LogUtil.e("ActivitySearchMember 55555555555555555555555555  有人员变动");
                            // Join events outside single-call mode are dropped while the app is in
                            // the background, though memberList was already updated.
                            if (AppUtil.isAppOnForeground(getApplicationContext())) {
                                LogUtil.e("ActivitySearchMember 55555555555555555555555555  有人员变动  EventBus  id=" + id);
                                EnterEvent enterEvent=new EnterEvent();
                                enterEvent.newlist=id;
                                EventBus.getDefault().post(enterEvent);
                            }
                        }
                    } else if (id.size() < memberList.size()) {        //有人员离开
                        LogUtil.e(TAG + " process     55555555555555555555555555      现在里面有人id==" + id);
                        // Example: memberList [a, b, c], id [a, c] leaves memberList [b], which is
                        // posted as the leave list.
                        memberList.removeAll(id);
                        LogUtil.e(TAG + " process     55555555555555555555555555      出去的人是 memberList==" + memberList);
                        if (AppUtil.isAppOnForeground(getApplicationContext())) {
                            OutEvent outEvent = new OutEvent();
                            outEvent.leavelist = memberList;
                            EventBus.getDefault().post(outEvent);
                        }
                        // Replacing rather than clearing memberList leaves the list object already
                        // posted in the OutEvent intact.
                        memberList = leftList;
                        LogUtil.e(TAG + " process     55555555555555555555555555      剩余的人有memberList==" + memberList);
                    }
                }
            }
        }

        LogUtil.e(TAG + " process     啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊");
        if (Event.EventType.NodeDataChanged == event.getType()) {
            LogUtil.e(TAG + " process     6666666666666666666666");
            // The first read with watch=true re-arms the data watch; the contents are then read
            // again without a watch.
            keeperManager.getNodeData(event.getPath(), true);
            if (event.getPath().contains("ptz")) {
                // PTZ data is split on commas and only logged.
                String[] ptzCmd = keeperManager.getNodeData(event.getPath(), false).split(",");
                LogUtil.e(TAG + " process 6666666666666666666666    ptzCmd==" + Arrays.toString(ptzCmd));
            } else if (event.getPath().equals(msgPath)) {
                String data = keeperManager.getNodeData(event.getPath(), false);
                LogUtil.e(TAG + " process   6666666666666666666666  data==" + data);
                LogUtil.e(TAG + " process   6666666666666666666666  isWatchMeetingId==" + isWatchMeetingId);
                LogUtil.e(TAG + " process   6666666666666666666666  isCanAccept==" + isCanAccept);
                // Messages are matched by prefix and substring, e.g. "request=talk_begin uid=x"
                // starts audio using the ZooKeeper host ip:port and the sender's uid.
                if (data.startsWith("request") && data.contains("talk_begin")) {
                    String inviteUid = getRequestParam(data, "uid");
                    requestUid = inviteUid;
                    mRtmpPlayer.startAudio(zookeeperIp+":"+zookeeperPort,inviteUid);
                } else if (data.startsWith("request") && data.contains("talk_end")) {
                    String uid = getRequestParam(data, "uid");
                    // A talk_end from any uid other than the recorded sender is ignored.
                    if (uid != null && uid.equals(requestUid)) {
                        mRtmpPlayer.stop();
                        requestUid = null;
                    }
                } else if (data.startsWith("request") && data.contains("room_invite")) {
                    if (!isWatchMeetingId&&isCanAccept){ //如果当前已经加入一个房间，就不会再接收其它房间的通知
                        String inviteUid = getRequestParam(data, "uid");
                        String roomId = getRequestParam(data, "room_id");
                        String content = getRequestParam(data, "info");
                        LogUtil.e(TAG + " process   6666666666666666666666  inviteUid==" + inviteUid);
                        LogUtil.e(TAG + " process   6666666666666666666666  roomId==" + roomId);
                        LogUtil.e(TAG + " process   6666666666666666666666  content==" + content);
                        // When the app is in the background the invite is dropped and isCanAccept
                        // stays true.
                        if (AppUtil.isAppOnForeground(getApplicationContext())) {
                            isCanAccept=false;
                            Intent intent = new Intent(ZookeeperService.this, MeetingWarnActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("hostUid", inviteUid);
                            intent.putExtra("content", content);
                            if (!TextUtils.isEmpty(content)) {
                                String inviteInfo=null;
                                // Any "request:" found in content makes the first eight characters
                                // be cut, e.g. "request:hello" becomes "hello"; content with no
                                // such text is passed through unchanged.
                                if (content.indexOf("request:") < 0) {
                                    inviteInfo=content;
                                }else {
                                    inviteInfo = content.substring(("request:").length());
                                }
                                intent.putExtra("inviteInfo",inviteInfo);
                            }
                            startActivity(intent);
                        }
                    }
                } else if (data.startsWith("response") && data.contains("room_invite")) {
                    String inviteUid = getRequestParam(data, "uid");
                    String roomId = getRequestParam(data, "room_id");
                    String response = getRequestParam(data, "accept");
                    LogUtil.e(TAG + " process   77777777777777777777  inviteUid==" + inviteUid);
                    LogUtil.e(TAG + " process   77777777777777777777  roomId==" + roomId);
                    LogUtil.e(TAG + " process   77777777777777777777  response==" + response);
                    // Responses are only logged; the accept value is Base64-decoded just for the
                    // log line.
                    LogUtil.e(TAG + " process   77777777777777777777  response==" + new String(Base64.decode(response.getBytes(),Base64.DEFAULT)));
                }
            }
        }

    }

    /**
     * 获取会议成员
     *
     * @param roomId
     * @return
     */
    public List<String> enterRoom(String roomId) {
        // Returns null when the room node does not exist; otherwise adds the own ephemeral child,
        // reads the members with a watch set, copies them (self included) into memberList and
        // starts watching.
        LogUtil.e(TAG + " enterRoom");
        String path = "/room/" + roomId;
        LogUtil.e(TAG + " enterRoom path=" + path);
        if (keeperManager.isExist(path)) {
            keeperManager.createNewEphemeralNode(path + "/" + uid, "");
            List<String> member = keeperManager.getNodeChildren(path, true);
            LogUtil.e(TAG + " enterRoom进入房间 roomId=" + roomId);
            LogUtil.e(TAG + " enterRoom进入房间 member=" + member);
            memberList.clear();
            memberList.addAll(member);
            isWatchMeetingId = true;
            StringBuffer existPath = new StringBuffer();
            // Example: children [a, me, b] append "a " and then remove me, returning [a, b];
            // breaking right after remove avoids modifying the list while iterating on.
            for (String str : member) {
                if (str.equals(uid)) {
                    member.remove(str);
                    break;
                }
                existPath.append(str + " ");
            }
            LogUtil.e(TAG + " 进入之前的成员ID meeting member: " + existPath.toString());
            return member;
        } else {
            return null;
        }
    }


    public List<String> enterRoom(String roomId,String type) {
        LogUtil.e(TAG + " enterRoom");

        // Type is stored before joining so join events that follow already use the single-call
        // branch.
        this.type=type;
        String path = "/room/" + roomId;
        LogUtil.e(TAG + " enterRoom path=" + path);
        if (keeperManager.isExist(path)) {
            keeperManager.createNewEphemeralNode(path + "/" + uid, "");
            List<String> member = keeperManager.getNodeChildren(path, true);
            LogUtil.e(TAG + " enterRoom进入房间 roomId=" + roomId);
            LogUtil.e(TAG + " enterRoom进入房间 member=" + member);
            memberList.clear();
            memberList.addAll(member);
            isWatchMeetingId = true;
            StringBuffer existPath = new StringBuffer();
            for (String str : member) {
                if (str.equals(uid)) {
                    member.remove(str);
                    break;
                }
                existPath.append(str + " ");
            }
            return member;
        } else {
            return null;
        }
    }


    /**
     * 离开房间
     *
     * @param roomId
     */
    public void leaveRoom(String roomId) {
        // Resets the invite gate and watching flag and deletes only the own child node; the room
        // node itself is left in place.
        LogUtil.e(TAG + " leaveRoom");
        isCanAccept = true;
        String meetingRoomId = "/room/" + roomId + "/" + uid;
        LogUtil.e(TAG + " leaveRoom离开房间 meetingRoomId=" + meetingRoomId);
        LogUtil.e(TAG + " leaveRoom离开房间 roomId=" + roomId);
        LogUtil.e(TAG + " leaveRoom离开房间 uid=" + uid);
        if (keeperManager.isExist(meetingRoomId)) {
            keeperManager.deleteNodes(meetingRoomId, true);
        }
        isWatchMeetingId = false;
        memberList.clear();
    }

    /**
     * 新建房间，并邀请其它人入会
     *
     * @param roomId
     * @param member
     */
    public void createRoom(String roomId, List<String> member) {
        LogUtil.e(TAG + " createRoom");
        String meetingRoomId = "/room/" + roomId;
        // The room node is created before the own ephemeral child, which needs the parent to
        // exist.
        keeperManager.createNewNode(meetingRoomId, "");
        // watching before the own node's event arrives, which would otherwise end the watch on the room
        isWatchMeetingId = true;
        // Appends the own uid to whatever memberList holds, without clearing it first.
        memberList.add(uid);
        keeperManager.createNewEphemeralNode(meetingRoomId + "/" + uid, "");
        LogUtil.e(TAG + " createRoom新建房间 roomId=" + roomId);
        LogUtil.e(TAG + " createRoom新建房间 member=" + member);
        for (String str : member) {
            // Example invite written to "/x/message" for uid "me" and room "r1":
            // "request=room_invite uid=me room_id=r1 info="; the write fires a data change on the
            // invitee's side.
            String path = "/" + str + "/message";
            String requestData = "request=room_invite uid=" + uid + " room_id=" + roomId + " info=";
            LogUtil.e(TAG + " createRoom新建房间 path=" + path);
            LogUtil.e(TAG + " createRoom新建房间 requestData=" + requestData);
            keeperManager.setNodeData(path, requestData);
        }
    }

    /**
     * 携带通知消息内容
     * @param roomId
     * @param member
     * @param type
     * @param content
     */
    public void createRoomWithContents(String roomId, List<String> member,String type, String content) {
        String meetingRoomId = "/room/" + roomId;
        LogUtil.e(TAG + " createRoomWithContents      content=="+content);
        this.type=type;
        keeperManager.createNewNode(meetingRoomId, "");
        // watching before the own node's event arrives, which would otherwise end the watch on the room
        isWatchMeetingId = true;
        memberList.add(uid);
        keeperManager.createNewEphemeralNode(meetingRoomId + "/" + uid, "");
        for (String str : member) {
            String path = "/" + str + "/message";
            // The receiver splits on spaces and on '=', so only the part of content before the
            // first space or '=' reaches the invite screen.
            String requestData = "request=room_invite uid=" + uid + " room_id=" + roomId + " info=" + content;
            keeperManager.setNodeData(path, requestData);
        }
    }


    /**
     * 新建房间，并邀请其它人入会
     *
     * @param roomId
     * @param member
     */
    public void createRoom(String roomId, List<String> member, String type) {
        LogUtil.e("ActivitySearchMember createRoom  ZookeeperService  hasCode==" + hashCode());
        LogUtil.e("ActivitySearchMember createRoom  ZookeeperService  toString==" + toString());
        LogUtil.e(TAG + "  createRoom type==" + type);
        // Type is set before delegating so it is in place before any join event arrives.
        this.type = type;
        createRoom(roomId, member);
    }

    /**
     * 邀请，把人拉进已存在的会议房间
     *
     * @param roomId
     * @param member
     */
    public void inviteMembers(String roomId, List<String> member) {
        // Writes invites only; room nodes, memberList and the watching flag are untouched.
        for (String str : member) {
            String path = "/" + str + "/message";
            String requestData = "request=room_invite uid=" + uid + " room_id=" + roomId + " info=";
            LogUtil.e(TAG + "  inviteMembers  path==" + path);
            LogUtil.e(TAG + "  inviteMembers  requestData==" + requestData);
            keeperManager.setNodeData(path, requestData);
        }
    }

    public void responesInvite(String roomId, String inviteUid, String response) {
        // Written to the inviter's message node, where process only logs it.
        String path = "/" + inviteUid + "/message";
        String responseData = "response=room_invite uid=" + uid + " room_id=" + roomId + " accept="+response+" info=";
        LogUtil.e(TAG + "  responesInvite  path==" + path);
        LogUtil.e(TAG + "  responesInvite  responseData==" + responseData);
        keeperManager.setNodeData(path, responseData);
    }

    public String getRequestParam(String data, String param) {
        LogUtil.e(TAG + "  getRequestParam  data==" + data);
        LogUtil.e(TAG + "  getRequestParam  param==" + param);
        if (data == null) {
            return null;
        }
        // Returns the text after the first '=' of the first space-separated token starting with
        // param, "" when the token is no longer than param plus one character, and null when data
        // is null or no token matches.
        String[] msgData = data.split(" ");
        for (int i = 0; i < msgData.length; i++) {
            // Prefix test: for "request=room_invite uid=me room_id=r1 info=", "uid" yields "me",
            // "info" yields "" (token length 5 equals 4+1), and "room" would match "room_id=r1".
            if (msgData[i].startsWith(param)) {
                String s = "";
                if (msgData[i].length() > param.length() + 1) {
                    s = msgData[i].split("=")[1];
                }
                return s;
            }
        }
        return null;
    }


    /**
     * 邀请，把人拉进已存在的会议房间 携带数据
     *
     * @param roomId
     * @param member
     */
    public void inviteMembersWithContent(String roomId, List<String> member,String content) {
        // Same invite format as inviteMembers with content appended after "info=", subject to the
        // same space and '=' splitting on the receiving side.
        for (String str : member) {
            String path = "/" + str + "/message";
            String requestData = "request=room_invite uid=" + uid + " room_id=" + roomId + " info="+content;
            LogUtil.e(TAG + "  inviteMembersWithContent  path==" + path);
            LogUtil.e(TAG + "  inviteMembersWithContent  requestData==" + requestData);
            keeperManager.setNodeData(path, requestData);
        }
    }




    public void initNodes() {
        // Persistent nodes are deleted and recreated empty so data left from an earlier session is
        // cleared; ephemeral nodes need no delete because they end with their session.
        keeperManager.deleteNodes(persistentNodes);
        for (int i = 0; i < persistentNodes.size(); i++) {
            keeperManager.createNewNode(persistentNodes.get(i), "");
        }
        for (int i = 0; i < ephemeralNodes.size(); i++) {
            keeperManager.createNewEphemeralNode(ephemeralNodes.get(i), "");
        }
    }

    public void startVideoMeetingActivity() {
        // Skips the launch when the meeting screen is already on top; NEW_TASK is required to
        // start an activity from a Service context.
        if (!AppUtil.isTopAct(ActivityVideoMeeting.class.getName())) {
            Intent intent = new Intent(ZookeeperService.this, ActivityVideoMeeting.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


}
