/*
 * Single shared Gson wrapper. getInstance returns the instance held by JsonUtilHolder, and
 * fromJson and toJson rethrow Gson's JsonSyntaxException as the checked JsonException, so callers
 * must handle parse failures.
 */
package com.valrovan.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {
    private Gson gson;

    JsonUtil() {
        gson = new Gson();
    }

    public static JsonUtil getInstance() {
        return JsonUtilHolder.instance;
    }

    public <T> T fromJson(Class<T> clazz, String jsonString) throws JsonException {
        try {
            return gson.fromJson(jsonString, clazz);
        } catch (JsonSyntaxException e) {
            throw new JsonException(e);
        }
    }

    public <T> String toJson(T object) throws JsonException {
        try {
            return gson.toJson(object);
        } catch (JsonSyntaxException e) {
            throw new JsonException(e);
        }
    }
}
