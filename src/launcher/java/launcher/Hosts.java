package launcher;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Starts on loopback what the app talks to on this host: the stub backend and the platform WebSocket (stubs/) and a
 * real ZooKeeper server.
 * Used by the start command (Launcher) and, through HostsListener, by the tests.
 */
public final class Hosts {
    public static final int ZOOKEEPER_PORT = 2181;
    /** The platform WebSocket stand-in, at the app's core.properties station_port. */
    public static final int PLATFORM_PORT = 8089;
    private static boolean started;

    private Hosts() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        File dir = Files.createTempDirectory("zookeeper").toFile();
        ServerCnxnFactory factory = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", ZOOKEEPER_PORT), 100);
        factory.startup(new ZooKeeperServer(dir, dir, 2000));
        stubserver.StubServer.start();
        stubserver.PlatformSocket.start(PLATFORM_PORT);
        started = true;
    }
}
