/*
 * Lists images one per row, loading each InspirationImageBean path into a SimpleDraweeView. The
 * list is kept by reference and must not be null. Callers fill or clear it and then call
 * notifyDataSetChanged, as MagzInfoActivity does.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.InspirationImageBean;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 套图详情里的图片，每行一张
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<InspirationImageBean> list;

    public ImageAdapter(Context context, List<InspirationImageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        // Rows are inflated only when no recycled view is given. The image URI is set on every
        // call, so a reused row never keeps an older picture.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        }
        SimpleDraweeView sdv = ViewHolder.get(convertView, R.id.sdv);
        sdv.setImageURI(Uri.parse(list.get(position).path));
        return convertView;
    }
}
