/*
 * Converts dp to pixels by screen density, rounding to nearest; e.g. 10dp at density 1.5 gives
 * 15.5, truncated to 15.
 */
package com.cyvirex.ruanfan.view.fancycoverflow;

import android.content.Context;

public class ViewUtil {

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
