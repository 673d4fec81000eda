/*
 * Callback for a tapped list row, given the clicked view and its position.
 */
package com.cyvirex.ruanfan.util;

import android.view.View;

public interface RecyclerViewItemClickListener {
	public abstract void onItemClick(View view, int position);
}
