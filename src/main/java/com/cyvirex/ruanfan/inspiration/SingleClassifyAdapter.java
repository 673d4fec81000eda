/*
 * Shows image tags as text items in a RecyclerView and reports each tap to the listener with the
 * tapped item's position. Holders are created from item_text and find their TextView by tv_name.
 * The list is kept by reference.
 */
package com.cyvirex.ruanfan.inspiration;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;

import java.util.List;

/**
 * 图片的标签，点击时回调标签的位置
 */
public class SingleClassifyAdapter extends RecyclerView.Adapter<SingleClassifyAdapter.Holder> {

    private final RecyclerViewItemClickListener listener;
    private final List<String> list;

    public SingleClassifyAdapter(RecyclerViewItemClickListener listener, List<String> list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.tv.setText(list.get(position));
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the position matches the current data
                // after insertions or removals. It is RecyclerView.NO_POSITION (-1) while the item
                // is being removed or its change is not yet laid out.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv;

        Holder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
