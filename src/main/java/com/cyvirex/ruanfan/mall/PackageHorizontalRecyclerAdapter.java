/*
 * Binds PackageInfoBean items to cells that show a cover image and a price prefixed with "¥". Each
 * tap goes to clickListener with the cell's layout position. The list is held by reference, so the
 * owner changes it and then notifies the adapter.
 */
package com.cyvirex.ruanfan.mall;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.PackageInfoBean;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;

import java.util.List;

public class PackageHorizontalRecyclerAdapter extends  RecyclerView.Adapter<PackageHorizontalRecyclerAdapter.ViewHolder>{
    /**
     * Must be set before any cell is tapped, because onClick calls it without a null check.
     */
    public RecyclerViewItemClickListener clickListener;
    private final List<PackageInfoBean> mallBens;

    public PackageHorizontalRecyclerAdapter(RecyclerViewItemClickListener clickListener, List<PackageInfoBean> mallBens) {
        this.clickListener = clickListener;
        this.mallBens = mallBens;
    }

    @Override
    public PackageHorizontalRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The ratio is width over height, so a cell 180px wide is drawn 250px tall.
        holder.sdv.setAspectRatio(0.72f);
        holder.sdv.setImageURI(Uri.parse(mallBens.get(position).cover));
        holder.tv_price.setText("¥" + mallBens.get(position).price);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return null == mallBens ? 0 : mallBens.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView sdv;
        private TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_pic);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Layout position is the cell's current place on screen, which the listener uses as an
            // index into the same list.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
