/*
 * Feeds a ListView with one banner image per VrBean, reusing convertView when the list offers one.
 * Each row sets a fixed aspect ratio and loads the bean's cover URL.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.VrBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

public class MallVrAdapter extends BaseAdapter {
    private Context context;
    private List<VrBean> vrs;

    public MallVrAdapter(Context context, List<VrBean> vrs) {
        this.context = context;
        this.vrs = vrs;
    }

    @Override
    public int getCount() {
        return vrs == null ? 0 : vrs.size();
    }

    @Override
    public VrBean getItem(int position) {
        // The list must not be null when this is called.
        return vrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VrBean vrBean = vrs.get(position);

        if (convertView == null) {
            // Inflates only when no recycled row is offered; a recycled row just has its image
            // replaced below.
            convertView = View.inflate(context, R.layout.lv_item_mall_vr, null);
        }

        // Looks up the image view by id through the project's ViewHolder helper.
        SimpleDraweeView sdv = ViewHolder.get(convertView, R.id.sdv);
        // 2.08 is width:height, so a 1040 px wide banner is 500 px tall.
        sdv.setAspectRatio(2.08f);
        sdv.setImageURI(Uri.parse(vrBean.cover));

        return convertView;
    }
}
