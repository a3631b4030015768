package com.gardetra.club.guangzhu.utils;

import com.google.gson.Gson;

/**
 * JSON 字符串转对象
 */
public class JsonUtil {

    public static <T> T parse(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
