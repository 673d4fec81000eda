/*
 * Binds favourite items into the cards of CollectFragment's grid. Each card loads a cover and a
 * designer avatar through Fresco views and shows the name and labels. Tapping a card opens a
 * detail screen chosen by num and the item's type. ViewHolder also forwards clicks to a listener
 * that is static and shared by all instances.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.CollectBean;
import com.cyvirex.ruanfan.design.ProductionInfoActivity;
import com.cyvirex.ruanfan.design.StylistActivity;
import com.cyvirex.ruanfan.inspiration.BigImgActivity;
import com.cyvirex.ruanfan.inspiration.MultipicInfoActivity;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;

import java.util.List;

public class CollectRecyclerAdapter extends RecyclerView.Adapter<CollectRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Tab index passed in by the fragment; it decides which detail screen a tap opens.
     */
    private final int num;
    private final List<CollectBean> collectList;
    private static int TAG;
    /**
     * Static, so calling setClickListener on any instance replaces the listener for every
     * instance.
     */
    private static RecyclerViewItemClickListener clickListener;

    public CollectRecyclerAdapter(Context context, List<CollectBean> collectList, int num) {
        this.context = context;
        this.num = num;
        this.collectList = collectList;
    }

    public void setClickListener(RecyclerViewItemClickListener clickListener) {
        CollectRecyclerAdapter.clickListener = clickListener;
    }

    @Override
    public CollectRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false);
        CollectRecyclerAdapter.ViewHolder viewHolder = new CollectRecyclerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CollectRecyclerAdapter.ViewHolder holder, final int position) {
        float aspectRatio;
        // The second item (position 1) gets ratio 0.92 and all others 0.73, which gives the
        // staggered grid its uneven heights.
        aspectRatio = position == 1 ? 0.92f : 0.73f;
        holder.sdv.setAspectRatio(aspectRatio);
        final CollectBean collectBean = collectList.get(position);
        holder.sdv.setImageURI(Uri.parse(collectBean.getCover()));
        holder.sdvHeader.setImageURI(Uri.parse(collectBean.getDesignerHead()));
        holder.tv_name.setText(collectBean.getName());
        holder.tv_desc.setText(collectBean.getLabels());
        // The avatar view is set disabled before the listener is attached.
        holder.sdvHeader.setEnabled(false);
        holder.sdvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at click time through the captured position, not through
                // the collectBean bound above.
                String designerId = collectList.get(position).getDesignerId();
                Intent intent = new Intent(context, StylistActivity.class);
                intent.putExtra("id", designerId);
                context.startActivity(intent);
            }
        });
        // Only the last item shows the bottom view; recycled holders hide it again in the else
        // branch.
        if (position == collectList.size() - 1) {
            holder.view_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.view_bottom.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = collectList.get(position).getId();
                // num + 1 == 1 means num is 0. Type "1" opens BigImgActivity with the id under
                // "id" and flag 2, type "2" opens MultipicInfoActivity with the id under "data",
                // and any other type does nothing.
                if (1 == num + 1) {
                    String type = collectList.get(position).getType();
                    if ("1".equals(type)) {                                // 单张
                        Intent intent = new Intent(context, BigImgActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("flag", 2);
                        context.startActivity(intent);
                    } else if ("2".equals(type)) {  //多张
                        Intent intent = new Intent(context, MultipicInfoActivity.class);
                        intent.putExtra("data", id);
                        context.startActivity(intent);
                    }
                } else if (2 == num + 1) {
                    Intent intent = new Intent(context, ProductionInfoActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return collectList == null ? 0 : collectList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView sdv;
        private TextView tv_name;
        private SimpleDraweeView sdvHeader;
        private TextView tv_desc;
        private View view_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            sdvHeader = (SimpleDraweeView) itemView.findViewById(R.id.sdv_header);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            view_bottom = itemView.findViewById(R.id.view_bottom);
            // onBindViewHolder later calls setOnClickListener on the same itemView, which replaces
            // this listener for bound items.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Needs setClickListener to have been called first, since the static listener starts
            // out null.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
