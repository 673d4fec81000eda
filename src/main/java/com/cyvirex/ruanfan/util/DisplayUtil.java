/*
 * Small helpers over the context's display metrics and services: dp-to-pixel conversion, screen
 * size in pixels, resizing a view's layout params and copying plain text to the clipboard.
 */
package com.cyvirex.ruanfan.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 15dp at density 1.5
        // gives 22.5 + 0.5 = 23 instead of truncating to 22.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 在原有的LayoutParams上改宽高，没有时才新建
     */
    public static void setLayoutParams(View view, int width, int height) {
        // Editing the existing params in place keeps their subclass type and fields such as
        // margins; plain params are created only for a view that has none yet.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
