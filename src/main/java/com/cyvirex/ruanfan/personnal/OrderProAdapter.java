/*
 * Lists the products inside one order, recycling row views, and opens a product's detail screen
 * when its row is tapped. Each bind fills the picture, name, price, color swatch and a size and
 * material line from the OrderInfo at that position. The tap handler passes that product's id plus
 * the type given to the constructor.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.OrdersList;
import com.cyvirex.ruanfan.mall.ProductDetailsActivity;
import com.cyvirex.ruanfan.util.StringUtil;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

/**
 * 订单商品适配器
 */
public class OrderProAdapter extends BaseAdapter {


    private Context context;
    private List<OrdersList.OrderInfo> orderInfoList;

    private String id;
    /**
     * Passed unchanged to ProductDetailsActivity as the "type" extra on every row tap.
     */
    private String type;

    public OrderProAdapter(Context context, List<OrdersList.OrderInfo> orderInfoList, String type) {
        this.context = context;
        this.orderInfoList = orderInfoList;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data exists.
        return orderInfoList == null ? 0 : orderInfoList.size();
    }

    @Override
    public OrdersList.OrderInfo getItem(int i) {
        return orderInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item_order_pro, null);
        }
        final OrdersList.OrderInfo orderInfo = orderInfoList.get(position);
        SimpleDraweeView sdvPro = ViewHolder.get(convertView, R.id.sdv_pro);
        sdvPro.setImageURI(Uri.parse(orderInfo.productPath));
        TextView tv_pro_name = ViewHolder.get(convertView, R.id.tv_pro_name);
        tv_pro_name.setText(orderInfo.productName);

        TextView tv_pro_price = ViewHolder.get(convertView, R.id.tv_pro_price);
        tv_pro_price.setText("¥"+orderInfo.price);

        View view_color = ViewHolder.get(convertView, R.id.view_color);
        if (!TextUtils.isEmpty(orderInfo.colors)) {
            // colors holds hex digits without the "#", so "00FF00" is parsed as "#00FF00";
            // unreadable text makes Color.parseColor throw IllegalArgumentException.
            view_color.setBackgroundColor(Color.parseColor("#" + orderInfo.colors));
        } else {
            // Clears a swatch left over from the recycled view's previous product.
            view_color.setBackgroundColor(Color.TRANSPARENT);
        }

        TextView tvAttribute = ViewHolder.get(convertView, R.id.tv_attribute);

        // sizes goes through StringUtil.stringFilter and then ToDBC before it is shown.
        String newStr = StringUtil.ToDBC(StringUtil.stringFilter(orderInfo.sizes));
        tvAttribute.setText("颜色:        尺寸: " + newStr + "   材质: " + orderInfo.materials);
        id = orderInfo.productId;
        // The listener is set again on every bind, so a recycled row opens its current product;
        // context must be a BaseActivity or the cast in onClick throws ClassCastException.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // use this row's product, not the last one bound
                ((BaseActivity) context).startActivity(new Intent(context, ProductDetailsActivity.class).putExtra("data", orderInfo.productId).putExtra("type", type));
            }
        });
        return convertView;
    }

}
