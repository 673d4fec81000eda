/*
 * Shows a toast, and with a null context does nothing instead of throwing.
 */
package com.cyvirex.ruanfan.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * duration为Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }
}
