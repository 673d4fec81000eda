/*
 * Shows a list of PackageBean items in the same card layout as the mall list. Here the header
 * image reuses the cover, the VR marker is always hidden, and prices are compared as whole
 * numbers. The list is kept by reference and never changed here, so callers edit it and notify the
 * adapter themselves. A tap on a card goes through its ViewHolder to the public clickListener,
 * along with the card's layout position.
 */
package com.cyvirex.ruanfan.mall;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.PackageBean;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.view.photoview.log.Logs;

import java.util.List;

public class MallRecyclerPackageAdapter extends RecyclerView.Adapter<MallRecyclerPackageAdapter.ViewHolder> {
    private final List<PackageBean> packages;
    public  RecyclerViewItemClickListener clickListener;


    public MallRecyclerPackageAdapter(RecyclerViewItemClickListener clickListener, List<PackageBean> packages) {
        this.clickListener = clickListener;
        this.packages = packages;
    }

    public void setClickListener(RecyclerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        view = layoutInflater.inflate(R.layout.recycler_item_mall, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MallRecyclerPackageAdapter.ViewHolder holder, int position) {

        PackageBean packageInfo = packages.get(position);
        // Even positions get width:height 0.73 and odd positions get 0.92. For a 300 px wide image
        // that is about 411 px tall at position 0 and about 326 px tall at position 1.
        holder.sdv.setAspectRatio(position%2 == 0 ? 0.73f : 0.92f);// 宽:高
        // "b.jpg" becomes "b.jpg_300"; a null cover becomes the text "null_300".
        holder.sdv.setImageURI(Uri.parse(packageInfo.cover + "_300"));
        // The header shows the full-size cover, and a null or empty cover is passed as an empty
        // string.
        holder.sdvHeader.setImageURI(Uri.parse(TextUtils.isEmpty(packageInfo.cover) ? "" : packageInfo.cover));
        holder.tvName.setText(packageInfo.name);
        holder.tvPrice.setText("¥ " + packageInfo.price);
        holder.tvNum.setText("销量" + packageInfo.count + "笔");
        // Packages never show the VR marker, whatever the recycled holder showed before.
        holder.mall_recycle_item_vr_imageview.setVisibility(View.GONE);
        // If either price is null, this method does not set the badge's visibility at all.
        if(packageInfo.price != null && packageInfo.oldPrice != null) {
            try {
                // Whole numbers only: "12" against "15" shows the badge. "12.5" throws, the
                // exception is caught below, and the badge keeps whatever visibility the holder
                // already had.
                int price = Integer.parseInt(packageInfo.price);
                int oldPrice = Integer.parseInt(packageInfo.oldPrice);
                if(price == oldPrice) {
                    holder.tvFanpiao.setVisibility(View.GONE);
                }else{
                    holder.tvFanpiao.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Logs.e("MallRecyclerPackageAdapter.java" + "数据转换异常！！！");
            }

        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return packages == null ? 0 : packages.size();
    }


    /**
     * The class is not static, so it can reach the adapter's clickListener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private SimpleDraweeView sdv;
        private TextView tvFanpiao;
        private TextView tvName;
        private TextView tvPrice;
        private SimpleDraweeView sdvHeader;
        private TextView tvNum;
        private ImageView mall_recycle_item_vr_imageview;

        public ViewHolder(View itemView) {
            super(itemView);

            sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            tvFanpiao = (TextView) itemView.findViewById(R.id.tv_fanpiao);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            sdvHeader = (SimpleDraweeView) itemView.findViewById(R.id.sdv_header);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mall_recycle_item_vr_imageview = (ImageView) itemView.findViewById(R.id.mall_recycle_item_vr_imageview);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // clickListener must be set before any tap, and the position is the card's current
            // layout position.
            clickListener.onItemClick(v, getLayoutPosition());
        }

    }


}
