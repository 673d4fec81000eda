/*
 * A RecyclerView adapter for a fixed grid of eight cells, each showing the image at
 * Constant.IMAGES[2]. Item taps go to an optional OnItemClickListener with the holder's layout
 * position. The listener is copied into each holder when it is created, so setting it later only
 * reaches holders made after that call.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.constant.Constant;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

	private Context mContext;
	private ImageView iv_collect;
	private boolean[] isCollect = new boolean[7];
	private int current = 0;
	private OnItemClickListener mItemClickListener;

	public GridAdapter(Context mContxet) {
		mContext = mContxet;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup VG, int arg1) {
		// Inflated with the adapter's context and no parent, so the row layout's own root layout
		// params are not applied.
		View view = View.inflate(mContext, R.layout.item_grid_design, null);
		ViewHolder vh = new ViewHolder(view, mItemClickListener);
		return vh;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	@Override
	public void onBindViewHolder(ViewHolder hilder, int position) {
		// Only the picture is bound; the name, studio and rating views keep whatever the layout
		// defines.
		hilder.sdv_pic.setImageURI(Uri.parse(Constant.IMAGES[2]));
	}

	@Override
	public int getItemCount() {
		// A fixed count, so the grid always has eight cells whatever data exists.
		return 8;
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private SimpleDraweeView sdv_pic;
		private TextView tv_name, tv_studio;
		private RatingBar rb_design;
		private OnItemClickListener mListener;

		public ViewHolder(View itemView, OnItemClickListener listener) {
			super(itemView);
			mListener = listener;
			sdv_pic = (SimpleDraweeView) itemView.findViewById(R.id.sdv_pic);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_studio = (TextView) itemView.findViewById(R.id.tv_studio);
			rb_design = (RatingBar) itemView.findViewById(R.id.rb_design);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (mListener != null) {
				// getLayoutPosition gives the position as last laid out, which the listener
				// receives as postion.
				mListener.onItemClick(view, getLayoutPosition());
			}
		}

	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int postion);
	}

}
