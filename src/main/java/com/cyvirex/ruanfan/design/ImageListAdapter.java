/*
 * Shows the Constant.IMAGES addresses in a RecyclerView, one SimpleDraweeView per item in array
 * order. It takes no data, so the item count is just the array's length.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.constant.Constant;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 作品集的图片（默认图片）
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {

    private final Context context;

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // position runs from 0 to getItemCount() minus 1, so it indexes IMAGES within range.
        holder.sdv.setImageURI(Uri.parse(Constant.IMAGES[position]));
    }

    @Override
    public int getItemCount() {
        return Constant.IMAGES.length;
    }

    /**
     * Caches the image view so binding a recycled row skips findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView sdv;

        Holder(View itemView) {
            super(itemView);
            sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
        }
    }
}
