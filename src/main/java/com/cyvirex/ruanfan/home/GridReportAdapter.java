/*
 * Grid of report reasons drawn as TextViews. Each row's click listener writes its index into pos
 * and calls notifyDataSetChanged, so every visible row is rebound and only the row at pos shows
 * the selected state and the theme color.
 */
package com.cyvirex.ruanfan.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;

/**
 * 举报类型：单选，默认选中第一项，getPos返回选中的序号
 */
public class GridReportAdapter extends BaseAdapter {

    private final Context context;
    private final String[] types;
    /**
     * Index into types, 0 until a tap; with an empty types array it points at no row.
     */
    private int pos;

    public GridReportAdapter(Context context, String[] types) {
        this.context = context;
        this.types = types;
    }

    public int getPos() {
        return pos;
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int position) {
        return types[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        TextView tv = (TextView) convertView;
        tv.setText(types[position]);
        tv.setSelected(position == pos);
        tv.setTextColor(context.getResources().getColor(position == pos ? R.color.theme : R.color.text_black));
        // A new listener is set on each bind because a recycled row can move to another position;
        // the final position lets it capture this row's index.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
