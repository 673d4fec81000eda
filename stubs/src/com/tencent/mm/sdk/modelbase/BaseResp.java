// Stand-in for the WeChat SDK's response base (sign-in and pay service, not rebuilt).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
