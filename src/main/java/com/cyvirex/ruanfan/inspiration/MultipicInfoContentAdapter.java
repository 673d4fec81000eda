/*
 * Binds comments into rows that show the author's head image, text and time, with the comment's
 * replies in a nested non-scrolling list. Tapping a row asks the hosting MultipicInfoActivity to
 * show the reply input for that position when the stored login flag is set, and shows the login
 * dialog otherwise. Tapping the head opens the user's own page or another user's page. Row taps
 * work only when the context is a MultipicInfoActivity.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.CommentBean;
import com.cyvirex.ruanfan.design.ReplysAdapter;
import com.cyvirex.ruanfan.personnal.OtherInfoActivity;
import com.cyvirex.ruanfan.personnal.PersonalActivity;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.cyvirex.ruanfan.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MultipicInfoContentAdapter extends BaseAdapter {

    private Context mContext;
    // 数据集合
    private List<CommentBean> list = new ArrayList<>();

    public MultipicInfoContentAdapter(Context context, List<CommentBean> data) {
        mContext = context;
        // Keeps the caller's list by reference, so updates appear after notifyDataSetChanged.
        list = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the CommentBean itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_stylist, null);
        }
        SimpleDraweeView sdv_img = ViewHolder.get(convertView, R.id.sdv_img);
        TextView tv_pl_content = ViewHolder.get(convertView, R.id.tv_pl_content);
        TextView tv_pl_time = ViewHolder.get(convertView, R.id.tv_pl_time);
        NoScrollListView lv_hf = ViewHolder.get(convertView, R.id.lv_hf);

        sdv_img.setImageURI(Uri.parse(list.get(position).userHead));
        tv_pl_content.setText(list.get(position).content);
        tv_pl_time.setText(list.get(position).createTime);
        // The nested reply list gets an adapter only when replysList has entries, and loses the
        // recycled row's otherwise. replysList must be non-null.
        if (list.get(position).replysList.size() > 0) {
            lv_hf.setAdapter(new ReplysAdapter(mContext, list.get(position).replysList));
        } else {
            lv_hf.setAdapter(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, not bind time, so a login made after binding is
                // honoured.
                if (SharedPreferencesUtils.getInstance().getBoolean("isLogin"))
                    ((MultipicInfoActivity) mContext).showReply(position);
                else
                    ((BaseActivity)mContext).showLoginDialog();
            }
        });
        sdv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // userId must be non-null. When it equals the stored userId the user's own page
                // opens, otherwise another user's page; both get the id as an extra.
                if (list.get(position).userId.equals(SharedPreferencesUtils.getInstance().getString("userId")))
                    intent = new Intent(mContext, PersonalActivity.class);
                else
                    intent = new Intent(mContext, OtherInfoActivity.class);
                intent.putExtra("id", list.get(position).userId);
                ((BaseActivity) mContext).startActivity(intent);
            }
        });
        return convertView;
    }
}
