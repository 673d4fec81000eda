/*
 * Binds each cart entry of a shared list into a row showing image, name, price, quantity, a colour
 * swatch and attributes, plus a check box and, in edit mode, plus/minus quantity buttons. The list
 * is held by reference, so whatever a row changes (the checked flag, the count) is written into
 * the same entries its owner passed in. After each such change the row calls
 * listener.setTotalPrice with the whole list so the owner can recompute. The owner sets the public
 * isEdit field and then calls notifyDataSetChanged to switch every row between the plain "x count"
 * label and the editing controls.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.ShopCarList;
import com.cyvirex.ruanfan.mall.ProductDetailsActivity;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {

    /**
     * Called with the full list after every check or count change, with no null check, so the
     * constructor must receive a non-null listener.
     */
    public OnCustomChecked listener;
    /**
     * Read only while a row is bound, so a change takes effect after notifyDataSetChanged makes
     * getView run again.
     */
    public boolean isEdit;
    private Context context;
    private List<ShopCarList> list;


    public ShopCarAdapter(Context context, List<ShopCarList> list,
                          OnCustomChecked listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // Inflates only when there is no recycled row; every field below is rebound either
            // way, because a recycled row still shows another entry's data.
            convertView = View.inflate(context, R.layout.lv_item_shopcar,null);
        }

        final CheckBox rb_check = ViewHolder.get(convertView,R.id.rb_check);
        final SimpleDraweeView sdvPro = ViewHolder.get(convertView,R.id.sdv_pro);
        sdvPro.setImageURI(Uri.parse(list.get(position).cover));
        TextView tv_pro_name = ViewHolder.get(convertView,R.id.tv_pro_name);
        tv_pro_name.setText(list.get(position).name);
        TextView tv_pro_price = ViewHolder.get(convertView,R.id.tv_pro_price);
        tv_pro_price.setText("¥"+list.get(position).price);
        TextView tv_pro_number = ViewHolder.get(convertView,R.id.tv_pro_number);
        tv_pro_number.setText("x"+list.get(position).count);
        View view_color = ViewHolder.get(convertView,R.id.view_color);
        // colors must be bare hex digits such as "ff0000", which becomes "#ff0000";
        // Color.parseColor throws IllegalArgumentException for anything it cannot parse.
        view_color.setBackgroundColor(Color.parseColor("#" + list.get(position).colors));
        TextView tvAttribute = ViewHolder.get(convertView,R.id.tv_attribute);
        // Only sizes and materials are written into the text; the colour is shown by the swatch
        // above.
        tvAttribute.setText("颜色:        尺寸:"+list.get(position).sizes +"   材质:"+list.get(position).materials);
        final ImageView iv_add_num = ViewHolder.get(convertView,R.id.iv_add_num);
        final TextView tv_layout_num = ViewHolder.get(convertView,R.id.tv_layout_num);
        tv_layout_num.setText(list.get(position).count);
        final ImageView iv_minus_num = ViewHolder.get(convertView,R.id.iv_minus_num);
        final LinearLayout ll_num = ViewHolder.get(convertView,R.id.ll_num);
        // The box shows the row's own flag, set before this bind's listener is attached.
        rb_check.setOnCheckedChangeListener(null);
        // Without the null listener above, setChecked on a recycled row would fire the previous
        // binding's listener, overwriting the other entry's flag and triggering a total for it.
        rb_check.setChecked(list.get(position).isChecked);
        // 设置商品选中状态
        rb_check
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The stored flag takes the box's state.
                        list.get(position).isChecked = b;
                        // 设置回调
                        listener.setTotalPrice(list);
                    }
                });
        // Casts context to BaseActivity, so the adapter must be built with such an activity or the
        // tap throws ClassCastException.
        sdvPro.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ((BaseActivity)context).newActivity(ProductDetailsActivity.class,list.get(position).productId);
            }
        });
        // The plus/minus listeners are attached only here; outside edit mode their container is
        // hidden, so old listeners on a recycled row cannot be reached.
        if (isEdit){
            tv_pro_number.setVisibility(View.GONE);
            ll_num.setVisibility(View.VISIBLE);
            iv_add_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // count is a String and must parse as an int, or NumberFormatException is
                    // thrown; for example "2" becomes 3, and both the label and the entry then
                    // hold "3".
                    int num = Integer.parseInt(list.get(position).count);
                    num++;
                    tv_layout_num.setText(String.valueOf(num));
                    list.get(position).count = String.valueOf(num);
                    listener.setTotalPrice(list);
                }
            });
            iv_minus_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(list.get(position).count);
                    // The count never drops below 1: at "1" nothing changes, but the total is
                    // still recalculated.
                    if (num > 1){
                        num--;
                        tv_layout_num.setText(String.valueOf(num));
                        list.get(position).count = String.valueOf(num);
                    }
                    listener.setTotalPrice(list);
                }
            });
        }else {
            // INVISIBLE rather than GONE keeps the space of the hidden controls in the row.
            ll_num.setVisibility(View.INVISIBLE);
            tv_pro_number.setText("x"+list.get(position).count);
            tv_pro_number.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    // 将选中商品总价回调到Fragment
    public interface OnCustomChecked {
        /**
         * Receives every entry, checked or not, so the implementation must filter by isChecked
         * itself.
         */
        void setTotalPrice(List<ShopCarList> list);
    }
}
