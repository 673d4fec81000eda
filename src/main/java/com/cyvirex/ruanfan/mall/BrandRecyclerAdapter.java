/*
 * Binds a list of merchant records into grid cells that show a cover image, a logo, a popularity
 * count and a sales count. The list is held by reference, so the caller changes it and then
 * notifies the adapter. Tapping the cover opens BrandProActivity and tapping the logo opens
 * BrandClassifyActivity. Both are given the merchant's id and nickname as the "merchantId" and
 * "name" extras.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.MerchantInfoBean;

import java.util.List;

public class BrandRecyclerAdapter extends RecyclerView.Adapter<BrandRecyclerAdapter.ViewHolder> {
	private final List<MerchantInfoBean> merchantsList;
	/**
	 * Used only to build and start intents in the click listeners; inflation takes the parent's
	 * context instead.
	 */
	private Context context;
	public BrandRecyclerAdapter(Context mContext, List<MerchantInfoBean> merchantsList) {
		this.context=mContext;
		this.merchantsList = merchantsList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_brand, parent, false);
		ViewHolder holder = new ViewHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listeners created below can capture this item's record.
        final MerchantInfoBean merchantInfoBean = merchantsList.get(position);
        // The raw cover and head strings are parsed into URIs and handed to the drawee views to
        // load.
        holder.sdv_pic.setImageURI(Uri.parse(merchantInfoBean.getCover()));
        holder.sdv_logo.setImageURI(Uri.parse(merchantInfoBean.getHead()));
        holder.tv_popularity.setText("人气:"+merchantInfoBean.getShowNum());
        holder.tv_salenum.setText("销量:"+merchantInfoBean.getCount());
        // Listeners are set again on every bind, so a recycled holder always opens the merchant it
        // currently shows.
        holder.sdv_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, BrandProActivity.class);
				intent.putExtra("merchantId", merchantInfoBean.getId());
				// Only merchantId and name are passed, so BrandProActivity reads null for its
				// sortId and TYPE_Id extras.
				intent.putExtra("name", merchantInfoBean.getNickName());
				context.startActivity(intent);
			}
		});
		holder.sdv_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,BrandClassifyActivity.class);
				intent.putExtra("name", merchantInfoBean.getNickName());
				intent.putExtra("merchantId", merchantInfoBean.getId());
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list is reported as zero items rather than failing.
		return merchantsList == null ? 0 : merchantsList.size();
	}

	/**
	 * Holds the four child views, looked up once per inflated cell so binding skips repeated
	 * findViewById calls.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView sdv_pic;
        private SimpleDraweeView sdv_logo;
        private TextView tv_popularity;//人气
        private TextView tv_salenum;//销量
		public ViewHolder(View itemView) {
			super(itemView);
			sdv_pic=(SimpleDraweeView) itemView.findViewById(R.id.sdv_pic);
			sdv_logo=(SimpleDraweeView) itemView.findViewById(R.id.sdv_logo);
			tv_popularity=(TextView) itemView.findViewById(R.id.tv_popularity);
			tv_salenum=(TextView) itemView.findViewById(R.id.tv_salenum);
		}
	}

}
