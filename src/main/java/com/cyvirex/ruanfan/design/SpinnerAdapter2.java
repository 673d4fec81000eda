package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.Spinner;

import java.util.List;

/**
 * 预约时的风格选项
 */
public class SpinnerAdapter2 extends BaseAdapter {

    private final Context context;
    private final List<Spinner> list;

    public SpinnerAdapter2(Context context, java.util.ArrayList<Spinner> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Spinner getItem(int position) {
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
        Spinner item = list.get(position);
        tv.setText(item.name);
        tv.setSelected(item.isSelect);
        tv.setTextColor(context.getResources().getColor(item.isSelect ? R.color.theme : R.color.text_black));
        return convertView;
    }
}
