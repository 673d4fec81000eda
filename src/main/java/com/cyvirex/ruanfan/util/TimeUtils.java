/*
 * Wraps System.currentTimeMillis so callers can read the current time in milliseconds since the
 * Unix epoch.
 */
package com.cyvirex.ruanfan.util;

import java.text.SimpleDateFormat;

public class TimeUtils {

    public static long getNowTime (){
        return System.currentTimeMillis();
    }

    public static void dataToTimestamp(String time){
        if (time!=null){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    }
}
