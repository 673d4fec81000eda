/*
 * Builds one row per comment, with avatar, text, time and a nested non-scrolling reply list when
 * replies exist. A row tap checks the stored login flag, then calls showReply with the row
 * position on the host activity chosen by flag (1 the work screen, otherwise the diary screen), so
 * the context must be that activity. An avatar tap opens the user's own profile when the comment's
 * userId matches the stored one, else the other user's profile.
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
import com.cyvirex.ruanfan.personnal.DiaryInfoActivity;
import com.cyvirex.ruanfan.personnal.OtherInfoActivity;
import com.cyvirex.ruanfan.personnal.PersonalActivity;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.cyvirex.ruanfan.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ProductionInfoAdapter extends BaseAdapter {

    /**
     * The default list is replaced by the caller's list in the constructor, so the activity's
     * in-place refills show after notifyDataSetChanged.
     */
    private List<CommentBean> list = new ArrayList<CommentBean>();
    private Context mContext;
    private int flag;

    public ProductionInfoAdapter(Context mContext, List<CommentBean> list, int flag) {
        this.mContext = mContext;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the comment at it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and convertView is never reused, so the reply list
        // starts from the layout's own visibility each time.
        View view = View.inflate(mContext, R.layout.item_production_info, null);
        SimpleDraweeView sdv_img = ViewHolder.get(view, R.id.sdv_img);
        TextView tv_pl_content = ViewHolder.get(view, R.id.tv_pl_content);
        TextView tv_pl_time = ViewHolder.get(view, R.id.tv_pl_time);
        NoScrollListView lv_hf = ViewHolder.get(view, R.id.lv_hf);
        sdv_img.setImageURI(Uri.parse(list.get(position).userHead));
        tv_pl_content.setText(list.get(position).content);
        tv_pl_time.setText(list.get(position).createTime);
        if(list.get(position).replysList.size()>0){
            lv_hf.setVisibility(View.VISIBLE);
            lv_hf.setAdapter(new ReplysAdapter(mContext,list.get(position).replysList));
        }
        //点击事件
        view.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(SharedPreferencesUtils.getInstance().getBoolean("isLogin")){
                     // A context of any other activity type makes the matching cast throw when the
                     // row is tapped.
                     if(flag==1){
                         ((ProductionInfoActivity) mContext).showReply(position);
                     }else {
                         ((DiaryInfoActivity)mContext).showReply(position);
                     }
                 }else {
                     ((BaseActivity)mContext).showLoginDialog();
                 }
             }
         });
        // equals is called on the comment's userId, so that field must be non-null for the tap to
        // open a profile.
        sdv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)mContext).startActivity(new Intent(mContext,list.get(position).userId.equals(SharedPreferencesUtils.getInstance().getString("userId"))? PersonalActivity.class:OtherInfoActivity.class).putExtra("id",list.get(position).userId));
            }
        });
        return view;
    }
}
