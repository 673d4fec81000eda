/*
 * Shows magazine years as plain text rows, reusing SearchAdapter without change.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;

import java.util.List;

/**
 * 杂志的年份
 */
public class MagzFoundYearsAdapter extends SearchAdapter {

    public MagzFoundYearsAdapter(Context context, List<String> years) {
        super(context, years);
    }
}
