/*
 * Builds Retrofit services whose responses Gson parses into APIResponse typed with a chosen list
 * item class. One process-wide instance holds the Gson, which has a Date adapter, and a cache of
 * services, one per endpoint and item class. Both methods are synchronized, so concurrent callers
 * share one instance and one cache.
 */
package com.cyvirex.ruanfan.http;

import com.cyvirex.ruanfan.constant.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

/**
 * 网络请求：每个条目类型一个RestAdapter，返回的data.list解析成该类型
 */
public class APIClient {

    private static APIClient instance;
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializerUtils()).create();
    private final Map<String, APIService> services = new HashMap<String, APIService>();

    public static synchronized APIClient getInstance() {
        if (instance == null) {
            instance = new APIClient();
        }
        return instance;
    }

    /**
     * @param itemClass data.list里条目的类型，为null时按原始的APIResponse解析
     */
    public synchronized APIService getAPIService(Class<?> itemClass) {
        // The key combines endpoint and class name, e.g.
        // "<BASE_URL>|com.cyvirex.ruanfan.bean.Magazine". A null class gives "<BASE_URL>|", so
        // each item class gets its own adapter.
        String key = Constant.BASE_URL + "|" + (itemClass == null ? "" : itemClass.getName());
        APIService service = services.get(key);
        if (service == null) {
            final Type type = itemClass == null ? APIResponse.class
                    : TypeToken.getParameterized(APIResponse.class, itemClass).getType();
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(Constant.BASE_URL)
                    .setConverter(new GsonConverter(gson) {
                        @Override
                        public Object fromBody(TypedInput body, Type ignored) throws ConversionException {
                            return super.fromBody(body, type);
                        }
                    })
                    .build();
            service = adapter.create(APIService.class);
            services.put(key, service);
        }
        return service;
    }
}
