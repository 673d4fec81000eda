/*
 * Shows ImageBean items as square images, with flag choosing both layout and image source. Flag 1
 * uses lv_item_image and view sdv, and any other flag uses recycler_item_in_single and sdv_pic.
 * Flag 3 loads cover with "_300" appended, while every other flag loads path. Taps go to
 * clickListener when one is set.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.ImageBean;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProductRecyclerAdapter extends RecyclerView.Adapter<ProductRecyclerAdapter.ViewHolder> {
    public RecyclerViewItemClickListener clickListener;
    public Context context;
    /**
     * The constructor replaces this list with the one passed in; getItemCount calls size()
     * directly, so that list must be non-null.
     */
    public List<ImageBean> list = new ArrayList<>();
    public int flag;
    public ProductRecyclerAdapter(Context context, RecyclerViewItemClickListener clickListener, int flag, List<ImageBean> imageBeanList) {
        this.clickListener=clickListener;
        this.context = context;
        this.flag=flag;
        list =imageBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout choice must match the view-id choice in ViewHolder for the same flag.
        View view = LayoutInflater.from(parent.getContext()).inflate(flag==1?R.layout.lv_item_image:R.layout.recycler_item_in_single, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Ratio 1 makes every image square.
        holder.sdv.setAspectRatio(1);
        if(flag==3){
            // Example: a cover of "img/a" loads as "img/a_300".
            holder.sdv.setImageURI(Uri.parse(list.get(position).cover+"_300"));
        }
        else {
            holder.sdv.setImageURI(Uri.parse(list.get(position).path));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private SimpleDraweeView sdv;

        public ViewHolder(View itemView) {
            super(itemView);
            if(flag==1)
               sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            else
               sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_pic);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps do nothing.
            if(clickListener!=null){
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
