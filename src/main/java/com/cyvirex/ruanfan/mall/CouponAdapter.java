/*
 * Renders each coupon as a row with its cover image, name, amount, usage threshold and expiry
 * date. Rows are recycled through convertView, and child views are fetched with the ViewHolder.get
 * helper. The list is held by reference, so the delete icon removes entries from the owner's own
 * list, which CouponActivity reads when the user confirms.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.CouponBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
	
	private Context context;
	private List<CouponBean> list;
	private String price;
	
	public CouponAdapter(Context context, List<CouponBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public CouponBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated only when none is offered for reuse; every field is set again
		// below either way.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lv_item_coupon, null);
		}
		CouponBean couponBean = list.get(position);
		SimpleDraweeView sdv = ViewHolder.get(convertView, R.id.sdv);
		sdv.setImageURI(Uri.parse(couponBean.cover));
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		tv_name.setText(couponBean.name);
		TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
		tv_price.setText(couponBean.money + "元现金券");
		TextView tv_deduction = ViewHolder.get(convertView, R.id.tv_deduction);
		// A maxMoney of "0" or "" means no threshold, the same test CouponActivity uses to filter;
		// otherwise "100" shows as 消费100元可用.
		if("0".equals(couponBean.maxMoney) || "".equals(couponBean.maxMoney)){
			tv_deduction.setText("无最低抵扣");
		}else{
			tv_deduction.setText("消费" + couponBean.maxMoney + "元可用");
		}
		TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
		tv_date.setText("有效期至" + couponBean.endDate);
		ImageView iv_delete = ViewHolder.get(convertView, R.id.iv_delete);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal shrinks the list shared with the owner, and notifyDataSetChanged rebinds
				// every row so each listener captures its row's new position.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

}
