/*
 * Stand-in for the video-box API (com.elvenex.videoboxserver's /api/... server), which is not
 * served. Accounts are the users of the Plat.Api stand-in (stubs/data/users.json); the video uid
 * is the account. Answers {msgCode, result, data}, data being Base64 of UTF-8 JSON (the
 * SecurityUtil encoding); login answers the ZooKeeper and media-server addresses on this machine.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class VideoBoxApi {
    static final int SUCCESS = 200, FAIL = 100, TOKEN_DISABLED = 300;

    private final List<JsonObject> users;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    String zookeeper = "127.0.0.1:2181";
    String media = "127.0.0.1:1935";

    VideoBoxApi(List<JsonObject> users) {
        this.users = users;
    }

    /** path: the request path; form: the url-decoded form fields. Callers hold the store's lock. */
    JsonObject handle(String path, Map<String, String> form) {
        if (path.equals("/api/checkin/login")) {
            JsonObject q = PlatApi.parseLenient(decode(form.get("data")));
            JsonObject u = user(PlatApi.str(q, "account"));
            if (u == null || !PlatApi.str(u, "Password").equals(PlatApi.str(q, "password"))) {
                return answer(FAIL, "账号或密码错误", null);
            }
            JsonObject d = person(u);
            d.addProperty("token", newToken(u));
            d.addProperty("zookeeperIp", host(zookeeper));
            d.addProperty("zookeeperPort", port(zookeeper));
            d.addProperty("srsIp", host(media));
            d.addProperty("srsPort", port(media));
            d.addProperty("dkey", PlatApi.str(u, "UserId"));
            d.addProperty("department", PlatApi.str(u, "CompanyName"));
            d.addProperty("phone", PlatApi.str(u, "Mobile"));
            d.addProperty("passport", "");
            d.addProperty("icon", "");
            d.addProperty("iconFeature", "");
            return answer(SUCCESS, "ok", d);
        }
        if (path.equals("/api/checkin/updateToken")) {
            JsonObject u = sessions.remove(form.get("token") == null ? "" : form.get("token"));
            if (u == null) return answer(TOKEN_DISABLED, "token invalid", null);
            JsonObject d = new JsonObject();
            d.addProperty("token", newToken(u));
            return answer(SUCCESS, "ok", d);
        }
        if (path.equals("/api/loadExpertList")) {
            JsonArray list = new JsonArray();
            for (JsonObject u : users) list.add(person(u));
            return answer(SUCCESS, "ok", list);
        }
        if (path.startsWith("/api/getSimpleAdInfoByUid/")) {
            JsonObject u = user(path.substring("/api/getSimpleAdInfoByUid/".length()));
            return u == null ? answer(FAIL, "no such uid", null) : answer(SUCCESS, "ok", person(u));
        }
        return null;
    }

    private JsonObject user(String account) {
        for (JsonObject u : users) if (!account.isEmpty() && account.equals(PlatApi.str(u, "LoginNo"))) return u;
        return null;
    }

    private static JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", PlatApi.str(u, "LoginNo"));
        p.addProperty("name", PlatApi.str(u, "UserName"));
        return p;
    }

    private String newToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        sessions.put(t, u);
        return t;
    }

    private static String host(String hostPort) {
        return hostPort.substring(0, hostPort.lastIndexOf(':'));
    }

    private static String port(String hostPort) {
        return hostPort.substring(hostPort.lastIndexOf(':') + 1);
    }

    private static String decode(String s) {
        if (s == null || s.trim().isEmpty()) return "";
        try {
            return new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static JsonObject answer(int code, String result, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("msgCode", code);
        o.addProperty("result", result);
        o.addProperty("data", data == null ? "" : Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
        return o;
    }
}
