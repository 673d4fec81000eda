/*
 * Binds one editable review row per ordered product and keeps what the user enters in a parallel
 * array of OrderCommentBean that the activity reads on submit. Each getView call looks up the bean
 * stored for that position, so text and star rating survive rows scrolling out and back. Listeners
 * on the EditText and RatingBar write straight into the bean, so commentBeans mirrors the latest
 * input of every row that has been shown.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.OrderCommentBean;
import com.cyvirex.ruanfan.bean.OrdersList;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

/**
 * 订单评论适配器
 */
public class OrderCommentAdapter extends BaseAdapter {

    private Context context;
    private List<OrdersList.OrderInfo> list;
    /**
     * Same length and order as list; an entry stays null until its row is first bound in getView.
     */
    public OrderCommentBean[] commentBeans;

    public OrderCommentAdapter(Context context, List<OrdersList.OrderInfo> list) {
        this.context = context;
        this.list = list;
        // Sized once here from the list passed in; the array does not follow later changes to that
        // list.
        commentBeans = new OrderCommentBean[list.size()];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {

        // A new row is made on every call. It takes over the bean already made for this
        // position, with the text and rating given so far.
        View view = LayoutInflater.from(context).inflate(R.layout.lv_item_comment_pro, parent, false);
        final OrderCommentBean ocb = commentBeans[position] != null ? commentBeans[position] : new OrderCommentBean();
        RatingBar rb_satisfaction = ViewHolder.get(view, R.id.rb_satisfaction);
        final EditText et_comment = ViewHolder.get(view, R.id.et_comment);
        et_comment.setText(ocb.content);
        if (ocb.star != null) {
            // star is stored as a whole-number string, so it parses back to the rating the row had
            // before it was rebuilt.
            rb_satisfaction.setRating(Float.parseFloat(ocb.star));
        }
        et_comment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Stored trimmed: typing "  nice " keeps "nice".
                ocb.content = et_comment.getText().toString().trim();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        SimpleDraweeView sdvPro = ViewHolder.get(view, R.id.sdv_pro);
        TextView tv_pro_name = ViewHolder.get(view, R.id.tv_pro_name);
        TextView tv_pro_number = ViewHolder.get(view, R.id.tv_pro_number);
        TextView tv_size = ViewHolder.get(view, R.id.tv_size);
        TextView tv_material = ViewHolder.get(view, R.id.tv_material);
        TextView tv_pro_price = ViewHolder.get(view, R.id.tv_pro_price);

        sdvPro.setImageURI(Uri.parse(list.get(position).productPath));
        tv_pro_name.setText(list.get(position).productName);

        View view_color = ViewHolder.get(view, R.id.view_color);
        if (!TextUtils.isEmpty(list.get(position).colors)) {
            // colors holds hex digits without the leading "#", for example "FF0000" becomes
            // "#FF0000"; Color.parseColor throws IllegalArgumentException on text it cannot read.
            view_color.setBackgroundColor(Color.parseColor("#" + list.get(position).colors));
        }
        tv_size.setText("尺寸: " + list.get(position).sizes);
        tv_material.setText("材质: " + list.get(position).materials);
        tv_pro_number.setText("x" + list.get(position).count);
        tv_pro_price.setText("¥" + list.get(position).price);

        // Records the bar's current rating even if the user never touches it; the int cast
        // truncates, so 3.5 becomes "3".
        ocb.star = String.valueOf((int) rb_satisfaction.getRating());
        rb_satisfaction.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ocb.star = String.valueOf((int) rating);
            }
        });
        // Links the bean to the ordered product's id, which is sent with the comment on submit.
        ocb.orderInfoId = list.get(position).id;
        // Re-reads the field that was just filled from ocb.content, so the stored text matches
        // what is shown.
        ocb.content = et_comment.getText().toString().trim();

        // Writing the bean back is what makes a new bean visible to the activity; without it a
        // first-bound row's input would never reach the submit list.
        commentBeans[position] = ocb;

        return view;
    }


}
