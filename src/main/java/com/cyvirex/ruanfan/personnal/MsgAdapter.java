/*
 * Draws LetterBean rows as message-list entries with an avatar, a name, a time and content. The
 * flag picks where the name and avatar come from: 2 uses sourceName and sourceHead, and any other
 * value uses userName and userHead. The caller's list is held by reference, so callers change that
 * list and then call notifyDataSetChanged.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.LetterBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseAdapter {
    private Context context;
    private List<LetterBean> list = new ArrayList<>();
    public boolean checkAll;
    /**
     * The flag is public and read on every getView, so changing it and then redrawing switches
     * which fields every row shows.
     */
    public int flag;

    public MsgAdapter(Context context, List<LetterBean> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item_msg, null);
            // The fade-in lasts 1000 ms and plays only on newly inflated rows, not on recycled
            // ones.
            YoYo.with(Techniques.FadeIn)
                    .duration(1000)
                    .playOn(convertView);
        }
        SimpleDraweeView sdv_header = ViewHolder.get(convertView, R.id.sdv_header);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
        if (flag == 2) {//通知
            sdv_header.setImageURI(Uri.parse(list.get(position).sourceHead));
            tv_name.setText(list.get(position).sourceName);
        } else {//消息
            sdv_header.setImageURI(Uri.parse(list.get(position).userHead));
            tv_name.setText(list.get(position).userName);
        }
        // Time and content come from the same bean fields whatever the flag.
        tv_time.setText(list.get(position).createTime);
        tv_content.setText(list.get(position).content);

        return convertView;


    }
}
