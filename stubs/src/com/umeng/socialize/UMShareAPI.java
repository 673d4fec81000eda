// Stand-in for Umeng's third-party sign-in (a sign-in service, not rebuilt): authorisation always
// completes, and the profile comes back under the keys each platform names, for one stand-in
// account per platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * No platform app or sign-in screen is opened, so the activity goes unused.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<String, String>();
        data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", "standin-" + platform.name().toLowerCase());
        data.put("access_token", "standin");
        post(platform, listener, data);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<String, String>();
        String id = "standin-" + platform.name().toLowerCase();
        if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("openid", id);
            data.put("nickname", "微信用户");
            data.put("headimgurl", "");
        } else {
            data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", id);
            data.put("screen_name", platform == SHARE_MEDIA.SINA ? "微博用户" : "QQ用户");
            data.put("profile_image_url", "");
        }
        post(platform, listener, data);
    }

    private void post(final SHARE_MEDIA platform, final UMAuthListener listener, final Map<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, data);
            }
        });
    }

    /**
     * The empty body differs from Umeng's SDK, which routes platform sign-in results through this
     * call; this stub posts its callbacks itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
