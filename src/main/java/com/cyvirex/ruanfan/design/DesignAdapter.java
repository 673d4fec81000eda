/*
 * Binds a list of DesignersList entries to item_design rows, one row per entry. Each row shows the
 * avatar, name, star rating, fan and booking counts, price, an auth badge and a nested grid of
 * works. Tapping a row opens StylistActivity with that entry's id. getItem and getItemId both
 * return the position rather than the entry.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.DesignersList;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.mingle.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class DesignAdapter extends BaseAdapter {

    private Context mContext;
    private List<DesignersList> list = new ArrayList<>();

    public DesignAdapter(Context mContext, List<DesignersList> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, not the DesignersList at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, so every field below is set again for the new entry.
        if (view == null)
            view = View.inflate(mContext, R.layout.item_design, null);
        DesignersList data = list.get(position);
        SimpleDraweeView sdv_img = ViewHolder.get(view, R.id.sdv_img);
        RatingBar rb_design = ViewHolder.get(view, R.id.rb_design);
        TextView tv_name = ViewHolder.get(view, R.id.tv_name);
        TextView tv_fs = ViewHolder.get(view, R.id.tv_fs);
        TextView tv_price = ViewHolder.get(view, R.id.tv_price);
        ImageView iv_fan=ViewHolder.get(view,R.id.iv_fan);
        // The badge is VISIBLE only when isAuth equals "1"; INVISIBLE still keeps its space in the
        // layout.
        iv_fan.setVisibility(data.isAuth.equals("1")?View.VISIBLE:View.INVISIBLE);

        GridView gv_image = ViewHolder.get(view, R.id.gv_image);
        // A null adapter is set for an empty works list so a recycled row drops the grid it showed
        // before.
        if (data.worksList != null && data.worksList.size() > 0) {
            gv_image.setAdapter(new ImageAdapter(mContext, data.worksList));
        } else {
            gv_image.setAdapter(null);
        }
        sdv_img.setImageURI(Uri.parse(data.head));
        tv_name.setText(data.nickName);
        if(!TextUtils.isEmpty(data.star)) {
            // The star text is parsed as a float, for example "4.5" becomes a rating of 4.5.
            float star=Float.parseFloat(data.star);
            rb_design.setRating(star);
        }
        tv_fs.setText("粉丝:"+data.fansNum+"    预约:"+data.reserveNum);
        // For example, price "120" shows as "120 ￥/㎡", and a null or empty price shows an empty
        // label.
        tv_price.setText(TextUtils.isEmpty(data.price)?"":data.price+" ￥/㎡");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StylistActivity.class);
                // The id is read from the list at click time using the captured position. The cast
                // below needs mContext to be a BaseActivity.
                intent.putExtra("id", list.get(position).id);
                ((BaseActivity) mContext).startActivity(intent);
            }
        });
        return view;
    }
}
