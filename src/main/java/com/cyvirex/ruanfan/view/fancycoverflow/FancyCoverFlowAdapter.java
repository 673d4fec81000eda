/*
 * Adapter base for the cover flow: getView offers the subclass the item view kept inside a
 * recycled wrapper, then wraps whatever comes back in a FrameLayout. The wrapper's gallery layout
 * params copy the item's size.
 */
package com.cyvirex.ruanfan.view.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 封面流的适配器：子类只提供每一项的视图，这里把它包在一个可以缩放的容器里
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout wrapper = convertView instanceof FrameLayout ? (FrameLayout) convertView : null;
        // The item to reuse is the wrapper's first child, or null when nothing can be recycled.
        View reusable = wrapper != null && wrapper.getChildCount() > 0 ? wrapper.getChildAt(0) : null;
        View item = getCoverFlowItem(position, reusable, parent);
        // A new wrapper is built whenever the subclass returns a view other than the one offered.
        // The item is first detached from any old parent, because a view can have only one parent.
        if (wrapper == null || item != reusable) {
            wrapper = new FrameLayout(parent.getContext());
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            // If the item has no layout params, the wrapper defaults to wrap content in both
            // directions.
            wrapper.setLayoutParams(lp == null ? new FancyCoverFlow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FancyCoverFlow.LayoutParams(lp.width, lp.height));
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            wrapper.addView(item);
        }
        return wrapper;
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
