/*
 * Stand-in for the Plat.Api backend (the customs platform's HTTP JSON API), which is not served.
 * One generic in-memory record store: tables seeded from stubs/data/<table>.json (arrays of rows),
 * and stubs/data/rules/*.json (one file an area) mapping each service id to its table and action
 * (search, save, delete, action, login, file). Answers the envelope {IsSuccess, Message, TotalCount, Result}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class PlatApi {
    static final String NOT_LOGGED_IN = "用户未登录或登录已失效，请登录！";

    private final File dir;
    private final JsonObject rules;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    private final Map<String, Long> issued = new LinkedHashMap<>();
    /** How long a token lasts, as a real backend's session timeout; -Dstubserver.tokenSeconds sets it. */
    private final long tokenMillis = Long.getLong("stubserver.tokenSeconds", 1800L) * 1000;

    PlatApi(File dir) throws Exception {
        this.dir = dir;
        rules = new JsonObject();
        File[] ruleFiles = new File(dir, "rules").listFiles();
        if (ruleFiles != null) {
            Arrays.sort(ruleFiles);
            for (File f : ruleFiles) {
                for (Map.Entry<String, JsonElement> e : read(f).getAsJsonObject().entrySet()) rules.add(e.getKey(), e.getValue());
            }
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                if (name.endsWith(".json")) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonElement e : read(f).getAsJsonArray()) rows.add(e.getAsJsonObject());
                    tables.put(name.substring(0, name.length() - 5), rows);
                }
            }
        }
    }

    private static JsonElement read(File f) throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
    }

    JsonObject rule(String serviceId) {
        return rules.has(serviceId) ? rules.getAsJsonObject(serviceId) : null;
    }

    /** The file a "file" rule serves: <data>/<dir>/<id>, or null. */
    File file(JsonObject rule, String id) {
        if (id == null || id.isEmpty() || id.contains("/") || id.contains("..")) return null;
        File f = new File(new File(dir, str(rule, "dir")), id);
        return f.isFile() ? f : null;
    }

    /**
     * Answers one call. form holds the posted fields (JsonData, NeedPage, PageSize, PageIndex,
     * SortExpression, Keywords); body is the JSON body of a JSON post (login), or null.
     */
    synchronized JsonObject handle(String serviceId, Map<String, String> form, JsonObject body, String authorization) {
        JsonObject rule = rule(serviceId);
        JsonObject q = body != null ? body : parseLenient(form.get("JsonData"));
        String action = rule == null ? "" : str(rule, "action");
        if ("login".equals(action)) return login(rule, q);
        JsonObject user = null;
        // as the backend does, a call is authenticated before it is routed
        if (rule == null || !rule.has("auth") || rule.get("auth").getAsBoolean()) {
            String token = authorization == null ? "" : authorization.replaceFirst("^\\s*BasicAuth\\s*", "").trim();
            Long at = issued.get(token);
            if (at != null && System.currentTimeMillis() - at > tokenMillis) {
                sessions.remove(token);
                issued.remove(token);
            }
            user = sessions.get(token);
            if (user == null) return envelope(false, NOT_LOGGED_IN, 0, new JsonPrimitive(""));
        }
        if (rule == null) return envelope(false, "未找到服务：" + serviceId, 0, new JsonPrimitive(""));
        List<JsonObject> table = table(str(rule, "table"));
        if ("search".equals(action)) return search(rule, table, q, form, user);
        if ("save".equals(action)) return save(rule, table, q, user);
        if ("delete".equals(action) || "action".equals(action)) return change(rule, table, q, user, "delete".equals(action));
        return envelope(false, "服务配置错误：" + serviceId, 0, new JsonPrimitive(""));
    }

    List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    // ---- login ----

    private JsonObject login(JsonObject rule, JsonObject q) {
        String loginNo = str(q, "LoginNo"), password = str(q, "Password");
        for (JsonObject row : table(str(rule, "table"))) {
            if (!loginNo.isEmpty() && loginNo.equals(str(row, "LoginNo"))) {
                if (!password.equals(str(row, "Password"))) break;
                String now = now();
                row.addProperty("PRE_LOGIN_DATE", row.has("LOGIN_DATE") ? str(row, "LOGIN_DATE") : now);
                row.addProperty("LOGIN_DATE", now);
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, row);
                issued.put(token, System.currentTimeMillis());
                // CamelCase fields belong to User, UPPER_CASE fields to UserConfig.
                JsonObject u = new JsonObject(), c = new JsonObject();
                for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                    if (e.getKey().equals("Password")) continue;
                    (e.getKey().equals(e.getKey().toUpperCase()) ? c : u).add(e.getKey(), e.getValue());
                }
                u.addProperty("Token", token);
                c.addProperty("USER_ID", str(row, "UserId"));
                String role = str(row, "ROLECODE");
                JsonArray funs = new JsonArray();
                for (JsonObject f : table(str(rule, "menus"))) {
                    if (Arrays.asList(str(f, "ROLES").split(",")).contains(role)) {
                        JsonObject copy = f.deepCopy();
                        copy.remove("ROLES");
                        funs.add(copy);
                    }
                }
                JsonObject bean = new JsonObject();
                bean.add("User", u);
                bean.add("UserConfig", c);
                bean.add("UserFunTop1", new JsonArray());
                bean.add("UserFunAll", funs);
                return envelope(true, "登录成功", 1, bean);
            }
        }
        return envelope(false, "用户名或密码错误！", 0, new JsonPrimitive(""));
    }

    // ---- search ----

    private JsonObject search(JsonObject rule, List<JsonObject> table, JsonObject q, Map<String, String> form, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        List<String[]> terms = terms(str(q, "__QUERY"));
        Set<String> cols = new HashSet<>();
        for (JsonObject row : table) cols.addAll(row.keySet());
        for (JsonObject row : table) {
            if (matches(rule, row, q, terms, form, user, cols)) rows.add(row);
        }
        if (rule.has("group")) rows = group(rule.getAsJsonObject("group"), rows, q);
        String sort = form.containsKey("SortExpression") && !form.get("SortExpression").trim().isEmpty()
                ? form.get("SortExpression") : str(q, "sort");
        if (sort.isEmpty()) sort = str(rule, "sort");
        sort(rows, sort);
        int total = rows.size();
        if ("true".equalsIgnoreCase(form.get("NeedPage"))) {
            int size = Math.max(1, toInt(form.get("PageSize"), 10));
            int index = Math.max(1, toInt(form.get("PageIndex"), 1));
            int from = Math.min(total, (index - 1) * size);
            rows = rows.subList(from, Math.min(total, from + size));
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) out.add(r.deepCopy());
        JsonElement result = out;
        if ("first".equals(str(rule, "result"))) result = out.size() > 0 ? out.get(0) : new JsonPrimitive("");
        return envelope(true, msg(rule, "查询成功"), total, result);
    }

    /** Parses "KEY@A.COLUMN|type|where,..." into {key, column, type, where, date}. */
    private static List<String[]> terms(String query) {
        List<String[]> out = new ArrayList<>();
        for (String t : query.split(",")) {
            if (t.trim().isEmpty()) continue;
            String[] p = t.trim().split("\\|", -1);
            String[] kc = p[0].split("@", 2);
            String col = kc.length > 1 ? kc[1] : kc[0];
            boolean date = col.toUpperCase().startsWith("TRUNC(");
            if (date) col = col.substring(6, col.endsWith(")") ? col.length() - 1 : col.length());
            col = col.substring(col.lastIndexOf('.') + 1);
            String type = p.length > 1 ? p[1] : "";
            if (type.toLowerCase().startsWith("d")) date = true;
            out.add(new String[]{kc[0].trim(), col.trim(), type, p.length > 2 ? p[2].trim() : "", date ? "1" : ""});
        }
        return out;
    }

    private boolean matches(JsonObject rule, JsonObject row, JsonObject q, List<String[]> terms,
                            Map<String, String> form, JsonObject user, Set<String> cols) {
        for (String[] t : terms) {
            String v = str(q, t[0]);
            String col = cols.contains(t[1]) ? t[1] : t[0].replaceFirst("_(START|END)$", "");
            if (v.isEmpty() || !cols.contains(col)) continue; // empty value or a column the table lacks: no filter
            String r = str(row, col);
            boolean date = !t[4].isEmpty();
            String where = t[3].toLowerCase();
            if (where.equals("like")) {
                if (!r.toLowerCase().contains(v.toLowerCase())) return false;
            } else if (where.equals("m")) {
                if (!Arrays.asList(v.split("\\s*,\\s*")).contains(r)) return false;
            } else if (where.equals("start") || where.equals("end")) {
                if (r.isEmpty()) return false;
                int c = dateKey(r, date || v.length() <= 10).compareTo(dateKey(v, date || v.length() <= 10));
                if (where.equals("start") ? c < 0 : c > 0) return false;
            } else if (date ? !dateKey(r, true).equals(dateKey(v, true)) : !r.equals(v)) {
                return false;
            }
        }
        // Extra keys the rule names: "eq" (equality) and "mix" (free text over several columns).
        if (rule.has("eq")) {
            for (JsonElement k : rule.getAsJsonArray("eq")) {
                String v = str(q, k.getAsString());
                if (!v.isEmpty() && !v.equals(str(row, k.getAsString()))) return false;
            }
        }
        if (rule.has("mix")) {
            for (Map.Entry<String, JsonElement> m : rule.getAsJsonObject("mix").entrySet()) {
                String v = q.has(m.getKey()) ? str(q, m.getKey()) : form.containsKey(m.getKey()) ? form.get(m.getKey()).trim() : "";
                if (v.isEmpty()) continue;
                boolean any = false;
                for (JsonElement c : m.getValue().getAsJsonArray()) any |= str(row, c.getAsString()).toLowerCase().contains(v.toLowerCase());
                if (!any) return false;
            }
        }
        // Conditions picked by a value sent, e.g. {"IS_LAW_PERSON": {"1": {"MAIN_CODE|SEC_CODE": "$user.LoginNo"}}}:
        // for IS_LAW_PERSON 1, one of the columns (split by "|") must hold the caller's login.
        if (rule.has("by")) {
            for (Map.Entry<String, JsonElement> b : rule.getAsJsonObject("by").entrySet()) {
                JsonObject cases = b.getValue().getAsJsonObject();
                String v = str(q, b.getKey());
                if (!cases.has(v)) continue;
                for (Map.Entry<String, JsonElement> w : cases.getAsJsonObject(v).entrySet()) {
                    String want = resolve(w.getValue().getAsString(), user);
                    boolean any = false;
                    for (String c : w.getKey().split("\\|")) any |= want.equals(str(row, c));
                    if (!any) return false;
                }
            }
        }
        // Fixed conditions, e.g. {"OWNER": "$user.CompanyCode"} to show a user only their rows.
        return mine(rule, row, user);
    }

    /** Whether the row is one the rule lets this caller see and act on: its "where" and its "scope". */
    private static boolean mine(JsonObject rule, JsonObject row, JsonObject user) {
        return fits(row, rule.getAsJsonObject("where"), user) && inScope(rule, row, user);
    }

    /** Whether each column named holds one of its comma-separated values (after $user.X), e.g. a "where" rule. */
    private static boolean fits(JsonObject row, JsonObject conditions, JsonObject user) {
        if (conditions == null) return true;
        for (Map.Entry<String, JsonElement> w : conditions.entrySet()) {
            List<String> allowed = Arrays.asList(resolve(w.getValue().getAsString(), user).split(","));
            if (!allowed.contains(str(row, w.getKey()))) return false;
        }
        return true;
    }

    /**
     * The rule's "scope": [{"user": {...}, "where": {...}}]: for a caller whose fields hold the "user" values,
     * only rows holding the "where" values, e.g. an enterprise user sees and acts on its own company's rows only.
     */
    private static boolean inScope(JsonObject rule, JsonObject row, JsonObject user) {
        if (rule.has("scope")) {
            for (JsonElement s : rule.getAsJsonArray("scope")) {
                JsonObject sc = s.getAsJsonObject();
                if (fits(user, sc.getAsJsonObject("user"), user) && !fits(row, sc.getAsJsonObject("where"), user)) return false;
            }
        }
        return true;
    }

    /**
     * "group": {"by": COLUMN, "count": {FIELD: {COLUMN: "values"}, ...}}: each found row gets, as FIELD,
     * the number of found rows with its COLUMN value that fit the condition; unless the query names a
     * COLUMN value, one row (the first) answers for each value, e.g. a message with its read and unread marks.
     */
    private static List<JsonObject> group(JsonObject g, List<JsonObject> rows, JsonObject q) {
        String by = str(g, "by");
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject r : rows) groups.computeIfAbsent(str(r, by), k -> new ArrayList<>()).add(r);
        List<JsonObject> out = new ArrayList<>();
        for (List<JsonObject> members : groups.values()) {
            for (JsonObject r : members) {
                JsonObject c = r.deepCopy();
                for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("count").entrySet()) {
                    int n = 0;
                    for (JsonObject m : members) if (fits(m, e.getValue().getAsJsonObject(), null)) n++;
                    c.addProperty(e.getKey(), n);
                }
                out.add(c);
                if (str(q, by).isEmpty()) break;
            }
        }
        return out;
    }

    private static String dateKey(String v, boolean dayOnly) {
        String d = v.replace('/', '-').replace('T', ' ');
        return dayOnly && d.length() > 10 ? d.substring(0, 10) : d;
    }

    private static void sort(List<JsonObject> rows, String expr) {
        Comparator<JsonObject> cmp = null;
        for (String part : expr.split(",")) {
            String[] p = part.trim().split("\\s+");
            if (p[0].isEmpty()) continue;
            final String col = p[0].substring(p[0].lastIndexOf('.') + 1);
            final boolean desc = p.length > 1 && p[1].equalsIgnoreCase("DESC");
            Comparator<JsonObject> c = new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    String x = str(a, col), y = str(b, col);
                    int r;
                    try {
                        r = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                    } catch (NumberFormatException e) {
                        r = x.compareTo(y);
                    }
                    return desc ? -r : r;
                }
            };
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) Collections.sort(rows, cmp);
    }

    // ---- save / delete / action ----

    private JsonObject save(JsonObject rule, List<JsonObject> table, JsonObject q, JsonObject user) {
        String key = keyName(rule);
        // "newRow": the key sent names another record (e.g. the offer applied for), so a save always inserts
        String id = rule.has("newRow") ? "" : str(q, key);
        JsonObject row = id.isEmpty() ? null : find(table, key, id);
        if (row != null && !fits(row, rule.getAsJsonObject("where"), user)) return envelope(false, "记录不存在！", 0, new JsonPrimitive(""));
        if (row == null) {
            row = new JsonObject();
            row.addProperty(key, id.isEmpty() ? newKey(table, key) : id);
            set(row, rule, "insert", user, q, row);
            table.add(row);
        }
        copyFields(taken(rule, q, key), row, key);
        join(rule, row);
        set(row, rule, "set", user, q, row);
        names(row, rule);
        log(rule, q, row, user);
        return envelope(true, msg(rule, "保存成功"), 1, row.deepCopy());
    }

    /** "join": {"table", "key", "on", "fields"}: copies the fields of the table's row whose key is this row's "on" column. */
    private void join(JsonObject rule, JsonObject row) {
        if (!rule.has("join")) return;
        JsonObject j = rule.getAsJsonObject("join");
        JsonObject from = find(table(str(j, "table")), str(j, "key"), str(row, str(j, "on")));
        if (from == null) return;
        for (JsonElement f : j.getAsJsonArray("fields")) {
            if (from.has(f.getAsString())) row.add(f.getAsString(), from.get(f.getAsString()).deepCopy());
        }
    }

    /** Deletes, or updates with the fields sent plus the rule's "set", every row whose key is listed. */
    private JsonObject change(JsonObject rule, List<JsonObject> table, JsonObject q, JsonObject user, boolean delete) {
        JsonObject sent = q;
        String key = keyName(rule);
        q = taken(rule, sent, key);
        Set<String> ids = new HashSet<>(Arrays.asList(str(q, key).split("\\s*,\\s*")));
        ids.remove("");
        List<JsonObject> hit = new ArrayList<>();
        // only the caller's rows when the rule has a "where" or "scope"; "noneOk": none of them hit still succeeds, as an SQL UPDATE
        for (JsonObject r : table) if (ids.contains(str(r, key)) && mine(rule, r, user)) hit.add(r);
        boolean noneOk = !ids.isEmpty() && rule.has("noneOk") && rule.get("noneOk").getAsBoolean();
        if (hit.isEmpty() && !noneOk) return envelope(false, "记录不存在！", 0, new JsonPrimitive(""));
        if (rule.has("when")) {
            for (JsonObject r : hit) {
                for (Map.Entry<String, JsonElement> w : rule.getAsJsonObject("when").entrySet()) {
                    if (!Arrays.asList(w.getValue().getAsString().split(",")).contains(str(r, w.getKey()))) {
                        return envelope(false, "当前状态不能执行此操作！", 0, new JsonPrimitive(""));
                    }
                }
            }
        }
        if (rule.has("check")) {
            // "check": {"COLUMN": "SENT"}: each row's column must equal a field sent (e.g. the old password)
            for (JsonObject r : hit) {
                for (Map.Entry<String, JsonElement> c : rule.getAsJsonObject("check").entrySet()) {
                    if (!str(r, c.getKey()).equals(str(sent, c.getValue().getAsString()))) {
                        return envelope(false, rule.has("refuse") ? str(rule, "refuse") : "校验失败！", 0, new JsonPrimitive(""));
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : hit) {
            if (delete) {
                table.remove(r);
            } else {
                copyFields(q, r, key);
                set(r, rule, "set", user, q, r);
                cases(r, rule, q, user);
                names(r, rule);
            }
            log(rule, q, r, user);
            out.add(r.deepCopy());
        }
        return envelope(true, msg(rule, delete ? "删除成功" : "操作成功"), hit.size(), out);
    }

    /**
     * The sent fields a save or action takes, by the rule's "fields": a list of names (with the key), or
     * {"COLUMN": "SENT"} to take each under the table's column name; all of them without it.
     */
    private static JsonObject taken(JsonObject rule, JsonObject sent, String key) {
        if (!rule.has("fields")) return sent;
        JsonObject q = new JsonObject();
        if (rule.get("fields").isJsonArray()) {
            for (JsonElement f : rule.getAsJsonArray("fields")) {
                if (sent.has(f.getAsString())) q.add(f.getAsString(), sent.get(f.getAsString()));
            }
            if (sent.has(key)) q.add(key, sent.get(key));
        } else {
            for (Map.Entry<String, JsonElement> f : rule.getAsJsonObject("fields").entrySet()) {
                q.addProperty(f.getKey(), str(sent, f.getValue().getAsString()));
            }
        }
        return q;
    }

    private static void copyFields(JsonObject from, JsonObject to, String key) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getKey().equals(key) && !e.getKey().equals("__QUERY")) to.add(e.getKey(), e.getValue());
        }
    }

    /** Writes the rule's fields named name into target; "$q.Field" is a field of the call, "$row.Field" one of row. */
    private void set(JsonObject target, JsonObject rule, String name, JsonObject user, JsonObject q, JsonObject row) {
        if (!rule.has(name)) return;
        for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject(name).entrySet()) {
            String v = e.getValue().getAsString();
            // "$key" inside a value is the row's key, e.g. "XXJH$key" for a job number
            target.addProperty(e.getKey(), v.startsWith("$q.") ? str(q, v.substring(3))
                    : v.startsWith("$row.") ? str(row, v.substring(5)) : resolve(v, user).replace("$key", str(target, keyName(rule))));
        }
    }

    /**
     * The rule's "log": {"table", "row": {...}} adds one row to that table for each record saved or acted on,
     * e.g. an operation history entry: who ($user.UserName), when ($now), what, comment ($q.APPROVE_COMMENT).
     */
    private void log(JsonObject rule, JsonObject q, JsonObject row, JsonObject user) {
        if (!rule.has("log")) return;
        JsonObject log = rule.getAsJsonObject("log");
        List<JsonObject> t = table(str(log, "table"));
        JsonObject entry = new JsonObject();
        entry.addProperty(keyName(log), newKey(t, keyName(log)));
        set(entry, log, "row", user, q, row);
        t.add(entry);
    }

    /**
     * "cases": [{"if": {"FIELD": "v1,v2"}, "set": {...}}, ...]: the first case whose fields the request
     * holds (an empty value matching a field not sent) adds its own "set", e.g. one service whose FLAG
     * says which step it records.
     */
    private void cases(JsonObject row, JsonObject rule, JsonObject q, JsonObject user) {
        if (!rule.has("cases")) return;
        for (JsonElement e : rule.getAsJsonArray("cases")) {
            JsonObject c = e.getAsJsonObject();
            boolean all = true;
            for (Map.Entry<String, JsonElement> w : c.getAsJsonObject("if").entrySet()) {
                all &= Arrays.asList(w.getValue().getAsString().split(",", -1)).contains(str(q, w.getKey()));
            }
            if (all) {
                set(row, c, "set", user, q, row);
                return;
            }
        }
    }

    /** The rule's "names", e.g. {"STATUS_NAME": ["STATUS", {"0": "暂存", ...}]}: a name column kept to its code column. */
    private static void names(JsonObject row, JsonObject rule) {
        if (!rule.has("names")) return;
        for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("names").entrySet()) {
            JsonArray a = e.getValue().getAsJsonArray();
            JsonObject map = a.get(1).getAsJsonObject();
            String code = str(row, a.get(0).getAsString());
            if (map.has(code)) row.add(e.getKey(), map.get(code));
        }
    }

    private static String keyName(JsonObject rule) {
        return rule.has("key") ? str(rule, "key") : "AUTO_ID";
    }

    private static JsonObject find(List<JsonObject> table, String key, String id) {
        for (JsonObject r : table) if (id.equals(str(r, key))) return r;
        return null;
    }

    /** Next number when all keys are numbers, otherwise a 32-hex id. */
    private static String newKey(List<JsonObject> table, String key) {
        long max = 0;
        for (JsonObject r : table) {
            try {
                max = Math.max(max, Long.parseLong(str(r, key)));
            } catch (NumberFormatException e) {
                return UUID.randomUUID().toString().replace("-", "");
            }
        }
        return String.valueOf(max + 1);
    }

    /** "$now", "$today", "$user.Field" (the caller's user record); other text as is. */
    private static String resolve(String v, JsonObject user) {
        if (v.equals("$now")) return now();
        if (v.equals("$today")) return now().substring(0, 10);
        if (v.startsWith("$user.")) return user == null ? "" : str(user, v.substring(6));
        return v;
    }

    // ---- helpers ----

    static JsonObject envelope(boolean ok, String message, int total, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", ok);
        o.addProperty("Message", message);
        o.addProperty("TotalCount", String.valueOf(total));
        o.add("Result", result);
        return o;
    }

    private static String msg(JsonObject rule, String dflt) {
        return rule.has("message") ? str(rule, "message") : dflt;
    }

    /** JsonData as sent: may be empty, or (from some builders) not strictly valid JSON. */
    static JsonObject parseLenient(String s) {
        if (s == null || s.trim().isEmpty()) return new JsonObject();
        try {
            JsonReader r = new JsonReader(new StringReader(s));
            r.setLenient(true);
            JsonElement e = new JsonParser().parse(r);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
