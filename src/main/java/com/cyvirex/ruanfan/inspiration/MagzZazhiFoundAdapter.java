/*
 * Lists the magazines of one year by name in plain text rows. getView casts the root of item_text
 * to TextView, so that layout's root must be a TextView. A null list shows zero rows.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.Magazine;

import java.util.List;

/**
 * 某一年的杂志
 */
public class MagzZazhiFoundAdapter extends BaseAdapter {

    private final Context context;
    private final List<Magazine> list;

    public MagzZazhiFoundAdapter(Context context, List<Magazine> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns Magazine, so callers can read the tapped magazine without a cast.
     */
    @Override
    public Magazine getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        TextView tv = (TextView) convertView;
        Magazine item = list.get(position);
        tv.setText(item.name);
        // Every row is set unselected and drawn in text_black, which also clears whatever state a
        // recycled row carried.
        tv.setSelected(false);
        tv.setTextColor(context.getResources().getColor(false ? R.color.theme : R.color.text_black));
        return convertView;
    }
}
