/*
 * Binds each work in the activity's shared list to a row showing its cover, title, consultation
 * count, labels, designer avatar and collect, comment and like counts. flag and id are fixed for
 * the whole adapter and shape only the avatar's behaviour. Because the list is the caller's
 * instance, rows added by the activity appear after notifyDataSetChanged.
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
import com.cyvirex.ruanfan.bean.WorkListBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductionListAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * The initializer is overwritten in the constructor by the caller's list, which the adapter
     * reads without copying it.
     */
    private List<WorkListBean> imagelist=new ArrayList<>();
    private String flag,id;
    public ProductionListAdapter(Context context,List<WorkListBean> imagelist,String flag,String id) {
        mContext=context;
        this.flag=flag;
        this.id=id;
        this.imagelist = imagelist;
    }

    @Override
    public int getCount() {
        return imagelist.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position rather than the bean; callers index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is, so every field below is set again on each call.
        if(view==null){
            view=View.inflate(mContext, R.layout.item_zpj,null);
        }
        SimpleDraweeView sdv_img = ViewHolder.get(view, R.id.sdv_img);
        TextView tv_zp_title=ViewHolder.get(view,R.id.tv_zp_title);
        TextView tv_right=ViewHolder.get(view,R.id.tv_right);
        TextView tv_content=ViewHolder.get(view,R.id.tv_content);
        TextView tv_sc=ViewHolder.get(view,R.id.tv_sc);
        TextView tv_pl=ViewHolder.get(view,R.id.tv_pl);
        TextView tv_dz=ViewHolder.get(view,R.id.tv_dz);
        SimpleDraweeView sdv_user = ViewHolder.get(view, R.id.sdv_user);
        // For flag "1" the avatar is disabled, so the click listener set below does not fire.
        if(flag.equals("1")){
            sdv_user.setEnabled(false);
        }
        WorkListBean listBean=imagelist.get(position);
        sdv_img.setImageURI(Uri.parse(listBean.cover));
        tv_zp_title.setText(listBean.name);
        // Builds the consultation text, for example a reserveNum of 5 gives "已有5人咨询".
        tv_right.setText("已有"+listBean.reserveNum+"人咨询");
        tv_content.setText(listBean.labels);
        sdv_user.setImageURI(Uri.parse(listBean.designerHead));
        tv_sc.setText(listBean.collectNum);
        tv_pl.setText(listBean.commentNum);
        tv_dz.setText(listBean.gamNum);
        // Every work belongs to the list's owner: tapping the avatar opens the owner's page, the
        // company's for flag "2" and the designer's otherwise.
        sdv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)mContext).startActivity(new Intent(mContext,flag.equals("2")?DesignInfoActivitys.class:StylistActivity.class).putExtra("id",id));
            }
        });
        return view;
    }
}
