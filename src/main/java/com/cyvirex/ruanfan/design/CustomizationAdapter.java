/*
 * Binds a list of PropertyBean to rows showing the cover image, name and address. The list is held
 * by reference, so the owner changes it and calls notifyDataSetChanged to refresh.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.PropertyBean;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 楼盘列表：封面、名称、地址
 */
public class CustomizationAdapter extends BaseAdapter {

    private final Context context;
    private final List<PropertyBean> list;

    public CustomizationAdapter(Context context, List<PropertyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the live list size, so items the owner adds appear after a refresh.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has none to recycle; ViewHolder.get then finds
        // the children on either kind of row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_property, parent, false);
        }
        PropertyBean bean = list.get(position);
        SimpleDraweeView sdv = ViewHolder.get(convertView, R.id.sdv);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView tvAddress = ViewHolder.get(convertView, R.id.tv_address);
        // cover must not be null, since Uri.parse throws on null.
        sdv.setImageURI(Uri.parse(bean.cover));
        tvName.setText(bean.name);
        tvAddress.setText(bean.address);
        return convertView;
    }
}
