/*
 * Binds MallInfoBean items to cards that show a cover image and a price, and reports taps to a
 * listener by item position. The list is stored as passed in and is only read here, so its owner
 * must notify the adapter after changing it.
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
import com.cyvirex.ruanfan.bean.MallInfoBean;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;

import java.util.List;

public class HorizontalRecyclerAdapter extends RecyclerView.Adapter<HorizontalRecyclerAdapter.ViewHolder> {

    private final List<MallInfoBean> mallBens;
    public RecyclerViewItemClickListener clickListener;

    public HorizontalRecyclerAdapter(RecyclerViewItemClickListener clickListener, List<MallInfoBean> mallBens) {
        super();
        this.clickListener = clickListener;
        this.mallBens = mallBens;
    }

    @Override
    //生成ViewHolder实例
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_goods, parent, false);
        return new ViewHolder(v);
    }

    @Override
    //绑定数据到holder
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The fixed 0.72 aspect ratio sizes the image from its width. "_300" is appended to the
        // cover URL before parsing, so a cover ending in ".jpg" becomes ".jpg_300".
        holder.sdv.setAspectRatio(0.72f);
        holder.sdv.setImageURI(Uri.parse(mallBens.get(position).cover+"_300"));
        holder.tv_price.setText("¥" + mallBens.get(position).price);
    }

    @Override
    //获取数据长度
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mallBens == null ? 0 : mallBens.size();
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
            // getLayoutPosition gives the position as currently laid out, and the listener uses it
            // to index its own list.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }

}
