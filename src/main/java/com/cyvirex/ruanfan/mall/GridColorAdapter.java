/*
 * Shows a grid of color swatches, one 40dp-tall plain view per color, and marks the cell at index
 * select. Views are created in code rather than inflated, and each bind paints a fresh bordered
 * drawable.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cyvirex.ruanfan.util.DisplayUtil;

import java.util.List;

/**
 * 颜色选择：每格一个色块（颜色为不带#的十六进制），选中的一格加粗边框
 */
public class GridColorAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> colors;
    /**
     * Index of the marked swatch; the default of -1 marks none. Callers set it and then call
     * notifyDataSetChanged.
     */
    public int select = -1;

    public GridColorAdapter(Context context, List<String> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new View(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 40)));
        }
        // A new drawable per bind keeps each cell's fill and stroke separate from the others.
        GradientDrawable swatch = new GradientDrawable();
        // For example, "FF0000" becomes "#FF0000" (red). Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        swatch.setColor(Color.parseColor("#" + colors.get(position)));
        // The selected cell gets a 3dp black border, and every other cell a 1dp light gray one.
        swatch.setStroke(DisplayUtil.dip2px(context, position == select ? 3 : 1), position == select ? Color.BLACK : Color.LTGRAY);
        convertView.setBackgroundDrawable(swatch);
        convertView.setSelected(position == select);
        return convertView;
    }
}
