/*
 * Shows strings, such as search history or magazine years, one per plain text row, and serves as
 * the base of MagzFoundYearsAdapter. A null list reports zero rows.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;

import java.util.List;

/**
 * 一列文字：搜索历史、杂志的年份
 */
public class SearchAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;

    public SearchAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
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
        // The inflated root of item_text is itself the TextView.
        TextView tv = (TextView) convertView;
        String item = list.get(position);
        tv.setText(item);
        // Each bind resets selection and sets text_black, so no row is highlighted, whether
        // recycled or not.
        tv.setSelected(false);
        tv.setTextColor(context.getResources().getColor(false ? R.color.theme : R.color.text_black));
        return convertView;
    }
}
