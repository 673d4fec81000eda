/*
 * RecyclerView adapter that shows one square image per house type from a list it shares with its
 * owner. Each row loads the item's path into a SimpleDraweeView. Tapping a row opens
 * WebViewActivity with the item's url as "data" and the flag value 3.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.HouseType;
import com.cyvirex.ruanfan.mall.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HousesInfoRecyclerAdapter extends RecyclerView.Adapter<HousesInfoRecyclerAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so items the caller adds appear after
     * that caller notifies the adapter.
     */
    private List<HouseType> list = new ArrayList<>();
    public HousesInfoRecyclerAdapter(Context mContext, List<HouseType> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_houses_info_res, viewGroup, false);
        HousesInfoRecyclerAdapter.ViewHolder viewHolder = new HousesInfoRecyclerAdapter.ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.sdv.setAspectRatio(1.f);
        // The modulo keeps the index in range. getItemCount equals the list size, so for positions
        // 0 to size-1 it leaves the position unchanged.
        holder.sdv.setImageURI(Uri.parse(list.get(position % list.size()).path));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty url is sent as a single space, so the extra is never empty. The
                // position is the one captured when the row was bound.
                String link = TextUtils.isEmpty(list.get(position).url) ? " " : list.get(position).url;
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("data", link).putExtra("flag", 3));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the image view so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sdv;

        public ViewHolder(View itemView) {
            super(itemView);
            sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
        }
    }
}
