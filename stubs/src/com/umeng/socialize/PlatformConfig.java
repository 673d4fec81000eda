// Stand-in for Umeng's share SDK configuration (a sign-in and share service, not rebuilt): keeps the keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    public static final Map<String, String[]> configs = new HashMap<String, String[]>();

    public static void setWeixin(String id, String secret) {
        configs.put("weixin", new String[]{id, secret});
    }

    public static void setSinaWeibo(String key, String secret) {
        configs.put("sina", new String[]{key, secret});
    }

    public static void setQQZone(String id, String key) {
        configs.put("qzone", new String[]{id, key});
    }
}
