/*
 * Posts a reply to a comment through WebServiceApi.replyComment for the given user, comment and
 * text, passing a fixed 1 as the fourth argument. Only success has a visible effect, a "reply
 * succeeded" toast. The failure and error callbacks are empty, so those outcomes show nothing to
 * the user.
 */
package com.cyvirex.ruanfan.util;

import android.content.Context;
import android.widget.Toast;

import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;

public class ReplyUtil {
    public static void reply(String userId, String commentId, String content, final Context context) {
        WebServiceApi.getInstance().replyComment(userId, commentId, content, 1, new APICallback.OnResposeListener() {
            @Override
            public void OnSuccessData(APIResponse apiResponse, Integer state) {

               ToastUtil.showToast(context, "回复成功",Toast.LENGTH_SHORT);

            }

            @Override
            public void OnFailureData(String failure, Integer state) {

            }

            @Override
            public void OnErrorData(String error, Integer state) {

            }
        }, context);
    }
}
