/*
 * Gson deserializer that turns JSON into plain Java maps, lists, strings, booleans and numbers by
 * walking the tree recursively through read. Whole-valued numbers become Long and all others
 * Double, so ids and counts keep integer type in the resulting map.
 */
package com.veldevia.veldevia2c.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map反序列化: 整数值的数字解析为Long, 其它数字解析为Double
 */
public class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<String, Object>> {
    public MapDeserializerDoubleAsIntFix() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The context is not used, so nested values are converted by read rather than by any other
        // registered adapter.
        return (Map<String, Object>) read(json);
    }

    public Object read(JsonElement in) {

        if (in.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            JsonArray arr = in.getAsJsonArray();
            for (JsonElement anArr : arr) {
                list.add(read(anArr));
            }
            return list;

        } else if (in.isJsonObject()) {
            // LinkedTreeMap keeps keys in the order they appear in the JSON object.
            Map<String, Object> map = new LinkedTreeMap<>();
            JsonObject obj = in.getAsJsonObject();
            Iterator<Map.Entry<String, JsonElement>> iter = obj.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, JsonElement> e = iter.next();
                map.put(e.getKey(), read(e.getValue()));
            }
            return map;

        } else if (in.isJsonPrimitive()) {
            JsonPrimitive prim = in.getAsJsonPrimitive();
            if (prim.isBoolean()) {
                return prim.getAsBoolean();
            } else if (prim.isString()) {
                return prim.getAsString();
            } else if (prim.isNumber()) {
                Number num = prim.getAsNumber();
                // this solution will transform 3.0 float to long values
                if (num.doubleValue() == num.longValue())
                    return num.longValue();
                else {
                    // 2.5 has longValue 2, which differs from 2.5, so it stays a Double.
                    return num.doubleValue();
                }
            }
        } else {
            // A JSON null becomes a Java null entry in its list or map.
            return null;
        }
        // Fallback only, since a JsonPrimitive holds a boolean, a string or a number.
        return null;
    }
}
