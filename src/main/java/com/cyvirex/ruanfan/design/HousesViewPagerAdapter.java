/*
 * PagerAdapter that shows premises covers and opens HousesTypeInfoActivity for the tapped item.
 * getCount reports Integer.MAX_VALUE unless the list holds exactly one item, so the pager can keep
 * scrolling. Each page index is folded back into the list with position % size. instantiateItem
 * inflates a new page view every time and destroyItem removes it, so no page view is reused.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.HouseTypeBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HousesViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, and the adapter reads that list
     * directly.
     */
    private List<HouseTypeBean> list = new ArrayList<>();

    public HousesViewPagerAdapter(Context context, List<HouseTypeBean> adlist) {
        mContext = context;
        list = adlist;
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        // A single item gives a count of 1, so the pager does not loop over one image.
        return list.size() == 1 ? list.size() : Integer.MAX_VALUE;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated with no parent; addView below attaches it to the pager.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_houses_viewpager, null);
        SimpleDraweeView sdv = ViewHolder.get(convertView, R.id.my_image_view);
        // With 4 items, page 9 shows item 9 % 4 = 1.
        sdv.setImageURI(Uri.parse(list.get(position % list.size()).path));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HousesTypeInfoActivity.class);
                // Sends the item's id as "data" and its name as "houseType", using the same folded
                // index as the image.
                intent.putExtra("data", list.get(position % list.size()).id);
                intent.putExtra("houseType", list.get(position % list.size()).name);
                ((BaseActivity) mContext).startActivity(intent);
            }
        });

        container.addView(convertView);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page key is the view itself, so matching by identity pairs it with what
        // instantiateItem returned.
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, and restoreState ignores its input, so this adapter keeps no state
        // across restores.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    /**
     * The container is cast to ViewPager to remove the page view that instantiateItem added.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
