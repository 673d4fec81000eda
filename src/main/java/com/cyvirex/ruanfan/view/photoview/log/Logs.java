/*
 * Static wrappers over android.util.Log that log under a fixed tag unless a tag is given. A null
 * message is printed as the text "null" through String.valueOf.
 */
package com.cyvirex.ruanfan.view.photoview.log;

import android.util.Log;

/**
 * 日志输出，空消息也可以打印
 */
public class Logs {

    private static final String TAG = "ruanfan";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
