/*
 * Shows area and style options with SpinnerAdapter's behavior unchanged, highlighting each item
 * whose isSelect is set.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;

import com.cyvirex.ruanfan.bean.Spinner;

import java.util.List;

/**
 * 区域、风格的选项，选中的一项高亮
 */
public class AreaTypeAdapter extends SpinnerAdapter {

    public AreaTypeAdapter(Context context, List<Spinner> list) {
        super(context, list);
    }
}
