/*
 * A RecyclerView adapter that shows designer cards in a loop that appears endless. With two or
 * more entries it reports Integer.MAX_VALUE items and wraps each position modulo the list size, so
 * scrolling keeps cycling through the same cards. Each bind fills the avatar, name, fan and
 * reservation counts, sign and authentication badge. It also makes a tap open DesignInfoActivitys
 * for that entry's id.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.DesignersList;

import java.util.ArrayList;
import java.util.List;

public class DesignTopAdapter extends RecyclerView.Adapter<DesignTopAdapter.ViewHolder> {

	private Context mContext;
	/**
	 * Replaced by the caller's list in the constructor, so the adapter shares that list object.
	 */
	private List<DesignersList> list = new ArrayList<>();
	private OnItemClickListener mItemClickListener;

	public DesignTopAdapter(Context mContext, List<DesignersList> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
		// The layout is inflated with a null parent, so the root element's layout_* attributes are
		// not applied.
		View v = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_design_top,
				null);
		ViewHolder vh = new ViewHolder(v, mItemClickListener);
		return vh;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewholder, int position) {
		final DesignersList data;
		// With exactly one entry the count is 1 and index 0 is used; an empty list gives a count
		// of 0, so bind is never called.
		if (list.size() == 1) {
			data = list.get(0);
		} else {
			// Wraps the position, for example 3 entries at position 7 gives index 7 % 3 = 1.
			data = list.get(position % list.size());
		}
		viewholder.sdv_pic.setImageURI(Uri.parse(data.head));
		viewholder.tv_name.setText(data.nickName);
		viewholder.tv_fs.setText("粉丝:" + data.fansNum + "    预约:"
				+ data.reserveNum);
		viewholder.tv_studio.setText(data.sign);
		// isAuth must be non-null; INVISIBLE hides the badge but keeps its space so the layout
		// does not shift.
		if (data.isAuth.equals("1")) {
			viewholder.iv_fan.setVisibility(View.VISIBLE);
		} else {
			viewholder.iv_fan.setVisibility(View.INVISIBLE);
		}
		// Set on every bind, after the holder constructor registered itself; the later call wins,
		// so a tap starts DesignInfoActivitys with this entry's id.
		viewholder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DesignInfoActivitys.class);
				intent.putExtra("id", data.id);
				((BaseActivity) mContext).startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// With more than one entry the count is Integer.MAX_VALUE so the list can scroll almost
		// without end; bind maps each position back into range.
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		SimpleDraweeView sdv_pic;
		TextView tv_name, tv_studio, tv_fs;
		ImageView iv_fan;
		private OnItemClickListener mListener;

		/**
		 * The listener is captured when the holder is created, so holders made before
		 * setOnItemClickListener keep the earlier value.
		 */
		public ViewHolder(View view, OnItemClickListener listener) {
			super(view);
			mListener = listener;
			sdv_pic = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_studio = (TextView) view.findViewById(R.id.tv_studio);
			tv_fs = (TextView) view.findViewById(R.id.tv_fs);
			iv_fan = (ImageView) view.findViewById(R.id.iv_fan);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				mListener.onItemClick(v, getPosition());
			}
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int postion);
	}

}
