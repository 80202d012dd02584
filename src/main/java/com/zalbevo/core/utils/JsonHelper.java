package com.zalbevo.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON conversion with one shared Gson. Field names are the Java field names, so the beans' snake
 * case fields (platform_id, ...) are the wire names.
 */
public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Null for null or empty input; malformed JSON throws com.google.gson.JsonSyntaxException.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * For a list type given with a TypeToken, e.g. new TypeToken&lt;List&lt;Experts&gt;&gt;(){}.getType();
     * the result is a list of that type.
     */
    public static <T> T parseArray(String json, Type listType) {
        return GSON.fromJson(json, listType);
    }

    /**
     * The value of a top-level key as text, or null when the input is not a JSON object, the key
     * is missing or its value is null.
     */
    public static String parseString(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root == null || !root.isJsonObject()) {
                return null;
            }
            JsonObject obj = root.getAsJsonObject();
            JsonElement value = obj.get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            Loger.e("JsonHelper", "parseString " + key + ": " + e);
            return null;
        }
    }
}
