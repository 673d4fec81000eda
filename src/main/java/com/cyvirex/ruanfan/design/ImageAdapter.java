/*
 * BaseAdapter that shows at most three ImageBean covers as square images. Tapping one opens
 * ProductionInfoActivity with that bean's id as "id". Row views are recycled through convertView,
 * and their child views are looked up with ViewHolder.get.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.ImageBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private List<ImageBean> imagelist2 = new ArrayList<>();
    private Context mContext2;

    public ImageAdapter(Context mContext, List<ImageBean> imagelist) {
        mContext2 = mContext;
        imagelist2 = imagelist;
    }

    @Override
    public int getCount() {
        // Caps the count at 3: a list of 5 shows items 0 to 2, and a list of 2 shows both.
        return imagelist2.size() <= 3 ? imagelist2.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when no recycled view is passed in; otherwise the old view is
            // rebound.
            convertView = View.inflate(mContext2, R.layout.item_dl_image, null);
        }
        SimpleDraweeView sdv1 = ViewHolder.get(convertView, R.id.sdv1);
        sdv1.setAspectRatio(1.f);
        sdv1.setImageURI(Uri.parse(imagelist2.get(position).cover));
        // The listener is set again on every bind, so a recycled view opens the bean for its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext2, ProductionInfoActivity.class);
                // mContext2 is cast to BaseActivity when starting the activity, so this adapter
                // needs an activity context.
                intent.putExtra("id", imagelist2.get(position).id);
                ((BaseActivity)  mContext2).startActivity(intent);
            }
        });

        return convertView;
    }

}
