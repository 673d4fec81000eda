/*
 * Lists comments, each showing the author's avatar, text and time, with its replies nested in a
 * NoScrollListView driven by ReplysAdapter. Tapping a row calls showReply on StylistActivity with
 * that row's position when the user is logged in, and shows the login dialog when not. The row
 * click casts the context to StylistActivity, so this adapter must be created by that activity.
 * Tapping the avatar opens either the user's own page or another user's page.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.CommentBean;
import com.cyvirex.ruanfan.personnal.OtherInfoActivity;
import com.cyvirex.ruanfan.personnal.PersonalActivity;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.cyvirex.ruanfan.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class StylistAdapter extends BaseAdapter{

    /**
     * The initializer is replaced by the caller's list in the constructor.
     */
    private List<CommentBean> list=new ArrayList<>();
    private Context mContext;
    public StylistAdapter(Context context,List<CommentBean> list){
        mContext=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters here, getItem returns the comment bean itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if(view==null){
            view=View.inflate(mContext,R.layout.item_stylist,null);
        }
        SimpleDraweeView sdv_img=ViewHolder.get(view,R.id.sdv_img);
        TextView tv_pl_content=ViewHolder.get(view,R.id.tv_pl_content);
        TextView tv_pl_time=ViewHolder.get(view,R.id.tv_pl_time);
        // The reply list is a NoScrollListView, so it sits inside this row rather than scrolling
        // on its own.
        NoScrollListView lv_hf=ViewHolder.get(view,R.id.lv_hf);
        sdv_img.setImageURI(Uri.parse(list.get(position).userHead));
        tv_pl_content.setText(list.get(position).content);
        tv_pl_time.setText(list.get(position).createTime);
        // A fresh ReplysAdapter is built on every bind, so a reused row always shows the current
        // comment's replies.
        if(list.get(position).replysList.size()>0){
            lv_hf.setAdapter(new ReplysAdapter(mContext,list.get(position).replysList));
        }else{
            // recycled rows must not keep the replies of a previous comment
            lv_hf.setAdapter(null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "isLogin" preference decides the path: showReply receives this row's
                // position, so the activity can tell which comment is being answered.
                if(SharedPreferencesUtils.getInstance().getBoolean("isLogin")){
                    ((StylistActivity)mContext).showReply(position);
                }else{
                    ((BaseActivity)mContext).showLoginDialog();
                }

            }
        });
        // The comment's userId is compared with the stored userId: a match opens PersonalActivity,
        // anything else opens OtherInfoActivity, and that userId is passed as "id".
        sdv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)mContext).startActivity(new Intent(mContext,list.get(position).userId.equals(SharedPreferencesUtils.getInstance().getString("userId"))?PersonalActivity.class:OtherInfoActivity.class).putExtra("id",list.get(position).userId));
            }
        });
        return view;
    }
}
