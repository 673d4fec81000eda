/*
 * Supplies magazine covers and names to the cover-flow carousel. It maps the carousel's very large
 * position range back onto the magazine list, so scrolling appears to wrap around the list.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.Magazine;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.cyvirex.ruanfan.view.fancycoverflow.FancyCoverFlowAdapter;
import com.cyvirex.ruanfan.view.fancycoverflow.ViewUtil;

import java.util.List;

public class MagzAdapter extends FancyCoverFlowAdapter {

    private Context mContext;
    /**
     * Kept by reference, not copied, so changes the owner makes to its list show up after
     * notifyDataSetChanged.
     */
    private List<Magazine> list;

    public MagzAdapter(Context mContext, List<Magazine> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public View getCoverFlowItem(int position, View reuseableView, ViewGroup viewGroup) {
        // A new item view is inflated on every call and reuseableView is ignored; each item is
        // sized 110 by 170 dp.
        View view = View.inflate(mContext, R.layout.item_gallery, null);
        Gallery.LayoutParams lp = new Gallery.LayoutParams(ViewUtil.Dp2Px(mContext, 110), ViewUtil.Dp2Px(mContext, 170));
        view.setLayoutParams(lp);
        // Example: with 3 magazines, position 7 maps to index 7 % 3 = 1.
        Magazine data = list.get(list.size() == 1 ? 0 : position % list.size());
        SimpleDraweeView sdv_img = ViewHolder.get(view, R.id.sdv_img);
        sdv_img.setImageURI(Uri.parse(data.cover));

        TextView  tv_month = ViewHolder.get(view, R.id.tv_month);
        tv_month.setText(data.name);
        return view;
    }


    /**
     * With two or more magazines the count is Integer.MAX_VALUE, so the carousel can scroll far
     * past the list's length. With zero or one magazine the real size is returned.
     */
    @Override
    public int getCount() {
        //对于只有一张图的情况,特殊处理
        return list.size() <= 1 ? list.size() : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
