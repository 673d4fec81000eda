/*
 * Lists system notices with title, creation time and summary, using the message row layout. The
 * list is held by reference and must not be null. Callers update it and call notifyDataSetChanged.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.MessageBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

/**
 * 系统通知：标题、时间、摘要
 */
public class NoticeAdapter extends BaseAdapter {

    private final Context context;
    private final List<MessageBean> list;

    public NoticeAdapter(Context context, List<MessageBean> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_msg, parent, false);
        }
        MessageBean bean = list.get(position);
        // The layout's avatar view is hidden on every bind, so recycled rows stay hidden too.
        ViewHolder.get(convertView, R.id.sdv_header).setVisibility(View.GONE);
        ((TextView) ViewHolder.get(convertView, R.id.tv_name)).setText(bean.title);
        ((TextView) ViewHolder.get(convertView, R.id.tv_time)).setText(bean.createTime);
        ((TextView) ViewHolder.get(convertView, R.id.tv_content)).setText(bean.des != null ? bean.des : bean.description);
        return convertView;
    }
}
