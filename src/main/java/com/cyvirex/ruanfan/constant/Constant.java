/*
 * Holds app-wide static values: the API base address, four default image addresses built on it,
 * and the magazine years list. IMAGES is computed once when the class loads, so a later change to
 * BASE_URL does not reach it, and yearsSources is null until filled.
 */
package com.cyvirex.ruanfan.constant;

import java.util.List;

public class Constant {

    /**
     * 服务器地址，默认指向本机；系统属性ruanfan.server可以改它
     */
    public static String BASE_URL = System.getProperty("ruanfan.server", "http://127.0.0.1:8080/ruanfan/api");

    /**
     * 默认图片
     */
    public static String[] IMAGES = new String[]{
            BASE_URL + "/images/default1.png",
            BASE_URL + "/images/default2.png",
            BASE_URL + "/images/default3.png",
            BASE_URL + "/images/default4.png"
    };

    /**
     * 杂志的年份，杂志列表返回后填入
     */
    public static List<String> yearsSources;
}
