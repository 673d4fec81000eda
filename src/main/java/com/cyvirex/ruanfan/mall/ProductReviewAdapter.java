/*
 * Turns a list of AppraisalBean reviews into list rows. Each row shows the reviewer's avatar,
 * name, how long ago the review was posted, its text, the chosen size and material, a color swatch
 * and a star rating. getCount treats a null list as empty, but getItem and getView index the list
 * directly, so they run only when rows exist. Tapping the avatar opens a profile screen, picked by
 * comparing the reviewer id with the stored "userId".
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.AppraisalBean;
import com.cyvirex.ruanfan.personnal.OtherInfoActivity;
import com.cyvirex.ruanfan.personnal.PersonalActivity;
import com.cyvirex.ruanfan.util.DateUtils;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

public class ProductReviewAdapter extends BaseAdapter {

    private Context context;
    private List<AppraisalBean> list;

    public ProductReviewAdapter(Context context, List<AppraisalBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget asks for no items.
        return list == null ? 0 : list.size();
    }

    @Override
    public AppraisalBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so an id follows the slot and not the review if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row fades in over 1000 ms; a recycled row is rebound without
        // replaying the animation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item_pro_review, null);
            YoYo.with(Techniques.FadeIn).duration(1000)
                    .playOn(convertView);
        }

        final AppraisalBean appraisalBean = list.get(position);

        SimpleDraweeView sdvPic = ViewHolder.get(convertView, R.id.sdv_pic);
        sdvPic.setImageURI(Uri.parse(appraisalBean.getUserHead()));         //头像

        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        tvName.setText(appraisalBean.getUserName());                    //名字

        TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
        // createTime is first parsed into a Date by DateUtils and then formatted relative to
        // today.
        tvTime.setText(DateUtils.toToday(DateUtils.stringToDate(appraisalBean.getCreateTime())));   //发表时间

        TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
        tv_content.setText(appraisalBean.getContent());                  //商品最终评价

        TextView tv_review_color = ViewHolder.get(convertView, R.id.tv_review_color);
        tv_review_color.setText("颜色:" + "        尺寸:" + appraisalBean.getSizes() + "   材质:" + appraisalBean.getMaterials());
        View view_color = ViewHolder.get(convertView, R.id.view_color);
        // Colors holds a hex code without its '#', so "FF0000" becomes "#FF0000"; a value
        // Color.parseColor cannot read makes it throw IllegalArgumentException.
        if (!TextUtils.isEmpty(appraisalBean.getColors())) {
            view_color.setBackgroundColor(Color.parseColor("#" + appraisalBean.getColors()));
        }
        RatingBar rb_satisfaction = ViewHolder.get(convertView, R.id.rb_satisfaction);
        // getStar must be an integer string: the stars the reviewer gave.
        rb_satisfaction.setRating(Integer.parseInt(appraisalBean.getStar()));  //满意度（评价）


        // The listener captures this position's final bean, so each bind attaches a fresh listener
        // for the review now shown. The context is cast to BaseActivity, so the adapter must be
        // built with one. getUserId must be non-null for the equals check. A match with the saved
        // "userId" opens PersonalActivity, otherwise OtherInfoActivity; either way the id travels
        // as the "id" extra.
        sdvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) context).startActivity(
                        new Intent(context,
                                appraisalBean.getUserId().equals(SharedPreferencesUtils.getInstance().getString("userId")) ?
                                        PersonalActivity.class : OtherInfoActivity.class)
                                .putExtra("id", appraisalBean.getUserId()));
            }
        });

        return convertView;
    }
}
