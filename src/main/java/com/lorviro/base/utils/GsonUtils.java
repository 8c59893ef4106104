package com.lorviro.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import unnamed.ListParameterizedType;
import unnamed.MapTypeAdapter;
import unnamed.ValueTypeAdapter;

/**
 * Gson解析 处理json解析的兼容性问题
 */
public abstract class GsonUtils {

    public static Gson gson;

    /**
     * Built on first call only, then reused by every caller, so the adapters below apply
     * everywhere. Assigning gson before the first call skips this configuration.
     */
    public static Gson getGson() {

        if (gson == null) {

            //设置Gson解析器, 处理map
            gson = new GsonBuilder()
                    //禁止转义html标签
                    .disableHtmlEscaping()
                    .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new MapTypeAdapter())
                    //解决字符类型解析int,double 或者整个还是int 或者 double 的情况：
                    .registerTypeAdapter(String.class, new ValueTypeAdapter(3))
                    .registerTypeAdapter(int.class, new ValueTypeAdapter(1))
                    .registerTypeAdapter(Integer.class, new ValueTypeAdapter(1))
                    .registerTypeAdapter(double.class, new ValueTypeAdapter(0))
                    .registerTypeAdapter(Double.class, new ValueTypeAdapter(0))
                    .registerTypeAdapter(long.class, new ValueTypeAdapter(2))
                    .registerTypeAdapter(Long.class, new ValueTypeAdapter(2))
                    .create();
        }

        return gson;

    }


    /**
     * Gson 解析，结果为null时抛出JsonSyntaxException
     */
    public static <T> T fromJson2(String json, Type typeOfT) {
        T value = getGson().fromJson(json, typeOfT);
        // Gson yields null for null input, an empty string or a JSON null literal; throwing here
        // means callers never receive null.
        if (null==value) {
            throw new JsonSyntaxException("The string '" + json
                            + "' could not be deserialized to " + typeOfT
                            + " object");
        }
        return value;
    }

    /**
     * Gson 解析为List，失败时返回null
     *
     * @param clazz List元素的类型
     */
    public static List fromJsonToList(Class<?> clazz, String json) {
        List listOfPojoObject = null;
        // Any failure, including the null-result exception from fromJson2 or malformed JSON, makes
        // this return null instead of propagating.
        try {
            ListParameterizedType listType = new ListParameterizedType();
            listType.elementClass = clazz;
            listOfPojoObject = fromJson2(json, listType);
        } catch (Exception e) {
            return null;
        }
        return listOfPojoObject;
    }

    /**
     * Gson 序列化
     */
    public static String toJson2(Object object) {
        return getGson().toJson(object);
    }

    /**
     * 转换为Map
     */
    public static Map fromJsonToMap(String jsonStr) {
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // Returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
        return getGson().fromJson(jsonStr, type);
    }



    /** Same as toJson2; the name the app's callers use. */
    public static String toJson(Object object) {
        return toJson2(object);
    }

    /** Parses json into clazz; null for null or empty input. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    /** Parses json into typeOfT; null for null or empty input. */
    public static <T> T fromJsonWithType(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }

    /** Same as fromJsonToList, typed: a list of clazz, or null when json does not parse. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonList(Class<T> clazz, String json) {
        return (List<T>) fromJsonToList(clazz, json);
    }

    /** Same as fromJsonList. */
    public static <T> List<T> parseList(Class<T> clazz, String json) {
        return fromJsonList(clazz, json);
    }

}
