/*
 * Fills a GridView with square image cells built from a list of ImageBean, plus one trailing cell
 * after the last image. Each image cell shows its bean's imgsrc and a delete icon. The trailing
 * cell has no delete icon, and its image is hidden once the list holds nine entries. Every cell's
 * image is sized to the column width given at construction.
 */
package com.cyvirex.ruanfan.personnal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.ImageBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

/**
 * 图片列表GridView Adapter
 */
public class ImageGridAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<ImageBean> list;
    private int coloumWidth;

    public ImageGridAdapter(Context context, List<ImageBean> list, int coloumWidth) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.coloumWidth = coloumWidth;
    }

    @Override
    public int getCount() {
        // The count is one more than the list so that a trailing cell always exists: with 3
        // images, positions 0 to 2 are images and position 3 is the trailing cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.image_grid_item, arg2, false);
        }
        SimpleDraweeView iv_image = ViewHolder.get(convertView, R.id.iv_image);
        ImageView iv_image_delete = ViewHolder.get(convertView, R.id.iv_image_delete);

        // Visibility is reset first because a recycled cell may have been hidden while it served
        // as the trailing cell.
        iv_image.setVisibility(View.VISIBLE);
        if (position == list.size()) {
            iv_image.setImageURI(Uri.parse(""));
            // Only position 9, which means a list of exactly nine images, hides the trailing
            // image. With 8 images, the trailing cell at position 8 stays visible.
            if (position == 9) {
                iv_image.setVisibility(View.GONE);
            }
            iv_image_delete.setVisibility(View.GONE);
        } else {
            // A null entry skips setting an image but still shows the delete icon.
            if (list.get(position) != null) {
                iv_image.setImageURI(Uri.parse(list.get(position).imgsrc));
            }
            iv_image_delete.setVisibility(View.VISIBLE);
        }
        // The cast assumes that iv_image's parent in image_grid_item is a LinearLayout; with any
        // other parent it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_image.getLayoutParams();

        // Setting both sides to coloumWidth makes each image square, for example 240 by 240 when
        // the adapter is built with 240.
        params.height = coloumWidth;
        params.width = coloumWidth;
        iv_image.setLayoutParams(params);

        return convertView;
    }

}
