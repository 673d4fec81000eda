// Stand-in for Umeng's download callback (an update service, not rebuilt).
package com.umeng.update;

public interface UmengDownloadListener {
}
