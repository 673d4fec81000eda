/*
 * Caches a list row's child views in a SparseArray kept as the row's tag, so findViewById runs
 * once per id per row view.
 */
package com.cyvirex.ruanfan.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项里控件的缓存，存在convertView的tag里
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        Object tag = convertView.getTag();
        SparseArray<View> holder;
        // Any tag of another type is replaced by a new cache.
        if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            // A missing id caches null, so the lookup repeats on the next call.
            holder.put(id, child);
        }
        return (T) child;
    }
}
