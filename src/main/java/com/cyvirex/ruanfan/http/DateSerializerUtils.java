/*
 * Gson serializer that writes a Date as its epoch milliseconds, so one second after the epoch
 * becomes the JSON number 1000.
 */
package com.cyvirex.ruanfan.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * description:时间序列化
 */

public class DateSerializerUtils implements JsonSerializer<Date> {

    public DateSerializerUtils() {
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }
}
