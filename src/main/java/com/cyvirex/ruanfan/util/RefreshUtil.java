/*
 * Configures a BGARefreshLayout for pull-to-refresh by installing a BGARevolve3DHolder as its
 * refresh view holder. The holder gets the decoded ic_refresh bitmap and a "pull up to load more"
 * label, and the layout's load-more view is hidden.
 */
package com.cyvirex.ruanfan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.view.BGARevolve3DHolder;

public class RefreshUtil {

    public static void initRefresh(Context mContext, BGARefreshLayout pull_refresh_view) {
        BGARevolve3DHolder refreshViewHolder = new BGARevolve3DHolder(mContext, true);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_refresh);
        refreshViewHolder.setOriginalBitmap(bitmap);
        refreshViewHolder.setLoadingMoreText("上拉加载更多...");

        pull_refresh_view.setIsShowLoadingMoreView(false);

        pull_refresh_view.setRefreshViewHolder(refreshViewHolder);
    }
}
