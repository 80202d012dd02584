/*
 * Stand-in for the app's servers, which are not served: the Plat.Api backend (paths
 * /Plat.Api/... and /Eci.ZhKg.Plat.Api/..., see PlatApi) and the video-box API (/api/..., see
 * VideoBoxApi), and the app distribution service's QR code picture (/app/qrcode/...), on loopback. Every port given serves both: the app uses 8088 (Plat.Api, from
 * assets/service.properties) and 8081 (video box). Data from stubs/data (or -Dstubserver.data).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    private final List<HttpServer> servers = new ArrayList<>();
    private final PlatApi plat;
    private final VideoBoxApi video;

    private final File weather;
    private final File qrcode;

    private StubServer(File dataDir) throws Exception {
        weather = new File(dataDir, "weather/baidu.json");
        qrcode = new File(dataDir, "files/qrcode.png");
        plat = new PlatApi(dataDir);
        video = new VideoBoxApi(plat.table(PlatApi.str(plat.rule("login"), "table")));
    }

    /**
     * Starts on 127.0.0.1 at each port (0 = any free port; none given = 8088 and 8081), data from
     * stubs/data or -Dstubserver.data.
     */
    public static StubServer start(int... ports) throws Exception {
        return start(new File(System.getProperty("stubserver.data", "stubs/data")), ports);
    }

    public static StubServer start(File dataDir, int... ports) throws Exception {
        StubServer s = new StubServer(dataDir);
        if (ports.length == 0) ports = new int[]{8088, 8081};
        try {
            for (int port : ports) {
                HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                h.createContext("/", s::serve);
                h.start();
                s.servers.add(h);
            }
        } catch (IOException e) {
            s.stop();
            throw e;
        }
        return s;
    }

    /** The ZooKeeper address the video-box login answers (default 127.0.0.1:2181). */
    public StubServer zookeeper(String hostPort) {
        video.zookeeper = hostPort;
        return this;
    }

    /** The media (RTMP) server address the video-box login answers (default 127.0.0.1:1935). */
    public StubServer media(String hostPort) {
        video.media = hostPort;
        return this;
    }

    /** The port actually bound for the i-th port given to start. */
    public int port(int i) {
        return servers.get(i).getAddress().getPort();
    }

    public void stop() {
        for (HttpServer h : servers) h.stop(0);
        servers.clear();
    }

    /** Usage: StubServer [port ...] (default 8088 8081); -Dstubserver.zookeeper=host:port, -Dstubserver.media=host:port. */
    public static void main(String[] args) throws Exception {
        int[] ports = new int[args.length];
        for (int i = 0; i < args.length; i++) ports[i] = Integer.parseInt(args[i]);
        StubServer s = start(ports)
                .zookeeper(System.getProperty("stubserver.zookeeper", "127.0.0.1:2181"))
                .media(System.getProperty("stubserver.media", "127.0.0.1:1935"));
        for (int i = 0; i < s.servers.size(); i++) System.out.println("StubServer listening on 127.0.0.1:" + s.port(i));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String body = new String(readAll(ex.getRequestBody()), "UTF-8");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject json = null;
            if (type != null && type.contains("json") || body.trim().startsWith("{")) {
                JsonElement e = body.trim().isEmpty() ? null : new JsonParser().parse(body);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } else {
                parseForm(body, form);
            }
            if (path.startsWith("/api/")) {
                JsonObject answer;
                synchronized (plat) {
                    answer = video.handle(path, form);
                }
                if (answer == null) send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                else send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
                return;
            }
            if (path.equals("/telematics/v3/weather")) {
                // the weather service's stand-in: its answer comes from a data file
                send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(weather.toPath()));
                return;
            }
            if (path.startsWith("/app/qrcode/")) {
                // the app distribution service's stand-in: an app's download QR code is a picture from a data file
                send(ex, 200, "image/png", Files.readAllBytes(qrcode.toPath()));
                return;
            }
            String serviceId = path.substring(path.lastIndexOf('/') + 1);
            JsonObject rule = plat.rule(serviceId);
            if (rule != null && "file".equals(PlatApi.str(rule, "action"))) {
                File f = plat.file(rule, form.get("id"));
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                else send(ex, 200, Files.probeContentType(f.toPath()), Files.readAllBytes(f.toPath()));
                return;
            }
            JsonObject answer = plat.handle(serviceId, form, json, ex.getRequestHeaders().getFirst("Authorization"));
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject answer = PlatApi.envelope(false, "服务器异常：" + e, 0, new JsonPrimitive(""));
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
        }
    }

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty()) form.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
