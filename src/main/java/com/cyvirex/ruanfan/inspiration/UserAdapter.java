/*
 * Binds user avatars into a RecyclerView, showing at most five, and opens a profile on tap. A tap
 * compares the row's user id with the stored "userId" to choose the own-profile screen or the
 * other-user screen, and passes the id either way.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.UserBean;
import com.cyvirex.ruanfan.personnal.OtherInfoActivity;
import com.cyvirex.ruanfan.personnal.PersonalActivity;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    private Context mContext;

    private List<UserBean> list = new ArrayList<>();

    public UserAdapter(Context mContext, List<UserBean> list) {
        this.list = list;
        this.mContext = mContext;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            sdv_img = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_round_image, null);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // gamHead is parsed as an image URI and loaded by the drawee view.
        viewHolder.sdv_img.setImageURI(Uri.parse(list.get(i).gamHead));
        // The listener reads list.get(i) at tap time: a user id equal to the stored userId opens
        // PersonalActivity, any other opens OtherInfoActivity, both with the id in the "id" extra.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mContext).startActivity(new Intent(mContext, list.get(i).gamUserId.equals(SharedPreferencesUtils.getInstance().getString("userId"))? PersonalActivity.class:OtherInfoActivity.class).putExtra("id", list.get(i).gamUserId));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at five: 3 users give 3 rows, 8 users give 5, and entries past index 4 are
        // never bound.
        return list.size() <= 5 ? list.size() : 5;
    }
}
