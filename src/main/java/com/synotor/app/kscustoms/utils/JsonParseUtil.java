package com.synotor.app.kscustoms.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers: object to JSON text, and a JSON array text to a list of one bean type.
 */
public class JsonParseUtil {

    private static volatile JsonParseUtil instance;
    private final Gson gson = new Gson();

    private JsonParseUtil() {
    }

    public static JsonParseUtil getInstance() {
        if (instance == null) {
            synchronized (JsonParseUtil.class) {
                if (instance == null) {
                    instance = new JsonParseUtil();
                }
            }
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * An empty or null text gives an empty list; a text that is not an array throws.
     */
    public <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
