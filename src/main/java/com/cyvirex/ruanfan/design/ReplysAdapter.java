/*
 * Binds the replies under one comment to rows showing the replier's avatar, the reply text and its
 * time. A missing or empty field is shown as an empty string. Tapping the avatar opens one of
 * three pages, chosen from the replier's id and source type.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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

import java.util.List;

public class ReplysAdapter extends BaseAdapter {
    private Context context;
    private List<CommentBean.ReplysBean> replyList;

    public ReplysAdapter(Context context, List<CommentBean.ReplysBean> replyList) {
        this.context = context;
        this.replyList = replyList;
    }

    @Override
    public int getCount() {
        return replyList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position, not the reply bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if(view==null){
            view=View.inflate(context, R.layout.item_comment_replys,null);
        }
        SimpleDraweeView sdv_img_hf=ViewHolder.get(view,R.id.sdv_img_hf);
        TextView tv_pl_content=ViewHolder.get(view,R.id.tv_pl_content);
        TextView tv_pl_time=ViewHolder.get(view,R.id.tv_pl_time);
        // TextUtils.isEmpty covers both null and "", so a reply with no head or text is shown with
        // "" instead of null.
        sdv_img_hf.setImageURI(Uri.parse(TextUtils.isEmpty(replyList.get(position).sourceHead)?"":replyList.get(position).sourceHead));
        tv_pl_content.setText(TextUtils.isEmpty(replyList.get(position).content)?"":replyList.get(position).content);
        tv_pl_time.setText(TextUtils.isEmpty(replyList.get(position).createTime)?"":replyList.get(position).createTime);
        // Page choice: the logged-in user's own id opens PersonalActivity; otherwise a
        // replySourceType of "1" opens OtherInfoActivity, and any other type opens
        // StylistActivity. Each page gets replySourceId as "id".
        sdv_img_hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)context).startActivity(new Intent(context,replyList.get(position).replySourceId.equals(SharedPreferencesUtils.getInstance().getString("userId"))?PersonalActivity.class:replyList.get(position).replySourceType.equals("1")?OtherInfoActivity.class:StylistActivity.class).putExtra("id",replyList.get(position).replySourceId));
            }
        });
        return view;
    }
}
