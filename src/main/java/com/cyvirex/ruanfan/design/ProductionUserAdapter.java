/*
 * Shows a horizontal row of avatars for the users in the given list, capped at five. Tapping an
 * avatar compares that user's id with the logged-in userId stored in shared preferences. A match
 * opens the user's own personal page, and any other id opens the other-user page.
 */
package com.cyvirex.ruanfan.design;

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

public class ProductionUserAdapter extends RecyclerView.Adapter<ProductionUserAdapter.ViewHolder> {

    /**
     * The initializer is replaced by the caller's list in the constructor.
     */
    private List<UserBean> list=new ArrayList<>();
    private Context mContext;
    public ProductionUserAdapter(Context context,List<UserBean> list){
        this.list=list;
        this.mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout params from the parent are not applied
        // at this point.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_zan,null);
        ViewHolder vh= new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.sdv_img.setImageURI(Uri.parse(list.get(position).gamHead));
        // The item at the bound position supplies both the id that is checked and the id passed as
        // "id" to whichever page opens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)mContext).startActivity(new Intent(mContext,list.get(position).gamUserId.equals(SharedPreferencesUtils.getInstance().getString("userId"))?PersonalActivity.class:OtherInfoActivity.class).putExtra("id",list.get(position).gamUserId));
            }
        });
    }

    @Override
    public int getItemCount() {
        // At most five avatars are shown: eight users give 5, and three users give 3.
        return list.size()<=5?list.size():5;
    }

    /**
     * The holder keeps the avatar view, so binding does not have to look it up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView sdv_img;
        public ViewHolder(View v) {
            super(v);
            sdv_img=(SimpleDraweeView)itemView.findViewById(R.id.sdv_img);
        }
    }
}
