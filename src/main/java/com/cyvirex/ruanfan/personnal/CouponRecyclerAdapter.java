/*
 * Binds coupon beans to item_coupon rows and adds one extra row after the last coupon that shows
 * only an add button. getItemCount reports one more than the list size, and onBindViewHolder
 * treats the position equal to the list size as that extra row. Every other position fills the
 * coupon card from its bean. The list is the caller's own instance, so the caller's changes plus
 * notifyDataSetChanged show up here. The click listener is kept in a static field, so the static
 * ViewHolder can reach it and the last value set is shared by every instance.
 */
package com.cyvirex.ruanfan.personnal;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.CouponBean;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.mingle.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponRecyclerAdapter extends RecyclerView.Adapter<CouponRecyclerAdapter.ViewHolder> {
    /**
     * Static, so it is shared by all adapter instances, and the constructor or setClickListener of
     * any instance replaces it for all of them.
     */
    private static RecyclerViewItemClickListener clickListener;
    private List<CouponBean> list=new ArrayList<CouponBean>();

    public CouponRecyclerAdapter(RecyclerViewItemClickListener clickListener,List<CouponBean> list) {
        this.clickListener = clickListener;
        // Keeps the caller's reference, so the list created by the field initializer is not used.
        this.list=list;
    }

    public void setClickListener(RecyclerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout ll_juan;
        private SimpleDraweeView sdv_img;
        private TextView tv_name;
        private TextView tv_cash;
        private TextView tv_annotation;
        private TextView tv_duration;
        private ImageView iv_add_coupon;
        private View view_bottom;


        public ViewHolder(View itemView) {
            super(itemView);
            this.ll_juan = (LinearLayout) itemView.findViewById(R.id.ll_juan);
            this.sdv_img = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img);
            this.iv_add_coupon = (ImageView) itemView.findViewById(R.id.iv_add_coupon);
            this.view_bottom = itemView.findViewById(R.id.view_bottom);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_cash = (TextView) itemView.findViewById(R.id.tv_cash);
            this.tv_annotation = (TextView) itemView.findViewById(R.id.tv_annotation);
            this.tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
        }

        @Override
        public void onClick(View v) {
            // Forwards a holder click to the shared listener with the holder's current layout
            // position.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }

    @Override
    public CouponRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new CouponRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Example: with 3 coupons the count is 4, positions 0 to 2 are coupons and position 3 is
        // the add row; with an empty list the add row is the only row.
        if (position == list.size()) {
            holder.iv_add_coupon.setVisibility(View.VISIBLE);
            holder.view_bottom.setVisibility(View.VISIBLE);
            // Inside this branch the condition is always true, so the coupon card is hidden.
            holder.ll_juan.setVisibility(position==list.size()?View.GONE:View.VISIBLE);
            // A new listener is set on each bind and captures this bind's position, which is
            // list.size() here.
            holder.iv_add_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(view,position);
                }
            });
        } else {
            // Rows are recycled between the two kinds, so each branch sets all three visibilities
            // to undo what the other branch may have set.
            holder.iv_add_coupon.setVisibility(View.GONE);
            holder.view_bottom.setVisibility(View.GONE);
            holder.ll_juan.setVisibility(View.VISIBLE);
            // The cover string is parsed to a Uri for the Fresco SimpleDraweeView, which loads the
            // image itself.
            holder.sdv_img.setImageURI(Uri.parse(list.get(position).cover));
            holder.tv_name.setText(list.get(position).name);
            holder.tv_cash.setText(list.get(position).money+"元现金券");
            // A type of "0" gives the no-minimum label and any other value gives the
            // full-reduction label; a null type would throw a NullPointerException here.
            holder.tv_annotation.setText(list.get(position).type.equals("0")? "无最低抵扣":"满减抵扣");
            holder.tv_duration.setText("有效期  " + list.get(position).endDate);

        }

    }


    @Override
    public int getItemCount() {
        return list.size() + 1;
    }


}
