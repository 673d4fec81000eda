/*
 * Draws a conversation's messages as ListView rows, each with a time and either the other user's
 * bubble or the logged-in user's bubble. A row belongs to the other user when its userId equals
 * the otherId given at construction. Every other row is drawn as the logged-in user's, with the
 * avatar read from SharedPreferences under headPath. The list is held by reference, so
 * LetterActivity refills it in place and then calls notifyDataSetChanged.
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
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LetterAdapter extends BaseAdapter {
    private Context context;
    private List<LetterBean> list = new ArrayList<>();
    private String otherId, otherHead;

    public LetterAdapter(Context context, List<LetterBean> list, String otherId, String otherHead) {
        this.context = context;
        this.list = list;
        this.otherId = otherId;
        this.otherHead = otherHead;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself, not the bean; nothing in this adapter reads getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item_letter, null);
            // The fade-in runs only on newly inflated rows and lasts 1000 ms; recycled rows appear
            // without it.
            YoYo.with(Techniques.FadeIn)
                    .duration(1000)
                    .playOn(convertView);
        }
        SimpleDraweeView sdv_other = ViewHolder.get(convertView, R.id.sdv_other);
        SimpleDraweeView sdv_me = ViewHolder.get(convertView, R.id.sdv_me);
        TextView tv_other = ViewHolder.get(convertView, R.id.tv_other);
        TextView tv_me = ViewHolder.get(convertView, R.id.tv_me);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);

        tv_time.setText(list.get(position).createTime);
        // A bean with a null userId throws here. If otherId is null, equals is false for every
        // row, so every row is drawn as the logged-in user's.
        if (list.get(position).userId.equals(otherId)) {//对方回复内容
            // Both branches set all four visibilities because a recycled row may have last been
            // drawn by the other branch. INVISIBLE, unlike GONE, keeps the hidden side's space in
            // the layout.
            sdv_other.setVisibility(View.VISIBLE);
            tv_other.setVisibility(View.VISIBLE);
            sdv_me.setVisibility(View.INVISIBLE);
            tv_me.setVisibility(View.INVISIBLE);

            sdv_other.setImageURI(Uri.parse(otherHead));
            tv_other.setText(list.get(position).content);
        } else {//登录账号回复内容
            sdv_other.setVisibility(View.INVISIBLE);
            tv_other.setVisibility(View.INVISIBLE);
            sdv_me.setVisibility(View.VISIBLE);
            tv_me.setVisibility(View.VISIBLE);

            sdv_me.setImageURI(Uri.parse(SharedPreferencesUtils.getInstance().getString("headPath")));
            tv_me.setText(list.get(position).content);
        }

        return convertView;
    }
}
