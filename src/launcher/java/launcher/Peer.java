package launcher;

import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.client.ZKClientConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The other party of a call: another device logged in to the video box as uid, played by a plain ZooKeeper client
 * on the real server. On ZooKeeper it does what the app's ZookeeperService does on that device: its nodes
 * /uid/{video,audio,...,message} and ephemeral /uid/online, /uid/stat; it keeps the last room_invite written to
 * its /uid/message; answering enters the room (ephemeral /room/{roomId}/uid), refusing or hanging up leaves it
 * (deletes that node); calling creates a room and writes the invite to the callee's message node, as
 * createRoomWithContents does. While in a room it pushes its camera to the media relay under its uid (PeerCamera).
 * Used by the start's peer steps (LauncherRun) and by tests.
 */
public final class Peer implements Watcher {
    private static final Map<String, Peer> PEERS = new ConcurrentHashMap<>();
    private static final String[] PERSISTENT = {"video", "audio", "ptz", "cruise", "gps", "address", "battery", "sdcard", "message"};

    public final String uid;
    private final ZooKeeper zk;
    private final List<String> log = new ArrayList<>();
    private volatile String invitedRoom;
    private volatile String room;
    private PeerCamera camera;

    private Peer(String uid) throws Exception {
        this.uid = uid;
        ZKClientConfig config = new ZKClientConfig();
        config.setProperty(ZKClientConfig.ENABLE_CLIENT_SASL_KEY, "false");
        zk = new ZooKeeper("127.0.0.1:" + Hosts.ZOOKEEPER_PORT, 12000, this, config);
        for (int i = 0; i < 100 && zk.getState() != ZooKeeper.States.CONNECTED; i++) {
            Thread.sleep(50);
        }
        create("/" + uid, CreateMode.PERSISTENT);
        for (String node : PERSISTENT) {
            create("/" + uid + "/" + node, CreateMode.PERSISTENT);
        }
        create("/" + uid + "/online", CreateMode.EPHEMERAL);
        create("/" + uid + "/stat", CreateMode.EPHEMERAL);
        zk.getData("/" + uid + "/message", true, null);
    }

    /** The device uid, brought online first if it is not. */
    public static Peer of(String uid) throws Exception {
        Peer p = PEERS.get(uid);
        if (p == null) {
            p = new Peer(uid);
            PEERS.put(uid, p);
        }
        return p;
    }

    /** The devices online, so that a step can report what happened to them. */
    public static List<Peer> all() {
        return new ArrayList<>(PEERS.values());
    }

    private void create(String path, CreateMode mode) throws Exception {
        try {
            zk.create(path, new byte[0], ZooDefs.Ids.OPEN_ACL_UNSAFE, mode);
        } catch (KeeperException.NodeExistsException e) {
            if (mode == CreateMode.EPHEMERAL) {
                zk.delete(path, -1);
                create(path, mode);
            }
        }
    }

    @Override
    public void process(WatchedEvent event) {
        if (event.getType() != Event.EventType.NodeDataChanged || !event.getPath().equals("/" + uid + "/message")) {
            return;
        }
        try {
            String data = new String(zk.getData(event.getPath(), true, null), StandardCharsets.UTF_8);
            synchronized (log) {
                log.add("peer " + uid + " received: " + data);
            }
            if (data.startsWith("request") && data.contains("room_invite")) {
                invitedRoom = param(data, "room_id");
            }
        } catch (Exception e) {
            synchronized (log) {
                log.add("peer " + uid + ": " + e);
            }
        }
    }

    private static String param(String data, String name) {
        for (String part : data.split(" ")) {
            if (part.startsWith(name + "=")) {
                return part.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** What the device saw since last asked (the invites written to it). */
    public List<String> news() {
        synchronized (log) {
            List<String> l = new ArrayList<>(log);
            log.clear();
            return l;
        }
    }

    /** The room of the last invite, or null. */
    public String invitedRoom() {
        return invitedRoom;
    }

    /** Answers the last invite: enters its room and pushes the camera. */
    public void answer() throws Exception {
        if (invitedRoom == null) {
            throw new IllegalStateException("peer " + uid + " has no invite to answer");
        }
        enter(invitedRoom);
        invitedRoom = null;
    }

    /** Refuses the last invite: leaves its room, as the app's refuse does. */
    public void refuse() throws Exception {
        if (invitedRoom == null) {
            throw new IllegalStateException("peer " + uid + " has no invite to refuse");
        }
        String r = invitedRoom;
        invitedRoom = null;
        delete("/room/" + r + "/" + uid);
    }

    /** Calls the device calleeUid as the module's member choice does: a new room with this device in it, and the invite. */
    public String call(String calleeUid) throws Exception {
        String r = String.valueOf(System.currentTimeMillis());
        create("/room", CreateMode.PERSISTENT);
        create("/room/" + r, CreateMode.PERSISTENT);
        enter(r);
        zk.setData("/" + calleeUid + "/message", ("request=room_invite uid=" + uid + " room_id=" + r + " info=")
                .getBytes(StandardCharsets.UTF_8), -1);
        return r;
    }

    private void enter(String r) throws Exception {
        create("/room/" + r + "/" + uid, CreateMode.EPHEMERAL);
        room = r;
        if (camera == null) {
            camera = new PeerCamera(uid);
        }
    }

    /** Whether the device uid is online (its ephemeral /uid/online node exists). */
    public boolean sees(String otherUid) throws Exception {
        return zk.exists("/" + otherUid + "/online", false) != null;
    }

    /** The members of the room this device is in (itself included), or an empty list. */
    public List<String> members() throws Exception {
        String r = room;
        return r == null || zk.exists("/room/" + r, false) == null ? new ArrayList<>() : zk.getChildren("/room/" + r, false);
    }

    /** Leaves the room it is in and stops the camera. */
    public void hangUp() throws Exception {
        if (room != null) {
            delete("/room/" + room + "/" + uid);
            room = null;
        }
        if (camera != null) {
            camera.stop();
            camera = null;
        }
    }

    private void delete(String path) throws Exception {
        try {
            zk.delete(path, -1);
        } catch (KeeperException.NoNodeException e) {
            // not in the room
        }
    }

    /** The device goes offline: its session ends, and with it its ephemeral nodes. */
    public void offline() throws Exception {
        hangUp();
        PEERS.remove(uid);
        zk.close();
    }
}
