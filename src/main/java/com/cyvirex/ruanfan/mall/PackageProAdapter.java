/*
 * ListView adapter for OrderInfo rows. Each row shows an image, a name, a price with two decimals,
 * a color swatch, size and material text, and a quantity. Rows reuse convertView, and child views
 * are found through ViewHolder.get.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.OrderInfo;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class PackageProAdapter extends BaseAdapter {
    private List<OrderInfo> list;
    private Context context;
    public PackageProAdapter(Context context, List<OrderInfo> list){
        this.context= context;
        this.list= list;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as its id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Example: a price of "12.5" is shown as "¥12.50".
        DecimalFormat df=new DecimalFormat("0.00");
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item_pro, null);
        }
        final SimpleDraweeView sdvPro = ViewHolder.get(convertView, R.id.sdv_pro);
        sdvPro.setImageURI(Uri.parse(list.get(i).getPath()));
        TextView tv_pro_name= ViewHolder.get(convertView, R.id.tv_pro_name);
        tv_pro_name.setText(list.get(i).getName());
        TextView tv_pro_price= ViewHolder.get(convertView, R.id.tv_pro_price);
        // A non-null price must be numeric text, because Double.parseDouble throws
        // NumberFormatException otherwise.
        if(list.get(i).getPrice()!=null)
            tv_pro_price.setText("¥"+df.format(Double.parseDouble(list.get(i).getPrice())));
        else
            tv_pro_price.setText(null);
        View view_color= ViewHolder.get(convertView, R.id.view_color);
        // Colors are hex digits without the '#', such as "FF0000" for red. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        if(list.get(i).getColors()!=null)
            view_color.setBackgroundColor(Color.parseColor("#"+list.get(i).getColors()));
        else
            view_color.setBackgroundColor(Color.TRANSPARENT);
        TextView tvAttribute= ViewHolder.get(convertView, R.id.tv_attribute);
        // Shown only when both sizes and materials are present. The text starts with a color label
        // that has no value after it.
        if(list.get(i).getSizes()!=null && list.get(i).getMaterials()!=null)
            tvAttribute.setText("颜色:"
                            +"        尺寸 : "+list.get(i).getSizes()+"   "+"材质 : "
                            +list.get(i).getMaterials()
            );
        else
            tvAttribute.setText(null);
        TextView tv_pro_number= ViewHolder.get(convertView, R.id.tv_pro_number);
        tv_pro_number.setText("x"+list.get(i).getCount());
        // Set on every bind so a reused row is always visible.
        tv_pro_number.setVisibility(View.VISIBLE);
        return convertView;
    }
}
