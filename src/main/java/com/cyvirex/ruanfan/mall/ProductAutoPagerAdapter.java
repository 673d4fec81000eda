/*
 * Supplies a package detail's carousel images to AutomaticViewPager.ImageAdapter with the fixed
 * value 1.18f, taking the list before the context.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;

import com.cyvirex.ruanfan.view.AutomaticViewPager;

import java.util.List;

/**
 * 套餐详情顶部的轮播图
 */
public class ProductAutoPagerAdapter extends AutomaticViewPager.ImageAdapter {

    public ProductAutoPagerAdapter(List<String> images, Context context) {
        super(context, images, 1.18f);
    }
}
