// Stand-in for Umeng's update-check callback (an update service, not rebuilt).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
