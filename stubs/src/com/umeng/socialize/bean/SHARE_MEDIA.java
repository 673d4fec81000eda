// Stand-in for Umeng's share platforms (share and sign-in service, not rebuilt).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
