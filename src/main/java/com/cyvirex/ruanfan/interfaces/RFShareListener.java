/*
 * Receives the success, error or cancellation of a share, each reported with the Umeng social
 * platform it concerns.
 */
package com.cyvirex.ruanfan.interfaces;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface  RFShareListener {
    public void onResult(SHARE_MEDIA platform);
    public void onError(SHARE_MEDIA platform, Throwable t);
    public void onCancel(SHARE_MEDIA platform);
}
