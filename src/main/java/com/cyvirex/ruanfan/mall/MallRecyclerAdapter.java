/*
 * Shows a list of MallBean items as cards in a RecyclerView. Each card is inflated from one layout
 * and filled with a cover image, a merchant head image, the name, the price, the sales count, a VR
 * marker and a price badge. The list is kept by reference and the adapter never changes it, so
 * callers edit it and notify the adapter themselves. A tap on a card goes through its ViewHolder
 * to the public clickListener, along with the card's layout position.
 */
package com.cyvirex.ruanfan.mall;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.MallBean;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;

import java.util.List;

public class MallRecyclerAdapter extends RecyclerView.Adapter<MallRecyclerAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; it may be null, which getItemCount treats as empty.
     */
    private final List<MallBean> mallBeans;
    public  RecyclerViewItemClickListener clickListener;


    public MallRecyclerAdapter(RecyclerViewItemClickListener clickListener, List<MallBean> mallBeans) {
        this.clickListener = clickListener;
        this.mallBeans = mallBeans;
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
    public void onBindViewHolder(MallRecyclerAdapter.ViewHolder holder, int position) {

        MallBean mallBean = mallBeans.get(position);
        // Even positions get 0.73 and odd positions get 0.92. For a 300 px wide image that is
        // about 411 px tall at position 0 and about 326 px tall at position 1.
        holder.sdv.setAspectRatio(position%2 == 0 ? 0.73f : 0.92f);// 宽:高
        // The suffix is appended to the raw cover string, so "a.jpg" becomes "a.jpg_300", and a
        // null cover becomes the text "null_300".
        holder.sdv.setImageURI(Uri.parse(mallBean.cover + "_300"));
        holder.sdvHeader.setImageURI(Uri.parse(mallBean.merchantHead));
        holder.tvName.setText(mallBean.name);
        holder.tvPrice.setText("¥ " + mallBean.price);
        holder.tvNum.setText("销量" + mallBean.count + "笔");
        // The marker is hidden only for the exact string "0". Calling equals on the literal means
        // a null isHaveVr shows the marker instead of throwing.
        if("0".equals(mallBean.isHaveVr)) {
            holder.mall_recycle_item_vr_imageview.setVisibility(View.GONE);
        }else{
            holder.mall_recycle_item_vr_imageview.setVisibility(View.VISIBLE);
        }
        // The badge is shown only when both prices are present and differ. Both prices must be
        // decimal strings, such as "12.5".
        if(mallBean.price != null && mallBean.oldPrice != null) {
            // A non-numeric price throws NumberFormatException here, because nothing catches it.
            // Parsing as numbers makes "12.50" and "12.5" equal, so the badge stays hidden for
            // them.
            double price = Double.parseDouble(mallBean.price);
            double oldPrice = Double.parseDouble(mallBean.oldPrice);
            if(price == oldPrice) {
                holder.tvFanpiao.setVisibility(View.GONE);
            }else{
                holder.tvFanpiao.setVisibility(View.VISIBLE);
            }
        }else{
            // Every branch sets the visibility, so a reused holder never keeps a badge left from
            // an earlier item.
            holder.tvFanpiao.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mallBeans == null ? 0 : mallBeans.size();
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
            // clickListener must be set, either by the constructor or by setClickListener, before
            // any tap.
            clickListener.onItemClick(v, getLayoutPosition());
        }

    }


}
