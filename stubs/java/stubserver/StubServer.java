/*
 * Stand-in for the app's servers, which are not served: the Plat.Api backend (paths
 * /Plat.Api/... and /Eci.ZhKg.Plat.Api/..., see PlatApi) and the video-box API (/api/..., see
 * VideoBoxApi), the weather service (/telematics/v3/weather) and the app distribution service (an app's
 * download QR code /app/qrcode/..., its latest release /apiv2/app/check), on loopback. Every port given serves both: the app uses 8088 (Plat.Api, from
 * assets/service.properties) and 8081 (video box). Data from stubs/data (or -Dstubserver.data).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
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

import javax.imageio.ImageIO;

public final class StubServer {
    private final List<HttpServer> servers = new ArrayList<>();
    private final PlatApi plat;
    private final VideoBoxApi video;

    private StubServer(File dataDir) throws Exception {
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
                send(ex, 200, "application/json; charset=utf-8", weather(form.get("location")).toString().getBytes("UTF-8"));
                return;
            }
            if (path.startsWith("/app/qrcode/")) {
                // the app distribution service: a QR code of the download page of the app asked
                JsonObject app = row("apps", "id", path.substring("/app/qrcode/".length()));
                if (app == null) send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                else send(ex, 200, "image/png", qrCode(PlatApi.str(app, "page")));
                return;
            }
            if (path.equals("/apiv2/app/check")) {
                JsonObject release = release(form.get("package"));
                if (release == null) send(ex, 404, "application/json; charset=utf-8", "{\"code\":1,\"message\":\"app not found\"}".getBytes("UTF-8"));
                else send(ex, 200, "application/json; charset=utf-8", release.toString().getBytes("UTF-8"));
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

    /**
     * The weather service's answer for a location: its stored forecast (table weather), or the
     * service's error answer when none is stored.
     */
    private JsonObject weather(String location) {
        JsonObject answer = new JsonObject();
        JsonObject row = row("weather", "location", location);
        answer.addProperty("error", row == null ? -3 : 0);
        answer.addProperty("status", row == null ? "No result available" : "success");
        answer.addProperty("date", java.time.LocalDate.now().toString());
        if (row != null) {
            JsonObject city = new JsonObject();
            city.addProperty("currentCity", location);
            city.add("weather_data", row.get("weather_data"));
            JsonArray results = new JsonArray();
            results.add(city);
            answer.add("results", results);
        }
        return answer;
    }

    /** The row of a table whose key is value, or null. */
    private JsonObject row(String table, String key, String value) {
        synchronized (plat) {
            for (JsonObject r : plat.table(table)) if (PlatApi.str(r, key).equals(value)) return r;
        }
        return null;
    }

    /**
     * The latest release of the app with this package (table apps, the apps the distribution
     * service hosts): its row, or the one published for the run
     * with -Dstubserver.release=ID:VERSIONCODE:VERSIONNAME (read at each check), at its download page.
     */
    private JsonObject release(String packageName) {
        JsonObject app = row("apps", "package", packageName);
        if (app == null) return null;
        JsonObject data = new JsonObject();
        data.addProperty("versionCode", app.get("versionCode").getAsInt());
        data.addProperty("versionName", PlatApi.str(app, "versionName"));
        String[] published = System.getProperty("stubserver.release", "").split(":");
        if (published.length == 3 && published[0].equals(PlatApi.str(app, "id"))) {
            data.addProperty("versionCode", Integer.parseInt(published[1]));
            data.addProperty("versionName", published[2]);
        }
        data.addProperty("downloadURL", PlatApi.str(app, "page"));
        data.addProperty("releaseNote", PlatApi.str(app, "releaseNote"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }

    /** A PNG of the QR code (zxing) that encodes text, 8 pixels a module. */
    private static byte[] qrCode(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        BufferedImage image = new BufferedImage(m.getWidth() * 8, m.getHeight() * 8, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, m.get(x / 8, y / 8) ? 0xFF000000 : 0xFFFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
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
