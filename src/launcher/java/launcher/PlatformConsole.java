package launcher;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The platform operator's console on the platform WebSocket stand-in (stubserver.PlatformSocket): hears what the
 * devices send, and sends them commands. Used by the start's platform step (LauncherRun) and by tests.
 */
public final class PlatformConsole extends WebSocketClient {
    private final List<String> heard = new ArrayList<>();

    private PlatformConsole() throws Exception {
        super(new URI("ws://127.0.0.1:" + Hosts.PLATFORM_PORT + "/dispatcher/console"));
    }

    /** A console connected to the platform. */
    public static PlatformConsole open() throws Exception {
        PlatformConsole c = new PlatformConsole();
        c.connectBlocking();
        return c;
    }

    /** Sends a command, {"Method": m, "data": {...}}, to every logged-in device. */
    public void command(String json) {
        send(json);
    }

    /** What the devices sent since last asked, each "dkey message". */
    public List<String> news() {
        synchronized (heard) {
            List<String> l = new ArrayList<>(heard);
            heard.clear();
            return l;
        }
    }

    @Override
    public void onMessage(String message) {
        synchronized (heard) {
            heard.add(message);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
