/*
 * Feeds a RecyclerView with LoveBean images. Each image is shown in a SimpleDraweeView at aspect
 * ratio 0.92, loaded from the bean's path. Each holder registers itself as its row's click
 * listener and forwards the tap, with the row's layout position, to the
 * RecyclerViewItemClickListener given to the constructor.
 */
package com.cyvirex.ruanfan.inspiration;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.LoveBean;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SimlilarSingleAdapter extends RecyclerView.Adapter<SimlilarSingleAdapter.ViewHolder> {

    // 数据集合
    public List<LoveBean> list = new ArrayList<>();
    public RecyclerViewItemClickListener clickListener;

    public SimlilarSingleAdapter(RecyclerViewItemClickListener clickListener, List<LoveBean> data) {
        this.clickListener = clickListener;
        // Keeps the caller's list by reference. The field is public, so callers can also replace
        // or edit it and then notify.
        list = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_in_single, parent, false);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.sdv.setAspectRatio(0.92f);
        holder.sdv.setImageURI(Uri.parse(list.get(position).path));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView sdv;

        public ViewHolder(View inflate) {
            super(inflate);

            sdv = (SimpleDraweeView) inflate.findViewById(R.id.sdv_pic);
            inflate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // clickListener must be non-null. getLayoutPosition gives the position as currently
            // laid out, which can differ from the adapter position while updates are pending.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
