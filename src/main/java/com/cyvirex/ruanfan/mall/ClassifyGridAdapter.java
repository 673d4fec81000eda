/*
 * Fills a grid with top-level category cells, each showing a name and an image, from a list held
 * by reference. Cells are recycled through convertView, and child views are fetched through the
 * ViewHolder.get helper on the cell view.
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
import com.cyvirex.ruanfan.bean.MallClassifyBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

//一级分类
public class ClassifyGridAdapter extends BaseAdapter {
    private Context context;
    private final List<MallClassifyBean> mallClassifyBeanList;
    public ClassifyGridAdapter(Context context, List<MallClassifyBean> mallClassifyBeanList){
        this.context=context;
        this.mallClassifyBeanList=mallClassifyBeanList;
    }

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return mallClassifyBeanList==null?0:mallClassifyBeanList.size();
	}

	@Override
	public MallClassifyBean getItem(int i) {
		return mallClassifyBeanList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids shift when the list changes.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// Inflation happens only when no recycled cell is offered; a reused cell is fully rebound
		// below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gv_item_classify, null);
		}
        final MallClassifyBean mallClassifyBean=mallClassifyBeanList.get(position);
        TextView tv_classify= ViewHolder.get(convertView, R.id.tv_classify);
        tv_classify.setText(mallClassifyBean.name);
        SimpleDraweeView sdv= ViewHolder.get(convertView, R.id.sdv);
        // Width over height of 0.9: a 180px-wide cell gets a 200px-tall image.
        sdv.setAspectRatio(0.9F);
        sdv.setImageURI(Uri.parse(mallClassifyBean.url));
		return convertView;
	}
    
}
