/*
 * Binds MallClassifyBean category names to text grid cells and colors each name by its bean's
 * isSelect flag. Selection state therefore lives in the list and shows up when the adapter is
 * refreshed.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.MallClassifyBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

public class ScreenTextAdapter extends BaseAdapter{

    private final Context mContext;
    private List<MallClassifyBean> mMallClassifyBeanList;

    public ScreenTextAdapter(Context context, List<MallClassifyBean> mMallClassifyBeanList){
        this.mContext = context;
        this.mMallClassifyBeanList = mMallClassifyBeanList;
    }
    @Override
    public int getCount() {
        // A null list yields zero cells.
        return mMallClassifyBeanList==null?0:mMallClassifyBeanList.size();
    }

    @Override
    public MallClassifyBean getItem(int position) {
        return mMallClassifyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null)
            convertView = View.inflate(mContext, R.layout.item_grid_screen_text,null);
        TextView  tv_name = ViewHolder.get(convertView, R.id.tv_name);

        MallClassifyBean mallClassifyBean = mMallClassifyBeanList.get(position);
        tv_name.setText(mallClassifyBean.name);
        // Each branch sets a color, so a recycled cell drops the color of the cell it showed
        // before. Selected names use radio_unselect_text_color, all others gray.
        if(mMallClassifyBeanList.get(position).isSelect){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.radio_unselect_text_color));
        }else{
            tv_name.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        return convertView;
    }
}
