/*
 * Pages the images at the top of a product detail, with one SimpleDraweeView per page loaded from
 * each ImageBean path. Pages are created on demand, added to the container and used as their own
 * keys, and removed when the pager drops them.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirex.ruanfan.bean.ImageBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 作品详情顶部的图片，每页一张
 */
public class ProdectInfoHeadViewPager extends PagerAdapter {

    private final Context context;
    private final List<ImageBean> list;

    public ProdectInfoHeadViewPager(Context context, List<ImageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.setImageURI(Uri.parse(list.get(position).path));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so a changed image list shows up at once.
        return POSITION_NONE;
    }
}
