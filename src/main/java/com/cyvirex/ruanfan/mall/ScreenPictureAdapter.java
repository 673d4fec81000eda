/*
 * Binds MerchantInfoBean entries to grid cells. Each cell shows a large cover, a small head image,
 * a popularity figure and a sales count, plus a backdrop image that shows only for entries flagged
 * as selected. The selection flag lives on the beans, so a caller moves the highlight by changing
 * the flags and refreshing the adapter.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.MerchantInfoBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

public class ScreenPictureAdapter extends BaseAdapter {

    private final Context mContext;
    private List<MerchantInfoBean> mMerchantInfoBeanList;

    public ScreenPictureAdapter(Context context, List<MerchantInfoBean> mMerchantInfoBeanList) {
        this.mContext = context;
        this.mMerchantInfoBeanList = mMerchantInfoBeanList;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells instead of failing on size().
        return mMerchantInfoBeanList == null ? 0 : mMerchantInfoBeanList.size();
    }

    @Override
    public MerchantInfoBean getItem(int position) {
        return mMerchantInfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_grid_screen, null);
        }
        SimpleDraweeView sdv_cover_big = ViewHolder.get(convertView, R.id.sdv_cover_big);
        SimpleDraweeView sdv_cover_big_back = ViewHolder.get(convertView, R.id.sdv_cover_big_back);
        SimpleDraweeView sdv_cover_small = ViewHolder.get(convertView, R.id.sdv_cover_small);
        TextView tv_popularity = ViewHolder.get(convertView, R.id.tv_popularity);
        TextView tv_salenum = ViewHolder.get(convertView, R.id.tv_salenum);

        MerchantInfoBean merchantInfoBean = mMerchantInfoBeanList.get(position);
        // "_128" is appended to the cover URL as is, so a cover of ".../a.jpg" is requested as
        // ".../a.jpg_128".
        sdv_cover_big.setImageURI(Uri.parse(merchantInfoBean.getCover() + "_128"));
        // The ratio is width over height: a cell 150 pixels wide gets a cover 200 pixels tall.
        sdv_cover_big.setAspectRatio(0.75f);
        sdv_cover_small.setImageURI(Uri.parse(merchantInfoBean.getHead()));
        // Ratio 2 makes the head image twice as wide as it is tall, e.g. 100 by 50 pixels.
        sdv_cover_small.setAspectRatio(2);
        tv_popularity.setText(merchantInfoBean.getShowNum());
        tv_salenum.setText(merchantInfoBean.getCount());
        // Both branches set the visibility explicitly, so a recycled cell never keeps the backdrop
        // of a previously selected entry.
        if (mMerchantInfoBeanList.get(position).isSelected()) {
            sdv_cover_big_back.setVisibility(View.VISIBLE);
        } else {
            sdv_cover_big_back.setVisibility(View.GONE);
        }
        return convertView;
    }
}
