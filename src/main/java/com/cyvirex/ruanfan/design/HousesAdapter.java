/*
 * A cover-flow adapter that turns each PremisesBean into a 120 by 150 dp card showing its cover
 * image and name. It shares the list object passed in by the caller, so the count and contents
 * follow that list. Positions stand in for both item and id.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.PremisesBean;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.cyvirex.ruanfan.view.fancycoverflow.FancyCoverFlowAdapter;
import com.cyvirex.ruanfan.view.fancycoverflow.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HousesAdapter extends FancyCoverFlowAdapter {

	private Context mContext;

	/**
	 * Replaced by the caller's list in the constructor, so the adapter and HousesActivity work on
	 * the same list.
	 */
	private List<PremisesBean> list = new ArrayList<>();

	public HousesAdapter(Context mContext, List<PremisesBean> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public View getCoverFlowItem(int position, View view, ViewGroup viewgroup) {
		View view1 = View
				.inflate(mContext, R.layout.item_houses_gallery, null);
		// Gallery.LayoutParams fixes each card at 120 by 150 dp, converted to pixels for the
		// current screen.
		view1.setLayoutParams(new Gallery.LayoutParams(
				ViewUtil.Dp2Px(mContext, 120), ViewUtil.Dp2Px(
						mContext, 150)));
		SimpleDraweeView sdv_img = ViewHolder.get(view1, R.id.sdv_img);
		sdv_img.setImageURI(Uri.parse(list.get(position).cover));
		TextView tv_houses = ViewHolder.get(view1, R.id.tv_houses);
		tv_houses.setText(list.get(position).name);
		return view1;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position boxed as an Integer, not the PremisesBean; callers read beans from
		// the list directly.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
}
