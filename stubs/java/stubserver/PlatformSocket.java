/*
 * Stand-in for the platform that com.zalbevo.core.MXCoreService reports to and takes commands from, a server that
 * commands devices and is not served: a WebSocket server on loopback (Java-WebSocket) at /dispatcher/process that
 * speaks the service's JSON {Method, cseq, reType, sec, data}. It answers each request of a device with status 200
 * (a login of a device without a police number with 410, as the service reads it, a request before login with
 * 401); after a login it sends the device its configuration (DeviceConfig, Method 164) from its row
 * of stubs/data/platform_devices.json (matched by dkey, or the row without one). An operator connected at
 * /dispatcher/console sends a command (a JSON object with Method and data, e.g. a notification 166 or a task 167) to
 * every logged-in device, and hears each message the devices send ("<dkey> <message>").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformSocket extends WebSocketServer {
    private static final int LOGIN = 161, DEVICE_CONFIG = 164;
    private final JsonArray devices;
    /** dkey of each logged-in device. */
    private final Map<WebSocket, String> logins = new ConcurrentHashMap<>();

    private PlatformSocket(int port, File dataDir) throws Exception {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
        try (Reader r = new InputStreamReader(new FileInputStream(new File(dataDir, "platform_devices.json")), StandardCharsets.UTF_8)) {
            devices = JsonParser.parseReader(r).getAsJsonArray();
        }
    }

    /** Starts on 127.0.0.1 at port (the app's core.properties station_port), data from stubs/data or -Dstubserver.data. */
    public static PlatformSocket start(int port) throws Exception {
        PlatformSocket s = new PlatformSocket(port, new File(System.getProperty("stubserver.data", "stubs/data")));
        s.start();
        return s;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/dispatcher/")) {
            conn.close(1008, "no such path");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (conn.getResourceDescriptor().startsWith("/dispatcher/console")) {
            command(message);
            return;
        }
        JsonObject m;
        try {
            m = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int method = m.get("Method").getAsInt();
        String dkey = logins.get(conn);
        if (method == LOGIN) {
            JsonObject data = data(m);
            dkey = PlatApi.str(data, "dkey");
            int status = PlatApi.str(data, "pnum").isEmpty() ? 410 : 200;
            if (status == 200) {
                logins.put(conn, dkey);
            }
            answer(conn, m, status);
            if (status == 200) {
                send(conn, DEVICE_CONFIG, config(dkey));
            }
        } else if ("req".equals(PlatApi.str(m, "reType"))) {
            answer(conn, m, dkey == null ? 401 : 200);
        }
        for (WebSocket c : getConnections()) {
            if (c.getResourceDescriptor().startsWith("/dispatcher/console") && c.isOpen()) {
                c.send(dkey + " " + message);
            }
        }
    }

    private static JsonObject data(JsonObject m) {
        JsonElement d = m.get("data");
        try {
            return d != null && d.isJsonPrimitive() ? JsonParser.parseString(d.getAsString()).getAsJsonObject()
                    : d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private JsonObject config(String dkey) {
        JsonObject fallback = new JsonObject();
        for (JsonElement e : devices) {
            JsonObject row = e.getAsJsonObject();
            if (PlatApi.str(row, "dkey").equals(dkey)) {
                return row;
            }
            if (PlatApi.str(row, "dkey").isEmpty()) {
                fallback = row;
            }
        }
        return fallback;
    }

    private static void answer(WebSocket conn, JsonObject request, int status) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("reason", status == 200 ? "OK" : "refused");
        JsonObject m = new JsonObject();
        m.add("Method", request.get("Method"));
        m.add("cseq", request.get("cseq"));
        m.addProperty("reType", "rsp");
        m.addProperty("sec", false);
        m.addProperty("data", data.toString());
        conn.send(m.toString());
    }

    private static void send(WebSocket conn, int method, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("Method", method);
        m.addProperty("cseq", System.currentTimeMillis());
        m.addProperty("reType", "req");
        m.addProperty("sec", false);
        m.addProperty("data", data.toString());
        conn.send(m.toString());
    }

    /** An operator's command {Method, data}: to every logged-in device. */
    private void command(String message) {
        JsonObject c = JsonParser.parseString(message).getAsJsonObject();
        for (Map.Entry<WebSocket, String> device : logins.entrySet()) {
            if (device.getKey().isOpen()) {
                send(device.getKey(), c.get("Method").getAsInt(), data(c));
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        logins.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
