/*
 * Pages through single images, one per page, each from an InspirationBean url. A page view is
 * created when the pager asks for it, added to the container and used as its own key. It is
 * removed again when the pager drops it.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirex.ruanfan.bean.InspirationBean;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 大图浏览，每页一张单图
 */
public class SiglePicPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<InspirationBean> list;

    public SiglePicPagerAdapter(Context context, List<InspirationBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FIT_CENTER scales the whole image to fit inside the page without cropping.
        SimpleDraweeView view = new SimpleDraweeView(context, new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
        view.setImageURI(Uri.parse(list.get(position).url));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
